package com.brivira.egame.car3d3.scene;

import javax.microedition.khronos.opengles.GL10;

/**
 * A car's ground shadow: a flat quad in the x/z plane at y 0, width by length in 16.16 fixed point
 * (200000 is about 3.05 units), centred on the car, with texture coordinates 0 to 1. It binds no
 * texture: Car binds the shadow texture before drawing it.
 */
public final class Bounds extends Mesh {
   public Bounds(int width, int length) {
      super((GL10)null, 4, 2, 0);
      // A scale of 1 stores width and length as given; u and v of 1 become 65536, which is 1.0.
      this.setTransform(1, 1, 1, 65536, 65536);
      // Halves use integer division: an odd width of 200001 gives corners at -100000 and 100000.
      this.addVertex(-width / 2, 0, -length / 2, 0, 0);
      this.addVertex(width / 2, 0, -length / 2, 1, 0);
      this.addVertex(-width / 2, 0, length / 2, 0, 1);
      this.addVertex(width / 2, 0, length / 2, 1, 1);
      this.addTriangle(2, 1, 0);
      this.addTriangle(2, 3, 1);
      this.uploadBuffers();
   }

   @Override
   public final void render(GL10 gl) {
      gl.glDisable(GL10.GL_CULL_FACE);
      // Calls drawTriangles directly, skipping the texture bind in Mesh.render, so the shadow
      // texture Car bound stays in use.
      this.drawTriangles(gl, 0, this.triangleCount);
      gl.glEnable(GL10.GL_CULL_FACE);
   }
}
