/*
 * Draws a centred box holding a message, an optional submessage after a blank line, and a row of
 * option buttons, then passes taps to those buttons. Option labels are collected up front. paint
 * sizes the box from the wrapped text and caches that height until setSubmessage changes it. It
 * also builds the ButtonGroup once, on the first paint, so pointerPressed has nothing to hit
 * before paint has run.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.physics.util.helper.PopupListener;
import com.torsato.cricket.util.ImageLoadInfo;
import com.torsato.cricket.util.Util;

import java.util.Vector;

public class QuestionPopup {

	private Vector buttons = new Vector();
	int id;
	String message;
	String submessage;
	ButtonGroup buttonGroup;
	PopupListener listener;
	private boolean visible;
	private String alltext;
	/**
	 * -1 marks the cached text height, and alltext with it, as stale; paint rebuilds both on its
	 * next call.
	 */
	private int textHeight = -1;
	private ImageLoadInfo faceBookButton;

	public QuestionPopup(PopupListener listener, int id, String message,
			String submessage, String optionA, String optionB) {
		this.id = id;
		this.message = message;
		this.submessage = submessage;
		this.listener = listener;
		addButton(optionA);
		addButton(optionB);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * Null labels are ignored, so the constructor can be given null for a missing second option.
	 */
	public void addButton(String button) {
		if (button != null)
			buttons.addElement(button);
	}

	public void addFacebookButton(ImageLoadInfo image) {
		this.faceBookButton = image;
	}

	public void setSubmessage(String _submessage) {
		this.submessage = _submessage;
		this.textHeight = -1;
	}

	public void paint(Canvas g, Paint p) {
		int boxWidth = (Constants.WIDTH * 3 / 4);

		if (textHeight == -1) {
			this.alltext = message;
			if (submessage != null) {
				alltext += ("\n" + "\n" + submessage);
			}
			int h = Constants.SMALL_FONT.getFontHeight();
			System.out.println(alltext);
			// One extra line is added as margin: three wrapped lines in a 12 px font give (3 + 1)
			// * 12 = 48.
			textHeight = (Constants.SMALL_FONT.getNumberOfLines(alltext,
					boxWidth, -1) + 1)
					* h;
		}

		int boxHeight = (Constants.HEIGHT) / 3;

		// The box is at least a third of the screen height and grows to fit the text.
		if (textHeight > boxHeight) {
			boxHeight = textHeight;
		}

		boxHeight = boxHeight + 4;
		// Centring example: if WIDTH were 480, boxWidth is 360 and boxX is (480 - 360) >> 1 = 60.
		int boxX = (Constants.WIDTH - boxWidth) >> 1;
		int boxY = (Constants.HEIGHT - boxHeight) >> 1;
		p.setColor(0xfffff5ad);

		Util.fillRect(boxX, boxY, boxWidth, boxHeight, g, p);

		p.setColor(0xff112e03);

		Util.drawRect(boxX, boxY, boxWidth, boxHeight, g, p);
		Util.drawRect(boxX + 1, boxY + 1, boxWidth - 2, boxHeight - 2, g, p);
		Constants.SMALL_FONT.drawPage(g, alltext, boxX + 3, boxY, boxWidth - 6,
				boxHeight, 7);

		if (buttonGroup == null) {
			// The group is placed 10 px below the box as sized on this first paint. Later changes
			// to the text or the button list don't move or extend it.
			buttonGroup = new ButtonGroup(id, boxY + boxHeight + 10, listener);
			for (int i = 0; i < buttons.size(); i++) {
				CustomButton button = new CustomButton(buttons.elementAt(i).toString());
				buttonGroup.addButton(button);
				button.setSelectImage(Constants.SELECTED_BUTTON_IMAGE);
				button.setBgImage(Constants.BUTTON_IMAGE);
			}

			if (faceBookButton != null) {
				CustomButton button = new CustomButton(" ");
				buttonGroup.addButton(button);
				button.setSelectImage(faceBookButton);
				button.setBgImage(faceBookButton);
			}
		}
		buttonGroup.paint(g, p);
	}

	public boolean pointerPressed(int x, int y) {
		return buttonGroup != null ? buttonGroup.pointerPressed(x, y) : false;
	}

}
