/*
 * Collects installed themes by querying activities that answer the two theme intent actions. It
 * adds the default theme first, then loads each other package's ThemeInfo into the activity's
 * shared items list. The list is refreshed in batches, the activity's loadTask reference is
 * cleared at the end, and the loop stops once cancelled is set.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.store.theme.model.ThemeInfo;
import com.jalvaza.store.theme.manager.ThemeInfoLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 已安装主题加载任务。
 * 
 */
class ThemeInsLoadTask implements Runnable {
	/**
	 * 标识线程已被取消。
	 */
	volatile boolean cancelled;

	/**
	 * 所属的Activity。
	 */
	final ThemeInsListActivity activity;

	/**
	 * 绑定的上下文。
	 */
	final WeakReference<Context> contextRef;

	/**
	 * 构造一个已安装主题加载任务。
	 * 
	 * @param a
	 *            所属的Activity.
	 * @param ctx
	 *            绑定的上下文。
	 */
	public ThemeInsLoadTask(final ThemeInsListActivity a, final Context ctx) {
		activity = a;
		// The context is held weakly so it can be collected; if it is gone, run exits without
		// loading anything.
		contextRef = new WeakReference<Context>(ctx);
	}

	@Override
	public void run() {
		Context ctx = contextRef.get();
		if (ctx == null) {
			return;
		}

		final PackageManager pm = ctx.getPackageManager();

		final Intent mainTheme = new Intent("com.jalvaza.launcher.ACTION_THEME");
		final Intent launcher3Theme = new Intent(
				"com.jalvaza.launcher3.ACTION_THEME");
		pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		final List<ResolveInfo> apps1 = pm.queryIntentActivities(mainTheme,
				PackageManager.MATCH_DEFAULT_ONLY);
		final List<ResolveInfo> apps2 = pm.queryIntentActivities(launcher3Theme,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (apps2 != null && apps2.size() > 0) {
			// The second query's results are appended to apps1 so that one loop covers both
			// actions.
			apps1.addAll(apps2);
		}

		List<ThemeInfo> list = activity.items;
		// Cancelling before the default theme is added returns without refreshing or clearing
		// loadTask. Cancelling inside the loop breaks out and still does both.
		if (cancelled) {
			return;
		}
		list.add(ThemeInfoLoader.loadTheme(ctx, "com.jalvaza.launcher3d"));// 默认主题

		int tail = 0;
		// The two excluded packages are skipped; the default one was already added above.
		for (ResolveInfo info : apps1) {
			if ("com.jalvaza.launcher3d".equals(info.activityInfo.packageName)
					|| "com.jalvaza.launcher2"
							.equals(info.activityInfo.packageName)) {
				continue;
			}

			if (cancelled) {
				break;
			}

			ThemeInfo item = ThemeInfoLoader.loadTheme(activity, info.activityInfo.packageName);

			if (item != null) {
				list.add(item);

				// Refreshes after every sixth added theme. For example, 13 themes give refreshes
				// after 6 and 12, plus the final one below.
				if (++tail >= 6) {
					activity.refreshList();
					tail = 0;
				}
			}
		}

		activity.refreshList();
		activity.loadTask = null;
	}
}
