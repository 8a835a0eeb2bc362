/*
 * Drives the main menu on a 640x360 landscape screen: high scores across a restart, the sound
 * toggle and rate-us button, exit, and turning the screen mid-game. The helpers chain GameHost
 * taps and block in runUntil until the expected CrickCanvas state appears, and settleMenu comes
 * before each further menu tap. Static state such as Score.scores and CricketMidlet.rateUsBtn
 * outlives one GameHost, which the restart check relies on.
 */
package com.torsato.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torsato.cricket.physics.util.helper.Score;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {

	/** Plays a quick game: the given sixes, then out through the top edge, then Home. */
	private static void game(GameHost host, int sixes) {
		// Item 0 leads to the in-game state, which is waited for up to 8000 ms.
		host.menu(0);
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.INGAME_STATE, 8000));
		host.drag(300, 300, 260, 300);
		for (int i = 0; i < sixes; i++) {
			// Each ball placed at the right edge near the top scores six, so two sixes give the 12
			// runs checked after the restart.
			GameHost.ballAt(636, 10);
		}
		// A ball at the top edge away from its ends is out, which ends the quick game.
		GameHost.ballAt(200, 4);
		// The game over popup ignores taps until it is built, so time runs for 500 ms before Home
		// is tapped.
		host.run(500);
		host.tap(330, 270);
		host.toMenu();
	}

	private static void openHighscores(GameHost host) {
		host.menu(3);
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.HIGHSCORE_STATE, 3000));
		host.frame();
	}

	@Test
	public void highscoresBestFirstAfterARestart() {
		GameHost host = new GameHost();
		host.toMenu();
		openHighscores(host);
		assertTrue(host.shows(Constants.SMALL_FONT, 0, "No Score submited yet."));
		// Returns to the main menu, as the next line checks.
		host.tap(600, 345);
		assertEquals(CrickCanvas.MAINMENU_STATE, GameHost.state());
		host.settleMenu();
		game(host, 0);
		game(host, 2);
		// each game leaves an empty world behind
		assertNull(GameHost.physics().getWorld().getBodyList());
		host.end();

		// Emptying the in-memory list makes the new host load scores from storage, so the two
		// entries below can only come from the stored record, best first: 12 runs, then 0.
		Score.scores.removeAllElements();
		GameHost restarted = new GameHost();
		restarted.toMenu();
		openHighscores(restarted);
		assertEquals(2, Score.scores.size());
		assertEquals(12, ((Score) Score.scores.elementAt(0)).getRun());
		assertEquals(0, ((Score) Score.scores.elementAt(1)).getRun());
		assertTrue(restarted.shows(Constants.BIG_FONT, 1, "Wickets"));
		assertFalse(restarted.shows(Constants.SMALL_FONT, 0, "No Score submited yet."));
	}

	@Test
	public void soundToggleAndRateUs() {
		GameHost host = new GameHost();
		host.toMenu();
		ShadowSoundPool sounds = GameHost.sounds();
		assertEquals(View.VISIBLE, CricketMidlet.rateUsBtn.getVisibility());
		// Tapping the rate-us button opens the app's store page through an ACTION_VIEW intent.
		host.tap(50, 342);
		Intent store = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.torsato.cricket", store.getDataString());

		host.menu(2);
		assertTrue(host.runUntil(() -> host.shows(Constants.BIG_FONT, 1, "Sound - Off"), 3000));
		host.settleMenu();
		// Played sounds are cleared after the toggle, so the crowd sound checked on leaving the
		// high scores counts only that exit: silent with sound off, played once it is back on.
		sounds.clearPlayed();
		openHighscores(host);
		host.tap(600, 345);
		assertFalse(sounds.wasResourcePlayed(R.raw.crowd02));
		host.settleMenu();
		host.menu(2);
		assertTrue(host.runUntil(() -> host.shows(Constants.BIG_FONT, 1, "Sound - On"), 3000));
		host.settleMenu();
		openHighscores(host);
		host.tap(600, 345);
		assertTrue(sounds.wasResourcePlayed(R.raw.crowd02));

		host.settleMenu();
		host.menu(0);
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.INGAME_STATE, 8000));
		assertNotEquals(View.VISIBLE, CricketMidlet.rateUsBtn.getVisibility());
	}

	@Test
	public void exitReleasesTheWakeLockFinishesAndEndsTheProcess() {
		GameHost host = new GameHost();
		host.toMenu();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		int[] status = { -1 };
		SecurityManager before = System.getSecurityManager();
		// System.exit in the game would stop the test JVM, so this manager records the code and
		// throws instead, and allows every other permission.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			host.menu(4);
			host.runUntil(() -> status[0] == 0, 3000);
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status[0]);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void turningKeepsTheGameAndMapsPortraitTouches() {
		GameHost host = new GameHost();
		host.toQuickGame();
		host.drag(300, 300, 260, 300);
		CrickCanvas canvas = CrickCanvas.getInstance();
		CricketMidlet before = host.activity;
		// Turning makes a new activity: the old wake lock is released, the new one is held, the
		// same canvas is kept and the game is paused.
		host.turn("w360dp-h640dp-port");
		assertNotEquals(before, host.activity);
		assertFalse(before.mWakeLock.isHeld());
		assertTrue(host.activity.mWakeLock.isHeld());
		assertSame(canvas, host.view().getCanvas());
		assertEquals(CrickCanvas.GAME_PAUSE_STATE, GameHost.state());
		host.frame();
		assertEquals(0xFF000000, host.screen.getPixel(20, 20));
		assertTrue(host.runUntil(() -> canvas.isPortraitMode(), 2000));
		// Resume lies at (262, 270) in the landscape game space: (360 - 270, 262) in portrait
		host.frame();
		assertEquals(1, GameHost.bodies("ground"));
		assertEquals(5, GameHost.bodies("STUMPS"));
		host.tap(90, 262);
		assertEquals(CrickCanvas.INGAME_STATE, GameHost.state());

		// a screen of another size is laid out afresh from the 640x360 layout
		host.turn("w720dp-h400dp-land");
		// A wider landscape screen sets PORT_WIDTH to its width, and portrait goes back to 640,
		// with the ground line laid out again at 269.
		assertTrue(host.runUntil(() -> PortSettings.PORT_WIDTH == 720, 2000));
		host.turn("w360dp-h640dp-port");
		assertTrue(host.runUntil(() -> PortSettings.PORT_WIDTH == 640, 2000));
		host.frame();
		assertEquals(269, PortSettings.GROUND_Y);
	}
}
