/*
 * Registers named sprites loaded from raw resources and draws them by name. A second table maps
 * each resource id to the texture id its first load created, so later registrations of that
 * resource share the texture instead of decoding it again. update advances the sprites held in
 * animatedSprites.
 */
package com.brivira.egame.car3d3;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public final class TextureManager {
   private GL10 gl;
   private Vector animatedSprites;
   private Resources resources;
   private Hashtable sprites;
   /**
    * Maps a resource id, autoboxed to Integer, to a texture id; an entry is added only on the
    * first load of each resource.
    */
   private Hashtable textureIds;

   public TextureManager(GL10 gl, Context context) {
      this.gl = gl;
      this.sprites = new Hashtable();
      this.textureIds = new Hashtable();
      this.animatedSprites = new Vector();
      this.resources = context.getResources();
   }

   public final Sprite get(String name) {
      return (Sprite)this.sprites.get(name);
   }

   /**
    * x and y become the sprite's stored position; width and height size its quad.
    */
   public final Sprite register(String name, int resId, int x, int y, int width, int height) {
      Sprite sprite;
      // reuse the texture when the resource was loaded before
      if(this.textureIds.containsKey(resId)) {
         int textureId = ((Integer)this.textureIds.get(resId)).intValue();
         sprite = new Sprite(this.gl, width, height, textureId);
      } else {
         sprite = new Sprite(this.gl, width, height, this.resources.openRawResource(resId), (byte)0);
         this.textureIds.put(resId, sprite.textureIds[0]);
      }

      // A name registered twice has its earlier sprite replaced in the table.
      this.sprites.put(name, sprite);
      sprite.setPosition(x, y);
      return sprite;
   }

   public final void update(float delta) {
      // Advances each sprite in animatedSprites by delta and ignores the returned moving flag.
      for(Sprite sprite : (Vector<Sprite>)this.animatedSprites) {
         sprite.update(delta);
      }

   }

   public final void drawSprite(String name, int x, int y) {
      // An unknown name gives null from the table; the resulting exception is caught and logged
      // with that name, so the caller keeps running.
      try {
         ((Sprite)this.sprites.get(name)).draw(this.gl, x, y);
      } catch (Exception e) {
         e.printStackTrace();
         Log.v("jallatro.error", "Moto3DSpriteManager.draw.error.s=" + name + e.getMessage() + "--" + name);
      }

   }
}
