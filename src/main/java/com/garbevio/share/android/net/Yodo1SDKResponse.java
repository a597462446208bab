/*
 * Request type and success come in through a constructor. Error code, message, raw bytes, parsed
 * data and JSON are set afterwards and stay 0 or null until then.
 */
package com.garbevio.share.android.net;

import org.json.JSONObject;

/**
 * The answer to one request as its listener sees it.
 */
public class Yodo1SDKResponse {

	/**
	 * Fixed at construction; no setter changes it.
	 */
	private int mRequestType;

	private boolean mSuccess;

	private int mErrorCode;

	private String mMessage;

	private byte[] mRawData;

	private Object mDataParse;

	private JSONObject mResponse;

	public Yodo1SDKResponse(int requestType, boolean success) {
		mRequestType = requestType;
		mSuccess = success;
	}

	public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
		// Chains to the two-argument constructor so that both paths set type and success the same
		// way, then adds the error code.
		this(requestType, success);
		mErrorCode = errorCode;
	}

	public void setSuccess(boolean success) {
		mSuccess = success;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public byte[] getRawData() {
		return mRawData;
	}

	public void setRawData(byte[] rawData) {
		mRawData = rawData;
	}

	public void setDataParse(Object dataParse) {
		mDataParse = dataParse;
	}

	public void setResponse(JSONObject response) {
		mResponse = response;
	}
}
