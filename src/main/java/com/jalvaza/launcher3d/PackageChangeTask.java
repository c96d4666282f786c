/*
 * Applies one package event to the model's all-apps list, then reports what changed. run updates
 * allAppsList for each package and takes the added, modified and removed lists it filled, putting
 * empty lists in their place. It then posts notifiers to the model's handler in the order added,
 * removed, modified and a final AppsLoadedNotifier.
 */
package com.jalvaza.launcher3d;

import android.util.Log;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.ArrayList;

class PackageChangeTask implements Runnable {
	final ItemAnimator model;

	/**
	 * Event code: 1 add, 2 update, 3 and 4 remove. Any other value changes nothing but still
	 * drains and reports any pending lists.
	 */
	int action = 0;
	String[] packages;

	public PackageChangeTask(ItemAnimator model, int action, String[] packages) {
		this.model = model;
		this.action = action;
		this.packages = packages;
	}

	public void run() {
		LauncherApplication context = model.app;
		final String[] packages = this.packages;
		final int N = packages.length;
		// 1:添加 2:更新 3,4:移除
		switch (action) {
		case 1:
			for (int i = 0; i < N; i++) {
				Log.d("Launcher.Model", "mAllAppsList.addPackage " + packages[i]);
				model.allAppsList.addPackage(context, packages[i]);
			}
			break;
		case 2:
			for (int i = 0; i < N; i++) {
				Log.d("Launcher.Model", "mAllAppsList.updatePackage " + packages[i]);
				model.allAppsList.updatePackage(context, packages[i]);
			}
			break;
		case 3:
		case 4:
			for (int i = 0; i < N; i++) {
				Log.d("Launcher.Model", "mAllAppsList.removePackage " + packages[i]);
				model.allAppsList.removePackage(packages[i]);
			}
			break;
		}

		ArrayList<AppEntry> added = null;
		ArrayList<AppEntry> modified = null;
		ArrayList<AppEntry> removedApps = null;

		// Replacing each filled list with a new one lets the next event start empty while the
		// posted notifier keeps the old list.
		if (model.allAppsList.added.size() > 0) {
			added = model.allAppsList.added;
			model.allAppsList.added = new ArrayList<AppEntry>();
		}
		if (model.allAppsList.modified.size() > 0) {
			modified = model.allAppsList.modified;
			model.allAppsList.modified = new ArrayList<AppEntry>();
			for (AppEntry ai : modified) {
				// Removes each modified app's cached icon, keyed by its component name.
				model.iconCache.remove(ai.intent.getComponent());
			}
		}
		if (model.allAppsList.removed.size() > 0) {
			removedApps = model.allAppsList.removed;
			model.allAppsList.removed = new ArrayList<AppEntry>();
		}

		ModelCallbacks callbacks = null;

		if (model.callbacks != null) {
			callbacks = (ModelCallbacks) model.callbacks.get();
		}

		// With no callbacks, the drained lists are discarded and nothing is posted.
		if (callbacks == null) {
			Log.w("Launcher.Model", "Nobody to tell about the new app.  Launcher is probably loading.");
			return;
		}
		boolean animated;
		if (added != null) {
			model.handler.post(new AddedAppsNotifier(this, callbacks, added));
		}
		if (removedApps != null) {
			model.handler.post(new RemovedAppsNotifier(this, callbacks, removedApps));
		}
		if (modified != null) {
			animated = (action != 4);
			model.handler.post(new ModifiedAppsNotifier(this, callbacks, modified, animated));
		}
		// Posted after the other notifiers on the same handler, so onModelReset runs after the
		// list updates.
		model.handler.post(new AppsLoadedNotifier(this, callbacks));
	}
}
