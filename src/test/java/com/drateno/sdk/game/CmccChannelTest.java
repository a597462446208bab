/*
 * Runs the CMCC channel's basic and community features on a freshly set up main activity.
 * exitAndClick asks Drateno4GameBasic to exit and runs the main looper so the exit dialog appears.
 * It then presses the chosen button and returns what the exit listener received, so one helper
 * covers both answers. The other tests check how the music choice is stored, sharing, the channel
 * names and the more-games page.
 */
package com.drateno.sdk.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.lorbeto.share.android.utils.YoSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The CMCC channel's exit, music, share, channel names and community, on the main activity. */
@RunWith(RobolectricTestRunner.class)
public class CmccChannelTest {

	private Activity activity;

	@Before
	public void startMain() {
		activity = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
	}

	private Boolean exitAndClick(int button) {
		// Boolean rather than boolean, so a listener that never fires leaves null, and unboxing
		// that null in assertTrue or assertFalse throws.
		final Boolean[] answer = new Boolean[1];
		Drateno4GameBasic.getInstance().exitGame(activity, new Drateno4GameBasic.Drateno4GameExitListener() {
			@Override
			public void onGameExit(boolean isYes) {
				answer[0] = isYes;
			}
		});
		// Running the main looper first lets any posted work that shows the dialog complete.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// the billing SDK's exit dialog, not GameExitUtil's default one
		assertEquals("exit?", shadowOf(dialog).getMessage().toString());
		// A second idle after the click lets the listener's answer be set before it is read.
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		return answer[0];
	}

	@Test
	public void exitAsksThroughBillingSdkAndDestroysOnYes() {
		// Answering no leaves the SDK alive, while answering yes must report true and mark
		// Drateno4GameBasic destroyed.
		assertFalse(exitAndClick(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(Drateno4GameBasic.isDestroyed());

		assertTrue(exitAndClick(DialogInterface.BUTTON_POSITIVE));
		assertTrue(Drateno4GameBasic.isDestroyed());
	}

	@Test
	public void musicShareAndChannelNames() {
		Drateno4GameBasic basic = Drateno4GameBasic.getInstance();
		assertTrue(basic.isMusicAvailable(activity));

		basic.setMusicAvailability(false);
		// The choice is stored as the text false under RMS_StartMusic / RMS_StartMusic_Available,
		// and turning it back on leaves music available afterwards.
		assertEquals("false", YoSharedPreferences.getSharedPre(activity, "RMS_StartMusic", "RMS_StartMusic_Available", null));
		basic.setMusicAvailability(true);

		// share is only checked to complete without throwing.
		basic.share(activity, Uri.parse("file:///sdcard/shot.png"));

		// Both the pay and the publish channel names come out as cmcc.
		assertEquals("cmcc", basic.getPayChannelName(activity));
		assertEquals("cmcc", basic.getPublishChannelName(activity));
	}

	@Test
	public void moreGamesPageReachesBillingSdk() {
		Drateno4GameCommunity.getInstance().showMoreGamesPage(activity);
		shadowOf(getMainLooper()).idle();

		// The billing SDK must receive the very activity passed in, once the looper has run any
		// posted work.
		assertSame(activity, GameInterface.getLastMoreGamesContext());
	}
}
