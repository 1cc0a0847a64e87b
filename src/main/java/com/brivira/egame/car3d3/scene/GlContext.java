package com.brivira.egame.car3d3.scene;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL the race loads with. RaceScene sets it before CarModels.loadAssets; the theme classes
 * build their track pieces with it, since their load() takes no GL.
 */
public final class GlContext {
   /**
    * Null until RaceScene sets it; buildPiece reads it on every call.
    */
   public static GL10 gl;
}
