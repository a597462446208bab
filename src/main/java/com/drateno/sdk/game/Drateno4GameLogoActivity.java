package com.drateno.sdk.game;

import android.os.Bundle;

/**
 * Differs from Drateno4GameSplashActivity only in setting isFromCmccPay to true.
 */
public class Drateno4GameLogoActivity extends Drateno4GameSplashActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void setIsFromCmccPay() {
		isFromCmccPay = true;
	}
}
