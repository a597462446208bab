/*
 * One product id passes through pay, onPrePay and onPayFinish; the two getters return keys for the
 * tip title and message.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.Drateno4GameSmsPayListener;

public interface YgISmsPayAdapter {
	void pay(Activity activity, String productId, Drateno4GameSmsPayListener listener);

	void onPayFinish(String productId);

	boolean onPrePay(Context context, String productId);

	String getTipMessageKey();

	String getTipTitleKey();
}
