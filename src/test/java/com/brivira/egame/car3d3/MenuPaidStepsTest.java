package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;

import cn.egame.terminal.paysdk.EgamePay;

import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.listeners.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu's paid steps ask the billing SDK, and only a paid answer changes the game: the car
 * modification (pay_gz), unlocking all tracks (game_jh) and the gold race ticket (message 23).
 * The pay-info check at the start finds no server (127.0.0.1) and grants nothing.
 * Car 0 is taken as bought (buying it is the garage's own flow).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPaidStepsTest {
	@Test
	public void paidStepsChangeTheGameOnlyWhenPaid() {
		GameStart game = MenuSteps.openGarage();
		PrefsStore.putInt("car0", 1);
		int coins = PrefsStore.getMoney();
		// The check runs apart from the test's own steps, so it is awaited before its result is
		// read.
		PurchaseSteps.awaitTrue("the pay-info check has asked", () -> PrefsStore.getInt("getPayinfi", 0) == 21098);
		assertEquals("no pay-info server: nothing granted", -1, PrefsStore.getInt("unlockedtracks", -1));

		game.act("touch:430:240");
		assertEquals("modify opens the modification screen", 18, GameMenuScreen.currentState);
		game.act("touch:700:450");
		assertEquals("unpaid: no modification", 0, PrefsStore.getInt("gaizhuang_0", 0));
		// From here the billing SDK answers paid, until it is set back below.
		EgamePay.setPaidForTest(true);
		game.act("touch:700:450");
		assertEquals("paid: one modification", 1, PrefsStore.getInt("gaizhuang_0", 0));
		// Set back to unpaid so that the next paid step first meets a refusal.
		EgamePay.setPaidForTest(false);

		game.act("touch:700:40");
		game.act("touch:400:40");
		game.act("touch:760:400");
		game.act("touch:760:400");
		game.act("touch:500:200");
		game.act("click:购买");
		assertEquals("unpaid: the tracks stay locked", 1, CarTables.maxStage);
		EgamePay.setPaidForTest(true);
		PurchaseSteps.pause(2100);
		game.act("touch:500:200");
		game.act("click:购买");
		assertEquals("paid: every track open", 1000, CarTables.maxStage);
		// The paid unlock also adds 50000 to the coins counted before any purchase.
		assertEquals("and 50000 coins", coins + 50000, PrefsStore.getMoney());

		// The gold race was raced less than six hours ago: its track asks for a ticket.
		PrefsStore.putLong("sd_gold_time", System.currentTimeMillis());
		EgamePay.setPaidForTest(false);
		game.act("touch:300:400");
		game.act("touch:300:400");
		game.act("click:购买");
		// Game mode 3 is still the menu; 2 means a race is running.
		assertEquals("unpaid: still in the menu", 3, GameView.gameMode);
		EgamePay.setPaidForTest(true);
		game.act("touch:300:400");
		game.act("click:购买");
		assertEquals("paid: the gold race starts", 2, GameView.gameMode);
		assertEquals(CarTables.typeGold, CarTables.gameType);
	}
}
