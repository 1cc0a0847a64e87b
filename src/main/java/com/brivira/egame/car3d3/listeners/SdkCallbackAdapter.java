package com.brivira.egame.car3d3.listeners;

import com.jallatro.sdk.DataCallback;

import java.util.List;

/**
 * Data callback: the list result is ignored, and an empty result closes the shared helper's
 * progress dialogs.
 */
final class SdkCallbackAdapter implements DataCallback {

	@Override
	public final void onList(String categoryName, int count,
			List productList) {
		// do nothing
	}

	@Override
	public final void onEmpty() {
		GameView.sharedHelper.dismissDialogs();
	}
}
