package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ads and the game's activities are on two servers of the platform: once the game has set up
 * its activities' server, the ad's download still goes to the ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServerAddressTest {
	final AdServer adServer;
	final AdServer activityServer;

	public AdServerAddressTest() throws Exception {
		adServer = new AdServer().serveTheGame();
		// Not serving yet: when the ad is tapped, the game's addresses still point at adServer.
		activityServer = new AdServer();
	}

	@After
	public void stopServing() {
		adServer.stop();
		activityServer.stop();
	}

	@Test
	public void theAdsDownloadStaysOnTheAdServer() throws Exception {
		GameStart game = new GameStart();
		NotificationManager notifications = AdServer.tapTheAd(game);

		// From here the server property points at the second server, as when the game sets up its
		// activities.
		activityServer.serveTheGame();
		game.act("click:index_danji");
		assertTrue("the game has set up its activities", game.activity() instanceof Moto3DActivity);
		shadowOf(notifications).getNotification(R.drawable.ic_launcher).contentIntent.send();
		AdServer.waitUntil(game, "the installer opens", () -> !game.toOtherApps.isEmpty());

		// All package requests stayed on adServer: the download kept the address it started with.
		assertEquals(1, adServer.requests(AdServer.PACKAGE));
		assertEquals(0, activityServer.requests(AdServer.PACKAGE));
	}
}
