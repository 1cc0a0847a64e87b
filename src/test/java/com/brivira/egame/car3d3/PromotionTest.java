/*
 * Registers five server activities with ids 1, 2, 3, 5 and 6 before the game starts, then answers
 * each popup in turn through the dialogs PlatformSteps finds by view id name. Money is read from
 * the stored preferences and answers from the latest toast. The remaining promotion state is read
 * from PromotionManager and the GameStatus statics.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.sdk.GameStatus;
import com.jallatro.sdk.activity.PromotionManager;
import com.pxiaoao.GameClient;
import com.pxiaoao.pojo.activity.GameActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The promotions the server lists: the phone-number lottery (an 11-digit number only), then the
 * Christmas gift of the day and the gift pack, each once as its preference records; the recharge
 * bonus and the task promotion state; the game status asked for with the game's values.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	/**
	 * One day in milliseconds, 86,400,000; the long literal keeps the multiples below in long
	 * arithmetic.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	@Test
	public void theListedPromotionsOpenInTurnAndOnce() {
		// One captured time is shared by every activity's window, so their start and end dates
		// line up.
		long now = System.currentTimeMillis();
		// This activity began a day ago and runs five days more, so it is already open when the
		// game starts.
		GameClient.runActivityForTest(new GameActivity(1, new Date(now - DAY), new Date(now + 5 * DAY), "话费大奖br每周开奖"));
		GameClient.runActivityForTest(new GameActivity(2, new Date(now), new Date(now + 11 * DAY), ""));
		GameClient.runActivityForTest(new GameActivity(3, new Date(now), new Date(now + 3 * DAY), ""));
		GameClient.runActivityForTest(new GameActivity(5, new Date(now), new Date(now + 3 * DAY), ""));
		GameClient.runActivityForTest(new GameActivity(6, new Date(now), new Date(now + 3 * DAY), ""));
		// The game starts only after all five activities are registered.
		GameStart game = PlatformSteps.startGame();

		PlatformSteps.waitUntil(game, "the phone-number popup opens", () -> PlatformSteps.dialogWith(game, "activity_input") != null);
		Dialog phone = PlatformSteps.dialogWith(game, "activity_input");
		((EditText) phone.findViewById(R.id.activity_input)).setText("1381234567");
		PlatformSteps.clickInDialog(game, "activity_add1");
		// A ten-digit number is refused with a toast, and the popup stays open for another try.
		assertEquals("ten digits are refused", "手机号不正确！", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.isShowing());
		((EditText) phone.findViewById(R.id.activity_input)).setText("13812345678");
		PlatformSteps.clickInDialog(game, "activity_add1");
		PlatformSteps.waitUntil(game, "the server takes the number",
				() -> "号码提交成功，请等待开奖！".equals(ShadowToast.getTextOfLatestToast()));

		assertNotNull("then the Christmas gift of the day", PlatformSteps.dialogWith(game, "lipin_1"));
		// The balance is taken once, before both gifts, so later sums count from it.
		int money = PrefsStore.getMoney();
		PlatformSteps.clickInDialog(game, "lipin_1");
		assertEquals("the first day's gift", money + 3000, PrefsStore.getMoney());
		// The gift dialog is closed by hand so the next lookup only finds a newly shown popup.
		PlatformSteps.dialogWith(game, "lipin_1").dismiss();

		PromotionManager.getInstance().showChristmasPopup();
		// Showing the popup again without the day's gift proves that the claim was recorded.
		assertNull("today's gift is taken", PlatformSteps.dialogWith(game, "lipin_1"));
		PlatformSteps.clickInDialog(game, "xinnian_lb_btn");
		// 53000 is the first day's 3000 plus 50000 from the pack.
		assertEquals("the gift pack", money + 53000, PrefsStore.getMoney());
		PromotionManager.getInstance().showChristmasPopup();
		assertNull("the pack is taken", PlatformSteps.dialogWith(game, "xinnian_lb_btn"));

		assertEquals("the recharge bonus runs", "song", PromotionManager.getInstance().getState());
		assertTrue("the task promotion doubles rewards", PromotionManager.isRenwuActive());
		// The app id matches PlatformSteps.RANKING_ID, 1008, held here as a string.
		assertEquals("the game status is asked for this game", "1008", GameStatus.appId);
		assertEquals(LogActivity.versionCode, GameStatus.vCode);
	}
}
