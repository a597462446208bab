/*
 * Loads a Properties object from a raw Android resource id and closes the stream whether or not
 * loading succeeds. A non-positive id only logs an error and returns null, so callers must handle
 * a null result.
 */
package com.drateno.sdk.game.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * raw properties文件工具类
 */
public class GameACPropertiesUtils {

	private static final String TAG = "PropertiesUtils";

	/**
	 * 从raw中读取properties
	 */
	public static Properties getPropertiesFromRaw(Context context, int resRawId) {

		Properties config = null;
		InputStream input = null;

		try {
			if (resRawId > 0) {

				// The object is created before the resource is opened, so if opening or loading
				// throws, the caller gets a non-null Properties that may be empty or only partly
				// filled, not null.
				config = new Properties();
				input = context.getResources().openRawResource(resRawId);
				config.load(input);
			} else {

				Log.e(TAG, "res not found : " + resRawId);
			}
		} catch (IOException e) {

			e.printStackTrace();
			Log.e(TAG, "getPropertiesFromRaw failed");
		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			if (input != null) {

				try {
					input.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		return config;
	}
}
