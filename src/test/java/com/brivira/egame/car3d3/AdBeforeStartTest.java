package com.brivira.egame.car3d3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.jallatro.sdk.Ad.request.AdNotifier;
import com.pxiaoao.GameClient;
import com.pxiaoao.pojo.AdData;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * An ad whose notification is tapped before the game has run in this process (LogActivity has not
 * set the appID): an ad for a package's address opens the web download, which downloads it, offers
 * the install and reports the click.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBeforeStartTest {
	final AdServer files;

	public AdBeforeStartTest() throws Exception {
		files = new AdServer().serveTheGame();
	}

	@After
	public void stopServing() {
		files.stop();
	}

	@Test
	public void aPackageAdDownloadsAndReportsItsClick() throws Exception {
		GameStart game = new GameStart();
		String server = "http://" + files.address();
		// Shown straight from the notifier with no launch first, so the game has not run in this
		// process.
		AdNotifier.showNotification(RuntimeEnvironment.getApplication(),
				new AdData(2, server + AdServer.PACKAGE, "精品游戏推荐", "点击下载", server + AdServer.ICON));
		NotificationManager notifications = GameStart.notifications();
		// The ad's notification is found under the launcher icon's id; tapping it starts the web
		// download.
		shadowOf(notifications).getNotification(R.drawable.ic_launcher).contentIntent.send();
		AdServer.waitUntil(game, "the installer opens", () -> !game.toOtherApps.isEmpty());

		File downloaded = new File(game.toOtherApps.get(0).getData().getPath());
		// The file is named after the advertised game, 1009.
		assertEquals("1009.apk", downloaded.getName());
		assertArrayEquals(files.gamePackage, Files.readAllBytes(downloaded.toPath()));
		// The click report arrives on its own schedule, so its count is waited for rather than
		// asserted.
		Map<Integer, Integer> clicks = ReflectionHelpers.getStaticField(GameClient.class, "clicksByAd");
		AdServer.waitUntil(game, "the click is reported", () -> Integer.valueOf(1).equals(clicks.get(2)));
	}
}
