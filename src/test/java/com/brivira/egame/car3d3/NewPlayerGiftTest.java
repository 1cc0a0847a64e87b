package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.car3d3view.index;
import com.brivira.egame.car3d3.data.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-player gift: the first game start welcomes the player with 25万 coins, once; a player
 * who comes back on a later day is no new user any more, and the free boxes end.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPlayerGiftTest {
	@Test
	public void theWelcomeShowsOnceAndAReturningPlayerHasNoFreeBoxes() {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_danji");
		game.act("frames:30");
		assertTrue(game.findView("亲，欢迎进入3D终极狂飙3，赠送您25万金币，您可以选择解锁您的爱车了！") != null);
		assertEquals(250000, PrefsStore.getMoney());
		game.act("click:l_alert_dialog_button_right");
		// 0 means the free-box count has not started for a new user; the returning player below
		// reaches 5.
		assertEquals("a new user keeps the free boxes", 0, PrefsStore.getInt("openBoxN", 0));

		game.act("key:4");
		assertTrue(game.activity() instanceof index);
		// The player first played the day before.
		PrefsStore.putInt("newUserDay", PrefsStore.getInt("newUserDay", 0) - 1);
		game.act("click:index_danji");
		game.act("frames:30");
		assertEquals("no welcome the second time", null, GameStart.showingDialog());
		// The box count is written on a thread of its own, so it is polled for up to 5 s rather
		// than read at once.
		PurchaseSteps.awaitTrue("the free boxes end", () -> PrefsStore.getInt("openBoxN", 0) == 5);
	}
}
