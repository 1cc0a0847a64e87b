package com.brivira.egame.car3d3;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.jallatro.util.AppUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The ad's files served over HTTP on 127.0.0.1, on a free port, for the ad tests: the icon and the
 * package of the game the platform's ad advertises (1009). It counts the requests per path; the
 * first packageFailures package requests fail.
 */
final class AdServer implements HttpHandler {
	static final String ICON = "/client/icon/1009.png";
	static final String PACKAGE = "/client/apk/1009.apk";

	final HttpServer server;
	final byte[] icon;
	final byte[] gamePackage = new byte[64 * 1024];
	final Map<String, AtomicInteger> requests = new ConcurrentHashMap<String, AtomicInteger>();
	volatile int packageFailures;

	/** Also mounts the device's external storage, where the ad's files go. */
	AdServer() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		icon = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/alluser_ad.png"));
		new Random(1009).nextBytes(gamePackage);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** host:port, the value of the game.server setting that points the game here. */
	String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** Points the game's server addresses here. */
	AdServer serveTheGame() {
		System.setProperty(AppUtil.SERVER_PROPERTY, address());
		return this;
	}

	int requests(String path) {
		AtomicInteger count = requests.get(path);
		return count == null ? 0 : count.get();
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
		byte[] body = path.equals(ICON) ? icon : path.equals(PACKAGE) ? gamePackage : null;
		if (body == gamePackage && packageFailures > 0) {
			packageFailures--;
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(path.equals(PACKAGE) ? 503 : 404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	void stop() {
		server.stop(0);
	}

	/**
	 * From the game's start: the home screen's ad icon shows, the player taps it, and its download
	 * starts, shown in a notification. Returns the notification manager that shows it.
	 */
	static NotificationManager tapTheAd(GameStart game) {
		game.launch();
		waitUntil(game, "the ad icon shows", () -> game.findView("index_ad").isShown());
		game.act("click:index_ad");
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(game, "the ad's notification shows",
				() -> shadowOf(notifications).getNotification(R.drawable.ic_launcher) != null);
		return notifications;
	}

	/**
	 * Lets the game run (its clock and its threads, in real time) until done holds, for at most
	 * 20 seconds.
	 */
	static void waitUntil(GameStart game, String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting until " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			game.waitFor(20);
		}
	}
}
