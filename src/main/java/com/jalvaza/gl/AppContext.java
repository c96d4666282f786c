package com.jalvaza.gl;

import android.content.Context;
import android.content.res.Resources;

/**
 * The context the engine was created with, for views that need one without holding it.
 */
public final class AppContext {
	private static Context context;

	private AppContext() {
	}

	static void setContext(Context engineContext) {
		context = engineContext;
	}

	public static Context getContext() {
		return context;
	}

	public static Resources getResources() {
		return context.getResources();
	}
}
