/*
 * Click handler that dismisses the shared index.sdkHelper when tapped.
 */
package com.brivira.car3d3view;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{	
	public final void onClick(View v)
	{
		index.sdkHelper.dismiss();
	}
}
