/*
 * Animates a one-line message that rises from the bottom 9 pixels per frame, pauses and blinks at
 * mid-screen, then rises off the top and clears itself.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;

public class PaintMessages {

	private String message;

	private boolean middle;

	private int _y;

	private int counter;

	public void setMessage(String message) {
		this.message = message;
		_y = Constants.HEIGHT;
		middle = false;
		counter = 0;
	}

	public void paint(Canvas g, Paint p) {
		if (_y < 0) {
			message = null;
			return;
		}

		if (_y - 30 < (Constants.HEIGHT >> 1) && !middle) {
			middle = true;
			_y = Constants.HEIGHT >> 1;
			counter = 0;
		}

		if (message != null) {
			// While resting in the middle, frames 2, 4, 6 and 8 are skipped, and the pause ends
			// when counter reaches 30.
			counter++;
			// blink while resting in the middle
			if (middle && counter % 2 == 0 && counter < 10) {
				return;
			}
			Constants.BIG_FONT.drawString(g, message, (Constants.WIDTH >> 1),
					_y, 7);
		}

		if (middle && counter < 30) {
			return;
		}

		_y = _y - 9;

	}

}
