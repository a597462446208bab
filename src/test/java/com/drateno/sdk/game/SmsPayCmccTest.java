/*
 * Drives Drateno4GameSmsPay on the main activity through the CMCC SMS pay adapter and
 * GameInterface's billing calls. Each test starts from destroyed singletons and a new main
 * activity, and may give the device a SIM operator first. It then starts a purchase, runs the main
 * looper and answers the confirm dialog. The checks cover what Results heard, which billing index
 * and repeat flag reached GameInterface, the result dialog or toast, and whether the product is
 * recorded as paid. GameInterface's paid flag is reset after each test.
 */
package com.drateno.sdk.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS pay on the main activity through the CMCC adapter and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmsPayCmccTest {

	/** repeatable product (feeId 001) and one that can't be bought again (feeId 002) */
	private static final String COIN = "coin100";
	private static final String UNLOCK = "unlockAll";

	private Activity activity;

	/** Records each result the listener hears. */
	private static class Results implements Drateno4GameSmsPayListener {
		/**
		 * Each result is appended with a trailing semicolon, so a doubled callback shows as two
		 * entries and a listener that was never called stays empty.
		 */
		String heard = "";

		@Override
		public void onSuccess() {
			heard += "success;";
		}

		@Override
		public void onFailed() {
			heard += "failed;";
		}

		@Override
		public void onCanceled() {
			heard += "canceled;";
		}
	}

	@Before
	public void startMain() {
		// fresh SDK singletons, so the 800 ms guard of an earlier test does not apply
		Drateno4GameBasic.getInstance().destroy();
		activity = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
	}

	@After
	public void billUnpaid() {
		GameInterface.setPaid(false);
	}

	private void insertSim() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Every test that expects the confirm dialog sets a SIM operator first;
		// noSimFailsWithUnavailableToast leaves it unset.
		shadowOf(tm).setSimOperator("46000");
	}

	private Results startPay(String productId) {
		Results results = new Results();
		Drateno4GameSmsPay.getInstance().startPay(activity, productId, results);
		// Idling the main looper shows the confirm dialog or runs an early failure before results
		// are read.
		shadowOf(getMainLooper()).idle();
		return results;
	}

	private void click(int button) {
		// Always acts on the newest dialog, so when several are open it picks the last one shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void unpaidBillingFailsAndShowsFailedDialog() {
		insertSim();
		Results results = startPay(COIN);

		ShadowAlertDialog confirm = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The confirm dialog must appear before any billing, with its fixed title and message.
		assertEquals("购买确认", confirm.getTitle().toString());
		assertEquals("确认购买此道具吗？", confirm.getMessage().toString());
		click(DialogInterface.BUTTON_POSITIVE);

		assertEquals("failed;", results.heard);
		// COIN is billed under index 001 with the repeat flag set, and an unpaid bill ends with
		// failed, the failure dialog and no paid record.
		assertEquals("001", GameInterface.getLastBillingIndex());
		assertTrue(GameInterface.getLastRepeated());
		assertEquals("购买失败", latestDialogMessage());
		assertFalse(Drateno4GameSmsPay.getInstance().isPaid(activity, COIN));
	}

	@Test
	public void paidBillingRecordsOnlyProductThatCantBeBoughtAgain() throws InterruptedException {
		insertSim();
		GameInterface.setPaid(true);

		Results unlock = startPay(UNLOCK);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("success;", unlock.heard);
		// UNLOCK is billed under index 002 without the repeat flag, and success records it as
		// paid.
		assertEquals("002", GameInterface.getLastBillingIndex());
		assertFalse(GameInterface.getLastRepeated());
		assertEquals("购买成功", latestDialogMessage());
		assertTrue(Drateno4GameSmsPay.getInstance().isPaid(activity, UNLOCK));

		Thread.sleep(800); // past the double-tap guard
		// The repeatable COIN also succeeds but is never recorded as paid, so it can be bought
		// again.
		Results coin = startPay(COIN);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("success;", coin.heard);
		assertFalse(Drateno4GameSmsPay.getInstance().isPaid(activity, COIN));
	}

	@Test
	public void backAndDoubleTapCancel() {
		insertSim();
		Results first = new Results();
		Results second = new Results();
		Drateno4GameSmsPay.getInstance().startPay(activity, COIN, first);
		// The second startPay falls inside the guard window of the first, so it is canceled at
		// once while the first purchase's confirm dialog stays open.
		Drateno4GameSmsPay.getInstance().startPay(activity, COIN, second);
		shadowOf(getMainLooper()).idle();
		assertEquals("canceled;", second.heard);

		// Pressing the negative button on the remaining dialog cancels the first purchase.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("canceled;", first.heard);
	}

	@Test
	public void alreadyPaidProductIsCanceledWithoutConfirm() {
		insertSim();
		// Marking UNLOCK as paid beforehand makes the purchase end as canceled with no dialog at
		// all.
		YgSmsPayAdapterBase.setPaid(activity, UNLOCK);

		Results results = startPay(UNLOCK);

		assertEquals("canceled;", results.heard);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unknownProductOnlyToasts() {
		insertSim();
		// An unknown product id gives only a toast, with no listener call and no dialog.
		Results results = startPay("nope");

		assertEquals("ready pay failed,product:nope is not exist", ShadowToast.getTextOfLatestToast());
		assertEquals("", results.heard);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noSimFailsWithUnavailableToast() {
		// No SIM is set here, so the listener hears failed and a toast is shown instead of a
		// dialog.
		Results results = startPay(COIN);

		assertEquals("failed;", results.heard);
		assertEquals("短信功能不可用", ShadowToast.getTextOfLatestToast());
	}
}
