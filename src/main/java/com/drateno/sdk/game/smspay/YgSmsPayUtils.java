/*
 * Stores and checks the paid state of SMS products in the sms_is_paid shared preferences,
 * consulting each product's isRepeated flag in the pay config.
 */
package com.drateno.sdk.game.smspay;

import android.content.Context;

import com.lorbeto.share.android.utils.YoSharedPreferences;

import org.json.JSONObject;

public class YgSmsPayUtils {
	public static boolean isPaid(Context context, String productId)
	{
		String paidValue = YoSharedPreferences.getSharedPre(context, "sms_is_paid", productId, "");
		
		return isPaid(context, productId, paidValue);
	}
	
	public static boolean isPaid(Context context, String productId, String paidValue)
	{
		boolean isPaid = false;
		if (paidValue != null && paidValue.length()>0) {
			if ("true".equals(paidValue)) {
				JSONObject itemInfoJson = YgSmsPayAdapterBase.getProductInfo(productId);
				// A stored "true" counts as paid only when the product is unknown to the config or
				// not marked isRepeated, so a repeatable product always reads as unpaid.
				isPaid = itemInfoJson == null || !itemInfoJson.optBoolean(YgSmsPayAdapterBase.getProductIsRepeatedKey());
			}
		}
		return isPaid;
	}
	
	public static void setPaid(Context context, String productId) {
		JSONObject itemInfoJson = YgSmsPayAdapterBase.getProductInfo(productId);
		boolean isRepeated = itemInfoJson != null && itemInfoJson.optBoolean(YgSmsPayAdapterBase.getProductIsRepeatedKey());
		// Repeatable products are never recorded, so they stay purchasable again.
		if (!isRepeated) {
			YoSharedPreferences.setSharedPre(context, "sms_is_paid", productId, "true");
		}
	}
}
