package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.tasks.CompletionCallback;
import com.jalvaza.launcher3d.tasks.DelayedTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the model tells the launcher: the loader's binding of the home screen and all apps, and
 * the package changes. Called on the main thread. When a load is bound, the launcher is set as
 * the callback of its scene's DelayedTaskQueue, whose next tick completes the load (onComplete).
 */
public interface ModelCallbacks extends CompletionCallback {
	/** Binding starts: the home screen and the dock are emptied. */
	void clearWorkspace();

	/** Binds items[start] to items[end - 1] of the home screen, the dock and the dock menu. */
	void onItemsBound(ArrayList<ItemInfo> items, int start, int end);

	/** The folders, by id, with their items. */
	void onFoldersLoaded(HashMap<Long, FolderInfo> folders);

	void onAppWidgetBound(LauncherAppWidgetInfo info);

	/** Binding of the home screen is done. */
	void onBindComplete();

	/** All apps, as loaded. */
	void onAppsAdded(ArrayList<AppEntry> apps);

	/** All apps are bound: sort them in the chosen order. */
	void onAppsSorted();

	/** Apps of a newly installed package. */
	void onAppsInserted(ArrayList<AppEntry> apps);

	/** Apps of an updated package. */
	void onAppsChanged(ArrayList<AppEntry> apps);

	/** Apps of a removed package; permanent unless the package only became unavailable. */
	void onAppsRemoved(ArrayList<AppEntry> apps, boolean permanent);

	void onAppsUpdated(ArrayList<AppEntry> apps);

	/** A package change was applied to the model. */
	void onModelReset();

	/** True while all apps is shown: the loader then loads all apps before the home screen. */
	boolean hasPendingBind();

	/** The current home screen, whose items are bound first. */
	int getLoaderState();

	/** True when the launcher is paused and will load on resume instead. */
	boolean deferLoad();

	/** The scene's task queue, or null while the scene is not set up. */
	DelayedTaskQueue getDelayedTaskQueue();
}
