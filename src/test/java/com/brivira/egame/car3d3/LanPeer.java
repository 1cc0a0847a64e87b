package com.brivira.egame.car3d3;

import com.jallatro.net.lan.ChatMessage;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The other player of a LAN game: a socket on 127.0.0.1 that a test drives, speaking the game's
 * protocol. A host writes its messages on one object stream; a joining player writes each message
 * on a stream of its own, and reads them the same way.
 */
final class LanPeer {
	/**
	 * Shared by await and until: 20 s on the real clock.
	 */
	static final long TIMEOUT_MS = 20000;

	final boolean hosting;
	ServerSocket server;
	volatile Socket socket;
	ObjectOutputStream hostOut;
	final List<ChatMessage> received = Collections.synchronizedList(new ArrayList<ChatMessage>());
	/** Set once the game's end of the connection has closed. */
	volatile boolean ended;

	private LanPeer(boolean hosting) {
		this.hosting = hosting;
	}

	static int freePort() {
		try {
			// Port 0 picks a free port. The probe is closed so that the game or a peer can bind it
			// next.
			ServerSocket probe = new ServerSocket(0);
			int port = probe.getLocalPort();
			probe.close();
			return port;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Joins the game hosting on port. */
	static LanPeer join(int port) throws IOException {
		LanPeer peer = new LanPeer(false);
		peer.socket = new Socket(InetAddress.getLoopbackAddress(), port);
		peer.startReading();
		return peer;
	}

	/** Hosts on port; the game's connection is accepted in the background. */
	static LanPeer host(int port) throws IOException {
		final LanPeer peer = new LanPeer(true);
		// Backlog 1 on loopback only: the single game connection is all that is expected.
		peer.server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		new Thread() {
			@Override
			public void run() {
				try {
					Socket accepted = peer.server.accept();
					// hostOut is set before the volatile socket, so a thread that sees the socket
					// also sees the stream. One stream serves the whole connection, so its header
					// is written only once.
					peer.hostOut = new ObjectOutputStream(accepted.getOutputStream());
					peer.socket = accepted;
					peer.startReading();
				} catch (IOException e) {
					// Also reached when close() shuts the server before the game connects.
					peer.ended = true;
				}
			}
		}.start();
		return peer;
	}

	static ChatMessage message(String type) {
		ChatMessage message = new ChatMessage();
		message.setType(type);
		return message;
	}

	void startReading() {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = socket.getInputStream();
					// A joining peer reads the host's single stream through one ObjectInputStream.
					// A host opens a fresh one per message, because the joining game writes each
					// message on its own stream with its own header.
					ObjectInputStream hostIn = hosting ? null : new ObjectInputStream(in);
					while (true) {
						ObjectInputStream messageIn = hosting ? new ObjectInputStream(in) : hostIn;
						received.add((ChatMessage) messageIn.readObject());
					}
				} catch (EOFException e) {
					ended = true;
				} catch (IOException e) {
					ended = true;
				} catch (ClassNotFoundException e) {
					ended = true;
				}
			}
		}.start();
	}

	void send(ChatMessage message) throws IOException {
		if (hosting) {
			hostOut.writeObject(message);
			hostOut.flush();
		} else {
			// A fresh stream per message writes a fresh header each time, which the hosting game
			// expects.
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(message);
			out.flush();
		}
	}

	void close() throws IOException {
		if (socket != null) {
			// Closing the socket stops the reader thread, which then sets ended.
			socket.close();
		}
		if (server != null) {
			server.close();
		}
	}

	/** Lets the game's clock run until the game has sent a message whose type starts with prefix. */
	ChatMessage await(GameStart game, String prefix) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			// Iterating a synchronizedList requires holding its lock; otherwise the reader thread
			// may add an element mid-loop.
			synchronized (received) {
				for (ChatMessage message : received) {
					// Messages with a null type never match.
					if (message.getType() != null && message.getType().startsWith(prefix)) {
						return message;
					}
				}
			}
			// The game only sends while its frames run; the short sleep gives the socket threads
			// time.
			game.drawFrames(6);
			pause();
		}
		throw new AssertionError("the game sent no message of type " + prefix);
	}

	/** Lets the game's clock run until condition holds. */
	static void until(GameStart game, String what, Condition condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting: " + what);
			}
			game.drawFrames(6);
			pause();
		}
	}

	interface Condition {
		boolean holds();
	}

	static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
