package com.torsato.cricket.physics.util.helper;

import com.torsato.cricket.CrickCanvas;

/**
 * Worker loop for CrickCanvas.process(). The thread sleeps until notifyProcess() and then runs one
 * process() call. A notify that comes while process() runs is kept, so process() runs again for
 * the state that was set meanwhile.
 */
public class Process implements Runnable {
	private CrickCanvas canvas;
	private boolean notified = false;

	public Process(CrickCanvas canvas) {
		this.canvas = canvas;
	}

	public synchronized void notifyProcess() {
		notified = true;
		notify();
	}

	public void run() {
		while (true) {
			synchronized (this) {
				while (!notified) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				notified = false;
			}
			try {
				canvas.process();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
