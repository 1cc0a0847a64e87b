package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.car3d3view.index;
import com.brivira.egame.car3d3.listeners.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The way into a game: the splash hands over to the home screen, 单机 opens the game activity, and
 * once its frames are drawn the menu shows the garage (menu state 4).
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerStartTest {
	@Test
	public void singlePlayerOpensTheGarageMenu() {
		GameStart game = new GameStart();
		game.launch();
		assertTrue("the splash hands over to the home screen", game.activity() instanceof index);

		game.act("click:index_danji");
		// Thirty frames let the renderer load and draw the menu.
		game.act("frames:30");

		assertTrue("单机 opens the game activity", game.activity() instanceof Moto3DActivity);
		assertEquals("the renderer has loaded and draws the menu", 3, GameView.gameMode);
		assertEquals("the menu opens on the garage", 4, GameMenuScreen.currentState);
	}
}
