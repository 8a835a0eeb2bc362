package com.torsato.cricket.physics.util.helper;

import android.graphics.Canvas;

import com.torsato.cricket.util.GTantra;
import com.torsato.cricket.util.Util;

import java.util.Vector;

/**
 * One row of the highscores. The static list holds every stored score, best runs first, and is
 * written to storage on each add as a Vector of {run, balls, wickets, runRate} rows.
 */
public class Score {
	private static final String RMS_NAME = "highscores";

	public static Vector scores = new Vector();
	public static int highRuns = 0;

	private int run;
	private int balls;
	private int wickets;
	private float runRate;
	/**
	 * Column texts in paint order: runs, wickets, balls, run rate.
	 */
	private String[] columns;

	/**
	 * Builds a row from ready texts, such as the title row. title only names that use; a title row
	 * draws like any other.
	 */
	public Score(String runs, String wickets, String balls, String runRate, boolean title) {
		columns = new String[] { runs, wickets, balls, runRate };
	}

	private Score(int run, int balls, int wickets, float runRate) {
		this("" + run, "" + wickets, "" + balls, "" + runRate, false);
		this.run = run;
		this.balls = balls;
		this.wickets = wickets;
		this.runRate = runRate;
	}

	/**
	 * Replaces the list with the stored scores. Missing or broken data gives an empty list.
	 */
	public static void init() {
		scores.removeAllElements();
		try {
			Vector rows = (Vector) Util.deserilize(Util.getRmsData(RMS_NAME));
			if (rows != null) {
				for (int i = 0; i < rows.size(); i++) {
					Vector row = (Vector) rows.elementAt(i);
					insert(new Score(((Integer) row.elementAt(0)).intValue(), ((Integer) row.elementAt(1)).intValue(),
							((Integer) row.elementAt(2)).intValue(), ((Float) row.elementAt(3)).floatValue()));
				}
			}
		} catch (Exception e) {
			scores.removeAllElements();
		}
		updateHighRuns();
	}

	public static void addScore(int run, int balls, int wickets, float runRate) {
		insert(new Score(run, balls, wickets, runRate));
		updateHighRuns();
		Vector rows = new Vector();
		for (int i = 0; i < scores.size(); i++) {
			Score score = (Score) scores.elementAt(i);
			Vector row = new Vector();
			row.addElement(new Integer(score.run));
			row.addElement(new Integer(score.balls));
			row.addElement(new Integer(score.wickets));
			row.addElement(new Float(score.runRate));
			rows.addElement(row);
		}
		Util.updateRecord(RMS_NAME, Util.serilize(rows));
	}

	/**
	 * A new score goes after every score with as many runs or more.
	 */
	private static void insert(Score score) {
		int i = 0;
		while (i < scores.size() && ((Score) scores.elementAt(i)).run >= score.run) {
			i++;
		}
		scores.insertElementAt(score, i);
	}

	private static void updateHighRuns() {
		highRuns = scores.isEmpty() ? 0 : ((Score) scores.firstElement()).run;
	}

	/**
	 * Draws the four columns, each centred in a quarter of width.
	 */
	public void paint(GTantra font, Canvas g, int y, int x, int width) {
		int columnWidth = width / columns.length;
		for (int i = 0; i < columns.length; i++) {
			font.drawString(g, columns[i], x + columnWidth * i + (columnWidth >> 1), y, 4);
		}
	}

	public int getRun() {
		return run;
	}

	public int getBalls() {
		return balls;
	}
}
