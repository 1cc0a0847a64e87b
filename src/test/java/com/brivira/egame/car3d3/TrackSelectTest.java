/*
 * Drives the garage menu through screen taps into track select (menu state 10), steps through
 * tracks with the arrows and slots, checks that a locked track opens the unlock-all dialog without
 * starting a race, and then starts a race from an open track. Taps act on the shared static menu
 * state.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.listeners.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The track select: the arrows and slots choose a track, a locked one asks to unlock all tracks,
 * and a second tap on an open one's slot starts its race.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackSelectTest {
	@Test
	public void lockedTrackAsksToUnlockAndOpenTrackStartsTheRace() {
		GameStart game = MenuSteps.openGarage();
		game.act("touch:600:440");
		game.act("click:确定解锁");
		game.act("touch:400:40");
		assertEquals(10, GameMenuScreen.currentState);

		game.act("touch:760:400");
		game.act("touch:760:400");
		assertEquals("the right arrow moves two tracks on", 2, CarTables.currentStage);
		// Four more right taps followed by four left taps leave the highlight on stageOffset +
		// stageSelect = 2, not at the end of the list.
		for (int press = 0; press < 4; press++) {
			game.act("touch:760:400");
		}
		for (int press = 0; press < 4; press++) {
			game.act("touch:40:400");
		}
		assertEquals("back from track 6, track 2 is the highlighted slot", 2,
				GameMenuScreen.stageOffset + GameMenuScreen.stageSelect);
		game.act("touch:500:200");
		assertEquals("track 2 is locked", "全部关卡解锁",
				shadowOf((AlertDialog) GameStart.showingDialog()).getTitle().toString());
		assertEquals("no race starts", 3, GameView.gameMode);

		// Two more left taps, then taps on slots further left, bring the view back to the first
		// slot.
		game.act("touch:40:400");
		game.act("touch:40:400");
		game.act("touch:320:400");
		game.act("touch:170:400");
		assertEquals("the first slot chooses track 0", 0, CarTables.currentStage);
		assertEquals(3, GameView.gameMode);
		// The first tap on a slot only selects it; a second tap on the same slot starts the race.
		game.act("touch:170:400");
		assertEquals("a second tap starts the race", 2, GameView.gameMode);
		assertEquals("with track 0's map", CarTables.stageMapIds[0], CarTables.mapId);
	}
}
