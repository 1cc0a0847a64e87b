/*
 * Base GLSurfaceView renderer that forwards each callback to an abstract hook. Frames go to
 * drawFrame, size changes go to onSurfaceResized after the width and height are recorded in
 * GameConfig, and creation goes to onSurfaceInit.
 */
package com.brivira.egame.car3d3.listeners;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.brivira.car3d3view.GameConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GameRenderer implements GLSurfaceView.Renderer {

	public static EGLConfig eglConfig;

	@Override
	public void onDrawFrame(GL10 gl) {
		drawFrame(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.w(getClass().getName(), "onSurfaceChangeds" + w + "--" + h);
		GameConfig.screenWidth = w;
		GameConfig.screenHeight = h;
		onSurfaceResized(gl, w, h);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		onSurfaceInit(gl);
		// The config is stored only after onSurfaceInit returns, so that hook still sees the
		// previous static value.
		eglConfig = config;
	}

	public abstract void drawFrame(GL10 gl);

	public abstract void onSurfaceResized(GL10 gl, int width, int height);

	public abstract void onSurfaceInit(GL10 gl);
}
