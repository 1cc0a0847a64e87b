package com.brivira.egame.car3d3.scene;

import com.brivira.egame.car3d3.engine.Vector3;

import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * One track segment. build places it after the previous one: it starts where that one ends, with
 * that one's end heading. Inside a segment, x runs across the road (edges at about ±3), y is
 * vertical (up is negative) and z runs from 0 to 1 along it; world coordinates are 16.16 fixed
 * point, LitMesh.ROAD_UNIT per road unit. Over its length of LitMesh.SEGMENT_LENGTH road units the
 * heading turns by curvature degrees (to the right, the +x side, for a positive value), the road
 * rises by a steady amount plus a hump that is back to 0 at both ends, and its pitch follows that
 * height. The actors on it are kept in actors.
 */
public final class Road {
   /** Fog colour of each TrackManager.sceneType, made by initShared. */
   private static float[][] fogColors;
   public List<Actor> actors;
   /** A copy of the track direction this segment was built with (x: curve per segment). */
   public Vector3 direction;
   public LitMesh mesh;
   public LitMesh lighting;
   public LevelSetup level;
   /** The one-segment turn this segment was built with. */
   public double turn;
   /** Left and right road edge at z 0 (leftStart, rightStart) and at z 1 (leftEnd, rightEnd). */
   public double leftStart;
   public double rightStart;
   public double leftEnd;
   public double rightEnd;
   /** Heading change over the segment in degrees. */
   public float curvature;
   /** Steady climb of the segment in degrees. */
   public double gradient;
   /** Absolute heading (yaw) and pitch at the segment's start, in degrees. */
   public float shiftX;
   public float shiftY;
   private double startX;
   private double startY;
   private double startZ;
   /** Steady rise over the segment and height of its hump, in fixed point (up is positive). */
   private double rise;
   private double hump;

   /**
    * A segment is drawn with the GL passed to its draw calls; the constructor's GL is not kept.
    */
   public Road(GL10 gl) {
      this.actors = new Vector<Actor>();
      this.direction = new Vector3(0.0D, 0.0D, 0.0D);
   }

   /**
    * Fog colours by scene type, the clear colours TrackManager.applyClearColor gives scenes 1 to
    * 4, so distant road fades into the sky; the other scenes use the daylight colour of scene 1,
    * and scene 4 (black) fades to black.
    */
   public static void initShared() {
      float[] day = new float[]{0.6392157F, 0.7411765F, 0.9098039F, 1.0F};
      fogColors = new float[][]{day, day, {0.5843138F, 0.5843138F, 0.69803923F, 1.0F}, {0.12156863F, 0.20784314F, 0.16078432F, 1.0F}, {0.0F, 0.0F, 0.0F, 1.0F}, day, day, day, day};
   }

   /**
    * Places this segment after previous (null: at the origin, heading 0) and keeps the piece,
    * direction, turn and level it was built with. The heading changes by turn plus the
    * direction's per-segment curve (dir.x); tilt is the steady rise and height the hump, both in
    * fixed point.
    */
   public final void build(LitMesh mesh, Road previous, Vector3 dir, double turn, int index, double tilt, double height, LevelSetup level) {
      this.mesh = mesh;
      this.lighting = mesh;
      this.level = level;
      this.turn = turn;
      this.direction.set(dir);
      // Heading change is the one-segment turn plus the track direction's per-segment curve; a
      // turn of 10 and dir.x of 5 give 15 degrees.
      this.curvature = (float)(turn + dir.x);
      this.rise = tilt;
      this.hump = height;
      // Angle of the steady climb over one segment length. A rise equal to SEGMENT_LENGTH *
      // ROAD_UNIT gives 45 degrees.
      this.gradient = Math.toDegrees(Math.atan2(this.rise, LitMesh.SEGMENT_LENGTH * LitMesh.ROAD_UNIT));
      if(previous == null) {
         this.startX = 0.0D;
         this.startY = 0.0D;
         this.startZ = 0.0D;
         this.shiftX = 0.0F;
      } else {
         // The start is the previous segment's end at z 1 on its centre line, so segments join
         // without a gap or a kink in heading.
         this.startX = previous.worldX(0.0D, 0.0D, 1.0D);
         this.startY = previous.worldY(0.0D, 0.0D, 1.0D);
         this.startZ = previous.worldZ(0.0D, 0.0D, 1.0D);
         this.shiftX = previous.yawAt(1.0F);
      }

      // Must follow the rise and hump assignments, since tiltAt reads both.
      this.shiftY = this.tiltAt(0.0F);
   }

   /**
    * Brings the actors of a segment entering the lookahead window to their place on it.
    */
   public final void update() {
      for(int i = 0; i < this.actors.size(); ++i) {
         Actor actor = this.actors.get(i);
         if(actor.track == this) {
            actor.updateTransform();
         }
      }

   }

   public final float[] fogColor() {
      // Clamps sceneType into the table, so an out-of-range scene gets the first or last colour
      // instead of throwing.
      return fogColors[Math.min(Math.max(TrackManager.sceneType, 0), fogColors.length - 1)];
   }

   /**
    * Horizontal distance from the start to the centre line at z, in fixed point: the chord of the
    * turn, taken along the mean heading up to z.
    */
   private double along(double z) {
      return z * LitMesh.SEGMENT_LENGTH * LitMesh.ROAD_UNIT;
   }

   private double headingTo(double z) {
      // Mean heading over 0..z, which is the direction of the arc's chord. A curvature of 30 at z
      // 1 gives shiftX - 15.
      return Math.toRadians(this.shiftX - 0.5D * this.curvature * z);
   }

   public final double worldX(double x, double y, double z) {
      double yaw = Math.toRadians(this.yawAt((float)z));
      // The lane offset x is turned by the heading at z. The height y is also leaned by the pitch
      // at z.
      return this.startX - this.along(z) * Math.sin(this.headingTo(z)) + x * LitMesh.ROAD_UNIT * Math.cos(yaw) + y * LitMesh.ROAD_UNIT * Math.sin(Math.toRadians(this.tiltAt((float)z))) * Math.sin(yaw);
   }

   public final double worldY(double x, double y, double z) {
      // Up is negative, so the climb is subtracted. sin(πz) is 0 at both ends, so the hump never
      // moves where the next segment starts.
      return this.startY - (this.rise * z + this.hump * Math.sin(Math.PI * z)) + y * LitMesh.ROAD_UNIT * Math.cos(Math.toRadians(this.tiltAt((float)z)));
   }

   public final double worldZ(double x, double y, double z) {
      double yaw = Math.toRadians(this.yawAt((float)z));
      return this.startZ + this.along(z) * Math.cos(this.headingTo(z)) + x * LitMesh.ROAD_UNIT * Math.sin(yaw) - y * LitMesh.ROAD_UNIT * Math.sin(Math.toRadians(this.tiltAt((float)z))) * Math.cos(yaw);
   }

   /**
    * Pitch in degrees at z, positive where the road falls (Actor.draw rotates by -tilt about x).
    */
   public final float tiltAt(float z) {
      // Derivative of rise*z + hump*sin(πz) over z, negated so a falling road gives a positive
      // pitch.
      double fall = -(this.rise + this.hump * Math.PI * Math.cos(Math.PI * z));
      return (float)Math.toDegrees(Math.atan2(fall, LitMesh.SEGMENT_LENGTH * LitMesh.ROAD_UNIT));
   }

   /**
    * Heading in degrees at z; a positive curvature turns it toward +x.
    */
   public final float yawAt(float z) {
      return this.shiftX - this.curvature * z;
   }

   /**
    * Length of the segment along lane x, in road units: shorter on the inside of a turn.
    */
   public final double lengthAt(float x) {
      // Each road unit of lane offset changes the length by the curvature in radians. At 30
      // degrees, x 2 is about 1.05 units shorter.
      return LitMesh.SEGMENT_LENGTH - x * Math.toRadians(this.curvature);
   }

   /**
    * The road's climb at z as rise per unit of length (up is positive).
    */
   public final double slopeAt(double z) {
      // Undoes the pitch sign, so a climbing road gives a positive slope.
      return Math.tan(Math.toRadians(-this.tiltAt((float)z)));
   }

   public final double leftEdge(double z) {
      // Straight interpolation between the edges at z 0 and z 1.
      return this.leftStart + (this.leftEnd - this.leftStart) * z;
   }

   public final double rightEdge(double z) {
      return this.rightStart + (this.rightEnd - this.rightStart) * z;
   }

   /**
    * Draws the segment's piece at its start, turned to its start heading and pitch.
    */
   public final void drawRoad(GL10 gl) {
      gl.glPushMatrix();
      // startX to startZ are already 16.16 fixed point; the cast drops the fraction.
      gl.glTranslatex((int)this.startX, (int)this.startY, (int)this.startZ);
      gl.glRotatef(-this.shiftX, 0.0F, 1.0F, 0.0F);
      // GL applies the later call first, so the piece pitches about its own across-road axis and
      // is then turned to its heading.
      gl.glRotatef(-this.shiftY, 1.0F, 0.0F, 0.0F);
      this.mesh.draw(gl);
      gl.glPopMatrix();
   }

   /**
    * Draws the actors on this segment: their overlays (shadows, drawn without depth test) when
    * overlay is true, else their models. An actor listed on several segments, like the finish
    * banner, is drawn on each.
    */
   public final void drawSide(GL10 gl, boolean overlay) {
      for(int i = 0; i < this.actors.size(); ++i) {
         Actor actor = this.actors.get(i);
         if(overlay) {
            actor.drawOverlay(gl);
         } else if(actor.model != null) {
            Road home = actor.track;
            // an actor kept on several segments has no track of its own; it stands on this one
            if(home == null) {
               actor.track = this;
            }

            actor.draw(gl);
            // Restores the track, so a shared actor stays without one and is placed again on each
            // segment that draws it.
            actor.track = home;
         }
      }

   }

   /**
    * Sets the view at the player car's pose on this segment, the inverse of the transform the car
    * is drawn with: at lane x and height lift at z, turned by the road's heading and the given
    * pitch, the car's heading relative to the road and a roll of the view.
    */
   public final void drawPlayerCar(GL10 gl, float z, float x, float heading, float roll, float lift, float pitch) {
      // The car's transform is undone in reverse order: roll, heading and pitch first, then the
      // road heading, then the world position.
      gl.glRotatef(roll, 0.0F, 0.0F, 1.0F);
      gl.glRotatef(heading, 0.0F, 1.0F, 0.0F);
      gl.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
      gl.glRotatef(this.yawAt(z), 0.0F, 1.0F, 0.0F);
      gl.glTranslatex(-(int)this.worldX(x, lift, z), -(int)this.worldY(x, lift, z), -(int)this.worldZ(x, lift, z));
   }

   /**
    * Sets the countdown view: from the middle of this segment, one unit above the road, looking
    * back along it toward the cars on the grid.
    */
   public final void drawCloseup(GL10 gl) {
      // Turns the view round to look back toward the start of the segment.
      gl.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
      gl.glRotatef(this.tiltAt(0.5F), 1.0F, 0.0F, 0.0F);
      gl.glRotatef(this.yawAt(0.5F), 0.0F, 1.0F, 0.0F);
      // y -1 is one unit above the road, because up is negative.
      gl.glTranslatex(-(int)this.worldX(0.0D, -1.0D, 0.5D), -(int)this.worldY(0.0D, -1.0D, 0.5D), -(int)this.worldZ(0.0D, -1.0D, 0.5D));
   }
}
