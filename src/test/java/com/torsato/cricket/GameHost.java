package com.torsato.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part for CricketMidlet, as a device would: real time passes while the main looper
 * runs, the window is drawn into a bitmap each frame, and touches enter through the window.
 */
public class GameHost {
	public final ActivityController<CricketMidlet> controller;
	public final CricketMidlet activity;
	public final View root;
	public final Bitmap screen = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);
	private long downTime;

	public GameHost() {
		controller = Robolectric.buildActivity(CricketMidlet.class).setup();
		activity = controller.get();
		root = activity.getWindow().getDecorView();
	}

	/** One frame: PortSettings.FPS ms of real and looper time, then the window is drawn. */
	public void frame() {
		try {
			Thread.sleep(PortSettings.FPS);
		} catch (InterruptedException e) {
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PortSettings.FPS));
		root.draw(canvas);
	}

	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			frame();
		}
	}

	/** Runs frames until the condition holds; false if it did not within the time. */
	public boolean runUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			frame();
		}
		return true;
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Moves at most 4 px a frame, the step that turns the batsman by one calibration unit each. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		int steps = Math.max(1, Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 4);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public void save(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The game's current CrickCanvas state. */
	public static int state() {
		try {
			Field field = CrickCanvas.class.getDeclaredField("state");
			field.setAccessible(true);
			return field.getInt(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
