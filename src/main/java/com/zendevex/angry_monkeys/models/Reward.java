/*
 * Fixed set of coin kinds, each carrying the number of credits it is worth.
 */
package com.zendevex.angry_monkeys.models;

public enum Reward {

	/**
	 * Credit values per coin.
	 */
	GRAY_COIN(10), RED_COIN(25), PURPLE_COIN(50);

	private final int credits;

	private Reward(int credits) {
		this.credits = credits;
	}

	public int getCredits() {
		return credits;
	}

}
