/*
 * Shows queued run results one at a time, each as a centred image for two seconds. addScore
 * appends to the queue and load reads the five run images. paint takes the next score once the
 * previous one has expired.
 */
package com.torsato.cricket.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.util.Resources;

import java.util.Vector;

public class PaintScoreFlash {

	private Vector scoreList = new Vector();

	boolean fetchNew = true;

	private int currentScore = 0;

	private long timeStored;

	private Bitmap[] images;

	public void addScore(int score) {
		scoreList.addElement(new Integer(score));
	}

	public PaintScoreFlash() {

	}

	public void clear() {
		scoreList.removeAllElements();
		images = null;
	}

	public void load() {
		try {
			images = new Bitmap[5];
			for (int i = 0; i < images.length; i++) {
				// read images
				images[i] = Resources.createImage("run_" + (i + 1));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paint(Canvas g, Paint p) {
		// A new score is taken only when none is showing, and its fetch time starts the two-second
		// window.
		if (currentScore == 0 && fetchNew) {
			if (scoreList.size() > 0) {
				timeStored = System.currentTimeMillis();
				// get first score
				currentScore = ((Integer) scoreList.elementAt(0)).intValue();

				scoreList.removeElementAt(0);
			}

		}

		// each score is shown for two seconds
		if (timeStored + 2000 < System.currentTimeMillis()) {
			fetchNew = true;
			currentScore = 0;
		}

		if (currentScore != 0) {
			Bitmap scoreImage = null;
			// Runs 1, 2, 4 and 6 map to the first four images and -1 to the fifth. Any other value
			// draws nothing but still holds the slot for two seconds.
			switch (currentScore) {
			case 6:
				scoreImage = images[3];
				break;
			case 4:
				scoreImage = images[2];
				break;
			case 2:
				scoreImage = images[1];
				break;
			case 1:
				scoreImage = images[0];
				break;
			case -1:
				scoreImage = images[4];
				break;
			}
			if (scoreImage != null) {
				g.drawBitmap(scoreImage, PortSettings.SCORE_BOARD_X
						- (scoreImage.getWidth() >> 1), (Constants.HEIGHT >> 1)
						- (scoreImage.getHeight() >> 1), p);
			}

		}

	}

}
