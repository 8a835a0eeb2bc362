/*
 * Builds ChallengeItem from rows of PortSettings.CHALLENGES and checks each kind's message and its
 * hasWon and hasLost tests, whose arguments are runs, balls, wickets and run rate.
 */
package com.torsato.cricket.physics.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsato.cricket.PortSettings;

import org.junit.Test;

public class ChallengeItemTest {

	private static ChallengeItem row(int i) {
		return new ChallengeItem(PortSettings.CHALLENGES[i]);
	}

	@Test
	public void runsAndBalls() {
		// Row 0 ignores wickets: 15 runs by ball 25 wins, and it is lost only once balls pass 25,
		// even with 9 wickets down.
		ChallengeItem item = row(0);
		assertEquals("Score 15 runs in 25 balls.", item.getMessage());
		assertTrue(item.hasWon(15, 25, 3, 3.6f));
		assertFalse(item.hasWon(14, 25, 0, 3.3f));
		assertFalse(item.hasWon(15, 26, 0, 3.4f));
		assertFalse(item.hasLost(0, 25, 9, 0));
		assertTrue(item.hasLost(0, 26, 0, 0));
	}

	@Test
	public void runsBallsAndWickets() {
		ChallengeItem item = row(5);
		assertEquals("Score 50 runs in 32 balls losing at most 2 wickets.", item.getMessage());
		assertTrue(item.hasWon(50, 32, 2, 9.3f));
		assertFalse(item.hasWon(50, 32, 3, 9.3f));
		assertFalse(item.hasLost(10, 32, 2, 1.5f));
		// A third wicket loses at once, with balls still left.
		assertTrue(item.hasLost(10, 20, 3, 3f));
	}

	@Test
	public void runsAndRunRate() {
		// No ball limit: 49 runs fail even at rate 49, and 500 balls with 20 wickets is still not
		// lost.
		ChallengeItem item = row(6);
		assertEquals("Score 50 runs with a run rate of at least 8.", item.getMessage());
		assertTrue(item.hasWon(50, 36, 7, 8f));
		assertFalse(item.hasWon(50, 38, 0, 7.99f));
		assertFalse(item.hasWon(49, 6, 0, 49f));
		assertFalse(item.hasLost(0, 500, 20, 0));
	}

	@Test
	public void ballsAndRunRate() {
		ChallengeItem item = row(27);
		assertEquals("Play 12 balls with a run rate of at least 13.", item.getMessage());
		assertTrue(item.hasWon(26, 12, 1, 13f));
		// Eleven balls are too few however fast the scoring; a 13th ball without the rate loses.
		assertFalse(item.hasWon(40, 11, 0, 24f));
		assertFalse(item.hasWon(25, 12, 0, 12.5f));
		assertFalse(item.hasLost(25, 12, 4, 12.5f));
		assertTrue(item.hasLost(25, 13, 0, 11.53f));
	}

	@Test
	public void wicketsAndRunRate() {
		ChallengeItem item = row(38);
		assertEquals("Reach a run rate of 12 without losing a wicket.", item.getMessage());
		assertTrue(item.hasWon(6, 3, 0, 12f));
		assertFalse(item.hasWon(6, 3, 1, 12f));
		assertFalse(item.hasWon(5, 3, 0, 10f));
		assertTrue(item.hasLost(6, 3, 1, 12f));
	}
}
