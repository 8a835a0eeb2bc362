/*
 * Wraps a CrickCanvas in an Android View and forwards every draw and touch event to it. The Object
 * constructor reuses a canvas retained across a configuration change, or makes a new one, and
 * rebinds it to this view with setParentView. onDraw catches exceptions, so a failing frame is
 * printed rather than thrown.
 */
package com.torsato.cricket;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawView extends View {
	public Handler handler = new Handler();
	CrickCanvas canvas;

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		canvas = new CrickCanvas(context, this);

	}

	public DrawView(Context context, Object object) {
		super(context);

		if (object != null) {
			canvas = (CrickCanvas) object;
		} else {
			canvas = new CrickCanvas(context, this);
		}
		canvas.setParentView(this);
		System.out.println("---------- In DrawView: " + this
				+ " Canvas Object: " + object);
	}

	public CrickCanvas getCanvas() {
		return this.canvas;
	}

	@Override
	protected void onDraw(Canvas g) {
		try {
			canvas.onDraw(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canvas.onTouchEvent(event);
	}
}
