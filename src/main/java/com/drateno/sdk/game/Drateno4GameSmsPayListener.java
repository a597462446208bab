/*
 * Three outcomes of one SMS payment; YgSmsPayAdapterCMCC calls exactly one per billing result.
 */
package com.drateno.sdk.game;

public interface Drateno4GameSmsPayListener {
	void onSuccess();

	void onFailed();

	void onCanceled();
}
