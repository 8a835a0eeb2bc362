/*
 * Drives the game through GameHost to check the challenge screen and challenge play. The first
 * test checks which cups are unlocked, paging, the back button, and parts of a game of challenge
 * 0. The second test wins challenge 0, which raises the level to 2. After a restart with a new
 * GameHost, that level comes back from storage. Winning challenge 0 again then leaves the level at
 * 2.
 */
package com.torsato.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.util.helper.Challenges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeTest {
	private static final int UNLOCKED = 0xFFFFC107, LOCKED = 0xFF9E9E9E;

	/** Centre of cup i of a page: eight to a row, rows 90 px apart. */
	private static int cupX(int i) {
		// Cup 9, for example, sits in the second column of the second row: x = 68 + 1 * 72 = 140,
		// y = 76 + 90 = 166.
		return 68 + (i % 8) * 72;
	}

	private static int cupY(int i) {
		return 76 + (i / 8) * 90;
	}

	private static void toChallenges(GameHost host) {
		host.menu(1);
		// One more frame after the state change draws the challenge page, so the pixel checks see
		// it.
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.CHALLENGE_STATE, 3000));
		host.frame();
	}

	/** Taps the cup, closes the first game's help and waits for the goal popup. */
	private static void play(GameHost host, int cup, String goal) {
		// The drag closes the help overlay that the first game shows. The wait then needs the goal
		// text in small-font pallete 0.
		host.tap(cupX(cup), cupY(cup));
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.INGAME_STATE, 8000));
		host.drag(300, 300, 260, 300);
		assertTrue(host.runUntil(() -> host.shows(Constants.SMALL_FONT, 0, goal), 2000));
	}

	private static void sixes(GameHost host, int count) {
		for (int i = 0; i < count; i++) {
			// Each ball goes straight through the scoring zones near the right end of the top
			// edge. Three of them must reach the 15 runs of challenge 0 within its 25 balls.
			GameHost.ballAt(636, 10);
		}
		host.frame();
	}

	@Test
	public void cupsPagesAndAChallengeGame() {
		GameHost host = new GameHost();
		host.toMenu();
		toChallenges(host);
		assertEquals(UNLOCKED, host.screen.getPixel(cupX(0), cupY(0)));
		// Cups 1 to 23 fill the rest of the page's three rows of eight.
		for (int i = 1; i < 24; i++) {
			assertEquals(LOCKED, host.screen.getPixel(cupX(i), cupY(i)));
		}
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "1/2"));
		// Tapping a locked cup must leave the screen unchanged.
		host.tap(cupX(1), cupY(1));
		host.run(600);
		assertEquals(CrickCanvas.CHALLENGE_STATE, GameHost.state());

		// A drag to the left turns to page 2. There the first cup's spot holds a locked challenge.
		host.drag(400, 200, 300, 200);
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "2/2"));
		assertEquals(LOCKED, host.screen.getPixel(cupX(0), cupY(0)));
		host.drag(300, 200, 400, 200);
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "1/2"));
		host.tap(600, 345);
		assertEquals(CrickCanvas.MAINMENU_STATE, GameHost.state());

		// The menu strips slide in again, so they must settle before the next menu tap.
		host.settleMenu();
		toChallenges(host);
		play(host, 0, "Score 15 runs in 25 balls.");
		// The goal popup pauses the game, and its button at (320, 270) resumes it.
		assertTrue(CrickCanvas.pause);
		host.tap(320, 270);
		assertFalse(CrickCanvas.pause);

		// a wicket does not end a challenge; the stumps stand anew, also after a turn of the device
		GameHost.physics().sizeChanged();
		// A ball at the top edge here costs a wicket.
		GameHost.ballAt(200, 4);
		host.frame();
		assertEquals(CrickCanvas.INGAME_STATE, GameHost.state());
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "Run- 0/1"));
		assertTrue(host.runUntil(() -> !(Boolean) GameHost.get(WorldPhysics.class, GameHost.physics(), "initWickets"), 7000));
		assertEquals(5, GameHost.bodies("STUMPS"));

		// the pause popup's third button shows the goal again
		host.tap(600, 343);
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "Challenge"));
		host.tap(436, 270);
		assertTrue(host.runUntil(() -> host.shows(Constants.SMALL_FONT, 0, "Score 15 runs in 25 balls."), 2000));
		assertEquals(CrickCanvas.INGAME_STATE, GameHost.state());
		assertTrue(CrickCanvas.pause);
	}

	@Test
	public void winningTheHighestUnlocksTheNextForGood() {
		GameHost host = new GameHost();
		host.toMenu();
		toChallenges(host);
		play(host, 0, "Score 15 runs in 25 balls.");
		host.tap(320, 270);
		sixes(host, 3);
		assertEquals(CrickCanvas.GAME_OVER_STATE, GameHost.state());
		assertTrue(host.runUntil(() -> host.shows(Constants.SMALL_FONT, 0, "Congratulations!! Challenge completed."), 2000));
		// The first win raises the level from 1 to 2.
		assertEquals(2, Challenges.getCurrentLavel());
		host.tap(378, 270);
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.MAINMENU_STATE, 3000));
		// Ending the activity and then building a new GameHost acts as a restart. So the unlocked
		// cup 1 below can only come from storage.
		host.end();

		GameHost restarted = new GameHost();
		restarted.toMenu();
		toChallenges(restarted);
		assertEquals(UNLOCKED, restarted.screen.getPixel(cupX(1), cupY(1)));
		assertEquals(LOCKED, restarted.screen.getPixel(cupX(2), cupY(2)));
		play(restarted, 0, "Score 15 runs in 25 balls.");
		restarted.tap(320, 270);
		sixes(restarted, 3);
		assertEquals(CrickCanvas.GAME_OVER_STATE, GameHost.state());
		// Winning challenge 0 again must not raise the level past 2.
		assertEquals(2, Challenges.getCurrentLavel());
	}
}
