/*
 * Drives each GL frame through a static state machine. onSurfaceCreated sets up the base screen
 * and a background sprite and sets the state to 2. The next frame clears the buffers and frees
 * that sprite, and the frame after that reloads textures and resources. Later frames draw the
 * scene or the game logic, depending on GameView.gameMode. Because state is static, every instance
 * shares it.
 */
package com.brivira.egame.car3d3;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.brivira.egame.car3d3.engine.BaseScreen;
import com.brivira.egame.car3d3.d.texture.TextCache;
import com.brivira.egame.car3d3.listeners.GameView;
import com.brivira.egame.car3d3.scene.CarModels;

import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer extends BaseScreen {
   /**
    * 2 means clear on the next frame, 1 means load on the next frame and 0 means draw;
    * onSurfaceCreated sets it back to 2, so a recreated surface repeats the load.
    */
   static int state = 2;
   private Sprite background;
   private Context context;
   GL10 gl;
   final Handler handler;
   GameView gameView;
   final Runnable reloadTask = new ReloadRunnable(this);

   public GameRenderer(Context context, GameView gameView) {
      this.context = context;
      this.handler = new Handler();
      this.gameView = gameView;
   }

   @Override
   public final void onDrawFrame(GL10 frameGl) {
      sharedGl = frameGl;
      // first frame clears the screen, the second loads resources, later frames draw
      if(state == 2) {
         frameGl.glDisable(GL10.GL_LIGHTING);
         frameGl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
         state = 1;
         // Frees the texture made in onSurfaceCreated; this relies on onSurfaceCreated having run
         // first, since background is set only there.
         this.background.delete();
      } else if(state == 1) {
         state = 0;
         TextCache.clear();
         // Loads with the GL saved in onSurfaceCreated rather than with this frame's frameGl.
         GameView.scene.loadTextures(this.gl);
         GameView.gameLogic.loadResources(this.gl);
         Log.w("" + GameView.gameMode, GameView.gameMode + "--");
         if(GameView.gameMode == 2) {
            GameView.gameLogic.reloadTrack(this.gl);
         }

         // Mode 1 becomes mode 3 here, so a mode-1 start loads like mode 3, then resets the game
         // state and draws the scene on later frames.
         if(GameView.gameMode == 1) {
            GameView.gameMode = 3;
         }

         if(GameView.gameMode == 3) {
            GameMenuScreen.resetGameState();
         }
      } else if(GameView.gameMode == 3) {
         GameView.scene.drawScreen(frameGl);
      } else if(GameView.gameMode == 2) {
         GameView.gameLogic.drawScene(frameGl);
      }

   }

   @Override
   public final void onSurfaceCreated(GL10 gl) {
      super.setup(gl, this.context);
      CarModels.initialized = false;
      state = 2;
      // Creates an 800 × 800 sprite from R.drawable.shop_hei on the new context; the first frame
      // deletes it.
      this.background = new Sprite(gl, 800, 800, this.context.getResources().openRawResource(R.drawable.shop_hei));
      this.gl = gl;
   }
}
