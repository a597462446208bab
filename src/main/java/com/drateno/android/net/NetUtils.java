/*
 * Builds HTTP request bodies and adjusts connection details. buildMultiPartFormData writes a
 * multipart/form-data body whose parts are separated by the BOUNDARY constants, and toHttpParam
 * joins a map into a key=value string. getHttpsClient returns an Apache HttpClient that can reach
 * https URLs. checkCMWap calls isCMWap, which reads the active network's extra info; only when
 * that info contains "cmwap" does it rewrite the URL in an HttpConnInfo to point at CMWAP_GATEWAY
 * and keep the original host in an X-Online-Host header. Every field and method is static, and no
 * mutable state is kept.
 */
package com.drateno.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class NetUtils {
    public static final String BOUNDARY = "7cd4a6d158c";  //数据分隔线
    /**
     * MP_BOUNDARY opens each part and END_MP_BOUNDARY, with its trailing "--", closes the body;
     * the Content-Type header must carry the same BOUNDARY so the receiver can split the parts.
     */
    public static final String MP_BOUNDARY = "--" + BOUNDARY;
    public static final String END_MP_BOUNDARY = "--" + BOUNDARY + "--";  //数据结束标志
    public static final String CONTENTTYPE_MILTIPARTDATA = "multipart/form-data; boundary="
            + BOUNDARY;

    private static final String CMWAP_XHOST = "X-Online-Host";
    private static final String CMWAP_SYMBOL = "cmwap";
    private static final String CMWAP_GATEWAY = "10.0.0.172:80";

    /**
     * Writes each params entry as a text part, then one file part holding data, then the closing
     * boundary; entry order follows HashMap iteration, so it is unspecified. Text is encoded with
     * the platform default charset through getBytes().
     */
    public static final void buildMultiPartFormData(OutputStream os, HashMap<String, Object> params,
            byte[] data, String filename, String filetype) throws IOException {
        StringBuilder entityString = new StringBuilder(10);

        Set<String> keys = params.keySet();
        String key;
        for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
            key = iterator.next();
            // The builder is reused for every part, so it is cleared first to keep earlier parts
            // from being written again.
            entityString.setLength(0);
            entityString.append(MP_BOUNDARY).append("\r\n");
            entityString.append("content-disposition: form-data; name=\"").append(key)
                    .append("\"\r\n\r\n");
            // A null value is written as the text "null", because StringBuilder.append(Object)
            // renders null that way.
            entityString.append(params.get(key)).append("\r\n");
            os.write(entityString.toString().getBytes());
        }

        // 文件部分
        entityString.setLength(0);
        entityString.append(MP_BOUNDARY).append("\r\n");
        // The filename argument becomes the field name, while the filename attribute is always the
        // literal "f".
        entityString.append("Content-Disposition: form-data; name=\"" + filename + "\"; filename=\""
                + "f" + "\"\r\n");
        entityString.append("Content-Type: ").append(filetype).append("\r\n");
        entityString.append("\r\n");
        os.write(entityString.toString().getBytes());
        os.write(data);
        os.write("\r\n".getBytes());
        // The preceding line already ended the file bytes with CRLF, so the body ends data, CRLF,
        // CRLF, then END_MP_BOUNDARY with no trailing CRLF.
        os.write(("\r\n" + END_MP_BOUNDARY).getBytes());
    }

    /**
     * Does nothing unless isCMWap is true; otherwise it edits info in place, changing both its URL
     * and its headers.
     */
    public static final void checkCMWap(Context context, HttpConnInfo info) {
        if(!isCMWap(context)){
            return;
        }

        URL url = info.getUrl();
        String host = url.getHost();
        int port = url.getPort();

        // getPort returns -1 when the URL has no explicit port, so host becomes the whole
        // authority, for example "a.com:8080", and is replaced as one piece.
        if (port != -1) {
            host += ":" + port;
        }

        String tmpurl = url.toString();

        int idx = tmpurl.indexOf(host);
        StringBuilder sb = new StringBuilder();
        sb.append(tmpurl.substring(0, idx));
        sb.append(CMWAP_GATEWAY);
        sb.append(tmpurl.substring(idx + host.length()));

        info.setUrl(sb.toString());

        // The header keeps the original host and port, which the rewritten URL no longer contains.
        info.setHeader(CMWAP_XHOST, host);
        
    }

    /**
     * 使得HttpClient支持https
     */
    public static HttpClient getHttpsClient(String url) {
        // Returns a plain DefaultHttpClient for non-https URLs. For https it builds a second
        // client on a SingleClientConnManager, reusing the first client's params, with https on
        // 443 and http on 80. Any exception returns null, so callers must check for it.
        HttpClient hc = null;
        try {
            hc = new DefaultHttpClient();
            if (url.startsWith("https:")) { /* 需要支持https */
                SSLSocketFactory sslsf = SSLSocketFactory.getSocketFactory();
                sslsf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("https", sslsf, 443));
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                ClientConnectionManager ccm = new SingleClientConnManager(hc.getParams(), registry);
                hc = new DefaultHttpClient(ccm, hc.getParams());
                // This changes the default for every HttpsURLConnection in the process, not only
                // for the returned client.
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hc = null;
        }
        return hc;
    }

    /**
     * Returns false when there is no active network or its extra info is null; otherwise it does a
     * case-insensitive check for "cmwap" anywhere in the extra info.
     */
    public static final boolean isCMWap(Context context) {
        ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cmg.getActiveNetworkInfo();
        if(info == null){
            return false;
        }
        String extraInfo = info.getExtraInfo();
        if(extraInfo == null){
            return false;
        }
        return extraInfo.toLowerCase().indexOf(CMWAP_SYMBOL) != -1;
    }

    /**
     * Joins entries as key=value pairs separated by '&', without URL encoding; {a=1, b=null} gives
     * "a=1&b=" (order per HashMap), and an empty map gives "".
     */
    public static final String toHttpParam(HashMap<String, Object> params) {
        StringBuffer sb = new StringBuffer();
        String key;
        Object value;
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
            key = iterator.next();
            value = params.get(key);
            // The '&' goes only before the second and later pairs, so there is no leading or
            // trailing separator.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=');
            if (value != null) {
                sb.append(value.toString());
            }
        }
        return sb.toString();
    }
    
}
