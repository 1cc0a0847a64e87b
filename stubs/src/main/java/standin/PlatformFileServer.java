package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

/**
 * Stands in for the game platform's file server, part of the game's server, which cannot be had
 * here: for the start and the tests it serves over HTTP, on 127.0.0.1 and a free port, the icon
 * and the package of the game the platform's ad advertises (1009). The platform's client
 * (com.pxiaoao.GameClient) puts those files on the host of the game.server setting; set to
 * address(), it points the game here. The icon is the project's placeholder drawable
 * alluser_ad.png; the package is plain bytes, not an app. Any other path is not found (404).
 */
public class PlatformFileServer implements HttpHandler {
	public static final String ICON = "/client/icon/1009.png";
	public static final String PACKAGE = "/client/apk/1009.apk";

	/** The advertised game's package, the same bytes on every run. */
	public final byte[] gamePackage = new byte[64 * 1024];
	private final byte[] icon;
	private final HttpServer server;

	public PlatformFileServer() throws IOException {
		icon = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/alluser_ad.png"));
		new Random(1009).nextBytes(gamePackage);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** host:port, the value of the game.server setting that points the game here. */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = path.equals(ICON) ? icon : path.equals(PACKAGE) ? gamePackage : null;
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
