/*
 * Carries one peer's race state across the LAN link as a serialized object. The two-argument
 * constructor snapshots RaceScene and GameConfig statics; the sender then sets code, type, ready
 * and finished. The receiving threads read the fields through getters, copy grid, cells and level
 * into GameConfig and call clearCells. Both constructors start with ready false, state 1 and count
 * 0, but only the two-argument one sets time.
 */
package com.jallatro.net.lan;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.scene.TrackManager;

import java.io.Serializable;
import java.util.Date;

public final class ChatMessage implements Serializable {
    String sender;
    int code;
    String type;
    boolean ready;
    int state;
    String content;
    Date time;
    int count;
    int id;
    int level;
    int round;
    int mode;
    float distance;
    float speed;
    float scale; // the sender's side position (posX)
    int[][] grid;
    int[][] cells;
    boolean finished;
    boolean flagged;
    float weight; // the sender's drift angle
    boolean enabled; // the sender has won the race

    public ChatMessage()
 {
        this.ready = false;
        this.state = 1;
        this.count = 0;
    }

    /**
     * Fills the race fields from the current scene. The id combines lap and lane, for example lap
     * 2, segmentLimit 10, lane 3 gives 23; the distance combines lap and segment the same way.
     */
    public ChatMessage(final String sender, final String content) {
        this.ready = false;
        this.state = 1;
        this.count = 0;
        this.sender = sender;
        this.content = content;
        this.time = new Date();
        this.id = RaceScene.currentLap * TrackManager.segmentLimit
                + RaceScene.playerCar.laneIndex;
        this.speed = RaceScene.playerCar.speed;
        this.distance = RaceScene.currentLap * TrackManager.segmentLimit
                + RaceScene.playerCar.trackIndex;
        // Holds GameConfig.bonusCoins, which the client reader copies back through getLevel.
        this.level = GameConfig.bonusCoins;
        this.scale = RaceScene.playerCar.posX;
        this.round = RaceScene.currentLap;
        this.mode = RaceScene.carIndex;
        // The arrays are referenced, not copied, so changes made to them before the message is
        // written are what the peer receives.
        this.grid = GameConfig.obstacleSchedule;
        this.cells = GameConfig.bonusSchedule;
        this.weight = RaceScene.playerCar.driftAngle;
        this.enabled = GameConfig.isPayPending;
        this.flagged = RaceScene.boosting;
    }

    public final void setCode(final int code) {
        this.code = code;
    }

    public final void setType(final String type) {
        this.type = type;
    }

    public final void setReady(final boolean ready) {
        this.ready = ready;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setFinished(final boolean finished) {
        this.finished = finished;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final float getScale() {
        return this.scale;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final int[][] getCells() {
        return this.cells;
    }

    /**
     * Drops only this message's reference; an array already copied into GameConfig.bonusSchedule
     * stays there.
     */
    public final void clearCells() {
        this.cells = null;
    }

    public final int[][] getGrid() {
        return this.grid;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getCode() {
        return this.code;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLevel() {
        return this.level;
    }

    public final float getDistance() {
        return this.distance;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        // The deprecated Date getters use local time and print without zero padding, so 9:05 shows
        // as "9:5"; a message built with the no-argument constructor has no time and throws here.
        return this.sender + "在" + this.time.getHours() + ":" + this.time.getMinutes() + " 说："
                + this.content;
    }
}
