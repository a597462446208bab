/*
 * Holds a dialog-building helper; passing null as the button listener relies on AlertDialog
 * dismissing itself after a button press.
 */
package com.lorbeto.share.android.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class UIUtils {

	/**
	 * A result dialog with one button that closes it. The caller decides whether to show it.
	 */
	public static AlertDialog buildResultDialog(Activity activity, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		return builder.create();
	}
}
