package com.jalvaza.gl.anim;

import android.view.animation.Interpolator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A timed animation that the engine's frame loop drives through tick(now). Times are in
 * nanoseconds. The first tick after a reset starts it; each tick passes the interpolated
 * progress to the listeners; the tick that reaches the duration ends it and runs the end action.
 */
public class AnimationEvent {

	/** Used when no duration is set: 300 ms. */
	static final long DEFAULT_DURATION = 300000000L;

	private final List<AnimationListener> listeners = new CopyOnWriteArrayList<AnimationListener>();

	private long duration = DEFAULT_DURATION;

	private Interpolator interpolator;

	private Runnable endAction;

	private long startTime = -1;

	private float progress;

	private boolean running;

	private boolean done;

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/** Makes listener the only listener. */
	public void setListener(AnimationListener listener) {
		listeners.clear();
		listeners.add(listener);
	}

	public void addAnimation(AnimationListener listener) {
		listeners.add(listener);
	}

	public void clearListeners() {
		listeners.clear();
	}

	/** Runs after the listeners' onEnd when the animation completes, not when it is cancelled. */
	public void setCallback(Runnable endAction) {
		this.endAction = endAction;
	}

	/** Back to the beginning: the next tick starts it again. */
	public void reset() {
		startTime = -1;
		progress = 0f;
		running = false;
		done = false;
	}

	public void start() {
		reset();
		running = true;
	}

	/** The interpolated progress of the last tick, 0 before the first. */
	public float getProgress() {
		return progress;
	}

	public boolean isRunning() {
		return running;
	}

	/** Stops it; listeners get onCancel if it had started. Later ticks do nothing. */
	public void cancel() {
		if (done) {
			return;
		}
		done = true;
		if (running) {
			running = false;
			for (AnimationListener l : listeners) {
				l.onCancel(this);
			}
		}
	}

	/**
	 * Advances the animation to now (nanoseconds, e.g. System.nanoTime()). Returns whether it
	 * is still running and wants more ticks.
	 */
	public boolean tick(long now) {
		if (done) {
			return false;
		}
		if (startTime < 0) {
			startTime = now;
			running = true;
			for (AnimationListener l : listeners) {
				l.onStart(this);
			}
		}
		float t = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
		progress = interpolator == null ? t : interpolator.getInterpolation(t);
		for (AnimationListener l : listeners) {
			l.onUpdate(progress);
		}
		if (done) {
			// a listener cancelled it during the update
			return false;
		}
		if (t < 1f) {
			return true;
		}
		done = true;
		running = false;
		for (AnimationListener l : listeners) {
			l.onEnd(this);
		}
		if (endAction != null) {
			endAction.run();
		}
		return false;
	}
}
