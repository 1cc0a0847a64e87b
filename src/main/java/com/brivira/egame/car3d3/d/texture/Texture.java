/*
 * Holds the size data of an image split into cols by rows quads and uploads it as one OpenGL ES
 * texture whose dimensions are powers of two. upload fills one VertexBuffer of normalised
 * coordinates per quad, then creates and configures the GL texture. It then copies getBitmap's
 * pixels into the texture's top-left corner and calls release. Subclasses set the sizes and
 * override getBitmap and release. textureId stays -1 until upload runs.
 */
package com.brivira.egame.car3d3.d.texture;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	protected VertexBuffer[] quads;

	protected Bitmap bitmap;

	protected int textureId = -1;;

	protected int width;
	protected int height;
	protected int texWidth;
	protected int texHeight;
	protected int cols;
	protected int rows;
	protected int quadCount;

	protected Texture() {}

	/**
	 * For example, 100 rounds up to 128 and 64 stays 64, while 0 gives 2 because the loop always
	 * reaches at least 2^1.
	 */
	public static int nextPowerOfTwo( int n ) {
		boolean isPower = ((n != 0) && ((n & (n - 1)) == 0));

		if( isPower == false ) {
			int power = 0;

			do {
				++power;
			} while( n > Math.pow( 2, power ) );

			return (int)Math.pow( 2, power );
		}

		return n;
	}

	protected void release()
	{
		if( bitmap != null ) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public final void upload( GL10 gl )
	{
		quads = new VertexBuffer[ quadCount ];
		int i;
		float px, py, qx, qy, qw, qh;

		for( i = 0; i < quads.length; i++ ) {
			// For example, with cols 2, quad 3 lies at px 1 and py 1. Each cell is width/cols by
			// height/rows in whole pixels, then divided by the power-of-two size to give
			// coordinates from 0 to 1.
			px = i % cols;
			py = (i - px) / cols;

			quads[i] = new VertexBuffer();

			qx = px * (float)(width / cols);
			qy = py * (float)(height / rows);
			qw = (float)(width / cols);
			qh = (float)(height / rows);

			quads[i].putRect(
					qx / (float)texWidth, 
					qy / (float)texHeight,
					qw / (float)texWidth, 
					qh / (float)texHeight );
		}

		int[] textureIds = new int[1];

		gl.glGenTextures( 1, textureIds, 0 );

		textureId = textureIds[0];

		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId );

		// A blank texWidth by texHeight image allocates storage at the power-of-two size, so the
		// real bitmap, which may be smaller, can be copied in afterwards.
		Bitmap bitmapBlank = Bitmap.createBitmap( 
				texWidth, texHeight, Bitmap.Config.ARGB_8888 );
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmapBlank, 0 );

		/* 重要提示：伸缩
		 */
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_MIN_FILTER, (float)GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_MAG_FILTER, (float)GL10.GL_LINEAR );

		/* 重要提示：绕格来回模式
		 */
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_WRAP_S, (float)GL10.GL_CLAMP_TO_EDGE );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, 
				GL10.GL_TEXTURE_WRAP_T, (float)GL10.GL_CLAMP_TO_EDGE);

		/* 重要提示：纹理环境模式
		 */
		gl.glTexEnvf( GL10.GL_TEXTURE_ENV, 
				GL10.GL_TEXTURE_ENV_MODE, (float)GL10.GL_MODULATE );

		if( quadCount == 1 ) {
			gl.glTexSubImage2D( GL10.GL_TEXTURE_2D, 0,
					0, 0,
					width, height,
					GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE,
					null );
		} else {
			float[] verts = new float[] {
					0, 0, 
					width / texWidth, height / (float)texHeight };

			VertexBuffer temp = new VertexBuffer( verts );

			gl.glTexImage2D( GL10.GL_TEXTURE_2D, 0, 0, 0, 
					width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, 
					temp.getBuffer() );

			temp.release();
		}

		// The blank bitmap is needed only for the allocation, so it is recycled before the real
		// pixels are copied.
		bitmapBlank.recycle();
		
		/* 重要提示：上传位图像素数据到GPU / 纹理单元
		 */
		GLUtils.texSubImage2D( GL10.GL_TEXTURE_2D, 0,
				0, 0, getBitmap() );

		// This runs after the pixels are on the GPU. The base version recycles the bitmap field,
		// while BitmapTexture keeps its source.
		release();
	}

	protected Bitmap getBitmap() {
		try {
			return bitmap;
		} catch (Exception e) { return null; }
	}

	public final int getTextureId() {
		return textureId;
	}
}
