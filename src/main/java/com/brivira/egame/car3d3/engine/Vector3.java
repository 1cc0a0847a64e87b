package com.brivira.egame.car3d3.engine;

/**
 * Three doubles x, y, z plus a fourth value w; actors keep segment-local and world positions in
 * it, and the track builder keeps its direction (w and x from the track data) in it.
 */
public final class Vector3 {
   public double x;
   public double y;
   public double z;
   public double w;

   /**
    * w is not set here and starts at 0.0.
    */
   public Vector3(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Leaves w as it was, unlike set(Vector3).
    */
   public final void set(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Copies all four values, so a copied track direction keeps its w.
    */
   public final void set(Vector3 other) {
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
      this.w = other.w;
   }
}
