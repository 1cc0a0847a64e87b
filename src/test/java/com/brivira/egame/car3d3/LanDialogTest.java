package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.brivira.car3d3view.index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The way into a LAN game: 联机对战 on the home screen opens the game activity on the LAN menu
 * state (100) under the LAN dialog; its back button returns to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LanDialogTest {
	/** From the game's start to the LAN dialog, the menu loaded and the welcome gift closed. */
	static GameStart openLanDialog() {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_lianji");
		// The frames load the LAN menu and its welcome gift; the gift's right button closes it and
		// leaves the LAN dialog.
		game.act("frames:30");
		game.act("click:l_alert_dialog_button_right");
		return game;
	}

	@Test
	public void lanOpensTheDialogAndBackLeavesIt() {
		GameStart game = openLanDialog();
		assertTrue("联机对战 opens the game activity", game.activity() instanceof Moto3DActivity);
		assertEquals("the LAN game's menu state", 100, GameMenuScreen.currentState);
		assertEquals(1, GameConfig.selectedCarIndex);
		assertTrue("the LAN dialog is on top", GameStart.showingDialog() instanceof WifiDialog);

		// login_back is the LAN dialog's back button.
		game.act("click:login_back");
		assertTrue("back returns to the home screen", game.activity() instanceof index);
	}
}
