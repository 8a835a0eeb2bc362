/*
 * Checks that the pause button stops the ball, Resume sets it moving again, Home from pause ends
 * the game with its score saved, and controller.pause pauses a running game.
 */
package com.torsato.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.util.helper.Score;

import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest {

	@Test
	public void pauseButtonThenResumeThenHomeAndOnPause() {
		GameHost host = new GameHost();
		host.toQuickGame();
		host.drag(300, 300, 260, 300);
		WorldPhysics physics = GameHost.physics();
		// Waits until the first ball is in play.
		assertTrue(host.runUntil(() -> physics.getBallList().size() > 0, 7000));

		host.tap(600, 343);
		assertEquals(CrickCanvas.GAME_PAUSE_STATE, GameHost.state());
		assertTrue(CrickCanvas.pause);
		// A copy of the position, so the later checks compare against the moment of pausing.
		Vec2 paused = physics.getBallList().get(0).getPosition().clone();
		host.run(500);
		assertEquals(paused, physics.getBallList().get(0).getPosition());
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "PAUSE !!!"));

		host.tap(262, 270);
		assertEquals(CrickCanvas.INGAME_STATE, GameHost.state());
		host.run(300);
		assertNotEquals(paused, physics.getBallList().get(0).getPosition());

		host.tap(600, 343);
		// Pause, then Home: the game ends and its one ball is saved as a score.
		host.tap(378, 270);
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.MAINMENU_STATE, 3000));
		assertEquals(1, Score.scores.size());
		assertEquals(1, ((Score) Score.scores.firstElement()).getBalls());

		host.settleMenu();
		host.menu(0);
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.INGAME_STATE, 8000));
		// Pausing through the controller rather than the button also lands in the pause state.
		host.controller.pause();
		assertEquals(CrickCanvas.GAME_PAUSE_STATE, GameHost.state());
	}
}
