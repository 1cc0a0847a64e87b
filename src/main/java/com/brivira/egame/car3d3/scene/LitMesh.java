/*
 * Wraps caller-built index and vertex arrays in a mesh that also carries a lighting material and
 * its segment's edge arrays. The constructor sets the default material, fills the inherited
 * buffers and uploads them. uploadBuffers rewinds the buffers and, when a GL11 context exists,
 * copies the index data into a static element buffer.
 */
package com.brivira.egame.car3d3.scene;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class LitMesh extends Mesh {
   /**
    * Track pieces are built in their segment's frame: x across the road and z along it, in 16.16
    * fixed point with ROAD_UNIT per road unit (the unit of the road edges at about ±3 and of actor
    * positions), and SEGMENT_LENGTH road units long.
    */
   public static final double ROAD_UNIT = 222880.0D;
   public static final double SEGMENT_LENGTH = 2.0D;
   public static float[] colorBlack = new float[]{0.0F, 0.0F, 0.0F, 1.0F};
   public static float[] colorGray = new float[]{0.5F, 0.5F, 0.5F, 1.0F};
   public static float[] colorBright = new float[]{2.0F, 2.0F, 2.0F, 1.0F};
   public static float[] colorWhite = new float[]{1.8F, 1.8F, 1.8F, 1.0F};
   public static float[] colorDark = new float[]{0.16862746F, 0.16862746F, 0.16862746F, 1.0F};
   public static float[] colorMid = new float[]{1.5F, 1.5F, 1.5F, 1.0F};
   public static float[] colorHot = new float[]{4.0F, 4.0F, 4.0F, 1.0F};
   public static float[] colorSoft = new float[]{1.5F, 1.5F, 1.5F, 1.0F};
   public int[] indexData;
   public boolean depthTest = true;
   public boolean lit = true;
   /**
    * Material arrays are held by reference: the defaults and setAmbient store the array itself, so
    * changing an element of one of the static colour arrays alters every mesh that points at it.
    */
   public float[] ambientColor;
   public float[] diffuseColor;
   public float[] specularColor;
   public float[] emissionColor;
   public int vertexCount;
   public double[] leftEdge;
   public double[] rightEdge;

   public LitMesh(GL10 gl, int vertexCount, double[] leftEdge, double[] rightEdge, short[] indices, int[] vertices) {
      super(gl, vertexCount * 2, indices.length / 3, 0);
      this.ambientColor = colorDark;
      this.diffuseColor = colorMid;
      this.specularColor = colorHot;
      this.emissionColor = colorSoft;
      this.createBuffers();
      this.vertexCount = vertexCount;
      this.leftEdge = leftEdge;
      this.rightEdge = rightEdge;
      this.indexBuffer.put(indices);
      this.vertexBuffer.put(vertices);
      // triangleCount has to be set before uploadBuffers, which sizes the element buffer from it.
      this.triangleCount = indices.length / 3;
      this.uploadBuffers();
   }

   public final void setAmbient(float[] color) {
      this.ambientColor = color;
   }

   @Override
   public final boolean isDynamic() {
      return true;
   }

   @Override
   public final void uploadBuffers() {
      // The buffers must be rewound because put advanced their positions; without a GL11 context,
      // this rewind is all that happens.
      this.indexBuffer.position(0);
      this.vertexBuffer.position(0);
      if(this.gl11 != null) {
         this.texCoordBuffer.position(0);
         this.vertexBuffer.position(0);
         this.gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.indexBufferId);
         // The size is in bytes: three short indices of two bytes each per triangle, so 10
         // triangles upload 60 bytes.
         this.gl11.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, this.triangleCount * 3 * 2, this.indexBuffer, GL11.GL_STATIC_DRAW);
         this.gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
      }

   }
}
