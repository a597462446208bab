/*
 * Both public methods feed each pair to append, which writes the separator only when the builder
 * already holds text, so the first pair gets no leading '&'.
 */
package com.garbevio.share.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Builds form bodies: key=value pairs joined by '&amp;', each name and value URL-encoded as UTF-8.
 */
public class ParamUtils {

	/**
	 * Pairs follow the map's iteration order. A null value gives "key=".
	 */
	public static String map2QueryString(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// Non-null values go through toString, so numbers and other objects are written in
			// their string form.
			append(sb, entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
		}
		return sb.toString();
	}

	public static String list2QueryString(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : params) {
			append(sb, pair.getName(), pair.getValue());
		}
		return sb.toString();
	}

	private static void append(StringBuilder sb, String key, String value) {
		if (sb.length() > 0) {
			sb.append('&');
		}
		// Example: key "a b" and value "x&y" give "a+b=x%26y", since URLEncoder turns a space into
		// '+'.
		sb.append(encode(key)).append('=');
		if (value != null) {
			sb.append(encode(value));
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported.
			throw new IllegalStateException(e);
		}
	}
}
