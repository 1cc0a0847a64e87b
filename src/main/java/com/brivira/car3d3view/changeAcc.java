/*
 * Static helpers that decode drawable resources into RGB_565 BitmapDrawables without density
 * scaling, and that detach and recycle the bitmaps held by views. The help screen uses
 * loadScaledBitmap for its background and recycle to free it in onDestroy.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brivira.egame.car3d3.R;

public class changeAcc extends Activity {
	
	String url = "";
	 
	public static BitmapDrawable loadDefaultBackground(Context ctx){
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, so transparent areas of
		// the resource are not kept.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inScaled = false;
		options.inSampleSize = 1; 
		options.inPurgeable = true; 
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.load_load, options);
		BitmapDrawable bd = new BitmapDrawable(ctx.getResources(), bitmap); 
		return bd;
	}
	
	public static BitmapDrawable loadScaledBitmap(Context ctx, int resid){ 
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inScaled = false;//这个是重点-----关闭系统自动的缩放选项 
		options.inSampleSize = 1; 
		options.inPurgeable = true; 
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resid, options); 
		// The first decode only supplies the size here. Images at least 400 by 200 are decoded
		// again at half size, so an 800x400 resource becomes 400x200, a quarter of the pixels.
		if(bitmap.getWidth() >= 400 && bitmap.getHeight() >= 200){
			options.inSampleSize = 2; 
			bitmap = BitmapFactory.decodeResource(ctx.getResources(), resid, options); 
		}
		BitmapDrawable bd = new BitmapDrawable(ctx.getResources(), bitmap); 
		return bd;
	} 
	
	public static void recycleImageView(ImageView v){ 
		BitmapDrawable drawable = (BitmapDrawable)v.getBackground();
		BitmapDrawable imageDrawable = (BitmapDrawable)v.getDrawable();
		// The view is cleared before recycling so it no longer draws the bitmap. The casts above
		// throw ClassCastException for any drawable that is not a BitmapDrawable.
		v.setBackgroundResource(0);
		v.setImageResource(0);
		if(drawable != null){
			drawable.setCallback(null);
			drawable.getBitmap().recycle(); 	
		}
		if(imageDrawable != null){
			imageDrawable.setCallback(null);
			imageDrawable.getBitmap().recycle(); 	
		}
	}  
	
	/**
	 * The background bitmap is recycled, so neither the view nor any other holder may draw that
	 * drawable afterwards.
	 */
	public static void recycle(View v){
		BitmapDrawable drawable = (BitmapDrawable)v.getBackground();
		v.setBackgroundResource(0);
		if(drawable != null){
			drawable.setCallback(null);
			drawable.getBitmap().recycle(); 	
		}
		System.gc();
	}
}
