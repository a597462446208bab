/*
 * mResponseCode only records whether the request ran without an exception, as RESPONSECODE_OK or
 * RESPONSECODE_ERROR, and the constructor fixes it. The HTTP status and body are set separately
 * and stay 0 and null until then.
 */
package com.garbevio.share.android.net;

/**
 * Outcome of one request: whether it ran without an exception, its HTTP status and body.
 */
class HttpResultInfo {

	public static final int RESPONSECODE_OK = 0;

	public static final int RESPONSECODE_ERROR = 1;

	private int mResponseCode;

	private int mStatusCode;

	private byte[] mData;

	public HttpResultInfo(int responseCode) {
		mResponseCode = responseCode;
	}

	public int getResponseCode() {
		return mResponseCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}

	public byte[] getData() {
		return mData;
	}

	public void setData(byte[] data) {
		mData = data;
	}
}
