/*
 * A single callback that receives the whole Yodo1SDKResponse.
 */
package com.garbevio.share.android.net;

/**
 * Gets the response of one request.
 */
public interface Yodo1RequestListener {

	void onYodo1RequestComplete(Yodo1SDKResponse response);
}
