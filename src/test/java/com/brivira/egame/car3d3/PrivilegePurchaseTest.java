package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The privilege purchase on a race's result screen (充值特权, 购买) goes to billing and posts no
 * leaderboard score.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegePurchaseTest {
	@Test
	public void buyingAPrivilegePostsNoScore() throws Exception {
		GameStart game = PlatformSteps.startGame();
		// A car is owned (buying it in the garage is the garage's own job).
		PrefsStore.putInt("car0", 1);
		game.act("touch:535:40");
		PlatformSteps.tapWithoutFrame(game, 600, 420);
		// The contest race ends (driving it is the race's own job): its result screen.
		RaceScene.currentState = RaceScene.stateFinish;
		PlatformSteps.tapWithoutFrame(game, 300, 420);
		assertNotNull("the privilege dialog", PlatformSteps.dialogWith(game, "lv1cz"));

		PlatformSteps.clickInDialog(game, "lv1cz");
		PlatformSteps.clickInDialog(game, "l_alert_dialog_button_right");
		PlatformSteps.waitUntil(game, "the purchase goes to billing, which answers unpaid",
				() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("抱歉，需要联网正常才能支付"));
		// A short real-time pause gives a score that was sent anyway time to reach the server
		// before the ranking is read.
		Thread.sleep(300);
		// Zero rows: not even this player is ranked.
		assertEquals("no score is posted", 0, PlatformSteps.rankedPlayers());
	}
}
