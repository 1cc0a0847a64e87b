package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The treasure box (开宝箱): the first two opens are free and each grants the drawn prize, the
 * chest animation runs until the prize shows; once the free opens are used, too few coins open
 * the shortage dialog, whose purchase asks the billing SDK. The boxes are taken as won in races.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxTest {
	@Test
	public void theFirstTwoBoxesAreFreeThenCoinsAreNeeded() {
		GameStart game = MenuSteps.openGarage();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460030000000001");
		// Three boxes: after the two free opens 3 − 2 = 1 is left, and the unpaid purchase at the
		// end keeps that 1.
		PrefsStore.putInt("baoxiang_num", 3);
		game.act("touch:300:40");

		for (int open = 1; open <= 2; open++) {
			int coins = PrefsStore.getMoney();
			int items = items();
			game.act("touch:560:200");
			game.act("click:开启");
			// The lambda below can only capture an effectively final local, and open changes each
			// pass.
			final int opened = open;
			// The open completes later; wait until openBoxN counts this pass.
			PurchaseSteps.awaitTrue("the box is opened", () -> PrefsStore.getInt("openBoxN", 0) == opened);
			assertEquals(3 - open, PrefsStore.getInt("baoxiang_num", 0));
			// A prize may be an item, coins or a redeem code, so a gain in any one of them passes.
			assertTrue("free, and the prize is granted: " + GameMenuScreen.lastPurchaseData,
					items() > items || PrefsStore.getMoney() > coins || PrefsStore.getString("duijiangCode", null) != null);
			assertTrue(GameMenuScreen.lastPurchaseData.startsWith("恭喜您获得"));
			assertTrue("the chest animation runs", GameMenuScreen.chestOpening);
			// Frames around an 800 ms pause: the chest advances with elapsed time and should rest
			// on frame 5.
			game.act("frames:1");
			PurchaseSteps.pause(800);
			game.act("frames:1");
			assertEquals("and stops on the prize", 5, GameMenuScreen.chestFrame);
			// This tap closes the prize; the next pass needs the chest closed again.
			game.act("touch:400:380");
			assertTrue(!GameMenuScreen.chestOpening);
		}

		// The free opens of this hour are used too, and the coins are spent.
		PrefsStore.putInt("openBoxFN", 2);
		PrefsStore.putInt("money", 50000);
		game.act("touch:560:200");
		game.act("click:购买");
		// The billing stub answers failed unless setPaidForTest(true) is called, so neither coins
		// nor boxes change.
		assertEquals("unpaid: the coins stay", 50000, PrefsStore.getMoney());
		assertEquals("抱歉，需要联网正常才能支付，请先检查网络状态是否正常。", ShadowToast.getTextOfLatestToast());
		assertEquals(1, PrefsStore.getInt("baoxiang_num", 0));
	}

	/**
	 * The sum of the three item counts; any item prize raises it by at least one.
	 */
	static int items() {
		return PrefsStore.getInt("boost_num", 0) + PrefsStore.getInt("miss_num", 0) + PrefsStore.getInt("fanghu_num", 0);
	}
}
