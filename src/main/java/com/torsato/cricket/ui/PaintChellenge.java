/*
 * Draws the challenge screen over the menu background as a bordered panel, a challenge button
 * group and a Back button. Touches go to Back, which returns to the main menu, or else to the
 * button group built from the constructor's popup id, listener and challenges.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.CrickCanvas;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.util.helper.Challenges;
import com.torsato.cricket.physics.util.helper.PopupListener;
import com.torsato.cricket.util.GTantra;
import com.torsato.cricket.util.Util;

public class PaintChellenge {
	GTantra font;
	CustomButton backButton = new CustomButton("Back");
	ChallengesButtomGroup buttonGroup;

	public PaintChellenge(int popupid, PopupListener popupListener,
			Challenges challenges) {
		buttonGroup = new ChallengesButtomGroup(font, popupid, popupListener,
				challenges);
	}

	public int getBaseIndex() {
		return buttonGroup.getBaseIndex();
	}

	public void paint(Canvas g, Paint p) {

		int extraPadding = Constants.SMALL_FONT.getFontHeight();

		CrickCanvas.paintDrawMenuBg(g, p);

		int _boxX = PortSettings.COMMAN_PADDING;
		// Margins are symmetric: the top one adds two small-font line heights, and each size
		// subtracts its margin twice, so WIDTH 320 with padding 5 gives width 310.
		int _boxY = (PortSettings.COMMAN_PADDING) + (extraPadding << 1);
		int _boxWidth = Constants.WIDTH - (_boxX << 1);
		int _boxHeight = Constants.HEIGHT - (_boxY << 1);

		p.setColor(0xFFFAC37F);
		Util.fillRect(_boxX, _boxY, _boxWidth, _boxHeight, g, p);

		p.setColor(0xFFFF0000);
		Util.drawRect(_boxX, _boxY, _boxWidth, _boxHeight, g, p);

		// The Back button is placed again on every paint at the bottom-right corner, three pixels
		// above the screen edge.
		backButton.setPosition(Constants.WIDTH - backButton.getWidth()
				- PortSettings.COMMAN_PADDING, Constants.HEIGHT
				- backButton.getHeight() - 3);

		buttonGroup.paint(g, p);
		backButton.paint(g, p);

	}

	public void invalidate() {
		buttonGroup.setValidate(false);
	}

	public boolean pointerPressed(int x, int y) {

		boolean flag = false;
		// A press on Back switches to the main menu and reports false, so the button group only
		// sees presses that miss Back.
		if (!backButton.pointerPressed(x, y)) {
			flag = buttonGroup.pointerPressed(x, y);
		} else {
			CrickCanvas.setState(CrickCanvas.MAINMENU_STATE);
			flag = false;
		}

		return flag;

	}

	public boolean pointerReleased(int x, int y) {
		return buttonGroup.pointerReleased(x, y);
	}
}
