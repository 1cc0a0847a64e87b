/*
 * Same action as ClearFlagDismissListener: clears index.isInitialized, then dismisses
 * index.soundHelper.
 */
package com.brivira.car3d3view;

import android.view.View;

final class ClearFlagDismissListenerAlt implements View.OnClickListener
{  	
	public final void onClick(View v) 
	{
		index.isInitialized=false;
		index.soundHelper.dismiss();
	}
}
