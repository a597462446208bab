/*
 * A static facade in which every method forwards to yg4AttachUtils under the same or a close name,
 * passing its arguments through unchanged and returning the delegate's result where there is one.
 * Apart from forwarding, the only logic is in the two notice methods and apiOpenURL, which check
 * their String argument and drop a null without calling the delegate. The class keeps no state of
 * its own, so all behaviour and any needed call order rest with the delegate.
 */
package com.drateno.attach.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.agsdk.api.NoticeInfo;

import java.util.Set;
import java.util.Vector;

public class Drateno4AttachUtils
{
	private static final String TAG = Drateno4AttachUtils.class.getSimpleName();

	public static void initAttachApplication(Context context)
	{
		yg4AttachUtils.initAttachApplication(context);
	}

	public static void getUmengOnlineConfig(Context context, String sParam)
	{
		yg4AttachUtils.getUmengOnlineConfig(context, sParam);
	}

	public static void umengEvent(Context context, String sEventID, String sLabel)
	{
		yg4AttachUtils.umengEvent(context, sEventID, sLabel);
	}

	/**
	 * Returns the delegate's exitGame result as is; this class adds nothing to the decision.
	 */
	public static boolean exitGame(final Activity activity)
	{
		return yg4AttachUtils.exitGame(activity);
	}

	public static void exitGame4399(Activity activity)
	{
		yg4AttachUtils.exitGame4399(activity);
	}

	public static void showMoreGame4399(Activity activity)
	{
		yg4AttachUtils.showMoreGame4399(activity);
	}

	public static void ads4399Banner(Activity activity)
	{
		yg4AttachUtils.ads4399Banner(activity);
	}

	public static void ads360Interstitial(Activity activity)
	{
		yg4AttachUtils.ads360Interstitial(activity);
	}

	public static void ads4399Screen(Activity activity)
	{
		yg4AttachUtils.ads4399Screen(activity);
	}

	public static void ads4399Interstitial(Activity activity)
	{
		yg4AttachUtils.ads4399Interstitial(activity);
	}

	public static void showRankBoard(final Activity activity)
	{
		// Forwards to showRank, so the public name differs from the delegate's.
		yg4AttachUtils.showRank(activity);
	}

	/**
	 * The varargs arrive as one double array and are forwarded as that array; a call with no
	 * scores passes an empty array, not null.
	 */
	public static void uploadScores(Activity activity, double... dScore)
	{
		yg4AttachUtils.uploadScores(activity, dScore);
	}

	public static void showAdsWall(final Activity activity)
	{
		// Forwards to showAdWall, under a different public name.
		yg4AttachUtils.showAdWall(activity);
	}

	public static void showInterAD(final Activity activity)
	{
		yg4AttachUtils.showInterAD(activity);
	}

	public static void showAd(Activity activity)
	{
		yg4AttachUtils.showAd(activity);
	}

	public static void showKTPlay(Activity activity)
	{
		yg4AttachUtils.showKTPlay(activity);
	}

	public static void showKTLite(Activity activity)
	{
		yg4AttachUtils.showKTLite(activity);
	}

	public static void onNewIntent(Intent intent)
	{
		yg4AttachUtils.onNewIntent(intent);
	}

	public static void onStart(Activity activity)
	{
		yg4AttachUtils.onStart(activity);
	}

	public static void onRestart(Activity activity)
	{
		yg4AttachUtils.onRestart(activity);
	}

	/**
	 * Like the other lifecycle forwarders, this only passes the Activity on, so ordering between
	 * callbacks is left to the delegate.
	 */
	public static void onResume(Activity activity)
	{
		yg4AttachUtils.onResume(activity);
	}

	public static void onPause(Activity activity)
	{
		yg4AttachUtils.onPause(activity);
	}

	public static void onStop(Activity activity)
	{
		yg4AttachUtils.onStop(activity);
	}

	public static void onDestroy(Activity activity)
	{
		yg4AttachUtils.onDestroy(activity);
	}

	public static void setTagsAndAlias(Context context, Set<String> tags, String alias)
	{
		yg4AttachUtils.setTagsAndAlias(context, tags, alias);
	}

	public static void onCreate(Activity activity)
	{
		yg4AttachUtils.onCreate(activity);
	}

	public static String apiGetChannelId()
	{
		return yg4AttachUtils.apiGetChannelId();
	}

	public static String apiGetVersion()
	{
		return yg4AttachUtils.apiGetVersion();
	}

	public static void apiShowTextNoticeWithPara(String sTextContent)
	{
		// A null text is dropped without a call, but an empty string is still forwarded.
		if (sTextContent != null)
		{
			yg4AttachUtils.apiShowTextNoticeWithPara(sTextContent);
		}
	}

	public static void apiShowNotice(String redirectNoticePic)
	{
		if (redirectNoticePic != null)
		{
			yg4AttachUtils.apiShowNotice(redirectNoticePic);
		}
	}

	public static void apiHideNotice()
	{
		yg4AttachUtils.apiHideNotice();
	}

	public static void apiOpenURL(String sUrl)
	{
		if (sUrl != null)
		{
			yg4AttachUtils.apiOpenURL(sUrl);
		}
	}

	/**
	 * Unlike the notice and URL methods, this forwards sKey without a null check and returns the
	 * delegate's Vector as is.
	 */
	public static Vector<NoticeInfo> apiGetNoticeData(String sKey)
	{
		return yg4AttachUtils.apiGetNoticeData(sKey);
	}
}
