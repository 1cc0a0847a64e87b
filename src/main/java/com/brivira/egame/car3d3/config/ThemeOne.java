package com.brivira.egame.car3d3.config;

import com.brivira.egame.car3d3.scene.GlContext;
import com.brivira.egame.car3d3.scene.LitMesh;

import javax.microedition.khronos.opengles.GL10;

/**
 * Track pieces of scenes 0 to 2. Each piece covers one segment: the road surface, plus roadside
 * panels that stand for the scenery the piece is named after. load() builds them again with the
 * race's GL on every level load, since their index buffers die with a lost GL context; LevelSetup
 * then gives each its texture.
 */
public final class ThemeOne {
   /** Ambient colour (RGBA) of every piece, set before load(). */
   public static float[] palette;
   public static LitMesh roadMesh;
   public static LitMesh shoulderMesh;
   public static LitMesh edgeMesh;
   public static LitMesh carMesh;
   public static LitMesh truckMesh;
   public static LitMesh treeMesh;
   public static LitMesh skyMesh;
   public static LitMesh rockMesh;

   public static void load() {
      roadMesh = buildPiece(new double[0]);
      shoulderMesh = buildPiece(new double[]{-3.8D, 0.3D, 3.8D, 0.3D});
      edgeMesh = buildPiece(new double[]{-3.8D, 0.3D});
      carMesh = buildPiece(new double[]{5.0D, 0.8D});
      truckMesh = buildPiece(new double[]{-5.5D, 1.5D});
      treeMesh = buildPiece(new double[]{-5.0D, 2.5D, 5.0D, 2.5D});
      skyMesh = buildPiece(new double[]{-12.0D, 6.0D, 12.0D, 6.0D});
      rockMesh = buildPiece(new double[]{-4.5D, 1.0D});
      LitMesh[] pieces = new LitMesh[]{roadMesh, shoulderMesh, edgeMesh, carMesh, truckMesh, treeMesh, skyMesh, rockMesh};

      for(int i = 0; i < pieces.length; ++i) {
         // palette is read here for every piece, so it has to be set before load() runs.
         pieces[i].setAmbient(palette);
      }

   }

   /**
    * One piece in its segment's frame (see LitMesh.ROAD_UNIT): the road surface from x -3.6 to 3.6
    * and z 0 to the segment length, on the left half of the texture, and for each pair in panels
    * (lateral x, height) an upright panel along the whole segment on the right half. Up is
    * negative y. Each four corners make two triangles, both starting at the third corner like
    * Quad's. Two vertices per edge point, so the piece has half as many edge points as vertices.
    */
   static LitMesh buildPiece(double[] panels) {
      // Read from GlContext on each call, so GlContext.gl must hold the race's GL before any piece
      // is built.
      GL10 gl = GlContext.gl;
      // One road quad plus one per (x, height) pair: four panel values give three quads.
      int quads = 1 + panels.length / 2;
      // Twenty ints per quad, four corners of five values each: three quads take 60 ints.
      int[] vertices = new int[quads * 4 * 5];
      short[] indices = new short[quads * 6];
      int length = (int)(LitMesh.SEGMENT_LENGTH * LitMesh.ROAD_UNIT);
      int halfWidth = (int)(3.6D * LitMesh.ROAD_UNIT);
      // u runs from 0 to 32768 (0.5 in 16.16), so the road uses the left half of the texture; v
      // runs from 0 to 65536 along the segment.
      putQuad(vertices, indices, 0, new int[]{-halfWidth, 0, 0, 0, 0, halfWidth, 0, 0, 32768, 0, -halfWidth, 0, length, 0, 65536, halfWidth, 0, length, 32768, 65536});

      for(int p = 0; p < panels.length / 2; ++p) {
         int x = (int)(panels[p * 2] * LitMesh.ROAD_UNIT);
         // Negated because up is negative y: a height of 2.5 gives top = -2.5 * ROAD_UNIT.
         int top = (int)(-panels[p * 2 + 1] * LitMesh.ROAD_UNIT);
         // Panel u runs from 32768 to 65536, the right half of the texture; v is 0 at the top
         // corners.
         putQuad(vertices, indices, p + 1, new int[]{x, 0, 0, 32768, 65536, x, top, 0, 32768, 0, x, 0, length, 65536, 65536, x, top, length, 65536, 0});
      }

      // Two edge points per quad, half the vertex count: three quads give 6 points for 12
      // vertices.
      int edgePoints = quads * 2;
      double[] leftEdge = new double[edgePoints];
      double[] rightEdge = new double[edgePoints];

      for(int i = 0; i < edgePoints; ++i) {
         // Every edge point sits at the road edge of plus or minus 3.6, panel quads included.
         leftEdge[i] = -3.6D;
         rightEdge[i] = 3.6D;
      }

      return new LitMesh(gl, edgePoints, leftEdge, rightEdge, indices, vertices);
   }

   /**
    * Puts quad number quad: four corners of x, y, z, u, v and the triangles (2, 1, 0) and
    * (2, 3, 1) of them.
    */
   private static void putQuad(int[] vertices, short[] indices, int quad, int[] corners) {
      // Quad q owns ints q*20 to q*20+19 and indices q*6 to q*6+5.
      System.arraycopy(corners, 0, vertices, quad * 20, 20);
      int base = quad * 4;
      // Indices are shorts: base stays at or below 32767 only while quad is under 8192.
      short[] triangles = new short[]{(short)(base + 2), (short)(base + 1), (short)base, (short)(base + 2), (short)(base + 3), (short)(base + 1)};
      System.arraycopy(triangles, 0, indices, quad * 6, 6);
   }
}
