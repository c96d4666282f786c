/*
 * Runnable that dispatches a click on the given view when run, so a click can be posted or queued
 * for later.
 */
package com.jalvaza.gl.view;

class ViewUpdater implements Runnable {
	final GLView view;

	ViewUpdater(GLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.dispatchClick();
	}
}
