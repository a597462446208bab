/*
 * raw and drawable differ only in the type string they pass to getId, which searches the package
 * returned by the context's getPackageName.
 */
package com.lorbeto.share.android.utils;

import android.content.Context;

/**
 * Looks resource ids up by name in the app's own package, so SDK code needs no R class.
 */
public class RR {

	/**
	 * Gives 0 when the app has no resource of that type and name.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int raw(Context context, String name) {
		return getId(context, name, "raw");
	}

	public static int drawable(Context context, String name) {
		return getId(context, name, "drawable");
	}
}
