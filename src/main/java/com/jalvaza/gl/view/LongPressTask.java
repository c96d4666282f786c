package com.jalvaza.gl.view;

/**
 * Runs when the finger has stayed down on the view for the long-press timeout. If the view is
 * still held, its long-press listener gets the view; when the listener takes it, the view is
 * marked pressed so that lifting the finger gives no click.
 */
class LongPressTask implements Runnable {
	final GLView view;

	LongPressTask(GLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.isActive() && view.dispatchTouchListener()) {
			view.pressed = true;
		}
	}
}
