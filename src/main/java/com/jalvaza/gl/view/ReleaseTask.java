package com.jalvaza.gl.view;

import android.view.MotionEvent;

/**
 * Ends a gesture whose target child was removed: sends a cancel, stamped with the removal time,
 * through the parent under the GL lock, so the parent lets go of the child.
 */
class ReleaseTask implements Runnable {
	final GLView view;
	final long time;

	ReleaseTask(GLView view, long time) {
		this.view = view;
		this.time = time;
	}

	@Override
	public void run() {
		RenderLifecycle engine = view.getEngine();
		MotionEvent cancel = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		if (engine != null) {
			engine.lock();
		}
		try {
			view.dispatchTouchEvent(cancel);
		} finally {
			if (engine != null) {
				engine.unlock();
			}
			cancel.recycle();
		}
	}
}
