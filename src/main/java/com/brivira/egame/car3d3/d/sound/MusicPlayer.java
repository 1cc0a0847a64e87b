/*
 * Plays one background track at a time from the app's assets through a single static MediaPlayer.
 * load replaces any current player with a newly prepared one, and play loads and then starts it.
 * pause, suspend, resume and stop act on whichever player is current. The enabled flag gates
 * loading, playing and resuming.
 */
package com.brivira.egame.car3d3.d.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brivira.egame.car3d3.Moto3DActivity;

public final class MusicPlayer {
	/**
	 * When false, play, load and resume do nothing, while pause, suspend and stop still act on an
	 * existing player.
	 */
	public static boolean enabled = true;
	
	protected static boolean paused = false;
	protected static MediaPlayer player;
	
	public static MediaPlayer getPlayer() {
		if (player == null) {
			player  = new MediaPlayer();
		}
		
		return player;
	}
	
	public static void play(String filename) {
		if (!enabled) return;
		
		load(filename, false);
		player.start();
	}

	public static void load(String filename, boolean loop) {
		if (!enabled) return;

		// Each load creates a new MediaPlayer and releases the one it replaces.
		if (player != null) player.release();
		player = new MediaPlayer();
		player.setLooping(loop);
		
		// 构建文件描述器
		try {
			// An asset descriptor covers a slice of the package file, so its start offset and
			// length must be passed along with the file descriptor.
			AssetFileDescriptor fileDescriptor = 
				Moto3DActivity.sContext.getAssets().openFd(filename);

			// 设置媒体播放的数据源
			player.setDataSource(
				fileDescriptor.getFileDescriptor(), 
				fileDescriptor.getStartOffset(),
				fileDescriptor.getLength());

			fileDescriptor.close();

			// 使用音乐音频流
			player.setAudioStreamType( AudioManager.STREAM_MUSIC );
		} catch (Exception e) { e.printStackTrace(); }

		try {
			// prepare is synchronous, so the track is ready when load returns and play can start
			// it at once; any error is only printed.
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	/**
	 * Unlike pause, this pauses without checking isPlaying and leaves the paused flag untouched.
	 */
	public static void suspend() {
		if (player != null) player.pause();
	}
	
	public static void resume() {
		if (enabled && player != null) {
			player.start();
		}
	}
	
	public static void stop() {
		if (player != null) {
			// A stopped MediaPlayer must be prepared again before it can start, and only load does
			// that here.
			player.stop();
		}
	}
}
