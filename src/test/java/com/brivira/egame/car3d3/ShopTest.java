/*
 * Opens the garage's shop and the boost purchase panel, pushes the quantity past both of its
 * bounds, and buys one boost. It checks the coins taken, the boost count and that the panel
 * closes. With a chest stocked, it then opens the chest's dialog, closes it, and opens the coins'
 * exchange dialog.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.dialog.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop: boost's panel opens, its quantity stays within 1..50, buying takes the coins and adds
 * the boosts; the chest opens the open-box dialog and the coins the exchange dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Test
	public void itemsAreBoughtAndTheChestAndExchangeOpenTheirDialogs() {
		GameStart game = MenuSteps.openGarage();
		int boosts = PrefsStore.getInt("boost_num", 0);
		// The first touch opens the shop tab and the second opens boost's panel (buyType 0).
		game.act("touch:300:40");
		game.act("touch:90:200");
		assertTrue("boost's panel is open", GameMenuScreen.buyPanelOpen);
		assertEquals(0, GameMenuScreen.buyType);

		// Enough plus taps to reach the cap; any taps past it must leave 50.
		for (int i = 0; i < 41; i++) {
			game.touch(520, 220);
		}
		assertEquals("the quantity stops at 50", 50, GameView.scene.buyCount);
		// Fifty minus taps are more than enough to go from 50 down to the floor.
		for (int i = 0; i < 50; i++) {
			game.touch(400, 220);
		}
		assertEquals("the quantity stops at 1", 1, GameView.scene.buyCount);

		game.act("touch:280:370");
		game.act("click:确定购买");
		// After one boost at 50000 the money reads 200000, so the garage starts with 250000 coins.
		assertEquals("one boost costs 50000", 200000, PrefsStore.getMoney());
		assertEquals("the boost is added", boosts + 1, PrefsStore.getInt("boost_num", 0));
		assertFalse("the panel is closed", GameMenuScreen.buyPanelOpen);

		// One chest in stock gives the chest button something to open.
		PrefsStore.putInt("baoxiang_num", 1);
		game.act("touch:550:200");
		assertNotNull("the chest asks to open", game.findView("开启"));
		// The dialog is closed first so the next touch reaches the coins button.
		game.act("click:l_alert_dialog_button_right");
		game.act("touch:700:200");
		assertTrue("the coins open the exchange", GameStart.showingDialog() instanceof PayDialog);
	}
}
