package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;

import cn.egame.terminal.paysdk.EgamePay;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop's coin exchange: a package asks the billing SDK for its price; unpaid leaves the coins
 * as they were and says so, paid adds the package's coins once. Its privilege button offers the
 * package that lifts the paid total to the chosen tier.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinPackageTest {
	@Test
	public void aPackageIsGrantedOnlyWhenPaid() {
		GameStart game = MenuSteps.openGarage();
		game.act("touch:300:40");
		int coins = PrefsStore.getMoney();

		game.act("touch:700:200");
		game.act("click:btn_2");
		game.act("click:购买");
		assertEquals("unpaid: the coins stay", coins, PrefsStore.getMoney());
		// With no paid result, the coins stay and this network message is shown.
		assertEquals("抱歉，需要联网正常才能支付，请先检查网络状态是否正常。", ShadowToast.getTextOfLatestToast());

		EgamePay.setPaidForTest(true);
		PurchaseSteps.pause(3100);
		game.act("touch:700:200");
		game.act("click:btn_2");
		game.act("click:购买");
		game.act("frames:2");
		// 155万 is 1,550,000; the first recharge doubles it to 3,100,000.
		assertEquals("paid: 155万 coins, doubled on the first recharge", coins + 3100000, PrefsStore.getMoney());
		// payTotal counts yuan paid: 6 for this package.
		assertEquals(6, GameConfig.payTotal);

		// 15 yuan of privilege with 6 paid: the 9 missing buy the 15 yuan package (410万).
		PurchaseSteps.pause(3100);
		game.act("touch:700:200");
		game.act("click:pay_about");
		game.act("click:lv3cz");
		game.act("click:购买");
		game.act("click:立即购买");
		// Not a first recharge, so 410万 is not doubled; payTotal goes 6 + 15 = 21.
		assertEquals(21, GameConfig.payTotal);
		assertEquals(coins + 3100000 + 4100000, PrefsStore.getMoney());
	}
}
