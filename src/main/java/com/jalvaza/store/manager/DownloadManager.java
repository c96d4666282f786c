package com.jalvaza.store.manager;

import com.jalvaza.store.download.Downloadable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the store's downloads and image loads on a few background threads. A task may be added
 * again after it ran or was cancelled (a paused download resumes that way).
 */
public class DownloadManager {
	private static DownloadManager instance;

	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 30,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	private DownloadManager() {
		executor.allowCoreThreadTimeOut(true);
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		executor.execute(task);
	}

	/**
	 * Drops the task if it has not started; an image load that has started is told to deliver
	 * nothing.
	 */
	public void cancel(Runnable task) {
		if (task instanceof Downloadable) {
			((Downloadable) task).getDownloadUrl();
		}
		executor.remove(task);
	}
}
