package com.brivira.egame.car3d3;

import com.brivira.car3d3view.GameConfig;
import com.jallatro.net.lan.ChatMessage;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;

/**
 * Server tick: sends one state message to each client stream, then reschedules itself via
 * serverBroadcastTask after 100 ms.
 */
final class ServerBroadcastTask implements Runnable {

	ServerBroadcastTask() {
	}

	@Override
	public final void run() {
		try {
			Iterator clientIterator = Moto3DActivity.clientMap.keySet()
					.iterator();
			// One message object is built per tick and shared by all clients; the timestamp string
			// is its content.
			Moto3DActivity.lanMessage = new ChatMessage("server",
					System.currentTimeMillis() + "");
			Moto3DActivity.lanMessage.setType(GameConfig.localMessageType);
			Moto3DActivity.lanMessage.setCode(Moto3DActivity.roomState);
			Moto3DActivity.lanMessage.setFinished(true);

			// The submitted flag is sent once and then cleared, so only this tick carries it.
			if (GameConfig.isSubmitted) {
				Moto3DActivity.lanMessage
						.setReady(GameConfig.isSubmitted);
				GameConfig.isSubmitted = false;
			}
			while (true) {
				if (!(clientIterator.hasNext())) {
					// roomState advances only after every stream was written; when a write fails,
					// the next tick is still scheduled.
					Moto3DActivity.roomState += 1;
					Moto3DActivity.serverHandler.postDelayed(
							Moto3DActivity.serverBroadcastTask, 100L);
					break;
				}
				Moto3DActivity.outputStream = (ObjectOutputStream) Moto3DActivity.clientMap
						.get(clientIterator.next());
				Moto3DActivity.outputStream
						.writeObject(Moto3DActivity.lanMessage);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Moto3DActivity.serverHandler.postDelayed(
					Moto3DActivity.serverBroadcastTask, 100L);
		}
	}
}
