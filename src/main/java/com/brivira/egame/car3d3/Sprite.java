/*
 * Wraps one GL texture and a quad of fixed-point vertices so a 2D image can be drawn at pixel
 * positions. The constructors either reuse an existing texture id or create a texture and upload a
 * bitmap, and each builds the quad through buildVertices. buildVertices uses a vertex buffer
 * object when the context is GL11 and a direct client-side buffer otherwise. draw translates,
 * binds and draws a four-vertex triangle strip, then translates back, while update moves x and y
 * from start toward target over successive calls.
 */
package com.brivira.egame.car3d3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Sprite {
   private IntBuffer vertexBuffer;
   private int vboId;
   private GL10 gl;
   private GL11 gl11;
   /**
    * progress is the fraction of the current move done, capped at 1 by update; speed is the
    * progress added per unit of delta.
    */
   private double progress = 1.0D;
   private double speed = 0.0D;
   public int startX;
   public int startY;
   public int targetX;
   public int targetY;
   public int x;
   public int y;
   /**
    * update moves the sprite only while this is true, and clears it once progress reaches 1.
    */
   public boolean moving = false;
   public int textureIndex = 0;
   public int[] textureIds;

   /**
    * Wraps a texture id that already exists, so nothing is uploaded; the texture is shared with
    * whoever made it, and delete on this sprite frees it for all of them. gl is set before
    * buildVertices because buildVertices tests it.
    */
   public Sprite(GL10 gl, int width, int height, int textureId) {
      this.textureIds = new int[1];
      this.textureIds[0] = textureId;
      this.gl = gl;
      gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[0]);
      this.buildVertices(width, height);
   }

   /**
    * Uploads the cropWidth × cropHeight region of source that starts at column offsetX, row 0.
    * createTexture must run first: it sets this.gl, which buildVertices tests, and it binds the
    * new texture that texImage2D then fills.
    */
   public Sprite(GL10 gl, int width, int height, Bitmap source, int offsetX, int cropWidth, int cropHeight) {
      this.createTexture(gl);
      this.buildVertices(width, height);
      Bitmap bitmap = Bitmap.createBitmap(source, offsetX, 0, cropWidth, cropHeight);
      // A bitmap whose config is unknown is copied to ARGB_8888 before the upload.
      if(bitmap.getConfig() == null) {
         bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
      }

      GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
      // The pixels now live in the GL texture, so the bitmap's memory is released at once; source
      // itself is left to the caller.
      bitmap.recycle();
   }

   /**
    * Decodes the whole stream, which is not closed here; undecodable data gives a null bitmap, and
    * the getConfig call then throws.
    */
   public Sprite(GL10 gl, int width, int height, InputStream stream) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = false;
      options.inDither = true;
      this.createTexture(gl);
      Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
      if(bitmap.getConfig() == null) {
         bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
      }

      GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
      bitmap.recycle();
      this.buildVertices(width, height);
   }

   /**
    * Runs the same steps as the three-argument stream constructor; the byte argument only selects
    * this overload, which is how TextureManager calls it with (byte)0.
    */
   public Sprite(GL10 gl, int width, int height, InputStream stream, byte unused) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = false;
      options.inDither = true;
      this.createTexture(gl);
      Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
      if(bitmap.getConfig() == null) {
         bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
      }

      GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
      bitmap.recycle();
      this.buildVertices(width, height);
   }

   /**
    * Generates and binds one texture, with linear filtering and edge clamping; REPLACE mode draws
    * the texels without mixing in the current color.
    */
   private void createTexture(GL10 gl) {
      this.gl = gl;
      this.textureIds = new int[1];
      gl.glGenTextures(1, this.textureIds, 0);
      gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[0]);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
      gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
      gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
   }

   /**
    * Frees the texture, and the buffer object when one was made, so the sprite must not be drawn
    * afterward.
    */
   public final void delete() {
      this.gl.glDeleteTextures(1, this.textureIds, 0);
      if(this.gl11 != null) {
         this.gl11.glDeleteBuffers(1, new int[]{this.vboId}, 0);
      }
   }

   public final void buildVertices(int width, int height) {
      // The GL11 check reads this.gl, so every constructor must set it before calling this method.
      if(this.gl instanceof GL11) {
         // x, y, z and u, v per vertex, 16.16 fixed point, in a vertex buffer object
         int[] vertices = new int[]{0, 0, 0, 0, 0, 0, height * 65536, 0, 0, 65536, width * 65536, 0, 0, 65536, 0, width * 65536, height * 65536, 0, 65536, 65536};
         // The four corners are (0,0), (0,h), (w,0) and (w,h), each 5 ints or 20 bytes, with 65536
         // standing for 1.0; width 800 gives x = 52428800. This order lets a four-vertex triangle
         // strip fill the rectangle.
         int[] buffers = new int[1];
         this.gl11 = (GL11)this.gl;
         this.gl11.glGenBuffers(1, buffers, 0);
         this.vboId = buffers[0];
         this.gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.vboId);
         // 20 ints × 4 bytes gives 80 bytes copied into the buffer object; the binding is cleared
         // afterward so later client-side pointers are not read from it.
         this.gl11.glBufferData(GL11.GL_ARRAY_BUFFER, vertices.length * 4, IntBuffer.wrap(vertices), GL11.GL_STATIC_DRAW);
         this.gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
      } else {
         // The client-side path stores only positions, 3 ints per corner in the same corner order,
         // with no texture coordinates.
         int[] vertices = new int[]{0, 0, 0, 0, height * 65536, 0, width * 65536, 0, 0, width * 65536, height * 65536, 0};
         // GL reads a client-side buffer only when it uses direct, native-order storage.
         ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4);
         buffer.order(ByteOrder.nativeOrder());
         this.vertexBuffer = buffer.asIntBuffer();

         // Copies all 12 ints in order: 4 vertices × 3 axes.
         for(int vertex = 0; vertex < vertices.length / 3; ++vertex) {
            for(int axis = 0; axis < 3; ++axis) {
               this.vertexBuffer.put(vertices[vertex * 3 + axis]);
            }
         }

         ((Buffer)this.vertexBuffer).position(0);
      }
   }

   public final void drawAt(GL10 gl, float x, float y) {
      this.draw(gl, (int)x, (int)y);
   }

   public final void draw(GL10 gl, int x, int y) {
      // Shifts the current matrix by x and y in 16.16 fixed point; the negative translate at the
      // end undoes it, so successive calls do not accumulate.
      gl.glTranslatex(x * 65536, y * 65536, 0);
      gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[0]);
      if(this.gl11 != null) {
         this.gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.vboId);
         // Stride 20 matches the 5-int vertex, with positions at byte 0 and texture coordinates at
         // byte 12, both read from the bound buffer object.
         this.gl11.glVertexPointer(3, GL10.GL_FIXED, 20, 0);
         this.gl11.glTexCoordPointer(2, GL10.GL_FIXED, 20, 12);
         this.gl11.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
         this.gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
      } else {
         // Only positions are pointed at here; texture coordinates come from whatever pointer is
         // already set.
         gl.glVertexPointer(3, GL10.GL_FIXED, 0, this.vertexBuffer);
         gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
      }

      gl.glTranslatex(-x * 65536, -y * 65536, 0);
   }

   /**
    * Returns whether the sprite is still moving after this step.
    */
   public final boolean update(float delta) {
      if(this.moving) {
         // For example, speed 0.5 and delta 0.5 add 0.25; a move from (0,0) to (100,40) at
         // progress 0.25 gives (25,10). The min keeps progress from passing 1.
         this.progress = Math.min(this.progress + this.speed * (double)delta, 1.0D);
         int newX = this.startX + (int)((double)(this.targetX - this.startX) * this.progress);
         int newY = this.startY + (int)((double)(this.targetY - this.startY) * this.progress);
         this.x = newX;
         this.y = newY;
         // The exact comparison works because min returns exactly 1.0 once the sum reaches it.
         if(this.progress == 1.0D) {
            this.moving = false;
         }
      }

      return this.moving;
   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
