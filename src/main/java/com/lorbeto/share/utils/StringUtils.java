/*
 * Uppercases the first character using the default locale and keeps the rest unchanged.
 */
package com.lorbeto.share.utils;

public class StringUtils {

	/**
	 * "cmcc" gives "Cmcc". Null and "" are returned as they are.
	 */
	public static String fistCharToUpper(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}
}
