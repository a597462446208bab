/*
 * Five callbacks for one request: a start, progress as NetProcessInfo, and one callback each for
 * cancel, failure and a response that was read.
 */
package com.garbevio.share.android.net;

/**
 * Callbacks of one request, called on the main thread.
 */
public interface HttpRequestListener {

	void onPreConnect();

	void onUpdate(NetProcessInfo info);

	void onCanceled();

	/**
	 * The request threw before a response was read.
	 */
	void onFailed();

	/**
	 * A response was read; respondCode is the HTTP status.
	 */
	void onPostConnect(int respondCode, byte[] theData);
}
