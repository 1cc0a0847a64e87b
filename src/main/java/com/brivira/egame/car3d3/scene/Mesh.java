package com.brivira.egame.car3d3.scene;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Indexed triangles with interleaved 16.16 fixed-point vertices, five ints each (x, y, z, u, v;
 * stride 20 bytes, texture coordinates at byte 12, the same layout as Sprite), and 16-bit indices.
 * When the GL given at creation is a GL11 the data also goes into buffer objects; with no GL, or a
 * plain GL10, it is drawn from the direct buffers. A mesh has one texture, or one texture per face
 * when made from a texture array (the sky box).
 */
public class Mesh {
   ShortBuffer indexBuffer;
   IntBuffer vertexBuffer;
   /** A view of vertexBuffer starting at u of vertex 0. */
   IntBuffer texCoordBuffer;
   GL11 gl11;
   int indexBufferId;
   int vertexBufferId;
   int triangleCount;
   private int textureId;
   private int[] textureIds;
   private int maxVertices;
   private int maxTriangles;
   /** Geometry added with addVertex, addTriangle and addQuad, kept to fill new buffers. */
   private int[] addedVertices;
   private short[] addedIndices;
   /** Face of each added triangle: 0 for the mesh texture, 1 and up for textureIds[face - 1]. */
   private int[] addedFaces;
   private int vertexTotal;
   private int triangleTotal;
   /** First triangle and triangle count of each face after compile. */
   private int[] faceStart;
   private int[] faceCount;
   private int scaleX = 1;
   private int scaleY = 1;
   private int scaleZ = 1;
   private int scaleU = 1;
   private int scaleV = 1;

   /**
    * Room for maxVertices vertices and maxTriangles triangles, with the buffers made at once, so
    * vertices and triangles can be added and uploaded straight away. gl may be null: the mesh then
    * draws from its buffers with the GL passed to render.
    */
   public Mesh(GL10 gl, int maxVertices, int maxTriangles, int textureId) {
      this.init(gl, maxVertices, maxTriangles);
      this.textureId = textureId;
      this.allocate();
   }

   /**
    * Loads a raw model: big-endian int vertex count V and triangle count T, then V times the floats
    * x, y, z, u, v, then T times three short vertex indices. Each axis is multiplied by its factor
    * (16.16 fixed point, a negative factor mirrors the axis), u and v by 65536.
    */
   public Mesh(GL10 gl, InputStream rawModel, int sx, int sy, int sz, int textureId) {
      DataInputStream in = new DataInputStream(new BufferedInputStream(rawModel));
      try {
         int vertices = in.readInt();
         int triangles = in.readInt();
         this.init(gl, vertices, triangles);
         this.textureId = textureId;

         for(int i = 0; i < vertices; ++i) {
            float x = in.readFloat();
            float y = in.readFloat();
            float z = in.readFloat();
            float u = in.readFloat();
            float v = in.readFloat();
            // The product is truncated to int: 1.5 with a factor of 65536 gives 98304.
            this.putVertex((int)(x * (float)sx), (int)(y * (float)sy), (int)(z * (float)sz), (int)(u * 65536.0F), (int)(v * 65536.0F));
         }

         for(int i = 0; i < triangles; ++i) {
            // readShort is signed, but the short cast keeps the bits and GL reads them unsigned,
            // so indices up to 65535 survive.
            this.putTriangle(in.readShort(), in.readShort(), in.readShort(), 0);
         }
      } catch (IOException e) {
         throw new RuntimeException("unreadable raw model", e);
      } finally {
         try {
            in.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      // All triangles from the file are on face 0, and triangleCount covers them all.
      this.triangleCount = this.triangleTotal;
      // Buffers are made only after reading, so they match the counts in the header.
      this.createBuffers();
   }

   /**
    * An empty mesh with one texture per face, filled with setTransform, addVertex and addQuad,
    * then compile and createBuffers.
    */
   public Mesh(GL10 gl, int[] textureIds) {
      // No buffers yet: putVertex and putTriangle skip the write-through until createBuffers.
      this.init(gl, 0, 0);
      this.textureIds = textureIds;
   }

   private void init(GL10 gl, int maxVertices, int maxTriangles) {
      // Anything but a GL11, null included, leaves gl11 null and drawing on the direct buffers.
      this.gl11 = gl instanceof GL11 ? (GL11)gl : null;
      this.maxVertices = maxVertices;
      this.maxTriangles = maxTriangles;
      // Room for at least 4 vertices and 2 triangles, so a mesh made with 0 can still grow, since
      // doubling a length of 0 would stay 0.
      this.addedVertices = new int[Math.max(maxVertices, 4) * 5];
      this.addedIndices = new short[Math.max(maxTriangles, 2) * 3];
      this.addedFaces = new int[Math.max(maxTriangles, 2)];
   }

   /**
    * Multipliers for later addVertex calls: x, y, z, u and v are stored times sx, sy, sz, su, sv.
    */
   public final void setTransform(int sx, int sy, int sz, int su, int sv) {
      this.scaleX = sx;
      this.scaleY = sy;
      this.scaleZ = sz;
      this.scaleU = su;
      this.scaleV = sv;
   }

   public final void addVertex(int x, int y, int z, int u, int v) {
      // No overflow check: a product above Integer.MAX_VALUE wraps around.
      this.putVertex(x * this.scaleX, y * this.scaleY, z * this.scaleZ, u * this.scaleU, v * this.scaleV);
   }

   public final void addTriangle(int a, int b, int c) {
      this.putTriangle(a, b, c, 0);
      // The count takes effect at once here; addQuad leaves triangleCount to compile.
      this.triangleCount = this.triangleTotal;
   }

   /**
    * Adds the four vertices a, b, c, c + 1 (in strip order) as the triangles (a, b, c) and
    * (c, b, c + 1), drawn with textureIds[face - 1].
    */
   public final void addQuad(int a, int b, int c, int face) {
      this.putTriangle(a, b, c, face);
      this.putTriangle(c, b, c + 1, face);
   }

   private void putVertex(int x, int y, int z, int u, int v) {
      if((this.vertexTotal + 1) * 5 > this.addedVertices.length) {
         int[] grown = new int[this.addedVertices.length * 2];
         System.arraycopy(this.addedVertices, 0, grown, 0, this.addedVertices.length);
         this.addedVertices = grown;
      }

      int at = this.vertexTotal * 5;
      this.addedVertices[at] = x;
      this.addedVertices[at + 1] = y;
      this.addedVertices[at + 2] = z;
      this.addedVertices[at + 3] = u;
      this.addedVertices[at + 4] = v;
      // Written through while the buffers have room; createBuffers copies everything otherwise.
      if(this.vertexBuffer != null && this.vertexBuffer.capacity() >= at + 5) {
         for(int i = 0; i < 5; ++i) {
            this.vertexBuffer.put(at + i, this.addedVertices[at + i]);
         }
      }

      ++this.vertexTotal;
   }

   private void putTriangle(int a, int b, int c, int face) {
      // Checked against addedFaces, one entry per triangle; addedIndices is three times as long
      // and doubles with it.
      if(this.triangleTotal + 1 > this.addedFaces.length) {
         short[] grownIndices = new short[this.addedIndices.length * 2];
         System.arraycopy(this.addedIndices, 0, grownIndices, 0, this.addedIndices.length);
         this.addedIndices = grownIndices;
         int[] grownFaces = new int[this.addedFaces.length * 2];
         System.arraycopy(this.addedFaces, 0, grownFaces, 0, this.addedFaces.length);
         this.addedFaces = grownFaces;
      }

      int at = this.triangleTotal * 3;
      this.addedIndices[at] = (short)a;
      this.addedIndices[at + 1] = (short)b;
      this.addedIndices[at + 2] = (short)c;
      this.addedFaces[this.triangleTotal] = face;
      if(this.indexBuffer != null && this.indexBuffer.capacity() >= at + 3) {
         for(int i = 0; i < 3; ++i) {
            this.indexBuffer.put(at + i, this.addedIndices[at + i]);
         }
      }

      ++this.triangleTotal;
   }

   /**
    * Finishes added geometry: the triangles are grouped by face, keeping their order within a
    * face, and each face's first triangle and count are noted for render.
    */
   public final void compile() {
      // Face 0 holds the triangles drawn with the single texture; with textureIds, faces 1 to n
      // follow.
      int faces = this.textureIds == null ? 1 : this.textureIds.length + 1;
      this.faceStart = new int[faces];
      this.faceCount = new int[faces];
      short[] sorted = new short[this.triangleTotal * 3];
      int[] sortedFaces = new int[this.triangleTotal];
      int next = 0;

      for(int face = 0; face < faces; ++face) {
         this.faceStart[face] = next;

         // One pass over all triangles per face keeps the added order within a face, at a cost of
         // faces times triangles.
         for(int t = 0; t < this.triangleTotal; ++t) {
            if(this.addedFaces[t] == face) {
               System.arraycopy(this.addedIndices, t * 3, sorted, next * 3, 3);
               sortedFaces[next] = face;
               ++next;
            }
         }

         this.faceCount[face] = next - this.faceStart[face];
      }

      // Written back in place, so compile must run before createBuffers copies addedIndices.
      System.arraycopy(sorted, 0, this.addedIndices, 0, sorted.length);
      System.arraycopy(sortedFaces, 0, this.addedFaces, 0, sortedFaces.length);
      this.triangleCount = this.triangleTotal;
   }

   /**
    * (Re)makes the direct buffers, at least as large as the mesh was made for, filled with the
    * added geometry and positioned at 0; with a GL11 the buffer objects are named (once) and
    * filled by uploadBuffers. Safe to call again.
    */
   public void createBuffers() {
      // Never shrinks: capacity is the larger of the size asked for and what was added.
      this.maxVertices = Math.max(this.maxVertices, this.vertexTotal);
      this.maxTriangles = Math.max(this.maxTriangles, this.triangleTotal);
      this.allocate();
      if(this.gl11 != null) {
         this.nameBuffers();
         this.uploadBuffers();
      }

   }

   private void allocate() {
      ByteBuffer vertexBytes = ByteBuffer.allocateDirect(this.maxVertices * 5 * 4);
      vertexBytes.order(ByteOrder.nativeOrder());
      this.vertexBuffer = vertexBytes.asIntBuffer();
      this.vertexBuffer.put(this.addedVertices, 0, this.vertexTotal * 5);
      // An empty buffer has no u of vertex 0, so its view starts at its end.
      this.vertexBuffer.position(Math.min(3, this.vertexBuffer.capacity()));
      this.texCoordBuffer = this.vertexBuffer.slice();
      // Rewound after the slice, so the vertex pointer starts at x of vertex 0.
      this.vertexBuffer.position(0);
      // Two bytes per index and three per triangle: 2 triangles take 12 bytes.
      ByteBuffer indexBytes = ByteBuffer.allocateDirect(this.maxTriangles * 3 * 2);
      indexBytes.order(ByteOrder.nativeOrder());
      this.indexBuffer = indexBytes.asShortBuffer();
      this.indexBuffer.put(this.addedIndices, 0, this.triangleTotal * 3);
      this.indexBuffer.position(0);
   }

   private void nameBuffers() {
      // Id 0 means the buffers are not named yet; setTexture(gl, id) resets it for a new context.
      if(this.indexBufferId == 0) {
         int[] ids = new int[2];
         this.gl11.glGenBuffers(2, ids, 0);
         this.indexBufferId = ids[0];
         this.vertexBufferId = ids[1];
      }

   }

   /**
    * Rewinds the buffers and, with a GL11, puts the vertices and indices in use into the buffer
    * objects.
    */
   public void uploadBuffers() {
      this.indexBuffer.position(0);
      this.vertexBuffer.position(0);
      this.texCoordBuffer.position(0);
      if(this.gl11 != null) {
         this.nameBuffers();
         this.gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.vertexBufferId);
         // Only the added vertices are sent, not the full capacity: 4 vertices send 80 bytes.
         this.gl11.glBufferData(GL11.GL_ARRAY_BUFFER, this.vertexTotal * 5 * 4, this.vertexBuffer, GL11.GL_STATIC_DRAW);
         this.gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
         this.gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.indexBufferId);
         // Sized by triangleCount, which addQuad does not update before compile.
         this.gl11.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, this.triangleCount * 3 * 2, this.indexBuffer, GL11.GL_STATIC_DRAW);
         this.gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
      }

   }

   /**
    * True when the vertices are drawn from vertexBuffer rather than a buffer object.
    */
   public boolean isDynamic() {
      return false;
   }

   public final void draw(GL10 gl) {
      this.render(gl);
   }

   /**
    * Binds the texture and draws; a mesh with a texture per face draws each face with its own.
    */
   public void render(GL10 gl) {
      if(this.textureIds == null) {
         gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
         this.drawTriangles(gl, 0, this.triangleCount);
      } else {
         // Starts at face 1, so triangles on face 0 are not drawn while a texture array is set.
         for(int face = 1; face <= this.textureIds.length; ++face) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[face - 1]);
            this.drawTriangles(gl, this.faceStart[face], this.faceCount[face]);
         }
      }

   }

   /**
    * Draws count triangles from the first one given with whatever texture is bound, always through
    * the GL passed in.
    */
   final void drawTriangles(GL10 gl, int first, int count) {
      if(count <= 0) {
         return;
      }

      // isDynamic returns false here, so with a GL11 the vertices come from the buffer object; a
      // subclass returning true draws from vertexBuffer.
      if(this.gl11 != null && !this.isDynamic()) {
         // Casts the GL passed in, not gl11, so it must be a GL11 whenever the mesh was built with
         // one.
         GL11 vbo = (GL11)gl;
         vbo.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.vertexBufferId);
         // With an array buffer bound, the last argument is a byte offset: 0 for x, 12 for u.
         vbo.glVertexPointer(3, GL10.GL_FIXED, 20, 0);
         vbo.glTexCoordPointer(2, GL10.GL_FIXED, 20, 12);
         vbo.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
      } else {
         this.vertexBuffer.position(0);
         this.texCoordBuffer.position(0);
         gl.glVertexPointer(3, GL10.GL_FIXED, 20, this.vertexBuffer);
         gl.glTexCoordPointer(2, GL10.GL_FIXED, 20, this.texCoordBuffer);
      }

      if(this.gl11 != null) {
         GL11 vbo = (GL11)gl;
         vbo.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.indexBufferId);
         // Byte offset of the first index: triangle 5 starts at 5 * 3 * 2 = 30.
         vbo.glDrawElements(GL10.GL_TRIANGLES, count * 3, GL10.GL_UNSIGNED_SHORT, first * 3 * 2);
         vbo.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
      } else {
         this.indexBuffer.position(first * 3);
         gl.glDrawElements(GL10.GL_TRIANGLES, count * 3, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
         // Rewound, so later uploads and draws start from index 0.
         this.indexBuffer.position(0);
      }

   }

   /**
    * Only stores the id; called every frame for animation.
    */
   public final void setTexture(int textureId) {
      this.textureId = textureId;
   }

   /**
    * For a new GL context: stores the id, adopts gl, and with a GL11 names and fills new buffer
    * objects, since the old ones died with the old context.
    */
   public final void setTexture(GL10 gl, int textureId) {
      this.textureId = textureId;
      // A plain GL10 here sends drawing back to the direct buffers.
      this.gl11 = gl instanceof GL11 ? (GL11)gl : null;
      // Zeroing the ids makes nameBuffers generate new ones rather than reuse ids from the old
      // context.
      this.indexBufferId = 0;
      this.vertexBufferId = 0;
      if(this.gl11 != null) {
         this.nameBuffers();
         this.uploadBuffers();
      }

   }
}
