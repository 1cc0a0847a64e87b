package com.brivira.egame.car3d3.d.sound;

public final class SoundHandle {
	private int soundId;
	private boolean finished;
	private float volume;
	private float rate;

	public SoundHandle( int soundId, float volume )
	{
		this.soundId = soundId;
		this.finished = false;
		this.volume = volume;		
		this.rate = 1f;
	}

	public final void stop2()
	{
		// The id stored here is the stream id returned by SoundPool.play, so this stops that one
		// playing stream.
		SoundManager.instance.getPool().stop( soundId );
	}

	public final void setRate2( float rate )
	{
		this.rate = rate;
		// The rate is kept locally as well as sent to the pool; SoundPool accepts rates from 0.5
		// to 2.0.
		SoundManager.instance.getPool().setRate( soundId, rate );
	}
}
