/*
 * Drives the menu with taps on the top tab bar and key code 4, Android's Back key, checking
 * GameMenuScreen.currentState after each step. It ends by checking which activity the game is left
 * on.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.car3d3view.index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu's states: the tab bar switches between the screens, Back goes to the garage, and from
 * the garage Back leaves for the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuStatesTest {
	@Test
	public void tabsSwitchScreensAndBackLeadsToTheGarageThenHome() {
		GameStart game = MenuSteps.openGarage();
		assertEquals("the menu opens on the garage", 4, GameMenuScreen.currentState);

		game.act("touch:300:40");
		assertEquals("tab 1 opens the shop", 88, GameMenuScreen.currentState);
		// Back from the shop returns to the garage, not to the previous tab.
		game.act("key:4");
		assertEquals("Back goes to the garage", 4, GameMenuScreen.currentState);

		game.act("touch:400:40");
		assertEquals("tab 2 opens the track select", 10, GameMenuScreen.currentState);
		game.act("touch:530:40");
		assertEquals("tab 3 opens the challenge", 16, GameMenuScreen.currentState);
		game.act("touch:640:40");
		// The drivers state is compared with the class's own constant rather than a literal
		// number.
		assertEquals("tab 4 opens the drivers", GameMenuScreen.driverScreen, GameMenuScreen.currentState);
		game.act("touch:180:40");
		assertEquals("tab 0 opens the garage", 4, GameMenuScreen.currentState);

		game.act("key:4");
		// Leaving the garage replaces the game's activity with index.
		assertTrue("Back in the garage leaves for the home screen", game.activity() instanceof index);
	}
}
