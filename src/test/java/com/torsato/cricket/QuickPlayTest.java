package com.torsato.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsato.cricket.physics.BatsmanBody;
import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.custom.BallBody;
import com.torsato.cricket.physics.util.helper.Score;
import com.torsato.cricket.ui.PaintScoreBoard;
import com.torsato.cricket.util.Util;

import java.util.Random;

import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickPlayTest {

	@Test
	public void quickGameEndsWithTheFirstOutAndTryAgainStartsAfresh() {
		GameHost host = new GameHost();
		host.toQuickGame();
		WorldPhysics physics = GameHost.physics();
		String help = "Please Drag Left and Right to make shot and Drag Up and Down to adjust batsman position.";
		host.run(6000);
		assertTrue(host.shows(Constants.SMALL_FONT, 0, Constants.SMALL_FONT.getBoxString(help, 312, -1)[0]));
		assertEquals(0, physics.getBallList().size());
		host.drag(300, 300, 260, 300);
		// a ball that the still bat lets through to the stumps
		Util.random = new Random(1);
		assertTrue(host.runUntil(() -> physics.getBallList().size() > 0, 7000));
		assertEquals(1, physics.getScoreBoard().getBalls());
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.GAME_OVER_STATE, 8000));
		int runs = physics.getScoreBoard().getTotalRun();
		assertTrue(host.runUntil(() -> host.shows(Constants.SMALL_FONT, 0, "You made " + runs + " runs."), 3000));
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "You are Out !"));
		assertEquals(1, Score.scores.size());
		assertEquals(runs, ((Score) Score.scores.firstElement()).getRun());

		host.tap(214, 270);
		assertEquals(CrickCanvas.INGAME_STATE, GameHost.state());
		assertEquals(0, physics.getScoreBoard().getTotalRun());
		assertEquals(0, physics.getScoreBoard().getBalls());
	}

	@Test
	public void aSwingThroughTheBallStrikesIt() {
		GameHost host = new GameHost();
		host.toQuickGame();
		host.drag(300, 300, 260, 300);
		// the same ball each run: its height and speed
		Util.random = new Random(1);
		WorldPhysics physics = GameHost.physics();
		BatsmanBody batsman = physics.getBatsmanBody();
		ShadowSoundPool sounds = GameHost.sounds();
		assertTrue(host.runUntil(() -> physics.getBallList().size() > 0, 7000));
		BallBody ball = (BallBody) physics.getBallList().get(0);
		Vec2 bowled = ball.getLinearVelocity().clone();
		assertTrue(bowled.x < 0);
		// the bat as drawn: its stored line may come from before the body's first paint
		assertTrue(host.runUntil(() -> ball.getPosition().x < batsman.getCurrentX1() + 60, 8000));
		assertTrue(ball.checkCollision());
		assertFalse(sounds.wasResourcePlayed(R.raw.ball));

		host.drag(400, 200, 460, 200);
		// struck within the last 500 ms, and sent back to the right
		assertFalse(ball.checkCollision());
		assertTrue(ball.getLinearVelocity().x > 0);
		assertTrue(sounds.wasResourcePlayed(R.raw.ball));
	}

	@Test
	public void eachZoneScoresItsRunsAndOutOrStumpsEndTheGame() {
		GameHost host = new GameHost();
		host.toQuickGame();
		host.drag(300, 300, 260, 300);
		WorldPhysics physics = GameHost.physics();
		PaintScoreBoard board = physics.getScoreBoard();
		ShadowSoundPool sounds = GameHost.sounds();
		// right edge 6, 4, 2, 1, 0; left edge 6, 4; top edge 6 at both ends
		int[][] zones = { { 636, 10, 6 }, { 636, 100, 10 }, { 636, 170, 12 }, { 636, 250, 13 }, { 636, 320, 13 },
				{ 4, 20, 19 }, { 4, 80, 23 }, { 10, 4, 29 }, { 500, 4, 35 } };
		for (int[] zone : zones) {
			GameHost.ballAt(zone[0], zone[1]);
			assertEquals(zone[2], board.getTotalRun());
			assertEquals(CrickCanvas.INGAME_STATE, GameHost.state());
		}
		assertTrue(sounds.wasResourcePlayed(R.raw.crowd01));
		// struck balls pass a zone's band between two checks and still count
		assertTrue(flown(host, 612, 100, 160, 0));
		assertEquals(39, board.getTotalRun());
		assertTrue(flown(host, 500, 12, 0, -160));
		assertEquals(45, board.getTotalRun());
		// the rest of the top edge is out; a tap before the game over popup is built does nothing
		synchronized (GameHost.get(CrickCanvas.class, CrickCanvas.getInstance(), "process")) {
			GameHost.ballAt(200, 4);
			host.tap(214, 270);
		}
		assertEquals(CrickCanvas.GAME_OVER_STATE, GameHost.state());
		assertEquals(45, ((Score) Score.scores.firstElement()).getRun());

		host.run(500);
		host.tap(214, 270);
		assertEquals(CrickCanvas.INGAME_STATE, GameHost.state());
		host.run(300);
		BallBody ball = new BallBody(physics.getWorld(), 110, 230);
		ball.setLinearVelocity(new Vec2(-200, 0));
		physics.getBallList().add(ball);
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.GAME_OVER_STATE, 2000));
		assertTrue(sounds.wasResourcePlayed(R.raw.stumps));

		host.run(500);
		host.tap(214, 270);
		assertTrue(flown(host, 12, 200, -160, 0));
		assertEquals(CrickCanvas.GAME_OVER_STATE, GameHost.state());
	}

	/** A ball from (x, y) at (vx, vy) px/s; true once a zone has taken it out of play. */
	private static boolean flown(GameHost host, int x, int y, int vx, int vy) {
		WorldPhysics physics = GameHost.physics();
		BallBody ball = new BallBody(physics.getWorld(), x, y);
		ball.setLinearVelocity(new Vec2(vx, vy));
		physics.getBallList().add(ball);
		return host.runUntil(() -> !physics.getBallList().contains(ball), 1000);
	}
}
