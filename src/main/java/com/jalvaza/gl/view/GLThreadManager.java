package com.jalvaza.gl.view;

/**
 * The monitor that every GL thread waits on and notifies; it also hands the EGL context back
 * when a thread releases it.
 */
class GLThreadManager {
	public synchronized void threadExiting(GLThread thread) {
		thread.exited = true;
		notifyAll();
	}

	/**
	 * Called with this monitor held once a thread has dropped its context: wakes the others.
	 */
	public void releaseEglContextLocked() {
		notifyAll();
	}
}
