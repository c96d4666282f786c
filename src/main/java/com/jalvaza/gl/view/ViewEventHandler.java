/*
 * Android Handler that runs each message on its looper while holding the render lifecycle lock, so
 * message work never overlaps other locked view-tree work. Message code 2 invalidates the GLView
 * carried in obj, and other codes go to the base handler.
 */
package com.jalvaza.gl.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ViewEventHandler extends Handler {
	private RenderLifecycle lifecycle;

	public ViewEventHandler(RenderLifecycle lifecycle, Looper looper) {
		super(looper);
		this.lifecycle = lifecycle;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Locking in dispatchMessage covers posted Runnables as well as handleMessage, since both
		// run through this method.
		lifecycle.lock();
		try {
			super.dispatchMessage(msg);
		} finally {
			lifecycle.unlock();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: { // invalidate the view carried in obj
			GLView view = (GLView) msg.obj;
			view.invalidate();
			break;
		}
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
