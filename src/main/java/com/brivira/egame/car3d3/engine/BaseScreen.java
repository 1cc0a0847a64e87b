package com.brivira.egame.car3d3.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.brivira.egame.car3d3.TextureManager;
import com.brivira.egame.car3d3.listeners.GameRenderer;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the renderer and of both screens: the GL and context of the current surface, the shared
 * sprite manager, the frame clock and the texture loaders. The fields are static because only the
 * renderer gets setup called, while the menu and the race read the same values.
 */
public class BaseScreen extends GameRenderer {
	/** Surface size in pixels; GameView scales touches from it to the 800x480 layout. */
	public static int screenWidth;
	public static int screenHeight;
	/** GL of the current frame. */
	public static GL10 sharedGl;
	/** GL kept by setup; textures are loaded through it. */
	public static GL10 gl;
	public static Context context;
	/** The one sprite manager, shared by the menu and the race. */
	public static TextureManager textures;
	/** When true, cars are drawn without material and light setup. */
	public static boolean lightingDisabled;
	/** Last fire time per rate-limit slot, see timerElapsed. */
	public static long[] stamps = new long[13];
	/** Clock in whole seconds, negative during the race countdown. */
	public static int phase;
	/** Whole minutes of the clock. */
	public static int subPhase;
	/** Milliseconds since phase last advanced; exactly 0 on the frame where it advances. */
	public static long phaseTime;
	/** Length of the last frame in tenths of a second: a 16 ms frame gives 0.16. */
	public static float frameTime;
	private static long lastFrame;

	/**
	 * Keeps the GL and context of a new surface, sets the default GL state and makes a new sprite
	 * manager, since GL ids die with the old context.
	 */
	public void setup(GL10 gl, Context c) {
		BaseScreen.gl = gl;
		sharedGl = gl;
		context = c;
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0f, 0f, 0f, 1f);
		textures = new TextureManager(gl, c);
	}

	@Override
	public void onSurfaceInit(GL10 gl) {
		// Hands surface creation on to onSurfaceCreated, which subclasses override.
		onSurfaceCreated(gl);
	}

	@Override
	public void onSurfaceResized(GL10 gl, int width, int height) {
		screenWidth = width;
		screenHeight = height;
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void drawFrame(GL10 gl) {
	}

	public void onSurfaceCreated(GL10 gl) {
	}

	public void loadResources(GL10 gl) {
	}

	public void loadTextures(GL10 gl) {
	}

	/**
	 * Advances the clock by the time since the last frame: frameTime, phaseTime, and phase once a
	 * whole second has passed (subPhase once a whole minute has).
	 */
	public static void tick() {
		long now = System.currentTimeMillis();
		// On the first tick lastFrame is still 0, so the frame counts as 0 ms rather than the
		// whole epoch time.
		long elapsed = lastFrame == 0 ? 0 : now - lastFrame;
		lastFrame = now;
		frameTime = elapsed / 100f;
		phaseTime += elapsed;
		if (phaseTime >= 1000) {
			// Reset to 0 rather than reduced by 1000: the 30 ms over of a 1030 ms total are
			// dropped, and phase gains at most one per tick.
			phaseTime = 0;
			phase++;
			// Only exactly 60 wraps; a negative countdown phase passes through 0 without counting
			// a minute.
			if (phase == 60) {
				phase = 0;
				subPhase++;
			}
		}
	}

	/**
	 * Holds the clock on a frame that does not advance it, so the next tick counts from this frame
	 * and a pause is not handed on as one long frameTime.
	 */
	public static void holdClock() {
		lastFrame = System.currentTimeMillis();
	}

	/** The menu frame: advance the clock, set the 2D projection, then draw. */
	public void drawScreen(GL10 gl) {
		tick();
		resetProjection(gl);
		draw(gl);
	}

	public void draw(GL10 gl) {
	}

	/** By default the race frame is drawn like a menu frame. */
	public void drawScene(GL10 gl) {
		drawScreen(gl);
	}

	/** The 800x480 layout, y down, set on the modelview so a subclass may reset the projection. */
	public void resetProjection(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// glOrthof multiplies the modelview just loaded; a bottom of 480 and a top of 0 make y
		// point down.
		gl.glOrthof(0f, 800f, 480f, 0f, -1f, 1f);
	}

	/** 3D perspective projection with an identity modelview. */
	public void setupCamera(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Before the first resize the height is 0; an aspect of 1 avoids a NaN or infinite
		// frustum.
		float aspect = screenHeight == 0 ? 1f : (float) screenWidth / screenHeight;
		// Near plane 0.1 with a half-height of 0.1 gives a 90 degree vertical field of view; the
		// far plane is 200.
		gl.glFrustumf(-0.1f * aspect, 0.1f * aspect, -0.1f, 0.1f, 0.1f, 200f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/** HUD camera hook, applied last by beginHud. */
	public void applyHudCamera(GL10 gl) {
	}

	/** Switches to a 2D projection in screen pixels with an identity modelview, then the HUD camera. */
	public void beginHud(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Unlike resetProjection, y points up here and the size is the real surface in pixels.
		gl.glOrthof(0f, screenWidth, 0f, screenHeight, -1f, 1f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		applyHudCamera(gl);
	}

	/**
	 * True, and the slot restarted, when more than intervalMs passed since the slot last fired.
	 */
	public static boolean timerElapsed(int slot, long intervalMs) {
		long now = System.currentTimeMillis();
		// Strictly greater: the slot fires only after more than intervalMs. A slot never fired
		// holds 0, so its first call fires.
		if (now > intervalMs + stamps[slot]) {
			stamps[slot] = now;
			return true;
		}
		return false;
	}

	/** Decodes a drawable into a new GL texture; never cached, so a new context gets new ids. */
	public static int loadTexture(int drawableResId) {
		return upload(context.getResources().openRawResource(drawableResId));
	}

	public static int loadDrawable(int drawableResId) {
		return loadTexture(drawableResId);
	}

	/** One texture per drawable, in the same order. */
	public static int[] loadTextures(int[] drawableResIds) {
		int[] ids = new int[drawableResIds.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = loadTexture(drawableResIds[i]);
		}
		return ids;
	}

	/** Like loadTexture, from an asset file. */
	public static int loadAsset(Context ctx, String assetName) {
		try {
			return upload(ctx.getAssets().open(assetName));
		} catch (IOException e) {
			throw new RuntimeException(assetName, e);
		}
	}

	private static int upload(InputStream stream) {
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		// The bitmap is already decoded, so a failed close is ignored.
		try {
			stream.close();
		} catch (IOException e) {
		}
		int[] ids = new int[1];
		// Uses the gl kept by setup, not sharedGl, so setup must have run on the current context.
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping keeps texels from the opposite edge out of samples at u or v of 0 and 1.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The pixels now live in the GL texture, so the bitmap is freed.
		bitmap.recycle();
		return ids[0];
	}
}
