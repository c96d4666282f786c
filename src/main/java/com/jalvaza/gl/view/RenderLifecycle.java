/*
 * Operations the view layer needs from its host surface: a shared lock, the content root and
 * engine, render requests, and queued or posted work.
 */
package com.jalvaza.gl.view;

import com.jalvaza.gl.DragHost;

public interface RenderLifecycle {
	
	void lock();

	void unlock();

	RootView getContentView();

	DragHost getRenderEngine();

	void requestRender();

	void queueEvent(Runnable r);
	
	boolean post(Runnable r);
}
