/*
 * Callback that receives a day value together with a signed flag.
 */
package com.jallatro.sdk;

public abstract interface FlagCallback {
	public abstract void onFlag(int day, boolean signed);
}
