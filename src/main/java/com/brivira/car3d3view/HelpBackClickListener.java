/*
 * Returns the owning help screen to the index page when the login_back view is clicked; clicks on
 * any other view do nothing.
 */
package com.brivira.car3d3view;

import android.content.Intent;
import android.view.View;

import com.brivira.egame.car3d3.R;

final class HelpBackClickListener implements View.OnClickListener {
	final help owner;
	Intent intent;

	HelpBackClickListener(help owner) {
		this.owner = owner;
		this.intent = new Intent();
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_back:
			this.owner.backToIndex();
		}

	}
}
