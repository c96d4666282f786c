package com.jalvaza.engine.util;

import android.os.Looper;

public final class ThreadChecker {

	private ThreadChecker() {
	}

	/** True on the application's main (UI) thread. */
	public static boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
