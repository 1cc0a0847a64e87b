package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.sdk.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile on the ranking screen: register code, place and mileage from the ranking; 更改
 * sends a new nickname to the server and the profile then shows it; an empty name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileNicknameTest {
	@Test
	public void theProfileShowsTheRankingAndChangesTheNickname() {
		GameStart game = PlatformSteps.startGame();
		// The contest race's result code submits its score with this call (RaceScene.showResult).
		GameView.buyItem(300000);
		// The server then ranks only this player, so the profile's place is 1.
		PlatformSteps.waitUntil(game, "the server ranks the race", () -> PlatformSteps.rankedPlayers() == 1);
		game.act("touch:535:40");
		game.act("touch:100:400");
		// State 15 is the ranking screen, reached only after the server's list arrives, hence the
		// wait.
		PlatformSteps.waitUntil(game, "the ranking shows", () -> GameMenuScreen.currentState == 15);

		game.act("touch:577:40");
		Dialog profile = PlatformSteps.dialogWith(game, "my_code");
		// The register code is the MAC without its first two characters.
		assertEquals("注册码:" + GameManager.getMac().substring(2), text(profile, R.id.my_code));
		assertEquals("名次:1", text(profile, R.id.my_mingci));
		// The mileage shown is the 300000 submitted above.
		assertEquals("总里程数：300000公里", text(profile, R.id.my_distance));

		((TextView) profile.findViewById(R.id.my_name)).setText("飞车王");
		PlatformSteps.clickInDialog(game, "my_submit");
		// The name is stored only after the server answers, so the stored name and the confirming
		// toast are waited for one after the other.
		PlatformSteps.waitUntil(game, "the server takes the new name", () -> "飞车王".equals(GameMenuScreen.userName));
		PlatformSteps.waitUntil(game, "the new name is shown", () -> "飞车王".equals(ShadowToast.getTextOfLatestToast()));
		game.act("touch:577:40");
		profile = PlatformSteps.dialogWith(game, "my_code");
		assertEquals("飞车王", text(profile, R.id.my_name));

		((TextView) profile.findViewById(R.id.my_name)).setText("");
		PlatformSteps.clickInDialog(game, "my_submit");
		assertEquals("昵称字数不能超过8位,不能为空", ShadowToast.getTextOfLatestToast());
		// Half a second gives a request that was sent anyway time to come back before the nickname
		// is read.
		game.waitFor(500);
		assertEquals("an empty name is not sent", "飞车王", GameManager.getNickname());
		// The refused name must still clear this flag, or the profile could not be opened again.
		assertFalse("the profile can be opened again", GameMenuScreen.profileShown);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
