package com.brivira.egame.car3d3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Joining: 加入 finds the game's network and joins it; once the phone is on it, the game connects
 * to its gateway, the host. A host that is not there yet makes the join fail with 网络连接失败 and
 * leaves the dialog usable; the next 加入 reaches the host, answers its greeting (a null message in
 * between changes nothing), and starts the race on the host's track with the host's schedules. The
 * host's messages keep the race going until the host reports it has won, which ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanJoinTest {
	@Test
	public void joinReachesTheHostAndRacesIt() throws Exception {
		GameStart game = LanDialogTest.openLanDialog();
		PrefsStore.putInt("car0", 1); // the player owns the first car
		GameConfig.serverPort = LanPeer.freePort();
		// Nothing listens on serverPort yet, so this first join must fail and leave the dialog
		// usable.
		joinTheHotspot(game);
		assertTrue(ShadowToast.showedToast("网络连接失败！！"));
		assertTrue("the dialog is usable again", GameStart.showingDialog() instanceof WifiDialog);

		LanPeer host = LanPeer.host(GameConfig.serverPort);
		joinTheHotspot(game);
		assertTrue(ShadowToast.showedToast("连接成功,准备进入游戏....."));
		// An empty prefix matches any message with a non-null type, so this waits for the first
		// message of any kind.
		host.await(game, ""); // the joining player's state arrives
		host.send(hostMessage(GameConfig.greetingMessage));
		host.await(game, GameConfig.readyMessage);
		// Written on the host's single object stream, between two messages, to show the joining
		// game skips it.
		host.send(null);
		ChatMessage ready = hostMessage(GameConfig.readyMessage);
		// The ready message carries the host's schedules and track 7, which the joining race must
		// take on.
		ReflectionHelpers.setField(ready, "grid", GameConfig.buildObstacleSchedule());
		ReflectionHelpers.setField(ready, "cells", GameConfig.buildRandomSchedule());
		ReflectionHelpers.setField(ready, "level", 7);
		host.send(ready);

		host.await(game, GameConfig.goMessage); // the player's race is built
		assertEquals("the race runs", 2, GameView.gameMode);
		assertEquals("the host's track", 7, CarTables.currentStage);
		assertArrayEquals("the host's schedule", ready.getGrid(), GameConfig.obstacleSchedule);
		long end = System.currentTimeMillis() + 30000; // the race counts down on the real clock
		// Each round sends a new code and draws ten frames, until the countdown reaches phase 1 or
		// 30 s pass on the real clock.
		for (int code = 0; BaseScreen.phase < 1; code++) {
			ChatMessage position = hostMessage(GameConfig.goMessage);
			position.setCode(code);
			host.send(position);
			game.drawFrames(10);
			assertTrue("the countdown ends: phase " + BaseScreen.phase + ", state " + RaceScene.currentState,
					System.currentTimeMillis() < end);
		}
		// The positions alone must leave the race in its idle state.
		assertTrue("the host's messages alone do not end the race", RaceScene.currentState == RaceScene.idleState);

		ChatMessage won = hostMessage(GameConfig.goMessage);
		// enabled set on a host message reports that the host has won.
		ReflectionHelpers.setField(won, "enabled", true);
		host.send(won);
		LanPeer.until(game, "the host's win ends the race", () -> RaceScene.currentState == RaceScene.stateCrashed);
		assertTrue(RaceScene.finishing);
		// The game's end of the connection is still open after the race ends.
		assertFalse(host.ended);
		host.close();
	}

	/** A message as the host sends it: the host's messages are marked finished. */
	static ChatMessage hostMessage(String type) {
		ChatMessage message = LanPeer.message(type);
		message.setFinished(true);
		return message;
	}

	/** 加入, until the phone is on the game's network, whose gateway is the host on 127.0.0.1. */
	static void joinTheHotspot(GameStart game) {
		// Compared by reference: any new value written on join counts as joined.
		Object before = game.networkJoined;
		game.act("click:join");
		LanPeer.until(game, "the phone joins the game's network", () -> game.networkJoined != before);
	}
}
