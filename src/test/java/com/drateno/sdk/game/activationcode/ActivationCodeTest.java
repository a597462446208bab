/*
 * Tests the activation-code flow end to end: excuteCommonMethod opens an input dialog, the test
 * types a code and presses a button, and the result JSON reaches the listener. A local
 * ActivationServer on port 9000 is started before each test and stopped after it, and it records
 * the last query so the request that was sent can be checked. The cases cover a refused code,
 * cancel (which must send no request at all), a server that is down, and the Unity path, where the
 * result goes out through UnitySendMessage instead of a listener.
 */
package com.drateno.sdk.game.activationcode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.drateno.sdk.game.Drateno4GameUnityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stub.activation.ActivationServer;

/** The activation code through the SDK dialog, HTTP and the refusing server; cancel; the Unity bridge. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {

	private final ActivationServer server = new ActivationServer(9000);
	private Activity activity;
	/**
	 * A single slot that the listener fills; null means no callback has arrived yet, and
	 * answerDialog polls for that.
	 */
	private final String[] result = new String[1];
	private final Drateno4GameCommonMethodListener listener = new Drateno4GameCommonMethodListener() {
		@Override
		public void callback(String json) {
			result[0] = json;
		}
	};

	@Before
	public void setUp() throws Exception {
		server.start();
		activity = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Answers the SDK dialog with the given button, after typing code; waits for the callback. */
	private AlertDialog answerDialog(String code, int button) throws InterruptedException {
		// The dialog is shown through the main looper, so pending tasks must run before
		// getLatestAlertDialog can find it.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入激活码！", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(button).performClick();
		// Alternates main-looper runs with real 50 ms sleeps, so work that is not on the looper,
		// such as talking to the local server, can finish. It stops after 200 rounds, about 10 s,
		// and then result[0] may still be null, which makes the test's assertions fail.
		for (int i = 0; i < 200 && result[0] == null; i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		return dialog;
	}

	@Test
	public void refusedCodeGivesState0AndShowsServerError() throws Exception {
		Drateno4GameCommonMethod.excuteCommonMethod(activity, Drateno4GameCommonMethod.GAME_API_TYPE_ACTIVATION_CODE, null, listener);
		AlertDialog input = answerDialog("ABC123", DialogInterface.BUTTON_POSITIVE);

		assertEquals("{\"state\":0,\"error\":\"验证失败\"}", result[0]);
		// The request must carry the app key, the channel code and the typed code as query
		// parameters, in exactly this order.
		assertEquals("game_appkey=sampleGameKey&channel_code=cmcc01&activation_code=ABC123", server.getLastQuery());
		AlertDialog fail = ShadowAlertDialog.getLatestAlertDialog();
		// The failure notice must be a new dialog, not the input dialog reused.
		assertTrue(fail != input);
		assertEquals("激活码无效", shadowOf(fail).getMessage().toString());
	}

	@Test
	public void cancelGivesState2() throws Exception {
		Drateno4GameCommonMethod.excuteCommonMethod(activity, Drateno4GameCommonMethod.GAME_API_TYPE_ACTIVATION_CODE, null, listener);
		answerDialog("ABC123", DialogInterface.BUTTON_NEGATIVE);

		assertEquals("{\"state\":2,\"error\":\"取消验证\"}", result[0]);
		// Cancelling must not reach the server, so no query is recorded.
		assertEquals(null, server.getLastQuery());
	}

	@Test
	public void serverDownStillGivesState0() throws Exception {
		// Stopped before the call so that the request cannot connect; tearDown then calls stop a
		// second time.
		server.stop();
		Drateno4GameCommonMethod.excuteCommonMethod(activity, Drateno4GameCommonMethod.GAME_API_TYPE_ACTIVATION_CODE, null, listener);
		answerDialog("ABC123", DialogInterface.BUTTON_POSITIVE);

		assertEquals("{\"state\":0,\"error\":\"验证失败\"}", result[0]);
		// A failed connection gives the same JSON as a refused code, but the dialog shows a
		// different message.
		assertEquals("兑换失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void unityBridgeAnswersTheNamedObjectAndMethod() throws Exception {
		// Registers the GameObject and method that later results are sent to; this form of the
		// call takes neither an activity nor a listener.
		Drateno4GameCommonMethod.excuteCommonMethod(Drateno4GameCommonMethod.GAME_API_TYPE_setActivationCodeCallback,
				"{\"obj_name\":\"GameObj\",\"method_name\":\"OnCode\"}");
		Drateno4GameCommonMethod.excuteCommonMethod(Drateno4GameCommonMethod.GAME_API_TYPE_activationCodeState,
				"{\"activation_code\":\"ABC123\"}");
		// The state call opens the same input dialog, and running the looper makes it appear.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();

		boolean sent = false;
		// In the test build, UnityPlayer only logs, so the log under its tag is the only place the
		// sent message can be seen.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			sent |= item.msg.equals("UnitySendMessage(GameObj, OnCode, {\"state\":2,\"error\":\"取消验证\"})");
		}
		assertTrue(sent);
	}
}
