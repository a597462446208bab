/*
 * HttpManage sets the listener on a loader before calling connect.
 */
package com.garbevio.share.android.net;

/**
 * A loader runs one request and reports to one listener.
 */
interface HttpLoader {

	void connect(HttpRequestInfo httpConnInfo);

	void setListener(HttpRequestListener listener);
}
