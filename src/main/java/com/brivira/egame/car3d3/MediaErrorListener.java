/*
 * On any player error, finishes the MediaPlay owner and runs finishPlayback. Returning true marks
 * the error as handled, so no completion callback follows.
 */
package com.brivira.egame.car3d3;

import android.media.MediaPlayer;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {

	final MediaPlay owner;

	MediaErrorListener(MediaPlay activity) {
		this.owner = activity;
	}

	@Override
	public final boolean onError(MediaPlayer mediaPlayer, int what,
			int extra) {
		this.owner.finish();
		this.owner.finishPlayback();
		return true;
	}
}
