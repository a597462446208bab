/*
 * UnitySupportActivationCode passes this string on to Unity unchanged.
 */
package com.drateno.sdk.game.activationcode;

/**
 * Gets the result JSON of a common method, such as {"state":0,"error":"验证失败"}.
 */
public interface Drateno4GameCommonMethodListener {

	void callback(String result);
}
