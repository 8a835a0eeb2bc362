/*
 * Runs the game in real time for a length read from system properties, as a user session would.
 * Touches given as time:kind:points entries fire at the first frame after their time. Each touch
 * and the end save a screenshot. Toasts and started activities are printed as they appear.
 */
package com.torsato.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as a user would: mvn -q test -Dtest=CricketMidletRun -Dseconds=20
 * -Dtouches="7.5:tap:560,86;12:drag:400,200-460,200". Screens go to target/screens/ after each
 * touch and at the end; toasts and started activities are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CricketMidletRun {

	@Test
	public void run() throws Exception {
		double seconds = Double.parseDouble(System.getProperty("seconds", "10"));
		String touches = System.getProperty("touches", "");
		String[] list = touches.isEmpty() ? new String[0] : touches.split(";");
		File dir = new File("target/screens");
		GameHost host = new GameHost();
		long start = System.currentTimeMillis();
		int next = 0, toasts = 0;
		while (System.currentTimeMillis() - start < seconds * 1000) {
			host.frame();
			// Only the next entry is checked, so entries must be given in time order.
			if (next < list.length && System.currentTimeMillis() - start >= Double.parseDouble(list[next].split(":")[0]) * 1000) {
				String[] touch = list[next].split(":");
				int[] p = parse(touch[2]);
				if (touch[1].equals("tap")) {
					host.tap(p[0], p[1]);
				} else {
					host.drag(p[0], p[1], p[2], p[3]);
				}
				next++;
				// "7.5:tap:560,86" as the first touch, for example, is saved as 01-7.5-tap.png.
				File file = new File(dir, String.format("%02d-%s-%s.png", next, touch[0], touch[1]));
				host.save(file);
				System.out.println("touch " + list[next - 1] + " -> " + file);
			}
			for (; toasts < ShadowToast.shownToastCount(); toasts++) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Intent intent;
			// Drains every activity started since the last frame.
			while ((intent = shadowOf(host.activity).getNextStartedActivity()) != null) {
				System.out.println("started activity: " + intent);
			}
		}
		host.save(new File(dir, "end.png"));
		System.out.println("end -> " + new File(dir, "end.png"));
	}

	private static int[] parse(String points) {
		// Both commas and hyphens split the text, so "400,200-460,200" gives {400, 200, 460, 200}.
		String[] numbers = points.split("[,-]");
		int[] result = new int[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			result[i] = Integer.parseInt(numbers[i].trim());
		}
		return result;
	}
}
