package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.brivira.egame.car3d3.config.CarTables;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.listeners.GameView;
import com.jallatro.net.lan.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The race, hosted by the game: the joining player's ready starts it on the host's track with the
 * host's schedules, the rival car follows the player's positions, and leaving the race closes the
 * connection for both and releases the game's sockets, tasks and wifi.
 */
@RunWith(RobolectricTestRunner.class)
public class LanRaceTest {
	@Test
	public void hostedRaceFollowsThePlayerAndLeavingEndsItForBoth() throws Exception {
		GameStart game = LanDialogTest.openLanDialog();
		PrefsStore.putInt("car0", 1); // the host owns the first car
		GameConfig.serverPort = LanPeer.freePort();
		game.act("click:creat");
		LanPeer player = LanPeer.join(GameConfig.serverPort);
		ChatMessage greeting = player.await(game, GameConfig.greetingMessage);
		// The joining player's ready starts the host's race.
		player.send(LanPeer.message(GameConfig.readyMessage));

		player.await(game, GameConfig.goMessage); // the host's race is built
		assertEquals("the race runs", 2, GameView.gameMode);
		assertFalse("the LAN dialog is closed", GameStart.showingDialog() instanceof WifiDialog);
		assertEquals("the LAN race", CarTables.typeLan, RaceScene.gameMode);
		assertEquals("the track the host announced", greeting.getLevel(), CarTables.currentStage);
		assertArrayEquals("the schedule the host announced", GameConfig.obstacleSchedule, greeting.getGrid());
		assertArrayEquals(GameConfig.bonusSchedule, greeting.getCells());

		long end = System.currentTimeMillis() + 30000; // the race counts down on the real clock
		int code = 0;
		// Positions keep arriving, each with a new code, until the countdown reaches phase 2 or 30
		// s pass.
		for (; BaseScreen.phase < 2; code++) {
			player.send(position(code));
			game.drawFrames(10);
			assertTrue("the countdown ends: phase " + BaseScreen.phase + ", state " + RaceScene.currentState,
					System.currentTimeMillis() < end);
		}
		// each remote frame (its code) is applied once, in the first local frame after it arrives
		player.send(position(code));
		// Waits on the real clock until the receiver thread has stored this code, so the single
		// frame drawn next applies it.
		while (GameConfig.remoteMessage.getCode() != code && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		game.drawFrames(1);
		// Within 5 segments of the 30 sent, and within 0.1 of lane 1.5.
		assertEquals("the rival is where the player is", 30, RaceScene.carList[0].trackIndex, 5);
		assertEquals(1.5f, RaceScene.carList[0].posX, 0.1f);

		// Back opens the race's exit dialog.
		game.act("key:4");
		game.act("click:退出比赛");
		LanPeer.until(game, "the player's connection ends", () -> player.ended);
		assertTrue(Moto3DActivity.serverSocket.isClosed());
		assertFalse("the LAN mode is over", GameConfig.isLanMode);
		// The host's connection thread, finding its socket closed, closes the connection too, on its
		// own thread: the receiver goes with whichever of the two calls comes first.
		LanPeer.until(game, "the game stops listening to the wifi", () -> !shadowOf(RuntimeEnvironment.getApplication())
				.hasReceiverForIntent(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)));
		// No broadcast task is left queued on the server handler.
		assertFalse("the broadcast stopped", Moto3DActivity.serverHandler.hasCallbacks(Moto3DActivity.serverBroadcastTask));
		player.close();
	}

	/** The joining player's remote frame code: on segment 30, in lane 1.5. */
	private static ChatMessage position(int code) {
		ChatMessage position = LanPeer.message(GameConfig.goMessage);
		position.setCode(code);
		ReflectionHelpers.setField(position, "distance", 30f);
		ReflectionHelpers.setField(position, "scale", 1.5f);
		return position;
	}
}
