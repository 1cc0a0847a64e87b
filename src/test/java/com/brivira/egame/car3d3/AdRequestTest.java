package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad request: at the start the ad service LogActivity starts and then the home screen each ask
 * the platform for an ad, naming the game's ad position, and each answer reaches the home screen,
 * which fetches the ad's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
	final AdServer files;

	public AdRequestTest() throws Exception {
		files = new AdServer().serveTheGame();
	}

	@After
	public void stopServing() {
		files.stop();
	}

	@Test
	public void theServiceAndTheHomeScreenEachGetAnAd() {
		GameStart game = new GameStart();
		game.launch();

		// Two icon fetches, one for each ad answer: the service's and the home screen's.
		AdServer.waitUntil(game, "both ads' icons are fetched", () -> files.requests(AdServer.ICON) == 2);
		// The second ad comes from the home screen, not from a second start of the service.
		assertEquals("the service ran once", 1, game.serviceStarts);
	}
}
