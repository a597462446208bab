/*
 * Creates a new AsyncApacheLoader for every connect call and keeps no reference to it, so a loader
 * is never reused; the listener is attached before the request starts.
 */
package com.garbevio.share.android.net;

import com.drateno.android.net.HttpConnInfo;

/**
 * Sends each request on a new AsyncApacheLoader.
 */
public class HttpManage {

	/**
	 * Must be called on the main thread, since the loader is an AsyncTask.
	 */
	public void connect(HttpConnInfo httpConnInfo, HttpRequestListener listener) {
		AsyncApacheLoader loader = new AsyncApacheLoader(this);
		loader.setListener(listener);
		loader.connect(httpConnInfo);
	}
}
