package com.jallatro.sdk;

/**
 * One entry of a map's ranking as the race shows it after a finish: the opponent's name and the
 * points they reached.
 */
public final class Reward {
	/**
	 * Both are final and set only by the constructor.
	 */
	final String name;
	final int amount;

	public Reward(String name, int amount) {
		this.name = name;
		this.amount = amount;
	}

	public final String getName() {
		return name;
	}

	public final int getAmount() {
		return amount;
	}
}
