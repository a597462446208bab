/*
 * A lazily created singleton HttpManage subclass that sets a text/plain UTF-8 Content-Type, runs
 * each request through the superclass on the main thread, and turns the superclass callbacks into
 * Yodo1SDKResponse objects. connect posts superConnect to the main looper, and superConnect passes
 * a MyRequestListener bound to the same HttpConnInfo. That listener delivers a response to the
 * HttpConnInfo's own listener, when one is set. onPostConnect stores the body in the HttpConnInfo
 * before getResponseObject reads it back, parses it as JSON and maps error_code to the success
 * flag.
 */
package com.drateno.android.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garbevio.share.android.net.HttpManage;
import com.garbevio.share.android.net.HttpRequestListener;
import com.garbevio.share.android.net.NetProcessInfo;
import com.garbevio.share.android.net.Yodo1SDKResponse;
import com.garbevio.share.utils.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1HttpManage extends HttpManage {
    private static final String TAG = "Yodo1HttpManage";

    private static Yodo1HttpManage instance;

    private static byte[] certificateData = Base64
            .decode("MIIEnjCCA4agAwIBAgIDAVYcMA0GCSqGSIb3DQEBBQUAMEAxCzAJBgNVBAYTAlVTMRcwFQYDVQQKEw5HZW9UcnVzdCwgSW5jLjEYMBYGA1UEAxMPR2VvVHJ1c3QgU1NMIENBMB4XDTEyMDQwODIwNTYxM1oXDTEzMDQxMTEyMjQwMVowgbYxKTAnBgNVBAUTIE1TSUMvcllNOWFDU3BsSkk3TDMtN1lHSzc3UXdJTUh6MQswCQYDVQQGEwJDTjEQMA4GA1UECBMHQmVpamluZzEQMA4GA1UEBxMHQmVpamluZzEwMC4GA1UECgwn5YyX5Lqs5ri46YGT5piT572R57uc5paH5YyW5pyJ6ZmQ5YWs5Y+4MRAwDgYDVQQLEwdJVCBEZXB0MRQwEgYDVQQDDAsqLnlvZG8xLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOqZ1pwv8Z8csrBHTDjqFiL9uRN0sModva2j1k2TgSKeQImriovBTIQjbh4ZTTP6YYy5IDcxkV2ChQUdjtA/egHxCDfNNKMC63AxGngTFIV6W0HAwPe/rQpXdgB8Ra5lRQwrDr5h96b0Tnu0grTQ28traTjMaEnnTkHEK1r2O9+ueU1sJTKEbi4Vt/SbU1O+Ri1APg6z3S0JNtRPLI1fSF9cdUljwP3xlZ0lo3wxn5hcwB9chJsYIcgcxDdwsdZk5Wax/C0bLSpnG54O6sqIsftVfp5rX1Ec1+7zzURdC8fvTKotLWj6m6JGvAYqlR4tE5ZuNKd5Ii/vfVivd0vQDA0CAwEAAaOCASgwggEkMB8GA1UdIwQYMBaAFEJ5VBthzVUrPmPVPEhX9Z/7Rc5KMA4GA1UdDwEB/wQEAwIEsDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwIQYDVR0RBBowGIILKi55b2RvMS5jb22CCXlvZG8xLmNvbTA9BgNVHR8ENjA0MDKgMKAuhixodHRwOi8vZ3Rzc2wtY3JsLmdlb3RydXN0LmNvbS9jcmxzL2d0c3NsLmNybDAdBgNVHQ4EFgQUru+zVFX2cm+Vz7l8wO/zedV6sW0wDAYDVR0TAQH/BAIwADBDBggrBgEFBQcBAQQ3MDUwMwYIKwYBBQUHMAKGJ2h0dHA6Ly9ndHNzbC1haWEuZ2VvdHJ1c3QuY29tL2d0c3NsLmNydDANBgkqhkiG9w0BAQUFAAOCAQEADW07xBYkq0QD/9n+fAp+xW/sjGP+wETDzEwMsFW44xPHJHmdNI1WtsRv8bsVh6VENdUQlukb9gtungnV1DMYPTUGYy5Bqye40eqz5XdB2nrbuLdhbS0q6Qkyram1x3e8jDMomru2Vcj++LHqjR6AuWagi6sc0/2PZwnN9VPm+YvwZ/TTAPomHkGm++nDhiMLd6Qo1m1gRp4LnCzTaEAYongKG54pQAKHcxZRxpkcpUTz+pO/8r8SNxXZEcG7GMxMAmZUs5b9A5I+sQ28tXY6SaS+q5dxW5i1wGcpsZ+fyaTmxeIZuVE/WWARoZSn4swu8laYD+KwIwHI0sBqMxdNqQ==");

    private Yodo1HttpManage() {
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static Yodo1HttpManage getInstance() {
        if (instance == null) {
            instance = new Yodo1HttpManage();
        }
        return instance;
    }

    /**
     * Binds the listener to the same HttpConnInfo so each callback can read that request's type,
     * response parser and listener.
     */
    private void superConnect(HttpConnInfo httpConnInfo) {
        super.connect(httpConnInfo, new MyRequestListener(httpConnInfo));
    }

    public void connect(final HttpConnInfo httpConnInfo) {

        // 修改请求头
        httpConnInfo.setHeader("Content-Type", "text/plain;charset=UTF-8");

        // 在主线程发起请求
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Because the work is posted, connect returns before the request starts, and super.connect
        // runs on the main thread whatever thread called connect.
        mainHandler.post(new Runnable() {
            public void run() {
                superConnect(httpConnInfo);
            }
        });
    }

    /**
     * Converts the superclass callbacks for one request into a single onYodo1RequestComplete call
     * on that request's listener; it does nothing when that listener is null.
     */
    class MyRequestListener implements HttpRequestListener {

        private HttpConnInfo requestInfo;

        public MyRequestListener(HttpConnInfo httpConnInfo) {
            this.requestInfo = httpConnInfo;
        }

        /**
         * Outcomes: null data fails with 10102; JSON whose error_code is missing or 0 succeeds and
         * carries the JSON; a nonzero code fails with that code and error_msg as the message;
         * unparsable text fails with 10102. For example {"error_code":5,"error_msg":"x"} gives
         * failure, code 5, message "x".
         */
        private Yodo1SDKResponse getResponseObject(HttpConnInfo httpConnInfo) {

            boolean success = false;
            int errCode = 0;
            String errMsg = null;
            byte[] data = httpConnInfo.getResponseData();

            JSONObject json = null;

            if (data == null) {
                success = false;
                errCode = 10102;
            } else {
                try {
                    String str = new String(data, "utf-8");
                    Log.i(TAG, "response=" + str);
                    json = new JSONObject(str);

                    // optInt yields 0 when the key is absent or not numeric, so a body without
                    // error_code counts as success.
                    errCode = json.optInt("error_code");
                    if (errCode != 0) {
                        success = false;
                        errCode = json.getInt("error_code");
                        errMsg = json.optString("error_msg");
                        Log.i(TAG, "error message=" + errMsg);
                    } else {
                        success = true;
                    }

                } catch (UnsupportedEncodingException e) {
                    // Thrown before error_code is read, so errCode stays 0 even though success is
                    // false.
                    e.printStackTrace();
                    success = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    success = false;
                    errCode = 10102;
                }
            }

            Yodo1SDKResponse response = new Yodo1SDKResponse(httpConnInfo.getRequestType(), success,
                    errCode);
            // Raw bytes and the parser are attached in every case, but the JSON object is attached
            // only on success.
            response.setRawData(data);
            response.setDataParse(httpConnInfo.getResponseParse());
            response.setMessage(errMsg);

            if (success) {
                response.setResponse(json);
            }

            return response;

        }

        /**
         * A cancel reports failure with code 10103 and no raw data.
         */
        @Override
        public void onCanceled() {
            if (requestInfo.getListener() != null) {

                Yodo1SDKResponse response = new Yodo1SDKResponse(requestInfo.getRequestType(),
                        false, 10103);
                response.setDataParse(requestInfo.getResponseParse());

                requestInfo.getListener().onYodo1RequestComplete(response);
            }
        }

        /**
         * A failure reports code 10104 and carries neither data nor message.
         */
        @Override
        public void onFailed() {
            if (requestInfo.getListener() != null) {
                Yodo1SDKResponse response = new Yodo1SDKResponse(requestInfo.getRequestType(),
                        false);
                response.setSuccess(false);
                response.setErrorCode(10104);
                response.setDataParse(requestInfo.getResponseParse());

                requestInfo.getListener().onYodo1RequestComplete(response);
            }
        }

        @Override
        public void onPostConnect(int respondCode, byte[] theData) {
            // Stored before getResponseObject runs, because that method reads the body from
            // requestInfo rather than from theData; respondCode is not used.
            requestInfo.setResponseData(theData);

            if (requestInfo.getListener() != null) {
                Yodo1SDKResponse response = getResponseObject(requestInfo);
                requestInfo.getListener().onYodo1RequestComplete(response);
            }

        }

        /**
         * Neither start nor progress is forwarded to the request's listener.
         */
        @Override
        public void onPreConnect() {
        }

        @Override
        public void onUpdate(NetProcessInfo info) {
        }

    }

}
