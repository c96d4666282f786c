/*
 * A background thread that posts a WidgetSyncRunnable to the UI thread once per cycle, waiting up
 * to 3 seconds between posts. pause holds it before the next post until unpause is called, and
 * wakeAndStop ends the loop at once. The map of widgets is created by addWidget and read on the UI
 * thread by WidgetSyncRunnable.
 */
package com.jalvaza.launcher3d.widget;

import android.appwidget.AppWidgetHostView;
import android.graphics.Canvas;

import com.jalvaza.launcher3d.Launcher;

import java.util.HashMap;

public class WidgetSyncWorker extends Thread{
	/**
	 * This map stays null until the first addWidget, and every method here checks for null before
	 * using it.
	 */
	HashMap<AppWidgetHostView, WidgetHostTouchView> widgetViews;

	private boolean stopped = false;
	private boolean paused = false;
	
	/**
	 * It starts true, so the first pass draws every visible widget whether in view or not;
	 * WidgetSyncRunnable clears it.
	 */
	boolean forceDraw = true;

	Object lock = new Object();
	
	/**
	 * WidgetSyncRunnable draws through this canvas, rebinding it to each widget's bitmap.
	 */
	Canvas canvas = new Canvas();

	Launcher launcher;
	
	public WidgetSyncWorker(Launcher launcher) {
		super("WidgetSyncWorker");
		this.launcher = launcher;
	}

	public void clearWidgets(){
		if(widgetViews != null){
			widgetViews.clear();
		}
	}
	
	public void scheduleSync(int delay){
		// Posts a WidgetDelayedSync on the render engine's handler after delay milliseconds.
		launcher.getRenderEngine().getHandler().postDelayed(new WidgetDelayedSync(this), delay);
	}
	
	public void removeWidget(AppWidgetHostView widget){
		if(widgetViews != null){
			widgetViews.remove(widget);
		}
	}
	
	public void addWidget(AppWidgetHostView widget,WidgetHostTouchView textureView){
		if(widgetViews == null){
			widgetViews = new HashMap<AppWidgetHostView, WidgetHostTouchView>();
		}
		
		widgetViews.put(widget, textureView);
	}

	/**
	 * 线程暂定
	 */
	public void pause(){
		// Pausing takes effect at the next loop check, and a pass already posted still runs.
		paused = true;
	}
	
	/**
	 * 线程恢复
	 */
	public void unpause(){
		synchronized (lock) {
			paused = false;
			// notifyAll wakes both the pause wait and the 3-second wait, so the next post happens
			// without waiting out the timeout.
			lock.notifyAll();
		}
	}
	
	public void wakeAndStop(){
		synchronized (lock) {
			requestStop();
			// Waking the thread lets it see stopped at once; a paused thread leaves its inner loop
			// because that loop also checks stopped.
			lock.notifyAll();
		}
	}
	
	public void requestStop(){
		// On its own, the flag ends the loop only after the current wait, which can last up to 3
		// seconds.
		stopped = true;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// redraw the widgets on the UI thread every 3 seconds until stopped
		while(!stopped){
			synchronized (lock) {
				while(paused && !stopped){
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(widgetViews != null){
				// This thread only posts the pass; measuring and drawing happen on the UI thread.
				launcher.runOnUiThread(new WidgetSyncRunnable(this));
			}
			
			
			synchronized (lock) {
				try {
					// A timed wait is used instead of sleep, so unpause and wakeAndStop can cut it
					// short.
					lock.wait(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
