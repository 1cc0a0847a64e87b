package com.brivira.egame.car3d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.jallatro.net.lan.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hosting: 创建 asks for the game's hotspot; once the phone reports it up the game listens on the
 * game's port, says so, accepts a player and broadcasts its state to it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanHostTest {
	@Test
	public void createHostsAndAcceptsAPlayer() throws Exception {
		GameStart game = LanDialogTest.openLanDialog();
		// A port found free just now, set before 创建 because the game listens on
		// GameConfig.serverPort.
		GameConfig.serverPort = LanPeer.freePort();

		game.act("click:creat");
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		assertEquals("the hotspot is named after the game", GameConfig.sdkPrefix, wifi.getWifiApConfiguration().SSID);
		// The hotspot is taken as up here: the info text already reports success.
		assertEquals("主机xo_car3d创建成功,请等待玩家加入.", WifiDialog.infoText.getText().toString());
		assertTrue("the creating progress is gone", GameStart.showingDialog() instanceof WifiDialog);

		LanPeer player = LanPeer.join(GameConfig.serverPort);
		// The greeting is only sent once the game has accepted this connection.
		ChatMessage greeting = player.await(game, GameConfig.greetingMessage);
		assertTrue("the player is accepted", GameConfig.isNetworkReady);
		// The host marks its own messages finished; the joining side goes by that mark.
		assertTrue("the host's messages say they come from the host", greeting.isFinished());
		player.close();
	}
}
