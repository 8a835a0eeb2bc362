/*
 * Gathers the game's shared static values: fixed menu and label strings, two font slots, image
 * descriptors built from a name and a byte argument, the screen width and height, and two popup
 * colours. BIG_FONT, SMALL_FONT, WIDTH and HEIGHT get no value here, so the fonts stay null and
 * the sizes stay 0 until code outside this class assigns them. PortSettings.port reads WIDTH and
 * HEIGHT to decide whether the layout must be scaled again.
 */
package com.torsato.cricket;

import com.torsato.cricket.util.GTantra;
import com.torsato.cricket.util.ImageLoadInfo;

public class Constants {

	public static final String HOME_TEXT = "Home";

	public static GTantra BIG_FONT;
	public static GTantra SMALL_FONT;

	/**
	 * Every descriptor is created when the class loads, before any screen size is known.
	 */
	public static ImageLoadInfo SPLASH_IMAGE = new ImageLoadInfo("splash",
			(byte) 3);
	public static ImageLoadInfo MENU_BG_IMAGE = new ImageLoadInfo("menu",
			(byte) 3);
	public static ImageLoadInfo MENU_STRIP_MIDDLE_IMAGE = new ImageLoadInfo(
			"menu_strip", (byte) 3);
	public static ImageLoadInfo MENU_STRIP_INTIAL_IMAGE = new ImageLoadInfo(
			"menu_strip_a1", (byte) 3);
	public static ImageLoadInfo MENU_ROUNDED_STRIP_ONE_IMAGE = new ImageLoadInfo(
			"menu_strip_a", (byte) 3);
	public static ImageLoadInfo MENU_ROUNDED_STRIP_TWO_IMAGE = new ImageLoadInfo(
			"menu_strip_b", (byte) 3);
	public static ImageLoadInfo MENU_ROUNDED_STRIP_THREE_IMAGE = new ImageLoadInfo(
			"menu_strip_c", (byte) 3);
	public static ImageLoadInfo SELECTED_BUTTON_IMAGE = new ImageLoadInfo(
			"button_02", (byte) 1);
	public static ImageLoadInfo BUTTON_IMAGE = new ImageLoadInfo("button_01",
			(byte) 1);
	public static ImageLoadInfo PAUSE_BUTTON_IMAGE = new ImageLoadInfo(
			"button_pause", (byte) 0);
	public static ImageLoadInfo ARROW_DOWN = new ImageLoadInfo("downarrow_01",
			(byte) 3);
	public static ImageLoadInfo ARROW_UP = new ImageLoadInfo("uparrow",
			(byte) 3);

	public static ImageLoadInfo CUP_UNLOCKED = new ImageLoadInfo("cup_win",
			(byte) 3);
	public static ImageLoadInfo CUP_LOCKED = new ImageLoadInfo("cup_unlock",
			(byte) 3);
	public static ImageLoadInfo CUP_SELECTED_BORDER = new ImageLoadInfo(
			"cup_select", (byte) 3);

	public static ImageLoadInfo GROUND_IMAGE = new ImageLoadInfo("bg",
			(byte) 3);
	public static ImageLoadInfo CROWED_GROUND_IMAGE = new ImageLoadInfo(
			"crowd", (byte) 3);

	public static ImageLoadInfo LOGO_IMAGE = new ImageLoadInfo("logo",
			(byte) 0);
	public static ImageLoadInfo HAND_IMAGE = new ImageLoadInfo("hand01",
			(byte) 3);
	public static ImageLoadInfo HAND_TOUCH_IMAGE = new ImageLoadInfo("handtouch",
			(byte) 3);

	public static ImageLoadInfo SCORE_UPDATE_ON_FACEBOOK = new ImageLoadInfo("score_post",
			(byte) 3);

	/**
	 * PortSettings.port compares these with the size it last scaled for and rescales only when
	 * either one differs.
	 */
	public static int WIDTH;
	public static int HEIGHT;

	public static final String RUNS_TEXT = "Run- ";
	public static final String LOADING_TEXT = "Loading...";
	/**
	 * The third entry equals SOUND_ON_TEXT[1], that array's "on" label.
	 */
	public static final String[] MAIN_MENU = { "Quick Play", "Challenge",
			"Sound - On", "Highscore", "Exit" };
	public static final String[] SOUND_ON_TEXT = { "Sound - Off", "Sound - On" };

	/**
	 * Both colours are 24-bit RGB values with no alpha byte.
	 */
	public static final int COLOR_SELECTION_POPUP_BG_COLOR = 0xff0000;
	public static final int COLOR_POPUP_BG_COLOR = 0xfff5ad;

}
