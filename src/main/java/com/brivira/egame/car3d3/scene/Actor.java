/*
 * Holds one scene object's state in track-segment coordinates, turns it into a world transform for
 * drawing, and tests overlap against other actors. setTrack moves the actor between segment actor
 * lists, updateTransform maps its position through the current segment (or scales it when there is
 * none), and draw applies and then undoes that transform around the mesh. collidesWith reads
 * position.z as the fraction travelled along a segment, because it multiplies z and 1 − z by the
 * segment length. advance, lateUpdate and drawOverlay are empty hooks for subclasses to override.
 */
package com.brivira.egame.car3d3.scene;

import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.engine.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Actor {
    public int slot;
    public Mesh model;
    public float halfWidth;
    public float halfHeight;
    public float halfDepth;
    public boolean placed;
    public int lapCount;
    public Road track;
    public int trackIndex;
    public boolean visible;
    public int state;
    public float progress;
    public Vector3 position;
    public Vector3 velocity;
    public float speed;
    /** Steering turn rate, kept within -4 to 4 by Car.drive and exchanged between colliding cars. */
    public float turnRate;
    public Vector3 renderPosition;
    public float tilt;
    public float yaw;
    public boolean onRoad;
    public boolean onTrack;
    public boolean active;
    public boolean dirty;
    public boolean crashed;
    public boolean isPlayer;
    public boolean flipped;
    public int laneIndex;
    public float offsetX;
    public float offsetY;
    public float offsetZ;

    public Actor() {
        placed = false;
        lapCount = 0;
        visible = false;
        state = 0;
        progress = 0F;
        position = new Vector3(0.0, 0.0, 0.0);
        velocity = new Vector3(0.0, 0.0, 0.0);
        renderPosition = new Vector3(0.0, 0.0, 0.0);
        yaw = 0f;
        tilt = 0f;
        active = true;
        dirty = false;
        crashed = false;
        isPlayer = false;
        flipped = false;
        laneIndex = -1;
        offsetX = 0f;
        offsetY = -0.1f;
        offsetZ = 0f;
    }

    /**
     * With no track, coordinates are scaled by LitMesh.ROAD_UNIT into fixed-point units. With a
     * track, world coordinates come from the segment.
     */
    public final void updateTransform() {
        if (track != null) {
            renderPosition.set(
                    track.worldX(position.x, position.y, position.z),
                    track.worldY(position.x, position.y, position.z),
                    track.worldZ(position.x, position.y, position.z));
            // While dirty, tilt is set to the segment's tilt at 1 only if the actor is not yet
            // placed; a placed dirty actor keeps its previous tilt.
            if (dirty) {
                if (!placed) {
                    tilt = track.tiltAt(1f);
                }
            } else {
                if (isPlayer) {
                    // The player's tilt comes from RaceScene.cameraDistance, not from the track.
                    tilt = RaceScene.cameraDistance;
                } else {
                    tilt = track.tiltAt((float) position.z);
                }
            }
            // Yaw is taken from the track whenever a segment is set, whatever the dirty and player
            // flags are.
            yaw = track.yawAt((float) position.z);
        } else {
            renderPosition.set((int) (position.x * LitMesh.ROAD_UNIT), (int) (position.y * LitMesh.ROAD_UNIT), (int) (position.z * LitMesh.ROAD_UNIT));
        }
    }

    public void advance(double delta) {
    }

    public final void setTrack(int index) {
        // The actor leaves the old segment's list first, so it is never listed in two segments at
        // once.
        if ((this.track != null) && (this.track.actors != null))
            this.track.actors.remove(this);
        this.trackIndex = index;
        this.track = TrackManager.segmentAt(this.trackIndex);
        // The new segment's actor list is used without a null check, so segmentAt must return a
        // segment with a list.
        this.track.actors.add(this);
    }

    public void draw(GL10 gl) {
        updateTransform();
        // glTranslatex takes fixed-point integers, so any fraction in renderPosition is truncated
        // by the casts.
        gl.glTranslatex((int) renderPosition.x, (int) renderPosition.y, (int) renderPosition.z);
        gl.glRotatef(-this.yaw, 0f, 1f, 0f);
        gl.glRotatef(-this.tilt, 1f, 0f, 0f);
        model.draw(gl);
        // The rotations and translation are undone in reverse order, which returns the GL matrix
        // to its earlier state without a push or pop.
        gl.glRotatef(this.tilt, 1f, 0f, 0f);
        gl.glRotatef(this.yaw, 0f, 1f, 0f);
        gl.glTranslatex((int) -renderPosition.x, (int) -renderPosition.y, (int) -renderPosition.z);
    }

    /**
     * Copies only the other actor's render position and always reports false.
     */
    public boolean copyPositionFrom(Actor other) {
        renderPosition.set(other.renderPosition);
        return false;
    }

    public void lateUpdate(double delta) {
    }

    public void drawOverlay(GL10 gl) {
    }

    public final boolean collidesWith(Actor actor) {

        // Actors more than one segment apart, or on segment 0, never collide.
        if ((Math.abs(trackIndex - actor.trackIndex) > 1) || (trackIndex == 0) || (actor.trackIndex == 0))
            return false;

        double xDiff = this.position.x - actor.position.x;
        double yDiff = this.position.y - actor.position.y;

        // on neighbouring segments, the distance is summed from each segment's share
        double heightDiff;
        // On the same segment, the gap is the z difference scaled by the segment length at the
        // midpoint x, e.g. z 0.6 and 0.4 with length 50 give 10.
        if (this.trackIndex == actor.trackIndex) {
            heightDiff = this.position.z - actor.position.z;
            heightDiff *= TrackManager.segmentAt(this.trackIndex).lengthAt(0.5F * (float)(this.position.x + actor.position.x));
        } else if (this.trackIndex > actor.trackIndex) {
            heightDiff = TrackManager.segmentAt(this.trackIndex).lengthAt((float)this.position.x) * this.position.z + TrackManager.segmentAt(actor.trackIndex).lengthAt((float)actor.position.x) * (1.0D - actor.position.z);
        } else {
            heightDiff = TrackManager.segmentAt(this.trackIndex).lengthAt((float)this.position.x) * (1.0D - this.position.z) + TrackManager.segmentAt(actor.trackIndex).lengthAt((float)actor.position.x) * actor.position.z;
        }

        // A margin is positive when the gap is smaller than the two half sizes added, e.g. half
        // widths 1 and 1 with xDiff 1.5 give 0.5.
        double xMargin = -(Math.abs(xDiff) - this.halfWidth - actor.halfWidth);

        double yMargin = -(Math.abs(yDiff) - this.halfHeight - actor.halfHeight);

        double hMargin = -(Math.abs(heightDiff) - this.halfDepth - actor.halfDepth);

        // A hit needs overlap both across (x) and along the track.
        return (xMargin > 0.0D) && (hMargin > 0.0D);
    }
}
