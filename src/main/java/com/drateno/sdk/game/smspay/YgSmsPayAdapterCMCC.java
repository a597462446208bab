/*
 * Bills one product through GameInterface.doBilling, using the fee id and repeat flag from the
 * base class's product data, and maps the billing result code onto the listener's three callbacks.
 */
package com.drateno.sdk.game.smspay;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import org.json.JSONObject;

/** CMCC短信计费：通过CMCC计费SDK按商品的feeId计费 */
public class YgSmsPayAdapterCMCC extends YgSmsPayAdapterBase
{
	@Override
	public void pay(Activity activity, String productId, final Drateno4GameSmsPayListener listener)
	{
		JSONObject productInfo = getProductInfo(productId);
		// A product with no info counts as not repeated, and optBoolean also gives false when the
		// key is missing or not a boolean.
		boolean isRepeated = productInfo != null && productInfo.optBoolean(getProductIsRepeatedKey());

		GameInterface.doBilling(activity, true, isRepeated, getFeeIdByProductId(productId), null, new GameInterface.IPayCallback() {

			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				switch (resultCode) {
				case GameInterface.BillingResult.SUCCESS:
					listener.onSuccess();
					break;
				case GameInterface.BillingResult.FAILED:
					listener.onFailed();
					break;
				// Any code other than SUCCESS or FAILED reports onCanceled.
				default:
					listener.onCanceled();
					break;
				}
			}
		});
	}
}
