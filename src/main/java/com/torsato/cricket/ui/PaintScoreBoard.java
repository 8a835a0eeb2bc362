/*
 * Keeps the running totals of runs, balls, wickets and run rate, and draws them on the scoreboard.
 * addScore also sends feedback through the WorldPhysics it was built with: crackers, claps and
 * sounds for boundaries, and a rising message for a new high score, fifty or century. The run rate
 * is recomputed on every paint.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.CrickCanvas;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.util.helper.Score;
import com.torsato.cricket.physics.util.helper.SoundServer;

public class PaintScoreBoard {
	private int totalRun;

	private int balls;

	private float runRate;

	private int wickets;

	private WorldPhysics physics;

	public PaintScoreBoard(WorldPhysics physics) {
		this.physics = physics;
	}

	public void addBall() {
		balls++;
	}

	public void reset() {
		totalRun = 0;
		balls = 0;

		runRate = 0;

		wickets = 0;

	}

	public int getTotalRun() {
		return totalRun;
	}

	public int getBalls() {

		return balls;
	}

	public void addScore(int run) {
		totalRun += run;

		// The static highScoreDisplayed flag holds the high-score message to one showing until the
		// flag is cleared elsewhere.
		if (totalRun > Score.highRuns && !WorldPhysics.highScoreDisplayed) {
			physics.getCreakers().playCreakers(false, 5);
			physics.getPaintMessages().setMessage("New Highscore !");
			WorldPhysics.highScoreDisplayed = true;
		}

		if (run == 4 || run == 6) {
			CrickCanvas.getInstance();
			CrickCanvas.startClaps();
			physics.getCreakers().playCreakers(false, 1);
			SoundServer.getInstance().playSound(1);
		}
		// Any multiple of 100 is also a multiple of 50, so the else-if gives 100 only the century
		// message.
		if (totalRun % 100 == 0) {
			physics.getCreakers().playCreakers(false, 5);
			SoundServer.getInstance().playSound(1);
			physics.getPaintMessages().setMessage("Congratulation for century!");
		} else if (totalRun % 50 == 0) {
			physics.getCreakers().playCreakers(false, 5);
			SoundServer.getInstance().playSound(1);
			physics.getPaintMessages().setMessage("Congratulation for fifty!");
		}

	}

	/**
	 * Computes the run rate, cut to at most two decimals.
	 */
	public void calculateRunrate() {
		// Overs as a fraction, not in cricket notation: 14 balls gives 14 / 6 = 2.33, not 2.2.
		float overs = balls / 6f;
		try {
			runRate = totalRun / overs;
		} catch (Exception e) {
			runRate = 0;
		}
		if (Float.isNaN(runRate)) {
			runRate = 0;
		}
		String RR = runRate + "";
		// The decimal text is cut, not rounded, to two places: 20 runs off 14 balls give 8.571429,
		// shown as 8.57.
		if (RR.indexOf(".") != -1) {
			int length = RR.length() - RR.indexOf(".") - 1;
			if (length > 2) {
				length = 2;
			}
			RR = RR.substring(0, RR.indexOf(".")) + "."
					+ RR.substring(RR.indexOf(".") + 1, RR.indexOf(".") + 1
							+ length);
		}
		runRate = Float.parseFloat(RR);
	}

	public void paint(Canvas g, Paint p) {
		String txt = "";
		// Challenge mode also shows wickets after the runs, as runs/wickets.
		if (physics.isIsChallageMode()) {

			Constants.SMALL_FONT.drawString(g, "Run- " + totalRun + "/"
					+ wickets, PortSettings.SCORE_BOARD_TEXT_X[0]
					, PortSettings.SCORE_BOARD_TEXT_Y[0]

					, 1);
		} else {
			Constants.SMALL_FONT.drawString(g, "Run- " + totalRun,
					PortSettings.SCORE_BOARD_TEXT_X[0]
					, PortSettings.SCORE_BOARD_TEXT_Y[0]

					, 1);

		}

		if (balls < 10) {
			txt = "00" + balls;
		} else if (balls < 100) {
			txt = "0" + balls;
		} else {
			txt = "" + balls;
		}

		// Unlike calculateRunrate, the display uses cricket notation, so 14 balls show as 2 + 0.1
		// * 2 = 2.2 overs.
		float overs = (balls / 6) + (0.1f * (balls % 6));
		Constants.SMALL_FONT.drawString(g, "" + overs,
				PortSettings.SCORE_BOARD_TEXT_X[1] + 4
				, PortSettings.SCORE_BOARD_TEXT_Y[1]

				, 1);
		calculateRunrate();
		Constants.SMALL_FONT.drawString(g, "RR-" + runRate,
				PortSettings.SCORE_BOARD_TEXT_X[2]
				, PortSettings.SCORE_BOARD_TEXT_Y[2]

				, 1);

	}

	public float getRunRate() {
		return runRate;
	}

	public int getWickets() {
		return wickets;

	}

	public void increaseWickets() {
		wickets++;
	}

}
