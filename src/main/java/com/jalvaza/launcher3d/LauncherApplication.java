package com.jalvaza.launcher3d;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvaza.launcher3d.resources.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The launcher's process: holds the model and the icon cache, and receives the package broadcasts
 * for the model.
 */
public class LauncherApplication extends Application {
	private static LauncherApplication instance;
	private static Handler handler;
	private static float density;

	public AppIconCache iconCache;
	private ItemAnimator model;
	/** Handlers whose pending work is dropped when the process ends. */
	public final HandlerRegistry handlerRegistry = new HandlerRegistry();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		density = getResources().getDisplayMetrics().density;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 2000: the second after a picker was opened is over; another may open.
				if (msg.what == 2000) {
					ToastMessenger.cancelPending(false);
					ToastMessenger.cancelToast(false);
				}
			}
		};
		ToastMessenger.init(this);

		iconCache = new AppIconCache(this);
		model = new ItemAnimator(this, iconCache);

		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		registerReceiver(model, filter);

		ThemeResources.initTheme(this);
		CrashHandler crashHandler = new CrashHandler();
		crashHandler.init(this);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(model);
		handlerRegistry.clear();
	}

	public static LauncherApplication getInstance() {
		return instance;
	}

	/** The main thread's handler of the process-wide messages. */
	public static Handler getHandler() {
		return handler;
	}

	public static String getPreferencesName() {
		return instance.getPackageName() + "_preferences";
	}

	public static float getDensity() {
		return density;
	}

	/**
	 * Sets the launcher as the model's callbacks and returns the model.
	 */
	public ItemAnimator getItemAnimator(ModelCallbacks launcher) {
		model.initialize(launcher);
		return model;
	}

	public ItemAnimator getModel() {
		return model;
	}

	public AppIconCache getIconCache() {
		return iconCache;
	}

	/**
	 * Handlers that run work for the process on other threads.
	 */
	public static class HandlerRegistry {
		private final ArrayList<WeakReference<Handler>> handlers = new ArrayList<WeakReference<Handler>>();

		public synchronized void register(Handler h) {
			for (WeakReference<Handler> ref : handlers) {
				if (ref.get() == h) {
					return;
				}
			}
			handlers.add(new WeakReference<Handler>(h));
		}

		/** Drops the pending messages and callbacks of every registered handler. */
		synchronized void clear() {
			for (WeakReference<Handler> ref : handlers) {
				Handler h = ref.get();
				if (h != null) {
					h.removeCallbacksAndMessages(null);
				}
			}
			handlers.clear();
		}
	}
}
