/*
 * Stand-in for the game's activation-code (licence) server, reached at
 * http://activation.api.example:9000/activationcode/activate. A licence server stand-in always
 * refuses: every activate request gets a nonzero error_code and an error text, as JSON.
 * Plain JDK (com.sun.net.httpserver), bound to 127.0.0.1.
 * Start: java -cp target/classes stub.activation.ActivationServer [port]   (port defaults to 9000)
 */
package stub.activation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ActivationServer {

	public static final String ACTIVATE_PATH = "/activationcode/activate";

	/**
	 * The refusal: error_code is nonzero, error is the text the client shows.
	 */
	static final String REFUSAL = "{\"error_code\":10001,\"error\":\"激活码无效\"}";

	private final int port;

	private HttpServer server;

	private volatile String lastQuery;

	public ActivationServer(int port) {
		this.port = port;
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(ACTIVATE_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				lastQuery = exchange.getRequestURI().getRawQuery();
				System.out.println("ActivationServer: " + exchange.getRequestMethod() + " "
						+ exchange.getRequestURI() + " -> refused");
				byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		System.out.println("ActivationServer: listening on 127.0.0.1:" + port);
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			System.out.println("ActivationServer: stopped");
		}
	}

	/**
	 * The raw query string of the last activate request, or null before any.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
		new ActivationServer(port).start();
	}
}
