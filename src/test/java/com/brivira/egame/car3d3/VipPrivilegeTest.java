package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.egame.terminal.paysdk.EgamePay;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The membership offer (会员特权): 是 opens the privilege dialog on the next tier with its price,
 * 购买 asks the billing SDK for that tier's package, and only a paid answer raises the tier.
 * The task screen's member panel sends the offer (message 4); the task list is the tasks' issue,
 * so the test sends the message where that panel does.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPrivilegeTest {
	@Test
	public void theMembershipOfferRaisesTheTierOnlyWhenPaid() {
		GameStart game = MenuSteps.openGarage();
		int coins = PrefsStore.getMoney();

		GameMenuScreen.handler.sendEmptyMessage(4);
		// Give the handler time to show the offer before 是 is clicked.
		game.act("wait:16");
		game.act("click:是");
		assertEquals("2Rmb", ((TextView) game.findView("nlv1")).getText().toString());
		assertEquals("15Rmb", ((TextView) game.findView("nlv3")).getText().toString());
		// The billing stub answers failed by default, so the tier stays -1 and coins are
		// unchanged.
		game.act("click:购买");
		assertEquals("unpaid: no tier", -1, GameConfig.payTier);
		assertEquals(coins, PrefsStore.getMoney());

		// From here pay answers paid; the answer is posted to the UI thread once pay has returned.
		EgamePay.setPaidForTest(true);
		GameMenuScreen.handler.sendEmptyMessage(4);
		game.act("wait:16");
		game.act("click:是");
		game.act("click:购买");
		assertEquals("paid: the first tier", 0, GameConfig.payTier);
		// 2 matches the first tier's 2Rmb price shown on nlv1.
		assertEquals(2, PrefsStore.getInt("pay_rmb", 0));
		// 500,000 coins doubled on the first recharge gives +1,000,000.
		assertEquals("50万 coins, doubled on the first recharge", coins + 1000000, PrefsStore.getMoney());
		assertTrue(GameStart.showingDialog() == null);
	}
}
