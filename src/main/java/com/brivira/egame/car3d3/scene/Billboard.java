package com.brivira.egame.car3d3.scene;

import javax.microedition.khronos.opengles.GL10;

/**
 * A car's effect sprite (water, flash or glow): an upright textured quad in the car's x/y plane,
 * so it faces the camera behind the car, standing on the car with its bottom at the car's origin.
 * It has no GL context of its own and draws with the GL passed to render. The offset moves it
 * along z in Quad units, so the same texture can sit at the front or back of a model.
 */
public final class Billboard extends Mesh {
   public Billboard(int offset, int textureId, byte unused) {
      // Room for exactly 4 vertices and 2 triangles; a null GL means no buffer objects, so it
      // draws with the GL given to render.
      super((GL10)null, 4, 2, textureId);
      // The same scale as Quad: 64 u or v units make 1.0, and up is negative y.
      this.setTransform(3840, 3840, 5402, 1024, 1024);
      this.addVertex(-16, -24, offset, 0, 0);
      this.addVertex(-16, 0, offset, 0, 64);
      this.addVertex(16, -24, offset, 64, 0);
      this.addVertex(16, 0, offset, 64, 64);
      this.addTriangle(2, 1, 0);
      this.addTriangle(2, 3, 1);
      this.uploadBuffers();
   }

   public Billboard(int offset, int textureId) {
      this(offset, textureId, (byte)0);
   }

   /**
    * The byte argument only selects this overload; its value is never read.
    */
   public Billboard(int textureId, byte unused) {
      this(0, textureId, unused);
   }

   public Billboard(int textureId) {
      this(0, textureId, (byte)0);
   }

   @Override
   public final void render(GL10 gl) {
      // drawn two-sided, like Quad
      gl.glDisable(GL10.GL_CULL_FACE);
      super.render(gl);
      // Culling is switched back on afterwards, whatever its state was before.
      gl.glEnable(GL10.GL_CULL_FACE);
   }
}
