/*
 * Follows start-up from the logo through the splash to the main menu, checking pixels drawn at
 * each stage.
 */
package com.torsato.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void logoThenSplashThenMenu() {
		GameHost host = new GameHost();
		host.frame();
		assertEquals(CrickCanvas.SHOW_LOGO, GameHost.state());
		// the logo, centred, at any step of its fade-in: an orange tint
		assertTrue(host.runUntil(() -> {
			int pixel = host.screen.getPixel(320, 180);
			return Color.red(pixel) > Color.green(pixel) && Color.green(pixel) > Color.blue(pixel);
		}, 3000));
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.SPLASH_STATE, 6000));
		host.frame();
		// The splash fills the centre with this solid colour.
		assertEquals(0xFF2E7D32, host.screen.getPixel(320, 180));
		assertTrue(host.runUntil(() -> GameHost.state() == CrickCanvas.MAINMENU_STATE, 8000));
		host.settleMenu();
		// all five strips have slid in to the right edge
		for (int y = 86; y <= 274; y += 47) {
			assertEquals(0xFFFFF5AD, host.screen.getPixel(630, y));
		}
		// The rate-us button shows once the menu has settled.
		assertEquals(View.VISIBLE, CricketMidlet.rateUsBtn.getVisibility());
	}
}
