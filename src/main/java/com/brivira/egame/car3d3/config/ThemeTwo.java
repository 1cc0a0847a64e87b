package com.brivira.egame.car3d3.config;

import com.brivira.egame.car3d3.scene.LitMesh;

/**
 * Track pieces of scene 3, built like ThemeOne's (road surface plus roadside panels) with
 * the race's GL on every level load; LevelSetup then gives each its texture. skyMesh is textured
 * but placed in no level.
 */
public final class ThemeTwo {
   public static LitMesh roadMesh;
   public static LitMesh shoulderMesh;
   public static LitMesh edgeMesh;
   public static LitMesh skyMesh;
   public static LitMesh pickupMesh;
   public static LitMesh coinMesh;
   public static LitMesh barrierMesh;
   public static LitMesh rockMesh;
   public static LitMesh treeMesh;
   public static LitMesh carMesh;
   public static LitMesh truckMesh;
   public static LitMesh cactusMesh;
   public static LitMesh signMesh;

   /**
    * The same thirteen pieces and panel values as ThemeThree. buildPiece reads GlContext.gl, which
    * must be set first, and no palette is applied.
    */
   public static void load() {
      roadMesh = ThemeOne.buildPiece(new double[0]);
      shoulderMesh = ThemeOne.buildPiece(new double[]{-3.8D, 0.3D, 3.8D, 0.3D});
      edgeMesh = ThemeOne.buildPiece(new double[]{-3.8D, 0.3D});
      skyMesh = ThemeOne.buildPiece(new double[]{-12.0D, 6.0D, 12.0D, 6.0D});
      pickupMesh = ThemeOne.buildPiece(new double[]{5.0D, 1.0D});
      coinMesh = ThemeOne.buildPiece(new double[]{-5.0D, 1.0D});
      // One panel on each side at x -3.8 and 3.8, 0.5 high, just outside the road edge at 3.6.
      barrierMesh = ThemeOne.buildPiece(new double[]{-3.8D, 0.5D, 3.8D, 0.5D});
      rockMesh = ThemeOne.buildPiece(new double[]{-4.5D, 1.0D});
      treeMesh = ThemeOne.buildPiece(new double[]{-5.0D, 2.5D, 5.0D, 2.5D});
      carMesh = ThemeOne.buildPiece(new double[]{5.0D, 0.8D});
      truckMesh = ThemeOne.buildPiece(new double[]{-5.5D, 1.5D});
      cactusMesh = ThemeOne.buildPiece(new double[]{6.0D, 2.0D});
      signMesh = ThemeOne.buildPiece(new double[]{-4.5D, 1.8D});
   }
}
