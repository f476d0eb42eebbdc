package com.zendevex.angry_monkeys.models;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Profile implements Json.Serializable {

	private final Integer MAX_HIGH_SCORES_PERSIST = 3;

	private Array<Integer> highScores = new Array<Integer>();

	public Array<Integer> getHighScores() {
		
		return highScores;
	}

	/**
	 * Out-of-range positions and null entries yield 0 rather than throwing.
	 */
	public int getHighScore(int position) {
		int highScore = 0;
		if (this.highScores != null && position < this.highScores.size) {
			Integer highScoreInt = this.highScores.get(position);
			highScore = highScoreInt != null ? highScoreInt : 0;
		}

		return highScore;
	}

	// boolean states the player has achieved a high score or not
	public boolean notifyScore(int score) {
		boolean isHighScore = false;

		// a new high score is reached if a slot is free or the current score is greater than
		// the lowest score kept, and it is not already recorded
		if ((this.highScores.size < MAX_HIGH_SCORES_PERSIST || score > getLastHighScore())
				&& !this.highScores.contains(score, false)) {

			// The list is kept in descending order, so pop drops the lowest score.
			if (this.highScores.size >= MAX_HIGH_SCORES_PERSIST) {
				// remove the last high score
				this.highScores.pop();
			}

			this.highScores.add(score);
			// Sort then reverse keeps index 0 as the best score, e.g. [5, 9] becomes [9, 5].
			this.highScores.sort();
			this.highScores.reverse();

			isHighScore = true;
		}

		return isHighScore;

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// Loaded scores are appended to the existing list, so reading twice duplicates them.
		Array<Integer> highScores = json.readValue("highScores", Array.class, Integer.class, jsonData);		
		for (Integer highScore : highScores) {
			this.highScores.add(highScore);
		}
		
		// Reverse sort the array because when calling pop() the lowest value will be removed
		this.highScores.sort();
		this.highScores.reverse();
	}

	@Override
	public void write(Json json) {
		json.writeValue("highScores", this.highScores);		
	}
	
	/**
	 * Returns the lowest kept score, or 0 when empty.
	 */
	private Integer getLastHighScore() {
		return this.highScores.size == 0 ? 0 : this.highScores.peek();
	}

}
