/*
 * Animates the main menu as a vertically centred stack of strips, one per menu text, that slide in
 * from the right one after another. A press records currentIndex and sets the static clicked flag,
 * and the strips then slide back out. When one passes the right edge the flag clears and clicked()
 * acts on the index: it starts the in-game loading state, opens challenges or high scores, toggles
 * sound, or calls destory. reset() makes the next paint restack the strips and replay the
 * slide-in.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.CrickCanvas;
import com.torsato.cricket.CricketMidlet;
import com.torsato.cricket.physics.util.helper.SoundServer;
import com.torsato.cricket.util.ImageLoadInfo;
import com.torsato.cricket.util.Util;

public class PaintMainMenu {

	private static final int PADDING = 3;

	private String[] menus;

	public static int currentIndex = 0;

	private boolean reset = true;

	MenuStrip[] menuList;

	public static boolean clicked = false;

	private int counter;

	private static boolean soundState = true;

	public PaintMainMenu(String[] menus) {
		this.menus = menus;
	}

	/**
	 * Reset the properties.
	 * 
	 */
	public void reset() {
		reset = true;
		counter = 0;
	}

	/**
	 * Paint MainMenu
	 * 
	 * @param g
	 * @param p
	 */

	public void paint(Canvas g, Paint p) {
		CrickCanvas.paintDrawMenuBg(g, p);

		if (menuList == null) {
			menuList = new MenuStrip[menus.length];
			for (int i = 0; i < menus.length; i++) {
				ImageLoadInfo bitmap = null;
				// End strips use the initial image and inner ones the middle image. The
				// rounded-corner image goes by distance from either end, so five menus give one,
				// two, three, two, one.
				if (i == 0 || i == menus.length - 1) {
					// if first or last
					bitmap = Constants.MENU_STRIP_INTIAL_IMAGE;

				} else {
					bitmap = Constants.MENU_STRIP_MIDDLE_IMAGE;
				}
				ImageLoadInfo rounded = null;

				// if first or last
				if (i == 0 || i == menus.length - 1) {
					rounded = Constants.MENU_ROUNDED_STRIP_ONE_IMAGE;
				} else if (i == 1 || i == menus.length - 2) {
					rounded = Constants.MENU_ROUNDED_STRIP_TWO_IMAGE;
				} else {
					rounded = Constants.MENU_ROUNDED_STRIP_THREE_IMAGE;
				}

				menuList[i] = new MenuStrip(i, menus[i], rounded, bitmap);
			}

		}
		if (reset) {
			int totalHeight = 0;
			int _y = 0;
			for (int i = 0; i < menuList.length; i++) {
				totalHeight += menuList[i].getHeight();
			}

			// Five strips 40 pixels tall need 200 + 4 * 3 = 212 pixels, so with HEIGHT 480 the
			// first starts at 134.
			totalHeight += (menuList.length - 1) * PADDING;

			_y = (Constants.HEIGHT - totalHeight) >> 1;

			for (int i = 0; i < menuList.length; i++) {
				menuList[i].reset(_y);
				_y += menuList[i].getHeight() + PADDING;
			}

			reset = false;
		}

		for (int i = 0; i < menuList.length; i++) {
			menuList[i].paint(g, p);
		}

	}

	void clicked() {
		try {

			switch (currentIndex) {

			case 0:
				CrickCanvas.setState(CrickCanvas.LOADING_INGAME_STATE);
				break;

			case 1:
				CrickCanvas.setState(CrickCanvas.CHALLENGE_STATE);
				break;
			case 2:
				// switching sound

				soundState = !soundState;
				// The label shows the new state: SOUND_ON_TEXT index 1 when sound is on, index 0
				// when off.
				if (soundState) {
					menuList[currentIndex].setMessage(Constants.SOUND_ON_TEXT[1]);
				} else {
					menuList[currentIndex]
							.setMessage(Constants.SOUND_ON_TEXT[0]);
				}
				SoundServer.getInstance().soundSwitchToggle();

				break;

			case 3:
				// highscore
				CrickCanvas.setState(CrickCanvas.CHALLENGE_STATE);
				CrickCanvas.setState(CrickCanvas.HIGHSCORE_STATE);
				break;

			case 4:
				CricketMidlet.getInstance().destory();
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean pointerPressed(int _x, int _y) {
		// Presses are ignored until the slide-out of the previous selection has finished and
		// dispatched.
		if (clicked) {
			return false;
		}
		boolean flag = false;
		if (menuList != null) {
			for (int i = 0; i < menuList.length; i++) {
				flag = menuList[i].isClicked(_x, _y);
				if (flag) {
					currentIndex = i;
					clicked = true;
					break;
				}

			}
		}
		return flag;
	}

	class MenuStrip {
		int index;

		String message;

		ImageLoadInfo roundedCorner;

		ImageLoadInfo strip;

		int x, y;

		/**
		 * Pixels a strip moves per frame in either direction.
		 */
		public static final int STEP = 30;

		public MenuStrip(int index, String message,
				ImageLoadInfo roundedCorner, ImageLoadInfo strip) {
			this.index = index;
			this.message = message;
			this.roundedCorner = roundedCorner;
			this.strip = strip;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public boolean isClicked(int _x, int _y) {
			return Util.isInRect(x, y, getWidth(), getHeight(), _x, _y);
		}

		public void update() {

			// strips start moving one after another
			if ((counter >= (index * 5))) {
				if (clicked) {
					x += STEP;
					if (x > Constants.WIDTH) {
						// Clearing the flag first sends the remaining strips to the slide-in
						// branch, so clicked() runs once per selection.
						clicked = false;
						clicked();
					}
				} else {
					// A step that would overshoot right alignment snaps to WIDTH minus the strip
					// width instead.
					if (x != Constants.WIDTH - getWidth()) {
						if (x - STEP < Constants.WIDTH - getWidth()) {
							x = Constants.WIDTH - getWidth();
						} else {
							x -= STEP;
						}
					}

				}
			}

		}

		public void paint(Canvas g, Paint p) {
			if (index > (Constants.MAIN_MENU.length >> 1)) {
				Util.drawBitmap(g, roundedCorner.getImage(), x, y, 10);
				Util.drawBitmap(g, strip.getImage(), x
						+ roundedCorner.getImage().getWidth(), y, 10);
			} else {
				g.drawBitmap(roundedCorner.getImage(), x, y, p);
				g.drawBitmap(strip.getImage(), x
						+ roundedCorner.getImage().getWidth(), y, p);
			}
			// The selected strip's text uses palette 1 through a temporary switch, and palette 0
			// is set again after drawing.
			if (index == currentIndex) {
				Constants.BIG_FONT.setCurrentPalleteTemp(1);
			}
			// Text is centred vertically using the height of 'A', and the first strip's text sits
			// 4 pixels lower.
			if (index == 0) {
				Constants.BIG_FONT
						.drawString(g, message, x
								+ roundedCorner.getImage().getWidth(), y
								+ (strip.getImage().getHeight() >> 1)
								- (Constants.BIG_FONT.getCharHeight('A') >> 1)
								+ 4, 1);
			} else {
				Constants.BIG_FONT.drawString(g, message, x
						+ roundedCorner.getImage().getWidth(), y
						+ (strip.getImage().getHeight() >> 1)
						- (Constants.BIG_FONT.getCharHeight('A') >> 1), 1);
			}

			Constants.BIG_FONT.setCurrentPallete(0);

			update();

			counter++;

		}

		public void reset(int _y) {
			x = Constants.WIDTH;
			y = _y;
		}

		public int getHeight() {
			return strip.getImage().getHeight();
		}

		public int getWidth() {
			return roundedCorner.getImage().getWidth()
					+ strip.getImage().getWidth();
		}

	}
}
