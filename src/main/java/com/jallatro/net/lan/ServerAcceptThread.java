/*
 * Accepts LAN clients on Moto3DActivity.serverSocket while GameConfig.isLanMode holds. For each
 * socket it starts a ClientConnectionThread to read and stores an ObjectOutputStream in
 * Moto3DActivity.clientMap under the remote address string.
 */
package com.jallatro.net.lan;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.Moto3DActivity;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Accepts clients until GameConfig.isLanMode turns false, starting a reader thread per client and
 * keeping its output stream under its remote address.
 */
public final class ServerAcceptThread extends Thread {
    public Socket clientSocket;

    @Override
    public final void run() {
        try {
            while (GameConfig.isLanMode) {
                this.clientSocket = Moto3DActivity.serverSocket.accept();
                new ClientConnectionThread(this.clientSocket).start();
                // Creating the stream writes its serialization header at once, which the peer's
                // ObjectInputStream constructor waits for.
                ObjectOutputStream output = new ObjectOutputStream(
                        this.clientSocket.getOutputStream());
                Moto3DActivity.clientMap.put(this.clientSocket.getRemoteSocketAddress().toString(),
                        output);
                String onlineNotice = this.clientSocket.getRemoteSocketAddress() + "上线啦!";
            }
        } catch (IOException e) {
            // An IOException from accept or the stream ends the loop.
            System.out.println("服务器端断开");
        }
    }
}
