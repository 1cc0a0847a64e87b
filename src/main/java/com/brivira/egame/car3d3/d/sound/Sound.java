/*
 * Wraps one SoundPool sample id and plays it on the pool owned by SoundManager.instance, scaling
 * by the manager's volume. Nothing plays while SoundManager.muted is set.
 */
package com.brivira.egame.car3d3.d.sound;

public final class Sound {
	private SoundHandle handle;
	private int streamId;
	private int soundId;

	public Sound( int soundId )
	{
		this.soundId = soundId;
	}

	public final int play2( float volume )
	{
		return playWithVolume( volume );
	}

	public final SoundHandle playDefault()
	{
		if( SoundManager.muted )
			return null;

		// Both channels get the same volume, with priority 1, loop 0 (play once) and rate 1.0; the
		// stream id and handle are also kept in fields.
		streamId = SoundManager.instance.getPool().play( 
				soundId, 
				SoundManager.instance.getVolume(), 
				SoundManager.instance.getVolume(), 
				1, 
				0, 
				1.0f );

		// 0 表示播放失败
		if( streamId != 0 ) {
			handle = new SoundHandle( streamId, SoundManager.instance.getVolume() );
			return handle;
		}

		return null;
	}

	public final int playWithVolume( float volume )
	{
		int streamId = 0;

		// A muted call returns 0, the same value the pool gives for a failed play. For example,
		// manager volume 0.8 and volume 0.5 play at 0.4.
		if( SoundManager.muted )
			return streamId;

		return SoundManager.instance.getPool().play( 
				soundId, 
				SoundManager.instance.getVolume() * volume, 
				SoundManager.instance.getVolume() * volume,
				1, 
				0, 
				1.0f );

	}    
}
