/*
 * Carries one request together with what its answer needs. The URL and request settings come from
 * HttpRequestInfo. setListener records the caller's request type, parser and listener in one call,
 * and setResponseData stores the bytes read. The class only holds values that other code sets and
 * reads.
 */
package com.drateno.android.net;

import com.garbevio.share.android.net.HttpRequestInfo;
import com.garbevio.share.android.net.Yodo1RequestListener;

/**
 * A request with its type, its listener and, once answered, the response bytes.
 */
public class HttpConnInfo extends HttpRequestInfo {

    private int requestType;

    private Object responseParse;

    private Yodo1RequestListener listener;

    /**
     * Null until setResponseData is called; the getter returns this same array, not a copy.
     */
    private byte[] responseData;

    public HttpConnInfo(String url) {
        super(url);
    }

    /**
     * @param requestType   caller's request type, handed back on the response
     * @param responseParse caller's parser, handed back on the response; may be null
     * @param listener      gets the response
     */
    public void setListener(int requestType, Object responseParse, Yodo1RequestListener listener) {
        this.requestType = requestType;
        this.responseParse = responseParse;
        this.listener = listener;
    }

    public int getRequestType() {
        return requestType;
    }

    public Object getResponseParse() {
        return responseParse;
    }

    public Yodo1RequestListener getListener() {
        return listener;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }
}
