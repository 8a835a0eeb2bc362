package com.torsato.cricket.physics.util.helper;

import com.torsato.cricket.PortSettings;
import com.torsato.cricket.util.Util;

import java.util.Vector;

/**
 * The challenge list, one ChallengeItem per row of PortSettings.CHALLENGES. The level is how many
 * challenges are unlocked; it is kept in storage so unlocked challenges stay unlocked.
 */
public class Challenges {
	private static final String RMS_NAME = "challengelevel";

	private static int currentLavel;
	private Vector challenges = new Vector();

	/**
	 * Builds the list and loads the stored level. The first challenge is always unlocked.
	 */
	public void init() {
		challenges.removeAllElements();
		for (int i = 0; i < PortSettings.CHALLENGES.length; i++) {
			challenges.addElement(new ChallengeItem(PortSettings.CHALLENGES[i]));
		}
		Object stored = Util.deserilize(Util.getRmsData(RMS_NAME));
		currentLavel = stored instanceof Integer ? Math.max(1, ((Integer) stored).intValue()) : 1;
	}

	public int size() {
		return challenges.size();
	}

	public ChallengeItem getChallenge(int i) {
		return (ChallengeItem) challenges.elementAt(i);
	}

	public static void setCurrentLavel(int currentLavel) {
		Challenges.currentLavel = currentLavel;
	}

	public static int getCurrentLavel() {
		return currentLavel;
	}

	/**
	 * Unlocks the next challenge and stores the new level.
	 */
	public void increaseLavel() {
		currentLavel++;
		Util.updateRecord(RMS_NAME, Util.serilize(new Integer(currentLavel)));
	}
}
