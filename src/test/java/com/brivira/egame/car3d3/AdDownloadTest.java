/*
 * Runs the ad's download against a local AdServer, which serves the game's package and counts
 * requests per path, while GameStart drives the game and collects the intents it sends to other
 * apps in toOtherApps. The test taps the ad, makes the first package request fail, and waits for
 * the progress notification and then the install intent. It then taps the finished notification
 * and waits for the same install intent a second time.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.jallatro.sdk.Ad.activity.InstallApkActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad's download: the ad's notification opens the download of the advertised game, its
 * progress shows in a notification of its own, a download that breaks off is retried once, and
 * the finished package is offered for install, again from the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
	final AdServer files;

	public AdDownloadTest() throws Exception {
		files = new AdServer().serveTheGame();
	}

	@After
	public void stopServing() {
		files.stop();
	}

	@Test
	public void theAdsGameIsDownloadedThenOfferedForInstall() throws Exception {
		GameStart game = new GameStart();
		NotificationManager notifications = AdServer.tapTheAd(game);

		// AdServer answers 503 to the first package request only, so the count of 2 checked below
		// means exactly one retry; it must be set before the tap that starts the download.
		files.packageFailures = 1;
		shadowOf(notifications).getNotification(R.drawable.ic_launcher).contentIntent.send();
		// waitUntil lets the game's clock and threads run for up to 20 seconds, failing with this
		// text on timeout.
		AdServer.waitUntil(game, "the download shows its progress",
				() -> shadowOf(notifications).getNotification(R.layout.download_notification_layout) != null);
		assertEquals(R.layout.download_notification_layout, shadowOf(notifications)
				.getNotification(R.layout.download_notification_layout).contentView.getLayoutId());
		AdServer.waitUntil(game, "the installer opens", () -> !game.toOtherApps.isEmpty());

		assertEquals("one retry after the broken download", 2, files.requests(AdServer.PACKAGE));
		Intent install = game.toOtherApps.get(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File downloaded = new File(install.getData().getPath());
		assertArrayEquals(files.gamePackage, Files.readAllBytes(downloaded.toPath()));

		// The finished notification is looked up under the same layout id as the progress one, so
		// it has replaced it.
		Notification done = shadowOf(notifications).getNotification(R.layout.download_notification_layout);
		assertEquals("下载完毕,点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		done.contentIntent.send();
		game.settle();
		assertEquals(InstallApkActivity.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
		// The second tap goes through InstallApkActivity, which sends a second install intent for
		// the same file.
		AdServer.waitUntil(game, "the installer opens again", () -> game.toOtherApps.size() == 2);
		assertEquals(install.getData(), game.toOtherApps.get(1).getData());
	}
}
