/*
 * Stand-in for the push-registration server: a small HTTP server on 127.0.0.1 that keeps the
 * registration ids posted to /register and drops those posted to /unregister (form fields regId,
 * platformCode, gameCode). Run alone: java standin.PushServer [port].
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a set of registration ids, adding one on POST /register and removing it on POST
 * /unregister; a non-POST request or a missing or empty regId gets 400 and leaves the set
 * unchanged.
 */
public class PushServer {
	private final HttpServer server;
	private final Set<String> ids = new LinkedHashSet<String>();

	public PushServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/register", ex -> handle(ex, true));
		server.createContext("/unregister", ex -> handle(ex, false));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The ids registered now, oldest first. */
	public synchronized Set<String> getRegisteredIds() {
		return new LinkedHashSet<String>(ids);
	}

	static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private void handle(HttpExchange ex, boolean register) throws IOException {
		String body;
		try (InputStream in = ex.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String id = form(body).get("regId");
		int status = 200;
		if (!"POST".equals(ex.getRequestMethod()) || id == null || id.isEmpty()) {
			status = 400;
		} else {
			synchronized (this) {
				if (register) {
					ids.add(id);
				} else {
					ids.remove(id);
				}
			}
			System.out.println("PushServer: " + (register ? "registered " : "unregistered ") + id);
		}
		ex.sendResponseHeaders(status, -1);
		ex.close();
	}

	public static void main(String[] args) throws IOException {
		// Port 0 lets the system pick a free port, which getPort then reports.
		PushServer push = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("PushServer on 127.0.0.1:" + push.getPort());
	}
}
