/*
 * Adapts a layout designed for a 640x360 screen to the device. init derives PORT_PERCENT from the
 * batsman bitmap's height and resizes the ball images. port rescales the ground, batsman, score
 * board, stumps and bells, sets the ball and stroke forces from the screen width, and then hands
 * PORT_PERCENT, which only init sets, to WorldPhysics. The position, score board, stump and bell
 * fields are public statics that other code reads after each port, and they are restored from
 * private master copies before any rescale.
 */
package com.torsato.cricket;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.custom.BallBody;
import com.torsato.cricket.util.Util;

public class PortSettings {

	public static final int MASTER_VERSION_WIDTH = 640;
	public static final int MASTER_VERSION_HEIGHT = 360;

	public static final int BATSMAN_POSITION_STATIC_X = 240;

	public static final float MAX_TOURQUE = 6f;
	public static final int MAX_DIFFLECTION_ANGLE = 100;
	public static final int MIN_DIFFLECTION_ANGLE = 60;

	public static final int BALL_COLLISION_DELAY = 500;

	public static final int BALL_INIT_DELAY_TOUCH = 5500;

	public static final float[][] CHALLENGES = { { 15f, 25f, -1f, -1f },
			{ 20f, 25f, -1f, -1f }, { 25f, 25f, -1f, -1f },
			{ 35f, 27f, -1f, -1f }, { 45f, 30f, -1f, -1f },
			{ 50f, 32f, 2f, -1f }, { 50f, -1f, -1f, 8f }, { 50f, -1f, 1f, 9f },
			{ 75f, 42f, -1f, -1f }, { 75f, -1f, -1f, 10f },
			{ 75f, -1f, 1f, 10f }, { 100f, 70f, -1f, -1f },
			{ 100f, 60f, -1f, -1f }, { 100f, -1f, -1f, 12f },
			{ 100f, -1f, 2f, 12f }, { 100f, -1f, 0f, 13f },
			{ 150f, 75f, -1f, -1f }, { 150f, 68f, 0f, -1f },
			{ 150f, -1f, -1f, 12f }, { 200f, -1f, 0f, -1f },
			{ 200f, -1f, 0f, 12f }, { 200f, 92f, 0f, -1f },
			{ 250f, -1f, 0f, -1f }, { 50f, 23f, -1f, -1f },
			{ 50f, 21f, -1f, -1f }, { 100f, 45f, 2f, -1f },
			{ 100f, 45f, 3f, -1f }, { -1f, 12f, -1f, 13f },
			{ -1f, 24f, -1f, 12f }, { -1f, 36f, -1f, 11f },
			{ -1f, 54f, -1f, 12f }, { -1f, 72f, -1f, 12f },
			{ -1f, 96f, -1f, 12f }, { -1f, 120f, -1f, 12f },
			{ -1f, 150f, -1f, 12f }, { 300f, -1f, 2f, 10f },
			{ 350f, -1f, -1f, 10f }, { 400f, -1f, 4f, 9f },
			{ -1f, -1f, 0f, 12f }, { -1f, -1f, 0f, 13f },
			{ -1f, -1f, 0f, 15f }, { 500f, -1f, 0f, -1f },
			{ 550f, -1f, 0f, 6f }, { 600f, -1f, 1f, 12f },
			{ 650f, -1f, 1f, 12f }, { 800f, -1f, 2f, 12f },
			{ 1000f, -1f, 2f, 13f }, };

	/**
	 * INDEPENDENT PORT SETTINGS
	 */

	public static int FPS = 62;
	public static int FPS_LARGE = 50;
	public static int BALL_SIZE = 8;

	public static int PORT_PERCENT = 0;

	public static int COLLISION_RECTANGLE_HEIGHT = 8;
	public static int COMMAN_PADDING = 6;

	public static int BATSMAN_DELAY_INUPDATE = 40;

	public static int BALL_INIT_DELAY = BALL_INIT_DELAY_TOUCH;

	public static float MAX_STROKE_FOURCE = 30000;
	public static float MIN_STROKE_FOURCE = 7500;
	public static float MIN_STROKE_YFOURCE = 2000;

	public static float MIN_BALL_INIT_FOURCE_X = 10000;
	public static float MAX_BALL_INIT_FOURCE_X = 17000;

	public static int MAX_BALL_INIT_FOURCE_Y = 0;

	public static int GROUND_Y = 269;

	public static int BATSMAN_POSITION_X = 240;
	public static int BATSMAN_POSITION_Y = 270;

	// Score Board
	public static int SCORE_BOARD_SLAB_HEIGHT = 22;
	public static int SCORE_BOARD_Y = 33;
	public static int SCORE_BOARD_X = 353;

	/**
	 * Each row is one rectangle whose indices 1 and 3 are its top and bottom y, since the bell
	 * loop in port computes height as [3] minus [1].
	 */
	public static float[][] stumsRectangles = { { 67, 189, 71, 274 },
			{ 72, 189, 76, 269 }, { 77, 186, 81, 264 } };

	public static float[][] bellsRectangles = { { 67, 186, 74, 189 },
			{ 75, 183, 81, 186 } };

	// Text positions on the score board.
	public static int[] SCORE_BOARD_TEXT_X = { 14, 59, 14 };
	public static int[] SCORE_BOARD_TEXT_Y = { 10, 33, 54 };

	/**
	 * The master layout's values, from which every port() scales afresh.
	 */
	private static final int MASTER_GROUND_Y = GROUND_Y, MASTER_BATSMAN_POSITION_X = BATSMAN_POSITION_X,
			MASTER_SCORE_BOARD_SLAB_HEIGHT = SCORE_BOARD_SLAB_HEIGHT, MASTER_SCORE_BOARD_Y = SCORE_BOARD_Y,
			MASTER_SCORE_BOARD_X = SCORE_BOARD_X;
	/**
	 * Static initializers run in textual order, so these capture the pre-port values. The arrays
	 * are deep copies, so in-place scaling of the live arrays leaves them untouched.
	 */
	private static final float[][] MASTER_STUMS = copyOf(stumsRectangles), MASTER_BELLS = copyOf(bellsRectangles);
	private static final int[] MASTER_TEXT_X = SCORE_BOARD_TEXT_X.clone(), MASTER_TEXT_Y = SCORE_BOARD_TEXT_Y.clone();

	/**
	 * -1 marks that port has never run, and port skips the master reset in that case.
	 */
	public static int PORT_WIDTH = -1;
	public static int PORT_HEIGHT = -1;

	public static int BALL_THROW_RELATIVE_HEIGHT = 90;
	public static int BATSMAN_IMAGE_RESIZE;

	public static void init(Context context) {

		PORT_PERCENT = CricketMidlet.getHeight() * 100 / 320 - 100;

		BATSMAN_IMAGE_RESIZE = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.l_thai_0001)).getBitmap().getHeight();

		// Turns the bitmap height into the percent by which it exceeds 45 pixels, using integer
		// division: a height of 90 gives 90*100/45-100 = 100, a height of 60 gives 33, and a
		// height of 36 gives -20.
		BATSMAN_IMAGE_RESIZE = BATSMAN_IMAGE_RESIZE * 100 / 45 - 100;

		PORT_PERCENT = BATSMAN_IMAGE_RESIZE;

		BATSMAN_IMAGE_RESIZE = 0;

		// BALL_SIZE is scaled from its current value and the bitmaps from their current versions,
		// not from master copies, so each call of init scales them again.
		BALL_SIZE = Util.getScaleValue(BALL_SIZE, PORT_PERCENT);

		// Each ball image becomes a square whose side is twice BALL_SIZE.
		BallBody.ball = Util.resizeImageWithTransperency(BallBody.ball,
				BALL_SIZE << 1, BALL_SIZE << 1);

		BallBody.balllight = Util.resizeImageWithTransperency(
				BallBody.balllight, BALL_SIZE << 1, BALL_SIZE << 1);

		BallBody.ballShadow = Util.resizeImageWithTransperency(
				BallBody.ballShadow, BALL_SIZE << 1, BALL_SIZE << 1);

	}

	/**
	 * Expects Constants.WIDTH and HEIGHT to hold the current screen size; the first call for a new
	 * size does all the scaling, and later calls with the same size return at once.
	 */
	public static void port(WorldPhysics worldPhysics, Context context) {

		// If the previous screen size is the same as the current screen size then the porting is
		// not required.
		if (PORT_WIDTH == Constants.WIDTH && PORT_HEIGHT == Constants.HEIGHT) {

			return;
		}

		// A previous port already scaled the world and the layout, so both are reset before scaling
		// again.
		if (PORT_WIDTH != -1 || PORT_HEIGHT != -1) {
			// Undoes the world's previous scaling before worldPhysics.port runs again at the end.
			worldPhysics.resetPort();
			GROUND_Y = MASTER_GROUND_Y;
			BATSMAN_POSITION_X = MASTER_BATSMAN_POSITION_X;
			SCORE_BOARD_SLAB_HEIGHT = MASTER_SCORE_BOARD_SLAB_HEIGHT;
			SCORE_BOARD_Y = MASTER_SCORE_BOARD_Y;
			SCORE_BOARD_X = MASTER_SCORE_BOARD_X;
			stumsRectangles = copyOf(MASTER_STUMS);
			bellsRectangles = copyOf(MASTER_BELLS);
			SCORE_BOARD_TEXT_X = MASTER_TEXT_X.clone();
			SCORE_BOARD_TEXT_Y = MASTER_TEXT_Y.clone();
		}

		Configuration config = context.getResources().getConfiguration();
		int layout = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean isTablet = (layout == Configuration.SCREENLAYOUT_SIZE_LARGE || layout == Configuration.SCREENLAYOUT_SIZE_XLARGE);

		// FPS is only ever lowered here and is not restored if a later port finds a smaller
		// screen.
		if (isTablet) {
			FPS = FPS_LARGE;
		}

		PORT_WIDTH = Constants.WIDTH;
		PORT_HEIGHT = Constants.HEIGHT;

		// Percent change from the master size, truncated: 1280 wide gives (1280-640)*100/640 =
		// 100, 480 tall gives 120*100/360 = 33, and 480 wide gives -25.
		int widthPortPercent = ((PORT_WIDTH - MASTER_VERSION_WIDTH) * 100)
				/ MASTER_VERSION_WIDTH;
		int heightPortPercent = ((PORT_HEIGHT - MASTER_VERSION_HEIGHT) * 100)
				/ MASTER_VERSION_HEIGHT;

		DisplayMetrics dm = new DisplayMetrics();
		CricketMidlet.getInstance();
		CricketMidlet.getManager().getDefaultDisplay().getMetrics(dm);

		double mWidth = dm.widthPixels;

		// These forces are set outright in proportion to the display's pixel width rather than
		// scaled from their old values, so they need no reset. At 640 px wide, the ball force runs
		// from 1800 to 5400 and the stroke force from 1340 to 8000.
		MAX_BALL_INIT_FOURCE_X = (float) (2700 * mWidth / 320);
		MIN_BALL_INIT_FOURCE_X = (float) (900 * mWidth / 320);

		MAX_STROKE_FOURCE = (float) (4000 * mWidth / 320);
		MIN_STROKE_FOURCE = (float) (670 * mWidth / 320);

		// Scaled from its current value and not among the reset fields.
		MAX_BALL_INIT_FOURCE_Y = Util.getScaleValue(MAX_BALL_INIT_FOURCE_Y,
				heightPortPercent);

		// Scale ground level.
		GROUND_Y = Util.getScaleValue(GROUND_Y, heightPortPercent);

		// Scale batsman position.
		BATSMAN_POSITION_X = Util.getScaleValue(BATSMAN_POSITION_X,
				widthPortPercent);
		// Derived from the scaled ground on each call, so it needs no master copy.
		BATSMAN_POSITION_Y = GROUND_Y + 1;

		// Port score board variables.
		SCORE_BOARD_SLAB_HEIGHT = Util.getScaleValue(SCORE_BOARD_SLAB_HEIGHT,
				heightPortPercent);
		SCORE_BOARD_Y = Util.getScaleValue(SCORE_BOARD_Y, heightPortPercent);
		SCORE_BOARD_X = Util.getScaleValue(SCORE_BOARD_X, widthPortPercent);

		// Port stumps variables.
		Util.portStumps(stumsRectangles, widthPortPercent, heightPortPercent);

		Util.portStumps(bellsRectangles, widthPortPercent, heightPortPercent);

		// Keep the bells resting on top of the stumps after scaling.
		for (int i = 0; i < bellsRectangles.length; i++) {
			float bellHeight = bellsRectangles[i][3] - bellsRectangles[i][1];
			// Bell 0 rests on stump 0's top and each later bell on stump 2's, each keeping its
			// scaled height. At master size, bell 0 spans 186 to 189 on stump 0's top of 189.
			if (i == 0) {
				bellsRectangles[i][3] = stumsRectangles[0][1];
				bellsRectangles[i][1] = stumsRectangles[0][1] - bellHeight;

			} else {
				bellsRectangles[i][3] = stumsRectangles[2][1];
				bellsRectangles[i][1] = stumsRectangles[2][1] - bellHeight;
			}

		}

		// Port score board text coordinates.
		Util.portArray(SCORE_BOARD_TEXT_X, widthPortPercent);
		Util.portArray(SCORE_BOARD_TEXT_Y, heightPortPercent);

		// Passes the bitmap-based percent from init, not the width or height percent computed
		// above.
		worldPhysics.port(PORT_PERCENT);
		return;
	}

	/**
	 * Clones each row too, because cloning only the outer array would share rows and let in-place
	 * scaling alter the masters.
	 */
	private static float[][] copyOf(float[][] rectangles) {
		float[][] copy = new float[rectangles.length][];
		for (int i = 0; i < rectangles.length; i++) {
			copy[i] = rectangles[i].clone();
		}
		return copy;
	}
}
