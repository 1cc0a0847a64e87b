/*
 * When playback completes, finishes the owning MediaPlay activity and then calls its
 * finishPlayback hook.
 */
package com.brivira.egame.car3d3;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final MediaPlay owner;

	MediaCompletionListener(MediaPlay activity) {
		this.owner = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		this.owner.finish();
		this.owner.finishPlayback();
	}
}
