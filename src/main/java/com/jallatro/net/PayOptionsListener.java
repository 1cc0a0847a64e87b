package com.jallatro.net;

/**
 * Receives the pay option the player picked in the pay menu.
 */
public abstract interface PayOptionsListener {
	/** A pay option chosen in the menu: the action id, then its two amounts (price, balance or count). */
	public abstract void onAction(int actionType, int amount, int count);
}
