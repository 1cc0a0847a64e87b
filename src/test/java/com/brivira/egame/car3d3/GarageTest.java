package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The garage: an unowned car is bought with coins through the unlock dialog, a car too dear
 * opens the shortage dialog, the arrows and the strip pick cars, repair takes the coins of the
 * wear tier and clears the wear, modify opens 18, and an owned car goes on to the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {
	@Test
	public void carsArePickedBoughtRepairedAndModified() {
		GameStart game = MenuSteps.openGarage();

		// The buy spot on the garage screen. Car 0 is unowned, and the 250000 starting coins cover
		// its 200000.
		game.act("touch:600:440");
		// The dialog's context wraps the Activity, so unwrapping it once must give the Activity
		// itself.
		assertSame("the unlock dialog is built on the Activity", game.activity(),
				((ContextWrapper) GameStart.showingDialog().getContext()).getBaseContext());
		game.act("click:确定解锁");
		assertEquals("car 0 is owned", 1, PrefsStore.getInt("car0", -1));
		assertEquals("it cost 200000 of the 250000 coins", 50000, PrefsStore.getMoney());

		game.act("touch:760:100");
		assertEquals("the right arrow picks the next car", 1, RaceScene.carIndex);
		game.act("touch:600:440");
		assertNotNull("car 1 costs more than the coins: the shortage dialog", game.findView("立即购买"));
		// The shortage dialog's right button closes it without buying.
		game.act("click:l_alert_dialog_button_right");
		assertTrue("car 1 stays unowned", PrefsStore.getInt("car1", -1) <= 0);
		game.act("touch:180:140");
		assertEquals("the strip's first column picks car 0", 0, RaceScene.carIndex);

		// Wear 150 falls in the 101-200 tier. 600000 coins minus that tier's 500000 leaves 100000.
		PrefsStore.putInt("abrade_car0", 150);
		PrefsStore.putInt("money", 600000);
		game.act("touch:300:240");
		game.act("click:是");
		assertEquals("repair clears the wear", 0, PrefsStore.getInt("abrade_car0", -1));
		assertEquals("wear 101-200 costs 500000", 100000, PrefsStore.getMoney());

		game.act("touch:430:240");
		assertEquals("modify opens the modification screen", 18, GameMenuScreen.currentState);
		// Leave the modification screen first, so that the buy spot acts on an owned car.
		game.act("touch:700:40");
		game.act("touch:600:440");
		assertEquals("an owned car goes on to the shop", 88, GameMenuScreen.currentState);
	}
}
