/*
 * Owns the shared SoundPool and the global mute flag used by Sound and SoundHandle. It loads asset
 * sounds into up to 100 tracked Sound slots.
 */
package com.brivira.egame.car3d3.d.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.brivira.egame.car3d3.Moto3DActivity;

public final class SoundManager {
	public static boolean muted = false;

	public static SoundManager instance;	
	
	private SoundPool pool;
	private int freeSlot;
	public float volume;	
	private int index;

	private Sound[] sounds = new Sound[100];
	
	public SoundManager() 
	{
		// The newest instance becomes the global one, so one must be constructed before any sound
		// plays.
		SoundManager.instance = this;

		// 创建一个最大为28同时播放，音质使用默认
		pool = new SoundPool( 28, AudioManager.STREAM_MUSIC, 0 );
		volume = 1;
	}

	public final static boolean isMuted()
	{
		return SoundManager.muted;
	}

	public final static void mute()
	{
		SoundManager.muted = true;

	}

	public final static void unmute()
	{
		SoundManager.muted = false;
	}

	public final float getVolume()
	{
		return volume;
	}

	public final Sound loadSound( String fileName )
	{
		Sound s = null;

		try {
			AssetFileDescriptor descriptor = Moto3DActivity.sContext.getAssets().openFd(fileName);
			s = new Sound( pool.load( descriptor, 0 ) );
			// The pool keeps its own copy of the descriptor.
			descriptor.close();

			freeSlot = -1;

			// The loop does not stop at its first hit, so freeSlot ends at the highest empty
			// index. When all 100 slots are taken, the method returns null.
			for( index = 0; index < 100; index++ )
				if( sounds[index] == null )
					freeSlot = index;

			if( freeSlot == -1 )
				s = null;
		}catch( Exception e ) { e.printStackTrace(); }

		if( freeSlot != -1 )
			sounds[freeSlot] = s;

		return s;
	}
	
	public final SoundPool getPool() {
		return pool;
	}
}
