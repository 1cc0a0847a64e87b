package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;

import com.brivira.car3d3view.ShopConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Too few coins to unlock a car: the shortage dialog offers the package that covers the
 * difference, asks the billing SDK for it, and only a paid answer adds the coins. Too few driver
 * certificates: the package bringing them is bought the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortageOfferTest {
	@Test
	public void theShortageOfferAddsCoinsOnlyWhenPaid() {
		GameStart game = MenuSteps.openGarage();
		int coins = PrefsStore.getMoney();

		game.act("touch:330:140");
		game.act("touch:700:450");
		// The message carries the dialog's state, so a failure shows it.
		assertTrue(String.valueOf(GameMenuScreen.confirmDialog.isShowing()), GameMenuScreen.confirmDialog.isShowing());
		game.act("click:立即购买");
		assertEquals("unpaid: the coins stay", coins, PrefsStore.getMoney());
		// An unpaid answer only shows this toast and adds nothing.
		assertEquals("抱歉，需要联网正常才能支付，请先检查网络状态是否正常。", ShadowToast.getTextOfLatestToast());

		EgamePay.setPaidForTest(true);
		game.act("touch:700:450");
		game.act("click:立即购买");
		// 1550000 doubled is 3100000.
		assertEquals("paid: 6 yuan for 155万 coins, doubled on the first recharge", coins + 3100000, PrefsStore.getMoney());

		// Too few certificates to hire driver 2 (15 needed, 6 came with the package): the driver
		// screen's dialog (the drivers' issue) offers the package that brings the 9 missing.
		ShopConfig.selectedIndex = 1;
		GameMenuScreen.showPurchaseDialog("您目前无法招募", "add_cdz2", 1, 15);
		// The first 购买 turns the recruit dialog into the package offer. The second buys it; the
		// answer is still paid.
		game.act("click:购买");
		assertTrue(game.findView("点击“购买”按钮立即获得275万金币，同时可以获得10个赛手证，资费:10元/次，通过手机直接支付，是否购买？") != null);
		game.act("click:购买");
		assertEquals("paid: the driver is hired with the certificates", 0, PrefsStore.getInt("car_driver2", -1));
		// 6 certificates plus the package's 10 make 16. Hiring takes 15, leaving 1.
		assertEquals(1, PrefsStore.getDriverCerts());
		// The package adds 2750000 coins to the earlier total.
		assertEquals(coins + 3100000 + 2750000, PrefsStore.getMoney());
	}
}
