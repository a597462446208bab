/*
 * Declares an AsyncTask loader implementing HttpLoader and Handler.Callback whose methods do
 * nothing: connect and setListener are empty, doInBackground returns null and handleMessage
 * returns false.
 */
package com.garbevio.share.android.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.drateno.android.net.HttpConnInfo;

class AsyncHttpLoader extends AsyncTask<HttpConnInfo, NetProcessInfo, NetProcessInfo> implements HttpLoader, Handler.Callback {

	@Override
	public void connect(HttpRequestInfo httpConnInfo) {

	}

	@Override
	public void setListener(HttpRequestListener listener) {

	}

	@Override
	protected NetProcessInfo doInBackground(HttpConnInfo... params) {
		return null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

}
