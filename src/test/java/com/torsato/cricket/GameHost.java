package com.torsato.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torsato.cricket.physics.WorldPhysics;
import com.torsato.cricket.physics.custom.BallBody;
import com.torsato.cricket.physics.util.helper.SoundServer;
import com.torsato.cricket.util.GTantra;
import com.torsato.cricket.util.GlobalStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.jbox2d.dynamics.Body;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Does the host's part for CricketMidlet, as a device would: real time passes while the main looper
 * runs, the window is drawn into a bitmap each frame, and touches enter through the window.
 */
public class GameHost {
	public final ActivityController<CricketMidlet> controller;
	public CricketMidlet activity;
	public View root;
	public final Bitmap screen = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);
	private long downTime;

	/**
	 * A game started earlier in this JVM left its static state behind; as in a new process, the
	 * state goes back to the logo and storage is opened afresh.
	 */
	public GameHost() {
		if (CrickCanvas.getInstance() != null) {
			set(CrickCanvas.class, null, "state", CrickCanvas.SHOW_LOGO);
			set(GlobalStorage.class, null, "instance", null);
		}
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

	/** Waits for the main menu and for its strips to slide in. */
	public void toMenu() {
		if (!runUntil(() -> state() == CrickCanvas.MAINMENU_STATE, 12000)) {
			throw new AssertionError("no main menu, state " + state());
		}
		settleMenu();
	}

	/** The menu strips slide one after another, 30 px a frame: the last rests after 28 frames. */
	public void settleMenu() {
		for (int i = 0; i < 30; i++) {
			frame();
		}
	}

	/** Taps a main menu strip: 0 Quick Play, 1 Challenge, 2 Sound, 3 Highscore, 4 Exit. */
	public void menu(int index) {
		tap(560, 86 + 47 * index);
	}

	/** From the start to a quick game; the first shows its help overlay until a drag. */
	public void toQuickGame() {
		toMenu();
		menu(0);
		if (!runUntil(() -> state() == CrickCanvas.INGAME_STATE, 8000)) {
			throw new AssertionError("no game, state " + state());
		}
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

	/**
	 * A swipe: moves of 4 px, four to a frame; 4 px is the most that one move turns the batsman
	 * (two calibration units).
	 */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		int steps = Math.max(1, Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 4);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			if (i % 4 == 0 || i == steps) {
				frame();
			}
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

	/** Turns the device: the display takes the qualifiers and the activity is made anew. */
	public void turn(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		controller.configurationChange().visible();
		activity = controller.get();
		root = activity.getWindow().getDecorView();
	}

	/** Ends the run as the end of the process would: the activity goes and its frame loop stops. */
	public void end() {
		controller.pause().stop().destroy();
		view().handler.removeCallbacksAndMessages(null);
	}

	/** The activity's DrawView, the first view of its layout. */
	public DrawView view() {
		return (DrawView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/** Whether the text, drawn by the font in the given pallete, shows anywhere on the screen. */
	public boolean shows(GTantra font, int pallete, String text) {
		Bitmap glyphs = Bitmap.createBitmap(font.getStringWidth(text) + 1, font.getCharCommanHeight(), Bitmap.Config.ARGB_8888);
		font.setCurrentPalleteTemp(pallete);
		font.drawString(new Canvas(glyphs), text, 0, 0, 1);
		int gw = glyphs.getWidth(), gh = glyphs.getHeight();
		int[] ink = new int[gw * gh], pixels = new int[640 * 360];
		glyphs.getPixels(ink, 0, gw, 0, 0, gw, gh);
		screen.getPixels(pixels, 0, 640, 0, 0, 640, 360);
		for (int y = 0; y + gh <= 360; y++) {
			for (int x = 0; x + gw <= 640; x++) {
				boolean match = true;
				for (int i = 0; i < ink.length && match; i++) {
					match = (ink[i] >>> 24) != 0xFF || pixels[(y + i / gw) * 640 + x + i % gw] == ink[i];
				}
				if (match) {
					return true;
				}
			}
		}
		return false;
	}

	/** The game's current CrickCanvas state. */
	public static int state() {
		return (Integer) get(CrickCanvas.class, null, "state");
	}

	/** A ball at (x, y), as if it had flown there, goes through the scoring zones. */
	public static void ballAt(int x, int y) {
		WorldPhysics physics = physics();
		physics.getBallList().add(new BallBody(physics.getWorld(), x, y));
		physics.checkScoreCollsion();
	}

	/** What the game's SoundServer has played. */
	public static ShadowSoundPool sounds() {
		return shadowOf((SoundPool) get(SoundServer.class, SoundServer.getInstance(), "soundPool"));
	}

	/** How many bodies of the game's world bear the name. */
	public static int bodies(String name) {
		int count = 0;
		for (Body body = physics().getWorld().getBodyList(); body != null; body = body.getNext()) {
			count += name.equals(body.getName()) ? 1 : 0;
		}
		return count;
	}

	public static WorldPhysics physics() {
		return (WorldPhysics) get(CrickCanvas.class, CrickCanvas.getInstance(), "worldPhysics");
	}

	public static Object get(Class<?> type, Object target, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Class<?> type, Object target, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(target, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
