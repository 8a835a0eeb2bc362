package com.torsato.cricket.physics.util.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torsato.cricket.R;

/**
 * Plays the game's short sounds. init(Context) keeps the context and init() loads the sounds, so
 * the context must be set first. Sound starts on and is switched by soundSwitchToggle.
 */
public class SoundServer {
	/**
	 * The raw sounds in name order; playSound takes an index into this table.
	 */
	private static final int[] SOUNDS = { R.raw.ball, R.raw.crowd01, R.raw.crowd02, R.raw.strock, R.raw.stumps };

	private static SoundServer instance;
	private Context context;
	private SoundPool soundPool;
	private int[] soundIds = new int[SOUNDS.length];
	private boolean soundOn = true;

	private SoundServer() {
	}

	public static synchronized SoundServer getInstance() {
		if (instance == null)
			instance = new SoundServer();
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void init() {
		soundPool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < SOUNDS.length; i++) {
			soundIds[i] = soundPool.load(context, SOUNDS[i], 1);
		}
	}

	/**
	 * Does nothing while sound is off or before init().
	 */
	public void playSound(int i) {
		if (soundOn && soundPool != null) {
			soundPool.play(soundIds[i], 1f, 1f, 1, 0, 1f);
		}
	}

	public void soundSwitchToggle() {
		soundOn = !soundOn;
	}
}
