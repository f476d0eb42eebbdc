package com.zendevex.angry_monkeys.models;

public enum Reward {

	/**
	 * Credit values per coin; the constructor parameter is stored as credits.
	 */
	GRAY_COIN(10), RED_COIN(25), PURPLE_COIN(50);

	private final int credits;

	private Reward(int score) {
		this.credits = score;
	}

	public int getCredits() {
		return credits;
	}

}
