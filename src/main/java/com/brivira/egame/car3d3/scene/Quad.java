/*
 * Builds textured rectangles in three placements, each from two triangles that share the edge
 * between vertices 1 and 2, with texture coordinates spanning 0 to 64.
 */
package com.brivira.egame.car3d3.scene;

import javax.microedition.khronos.opengles.GL10;

public final class Quad extends Mesh {
   /**
    * Vertical rectangle in the plane at the given x, spanning y from -6 to 10 and z from -16 to
    * 16.
    */
   public Quad(int x, int texture) {
      super((GL10)null, 4, 2, texture);
      this.setTransform(3840, 3840, 5402, 1024, 1024);
      this.addVertex(x, -6, -16, 0, 0);
      this.addVertex(x, 10, -16, 0, 64);
      this.addVertex(x, -6, 16, 64, 0);
      this.addVertex(x, 10, 16, 64, 64);
      this.addTriangle(2, 1, 0);
      this.addTriangle(2, 3, 1);
      this.uploadBuffers();
   }

   public Quad(int width, int height, int texture) {
      super((GL10)null, 4, 2, texture);
      this.setTransform(3840, 3840, 5402, 1024, 1024);
      // Lies flat at y 0, centred on x 0 and z 16; integer halving drops odd units, so a width of
      // 45 spans -22 to 22.
      this.addVertex(-width / 2, 0, 16 - height / 2, 0, 64);
      this.addVertex(width / 2, 0, 16 - height / 2, 64, 64);
      this.addVertex(-width / 2, 0, 16 + height / 2, 0, 0);
      this.addVertex(width / 2, 0, 16 + height / 2, 64, 0);
      this.addTriangle(2, 1, 0);
      this.addTriangle(2, 3, 1);
      this.uploadBuffers();
   }

   public Quad(int centerY, int z, int height, int width, int texture) {
      super((GL10)null, 4, 2, texture);
      this.setTransform(3840, 3840, 5402, 1024, 1024);
      // Upright rectangle at a constant z, centred on x 0 and on centerY.
      this.addVertex(0 - width / 2, centerY - height / 2, z, 0, 0);
      this.addVertex(0 - width / 2, centerY + height / 2, z, 0, 64);
      this.addVertex(width / 2 + 0, centerY - height / 2, z, 64, 0);
      this.addVertex(width / 2 + 0, centerY + height / 2, z, 64, 64);
      this.addTriangle(2, 1, 0);
      this.addTriangle(2, 3, 1);
      this.uploadBuffers();
   }

   @Override
   public final void render(GL10 gl) {
      // quads are drawn two-sided
      gl.glDisable(GL10.GL_CULL_FACE);
      super.render(gl);
      // Culling is enabled afterwards whatever its state was before the draw.
      gl.glEnable(GL10.GL_CULL_FACE);
   }
}
