package com.jallatro.sdk;

/**
 * A market item (道具) handed out on the track: its name (one of GameStatus.itemNames) and its
 * value from the game status.
 */
public final class DaoJuItem {
	/**
	 * Set once by the constructor; only the getters read them.
	 */
	String name;
	int value;

	public DaoJuItem(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	public final int getValue() {
		return value;
	}
}
