// Stand-in for the game's login server, which can't be had: it listens where the login_url string
// points (127.0.0.1:18473/login.php), keeps each posted registration id, prints it and answers with
// a reply made from the request. Start it on its own with `java stubs/server/LoginServer.java`.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginServer {
	public static final int PORT = 18473;
	/** Every registration id posted, in order. */
	public final List<String> regIds = new CopyOnWriteArrayList<>();
	private final HttpServer http;

	public LoginServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/login.php", this::login);
		http.start();
	}

	void login(HttpExchange ex) throws IOException {
		String regId = null;
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("regid=")) {
				regId = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
			}
		}
		byte[] reply;
		if (!"POST".equals(ex.getRequestMethod()) || regId == null || regId.isEmpty()) {
			reply = "no registration id".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(400, reply.length);
		} else {
			boolean known = regIds.contains(regId);
			regIds.add(regId);
			System.out.println("LoginServer: registration id " + regId);
			reply = ((known ? "welcome back " : "welcome ") + regId + ", login " + regIds.size())
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
		}
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply);
		}
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new LoginServer(PORT);
		System.out.println("LoginServer: listening on 127.0.0.1:" + PORT + "/login.php");
	}
}
