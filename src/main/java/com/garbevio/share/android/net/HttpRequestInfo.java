/*
 * Holds the settings of one HTTP request for a loader to read. These are a parsed URL, the method
 * as a string, headers, query and POST parameters, an optional raw POST body, a form-data flag, a
 * timeout and certificate data. isPost and isPostStringEntity derive their answers from the stored
 * method and body, not from separate flags.
 */
package com.garbevio.share.android.net;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * What a loader reads to send one request: URL, method, headers, parameters and body.
 */
public class HttpRequestInfo {

	private static final String TAG = "HttpRequestInfo";

	/**
	 * 默认超时 (毫秒)
	 */
	private static final int DEFAULT_TIMEOUT = 30000;

	private URL mUrl;

	private String mMethod = "GET";

	/**
	 * Created empty, so getHeaderFields never returns null; setHeader with a repeated field
	 * replaces the old value, as HashMap.put does.
	 */
	private HashMap<String, String> mHeaderFields = new HashMap<String, String>();

	/**
	 * Left null, so getQueryParams returns null rather than an empty map.
	 */
	private HashMap<String, String> mQueryParams;

	private HashMap<String, Object> mPostParams;

	private String mPostStringEntity;

	private boolean mPostFormData;

	private int mTimeout = DEFAULT_TIMEOUT;

	private boolean mCertificate;

	private byte[] mCertificateData;

	public HttpRequestInfo(String url) {
		setUrl(url);
	}

	public URL getUrl() {
		return mUrl;
	}

	/**
	 * A malformed URL is logged and leaves the URL null.
	 */
	public void setUrl(String url) {
		try {
			// new URL only checks the form of the string, so an unreachable host still parses.
			mUrl = new URL(url);
		} catch (MalformedURLException e) {
			HttpLog.e(TAG, "bad url: " + url);
			mUrl = null;
		}
	}

	/**
	 * "POST" (any case) sends a POST; anything else a GET.
	 */
	public void setMethod(String method) {
		mMethod = method;
	}

	public boolean isPost() {
		// equalsIgnoreCase returns false for null, so setMethod(null) turns the request into a
		// GET.
		return "POST".equalsIgnoreCase(mMethod);
	}

	public void setHeader(String field, String value) {
		mHeaderFields.put(field, value);
	}

	public HashMap<String, String> getHeaderFields() {
		return mHeaderFields;
	}

	public HashMap<String, String> getQueryParams() {
		return mQueryParams;
	}

	public HashMap<String, Object> getPostParams() {
		return mPostParams;
	}

	public boolean isPostStringEntity() {
		// An empty string still counts as a string body, since only null is tested.
		return mPostStringEntity != null;
	}

	public String getPostStringEntity() {
		return mPostStringEntity;
	}

	public boolean isPostFormData() {
		return mPostFormData;
	}

	public int getTimeout() {
		return mTimeout;
	}

	public boolean isCertificate() {
		return mCertificate;
	}

	public byte[] getCertificateData() {
		return mCertificateData;
	}
}
