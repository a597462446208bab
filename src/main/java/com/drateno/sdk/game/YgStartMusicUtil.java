/*
 * Keeps the start-music on/off setting in memory and mirrors it to shared preferences under a
 * fixed file and key. Each instance reads the stored value once in its constructor. The setter
 * updates both the field and the stored value.
 */
package com.drateno.sdk.game;

import com.lorbeto.share.android.utils.YoSharedPreferences;

class YgStartMusicUtil {
	private static final String RMS_STARTMUSIC_AVAILABLE = "RMS_StartMusic_Available";
	private static final String RMS_STARTMUSIC_TYPE = "RMS_StartMusic";
	private boolean isMusicAvailable;

	/**
	 * Reads through Drateno4GameApplication.getContext(), so the application context must be set
	 * before construction.
	 */
	public YgStartMusicUtil() {
		String startMusicStr = YoSharedPreferences.getSharedPre(Drateno4GameApplication.getContext(),
				RMS_STARTMUSIC_TYPE, RMS_STARTMUSIC_AVAILABLE, "true");
		// Any stored value other than exactly "false", including the "true" default used when
		// nothing is stored, enables music.
		if (startMusicStr.equals("false")) {
			isMusicAvailable = false;
		} else {
			isMusicAvailable = true;
		}
	}

	public boolean isMusicAvailable() {
		return isMusicAvailable;
	}

	/**
	 * The stored string is written at once through the application context, so that context must
	 * be set at this point as well.
	 */
	public void setMusicAvailability(boolean isMusicAvailable) {
		this.isMusicAvailable = isMusicAvailable;
		String isMusicAvailableStr = isMusicAvailable ? "true" : "false";
		YoSharedPreferences.setSharedPre(Drateno4GameApplication.getContext(), RMS_STARTMUSIC_TYPE,
				RMS_STARTMUSIC_AVAILABLE, isMusicAvailableStr);
	}
}
