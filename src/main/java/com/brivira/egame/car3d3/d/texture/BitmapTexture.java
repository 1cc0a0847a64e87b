/*
 * Presents one Bitmap as a single-quad Texture whose texture size is the bitmap size rounded up to
 * powers of two; for example, 100 by 40 gets 128 by 64.
 */
package com.brivira.egame.car3d3.d.texture;

import android.graphics.Bitmap;

public final class BitmapTexture extends Texture {
	protected Bitmap sourceBitmap;

	protected BitmapTexture( Bitmap source )
	{
		sourceBitmap = source;
		this.width = source.getWidth();
		this.height = source.getHeight();
		this.cols = this.rows = 1;
		this.quadCount = 1;
		this.texWidth = nextPowerOfTwo( width );
		this.texHeight = nextPowerOfTwo( height );
	}

	/**
	 * Left empty so that upload does not recycle the source bitmap.
	 */
	@Override
	protected final void release()
	{
		
	}


	@Override
	protected final Bitmap getBitmap()
	{
		return sourceBitmap;
	}
}
