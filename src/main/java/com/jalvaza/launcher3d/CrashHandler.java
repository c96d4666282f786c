/*
 * Uncaught-exception handler that restarts the launcher. If the previous crash was at most 60
 * seconds earlier, it instead passes the exception to the handler that was the default when init
 * ran.
 */
package com.jalvaza.launcher3d;

import android.content.Context;

import java.lang.Thread.UncaughtExceptionHandler;

//线程回调 异常捕获器
public class CrashHandler implements UncaughtExceptionHandler {

	private Context context;
	private UncaughtExceptionHandler defaultHandler;

	/**
	 * Must run before this object becomes the default handler, or defaultHandler would refer back
	 * to this object.
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		if (context != null) {
			long lastCrash = LauncherPrefs.getLastCrashTime(context);
			long now = System.currentTimeMillis();
			// The time is stored before the check, so each crash becomes the reference for the
			// next. For example, crashes at 0 s and 45 s send the second one to the default
			// handler.
			LauncherPrefs.setLastCrashTime(context, now);
			// 如果两次crash的间隔时间，小于一定值，则让系统处理
			if (lastCrash != 0 && (now - lastCrash) <= 60 * 1000) {
				defaultHandler.uncaughtException(thread, ex);
				return;
			}
		}

		// Also reached when init never ran and context is null.
		Launcher.getInstance().restartLauncher();
	}
}
