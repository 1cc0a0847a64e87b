package com.brivira.egame.car3d3;

/**
 * The way into the menu that the menu tests share: the game started, 单机 tapped, the menu drawn
 * and the welcome dialog closed, which leaves the player in the garage with the 250000 coins of
 * a new game and no car yet.
 */
final class MenuSteps {
	private MenuSteps() {
	}

	static GameStart openGarage() {
		GameStart game = new GameStart();
		game.launch();
		game.act("click:index_danji");
		// Thirty frames let the menu load and the welcome dialog show before its button is
		// clicked.
		game.act("frames:30");
		game.act("click:l_alert_dialog_button_right");
		return game;
	}
}
