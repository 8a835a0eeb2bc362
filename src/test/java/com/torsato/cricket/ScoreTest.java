/*
 * Checks that scores are stored and reloaded best first, that the run rate is runs per six balls,
 * and that an unreadable stored record loads as no scores while Serilize still round-trips a
 * Vector.
 */
package com.torsato.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.util.helper.Score;
import com.torsato.cricket.ui.PaintScoreBoard;
import com.torsato.cricket.util.GlobalStorage;
import com.torsato.cricket.util.Util;
import com.torsato.cricket.util.serilize.Serilize;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	@Before
	public void freshStorage() {
		// the scores are the game's alone: targets from 24 on refuse a world-readable file
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		// Clears the GlobalStorage singleton through reflection so init binds it to this test's
		// application.
		GameHost.set(GlobalStorage.class, null, "instance", null);
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
		Score.init();
	}

	@Test
	public void scoresSurviveAStoreAndLoadBestFirst() {
		Score.addScore(12, 20, 1, 3.6f);
		Score.addScore(30, 18, 0, 10f);
		Score.addScore(12, 9, 0, 8f);
		// Clearing the list and calling init again reloads the three scores from storage: highest
		// runs first, and the two 12-run entries in the order they were added.
		Score.scores.removeAllElements();
		Score.init();
		assertEquals(3, Score.scores.size());
		int[][] expected = { { 30, 18 }, { 12, 20 }, { 12, 9 } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], ((Score) Score.scores.elementAt(i)).getRun());
			assertEquals(expected[i][1], ((Score) Score.scores.elementAt(i)).getBalls());
		}
		assertEquals(30, Score.highRuns);
	}

	@Test
	public void runRateIsRunsPerSixBalls() {
		WorldPhysics.highScoreDisplayed = true;
		PaintScoreBoard board = new PaintScoreBoard(null);
		// 14 balls and 7 runs give 7 / 14 * 6 = 3 runs per six balls.
		for (int i = 0; i < 14; i++) {
			board.addBall();
		}
		board.addScore(7);
		board.calculateRunrate();
		assertEquals(3f, board.getRunRate(), 0);
	}

	@Test
	public void brokenStoredDataLoadsAsNoScores() {
		Score.addScore(12, 20, 1, 3.6f);
		// Overwrites the stored record with bytes that do not load as the saved scores.
		Util.updateRecord("highscores", new byte[] { 3, 0, 0, 0, 2, 1 });
		Score.init();
		assertTrue(Score.scores.isEmpty());
		assertEquals(0, Score.highRuns);

		// a value Serilize cannot write stores nothing
		assertNull(Util.serilize("text"));
		// A Vector of one Integer written by Serilize reads back equal through Util.deserilize.
		Vector nested = new Vector();
		nested.addElement(new Integer(7));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Serilize.serialize(nested, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		assertEquals(nested, Util.deserilize(out.toByteArray()));
	}
}
