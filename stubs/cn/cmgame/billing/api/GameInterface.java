// Stand-in for the China Mobile game billing SDK's cn.cmgame.billing.api.GameInterface, which can't
// be had here. Only the members the project calls. Billing answers unpaid (a failed payment) unless a
// test's own call to setPaid(true) sets it to pay. Exit asks with a plain two-button dialog. The music
// switch is on.
package cn.cmgame.billing.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface(stand-in)";

	private static boolean sPaid = false;
	private static String sLastBillingIndex;
	private static boolean sLastRepeated;
	private static Context sLastMoreGamesContext;

	/** Result codes reported to IPayCallback.onResult. */
	public static class BillingResult {
		public static final int SUCCESS = 1;
		public static final int FAILED = 2;
		public static final int CANCELLED = 3;
	}

	/** Billing result callback. */
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** Exit dialog callback. */
	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling(" + context + ", " + useSms + ", " + isRepeated + ", " + billingIndex + ", " + cpParam + ", " + callback + ")");
		sLastBillingIndex = billingIndex;
		sLastRepeated = isRepeated;
		callback.onResult(sPaid ? BillingResult.SUCCESS : BillingResult.FAILED, billingIndex, null);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Log.i(TAG, "exit(" + context + ", " + callback + ")");
		new AlertDialog.Builder(context)
				.setMessage("exit?")
				.setPositiveButton("yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("no", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	public static boolean isMusicEnabled() {
		Log.i(TAG, "isMusicEnabled()");
		return true;
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames(" + context + ")");
		sLastMoreGamesContext = context;
	}

	/** Test-only: makes billing answer paid (true) or unpaid (false). */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** Test-only: the billing index of the last doBilling call. */
	public static String getLastBillingIndex() {
		return sLastBillingIndex;
	}

	/** Test-only: the isRepeated flag of the last doBilling call. */
	public static boolean getLastRepeated() {
		return sLastRepeated;
	}

	/** Test-only: the context of the last viewMoreGames call. */
	public static Context getLastMoreGamesContext() {
		return sLastMoreGamesContext;
	}
}
