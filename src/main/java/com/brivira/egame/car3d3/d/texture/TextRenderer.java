/*
 * Rasterises a string in an asset typeface into a bitmap and squeezes it to a power-of-two width
 * and a height of 32 pixels. The result is uploaded as a BitmapTexture and its texture id is
 * wrapped in a Sprite sized from the requested text size. The Paint is public so TextCache can set
 * its colour before each render.
 */
package com.brivira.egame.car3d3.d.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.brivira.egame.car3d3.Sprite;
import com.brivira.egame.car3d3.Moto3DActivity;

import javax.microedition.khronos.opengles.GL10;

public final class TextRenderer {
	protected Typeface typeface;

	public Paint paint;

	protected Paint.FontMetrics fontMetrics;
	protected Rect bounds;

	/**
	 * 文本渲染初始化
	 * 2D绘图类和渲染器设置
	 */
	public TextRenderer( String typefaceName )	{
		// 获得指定名字的文字类型实例
		typeface = Typeface.createFromAsset(
				Moto3DActivity.sContext.getAssets(),typefaceName );

		paint = new Paint();

		// 2D文本渲染前必须先设置typeface和文字大小
		paint.setTypeface( typeface );
		// Glyphs are always rasterised at 44; the textSize passed to renderText only sets the
		// sprite's on-screen size.
		paint.setTextSize( 44 );
		// 抗锯齿
		paint.setAntiAlias( true );

		// android的Paint类的字体度量接口，间线布局
		fontMetrics = paint.getFontMetrics();

		// 文本的边界区域，创建后随着文本改变而改变
		bounds = new Rect();
	}

	// 查找2的n次方
	private static int nextPowerOfTwo( int n )
	{
		// (n & (n - 1)) == 0 是判断n是不是2的n次方
		boolean isPower = ((n != 0) && ((n & (n - 1)) == 0));

		// For example, n = 100 is not a power of two, so power climbs until 2^7 = 128 is no longer
		// below 100 and 128 is returned; n = 0 returns 2.
		if( isPower == false ) {
			int power = 0;

			do {
				power++;
			} while( Math.pow( 2, power ) < n );

			return (int)Math.pow( 2, power );
		}

		return n;
	}

	/**
	 * 渲染文本成OpenGL ES用的”精灵“(Sprite)
	 */
	public final Sprite renderText( GL10 gl, String text, int textSize)
	{
		/* 确定文本的区域 */
		paint.getTextBounds( text, 0, text.length(), bounds );
		int textureWidth = bounds.right - bounds.left;
		int textureHeight = bounds.bottom - bounds.top;

		// The extra pixel keeps both sides at least 1, as createBitmap requires, even for empty
		// bounds.
		Bitmap bitmap = Bitmap.createBitmap( 
				textureWidth + 1, textureHeight + 1, 
				Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );

		/* 文本绘制到位图 */
		canvas.drawText( text, 0 - bounds.left, 0 - bounds.top, paint );

		// 缩放位图的大小
		Bitmap bitmapScale = null;
		// Wide text is halved before rounding up: width 300 becomes 150 and then 256, while width
		// 100 becomes 128.
		if (textureWidth > 192) {
			bitmapScale = Bitmap.createScaledBitmap( bitmap, 
					nextPowerOfTwo( textureWidth / 2 ),	32, true );
		} else {
			bitmapScale = Bitmap.createScaledBitmap( bitmap, 
					nextPowerOfTwo( textureWidth ),	32, true );
		}

		/* 将位图的文本绘制到OpenGL ES TEXTURE */
		BitmapTexture texture = new BitmapTexture( bitmapScale );
		texture.upload( gl );

		/* 返回创建的sprite对象 */
		float scaleSize = (float)( 0.88 * textSize );
		// The sprite is 0.88 of textSize high and keeps the text's aspect ratio. For example,
		// textSize 50 gives a height of 44, and bounds of 100 by 40 then give a width of 110.
		return new Sprite( gl, 
					(int)(textureWidth * scaleSize / textureHeight), 
					(int)scaleSize, 
					texture.getTextureId() );
	}
}
