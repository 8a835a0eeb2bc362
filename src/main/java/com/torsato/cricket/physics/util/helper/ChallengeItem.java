package com.torsato.cricket.physics.util.helper;

/**
 * One row of PortSettings.CHALLENGES: {runs to score, balls, most wickets that may fall, least run
 * rate}. -1 leaves that part out of the challenge.
 */
public class ChallengeItem {
	private float runs;
	private float balls;
	private float wickets;
	private float runRate;

	public ChallengeItem(float[] challenge) {
		this.runs = challenge[0];
		this.balls = challenge[1];
		this.wickets = challenge[2];
		this.runRate = challenge[3];
	}

	/**
	 * The goal in words, e.g. "Score 50 runs in 32 balls losing at most 2 wickets."
	 */
	public String getMessage() {
		String message = "";
		if (runs != -1) {
			message = "Score " + (int) runs + " runs";
		}
		if (balls != -1) {
			message += (runs != -1 ? " in " : "Play ") + (int) balls + " balls";
		}
		if (runRate != -1) {
			message += (message.length() == 0 ? "Reach a run rate of " : " with a run rate of at least ") + (int) runRate;
		}
		if (wickets == 0) {
			message += " without losing a wicket";
		} else if (wickets != -1) {
			message += " losing at most " + (int) wickets + " wickets";
		}
		return message + ".";
	}

	/**
	 * Every part that is set must hold. With a runs target the balls are a limit; without one they
	 * must all be played.
	 */
	public boolean hasWon(int runs, int balls, int wickets, float runRate) {
		if (this.runs != -1 && runs < this.runs) {
			return false;
		}
		if (this.balls != -1 && (this.runs != -1 ? balls > this.balls : balls < this.balls)) {
			return false;
		}
		if (this.wickets != -1 && wickets > this.wickets) {
			return false;
		}
		if (this.runRate != -1 && runRate < this.runRate) {
			return false;
		}
		return true;
	}

	/**
	 * Lost once more wickets fell than allowed or more balls were bowled than the limit.
	 */
	public boolean hasLost(int runs, int balls, int wickets, float runRate) {
		return (this.wickets != -1 && wickets > this.wickets) || (this.balls != -1 && balls > this.balls);
	}
}
