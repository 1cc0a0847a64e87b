/*
 * Wraps a native-order ByteBuffer of floats: either eight floats written as a rectangle by
 * putRect, or a given float array. Each write leaves the position at 0 so the buffer can be read
 * from its first float.
 */
package com.brivira.egame.car3d3.d.texture;

import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VertexBuffer {	
	protected ByteBuffer buffer;
	protected int floatCount;

	public VertexBuffer()
	{
		if ("3".equals(Build.VERSION.SDK))
			buffer = ByteBuffer.allocate(4 * 8);
		else
			buffer = ByteBuffer.allocateDirect(4 * 8);

		// GL reads the floats in the platform's byte order, so the buffer must use native order.
		buffer.order( ByteOrder.nativeOrder() );

		this.floatCount = 8;	// 4 vertices * (x, y)
	}

	public VertexBuffer( float[] vertices )
	{		
		if ("3".equals(Build.VERSION.SDK))
			buffer = ByteBuffer.allocate(4 * vertices.length);
		else
			buffer = ByteBuffer.allocateDirect(4 * vertices.length);

		buffer.order( ByteOrder.nativeOrder() );

		fill( vertices );

		this.floatCount = vertices.length;
	}

	private void fill( float[] vertices )
	{
		buffer.position(0);

		for( int i = 0; i < vertices.length; i++ )
			buffer.putFloat( vertices[i] );

		buffer.position(0);
	}

	public final void release()
	{
		// After release the buffer is null, so getBuffer returns null and putRect fails.
		buffer.clear();
		buffer = null;
	}

	public final void putRect( float x, float y, float width, float height )
	{
		// Writes four corners as x,y pairs: (x,y), (x+w,y), (x,y+h), (x+w,y+h). For example,
		// putRect(0,0,0.5,0.25) gives 0,0 0.5,0 0,0.25 0.5,0.25. It needs room for eight floats,
		// so a buffer built from a shorter array overflows.
		buffer.position(0);
		buffer.putFloat( x );
		buffer.putFloat( y );
		buffer.putFloat( x + width );
		buffer.putFloat( y );
		buffer.putFloat( x );
		buffer.putFloat( y + height );
		buffer.putFloat( x + width );
		buffer.putFloat( y + height );
		buffer.position(0);
	}

	public final ByteBuffer getBuffer() {
		return buffer;
	}
}
