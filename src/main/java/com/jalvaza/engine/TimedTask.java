package com.jalvaza.engine;

/**
 * A task that the engine's frame loop ticks while it is active. tick(now) passes the time since
 * the previous tick (0 on the first) and now, in the frame loop's clock.
 */
public abstract class TimedTask {

	private volatile boolean active;

	private long lastTime = -1;

	public TimedTask(boolean active) {
		this.active = active;
	}

	public abstract void onTick(long timeDelta, long now);

	public void setActive(boolean active) {
		this.active = active;
	}

	/** Runs onTick if active; returns whether the task is still active afterwards. */
	public boolean tick(long now) {
		if (active) {
			long delta = lastTime < 0 ? 0 : now - lastTime;
			lastTime = now;
			onTick(delta, now);
		}
		return active;
	}
}
