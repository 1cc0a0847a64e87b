/*
 * Downloads the owner's imageUrl and decodes the bytes into the owner's downloadedBitmap. It then
 * sends message 1003 to the index handler and saves the bitmap under a fixed file name; any
 * exception is printed and the run ends.
 */
package com.brivira.car3d3view;

import android.graphics.BitmapFactory;

final class ImageLoadTask implements Runnable {
	
	 final AdImageLoader owner;

     ImageLoadTask(AdImageLoader loader)
     {
       this.owner = loader;
     }

     @Override
     public final void run()
     {
       try
       { 
         AdImageLoader.imageFileName = "imageurl.jpg";
         byte[] imageBytes = AdImageLoader.downloadBytes(this.owner.imageUrl);
         // A null download leaves downloadedBitmap unchanged, sends no message and saves nothing.
         if(imageBytes != null) {
        	 this.owner.downloadedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
             // the home screen shown now, if any, shows the icon
             if (index.appContext != null) {
                 ((index) index.appContext).messageHandler.sendEmptyMessage(1003);
             }
             AdImageLoader.saveBitmap(this.owner.downloadedBitmap, AdImageLoader.imageFileName);
         } 
       } catch (Exception e)
       {
         e.printStackTrace();
       } 
     }
}
