/*
 * Fills the shared Moto3DActivity.lanMessage with the local message type and roomState as its
 * code, marks it unfinished, and writes it through a fresh ObjectOutputStream wrapped around the
 * client socket. roomState grows by one for each tick that is sent.
 */
package com.brivira.egame.car3d3;

import com.brivira.car3d3view.GameConfig;
import com.jallatro.net.lan.ChatMessage;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Client tick: sends one state message to the server, then reschedules via clientSendTask after
 * 100 ms.
 */
final class ClientSendTask implements Runnable {

	ClientSendTask() {
	}

	@Override
	public final void run() {
		// The text is a fixed prefix plus the millisecond part of the clock, so a time of 1234567
		// ms gives "ABCDE--567".
		Moto3DActivity.lanMessage = new ChatMessage("Client", "ABCDE--"
				+ System.currentTimeMillis() % 1000L);
		Moto3DActivity.lanMessage.setFinished(false);
		Moto3DActivity.lanMessage.setType(GameConfig.localMessageType);
		Moto3DActivity.lanMessage.setCode(Moto3DActivity.roomState);

		if (GameConfig.isSubmitted) {
			Moto3DActivity.lanMessage
					.setReady(GameConfig.isSubmitted);
			GameConfig.isSubmitted = false;
		}

		try {
			Moto3DActivity.clientOutputStream = new ObjectOutputStream(
					Moto3DActivity.clientSocket.getOutputStream());
			Moto3DActivity.clientOutputStream
					.writeObject(Moto3DActivity.lanMessage);
			// roomState advances and the next tick is posted only after a successful write; an
			// IOException ends the repeating loop.
			Moto3DActivity.roomState += 1;
			Moto3DActivity.clientHandler.postDelayed(
					Moto3DActivity.clientSendTask, 100L);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
