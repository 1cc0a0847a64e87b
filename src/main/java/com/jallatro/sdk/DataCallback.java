/*
 * Callback that receives a list result as message, code and rows, or a notice that there was
 * nothing.
 */
package com.jallatro.sdk;

import java.util.List;

public abstract interface DataCallback {
	public abstract void onList(String message, int code,
			List<String[]> rows);

	public abstract void onEmpty();
}
