package com.brivira.egame.car3d3;

import com.brivira.car3d3view.GameConfig;
import com.jallatro.net.lan.ChatMessage;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Client tick: sends one state message to the server, then reschedules via clientConnectTask after
 * 100 ms.
 */
final class ClientSendTask implements Runnable {

	ClientSendTask() {
	}

	@Override
	public final void run() {
		// Content is "ABCDE--" plus the millisecond part of the clock, 0 to 999.
		Moto3DActivity.netHelper = new ChatMessage("Client", "ABCDE--"
				+ System.currentTimeMillis() % 1000L);
		Moto3DActivity.netHelper.setFinished(false);
		Moto3DActivity.netHelper.setType(GameConfig.localMessageType);
		Moto3DActivity.netHelper.setCode(Moto3DActivity.roomState);

		// The submitted flag is sent once and then cleared.
		if (GameConfig.isSubmitted) {
			Moto3DActivity.netHelper
					.setReady(GameConfig.isSubmitted);
			GameConfig.isSubmitted = false;
		}

		try {
			// A new ObjectOutputStream is opened on the socket for every tick.
			Moto3DActivity.clientOutputStream = new ObjectOutputStream(
					Moto3DActivity.clientSocket.getOutputStream());
			Moto3DActivity.clientOutputStream
					.writeObject(Moto3DActivity.netHelper);
			// roomState advances and the next tick is scheduled only after a successful write; on
			// IOException the loop stops.
			Moto3DActivity.roomState += 1;
			Moto3DActivity.clientHandler.postDelayed(
					Moto3DActivity.clientConnectTask, 100L);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}
}
