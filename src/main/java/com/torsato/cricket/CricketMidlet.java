/*
 * Hosts the game on Android. onCreate sets up shared storage, resources and sound, builds a
 * RelativeLayout holding the full-screen DrawView and a hidden rate button, and takes a screen
 * wake lock. The running activity is kept in a static field, and the static helpers for screen
 * size, browser links, alerts, toasts and the rate button work through it or through the shared
 * handler. On a configuration change the game canvas is paused and handed to the new activity
 * through onRetainNonConfigurationInstance, so the game state outlives the recreated view.
 */
package com.torsato.cricket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdView;
import com.torsato.cricket.facebook.Facebook;
import com.torsato.cricket.physics.util.helper.SoundServer;
import com.torsato.cricket.util.GlobalStorage;
import com.torsato.cricket.util.Resources;

public class CricketMidlet extends Activity {
	static Facebook facebook;
	private DrawView canvas;
	/**
	 * Set at the start of onCreate; the static helpers that use it throw a NullPointerException if
	 * called before then.
	 */
	static CricketMidlet instance;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * showInfoAlert, enableRateUs, disableRateUs and displayToast post their view work through
	 * this handler instead of touching views on the calling thread.
	 */
	public static Handler handler = new Handler();

	public static AdView imAdView = null;

	public static Button rateUsBtn = null;

	protected PowerManager.WakeLock mWakeLock;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		CricketMidlet.instance = this;

		GlobalStorage.getInstance().init(this);
		Resources.getInstance();
		Resources.init(this);

		SoundServer.getInstance().init(this);

		// Holds the CrickCanvas returned by onRetainNonConfigurationInstance when the activity is
		// recreated, or null on first launch; DrawView reuses it when present.
		Object obj = getLastNonConfigurationInstance();
		canvas = new DrawView(this, obj);
		RelativeLayout ll = new RelativeLayout(this);

		setContentView(ll);
		// The game view fills the layout.
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		ll.addView(canvas, layout);

		rateUsBtn = new Button(this);
		rateUsBtn.setBackgroundResource(R.drawable.rate_us);
		rateUsBtn.setId(1);
		rateUsBtn.setVisibility(View.INVISIBLE);
		rateUsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CricketMidlet.this
						.startActivity(new Intent(
								"android.intent.action.VIEW",
								Uri.parse("https://play.google.com/store/apps/details?id=com.torsato.cricket")));
			}
		});
		// The rate button sits at the bottom over the game view and stays hidden until
		// enableRateUs.
		RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rateUsBtn.setGravity(Gravity.LEFT);
		ll.addView(rateUsBtn, layout1);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on while this activity lives. It is released in destory() or, when
		// the activity is made anew on a configuration change, in onDestroy().
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
	}

	public static CricketMidlet getInstance() {
		return instance;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Prints each x,y pair as {x,y} followed by a comma. It loops over y.length, so x must be at
	 * least as long: for example, x={1,2} and y={3,4} print {1,3},{2,4},.
	 */
	public void print(int x[], int y[]) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < y.length; i++) {
			buffer.append("{" + x[i] + "," + y[i] + "},");
		}

		System.out.println(buffer.toString());

	}

	public static void callBrowser(String link) {
		Intent myIntent = new Intent("android.intent.action.VIEW",
				Uri.parse(link));
		instance.startActivity(myIntent);
	}

	/**
	 * Releases the wake lock, finishes the activity and ends the process; onDestroy checks isHeld
	 * so that it does not release the lock a second time.
	 */
	public void destory() {
		mWakeLock.release();
		this.finish();
		System.exit(0);
	}

	/**
	 * Reads the default display's size in pixels on each call, so the value follows the current
	 * orientation.
	 */
	public static int getHeight() {
		Display display = instance.getWindowManager().getDefaultDisplay();
		return display.getHeight();

	}

	public static int getWidth() {
		Display display = instance.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	public static WindowManager getManager() {
		return instance.getWindowManager();
	}

	public static void showErrorAlert(String message) {
	}

	/**
	 * Builds the dialog inside a posted Runnable, with the activity as its context; the OK button
	 * only cancels the dialog.
	 */
	public static void showInfoAlert(final String message) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(instance);

				builder.setTitle("Information");
				builder.setMessage(message);

				builder.setCancelable(true);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Left empty so the back key neither finishes nor leaves the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (canvas != null) {
			canvas.getCanvas().pause();
		}
	}

	/**
	 * Pauses the game canvas first so it is handed over stopped, then returns it for the next
	 * activity's onCreate; returns null when no view was built.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		CrickCanvas canvasObject = null;
		if (canvas != null) {
			onPause();
			System.out.println("---------- onRetainNonConfigurationInstance: "
					+ canvas.getCanvas());
			canvasObject = canvas.getCanvas();
		}

		return canvasObject;
	}

	/**
	 * The visibility check skips the call when the button is already shown, and nothing happens if
	 * onCreate has not yet created the button.
	 */
	public static void enableRateUs() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (rateUsBtn != null) {
					if (rateUsBtn.getVisibility() != View.VISIBLE) {
						rateUsBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		});

	}

	public static void disableRateUs() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (rateUsBtn != null) {
					if (rateUsBtn.getVisibility() != View.INVISIBLE) {
						rateUsBtn.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	public void displayToast(final String text) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast t = Toast.makeText(getApplicationContext(), text,
						Toast.LENGTH_LONG);
				t.show();

			}
		});
	}
}
