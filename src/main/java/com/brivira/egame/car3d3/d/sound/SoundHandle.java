/*
 * Controls one playing SoundPool stream by its id, forwarding stop and rate changes to the pool
 * held by SoundManager.instance.
 */
package com.brivira.egame.car3d3.d.sound;

public final class SoundHandle {
	private int streamId;
	private boolean finished;
	private float volume;
	private float rate;

	public SoundHandle( int streamId, float volume )
	{
		this.streamId = streamId;
		this.finished = false;
		this.volume = volume;		
		this.rate = 1f;
	}

	public final void stop()
	{
		SoundManager.instance.getPool().stop( streamId );
	}

	public final void setRate( float rate )
	{
		this.rate = rate;
		// Rate 1 is normal speed, and the value is also kept in this handle.
		SoundManager.instance.getPool().setRate( streamId, rate );
	}
}
