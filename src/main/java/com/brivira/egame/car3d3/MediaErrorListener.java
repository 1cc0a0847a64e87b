package com.brivira.egame.car3d3;

import android.media.MediaPlayer;

/**
 * Any playback error ends the owner the same way as normal completion.
 */
final class MediaErrorListener implements MediaPlayer.OnErrorListener {

	final MediaPlay owner;

	MediaErrorListener(MediaPlay theActivity) {
		this.owner = theActivity;
	}

	@Override
	public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
		this.owner.finish();
		this.owner.finishPlayback();
		// Returning true marks the error as handled, so MediaPlayer will not also call the
		// completion listener.
		return true;
	}
}
