/*
 * Runnable that triggers AdManager's one-time ad request when it is run.
 */
package com.brivira.car3d3view;

import com.jallatro.sdk.Ad.request.AdManager;

final class AdStartTask implements Runnable
{
	final  index owner;
	AdStartTask(final index activity)
	{
		owner=activity;
	
	}
	public final void run()
	{
		AdManager.requestAdOnce();
	
	}
}
