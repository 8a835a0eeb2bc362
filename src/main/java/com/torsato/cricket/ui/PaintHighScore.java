/*
 * Draws the high-score screen: a title, then a bordered panel with a header row and one row per
 * entry in Score.scores, then a Back button. Up and down arrows appear when the rows overflow.
 * Drags change scrollTopIndex, and paint clamps it and applies it by clipping the canvas to the
 * row area and translating it upward.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.CrickCanvas;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.util.helper.Score;
import com.torsato.cricket.util.GTantra;
import com.torsato.cricket.util.Util;

public class PaintHighScore {
	private GTantra font;
	CustomButton backButton = new CustomButton("Back");
	Score titleText = new Score("Runs", "Wickets", "Balls", "Runrate", true);
	private int scrollTopIndex;
	int oldY;
	int extraPadding = -1;
	private String localTitle = "Highscore";

	public PaintHighScore() {
	}

	public void paint(Canvas g, Paint p) {
		// -1 marks that the big-font height has not been read yet, and it is cached on the first
		// paint.
		if (extraPadding == -1) {
			extraPadding = Constants.BIG_FONT.getFontHeight();
		}
		this.font = Constants.SMALL_FONT;

		CrickCanvas.paintDrawMenuBg(g, p);

		int _boxStartX = (PortSettings.COMMAN_PADDING);
		int _boxStartY = ((PortSettings.COMMAN_PADDING << 1)) + extraPadding;

		int _boxWidth = Constants.WIDTH - ((PortSettings.COMMAN_PADDING << 1));

		int _boxHeight = Constants.HEIGHT
				- ((PortSettings.COMMAN_PADDING << 1)) - extraPadding
				- backButton.getHeight();

		p.setColor(0xFFFAC37F);
		Util.fillRect(_boxStartX, _boxStartY, _boxWidth, _boxHeight, g, p);

		p.setColor(0xFFFF0000);
		Util.drawRect(_boxStartX, _boxStartY, _boxWidth, _boxHeight, g, p);

		Constants.BIG_FONT.setCurrentPallete(0);
		// title
		Constants.BIG_FONT.drawString(g, localTitle, Constants.WIDTH >> 1,
				_boxStartY - extraPadding, 4);

		// Scrolling is clamped to the range 0 through the total row height, so 10 scores at font
		// height 12 allow up to 120, and no scores give 0.
		if (scrollTopIndex > Score.scores.size() * font.getFontHeight()) {
			scrollTopIndex = Score.scores.size() * font.getFontHeight();
		}

		if (scrollTopIndex < 0) {
			scrollTopIndex = 0;
		}

		int textStartY = _boxStartY + 2;
		Constants.BIG_FONT.setCurrentPallete(1);

		if (Score.scores.size() != 0) {
			titleText.paint(Constants.BIG_FONT, g, textStartY, _boxStartX,
					_boxWidth);
		}
		font.setCurrentPallete(0);
		Constants.BIG_FONT.setCurrentPallete(0);
		textStartY += font.getCharCommanHeight() + 2;

		int textEndY = _boxStartY + _boxHeight - 2
				- (Constants.ARROW_DOWN.getHeight());

		// The arrows are shown only when the rows need more height than the space left between the
		// header, the up arrow and the down arrow.
		boolean hideArrow = (Score.scores.size() * font.getFontHeight() <= (textEndY
				- textStartY - Constants.ARROW_UP.getImage().getHeight()));

		if (!hideArrow) {
			g.drawBitmap(Constants.ARROW_UP.getImage(), (Constants.WIDTH - Constants.ARROW_UP
					.getWidth()) >> 1, textStartY, p);
		}

		textStartY += Constants.ARROW_UP.getImage().getHeight() + 2;

		textEndY -= 2;

		if (!hideArrow) {
			g.drawBitmap(Constants.ARROW_DOWN.getImage(),
					(Constants.WIDTH - Constants.ARROW_DOWN.getWidth()) >> 1,
					textEndY, p);
		}

		g.save(Canvas.CLIP_SAVE_FLAG);
		g.clipRect(_boxStartX, textStartY - 2, _boxStartX + _boxWidth, textEndY
				+ 2);

		// Shifting the canvas up by scrollTopIndex scrolls the rows, and the clip keeps them
		// inside the panel; translating back and restoring undo both before Back is drawn.
		g.translate(0, -scrollTopIndex);

		if (Score.scores.size() == 0) {
			font.drawString(g, "No Score submited yet.", _boxStartX + 4,
					textStartY, 1);
		} else {
			for (int i = 0; i < Score.scores.size(); i++) {
				((Score) Score.scores.elementAt(i)).paint(font, g, textStartY,
						_boxStartX, _boxWidth);
				textStartY += font.getFontHeight();
			}
		}

		g.translate(0, scrollTopIndex);

		g.restore();

		backButton.setPosition(Constants.WIDTH - backButton.getWidth()
				- PortSettings.COMMAN_PADDING, Constants.HEIGHT
				- backButton.getHeight() - 3);

		backButton.paint(g, p);

	}

	public void pointerDregged(int x, int y) {
		// Dragging upward scrolls down, so a move from y 200 to 180 adds 20. pointerPressed seeds
		// oldY so the first drag measures from the press point.
		scrollTopIndex += oldY - y;
		oldY = y;
	}

	public void pointerPressed(int x, int y) {
		oldY = y;
		if (backButton.pointerPressed(x, y)) {
			CrickCanvas.setState(CrickCanvas.MAINMENU_STATE);
		}
	}
}
