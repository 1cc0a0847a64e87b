package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivira.egame.car3d3.config.CarTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jump screen: after a long run of slow frames the game restarts its activity through jump,
 * and the new one comes back to the menu state, track and car the old one left.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpScreenTest {
	@Test
	public void leavingAfterManySlowSecondsRestartsTheGameWhereItWas() {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_danji");
		// Thirty frames let the game screen load before the power key is pressed.
		game.act("frames:30");
		Activity before = game.activity();
		// the power key pauses with the exit dialog; leaving after few slow seconds keeps the activity
		game.act("key:26");
		game.act("click:退出比赛");
		assertSame(before, game.activity());

		game.act("frames:1");
		// This touch reaches menu state 16, the state the restart must bring back.
		game.act("touch:530:40");
		assertEquals(16, GameMenuScreen.currentState);
		// the car and track last chosen, and more than 55 seconds drawn below 12 frames a second
		RaceScene.carIndex = 2;
		CarTables.currentStage = 3;
		RaceScene.coinCount = 56;
		game.act("key:26");
		game.act("click:退出比赛");

		// This exit finishes the activity and starts a new Moto3DActivity flagged isjump, which
		// restores the saved state, track and car.
		assertTrue(game.activity() instanceof Moto3DActivity);
		assertNotSame("the game activity is a new one", before, game.activity());
		assertTrue("the old one is finished", before.isFinishing());
		assertTrue(game.activity().getIntent().getBooleanExtra("isjump", false));
		assertEquals("the menu state comes back", 16, GameMenuScreen.currentState);
		assertEquals("the track comes back", 3, CarTables.currentStage);
		assertEquals("the car comes back", 2, RaceScene.carIndex);
	}
}
