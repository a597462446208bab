/*
 * Checks that the app's activities and the Drateno4AttachUtils and Drateno4AttachDuoKuUtil helpers
 * forward to the SDK classes, each of which keeps a static calls list. Entries are built with
 * StubCalls.call, so a method name and its arguments compare by equality. last() reads the newest
 * entry, so each helper is checked right after it is called. The splash activity triggers the SDK
 * init calls, and main() builds the fully set up Unity activity that most helpers need.
 * MobclickAgent's ShowBaiduDuoku config parameter switches the exit path between DKPlatform and a
 * fallback dialog.
 */
package com.drateno.attach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.StubCalls.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.m4399.ad.M4399Ads;

import com.drateno.attach.utils.Drateno4AttachDuoKuUtil;
import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.Drateno4GameUnityActivity;
import com.duoku.platform.single.DKPlatform;
import com.qihoo.sdk.QihooAgent;
import com.qihoo360.ads.Ads360;
import com.qq.e.ads.GDTAds;
import com.tencent.agsdk.api.AgsdkApi;
import com.tencent.agsdk.api.NoticeInfo;
import com.umeng.analytics.MobclickAgent;
import com.wandoujia.ads.sdk.WdjAds;
import com.wandoujia.community.WdjCommunity;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Attach channels reached through Drateno4AttachUtils and Drateno4AttachDuoKuUtil in the running app. */
@RunWith(RobolectricTestRunner.class)
public class AttachChannelsTest {

	/**
	 * Throws IndexOutOfBoundsException on an empty list, so it is only used after a call that
	 * should have been recorded.
	 */
	static String last(List<String> calls) {
		return calls.get(calls.size() - 1);
	}

	/**
	 * Creates, starts and resumes a Drateno4GameUnityActivity; some tests call it only for these
	 * lifecycle effects and ignore the result.
	 */
	private static Activity main() {
		return Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
	}

	@Test
	public void lifecycleReachesAttachChannels() {
		Context app = RuntimeEnvironment.getApplication();
		// No activity is built before these checks, so the initApplication calls must come from
		// the application object Robolectric creates for the test.
		assertTrue(DKPlatform.calls.contains(call("initApplication", app)));
		assertTrue(WdjCommunity.calls.contains(call("initApplication", app)));
		assertTrue(AgsdkApi.calls.contains(call("initApplication", app)));

		ActivityController<Drateno4GameSplashActivity> splashController = Robolectric.buildActivity(Drateno4GameSplashActivity.class).setup();
		Activity splash = splashController.get();
		// init receives the splash activity itself, not the application context.
		assertTrue(DKPlatform.calls.contains(call("init", splash)));
		assertTrue(M4399Ads.calls.contains(call("init", splash)));
		assertTrue(Ads360.calls.contains(call("init", splash)));
		// containsAll checks only that the three lifecycle calls are present, not their order.
		assertTrue(AgsdkApi.calls.containsAll(List.of(call("onCreate", splash), call("onStart", splash), call("onResume", splash))));
		Intent intent = new Intent("again");
		// A new intent delivered to the running splash activity must end up as the latest AgsdkApi
		// call, as the very same Intent object.
		splashController.newIntent(intent);
		assertEquals(call("handleIntent", intent), last(AgsdkApi.calls));
	}

	@Test
	public void adsRankAndScoresReachTheirSdks() {
		Activity main = main();
		Drateno4AttachUtils.showMoreGame4399(main);
		assertEquals(call("showMoreGame", main), last(M4399Ads.calls));
		Drateno4AttachUtils.ads4399Banner(main);
		assertEquals(call("showBanner", main), last(M4399Ads.calls));
		Drateno4AttachUtils.exitGame4399(main);
		assertEquals(call("exitGame", main), last(M4399Ads.calls));
		Drateno4AttachUtils.ads4399Interstitial(main);
		assertEquals(call("showInterstitial", main), last(M4399Ads.calls));
		Drateno4AttachUtils.ads4399Screen(main);
		assertEquals(call("showScreenAd", main), last(M4399Ads.calls));
		Drateno4AttachUtils.ads360Interstitial(main);
		assertEquals(call("showInterstitial", main), last(Ads360.calls));
		Drateno4AttachUtils.showAdsWall(main);
		assertEquals(call("showAppWall", main), last(WdjAds.calls));
		Drateno4AttachUtils.showAd(main);
		// showAd passes two nulls after the activity, and the recorded call must carry them.
		assertEquals(call("showAppWidget", main, null, null), last(WdjAds.calls));
		Drateno4AttachUtils.showInterAD(main);
		assertEquals(call("showInterstitial", main), last(GDTAds.calls));
		Drateno4AttachUtils.showRankBoard(main);
		assertEquals(call("showRankBoard"), last(WdjCommunity.calls));
		Drateno4AttachUtils.uploadScores(main, 12.5, 3);
		// Both numbers are recorded together as one list text, in which the int 3 appears as 3.0.
		assertEquals(call("uploadScore", "[12.5, 3.0]"), last(WdjCommunity.calls));
	}

	@Test
	public void qihooTagsReachQihoo() {
		Activity main = main();
		Drateno4AttachUtils.setTagsAndAlias(main, Collections.singleton("vip"), "player7");
		// The tag set is recorded in its toString form, [vip], next to the alias.
		assertEquals(call("setTagsAndAlias", main, "[vip]", "player7"), last(QihooAgent.calls));
	}

	@Test
	public void yybNoticeApiGivesBackWhatTheSdkGives() {
		main();
		// Seeds AgsdkApi's static notice map, version and channel id so the util's getters can be
		// checked for passing them through.
		Vector<NoticeInfo> notices = new Vector<NoticeInfo>(List.of(new NoticeInfo()));
		AgsdkApi.notices.put("login", notices);
		AgsdkApi.version = "2.0.1";
		AgsdkApi.channelId = "yyb-17";
		// assertSame shows the util returns the SDK's own Vector, and a key with no entry gives
		// null.
		assertSame(notices, Drateno4AttachUtils.apiGetNoticeData("login"));
		assertNull(Drateno4AttachUtils.apiGetNoticeData("shop"));
		assertEquals("2.0.1", Drateno4AttachUtils.apiGetVersion());
		assertEquals("yyb-17", Drateno4AttachUtils.apiGetChannelId());

		Drateno4AttachUtils.apiShowNotice("login");
		assertEquals(call("showNotice", "login"), last(AgsdkApi.calls));
		Drateno4AttachUtils.apiShowTextNoticeWithPara("hello");
		assertEquals(call("showTextNotice", "hello"), last(AgsdkApi.calls));
		Drateno4AttachUtils.apiOpenURL("http://notice.example/1");
		assertEquals(call("openURL", "http://notice.example/1"), last(AgsdkApi.calls));
		Drateno4AttachUtils.apiHideNotice();
		assertEquals(call("hideNotice"), last(AgsdkApi.calls));
		// null arguments are dropped before the SDK
		int before = AgsdkApi.calls.size();
		// apiHideNotice takes no argument, so only the three calls that take one are tried with
		// null.
		Drateno4AttachUtils.apiShowNotice(null);
		Drateno4AttachUtils.apiOpenURL(null);
		Drateno4AttachUtils.apiShowTextNoticeWithPara(null);
		assertEquals(before, AgsdkApi.calls.size());
	}

	@Test
	public void duokuExitGoesToDuoku() {
		Activity main = main();
		// With the config parameter unset, exitGame reports true and hands the exit to DKPlatform.
		assertTrue(Drateno4AttachUtils.exitGame(main));
		assertEquals(call("exitGame", main), last(DKPlatform.calls));
		// Clearing the list lets the next assertion show that Drateno4AttachDuoKuUtil.exitGame
		// adds exactly one call.
		DKPlatform.calls.clear();
		Drateno4AttachDuoKuUtil.exitGame(main);
		assertEquals(List.of(call("exitGame", main)), DKPlatform.calls);
	}

	@Test
	public void duokuOffShowsFallbackDialogThatFinishes() {
		Activity main = main();
		int before = DKPlatform.calls.size();
		// Setting ShowBaiduDuoku to off turns both exit paths away from DKPlatform, and the
		// finally resets it to null so later tests see no value.
		MobclickAgent.setConfigParam("ShowBaiduDuoku", "off");
		try {
			assertFalse(Drateno4AttachUtils.exitGame(main));
			Drateno4AttachDuoKuUtil.exitGame(main);
		} finally {
			MobclickAgent.setConfigParam("ShowBaiduDuoku", null);
		}
		// Comparing with the size taken before the calls shows that neither exit reached
		// DKPlatform.
		assertEquals(before, DKPlatform.calls.size());
		// The fallback dialog must be showing, and pressing its positive button and running the
		// main looper must finish the activity.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
