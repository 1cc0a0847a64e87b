/*
 * Reads the server's messages on the client side through one filtered ObjectInputStream kept for
 * the whole connection. Each message replaces GameConfig.remoteMessage. A greeting reopens the
 * game; a ready-type message while running copies the obstacle and bonus schedules and the bonus
 * coins into GameConfig and ends the session; a set ready flag cancels a boost or crashes the
 * player car. A start message as the first read closes the connection, and any exception shows a
 * server-lost toast.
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

/**
 * Client-side thread that reads ChatMessage objects from the server socket and updates shared game
 * state until GameConfig.isLanMode turns false.
 */
public final class ServerMessageReader extends Thread {

    /**
     * Same class filter as ClientConnectionThread: ChatMessage, Date, int[][] and int[]; any other
     * class or proxy throws InvalidClassException, which reaches the catch below.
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
            ObjectInputStream objectInputStream = openMessageStream(
                    Moto3DActivity.clientSocket.getInputStream());
            int messagesRead = 0;
            while (GameConfig.isLanMode) {
                ChatMessage received = (ChatMessage) objectInputStream.readObject();
                if (received != null)
                    GameConfig.remoteMessage = received;
                // A null object keeps the previous remoteMessage in place.
                ChatMessage lastMessage = GameConfig.remoteMessage;
                // Greeting is checked first, so a type starting with both prefixes counts as a
                // greeting; a null type throws and is reported as a lost server.
                if (lastMessage.getType().startsWith(GameConfig.greetingMessage)) {
                    GameConfig.isGameOver = false;
                    GameConfig.localMessageType = GameConfig.readyMessage;
                } else if (!GameConfig.isGameOver
                        && lastMessage.getType().startsWith(GameConfig.readyMessage)) {
                    // Copied before clearCells, so GameConfig.bonusSchedule keeps the array while
                    // the message drops its reference.
                    GameConfig.obstacleSchedule = GameConfig.remoteMessage.getGrid();
                    GameConfig.bonusSchedule = GameConfig.remoteMessage.getCells();
                    GameConfig.remoteMessage.clearCells();
                    GameConfig.bonusCoins = GameConfig.remoteMessage.getLevel();
                    GameConfig.endGameSession();
                }
                // Checked on every read against remoteMessage, so a null read acts on the previous
                // message's flag again; an active boost is cancelled first, and only without one
                // is the car crashed and state saved.
                if (GameConfig.remoteMessage.isReady())
                    if (RaceScene.boosting) {
                        RaceScene.boosting = false;
                    } else {
                        RaceScene.playerCar.crashed = true;
                        CarModels.smokeFrame = 0;
                        PrefsStore.save();
                    }
                // a start message as the very first message means the game already began
                if (messagesRead == 0 && lastMessage.getType().startsWith(GameConfig.goMessage)) {
                    // The network is shut down before the toast because Looper.loop blocks this
                    // thread; the return runs only if that looper quits.
                    Moto3DActivity.closeNetwork();
                    WifiDialog.closeConnection();
                    Looper.prepare();
                    Toast.makeText(Moto3DActivity.sContext, "游戏已开始,请下次再试", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                    return;
                }
                messagesRead++;
            }
        } catch (Exception e) {
            // Catching Exception also covers class-filter rejections, a failed cast to ChatMessage
            // and null message types.
            e.printStackTrace();
            Looper.prepare();
            Toast.makeText(Moto3DActivity.sContext, "服务器已断开", Toast.LENGTH_SHORT).show();
            System.out.println("服务器端断开");
            Looper.loop();
        }
    }
}
