/*
 * Reads one accepted client's messages into GameConfig.remoteMessage. Each loop wraps the socket
 * in a new filtered ObjectInputStream, which reads a fresh stream header in its constructor, then
 * reads one ChatMessage. A ready-type message while the game runs ends the session, and a set
 * ready flag cancels a boost or crashes the player car. An IOException, including a rejected
 * class, shows a disconnect toast and closes the Wi-Fi connection.
 */
package com.jallatro.net.lan;

import android.os.Looper;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.WifiDialog;
import com.brivira.egame.car3d3.Moto3DActivity;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.brivira.egame.car3d3.scene.CarModels;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;

/**
 * Server-side thread that reads one connected client's messages until GameConfig.isLanMode turns
 * false.
 */
final class ClientConnectionThread extends Thread {
    Socket socket;
    ObjectInputStream input;
    ChatMessage message;

    public ClientConnectionThread(final Socket socket) {
        this.socket = socket;
    }

    /**
     * Only ChatMessage, java.util.Date, int[][] and int[] are resolved, the types ChatMessage's
     * fields need; any other class or any proxy fails with InvalidClassException before
     * super.resolveClass loads it.
     */
    private static ObjectInputStream openMessageStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.equals(ChatMessage.class.getName()) && !name.equals("java.util.Date")
                        && !name.equals("[[I") && !name.equals("[I")) {
                    throw new InvalidClassException(name, "unexpected class in message stream");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("proxy", "unexpected proxy in message stream");
            }
        };
    }

    @Override
    public final void run() {
        try {
            // Marked ready as soon as the thread starts, before any message arrives.
            GameConfig.isNetworkReady = true;
            while (GameConfig.isLanMode) {
                this.input = null;
                this.input = openMessageStream(this.socket.getInputStream());
                this.message = (ChatMessage) this.input.readObject();
                if (this.message != null) {
                    GameConfig.remoteMessage = this.message;
                }
                if (!GameConfig.isGameOver
                        && GameConfig.remoteMessage.type.toString().startsWith(GameConfig.readyMessage)) {
                    GameConfig.localMessageType = GameConfig.readyMessage;
                    GameConfig.endGameSession();
                }
                if (GameConfig.remoteMessage.isReady()) {
                    if (RaceScene.boosting) {
                        RaceScene.boosting = false;
                    } else {
                        RaceScene.playerCar.crashed = true;
                        CarModels.smokeFrame = 0;
                        PrefsStore.save();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Toast needs a Looper on this worker thread; Looper.loop then blocks, so after a
            // disconnect the thread does not finish.
            Looper.prepare();
            Toast.makeText(Moto3DActivity.sContext, "客户端断开连接", Toast.LENGTH_SHORT).show();
            GameConfig.isNetworkReady = false;
            WifiDialog.closeConnection();
            System.out.println("客户端有断开");
            Looper.loop();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
