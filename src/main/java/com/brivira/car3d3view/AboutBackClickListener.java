/*
 * Sends the owning about screen back to the index page when the login_back view is clicked; other
 * views do nothing.
 */
package com.brivira.car3d3view;

import android.view.View;

import com.brivira.egame.car3d3.R;

final class AboutBackClickListener implements View.OnClickListener {
	final about owner;

	AboutBackClickListener(about owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_back:
			this.owner.backToIndex();
			break;
		}

	}
}
