/*
 * Keeps the GL ES 1.1 state that can be queried back in fields and hands out texture and buffer
 * ids from two counters that start at 1 and only count up. Every integer, boolean, float and fixed
 * getter reads through the one query switch. Calls outside that state have empty bodies, so a
 * renderer's setup and frame code run against it and draw nothing.
 */
package standin;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stands in for a device's OpenGL ES 1.1 (GL10 and GL11) for the start and the tests: there is no
 * GPU here, and under Robolectric GLSurfaceView never calls its renderer, so the start and the
 * tests call GameRenderer's methods with this GL. It draws nothing. It hands out fresh texture
 * and buffer ids, keeps the little state the game can query back (enabled capabilities, bound
 * texture and buffers, buffer sizes, viewport, matrix mode, active texture units) and answers
 * glGetError with GL_NO_ERROR.
 */
public class StandInGL implements GL11 {
   private int nextTextureId = 1;
   private int nextBufferId = 1;
   private final Set<Integer> textures = new HashSet<Integer>();
   /** Buffer id to its size in bytes (0 until glBufferData). */
   private final Map<Integer, Integer> buffers = new HashMap<Integer, Integer>();
   /** Buffer id to its usage hint. */
   private final Map<Integer, Integer> bufferUsages = new HashMap<Integer, Integer>();
   private final Set<Integer> enabled = new HashSet<Integer>();
   private int boundTexture;
   private int arrayBuffer;
   private int elementArrayBuffer;
   private int matrixMode = GL_MODELVIEW;
   private int activeTexture = GL_TEXTURE0;
   private int clientActiveTexture = GL_TEXTURE0;
   private final int[] viewport = new int[4];

   public StandInGL() {
      // GL starts with dithering and multisampling on and everything else off.
      enabled.add(GL_DITHER);
      enabled.add(GL_MULTISAMPLE);
   }

   // ---- names: textures and buffers ----

   public void glGenTextures(int n, int[] ids, int offset) {
      // A generated name counts as a texture at once, so glIsTexture answers true before any bind,
      // unlike GL, where a name becomes a texture only when it is first bound.
      for(int i = 0; i < n; ++i) {
         ids[offset + i] = nextTextureId;
         textures.add(nextTextureId++);
      }
   }

   public void glGenTextures(int n, IntBuffer ids) {
      for(int i = 0; i < n; ++i) {
         ids.put(ids.position() + i, nextTextureId);
         textures.add(nextTextureId++);
      }
   }

   public void glDeleteTextures(int n, int[] ids, int offset) {
      for(int i = 0; i < n; ++i) {
         deleteTexture(ids[offset + i]);
      }
   }

   public void glDeleteTextures(int n, IntBuffer ids) {
      for(int i = 0; i < n; ++i) {
         deleteTexture(ids.get(ids.position() + i));
      }
   }

   private void deleteTexture(int id) {
      textures.remove(id);
      if(boundTexture == id) {
         boundTexture = 0;
      }
   }

   public boolean glIsTexture(int id) {
      return textures.contains(id);
   }

   public void glBindTexture(int target, int id) {
      // Binding a name that was never generated creates it, as in GL.
      if(id != 0) {
         textures.add(id);
      }
      // One binding is kept for all texture units and the target is ignored, unlike GL, which
      // keeps a binding per unit, so glActiveTexture does not change what GL_TEXTURE_BINDING_2D
      // reports.
      boundTexture = id;
   }

   public void glGenBuffers(int n, int[] ids, int offset) {
      // As with textures, glIsBuffer answers true for a generated name before it is bound, where
      // GL answers false until the first bind.
      for(int i = 0; i < n; ++i) {
         ids[offset + i] = nextBufferId;
         buffers.put(nextBufferId++, 0);
      }
   }

   public void glGenBuffers(int n, IntBuffer ids) {
      for(int i = 0; i < n; ++i) {
         ids.put(ids.position() + i, nextBufferId);
         buffers.put(nextBufferId++, 0);
      }
   }

   public void glDeleteBuffers(int n, int[] ids, int offset) {
      for(int i = 0; i < n; ++i) {
         deleteBuffer(ids[offset + i]);
      }
   }

   public void glDeleteBuffers(int n, IntBuffer ids) {
      for(int i = 0; i < n; ++i) {
         deleteBuffer(ids.get(ids.position() + i));
      }
   }

   private void deleteBuffer(int id) {
      buffers.remove(id);
      bufferUsages.remove(id);
      if(arrayBuffer == id) {
         arrayBuffer = 0;
      }
      if(elementArrayBuffer == id) {
         elementArrayBuffer = 0;
      }
   }

   public boolean glIsBuffer(int id) {
      return buffers.containsKey(id);
   }

   public void glBindBuffer(int target, int id) {
      if(id != 0 && !buffers.containsKey(id)) {
         buffers.put(id, 0);
      }
      if(target == GL_ARRAY_BUFFER) {
         arrayBuffer = id;
      } else if(target == GL_ELEMENT_ARRAY_BUFFER) {
         elementArrayBuffer = id;
      }
   }

   public void glBufferData(int target, int size, Buffer data, int usage) {
      int id = target == GL_ARRAY_BUFFER ? arrayBuffer : elementArrayBuffer;
      // With no buffer bound to the target, nothing is recorded and no error is raised, where GL
      // sets GL_INVALID_OPERATION; only the size and usage are kept, never the data.
      if(id != 0) {
         buffers.put(id, size);
         bufferUsages.put(id, usage);
      }
   }

   public void glGetBufferParameteriv(int target, int pname, int[] params, int offset) {
      int id = target == GL_ARRAY_BUFFER ? arrayBuffer : elementArrayBuffer;
      if(pname == GL_BUFFER_SIZE) {
         params[offset] = buffers.containsKey(id) ? buffers.get(id) : 0;
      } else if(pname == GL_BUFFER_USAGE) {
         params[offset] = bufferUsages.containsKey(id) ? bufferUsages.get(id) : GL_STATIC_DRAW;
      }
   }

   public void glGetBufferParameteriv(int target, int pname, IntBuffer params) {
      int[] value = new int[1];
      glGetBufferParameteriv(target, pname, value, 0);
      params.put(params.position(), value[0]);
   }

   // ---- state that can be queried back ----

   public void glEnable(int cap) {
      enabled.add(cap);
   }

   public void glDisable(int cap) {
      enabled.remove(cap);
   }

   public boolean glIsEnabled(int cap) {
      return enabled.contains(cap);
   }

   public void glMatrixMode(int mode) {
      matrixMode = mode;
   }

   public void glActiveTexture(int texture) {
      activeTexture = texture;
   }

   public void glClientActiveTexture(int texture) {
      clientActiveTexture = texture;
   }

   public void glViewport(int x, int y, int width, int height) {
      viewport[0] = x;
      viewport[1] = y;
      viewport[2] = width;
      viewport[3] = height;
   }

   /**
    * Always GL_NO_ERROR, because no method here records an error, where GL would flag bad enums,
    * values or operations.
    */
   public int glGetError() {
      return GL_NO_ERROR;
   }

   public String glGetString(int name) {
      if(name == GL_VENDOR) {
         return "stand-in";
      } else if(name == GL_RENDERER) {
         return "StandInGL (draws nothing)";
      } else if(name == GL_VERSION) {
         return "OpenGL ES-CM 1.1";
      } else if(name == GL_EXTENSIONS) {
         // No extensions are reported, so any check for an extension finds none.
         return "";
      }
      return null;
   }

   /**
    * The values of an integer query: the kept state, the limits of a small GL ES 1.1 device, or a
    * capability's enabled flag (1 or 0).
    */
   private int[] query(int pname) {
      switch(pname) {
      case GL_VIEWPORT:
         return viewport.clone();
      case GL_TEXTURE_BINDING_2D:
         return new int[]{boundTexture};
      case GL_ARRAY_BUFFER_BINDING:
         return new int[]{arrayBuffer};
      case GL_ELEMENT_ARRAY_BUFFER_BINDING:
         return new int[]{elementArrayBuffer};
      case GL_MATRIX_MODE:
         return new int[]{matrixMode};
      case GL_ACTIVE_TEXTURE:
         return new int[]{activeTexture};
      case GL_CLIENT_ACTIVE_TEXTURE:
         return new int[]{clientActiveTexture};
      // Fixed limits, the same on every run, where a real device reports its own.
      case GL_MAX_TEXTURE_SIZE:
         return new int[]{2048};
      case GL_MAX_VIEWPORT_DIMS:
         return new int[]{2048, 2048};
      case GL_MAX_TEXTURE_UNITS:
         return new int[]{2};
      case GL_MAX_LIGHTS:
         return new int[]{8};
      case GL_MAX_CLIP_PLANES:
         return new int[]{1};
      case GL_MAX_MODELVIEW_STACK_DEPTH:
         return new int[]{16};
      case GL_MAX_PROJECTION_STACK_DEPTH:
      case GL_MAX_TEXTURE_STACK_DEPTH:
         return new int[]{2};
      case GL_MAX_ELEMENTS_VERTICES:
      case GL_MAX_ELEMENTS_INDICES:
         return new int[]{65536};
      case GL_RED_BITS:
      case GL_GREEN_BITS:
      case GL_BLUE_BITS:
      case GL_ALPHA_BITS:
         return new int[]{8};
      case GL_DEPTH_BITS:
         return new int[]{16};
      case GL_STENCIL_BITS:
         return new int[]{0};
      // Any other name is treated as a capability, so an unknown query gives 0 instead of
      // GL_INVALID_ENUM.
      default:
         return new int[]{enabled.contains(pname) ? 1 : 0};
      }
   }

   public void glGetIntegerv(int pname, int[] params, int offset) {
      int[] values = query(pname);
      System.arraycopy(values, 0, params, offset, values.length);
   }

   public void glGetIntegerv(int pname, IntBuffer params) {
      int[] values = query(pname);
      for(int i = 0; i < values.length; ++i) {
         params.put(params.position() + i, values[i]);
      }
   }

   public void glGetBooleanv(int pname, boolean[] params, int offset) {
      int[] values = query(pname);
      for(int i = 0; i < values.length; ++i) {
         params[offset + i] = values[i] != 0;
      }
   }

   public void glGetBooleanv(int pname, IntBuffer params) {
      glGetIntegerv(pname, params);
   }

   public void glGetFloatv(int pname, float[] params, int offset) {
      int[] values = query(pname);
      for(int i = 0; i < values.length; ++i) {
         params[offset + i] = values[i];
      }
   }

   public void glGetFloatv(int pname, FloatBuffer params) {
      int[] values = query(pname);
      for(int i = 0; i < values.length; ++i) {
         params.put(params.position() + i, values[i]);
      }
   }

   /** 16.16 fixed point, as GL's x-suffixed queries answer. */
   public void glGetFixedv(int pname, int[] params, int offset) {
      int[] values = query(pname);
      for(int i = 0; i < values.length; ++i) {
         params[offset + i] = values[i] << 16;
      }
   }

   public void glGetFixedv(int pname, IntBuffer params) {
      int[] values = query(pname);
      for(int i = 0; i < values.length; ++i) {
         params.put(params.position() + i, values[i] << 16);
      }
   }

   // ---- everything else: drawing and state the stand-in does not keep; nothing is drawn ----

   public void glAlphaFunc(int a, float b) { }
   public void glAlphaFuncx(int a, int b) { }
   public void glBlendFunc(int a, int b) { }
   public void glBufferSubData(int a, int b, int c, Buffer d) { }
   public void glClear(int a) { }
   public void glClearColor(float a, float b, float c, float d) { }
   public void glClearColorx(int a, int b, int c, int d) { }
   public void glClearDepthf(float a) { }
   public void glClearDepthx(int a) { }
   public void glClearStencil(int a) { }
   public void glClipPlanef(int a, FloatBuffer b) { }
   public void glClipPlanef(int a, float[] b, int c) { }
   public void glClipPlanex(int a, IntBuffer b) { }
   public void glClipPlanex(int a, int[] b, int c) { }
   public void glColor4f(float a, float b, float c, float d) { }
   public void glColor4ub(byte a, byte b, byte c, byte d) { }
   public void glColor4x(int a, int b, int c, int d) { }
   public void glColorMask(boolean a, boolean b, boolean c, boolean d) { }
   public void glColorPointer(int a, int b, int c, Buffer d) { }
   public void glColorPointer(int a, int b, int c, int d) { }
   public void glCompressedTexImage2D(int a, int b, int c, int d, int e, int f, int g, Buffer h) { }
   public void glCompressedTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
   public void glCopyTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h) { }
   public void glCopyTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h) { }
   public void glCullFace(int a) { }
   public void glDepthFunc(int a) { }
   public void glDepthMask(boolean a) { }
   public void glDepthRangef(float a, float b) { }
   public void glDepthRangex(int a, int b) { }
   public void glDisableClientState(int a) { }
   public void glDrawArrays(int a, int b, int c) { }
   public void glDrawElements(int a, int b, int c, Buffer d) { }
   public void glDrawElements(int a, int b, int c, int d) { }
   public void glEnableClientState(int a) { }
   public void glFinish() { }
   public void glFlush() { }
   public void glFogf(int a, float b) { }
   public void glFogfv(int a, FloatBuffer b) { }
   public void glFogfv(int a, float[] b, int c) { }
   public void glFogx(int a, int b) { }
   public void glFogxv(int a, IntBuffer b) { }
   public void glFogxv(int a, int[] b, int c) { }
   public void glFrontFace(int a) { }
   public void glFrustumf(float a, float b, float c, float d, float e, float f) { }
   public void glFrustumx(int a, int b, int c, int d, int e, int f) { }
   /**
    * These getters leave the caller's array or buffer untouched, where GL fills in the current
    * clip plane, light, material or texture state.
    */
   public void glGetClipPlanef(int a, FloatBuffer b) { }
   public void glGetClipPlanef(int a, float[] b, int c) { }
   public void glGetClipPlanex(int a, IntBuffer b) { }
   public void glGetClipPlanex(int a, int[] b, int c) { }
   public void glGetLightfv(int a, int b, FloatBuffer c) { }
   public void glGetLightfv(int a, int b, float[] c, int d) { }
   public void glGetLightxv(int a, int b, IntBuffer c) { }
   public void glGetLightxv(int a, int b, int[] c, int d) { }
   public void glGetMaterialfv(int a, int b, FloatBuffer c) { }
   public void glGetMaterialfv(int a, int b, float[] c, int d) { }
   public void glGetMaterialxv(int a, int b, IntBuffer c) { }
   public void glGetMaterialxv(int a, int b, int[] c, int d) { }
   public void glGetPointerv(int a, Buffer[] b) { }
   public void glGetTexEnviv(int a, int b, IntBuffer c) { }
   public void glGetTexEnviv(int a, int b, int[] c, int d) { }
   public void glGetTexEnvxv(int a, int b, IntBuffer c) { }
   public void glGetTexEnvxv(int a, int b, int[] c, int d) { }
   public void glGetTexParameterfv(int a, int b, FloatBuffer c) { }
   public void glGetTexParameterfv(int a, int b, float[] c, int d) { }
   public void glGetTexParameteriv(int a, int b, IntBuffer c) { }
   public void glGetTexParameteriv(int a, int b, int[] c, int d) { }
   public void glGetTexParameterxv(int a, int b, IntBuffer c) { }
   public void glGetTexParameterxv(int a, int b, int[] c, int d) { }
   public void glHint(int a, int b) { }
   public void glLightModelf(int a, float b) { }
   public void glLightModelfv(int a, FloatBuffer b) { }
   public void glLightModelfv(int a, float[] b, int c) { }
   public void glLightModelx(int a, int b) { }
   public void glLightModelxv(int a, IntBuffer b) { }
   public void glLightModelxv(int a, int[] b, int c) { }
   public void glLightf(int a, int b, float c) { }
   public void glLightfv(int a, int b, FloatBuffer c) { }
   public void glLightfv(int a, int b, float[] c, int d) { }
   public void glLightx(int a, int b, int c) { }
   public void glLightxv(int a, int b, IntBuffer c) { }
   public void glLightxv(int a, int b, int[] c, int d) { }
   public void glLineWidth(float a) { }
   public void glLineWidthx(int a) { }
   public void glLoadIdentity() { }
   public void glLoadMatrixf(FloatBuffer a) { }
   public void glLoadMatrixf(float[] a, int b) { }
   public void glLoadMatrixx(IntBuffer a) { }
   public void glLoadMatrixx(int[] a, int b) { }
   public void glLogicOp(int a) { }
   public void glMaterialf(int a, int b, float c) { }
   public void glMaterialfv(int a, int b, FloatBuffer c) { }
   public void glMaterialfv(int a, int b, float[] c, int d) { }
   public void glMaterialx(int a, int b, int c) { }
   public void glMaterialxv(int a, int b, IntBuffer c) { }
   public void glMaterialxv(int a, int b, int[] c, int d) { }
   public void glMultMatrixf(FloatBuffer a) { }
   public void glMultMatrixf(float[] a, int b) { }
   public void glMultMatrixx(IntBuffer a) { }
   public void glMultMatrixx(int[] a, int b) { }
   public void glMultiTexCoord4f(int a, float b, float c, float d, float e) { }
   public void glMultiTexCoord4x(int a, int b, int c, int d, int e) { }
   public void glNormal3f(float a, float b, float c) { }
   public void glNormal3x(int a, int b, int c) { }
   public void glNormalPointer(int a, int b, Buffer c) { }
   public void glNormalPointer(int a, int b, int c) { }
   public void glOrthof(float a, float b, float c, float d, float e, float f) { }
   public void glOrthox(int a, int b, int c, int d, int e, int f) { }
   public void glPixelStorei(int a, int b) { }
   public void glPointParameterf(int a, float b) { }
   public void glPointParameterfv(int a, FloatBuffer b) { }
   public void glPointParameterfv(int a, float[] b, int c) { }
   public void glPointParameterx(int a, int b) { }
   public void glPointParameterxv(int a, IntBuffer b) { }
   public void glPointParameterxv(int a, int[] b, int c) { }
   public void glPointSize(float a) { }
   public void glPointSizePointerOES(int a, int b, Buffer c) { }
   public void glPointSizex(int a) { }
   public void glPolygonOffset(float a, float b) { }
   public void glPolygonOffsetx(int a, int b) { }
   public void glPopMatrix() { }
   public void glPushMatrix() { }
   /**
    * Leaves the buffer as it was, where GL copies the framebuffer's pixels into it.
    */
   public void glReadPixels(int a, int b, int c, int d, int e, int f, Buffer g) { }
   public void glRotatef(float a, float b, float c, float d) { }
   public void glRotatex(int a, int b, int c, int d) { }
   public void glSampleCoverage(float a, boolean b) { }
   public void glSampleCoveragex(int a, boolean b) { }
   public void glScalef(float a, float b, float c) { }
   public void glScalex(int a, int b, int c) { }
   public void glScissor(int a, int b, int c, int d) { }
   public void glShadeModel(int a) { }
   public void glStencilFunc(int a, int b, int c) { }
   public void glStencilMask(int a) { }
   public void glStencilOp(int a, int b, int c) { }
   public void glTexCoordPointer(int a, int b, int c, Buffer d) { }
   public void glTexCoordPointer(int a, int b, int c, int d) { }
   public void glTexEnvf(int a, int b, float c) { }
   public void glTexEnvfv(int a, int b, FloatBuffer c) { }
   public void glTexEnvfv(int a, int b, float[] c, int d) { }
   public void glTexEnvi(int a, int b, int c) { }
   public void glTexEnviv(int a, int b, IntBuffer c) { }
   public void glTexEnviv(int a, int b, int[] c, int d) { }
   public void glTexEnvx(int a, int b, int c) { }
   public void glTexEnvxv(int a, int b, IntBuffer c) { }
   public void glTexEnvxv(int a, int b, int[] c, int d) { }
   public void glTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
   public void glTexParameterf(int a, int b, float c) { }
   public void glTexParameterfv(int a, int b, FloatBuffer c) { }
   public void glTexParameterfv(int a, int b, float[] c, int d) { }
   public void glTexParameteri(int a, int b, int c) { }
   public void glTexParameteriv(int a, int b, IntBuffer c) { }
   public void glTexParameteriv(int a, int b, int[] c, int d) { }
   public void glTexParameterx(int a, int b, int c) { }
   public void glTexParameterxv(int a, int b, IntBuffer c) { }
   public void glTexParameterxv(int a, int b, int[] c, int d) { }
   public void glTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
   public void glTranslatef(float a, float b, float c) { }
   public void glTranslatex(int a, int b, int c) { }
   public void glVertexPointer(int a, int b, int c, Buffer d) { }
   public void glVertexPointer(int a, int b, int c, int d) { }}
