/*
 * Drives the driver screen with GameStart's touches and dialog clicks, then checks the saved
 * driver levels, coins and certificates. The first driver's upgrade spends coins. The second
 * driver's hire fails into a shortage dialog while certificates are at zero, and succeeds once
 * they are set. Each step depends on static state (GameMenuScreen, GameConfig, PrefsStore) left by
 * the step before it.
 */
package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.dialog.ImageButtonAlertDialog;
import com.jallatro.dialog.SkillDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The drivers: the driver screen opens a driver's SkillDialog; upgrading spends coins, hiring
 * spends certificates, both saved; too few opens the shortage dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {
	@Test
	public void driversAreUpgradedWithCoinsAndHiredWithCertificates() {
		GameStart game = PlatformSteps.startGame();
		// A car is owned (buying it in the garage is the garage's own job).
		PrefsStore.putInt("car0", 1);
		game.act("touch:640:40");
		assertEquals("the driver screen", GameMenuScreen.driverScreen, GameMenuScreen.currentState);

		game.act("touch:100:200");
		game.act("touch:100:200");
		assertTrue("the first driver's skills", PlatformSteps.dialogWith(game, "l_alert_dialog_button_right") instanceof SkillDialog);
		// The money is read before the click, so the drop can be matched against scoreForLevel(1),
		// the level the driver reaches.
		int money = PrefsStore.getMoney();
		PlatformSteps.clickInDialog(game, "l_alert_dialog_button_right");
		assertEquals("恭喜，成功升级车手。", ShadowToast.getTextOfLatestToast());
		assertEquals("the level is saved", 1, GameConfig.getCarDriverLevel(1));
		assertEquals("the upgrade costs coins", money - GameConfig.scoreForLevel(1), PrefsStore.getMoney());
		PlatformSteps.clickInDialog(game, "l_alert_dialog_button_left");

		game.act("touch:300:200");
		game.act("touch:300:200");
		PlatformSteps.clickInDialog(game, "l_alert_dialog_button_right");
		// The shortage dialog is located by its message view.
		Dialog shortage = PlatformSteps.dialogWith(game, "l_alert_dialog_msg");
		assertTrue("too few certificates: the shortage dialog", shortage instanceof ImageButtonAlertDialog);
		assertTrue(((TextView) shortage.findViewById(R.id.l_alert_dialog_msg)).getText().toString().contains("赛手证【0】"));
		// A level of -1 marks a driver not hired; a hired driver starts at 0, as the assertion
		// after the hire shows.
		assertEquals("the driver is not hired", -1, GameConfig.getCarDriverLevel(2));
		shortage.dismiss();

		// With the certificates a purchase grants, hiring spends them.
		PrefsStore.setDriverCerts(20);
		// The skill dialog is still open after the shortage dialog is dismissed, so this click
		// retries the same hire.
		PlatformSteps.clickInDialog(game, "l_alert_dialog_button_right");
		assertEquals("the driver is hired", 0, GameConfig.getCarDriverLevel(2));
		// 20 certificates were set and 5 remain, so the hire cost 15.
		assertEquals("15 certificates spent", 5, PrefsStore.getDriverCerts());
		assertNotNull(GameMenuScreen.skillDialog);
	}
}
