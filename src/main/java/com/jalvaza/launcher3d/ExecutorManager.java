/*
 * Holds the thread pools the launcher uses for background work. There is a one-thread scheduler
 * for delayed tasks, an unbounded cached pool for executed and submitted work, and a fixed
 * four-thread loader pool.
 */
package com.jalvaza.launcher3d;

import java.lang.ref.SoftReference;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *系统异步执行任务分配器
 *
 */
public class ExecutorManager {
	private SoftReference<Launcher> launcherRef;

	private ScheduledThreadPoolExecutor scheduler = (ScheduledThreadPoolExecutor) Executors
			.newScheduledThreadPool(1);
	/**
	 * Core size 0 with a SynchronousQueue means each task goes to an idle thread or to a new one,
	 * and idle threads end after 60 s.
	 */
	private ExecutorService cachedPool = new ThreadPoolExecutor(0,
			Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>());
	private ThreadPoolExecutor singlePool = new ThreadPoolExecutor(1, 1, 0,
			TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(20));

	/**
	 * Four threads plus a four-slot queue. With the default abort policy, a ninth task in flight
	 * is rejected with RejectedExecutionException.
	 */
	private ThreadPoolExecutor loaderPool = new ThreadPoolExecutor(4, 4, 1,
			TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(4));

	public ThreadPoolExecutor getLoaderExecutor() {
		return loaderPool;
	}

	public void setLauncher(Launcher launcher) {
		launcherRef = new SoftReference<Launcher>(launcher);
	}

	public void execute(Runnable r) {
		cachedPool.execute(r);
	}

	public void schedule(Runnable r, long delayMillis) {
		// Runs once after delayMillis on the single scheduler thread, so delayed tasks run one at
		// a time.
		scheduler.schedule(r, delayMillis, TimeUnit.MILLISECONDS);
	}

	public Future<?> submitCached(Runnable r) {
		return cachedPool.submit(r);
	}

	public Future<?> submitToLoader(Runnable r) {
		return loaderPool.submit(r);
	}
}
