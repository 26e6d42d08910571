// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

import com.google.web.bindery.requestfactory.server.ServiceLayer;
import com.google.web.bindery.requestfactory.server.SimpleRequestProcessor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Serves RequestFactory calls at /gwtRequest on 127.0.0.1, without a servlet container. */
public class LordaTixServer {
	/** Port 0 takes a free port; read it from getAddress().getPort() and end with stop(0). */
	public static HttpServer start(int port) throws IOException {
		LordaTixServiceLocator.SERVICE.clear();
		final SimpleRequestProcessor processor = new SimpleRequestProcessor(ServiceLayer.create());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/gwtRequest", exchange -> {
			int status = 200;
			String reply;
			try {
				reply = processor.process(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				status = 500;
				reply = String.valueOf(e);
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}
}
