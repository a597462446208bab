/*
 * Dispatches activity lifecycle events and game feature requests to per-channel adapter
 * singletons. Most calls first ask YgBasicConfigReader.isContain whether a channel key is
 * configured, and only then call that adapter's getInstance(). Some calls skip this check and
 * always reach their adapter: onNewIntent, the notice and URL calls, the 4399 and 360 ad calls,
 * and setTagsAndAlias. Application-level setup goes through initAttachApplication. Per-activity
 * setup is split between onCreate and onResume. exitGame also depends on a MobclickAgent online
 * config value read through checkUmeng.
 */
package com.drateno.attach.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorbeto.share.android.utils.YLog;
import com.tencent.agsdk.api.NoticeInfo;
import com.umeng.analytics.MobclickAgent;
import com.drateno.attach.YgAttachChannelAdapterKTLite;
import com.drateno.attach.YgAttachChannelAdapterKTPlay;
import com.drateno.attach.channel.YgAttachChannelAdapterAds360;
import com.drateno.attach.channel.YgAttachChannelAdapterAds4399;
import com.drateno.attach.channel.YgAttachChannelAdapterDuoku;
import com.drateno.attach.channel.YgAttachChannelAdapterGDT;
import com.drateno.attach.channel.YgAttachChannelAdapterQihoo;
import com.drateno.attach.channel.YgAttachChannelAdapterWDJAD;
import com.drateno.attach.channel.YgAttachChannelAdapterWandoujiaCom;
import com.drateno.attach.channel.YgAttachChannelAdapterYYB;
import com.drateno.sdk.utils.YgBasicConfigReader;

import java.util.Set;
import java.util.Vector;

class yg4AttachUtils {
	private static final String TAG = yg4AttachUtils.class.getSimpleName();
	/**
	 * Channel keys passed to YgBasicConfigReader.isContain. QHPUSH and QHDATA both gate the same
	 * Qihoo adapter, but each calls a different init method.
	 */
	private static final String YYB = "yyb";
	private static final String DK = "duoku";
	private static final String WDJCOM = "wdjcom";
	private static final String WDJAD = "wdjad";
	private static final String QHPUSH = "qhpush";
	private static final String QHDATA = "qhdata";
	private static final String UMENG = "umeng";
	private static final String GDT = "gdt";
	private static final String ADS4399 = "ads4399";
	private static final String ADS360 = "ads360";
	private static final String KTLITE = "ktlite";
	private static final String KTPLAY = "ktplay";

	/**
	 * Initialises the duoku, yyb, 4399 and 360 adapters in that order, each only when its key is
	 * configured.
	 */
	public static void onCreate(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, DK)) {
			YgAttachChannelAdapterDuoku.getInstance().init(activity);
		}

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().init(activity);
		}

		if (YgBasicConfigReader.isContain(activity, ADS4399)) {
			YgAttachChannelAdapterAds4399.getInstance().init(activity);
		}

		if (YgBasicConfigReader.isContain(activity, ADS360)) {
			YgAttachChannelAdapterAds360.getInstance().init(activity);
		}
	}

	public static void onStart(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onStart(activity);
		}
	}

	/**
	 * There is no config check, so the YYB adapter gets the intent even when yyb is not
	 * configured.
	 */
	public static void onNewIntent(Intent intent) {
		YgAttachChannelAdapterYYB.getInstance().onNewIntent(intent);
	}

	/**
	 * The wdjad, wdjcom, qhdata and qhpush adapters are initialised here rather than in onCreate,
	 * so their init calls run again on every resume. The KTLite and KTPlay resume callbacks run
	 * before those inits.
	 */
	public static void onResume(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, KTLITE)) {
			YgAttachChannelAdapterKTLite.getInstance().onResume(activity);
		}

		if (YgBasicConfigReader.isContain(activity, KTPLAY)) {
			YgAttachChannelAdapterKTPlay.getInstance().onResume(activity);
		}

		if (YgBasicConfigReader.isContain(activity, WDJAD)) {
			YgAttachChannelAdapterWDJAD.getInstance().init(activity); // 初始化
		}

		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().init(activity);
		}

		if (YgBasicConfigReader.isContain(activity, QHDATA)) {
			YgAttachChannelAdapterQihoo.getInstance().initQhdata(activity);
		}

		if (YgBasicConfigReader.isContain(activity, QHPUSH)) {
			YgAttachChannelAdapterQihoo.getInstance().initQhpush(activity);
		}

		if (YgBasicConfigReader.isContain(activity, UMENG)) {
		}

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onResume(activity);
		}

		if (YgBasicConfigReader.isContain(activity, ADS4399)) {
			YgAttachChannelAdapterAds4399.getInstance().onResume(activity);
		}
	}

	/**
	 * Pauses a smaller set of adapters than onResume resumes; wdjad, the Qihoo adapter and 4399
	 * get no pause call.
	 */
	public static void onPause(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, KTLITE)) {
			YgAttachChannelAdapterKTLite.getInstance().onPause(activity);
		}

		if (YgBasicConfigReader.isContain(activity, KTPLAY)) {
			YgAttachChannelAdapterKTPlay.getInstance().onPause(activity);
		}

		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().onPause(activity);
		}

		if (YgBasicConfigReader.isContain(activity, UMENG)) {
		}

		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onPause(activity);
		}

	}

	public static void onRestart(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onRestart(activity);
		}
	}

	public static void onStop(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onStop(activity);
		}
	}

	public static void onDestroy(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().onDestroy(activity);
		}

		if (YgBasicConfigReader.isContain(activity, ADS360)) {
			YgAttachChannelAdapterAds360.getInstance().onDestroy(activity);
		}
	}

	/**
	 * Returns true only when duoku is configured and checkUmeng allows it, after handing the exit
	 * to the Duoku adapter. A false result means no exit dialog was shown along this path, and the
	 * caller must handle the exit itself.
	 */
	public static boolean exitGame(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, DK) && checkUmeng(activity, "ShowBaiduDuoku")) {
			YgAttachChannelAdapterDuoku.getInstance().exitGame(activity);
			return true;
		}

		Log.i("TRACE", "exitGame 没有掉出退出框");
		return false;
	}

	/**
	 * A null redirectNoticePic is dropped silently. There is no yyb config check, so the YYB adapter
	 * is called even when yyb is not configured.
	 */
	public static void apiShowNotice(String redirectNoticePic) {
		if (redirectNoticePic != null) {
			YgAttachChannelAdapterYYB.getInstance().apiShowNotice(redirectNoticePic);
		}
	}

	public static void apiHideNotice() {
		YgAttachChannelAdapterYYB.getInstance().apiHideNotice();
	}

	public static String apiGetVersion() {
		return YgAttachChannelAdapterYYB.getInstance().apiGetVersion();
	}

	public static String apiGetChannelId() {
		return YgAttachChannelAdapterYYB.getInstance().apiGetChannelId();
	}

	public static void apiOpenURL(String url) {
		if (url != null) {
			YgAttachChannelAdapterYYB.getInstance().apiOpenURL(url);
		}
	}

	/**
	 * Passes sKey through unchanged, null included, and returns whatever Vector the YYB adapter
	 * gives back.
	 */
	public static Vector<NoticeInfo> apiGetNoticeData(String sKey) {
		return YgAttachChannelAdapterYYB.getInstance().apiGetNoticeData(sKey);
	}

	public static void apiShowTextNoticeWithPara(String para) {
		if (para != null) {
			YgAttachChannelAdapterYYB.getInstance().apiShowTextNoticeWithPara(para);
		}
	}

	/**
	 * This method and the other 4399 and 360 ad calls below skip the config check and always call
	 * their adapter.
	 */
	public static void showMoreGame4399(Activity activity) {
		YgAttachChannelAdapterAds4399.getInstance().showMoreGame(activity);
	}

	public static void ads4399Banner(Activity activity) {
		YgAttachChannelAdapterAds4399.getInstance().showBanner(activity);
	}

	public static void exitGame4399(Activity activity) {
		YgAttachChannelAdapterAds4399.getInstance().exitGame4399(activity);
	}

	public static void ads4399Interstitial(Activity activity) {
		YgAttachChannelAdapterAds4399.getInstance().showAds(activity);
	}

	public static void ads4399Screen(Activity activity) {
		YgAttachChannelAdapterAds4399.getInstance().showScreenAds(activity);
	}

	public static void ads360Interstitial(Activity activity) {
		YgAttachChannelAdapterAds360.getInstance().showInterstitial360(activity);
	}

	public static void showAdWall(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, WDJAD)) {
			YgAttachChannelAdapterWDJAD.getInstance().showAppWall(activity);
		}
	}

	/**
	 * Unlike showAdWall, which does nothing when wdjad is not configured, this method logs an
	 * error in that case. The two extra arguments are passed as null.
	 */
	public static void showAd(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, WDJAD)) {
			YgAttachChannelAdapterWDJAD.getInstance().showAppWidget(activity, null, null);
		} else {
			Log.e("TRACE", "不支持豌豆荚广告！");
		}
	}

	public static void showRank(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().showRankBorad();
		}
	}

	/**
	 * The varargs array is forwarded as is; a call with no scores sends an empty array.
	 */
	public static void uploadScores(Activity activity, double... scores) {
		if (YgBasicConfigReader.isContain(activity, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().uploadScore(scores);
		}
	}

	public static void showInterAD(Activity activity) {
		if (YgBasicConfigReader.isContain(activity, GDT)) {
			YgAttachChannelAdapterGDT.getInstance().showInterAD(activity);
		} else {
			Log.e("TRACE", "-----------未配置广点通---------------");
		}
	}

	public static void umengEvent(Context context, String event, String arg) {
		if (YgBasicConfigReader.isContain(context, UMENG)) {
		}
	}

	/**
	 * Returns null for every name and never reads the online config.
	 */
	public static String getUmengOnlineConfig(Context context, String name) {
		Log.i("TRACE", "不支持umeng，未配置");
		return null;
	}

	/**
	 * Returns true unless the online parameter equals exactly "off". A missing parameter (null)
	 * therefore counts as allowed. For example, "off" gives false, while "on", "OFF" or null give
	 * true.
	 */
	private static boolean checkUmeng(Activity activity, String exitbtn) {
		boolean canExitGame = false;
		if (!"off".equals(MobclickAgent.getConfigParams(activity, exitbtn))) {
			canExitGame = true;
		}
		Log.i("TRACE", "umeng 后台：" + canExitGame);
		return canExitGame;
	}

	/**
	 * Application-level setup for duoku, wdjcom and yyb; ChannelApplicationInit calls it after the
	 * pay channels are set up.
	 */
	public static void initAttachApplication(Context context) {
		if (YgBasicConfigReader.isContain(context, DK)) {
			YgAttachChannelAdapterDuoku.getInstance().initApplication(context);
		}
		if (YgBasicConfigReader.isContain(context, WDJCOM)) {
			YgAttachChannelAdapterWandoujiaCom.getInstance().initApplication(context);
		}
		if (YgBasicConfigReader.isContain(context, YYB)) {
			YgAttachChannelAdapterYYB.getInstance().initApplication(context);
		}
	}

	public static void showKTPlay(Context context) {
		if (YgBasicConfigReader.isContain(context, KTPLAY)) {
			YgAttachChannelAdapterKTPlay.getInstance().showKTPlay();
		} else {
			YLog.e("未配置ktplay");
		}
	}

	public static void showKTLite(Context context) {
		if (YgBasicConfigReader.isContain(context, KTLITE)) {
			YgAttachChannelAdapterKTLite.getInstance().showKTLite();
		} else {
			YLog.e("未配置ktlite");
		}
	}

	/**
	 * The getInstance() result is discarded; the static setTagsAndAlias gets the context, tags and
	 * alias unchanged.
	 */
	public static void setTagsAndAlias(Context context, Set<String> tags, String alias) {
		YgAttachChannelAdapterQihoo.getInstance();
		YgAttachChannelAdapterQihoo.setTagsAndAlias(context, tags, alias);
	}
}
