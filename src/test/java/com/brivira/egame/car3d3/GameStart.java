package com.brivira.egame.car3d3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.scene.Car;
import com.jallatro.util.AppUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import standin.PlatformFileServer;
import standin.StandInGL;

/**
 * Starts the game in Robolectric: the launcher LogActivity, the splash handing over to the home
 * screen, each activity the game starts after that, and on the GL screens the frames drawn by the
 * game's renderer with the GL stand-in. After every step it prints what is on screen. The game
 * runs on the clock the start advances (its packages are instrumented), one frame of 16 ms a
 * frame; the phone has an accelerometer, and reports the game's wifi hotspot up once asked for.
 * It is next to a phone hosting the game, whose network it joins when asked (the host of
 * game.server its gateway).
 *
 * <p>Player actions come from the system property "actions", comma separated:
 * click:ID (a view id name such as index_danji, or the text of a view or dialog button),
 * touch:X:Y (on the game view), key:CODE (a key code, 4 is Back), frames:N, wait:MS (real
 * time, the clock following it and a GL screen drawing meanwhile, as on a device), notification
 * (opens the newest one),
 * tilt:Y (the accelerometer's reading that steers by Y degrees, positive to the right) and
 * lane:X:N (N frames tilting each frame to hold the race car in lane X, -2.2 to 2.2).
 * Without it the start taps 单机 and draws 30 frames of the menu. Run it with
 * {@code mvn -B -o test -Dtest=GameStart [-Dactions=...]}; plain {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brivira", "com.jallatro"})
public class GameStart {
	// The start runs these actions when no "actions" property is given.
	static final String DEFAULT_ACTIONS = "click:index_danji,frames:30";
	/** The surface size handed to the renderer, the size of the emulated screen. */
	static final int SURFACE_WIDTH = 800;
	static final int SURFACE_HEIGHT = 480;
	/** One frame of the clock, about 60 frames a second. */
	static final long FRAME_MS = 16;

	// Activities in the order they were shown and not yet destroyed; current is normally the last.
	final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();
	ActivityController<? extends Activity> current;
	/** Milliseconds the clock advances a frame. */
	long frameMs = FRAME_MS;
	final StandInGL gl = new StandInGL();
	SensorManager sensors;
	/** The hotspot the phone last reported up. */
	WifiConfiguration hotspotUp;
	/** The game's network the phone was last asked to join, and is on. */
	Pair<Integer, Boolean> networkJoined;
	/** The renderer of the current GL screen once its surface exists, null on other screens. */
	GLSurfaceView.Renderer renderer;
	// The number of toasts already printed, so print lists only the new ones.
	int toastsSeen;
	// Keyed by "title: text", so a notification reposted with the same texts is printed once.
	final Set<String> notificationsSeen = new HashSet<String>();
	// Counts only frames drawn through a renderer; frames without a GL screen only move the clock.
	int frames;
	// The start id for each service start, counting up from 1.
	int serviceStarts;
	/** The intents the game handed to other apps (the installer, a browser). */
	final List<Intent> toOtherApps = new ArrayList<Intent>();

	@Test
	public void play() throws IOException {
		// The clock starts at the wall time, so times the game reads and stores fall on today.
		SystemClock.setCurrentTimeMillis(new Date().getTime());
		// The phone has a card, and the platform's file server serves the ad's icon and package.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PlatformFileServer server = new PlatformFileServer();
		// reportNetwork reads this same property to derive the gateway address.
		System.setProperty(AppUtil.SERVER_PROPERTY, server.address());
		launch();
		// Doubled or trailing commas give empty actions, which are skipped.
		for (String action : System.getProperty("actions", DEFAULT_ACTIONS).split(",")) {
			if (action.trim().length() > 0) {
				act(action.trim());
			}
		}
	}

	/** Launches LogActivity and lets the splash run until it has handed over to the next screen. */
	void launch() {
		// MediaPlayer plays any sound the game names (Robolectric knows no media by itself), each
		// one long track: a looping track that ends makes Robolectric's player post its end again
		// and again without the clock moving.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(36000000, 0));
		// The sensor is added before the first activity exists, so the game finds an accelerometer
		// when it looks for one.
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		show(Robolectric.buildActivity(LogActivity.class).setup());
		print("launch");
		// 4000 ms of clock is the time given to the splash to hand over.
		waitFor(4000);
		print("splash done");
		if (activity() instanceof MediaPlay) {
			// The first start plays the tutorial, whose video names no resource: Robolectric never
			// reports that error, so it goes to the error listener the game set, as on a device.
			VideoView video = (VideoView) activity().findViewById(R.id.LinearLayout01);
			((ShadowVideoView) Shadow.extract(video)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			settle();
			print("tutorial done");
		}
	}

	/** Plays one action and prints the screen afterwards. */
	void act(String action) {
		// Only touch, key, frames, tilt and lane read parts; click takes the whole rest, since a
		// view's text may contain ':'.
		String[] parts = action.split(":");
		String kind = parts[0];
		if (kind.equals("click")) {
			// "click:" is 6 characters, so the name starts at index 6.
			click(action.substring(6));
		} else if (kind.equals("touch")) {
			touch(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
		} else if (kind.equals("key")) {
			key(Integer.parseInt(parts[1]));
		} else if (kind.equals("frames")) {
			drawFrames(Integer.parseInt(parts[1]));
		} else if (kind.equals("wait")) {
			live(Long.parseLong(parts[1]));
		} else if (kind.equals("notification")) {
			openNewestNotification();
		} else if (kind.equals("tilt")) {
			tilt(Float.parseFloat(parts[1]));
		} else if (kind.equals("lane")) {
			float lane = Float.parseFloat(parts[1]);
			// The lane stays fixed and done never comes, so exactly N frames are drawn.
			driveUntil(() -> false, Integer.parseInt(parts[2]), () -> lane);
		} else {
			throw new IllegalArgumentException("unknown action " + action);
		}
		print(action);
	}

	Activity activity() {
		return current.get();
	}

	void click(String name) {
		View view = findView(name);
		if (view == null) {
			throw new IllegalArgumentException("nothing to click named " + name + " on " + activity().getClass().getSimpleName());
		}
		view.performClick();
		settle();
	}

	/** A view of the showing dialog, else of the activity, found by id name or by its text. */
	View findView(String name) {
		Dialog dialog = showingDialog();
		View found = null;
		if (dialog != null && dialog.getWindow() != null) {
			found = findView(dialog.getWindow().getDecorView(), name);
		}
		if (found == null) {
			found = findView(activity().getWindow().getDecorView(), name);
		}
		return found;
	}

	View findView(View view, String name) {
		// getIdentifier gives 0 for an unknown name, and then only a text match can find the view.
		int id = activity().getResources().getIdentifier(name, "id", activity().getPackageName());
		if (id != 0 && view.findViewById(id) != null) {
			return view.findViewById(id);
		}
		// A text match must be shown, so a hidden view with the same text is passed over; an id
		// match is taken whether shown or not.
		if (view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = findView(group.getChildAt(i), name);
				if (child != null) {
					return child;
				}
			}
		}
		return null;
	}

	/** A touch (down and up) at x, y of the 800x480 game view, then one frame. */
	void touch(float x, float y) {
		GameView view = gameView();
		if (view == null) {
			throw new IllegalStateException("no game view on " + activity().getClass().getSimpleName());
		}
		// Down and up share one down time, the up one frame later; coordinates are pixels of the
		// 800x480 surface.
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now + FRAME_MS, MotionEvent.ACTION_UP, x, y, 0));
		drawFrames(1);
	}

	void key(int code) {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		settle();
	}

	/**
	 * Draws n frames through the game's renderer, the clock advancing one frame each time. The
	 * first frame of a GL screen creates and sizes its surface.
	 */
	void drawFrames(int n) {
		for (int i = 0; i < n; i++) {
			GLSurfaceView.Renderer frameRenderer = renderer();
			// With no GL screen the clock still moves a frame, so the game's timers and posted
			// work keep running.
			if (frameRenderer == null) {
				waitFor(frameMs);
				continue;
			}
			frameRenderer.onDrawFrame(gl);
			frames++;
			waitFor(frameMs);
		}
	}

	/** Opens the newest notification, as a tap on it in the phone's notification list does. */
	void openNewestNotification() {
		Notification newest = null;
		for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
			// With equal times, ">=" makes the later one in the list win.
			if (newest == null || notification.when >= newest.when) {
				newest = notification;
			}
		}
		try {
			newest.contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		settle();
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Tilts the phone so the game steers by the given angle (positive to the right). */
	void tilt(float steer) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {0f, steer / 15f, 0f}).build());
	}

	/**
	 * Draws frames until done, at most maxFrames, tilting each frame to hold the race car in the
	 * lane (chosen anew each frame), or clear of a rival alongside: the wanted heading grows with
	 * the distance to the lane. Off a race it only draws. Returns whether done came.
	 */
	boolean driveUntil(BooleanSupplier done, int maxFrames, DoubleSupplier lane) {
		for (int i = 0; i < maxFrames; i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			Car car = RaceScene.playerCar;
			if (GameView.gameMode == 2 && car != null) {
				float target = (float) lane.getAsDouble();
				// A rival alongside is steered clear of, to the side away from it.
				for (Car rival : RaceScene.carList) {
					// A rival within one track index and under 1.2 across counts as alongside; if
					// several do, the last one in carList decides the target.
					if (Math.abs(rival.trackIndex - car.trackIndex) <= 1 && Math.abs(rival.posX - car.posX) < 1.2f) {
						// The target moves 1.5 away from the rival, kept within -2.2 to 2.2: a car
						// at 1.0 with a rival at 0.5 aims at 2.2, not 2.5.
						target = Math.max(-2.2f, Math.min(2.2f, car.posX + (car.posX < rival.posX ? -1.5f : 1.5f)));
					}
				}
				// At 1.0 from the lane the wanted heading is 15; tilting by twice the gap between
				// progress and heading turns the car towards it.
				float heading = 15f * (car.posX - target);
				// The tilt is capped at 25 either way: with progress 0 and heading 15 the raw -30
				// becomes -25.
				tilt(Math.max(-25f, Math.min(25f, 2f * (car.progress - heading))));
			}
			drawFrames(1);
		}
		// done is checked once more after the last frame, so a done that comes with that frame
		// still counts.
		return done.getAsBoolean();
	}

	GameView gameView() {
		ViewGroup content = (ViewGroup) activity().findViewById(android.R.id.content);
		// The GameView must be the first child of the content view, as setContentView(gameView)
		// leaves it.
		if (content != null && content.getChildCount() > 0 && content.getChildAt(0) instanceof GameView) {
			return (GameView) content.getChildAt(0);
		}
		return null;
	}

	/** The current GL screen's renderer, its surface created and sized on first use. */
	GLSurfaceView.Renderer renderer() {
		GameView view = gameView();
		if (view == null) {
			renderer = null;
			return null;
		}
		GLSurfaceView.Renderer viewRenderer = rendererOf(view);
		// A different renderer means a new GL screen: it gets surface created and sized once,
		// before its first frame, as GLSurfaceView does.
		if (viewRenderer != renderer) {
			renderer = viewRenderer;
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, SURFACE_WIDTH, SURFACE_HEIGHT);
		}
		return renderer;
	}

	/** GLSurfaceView keeps the renderer handed to setRenderer in its private mRenderer. */
	static GLSurfaceView.Renderer rendererOf(GLSurfaceView view) {
		try {
			// A platform whose GLSurfaceView has no field of this name ends here with
			// IllegalStateException.
			Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
			field.setAccessible(true);
			return (GLSurfaceView.Renderer) field.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the clock run ms milliseconds, following every activity started meanwhile. */
	void waitFor(long ms) {
		// The clock moves in steps of at most 100 ms, each followed by follow, so an activity
		// started midway is shown within one step.
		long step = Math.min(ms, 100);
		for (long done = 0; done < ms; done += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			follow();
		}
	}

	/**
	 * Lets real time pass, ms milliseconds, and the clock with it, as on a device: a GL screen
	 * draws its frames on a thread of its own, one at most each frameMs, while the main thread runs
	 * what falls due, also during a long frame (such as the one that builds a race).
	 */
	void live(long ms) {
		long start = System.nanoTime();
		for (long passed = 0; passed < ms; ) {
			// Before launch there is no activity to find a renderer on.
			GLSurfaceView.Renderer frameRenderer = current != null ? renderer() : null;
			// The frame's exception is carried to the main thread and rethrown there, so the test
			// fails on it rather than the frame thread dying quietly.
			RuntimeException[] failed = new RuntimeException[1];
			// Drawing on a thread of its own leaves the main looper running, so a frame waiting on
			// work posted to the main thread can finish.
			Thread frame = new Thread(() -> {
				try {
					if (frameRenderer != null) {
						frameRenderer.onDrawFrame(gl);
					}
				} catch (RuntimeException e) {
					failed[0] = e;
				}
			});
			frame.start();
			// The loop ends only when the frame is done and a full frameMs has passed since it
			// began, so frames never come faster than one per frameMs.
			for (long frameStart = passed; frame.isAlive() || passed < frameStart + frameMs; ) {
				try {
					// While the frame is drawn the main thread keeps up each millisecond; after it, the
					// rest of the frame passes at once.
					Thread.sleep(frame.isAlive() ? 1 : Math.max(1, frameStart + frameMs - passed));
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				// The clock moves by the real milliseconds that passed, so it keeps pace with real
				// time however long a frame takes.
				long now = (System.nanoTime() - start) / 1000000;
				waitFor(now - passed);
				passed = now;
			}
			if (failed[0] != null) {
				throw failed[0];
			}
			frames += frameRenderer != null ? 1 : 0;
		}
	}

	/** Runs what is due now and follows the activities it starts. */
	void settle() {
		// idle runs only what is due now; the clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	/**
	 * Creates and shows every activity the current one has started, the way the system would: the
	 * newest becomes current, and a finished one is paused, stopped and destroyed. A started
	 * service is created and started; an activity intent naming no class goes to another app.
	 */
	void follow() {
		// The broadcasts are delivered before the activities are followed, so a screen waiting for
		// the hotspot or the network sees them.
		reportHotspot();
		reportNetwork();
		boolean moved = true;
		// Repeats until nothing changes, since an activity or service shown here may start another
		// or finish.
		while (moved) {
			moved = false;
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null) {
				Robolectric.buildService(serviceClass(service), service).create().startCommand(0, ++serviceStarts);
				moved = true;
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// An intent with no component is not launched; it is only recorded for the test to
			// check.
			if (next != null && next.getComponent() == null) {
				toOtherApps.add(next);
				System.out.println("   to another app: " + next);
				moved = true;
			} else if (next != null) {
				show(Robolectric.buildActivity(activityClass(next), next).setup());
				moved = true;
			}
			// Iterates over a copy, because finished controllers are removed from started inside
			// the loop.
			for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(started)) {
				// An activity already destroyed is not driven through pause, stop and destroy a
				// second time.
				if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
					controller.pause().stop().destroy();
					started.remove(controller);
					moved = true;
				}
			}
			// When all activities have finished, current stays on the last one so print still has
			// an activity.
			if (!started.contains(current) && !started.isEmpty()) {
				current = started.get(started.size() - 1);
			}
		}
	}

	/** A hotspot the game asked for is reported up, as the phone's AP-state broadcast does. */
	void reportHotspot() {
		WifiConfiguration asked = ((WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE)).getWifiApConfiguration();
		// Compared by reference: the same configuration is reported once, and a new configuration
		// object is reported again.
		if (asked != null && asked != hotspotUp) {
			hotspotUp = asked;
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
					.putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_ENABLED));
			// Delivers the broadcast now, not at the next clock step.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The phone is next to a phone hosting the game: its scan lists the game's open network, and
	 * once the game asks to join that network the phone is on it, its DHCP gateway the host of
	 * game.server, as the network-state broadcast reports.
	 */
	void reportNetwork() {
		ShadowWifiManager wifi = shadowOf((WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE));
		ScanResult hostNetwork = new ScanResult();
		// The scan result is set again on every call, so a scan at any time lists the game's
		// network.
		hostNetwork.SSID = GameConfig.sdkPrefix;
		wifi.setScanResults(Collections.singletonList(hostNetwork));
		Pair<Integer, Boolean> asked = wifi.getLastEnabledNetwork();
		// WifiConfiguration stores an SSID in double quotes, so only a request to join the game's
		// network is answered, and only once.
		if (asked == null || asked == networkJoined
				|| !wifi.getWifiConfiguration(asked.first).SSID.equals("\"" + hostNetwork.SSID + "\"")) {
			return;
		}
		networkJoined = asked;
		DhcpInfo dhcp = new DhcpInfo();
		try {
			byte[] host = InetAddress.getByName(URI.create("http://" + System.getProperty(AppUtil.SERVER_PROPERTY)).getHost()).getAddress();
			dhcp.gateway = (host[0] & 0xff) | (host[1] & 0xff) << 8 | (host[2] & 0xff) << 16 | (host[3] & 0xff) << 24;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		wifi.setDhcpInfo(dhcp);
		wifi.setConnectionInfo(new WifiInfo.Builder().setSsid(hostNetwork.SSID.getBytes()).setNetworkId(asked.first).build());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void show(ActivityController<? extends Activity> controller) {
		// A finishing activity is not paused here; follow destroys it instead.
		if (current != null && started.contains(current) && !current.get().isFinishing()) {
			current.pause().stop();
		}
		started.add(controller);
		current = controller;
		// Cleared so the new screen's renderer gets its surface calls before its first frame.
		renderer = null;
		// Runs what the new activity's setup posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Service> serviceClass(Intent intent) {
		try {
			return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(Intent intent) {
		if (intent.getComponent() == null) {
			// follow sends intents with no component elsewhere, so this is reached only from other
			// callers.
			throw new IllegalStateException("the game started an implicit intent: " + intent);
		}
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The newest dialog still showing, the one on top. */
	static Dialog showingDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Dialogs are listed in the order shown, so the newest showing one is the last showing in
		// the list.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Prints the screen: activity, visible texts, the showing dialog, new toasts, GL state. */
	void print(String step) {
		StringBuilder out = new StringBuilder();
		out.append("== ").append(step).append(" -> ").append(activity().getClass().getSimpleName());
		List<String> texts = new ArrayList<String>();
		collectTexts(activity().getWindow().getDecorView(), texts);
		if (!texts.isEmpty()) {
			out.append("\n   texts: ").append(texts);
		}
		Dialog dialog = showingDialog();
		if (dialog != null) {
			List<String> dialogTexts = new ArrayList<String>();
			if (dialog instanceof AlertDialog) {
				CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
				CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
				if (title != null && title.length() > 0) {
					dialogTexts.add(title.toString());
				}
				if (message != null && message.length() > 0) {
					dialogTexts.add(message.toString());
				}
			}
			collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
			out.append("\n   dialog ").append(dialog.getClass().getSimpleName()).append(": ").append(dialogTexts);
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = toastsSeen; i < toasts.size(); i++) {
			out.append("\n   toast: ").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(i)), "text"));
		}
		toastsSeen = toasts.size();
		for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
			CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
			String shown = title + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
			// Notifications without a title are left out.
			if (title != null && notificationsSeen.add(shown)) {
				out.append("\n   notification: ").append(shown);
			}
		}
		if (gameView() != null) {
			out.append("\n   GameView.gameMode=").append(GameView.gameMode)
					.append(" GameMenuScreen.currentState=").append(GameMenuScreen.currentState)
					.append(" frames=").append(frames);
			// gameMode 2 is the race, as in driveUntil.
			if (GameView.gameMode == 2 && RaceScene.playerCar != null) {
				out.append("\n   race: clock=").append(BaseScreen.subPhase).append(':').append(BaseScreen.phase)
						.append(" lap=").append(RaceScene.currentLap + 1).append(" place=").append(RaceScene.playerRank);
				if (RaceScene.crashed) {
					out.append(" result=").append(GameView.resultTitle);
				}
			}
		}
		System.out.println(out);
	}

	static void collectTexts(View view, List<String> texts) {
		// Hidden views and their children are left out; a text already collected is not added
		// twice.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0 && !texts.contains(text.toString())) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
