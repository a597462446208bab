/*
 * Holds two no-argument boolean flags and two boolean checks that each take a Context.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

/**
 * Tests a channel may ask for before the operator match.
 */
public interface YgIChannelMatch {
	boolean isCheckConnect();

	boolean isCheckMulCM();

	boolean isConnected(Context context);

	boolean isMulCM(Context context);
}
