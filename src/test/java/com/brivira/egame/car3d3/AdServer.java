package com.brivira.egame.car3d3;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Environment;

import com.jallatro.util.AppUtil;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import standin.PlatformFileServer;

/**
 * The platform's file server (the stand-in's icon and package of the game the ad advertises,
 * 1009) for the ad tests: it counts the requests per path, and the first packageFailures package
 * requests fail.
 */
final class AdServer extends PlatformFileServer {
	/**
	 * Concurrent map and counters, as the server's threads count while the test thread reads.
	 */
	final Map<String, AtomicInteger> requests = new ConcurrentHashMap<String, AtomicInteger>();
	/**
	 * Set by the test thread, read and lowered on the server's thread.
	 */
	volatile int packageFailures;

	/** Also mounts the device's external storage, where the ad's files go. */
	AdServer() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Points the game's server addresses here. */
	AdServer serveTheGame() {
		// A system property, so the last server whose serveTheGame ran gets the game's requests.
		System.setProperty(AppUtil.SERVER_PROPERTY, address());
		return this;
	}

	int requests(String path) {
		AtomicInteger count = requests.get(path);
		// A path never requested counts 0.
		return count == null ? 0 : count.get();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// Counted before the failure check, so failed requests are in the total too.
		requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
		if (path.equals(PACKAGE) && packageFailures > 0) {
			packageFailures--;
			// -1: no body; the exchange is closed here instead of being passed to the parent.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		} else {
			super.handle(exchange);
		}
	}

	/**
	 * From the game's start: the home screen's ad icon shows, the player taps it, and its download
	 * starts, shown in a notification. Returns the notification manager that shows it.
	 */
	static NotificationManager tapTheAd(GameStart game) {
		game.launch();
		waitUntil(game, "the ad icon shows", () -> game.findView("index_ad").isShown());
		game.act("click:index_ad");
		NotificationManager notifications = GameStart.notifications();
		waitUntil(game, "the ad's notification shows",
				() -> shadowOf(notifications).getNotification(R.drawable.ic_launcher) != null);
		return notifications;
	}

	/**
	 * Lets the game run (its clock and its threads, in real time) until done holds, for at most
	 * 20 seconds.
	 */
	static void waitUntil(GameStart game, String what, BooleanSupplier done) {
		// Twenty seconds of wall clock; the condition is checked again after each live(20).
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting until " + what);
			}
			game.live(20);
		}
	}
}
