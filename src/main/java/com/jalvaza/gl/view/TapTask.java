package com.jalvaza.gl.view;

import android.view.ViewConfiguration;

/**
 * Runs once the finger has stayed down for the tap timeout: from then on the gesture may become a
 * long press, whose check is scheduled for the rest of the long-press timeout.
 */
class TapTask implements Runnable {
	final GLView view;

	TapTask(GLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.scheduleLongPress(ViewConfiguration.getTapTimeout());
	}
}
