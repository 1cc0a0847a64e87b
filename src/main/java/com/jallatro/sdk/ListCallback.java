/*
 * Callback that receives whether the task list loaded, along with its rows as string arrays.
 */
package com.jallatro.sdk;

import java.util.List;

public abstract interface ListCallback {
	public abstract void onListLoaded(boolean loaded, List<String[]> tasks);
}
