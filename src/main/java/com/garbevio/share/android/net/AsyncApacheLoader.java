/*
 * Runs one HTTP GET or POST on an AsyncTask worker thread with the Apache HttpClient and hands the
 * outcome to an HttpRequestListener on the UI thread. connect starts the task and onPreExecute
 * notifies the listener. doInBackground then calls process, which appends query parameters to the
 * URL, builds the body and headers, executes the request with a client from getHttpsHttpClient and
 * reads the whole response into a byte array. onPostExecute routes the HttpResultInfo to onFailed
 * or onPostConnect, marks the task complete and releases the listener, verifier and buffer through
 * clear. terminate cancels a running task, which then reaches the listener through onCancelled
 * instead.
 */
package com.garbevio.share.android.net;

import android.os.AsyncTask;

import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import com.garbevio.share.net.request.multipart.MultipartHttpEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import com.garbevio.share.utils.ParamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

class AsyncApacheLoader extends AsyncTask<HttpRequestInfo, NetProcessInfo, HttpResultInfo> implements HttpLoader {

	public static final String TAG = "AsyncApacheLoader";
	
	/**
	 * Size of each read from the response stream in process; the buffer is allocated once per
	 * loader and reused for every chunk.
	 */
	private static final int BUFFER_SIZE = 10240;
	
	/**
	 * 网络错误
	 */
	public static final int ERROR_NETWORKERROR = 0;
	
	/**
	 * 服务器错误
	 */
	public static final int ERROR_SERVERERROR = 2;
	
	/**
	 * 服务器未连接
	 */
	public static final int ERROR_CONNECTIONERROR = 1;
	
	
	/**
	 * 连接完成
	 */
	protected boolean mCompleted;
	
	/**
	 * 是否中途被取消
	 */
	protected boolean mCancelled;
	
	/**
	 * 压制进度提示
	 */
	protected boolean mSuppressPublish = true;
	
	/**
	 * 用户处理证书验证的接口
	 */
	protected SSLVerifier mSslVerifier;
	
	/**
	 * 进度提示器 
	 */
	protected HttpRequestListener mListener;
	
	/**
	 * 用于读取网络数据流的缓存区
	 */
	protected byte[] mBuffer = new byte[BUFFER_SIZE];
	
	private Object mTag;
	
	public void setTag(Object value) {
		mTag = value;
	}

	public Object getTag() {
		return mTag;
	}
	
	public AsyncApacheLoader(HttpManage manager) {
		
	}
	
	@Override
	public void setListener(HttpRequestListener listener) {
		mListener = listener;
	}
	
	public void setSSLVerifier(SSLVerifier verifier) {
		mSslVerifier = verifier;
	}
	
	/**
	 * 构造http的GET查询参数
	 * @return
	 */
	private String buildQueryParams(HttpRequestInfo requestInfo) {
		// Returns null when the request has no query parameters; process checks for that null to
		// leave the URL untouched.
		HashMap<String, String> queryParams = requestInfo.getQueryParams();
		return toHttpParam(queryParams);
	}
	
	/**
	 * 构造http的POST参数
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	private HttpEntity buildHttpEntity(HttpRequestInfo requestInfo) throws UnsupportedEncodingException {
		HttpEntity entity = null;
		
		if (requestInfo.isPostStringEntity()) {// 如果有设定HttpEntity类型, 就使用它.
			
			String params = requestInfo.getPostStringEntity();
			HttpLog.i(TAG, "http params="+ params);
			entity = new StringEntity(params, "utf-8");
		} else {
			HashMap<String, Object> postParams = requestInfo.getPostParams();
			// A null or empty map leaves entity null, so the POST goes out with no body.
			if (postParams != null && postParams.size() > 0) {
				HttpLog.i(TAG, "http params="+ ParamUtils.map2QueryString(postParams));			
				
				if (requestInfo.isPostFormData()) {
					
					// One part per map entry, filled in HashMap iteration order; i tracks the next
					// free slot, so the array ends up exactly full.
					Part[] parts = new Part[postParams.size()];
					int i = 0;
					for (String key : postParams.keySet()) {
						Object value = postParams.get(key);
						// Byte arrays become file parts with the fixed file name "f"; every other
						// value is sent as text via toString, so a null value throws here and
						// process turns that into an error result.
						if (value instanceof byte[]) {
							parts[i] = new FilePart(key, new ByteArrayPartSource("f", (byte[])value));
						} else {
							parts[i] = new StringPart(key, value.toString());
						}
						i++;
					}
					entity = new MultipartHttpEntity(parts);
				} else {
					Iterator<String> keys = postParams.keySet().iterator();
					List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
					while (keys.hasNext()) {
						String key = keys.next();//得到属性名
						Object value = postParams.get(key);//得到该属性的值
						NameValuePair pair = new BasicNameValuePair(key, value.toString());
						nameValuePairList.add(pair);
					}
					// The pairs are joined by ParamUtils.list2QueryString and sent as a UTF-8
					// string body.
					entity = new StringEntity(ParamUtils.list2QueryString(nameValuePairList), "utf-8");
				}
				
			}
		}
		return entity;
	}
	
	/**
	 * Joins entries as key=value separated by '&', in HashMap iteration order, appending values as
	 * given; a null value yields just "key=". For {a=1, b=null} the result is "a=1&b=" or
	 * "b=&a=1". A null or empty map returns null rather than an empty string.
	 */
	private static final String toHttpParam(HashMap<String, String> param) {
		if (param == null || param.size() <= 0) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		for (String key : param.keySet()) {
			String value = param.get(key);
			if (buffer.length() > 0) {
				buffer.append('&');
			}
			buffer.append(key);
			buffer.append('=');
			if (value != null) {
				buffer.append(value);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * AsyncTask allows execute only once per instance, so each request needs a new loader.
	 */
	public void connect(HttpRequestInfo httpConnInfo) {
		execute(httpConnInfo);
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground starts, so the listener may touch views
		// here.
		if (mListener != null) {
			mListener.onPreConnect();
		}
	}

	@Override
	protected void onProgressUpdate(NetProcessInfo... values) {
		// Only the first value is forwarded; process passes a single NetProcessInfo to each
		// publishProgress call.
		if (mListener != null) {
			mListener.onUpdate(values[0]);
		}
	}
	
	/**
	 * 释放资源
	 */
	public void clear() {
		// Called from onPostExecute once the task has finished; dropping the listener prevents
		// further callbacks and releases what it references.
		mBuffer = null;
		mListener = null;
		mSslVerifier = null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		mCancelled = true;// 设置已取消标记
		// AsyncTask calls this instead of onPostExecute after a cancel, so on this path the
		// listener gets onCanceled and never onFailed or onPostConnect.
		if (mListener != null) {
			mListener.onCanceled();
		}
	}

	@Override
	protected void onPostExecute(HttpResultInfo result) {
		if (mListener != null) {
			// Success here means only that the exchange finished without an exception. An HTTP 404
			// still reaches onPostConnect with statusCode 404 and the error body, while a timeout
			// or any thrown exception gives RESPONSECODE_ERROR and onFailed.
			if (result.getResponseCode() != HttpResultInfo.RESPONSECODE_OK) {
				mListener.onFailed();
			} else {
				mListener.onPostConnect(result.getStatusCode(), result.getData());
			}
		}
		mCompleted = true;// 设置已完成标记.
		clear();
	}
	
	@Override
	protected HttpResultInfo doInBackground(HttpRequestInfo... httpRequestInfos) {
		// Only the first request is used; a null varargs array yields a null result.
		if (httpRequestInfos != null) {
			HttpRequestInfo httpRequestInfo = httpRequestInfos[0];
			
			HttpLog.i(TAG, 
					"url: " + httpRequestInfo.getUrl() + "\n" +
					"method: " + (httpRequestInfo.isPost() ? "POST" : "GET") + "\n" 
					);
			// Timing is measured only when logging is on; for example, a request running from 1000
			// ms to 1250 ms logs "time: 250ms".
			if (HttpLog.isLogOn()) {
				long time = System.currentTimeMillis();
				HttpResultInfo result = process(httpRequestInfo);
				time = System.currentTimeMillis() - time;
				
				HttpLog.i(TAG, "time: " + time + "ms\n");
				return result;
			} else {
				return process(httpRequestInfo);
			}
		}
		return null;
	}

	/**
	 * 与服务器进行交互
	 * @return
	 */
	protected HttpResultInfo process(HttpRequestInfo httpRequestInfo) {
		// Stays null while mSuppressPublish is true, as it is by default; every later use of it is
		// guarded by the same flag.
		NetProcessInfo processInfo = null;
		HttpResultInfo httpResult = null;
		HttpClient client = null;
		
		// 初始化HttpClien, 网络通道建立
        try {
        	// Stage codes published in processInfo.process are 0 initialising, 1 client ready, 2
        	// downloading and 3 finished or failed. The same instance is reused and published
        	// repeatedly.
        	if (!mSuppressPublish) {
				processInfo = new NetProcessInfo();
				processInfo.process = 0;// 正在初始化请求
				publishProgress(processInfo);
        	}
    		
    		String url = httpRequestInfo.getUrl().toString();
			

    		// 构建HttpGet,HttpPost请求
    		String params = buildQueryParams(httpRequestInfo);
    		if (params != null && url != null) {
    			if (url.contains("?")) {
    				url = url + "&";
    			} else {
    				url = url + "?";
    			}
    			url = url + params;
    		}
    		
    		HttpRequestBase httpRequestBase = null;
        	// The cast to HttpPost further down relies on isPost giving the same answer there as
        	// here.
        	if (httpRequestInfo.isPost()) {// 是否为POST提交
        		httpRequestBase = new HttpPost(url);
        	} else {
        		httpRequestBase = new HttpGet(url);
        	}
        	
        	
			// 默认同时支持HTTP和HTTPS
			client = this.getHttpsHttpClient(httpRequestInfo);
			if(!mSuppressPublish) {
				processInfo.process = 1;
			}

        	
			if (httpRequestInfo.isPost()) {
				HttpPost post = (HttpPost) httpRequestBase;
				// 构造http的POST参数，支持字符串和文件混合
				HttpEntity entity = this.buildHttpEntity(httpRequestInfo);
				if (entity != null) {
					if (!mSuppressPublish) {
						// getContentLength returns -1 when the entity cannot tell its size, and
						// that value then appears as bytes2Upload.
						processInfo.bytes2Upload = (int) entity.getContentLength();// 要上传的数据量
						publishProgress(processInfo);
					}
					post.setEntity(entity);
				}
				// A multipart content type carries the boundary, so it is stored in the request's
				// header map, which the loop below copies onto the request. Other bodies get the
				// form-urlencoded type set directly, and any Content-Type in the caller's headers,
				// applied afterwards, replaces it.
				if (entity instanceof MultipartHttpEntity) {
					MultipartHttpEntity multipartHttpEntity = (MultipartHttpEntity) entity;
					httpRequestInfo.setHeader("Content-Type", multipartHttpEntity.getContentType().getValue());
				} else {

					httpRequestBase.setHeader("Content-Type", "application/x-www-form-urlencoded");
				}
			}
        	
        	// 设置多个属性
			HashMap<String, String> headerFields = httpRequestInfo.getHeaderFields();
			// Headers are applied after the Content-Type step so caller-supplied fields win;
			// setHeader replaces any earlier value with the same name.
			if (headerFields != null) {
				for (String field : headerFields.keySet()) {
					httpRequestBase.setHeader(field, headerFields.get(field));
				}
			}
			
			if (httpRequestBase != null && httpRequestBase.getURI() != null) {
				HttpLog.i(TAG, "Net Request=" + httpRequestBase.getURI().toString());
			}
			
			// 执行请求
			HttpResponse response = client.execute(httpRequestBase);
			
			
			// 根据http返回的状态码,来决定http请求是否成功
			int statusCode = response.getStatusLine().getStatusCode();
			HttpLog.i(TAG, "response code: " + statusCode);
			
			// 连接服务器完成
			if (!mSuppressPublish) {
				publishProgress(processInfo);
			}
			
			// 开始读取从服务器接受到的数据并保存到buos中
			InputStream is = response.getEntity().getContent();
			if (!mSuppressPublish) {
				processInfo.process = 2;
				processInfo.bytes2Download = is.available();// 从服务器返回的网络数据流的总大小
			}
			int nbytes;
			ByteArrayOutputStream buos = new ByteArrayOutputStream();
			// Reads until end of stream, taking at most BUFFER_SIZE bytes per read; downloadBytes
			// holds the running total after each chunk.
			while ((nbytes = is.read(mBuffer)) != -1) {
				buos.write(mBuffer, 0, nbytes);
				if (!mSuppressPublish) {
					processInfo.downloadBytes = buos.size();// 累计下载了这么多数据
					publishProgress(processInfo);
				}
			}
			is.close();
			
			byte[] data = buos.toByteArray();// 网络数据下载完成,下载到了字节数组中了
			
			HttpLog.i(TAG, "downloaded " + data.length + " bytes.");
			
			buos.close();
			if (!mSuppressPublish) {
				processInfo.process = 3;// 1.连接完成,2.下载开始,3.下载完成
				publishProgress(processInfo);
			}
			// RESPONSECODE_OK marks transport success regardless of the HTTP status, which is
			// stored separately.
			httpResult = new HttpResultInfo(HttpResultInfo.RESPONSECODE_OK);
			httpResult.setStatusCode(statusCode);
			httpResult.setData(data);
		} catch (Exception e) {
			HttpLog.e(TAG, "connection failed:" + e.toString());
			if (!mSuppressPublish) {
				processInfo.process = 3;// 1.连接完成,2.下载开始,3.下载完成
				publishProgress(processInfo);
			}
			// Any exception from building, sending or reading lands here, including a null URL or
			// parameter value, and yields an error result without setting a status code or data.
			httpResult = new HttpResultInfo(HttpResultInfo.RESPONSECODE_ERROR);
		} finally {
			// Closes the connection, and with it the body stream, however the request ended.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return httpResult;
	}

	
	public boolean terminate() {
		// Returns false once the task has finished or was already cancelled; otherwise
		// cancel(true) also interrupts the worker thread.
		if (!mCompleted && !isCancelled()) {
			return cancel(true);
		} else {
			return false;
		}
	}

	
	
	/**
	 * 获取SSL握手超时等问题的解决方法
	 * @param httpRequestInfo
	 * @return
	 */
	private HttpClient getHttpsHttpClient_(HttpRequestInfo httpRequestInfo) {
		try {
			BasicHttpParams params = new BasicHttpParams();
			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			int timeout = httpRequestInfo.getTimeout();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, timeout);/* 设置请求超时 */
			HttpConnectionParams.setSoTimeout(params, timeout); /* 设置等待数据超时 */
			
			// 设置 Socket 缓冲区大小
			HttpConnectionParams.setSocketBufferSize(params, 16384);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// The https scheme is registered only when the request URL uses it.
			if (httpRequestInfo.getUrl().getProtocol().equals("https")) {
				schemeRegistry.register(new Scheme("https", getSSLSocketFactory(httpRequestInfo.isCertificate(), httpRequestInfo.getCertificateData()), 443));
			}

			ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

			return new DefaultHttpClient(manager, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
	
	
	/**
	 * 获取可以访问http和https的HttpClient, https使用系统默认的证书及主机名校验
	 * 
	 * @param httpRequestInfo
	 * @return
	 */
	private HttpClient getHttpsHttpClient(HttpRequestInfo httpRequestInfo) {
		// The same timeout value serves as both connect timeout and socket read timeout; if setup
		// throws, a default client without these timeouts is returned. Each call builds a fresh
		// connection manager, which process shuts down in its finally block.
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			BasicHttpParams params = new BasicHttpParams();
			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpConnectionParams.setConnectionTimeout(params, httpRequestInfo.getTimeout());
			HttpConnectionParams.setSoTimeout(params, httpRequestInfo.getTimeout());
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}

	/**
	 * 获取真实的SSLSocketFactory
	 * @param isCertificate
	 * @param certificateData
	 * @return
	 */
	private SSLSocketFactory getSSLSocketFactory(boolean isCertificate, byte[] certificateData) {
		SSLSocketFactory socketFactory = null;
		if (isCertificate && certificateData != null) {
			try {
				KeyStore trustStore = KeyStore.getInstance("PKCS12", "BC");
				trustStore.load(null, null);
				if (certificateData != null) {
					CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
					ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(certificateData);
					Certificate cert = cerFactory.generateCertificate(byteArrayInputStream);
					trustStore.setCertificateEntry("trust", cert);
					byteArrayInputStream.close();
				}
				
				socketFactory = new SSLSocketFactoryEx(trustStore);
				socketFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
				
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchProviderException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return socketFactory;
	}
}
