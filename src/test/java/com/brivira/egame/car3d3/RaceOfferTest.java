package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;

import cn.egame.terminal.paysdk.EgamePay;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.listeners.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The race's offers ask the billing SDK and only a paid answer changes the race; 取消 goes back to
 * the race, the collision offer's 购买 to the menu. The race is entered from the challenge screen
 * with car 0 taken as bought; the race itself is another issue's, so the offers are sent where
 * RaceScene sends them (time running out 16, magnet 23, modification after a loss 2020,
 * collisions 7).
 */
@RunWith(RobolectricTestRunner.class)
public class RaceOfferTest {
	@Test
	public void raceOffersChangeTheRaceOnlyWhenPaid() {
		GameStart game = MenuSteps.openGarage();
		// This is written through PrefsStore before the challenge screen is touched, so car 0
		// counts as bought when the race is entered.
		PrefsStore.putInt("car0", 1);
		game.act("touch:530:40");
		game.act("touch:600:420");
		game.act("frames:2");
		assertEquals("the race runs", 2, GameView.gameMode);
		// The offers' effect is read from GameConfig.cashCounter: the time offer adds to it, and
		// every other check compares against this value.
		int time = GameConfig.cashCounter;

		RaceScene.handler.sendEmptyMessage(16);
		// The offer dialog appears only after the handler message is handled, so the wait comes
		// before each click.
		game.act("wait:16");
		game.act("click:购买");
		assertEquals("unpaid: no extra time", time, GameConfig.cashCounter);
		assertEquals("the race goes on", 1, RaceScene.currentState);

		RaceScene.handler.sendEmptyMessage(23);
		game.act("wait:16");
		// The right button is the dialog's 取消.
		game.act("click:l_alert_dialog_button_right");
		assertEquals(RaceScene.idleState, RaceScene.currentState);
		assertEquals("cancel gives the race its input back", false, RaceScene.lockInput);

		RaceScene.handler.sendEmptyMessage(2020);
		game.act("wait:16");
		game.act("click:购买");
		assertEquals("unpaid: no modification", 0, PrefsStore.getInt("gaizhuang_0", 0));

		// From here on, every billing answer is paid. Nothing in this test sets it back.
		EgamePay.setPaidForTest(true);
		RaceScene.handler.sendEmptyMessage(16);
		game.act("wait:16");
		game.act("click:购买");
		// Exactly 40 more than before: the earlier unpaid attempt added nothing, and this purchase
		// adds only once.
		assertEquals("paid: 40 more seconds, once", time + 40, GameConfig.cashCounter);

		// This offer is sent last because buying it leaves the race for the menu.
		RaceScene.handler.sendEmptyMessage(7);
		game.act("wait:16");
		game.act("click:购买");
		assertEquals("buying after collisions leads to the menu", 3, GameView.gameMode);
	}
}
