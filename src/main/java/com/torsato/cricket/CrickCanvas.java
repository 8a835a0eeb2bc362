/*
 * Runs the game's screens as a state machine: one static state number chooses what onDraw paints,
 * which object receives touches, and what slow work process() does. The constructor builds the
 * physics, menus and popups and stores itself as the static instance. startEngine then starts two
 * loops: the update Runnable, which steps physics and redraws on the view's handler at a frame
 * pace, and the Process worker thread. setState records a new state, calls notifyProcess so the
 * worker can run process(), and that work (loading or unloading assets, building popups) usually
 * ends by setting the next state. Popups report button presses back through handleEvent, which
 * picks the next state. The state, the pause flag, currentChallenge and the Constants images and
 * sizes are shared by the UI thread, the handler loop and the worker thread.
 */
package com.torsato.cricket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.torsato.cricket.facebook.DialogError;
import com.torsato.cricket.facebook.Facebook;
import com.torsato.cricket.facebook.FacebookError;
import com.torsato.cricket.physics.BatsmanBody;
import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.custom.BallBody;
import com.torsato.cricket.physics.util.helper.ChallengeItem;
import com.torsato.cricket.physics.util.helper.Challenges;
import com.torsato.cricket.physics.util.helper.PopupListener;
import com.torsato.cricket.physics.util.helper.Score;
import com.torsato.cricket.physics.util.helper.SoundServer;
import com.torsato.cricket.ui.PaintChellenge;
import com.torsato.cricket.ui.PaintHighScore;
import com.torsato.cricket.ui.PaintMainMenu;
import com.torsato.cricket.ui.QuestionPopup;
import com.torsato.cricket.util.GTantra;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Every static method that changes state goes through instance, so a CrickCanvas must have been
 * constructed before any of them runs.
 */
public class CrickCanvas implements PopupListener {

	/**
	 * The static state field below starts at SHOW_LOGO, so the first frames show the logo fade-in.
	 */
	public static final int INGAME_STATE = 0;
	public static final int SPLASH_STATE = 1;
	public static final int MAINMENU_STATE = 2;
	public static final int LOADING_INGAME_STATE = 3;
	public static final int LOADING_MAINMENU_STATE = 4;
	public static final int GAME_OVER_STATE = 5;
	public static final int GAME_PAUSE_STATE = 6;
	public static final int HIGHSCORE_STATE = 7;
	public static final int CHALLENGE_STATE = 8;
	public static final int LOAD_CHALLENGE_STATE = 9;
	public static final int SHOW_LOGO = 12;
	public static String text;
	public static String text1;
	public static int ballDirection;
	public static boolean pause = false;

	private int highscore;
	static Facebook facebook;

	/**
	 * These ids are handed to each QuestionPopup and come back as popid in handleEvent. Both pause
	 * popups share POPUP_PAUSE, so handleEvent tells them apart only by button index.
	 */
	private static final int POPUP_GAMEOVER = 0;
	private static final int POPUP_GAMEOVER_CHALLENGE = 1;
	private static final int POPUP_CHALLENEGS = 3;
	private static final int POPUP_PAUSE = 2;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID"; // Enter your app ID
															// here.
	private long milliesStored = 0;

	/**
	 * These three fields drive the crowd flash: startClaps opens a 5-second window, and onDraw
	 * uses counter to draw the crowd overlay on every sixth frame inside it.
	 */
	private static boolean flash = false;
	private static long clapTimeHolder = 0;
	private static long counter = 0;

	/**
	 * In pointerDragged these divide the drag distance into calibration steps, and the horizontal
	 * value also caps each step.
	 */
	public static final int HORIZONTAL_INCREMENT_PIXELS = 2, VERTICAL_INCREMENT_PIXELS = 3;
	private static int state = SHOW_LOGO;
	private DrawView parentView;

	private Context context;
	private WorldPhysics worldPhysics;
	private BatsmanBody batsman = new BatsmanBody();
	private PaintMainMenu mainMenu;
	private long timeStore;
	private static int xDifflection;

	private static CrickCanvas instance;

	/**
	 * True when the display is taller than it is wide. In that case Constants.WIDTH and HEIGHT are
	 * swapped so the game space stays landscape, and every touch is rotated to match.
	 */
	private boolean portraitMode = false;
	private static PaintHighScore highScore = new PaintHighScore();
	com.torsato.cricket.physics.util.helper.Process process;
	BallBody loadingBarBall;
	QuestionPopup gameOverPopup;

	QuestionPopup pausePopupMenu;

	QuestionPopup pausePopupMenuChallenge;

	private PaintChellenge paintChallanges;
	private static Challenges challenges = new Challenges();
	

	/**
	 * Index into challenges of the challenge being played or offered next.
	 */
	private static int currentChallenge = 0 ;

	int fade = 0xFFFFFF;
	// alpha of the logo screen fade-in
	int cnt = 1;
	

	public CrickCanvas(Context context, DrawView parentView) {
		super();
		worldPhysics = new WorldPhysics(10, 10, batsman);
		mainMenu = new PaintMainMenu(Constants.MAIN_MENU);
		process = new com.torsato.cricket.physics.util.helper.Process(this);
		loadingBarBall = new BallBody(null, -1, -1);
		pausePopupMenu = new QuestionPopup(this, POPUP_PAUSE, "PAUSE !!!", null, "Resume", "Home");

		pausePopupMenuChallenge = new QuestionPopup(this, POPUP_PAUSE, "PAUSE !!!", null, "Resume", "Home");
		paintChallanges = new PaintChellenge(POPUP_CHALLENEGS, this, challenges);

		this.context = context;
		this.parentView = parentView;
		// Set before startEngine, because the worker thread started there calls setState, and
		// setState goes through instance.
		instance = this;
		loadingBarBall.setInvisibaleShadow(true);
		// Only the challenge pause popup has this third button (index 2), which handleEvent's
		// POPUP_PAUSE branch treats as the challenge action.
		pausePopupMenuChallenge.addButton("Challenge");
		Challenges.setCurrentLavel(currentChallenge);
		
		startEngine();
	}

	public void setParentView(DrawView parentView) {
		this.parentView = parentView;
	}

	/**
	 * If the player is on the highest unlocked challenge (getCurrentLavel() - 1), it calls
	 * increaseLavel first. It then advances currentChallenge while it is below size(). Example:
	 * getCurrentLavel() 3 and currentChallenge 2 calls increaseLavel and moves currentChallenge to
	 * 3.
	 */
	public static void increaseLevel() {
		if (currentChallenge == challenges.getCurrentLavel() - 1) {
			challenges.increaseLavel();
		}
		if (currentChallenge < challenges.size()) {
			currentChallenge++;
		}
	}

	/**
	 * Asks the default display on every call and returns its raw width, not swapped for portrait.
	 * Constants.WIDTH holds the game-space width.
	 */
	public int getWidth() {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getWidth();
	}

	public int getHeight() {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getHeight();
	}

	public static void setHighScore(PaintHighScore highScore) {
		CrickCanvas.highScore = highScore;
	}

	/**
	 * Pauses only a running, unpaused game. Unlike pause(), it does not call
	 * worldPhysics.setPause(true).
	 */
	protected void hideNotify() {
		if (state == INGAME_STATE && !pause) {
			setState(GAME_PAUSE_STATE);
		}
	}

	/**
	 * The frame loop: each run reschedules itself on the view's handler, so it keeps going until
	 * an exception escapes before the repost.
	 */
	private Runnable update = new Runnable() {

		@Override
		public void run() {
			try {
				// Physics keeps stepping under the game-over popup but stops in the pause state
				// and while the pause flag is set.
				if ((state == INGAME_STATE || state == GAME_OVER_STATE) && worldPhysics != null && !pause) {
					try {
						worldPhysics.step();
					} catch (Exception e) {
						worldPhysics.stopGame();
						worldPhysics.gameStart();
						e.printStackTrace();
					}
				}
				parentView.invalidate();
				// timeStore holds the time of the previous tick, and FPS is used as the frame
				// interval in milliseconds. Example: FPS 40, previous tick at 1000, now 1025 gives
				// delay 15. At 1050 the delay is -10, so the next run is posted at once.
				long delay = (timeStore + PortSettings.FPS) - System.currentTimeMillis();

				timeStore = System.currentTimeMillis();
				if (delay <= 0) {
					parentView.handler.post(update);
				} else {
					parentView.handler.postDelayed(update, delay);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sizes the game space, starts the frame loop, then starts the worker. The short sleep gives
	 * the new thread time to start before notifyProcess, so it handles the starting SHOW_LOGO
	 * state.
	 */
	public void startEngine() {
		initDimentation(getWidth(), getHeight());
		parentView.handler.post(update);
		new Thread(process).start();
		try {
			Thread.sleep(10);
		} catch (Exception e) {
		}
		process.notifyProcess();
	}

	/**
	 * Static so it can be called without the instance. It only opens the 5-second flash window
	 * that onDraw checks.
	 */
	public static void startClaps() {
		flash = true;
		clapTimeHolder = System.currentTimeMillis();
		counter = 0;
	}

	public static int getxDifflection() {
		return xDifflection;
	}

	/**
	 * Counterpart of loadGame: frees the batsman and ground images, then stops and unloads the
	 * physics.
	 */
	public void stopGame() {
		batsman.clear();
		Constants.GROUND_IMAGE.clear();
		worldPhysics.stopGame();
		worldPhysics.unloadGame();

	}

	/**
	 * Images are loaded before physics, and the batsman gets the physics only after
	 * worldPhysics.load(). Sizing is re-run so the freshly loaded physics sees the current
	 * dimensions before gameStart. process() calls this on the worker thread.
	 */
	public void loadGame() {
		batsman.load();
		batsman.reset();
		Constants.GROUND_IMAGE.loadImage();
		worldPhysics.load();
		batsman.setPhysics(worldPhysics);
		initDimentation(getWidth(), getHeight());
		worldPhysics.gameStart();
	}

	/**
	 * Constants.WIDTH always gets the longer display side. Example: a 480x800 display gives WIDTH
	 * 800, HEIGHT 480 and portraitMode true.
	 */
	private void initDimentation(int width, int height) {
		if (height < width) {
			Constants.WIDTH = getWidth();
			Constants.HEIGHT = getHeight();
			portraitMode = false;
		} else {
			Constants.WIDTH = getHeight();
			Constants.HEIGHT = getWidth();
			portraitMode = true;
		} 
		

		
		if (worldPhysics != null) {
			try {
				// Physics is paused while its size changes. The finally block clears both pause
				// flags even when resizing throws, so a resize also ends a user pause.
				worldPhysics.setPause(true);
				if (height < width) {
					worldPhysics.setWidth(width);
					worldPhysics.setHeight(height);
					worldPhysics.sizeChanged();
				} else {
					worldPhysics.setWidth(height);
					worldPhysics.setHeight(width);
					worldPhysics.sizeChanged();
				}
			} catch (Exception e) {

			} finally {
				
				pause = false;
				worldPhysics.setPause(false);
			}
		}
		PortSettings.port(worldPhysics, context);
	}

	public void onDraw(Canvas buffredGraphics) {

		try {

			Paint p = new Paint();

			// True when the display orientation no longer matches the one recorded at the last
			// sizing. Each such frame draws a black "Switching Mode..." screen and starts a thread
			// that re-runs sizing, until portraitMode matches again.
			if (getWidth() < getHeight() && !portraitMode || getWidth() > getHeight() && portraitMode) {

				p.setColor(Color.BLACK);
				p.setStyle(Paint.Style.FILL);
				buffredGraphics.drawRect(0, 0, getWidth(), getHeight(), p);

				p.setColor(Color.WHITE);

				p.setTextAlign(Paint.Align.CENTER);
				buffredGraphics.drawText("Switching Mode...", getWidth() >> 1, getHeight() >> 1, p);

				new Thread() {
					@Override
					public void run() {
						initDimentation(getWidth(), getHeight());
					}
				}.start();

			} else {
				switch (state) {
				case INGAME_STATE:
				case GAME_OVER_STATE:
				case GAME_PAUSE_STATE:
					boolean paintCd = false;
					// The crowd flash lasts 5000 ms after startClaps. Once that has passed, flash
					// is cleared so later frames skip the time check.
					if (flash && clapTimeHolder + 5000 > System.currentTimeMillis()) {
						paintCd = true;
					} else {
						flash = false;
					}
					paintBgImage(buffredGraphics, p);
					if (paintCd) {
						// counter goes up every frame in the window, but the overlay is drawn only
						// when it is a multiple of 6 (frames 0, 6, 12, …), which makes the crowd
						// flicker.
						if (counter++ % 6 == 0)
							buffredGraphics.drawBitmap(Constants.CROWED_GROUND_IMAGE.getImage(), 0, 0, p);
					}
					batsman.paint(buffredGraphics, p);
					worldPhysics.paint(buffredGraphics, p);
					if (state == GAME_PAUSE_STATE) {
						if (worldPhysics.isIsChallageMode()) {
							pausePopupMenuChallenge.paint(buffredGraphics, p);
						} else {
							pausePopupMenu.paint(buffredGraphics, p);
						}
					} else if (state == GAME_OVER_STATE) {
						// The worker builds this popup in process() after setState clears it, so
						// the first game-over frames can find it null.
						if (gameOverPopup != null) {
							gameOverPopup.paint(buffredGraphics, p);
						}
					}
					break;
				case SPLASH_STATE:
					paintSplashScreen(buffredGraphics, p);
					break;

				case MAINMENU_STATE:
					mainMenu.paint(buffredGraphics, p);
					break;

				case LOAD_CHALLENGE_STATE:
				case LOADING_INGAME_STATE:
				case LOADING_MAINMENU_STATE:
					paintLoading(buffredGraphics, p);

					// Yields the drawing thread ten times per loading frame to give the worker
					// doing the load more chances to run.
					for (int i = 10; i > 0; i--) {
						Thread.yield();
					}
					break;

				case HIGHSCORE_STATE:
					highScore.paint(buffredGraphics, p);
					break;
				case CHALLENGE_STATE:
					paintChallanges.paint(buffredGraphics, p);
					break;
				case SHOW_LOGO:
					if (cnt < 255)
						cnt += 8;
					if (cnt > 255)
						cnt = 255;
					p.setColor(Color.WHITE);
					p.setAlpha(cnt);
					buffredGraphics.drawRect(0, 0, Constants.WIDTH, Constants.HEIGHT, p);
					// Shift binds looser than minus, so each coordinate is (size - image size) >>
					// 1, which centres the logo. Example: WIDTH 800 and logo width 300 give x =
					// 250.
					buffredGraphics.drawBitmap(Constants.LOGO_IMAGE.getImage(), Constants.WIDTH
							- Constants.LOGO_IMAGE.getImage().getWidth() >> 1, Constants.HEIGHT
							- Constants.LOGO_IMAGE.getImage().getHeight() >> 1, p);
					break;

				default:
					break;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paintBgImage(Canvas g, Paint p) {
		g.drawBitmap(Constants.GROUND_IMAGE.getImage(), 0, 0, p);
	}

	public void paintSplashScreen(Canvas g, Paint p) {
		g.drawBitmap(Constants.SPLASH_IMAGE.getImage(), 0, 0, p);
	}

	/**
	 * The strip is anchored to the bottom-right corner, 30 px above the bottom. The ball sits on
	 * the strip's left edge, centred vertically, and the text starts BALL_SIZE + 3 px to its
	 * right, centred using half the height of 'A'.
	 */
	public void paintLoading(Canvas g, Paint p) {
		int spaceY = 30;
		paintDrawMenuBg(g, p);
		g.drawBitmap(Constants.MENU_STRIP_INTIAL_IMAGE.getImage(), Constants.WIDTH
				- Constants.MENU_STRIP_INTIAL_IMAGE.getWidth(), Constants.HEIGHT - spaceY
				- Constants.MENU_STRIP_INTIAL_IMAGE.getHeight(), p);

		loadingBarBall.getPosition()
				.set(Constants.WIDTH - Constants.MENU_STRIP_INTIAL_IMAGE.getWidth(),
						Constants.HEIGHT - spaceY - (Constants.MENU_STRIP_INTIAL_IMAGE.getHeight() >> 1));
		loadingBarBall.paint(g, p, batsman);
		loadingBarBall.updateLiner();

		Constants.BIG_FONT.drawString(g, "Loading...", Constants.WIDTH
				- Constants.MENU_STRIP_INTIAL_IMAGE.getWidth() + PortSettings.BALL_SIZE + 3, Constants.HEIGHT - spaceY
				- (Constants.MENU_STRIP_INTIAL_IMAGE.getHeight() >> 1) - (Constants.BIG_FONT.getCharHeight('A') >> 1),
				1);
	}

	public static void paintDrawMenuBg(Canvas g, Paint p) {
		g.drawBitmap(Constants.MENU_BG_IMAGE.getImage(), 0, 0, p);
	}

	/**
	 * Treats a null MENU_STRIP_MIDDLE_IMAGE as meaning the whole menu set is unloaded, because it
	 * is the last image loaded here and is cleared by unloadMainMenu.
	 */
	public void loadMainMenu() {
		if (Constants.MENU_STRIP_MIDDLE_IMAGE.isNull()) {
			
			Constants.MENU_BG_IMAGE.loadImage();
			Constants.MENU_ROUNDED_STRIP_ONE_IMAGE.loadImage();
			Constants.MENU_ROUNDED_STRIP_THREE_IMAGE.loadImage();
			Constants.MENU_ROUNDED_STRIP_TWO_IMAGE.loadImage();
			Constants.MENU_STRIP_INTIAL_IMAGE.loadImage();
			Constants. MENU_STRIP_MIDDLE_IMAGE.loadImage();
		}
	}

	public static void showErrorAlert(String message) {
		CricketMidlet.showErrorAlert(message);
	}

	public static void showInfoAlert(String message) {
		CricketMidlet.showInfoAlert(message);
	}

	/**
	 * Does the slow work for the current state. It loads assets and sleeps for seconds, so it must
	 * not run on the drawing thread. Most branches finish by calling setState, which notifies the
	 * worker again.
	 */
	public void process() throws Exception {
		switch (state) {
		case LOAD_CHALLENGE_STATE:
			// Challenge mode is set before loadGame so the game loads in the right mode. The menu
			// images are freed only after the game is loaded, because the loading screen draws
			// them.
			worldPhysics.setIsChallageMode(true);
			instance.loadGame();
			unloadMainMenu();
			setState(INGAME_STATE);
			break;
		case LOADING_INGAME_STATE:
			worldPhysics.setIsChallageMode(false);
			instance.loadGame();
			unloadMainMenu();
			setState(INGAME_STATE);
			break;
		case LOADING_MAINMENU_STATE:
			stopGame();
			loadMainMenu();
			mainMenu.reset();
			setState(MAINMENU_STATE);
			break;
		case GAME_OVER_STATE:
			if (worldPhysics.isIsChallageMode()) {
				if (!worldPhysics.isHasWon()) {
					gameOverPopup = new QuestionPopup(this, POPUP_GAMEOVER_CHALLENGE, "Oops!! You lost the challenge", null,
							"Retry", "Home");
				} else {
					worldPhysics.getCreakers().playCreakers(true, -1);

					// When no later challenge exists, the popup has only "Home" at index 0, and
					// handleEvent sends a won game at that point back to the main menu.
					if (currentChallenge < challenges.size()) {
						gameOverPopup = new QuestionPopup(this, POPUP_GAMEOVER_CHALLENGE, "Congratulations!! Challenge completed.",
								null, "Next", "Home");
					} else {
						gameOverPopup = new QuestionPopup(this, POPUP_GAMEOVER_CHALLENGE, "Congratulations!! Challenge completed.",
								null, "Home", null);
					}
				}
			} else {
				gameOverPopup = new QuestionPopup(this, POPUP_GAMEOVER, "You are Out !", "You made "
						+ worldPhysics.getScoreBoard().getTotalRun() + " runs.", "Try Again", "Home"); 
				// The share button becomes index 2, which handleEvent's POPUP_GAMEOVER branch
				// handles.
				gameOverPopup.addFacebookButton(Constants.SCORE_UPDATE_ON_FACEBOOK);
			}
			break;
		case SPLASH_STATE:
			// One-time start-up after the logo: challenges, sound, saved scores, the menu images
			// and both bitmap fonts are prepared here.
			challenges.init();
			SoundServer.getInstance().init();
			Score.init();
			loadMainMenu();
			mainMenu.reset();
			Constants.BIG_FONT = new GTantra();

			Constants.BIG_FONT.LoadFont(GTantra.getFileByteData("font20", context),
					"ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz,.\"=-!?/*", true);
			Constants.BIG_FONT.setExtraFontHeight(5);
			Constants.BIG_FONT.setSpaceCharactorWidth(4);

			Constants.SMALL_FONT = new GTantra();
			Constants.SMALL_FONT.LoadFont(GTantra.getFileByteData("font14", context),
					"ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz,.\"=-!?/*", true);
			context.getResources().getConfiguration();

			// get density to distinguish between HDPI and other devices
			float d = context.getResources().getDisplayMetrics().density;

			// A density of 1.5 gets extra line height 6 for the small font; every other density
			// gets 2.
			if (d == 1.5) {
				Constants.SMALL_FONT.setExtraFontHeight(6);
			} else {
				Constants.SMALL_FONT.setExtraFontHeight(2);
			}
			Constants.SMALL_FONT.setSpaceCharactorWidth(3);
			// Keeps the splash on screen for at least 2.5 s after loading. The splash image is
			// freed only after the state has moved on, so onDraw stops drawing it first.
			Thread.sleep(2500);
			setState(MAINMENU_STATE);
			Thread.yield();
			Constants.SPLASH_IMAGE.clear();
			break;
		case SHOW_LOGO:
			Thread.sleep(4000);
			setState(SPLASH_STATE);
			break;
		default:
			break;
		}
	}

	public void unloadMainMenu() {
		Constants.MENU_BG_IMAGE.clear();
		Constants.MENU_ROUNDED_STRIP_ONE_IMAGE.clear();
		Constants.MENU_ROUNDED_STRIP_TWO_IMAGE.clear();
		Constants.MENU_ROUNDED_STRIP_THREE_IMAGE.clear();
		Constants.MENU_STRIP_INTIAL_IMAGE.clear();
		Constants.MENU_STRIP_MIDDLE_IMAGE.clear();
		Constants.CUP_LOCKED.clear();
		Constants.CUP_SELECTED_BORDER.clear();
		Constants.CUP_UNLOCKED.clear();
		Constants.ARROW_DOWN.clear();
		Constants.ARROW_UP.clear();
	}

	/**
	 * Static and goes through instance, so the constructor must have run. Each call wakes the
	 * worker and then runs init for the new state.
	 */
	public static void setState(int state) {
		CrickCanvas.state = state;
		// The last game over's popup goes, so a tap does not reach it before process() builds anew.
		if (state == GAME_OVER_STATE) {
			instance.gameOverPopup = null;
		}
		// The rate option is enabled only on the main menu; every other state disables it.
		if (state == MAINMENU_STATE) {
			CricketMidlet.enableRateUs();
		} else if (state == GAME_OVER_STATE || state == SPLASH_STATE) {
			CricketMidlet.disableRateUs();
		} else {
			CricketMidlet.disableRateUs();
		}
		instance.process.notifyProcess();
		instance.init(state);
	}

	/**
	 * Runs on the thread that calls setState: entering the main menu plays sound 2 and resets the
	 * menu, and entering the challenge screen invalidates its painter.
	 */
	public void init(int state) {
		if (state == MAINMENU_STATE) {

			SoundServer.getInstance().playSound(2);
			mainMenu.reset();
		} else if (state == CHALLENGE_STATE) {
			paintChallanges.invalidate();
		}
	}

	public boolean isPortraitMode() {
		return portraitMode;
	}

	public static CrickCanvas getInstance() {
		return instance;
	}

	private int oldX;
	private int oldY;

	protected void pointerPressed(int x, int y) {

		// Each press switches the ball start delay to its touch setting.
		PortSettings.BALL_INIT_DELAY = PortSettings.BALL_INIT_DELAY_TOUCH;
		// map portrait touch coordinates onto the landscape game space
		if (portraitMode) {
			// Example: on a 480x800 portrait display (Constants.HEIGHT 480), a touch at (100, 700)
			// becomes x = 700, y = 480 - 100 = 380.
			int swaper = x;
			x = y;
			y = swaper;
			y = (Constants.HEIGHT) - y;
		}

		switch (state) {
		case INGAME_STATE:
			// Records the anchor that pointerDragged measures calibration steps from.
			oldX = x;
			oldY = y;
			worldPhysics.pointerPressed(x, y);
			break;
		case GAME_OVER_STATE:
			// process() builds this game over's popup on the worker thread; until then it is null.
			if (gameOverPopup != null) {
				gameOverPopup.pointerPressed(x, y);
			}
			break;
		case GAME_PAUSE_STATE:
			if (worldPhysics.isIsChallageMode()) {
				pausePopupMenuChallenge.pointerPressed(x, y);
			} else {
				pausePopupMenu.pointerPressed(x, y);
			}
			break;
		case MAINMENU_STATE:
			mainMenu.pointerPressed(x, y);
			break;
		case CHALLENGE_STATE:
			paintChallanges.pointerPressed(x, y);
			break;
		case HIGHSCORE_STATE:
			highScore.pointerPressed(x, y);
			break;
		default:

			break;
		}
	}

	/**
	 * Compares the raw action value, so any action other than plain down, up or move returns false
	 * and is not consumed.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		boolean response;
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			pointerPressed((int) e.getX(), (int) e.getY());
			response = true;
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			pointerReleased((int) e.getX(), (int) e.getY());
			response = true;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			pointerDragged((int) e.getX(), (int) e.getY());
			response = true;
		} else
			response = false;
		return response;
	}

	/**
	 * Touches are rotated the same way as in pointerPressed. Only the challenge screen reacts to a
	 * release.
	 */
	protected void pointerReleased(int x, int y) {
		if (portraitMode) {
			int swaper = x;
			x = y;
			y = swaper;
			y = (Constants.HEIGHT) - y;
		}

		if (state == CHALLENGE_STATE) {
			paintChallanges.pointerReleased(x, y);
		}

	}

	protected void pointerDragged(int x, int y) {
		if (portraitMode) {
			int swaper = x;
			x = y;
			y = swaper;
			y = (Constants.HEIGHT) - y;
		}

		if (state == HIGHSCORE_STATE) {
			highScore.pointerDregged(x, y);
		} else

		if (state == INGAME_STATE) {
			// Any drag during play resets the batsman's idle counter.
			WorldPhysics.batsmanIdel = 0;
			// When physics consumes the drag itself, the batsman calibration is left unchanged.
			if (!worldPhysics.pointerDraged(x, y)) {
				// Example: oldX 100 to x 120 gives diffX 10. That is above 2, so xDifflection
				// becomes 2 and diffX is capped to 10/10*2 = 2. oldY 200 to y 206 gives diffY 2,
				// which passes the threshold of 1 and stays 2. A diffY of 1 is kept as is.
				int diffX = (x - oldX) / HORIZONTAL_INCREMENT_PIXELS;
				int diffY = (y - oldY) / VERTICAL_INCREMENT_PIXELS;
				xDifflection = 1;

				if (Math.abs(diffX) > HORIZONTAL_INCREMENT_PIXELS) {
					xDifflection = 2;
					diffX = (diffX / Math.abs(diffX) * HORIZONTAL_INCREMENT_PIXELS);
				}

				if (Math.abs(diffY) > HORIZONTAL_INCREMENT_PIXELS - 1) {
					diffY = (diffY / Math.abs(diffY) * HORIZONTAL_INCREMENT_PIXELS);
				}

				BatsmanBody.verticalCalibration += diffY;

				BatsmanBody.horizonalCalibration += diffX;

				// Horizontal calibration stays within 0..30 and vertical within 0..9.
				if (BatsmanBody.horizonalCalibration > 30) {
					BatsmanBody.horizonalCalibration = 30;
				}
				if (BatsmanBody.horizonalCalibration < 0) {
					BatsmanBody.horizonalCalibration = 0;
				}
				if (BatsmanBody.verticalCalibration > 9) {
					BatsmanBody.verticalCalibration = 9;
				}
				if (BatsmanBody.verticalCalibration < 0) {
					BatsmanBody.verticalCalibration = 0;
				}

				// The anchor moves only when a whole step was taken on that axis, so small moves
				// add up. Dragging 1 px at a time changes nothing until 2 px have built up
				// horizontally.
				if (Math.abs(diffX) > 0) {
					oldX = x;
				}
				if (Math.abs(diffY) > 0) {
					oldY = y;
				}

			}
		}
	}

	/**
	 * Reloads only the physics; the batsman and ground images stay loaded from the current game.
	 */
	private void restartGame() {
		worldPhysics.stopGame();
		worldPhysics.load();
		worldPhysics.gameStart();
		CrickCanvas.setState(CrickCanvas.INGAME_STATE);
	}

	/**
	 * index is the pressed button's position in the popup that popid names.
	 */
	@Override
	public void handleEvent(int popid, int index) {
		if (popid == POPUP_GAMEOVER_CHALLENGE) {
			if (index == 1) {
				setState(LOADING_MAINMENU_STATE);
			} else {
				// Next after a win and Retry after a loss both load whatever challenge
				// currentChallenge now indexes. Past the last challenge, the only button returns
				// to the menu.
				if (worldPhysics.isHasWon()) {
					if(currentChallenge>=challenges.size()) {
						setState(LOADING_MAINMENU_STATE);
					}
					else {
						ChallengeItem challenge = challenges.getChallenge(currentChallenge);
						worldPhysics.setCurrentChallange(challenge);
						restartGame();
					}
				} else {
					ChallengeItem challenge = challenges.getChallenge(currentChallenge);
					worldPhysics.setCurrentChallange(challenge);
					restartGame();
				}
			}
		} else if (popid == POPUP_CHALLENEGS) {
			 // The popup reports a position within the visible page. Example: base index 6 and
			 // index 2 select challenge 8.
			 currentChallenge = index + paintChallanges.getBaseIndex();
			ChallengeItem challenge = challenges.getChallenge(currentChallenge);
			worldPhysics.setCurrentChallange(challenge);
			setState(LOAD_CHALLENGE_STATE);

		} else if (popid == POPUP_GAMEOVER) {
			// Button 0 is "Try Again", 1 is "Home", and 2 is the share button added in process().
			if (index == 0) {
				restartGame();
			} else if (index == 1) {
				setState(LOADING_MAINMENU_STATE);
			} else if (index == 2) {
				if (checkInternetConnection()) {

					try {
						// Posted to the main handler because authorize shows a login dialog for
						// the activity, which must happen on the UI thread.
						CricketMidlet.handler.post(new Runnable() {
							@Override
							public void run() {

								facebook = new Facebook(APP_ID);
								facebook.authorize(CricketMidlet.getInstance(), new String[] { "publish_stream" },
										new Facebook.DialogListener() {

											@Override
											public void onComplete(Bundle values) {
												postToWall(values.getString("access_token"));
											}

											@Override
											public void onFacebookError(FacebookError error) {
												displayToast("Facebook Error " + error.toString());
											}

											@Override
											public void onError(DialogError e) {
												displayToast("Facebook Error " + e.toString());
											}

											@Override
											public void onCancel() {
											}
										});
							}
						});

					} catch (Exception e) {
						displayToast("Error while Uploading image on facebook ");
					}
				} else {
					displayToast("Please Check your connection");
				}
			}

		} else if (popid == POPUP_PAUSE) {
			// 0 resumes, 1 saves the current score before going home, and any other index is the
			// challenge button, which exists only on the challenge pause popup.
			if (index == 0) {
				worldPhysics.setPause(false);

				setState(INGAME_STATE);

			} else if (index == 1) {

				Score.addScore(worldPhysics.scoreBoard.getTotalRun(), worldPhysics.scoreBoard.getBalls(),
						worldPhysics.scoreBoard.getWickets(), worldPhysics.scoreBoard.getRunRate());

				setState(LOADING_MAINMENU_STATE);

			} else {

				setState(INGAME_STATE);

				worldPhysics.initChallengePopup();
			}
		}
	}

	/**
	 * Unlike hideNotify, this also pauses the physics before switching to the pause state.
	 */
	public void pause() {
		if (state == INGAME_STATE && !pause) {
			worldPhysics.setPause(true);
			setState(GAME_PAUSE_STATE);
		}
	}

	private void postToWall(String accessToken) {
		try {

			Bundle params = new Bundle();
			params.putString("access_token", accessToken);
			params.putString("name", "Free Hit Cricket");
			String shareText = "Play The Free Hit Cricket";
			// Falls back to a plain invitation when no score is stored; otherwise it shares the
			// first stored score's runs and balls.
			if(!Score.scores.isEmpty()) {
				Score s = (Score) Score.scores.firstElement();
				 shareText = "High score : " + s.getRun() + " Run in " + s.getBalls() + " Balls";
			}
			params.putString("description", " " + shareText);
			params.putString("picture", "https://lh4.ggpht.com/qNZ3oB98SrmVTC9T_lizaf8aWQvG4XX58X7whSHPgFKASoz7U7_R7yINTFcl8gZWkxw=w124");

			params.putString("link", "http://play.google.com/store/apps/details?id=com.torsato.cricket");

			facebook.request("me/feed", params, "POST");
			displayToast("Score is Updated ");
		} catch (FileNotFoundException fileNotFoundException) {
			displayToast(fileNotFoundException.getMessage());
		} catch (MalformedURLException malformedURLException) {
			displayToast(malformedURLException.getMessage());
		} catch (IOException ioException) {
			displayToast(ioException.getMessage());
		}
	}

	/**
	 * Posted to the main handler so workers and callbacks can call it from any thread.
	 */
	public void displayToast(final String text) {
		CricketMidlet.handler.post(new Runnable() {
			@Override
			public void run() {
				Toast t = Toast.makeText(CricketMidlet.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG);
				t.show();
			}
		});
	}

	/**
	 * Returns true if either the mobile or the Wi-Fi network is connected or connecting. A null
	 * NetworkInfo, such as on a device without that radio, counts as not connected.
	 */
	public final boolean checkInternetConnection() {
		boolean conn = false;

		ConnectivityManager conMan = (ConnectivityManager) CricketMidlet.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);

		// mobile
		NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		// wifi
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

		// 2G or 3G
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			conn = true;
		}
		// wifi
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			conn = true;
		}

		return conn;
	}
}
