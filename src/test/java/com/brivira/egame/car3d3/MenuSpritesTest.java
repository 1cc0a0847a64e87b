package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;

import com.brivira.egame.car3d3.data.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Every menu screen a player reaches finds what it draws: the backgrounds, arrays and sprites it
 * uses are loaded and allocated (a missing sprite is logged under "jallatro.error"; a missing
 * array or background throws out of the frame).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSpritesTest {
	/**
	 * Each step is followed by a second of frames, so one walk covers every menu screen, and the
	 * error log is checked once at the end.
	 */
	@Test
	public void everyMenuScreenFindsWhatItDraws() {
		GameStart game = MenuSteps.openGarage();
		// an owned car opens the modification screen; an owned chest is drawn animated in the shop
		PrefsStore.putInt("car0", 1);
		PrefsStore.putInt("baoxiang_num", 1);
		// The walk passes each tab in turn and returns to the garage between detours, so each
		// screen is drawn from the same starting state.
		String[] steps = { "touch:300:40", "touch:90:200", "touch:550:370", "touch:400:40",
				"touch:530:40", "touch:640:40", "touch:180:40", "touch:430:240", "touch:700:40",
				"touch:90:440", "touch:605:30", "touch:90:440", "touch:750:30", "touch:90:440",
				"touch:680:290", "touch:200:140", "touch:90:440", "touch:90:440", "touch:680:210" };
		for (String step : steps) {
			game.act(step);
			// a second of frames, so both halves of every blink are drawn
			game.act("frames:63");
		}
		// Checking the final state first proves that every tap landed; a missed tap would leave
		// the walk elsewhere, and fewer screens would have been drawn.
		assertEquals("the walk ends on the mode select", 7, GameMenuScreen.currentState);
		List<String> missing = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jallatro.error")) {
			missing.add(item.msg);
		}
		// Comparing with an empty list, rather than a count, makes a failure print every missing
		// sprite's message.
		assertEquals(new ArrayList<String>(), missing);
	}
}
