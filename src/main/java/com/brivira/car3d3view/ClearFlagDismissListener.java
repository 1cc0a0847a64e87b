/*
 * Click handler that clears index.isInitialized, then dismisses index.soundHelper.
 */
package com.brivira.car3d3view;

import android.view.View;

final class ClearFlagDismissListener implements View.OnClickListener
{
	public final void onClick(View v)
	{
		index.isInitialized=false;
		index.soundHelper.dismiss();
	}
}
