/*
 * Drives Yodo1HttpManage and HttpManage against a local ActivationServer on port 9000, which is
 * started before each test and stopped after it, and calls the NetUtils helpers directly. The
 * request helpers set GET, attach a listener and start the connection. They then alternate between
 * idling the Robolectric main looper and sleeping until the listener has fired, giving up after
 * 200 rounds of 50 ms. Each test then checks the error code or the callbacks the listener
 * received.
 */
package com.drateno.android.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garbevio.share.android.net.HttpManage;
import com.garbevio.share.android.net.HttpRequestListener;
import com.garbevio.share.android.net.NetProcessInfo;
import com.garbevio.share.android.net.Yodo1RequestListener;
import com.garbevio.share.android.net.Yodo1SDKResponse;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.activation.ActivationServer;

/** Requests through Yodo1HttpManage reach their own listener with the right error code; NetUtils. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1HttpManageTest {

	/**
	 * Port 9000 must match the URLs the tests build, and failedConnectionGives10104 stops this
	 * server so that nothing answers on that port.
	 */
	private final ActivationServer server = new ActivationServer(9000);

	@Before
	public void setUp() throws Exception {
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Wraps a plain URL in HttpConnInfo; the overload below sets GET and the listener.
	 */
	private Yodo1SDKResponse request(String url) throws InterruptedException {
		return request(new HttpConnInfo(url));
	}

	private Yodo1SDKResponse request(HttpConnInfo info) throws InterruptedException {
		// A one-element array lets the anonymous listener hand the response back, since captured
		// locals must be effectively final.
		final Yodo1SDKResponse[] got = new Yodo1SDKResponse[1];
		info.setMethod("GET");
		// Only the listener's completion callback is observed, and it stores whatever response
		// arrives in got[0].
		info.setListener(7, null, new Yodo1RequestListener() {
			@Override
			public void onYodo1RequestComplete(Yodo1SDKResponse response) {
				got[0] = response;
			}
		});
		Yodo1HttpManage.getInstance().connect(info);
		// Idling the main looper runs posted callbacks, and the sleep gives other threads time to
		// finish the connection; 200 rounds of 50 ms allow about ten seconds.
		for (int i = 0; i < 200 && got[0] == null; i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		// A null here means no callback arrived within the polling limit.
		assertNotNull(got[0]);
		return got[0];
	}

	@Test
	public void responseCarriesTheBodysErrorCode() throws Exception {
		// Expects the error code from the server's JSON reply to surface as getErrorCode, and the
		// raw bytes to be kept so the body text still contains an "error" key.
		Yodo1SDKResponse response = request("http://activation.api.example:9000/activationcode/activate?activation_code=1");
		assertEquals(10001, response.getErrorCode());
		assertTrue(new String(response.getRawData(), "utf-8").contains("\"error\""));
	}

	@Test
	public void bodyThatIsNotJsonGives10102() throws Exception {
		// The test expects an unknown path to produce a body that is not JSON, and that body to
		// map to 10102.
		assertEquals(10102, request("http://127.0.0.1:9000/no/such/path").getErrorCode());
	}

	@Test
	public void failedConnectionGives10104() throws Exception {
		// Stopping the server before the call leaves nothing listening on 9000, so the connection
		// itself fails; tearDown then stops the server a second time.
		server.stop();
		assertEquals(10104, request("http://127.0.0.1:9000/activationcode/activate").getErrorCode());
	}

	@Test
	public void stalledServerFailsAfterTheRequestTimeout() throws Exception {
		// Port 0 picks a free port and backlog 1 lets the connection queue, but accept is never
		// called, so the request connects and never gets a reply.
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The anonymous subclass overrides getTimeout to 500, so the stall is cut off well
			// inside the helper's ten-second polling limit.
			HttpConnInfo info = new HttpConnInfo("http://127.0.0.1:" + stalled.getLocalPort() + "/activationcode/activate") {
				@Override
				public int getTimeout() {
					return 500;
				}
			};
			// A timeout must report the same 10104 as a connection that fails.
			assertEquals(10104, request(info).getErrorCode());
		}
	}

	@Test
	public void suppressedProgressReachesNoListener() throws Exception {
		final List<Object> heard = new ArrayList<Object>();
		// Uses HttpManage directly with a listener that records every callback except
		// onPreConnect.
		new HttpManage().connect(new HttpConnInfo("http://127.0.0.1:9000/activationcode/activate"), new HttpRequestListener() {
			public void onPreConnect() {}
			public void onUpdate(NetProcessInfo info) { heard.add(info); }
			public void onCanceled() { heard.add("canceled"); }
			public void onFailed() { heard.add("failed"); }
			public void onPostConnect(int respondCode, byte[] theData) { heard.add(respondCode); }
		});
		// Polls until onPostConnect has added status 200, with the same 200 × 50 ms limit.
		for (int i = 0; i < 200 && !heard.contains(200); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		// The list must be exactly [200]; any onUpdate progress, cancel or failure callback would
		// add entries and break the equality.
		assertEquals(List.of(200), heard);
	}

	@Test
	public void netUtils() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("a", "1");
		// A single-entry map keeps the output order fixed, so the expected string is just
		// key=value.
		assertEquals("a=1", NetUtils.toHttpParam(params));

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The expected body holds each parameter as a boundary and content-disposition part, then
		// the file part with its Content-Type, the bytes, a blank line and the closing boundary.
		NetUtils.buildMultiPartFormData(os, params, "DATA".getBytes(), "file", "image/png");
		String body = os.toString();
		assertTrue(body.startsWith(NetUtils.MP_BOUNDARY + "\r\ncontent-disposition: form-data; name=\"a\"\r\n\r\n1\r\n"));
		assertTrue(body.endsWith("Content-Type: image/png\r\n\r\nDATA\r\n\r\n" + NetUtils.END_MP_BOUNDARY));

		Context context = RuntimeEnvironment.getApplication();
		HttpConnInfo info = new HttpConnInfo("http://activation.api.example:9000/activationcode/activate?x=1");
		// No CMWAP network is active yet, so the URL is left as it was and the host is unchanged.
		NetUtils.checkCMWap(context, info);
		assertEquals("activation.api.example", info.getUrl().getHost());

		// Builds a connected mobile NetworkInfo whose extra info is CMWAP and makes it the active
		// network, which isCMWap must detect.
		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(wap).setExtraInfo("CMWAP");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
		assertTrue(NetUtils.isCMWap(context));
		NetUtils.checkCMWap(context, info);
		assertEquals("http://10.0.0.172:80/activationcode/activate?x=1", info.getUrl().toString());
		assertEquals("activation.api.example:9000", info.getHeaderFields().get("X-Online-Host"));

		// Both an https URL and a plain http URL must yield a non-null client.
		assertNotNull(NetUtils.getHttpsClient("https://activation.api.example/"));
		assertNotNull(NetUtils.getHttpsClient("http://activation.api.example/"));
	}
}
