/*
 * Walks one game from the garage through the main menu's screens with scripted taps, reading
 * GameMenuScreen.currentState after each step. Each toggle is then checked against the stored
 * preferences and against the icon names that the static uiSpriteNames table holds for the current
 * state. All steps share one game, so saved values and the current screen carry over and the taps
 * must stay in this order.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main menu and the screens under it: about and help with their back, the options and sound
 * options toggling, showing and saving each value under one name, and the mode select.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOptionsTest {
	@Test
	public void mainMenuScreensOptionsAndModes() {
		GameStart game = MenuSteps.openGarage();
		game.act("touch:90:440");
		assertEquals("the garage's back opens the main menu", 1, GameMenuScreen.currentState);
		game.act("touch:605:30");
		assertEquals("about", 5, GameMenuScreen.currentState);
		game.act("touch:90:440");
		game.act("touch:750:30");
		assertEquals("help", 55, GameMenuScreen.currentState);
		game.act("touch:90:440");
		assertEquals(1, GameMenuScreen.currentState);

		game.act("touch:680:290");
		assertEquals("options", 6, GameMenuScreen.currentState);
		game.act("touch:200:140");
		assertEquals("sound options", 14, GameMenuScreen.currentState);
		// The point that opened the sound options now hits their first row; one tap on each of the
		// three rows is expected to turn that setting off.
		game.act("touch:200:140");
		game.act("touch:200:230");
		game.act("touch:200:290");
		assertFalse(PrefsStore.getBoolean("soundOn", true));
		assertFalse(PrefsStore.getBoolean("musicOn", true));
		assertFalse(PrefsStore.getBoolean("vibrate", true));
		// Only the first three names of state 14's row are compared, and each switches to its
		// _close form.
		assertArrayEquals(new String[] { "ui_sound_close", "ui_music_close", "ui_vibration_close" },
				Arrays.copyOf(icons(14), 3));

		game.act("touch:90:440");
		assertEquals("back to the options", 6, GameMenuScreen.currentState);
		// The low-end value is read before its toggle because the test does not fix its starting
		// value; the check below passes the old value as the default, so a missing key also fails.
		boolean lowEnd = PrefsStore.getBoolean("lowEnd", true);
		game.act("touch:200:230");
		game.act("touch:200:290");
		game.act("touch:200:380");
		assertTrue(PrefsStore.getBoolean("cockpitView", false));
		assertEquals(1, PrefsStore.getInt("controlMode", 0));
		assertEquals(!lowEnd, PrefsStore.getBoolean("lowEnd", lowEnd));
		// Entries 1 and 2 of the options screen's names follow the cockpit view and control mode
		// just stored.
		assertEquals("ui_view_front", icons(6)[1]);
		assertEquals("ui_touch", icons(6)[2]);

		game.act("touch:90:440");
		game.act("touch:680:210");
		assertEquals("mode select", 7, GameMenuScreen.currentState);
		game.act("touch:400:200");
		assertEquals("the chase mode is chosen", 1, CarTables.scoringMode);
		assertEquals("and the garage opens", 4, GameMenuScreen.currentState);
	}

	private static String[] icons(int state) {
		// Reads the private static table by reflection and indexes it by the state number, so it
		// needs at least state + 1 rows (15 for state 14).
		String[][] names = ReflectionHelpers.getStaticField(GameMenuScreen.class, "uiSpriteNames");
		return names[state];
	}
}
