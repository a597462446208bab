/*
 * Only decoding is offered, always with the android.util.Base64.DEFAULT flags.
 */
package com.garbevio.share.utils;

/**
 * Base64 through android.util.Base64.
 */
public class Base64 {

	/**
	 * Decodes standard Base64 text; throws IllegalArgumentException on bad input.
	 */
	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
