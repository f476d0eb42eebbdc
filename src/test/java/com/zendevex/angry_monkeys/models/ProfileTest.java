/*
 * Checks the profile's three-score table: notifyScore keeps the highest three in descending order
 * and answers whether a score got in.
 */
package com.zendevex.angry_monkeys.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProfileTest {

	@Test
	public void keepsTheThreeBestInDescendingOrder() {
		Profile profile = new Profile();
		for (int score : new int[] { 5, 200, 40, 150 }) {
			assertTrue(profile.notifyScore(score));
		}

		assertEquals(200, profile.getHighScore(0));
		assertEquals(150, profile.getHighScore(1));
		assertEquals(40, profile.getHighScore(2));
		assertEquals(3, profile.getHighScores().size);
	}

	@Test
	public void fillsAFreeSlotThenRefusesAScoreNotAboveTheLowestOrAlreadyKept() {
		Profile profile = new Profile();
		profile.notifyScore(300);
		assertTrue(profile.notifyScore(20));
		// A duplicate of a score already kept is refused, even while a slot is still free.
		assertFalse(profile.notifyScore(300));
		profile.notifyScore(40);

		// The table now holds 300, 40 and 20, so 10 falls below the lowest kept score.
		assertFalse(profile.notifyScore(10));
		assertFalse(profile.notifyScore(40));
		assertEquals(3, profile.getHighScores().size);
	}
}
