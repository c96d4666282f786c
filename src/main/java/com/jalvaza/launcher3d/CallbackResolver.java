package com.jalvaza.launcher3d;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jalvaza.gl.Task;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.model.WidgetItemInfo;
import com.jalvaza.launcher3d.tasks.DelayedTaskQueue;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The model's loader: reads the favorites and the installed MAIN/LAUNCHER activities, and binds
 * them to the callbacks through the bind runnables on the main thread. Runs on the model's worker
 * thread.
 */
class CallbackResolver implements Runnable {
	private static final String TAG = "Launcher.Model";
	/** Items bound per runnable. */
	private static final int ITEMS_CHUNK = 6;

	private final Context context;
	private final ItemAnimator model;
	private final boolean isLaunching;
	private volatile boolean stopped;
	private final HashMap<Object, CharSequence> labelCache = new HashMap<Object, CharSequence>();

	CallbackResolver(Context context, ItemAnimator model, boolean isLaunching) {
		this.context = context;
		this.model = model;
		this.isLaunching = isLaunching;
	}

	boolean stopLocked() {
		synchronized (this) {
			stopped = true;
			notify();
		}
		return isLaunching;
	}

	/**
	 * The model's callbacks if they are still oldCallbacks and this loader was not stopped, else
	 * null.
	 */
	ModelCallbacks getValidCallbacks(ModelCallbacks oldCallbacks) {
		synchronized (model.lock) {
			if (stopped || model.callbacks == null) {
				return null;
			}
			final ModelCallbacks cb = model.callbacks.get();
			if (cb != oldCallbacks) {
				return null;
			}
			if (cb == null) {
				Log.w(TAG, "no callbacks");
				return null;
			}
			return cb;
		}
	}

	public void run() {
		final ModelCallbacks cb;
		synchronized (model.lock) {
			cb = model.callbacks == null ? null : model.callbacks.get();
		}
		if (cb != null) {
			// With all apps shown, it is loaded first.
			if (cb.hasPendingBind()) {
				loadAndBindAllApps(cb);
				loadAndBindWorkspace(cb);
			} else {
				loadAndBindWorkspace(cb);
				loadAndBindAllApps(cb);
			}
			if (!stopped) {
				model.handler.post(new Runnable() {
					public void run() {
						final ModelCallbacks current = getValidCallbacks(cb);
						final DelayedTaskQueue queue = current == null ? null : current.getDelayedTaskQueue();
						if (queue != null) {
							queue.setCallback(current);
						}
					}
				});
			}
		}
		labelCache.clear();
		model.loaderFinished(this);
	}

	private void loadAndBindWorkspace(ModelCallbacks cb) {
		if (!model.workspaceLoaded) {
			loadWorkspace();
			synchronized (this) {
				if (stopped) {
					return;
				}
				model.workspaceLoaded = true;
			}
		}
		bindWorkspace(cb);
	}

	/**
	 * Reads the favorites into the model. Apps whose activity is gone, and widgets whose provider
	 * is gone, are deleted.
	 */
	private void loadWorkspace() {
		final ContentResolver cr = context.getContentResolver();
		final PackageManager pm = context.getPackageManager();
		final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
		model.workspaceItems.clear();
		model.appWidgets.clear();
		model.folders.clear();
		final ArrayList<Long> itemsToRemove = new ArrayList<Long>();

		final Cursor c = cr.query(FavoritesContract.silentUri, null, null, null, null);
		try {
			final int idIndex = c.getColumnIndexOrThrow("_id");
			final int intentIndex = c.getColumnIndexOrThrow("intent");
			final int titleIndex = c.getColumnIndexOrThrow("title");
			final int containerIndex = c.getColumnIndexOrThrow("container");
			final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
			final int screenIndex = c.getColumnIndexOrThrow("screen");
			final int cellXIndex = c.getColumnIndexOrThrow("cellX");
			final int cellYIndex = c.getColumnIndexOrThrow("cellY");
			final int cellZIndex = c.getColumnIndexOrThrow("cellZ");
			final int spanXIndex = c.getColumnIndexOrThrow("spanX");
			final int spanYIndex = c.getColumnIndexOrThrow("spanY");
			final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
			final int shortcutTypeIndex = c.getColumnIndexOrThrow("shortcutType");
			final int itemIdIndex = c.getColumnIndexOrThrow("itemId");
			final int typeIndex = c.getColumnIndexOrThrow("type");
			final int subTypeIndex = c.getColumnIndexOrThrow("subType");
			final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
			final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
			final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
			final int iconIndex = c.getColumnIndexOrThrow("icon");

			while (!stopped && c.moveToNext()) {
				final long id = c.getLong(idIndex);
				final int itemType = c.getInt(itemTypeIndex);
				final ItemInfo item;
				switch (itemType) {
				case 0:
				case 1: {
					Intent intent;
					try {
						String uri = c.getString(intentIndex);
						intent = uri == null ? new Intent() : Intent.parseUri(uri, 0);
					} catch (URISyntaxException e) {
						itemsToRemove.add(id);
						continue;
					}
					ItemInfo2 info = new ItemInfo2();
					info.itemType = itemType;
					info.intent = intent;
					info.title = c.getString(titleIndex);
					info.shortcutType = c.getInt(shortcutTypeIndex);
					info.itemId = c.getInt(itemIdIndex);
					info.type = c.getInt(typeIndex);
					info.subType = c.getInt(subTypeIndex);
					if (itemType == 0) {
						ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
						ComponentName component = intent.getComponent();
						if (resolveInfo == null || component == null) {
							itemsToRemove.add(id);
							continue;
						}
						info.icon = model.iconCache.getIcon(component, resolveInfo, labelCache);
						if (info.title == null) {
							info.title = resolveInfo.loadLabel(pm);
						}
					} else {
						loadShortcutIcon(c, info, iconTypeIndex, iconPackageIndex,
								iconResourceIndex, iconIndex);
					}
					item = info;
					break;
				}
				case 2: {
					FolderInfo folder = findOrMakeFolder(id);
					folder.title = c.getString(titleIndex);
					folder.containerId = id;
					item = folder;
					break;
				}
				case 4: {
					int appWidgetId = c.getInt(appWidgetIdIndex);
					AppWidgetProviderInfo provider = widgets.getAppWidgetInfo(appWidgetId);
					if (provider == null || provider.provider == null) {
						itemsToRemove.add(id);
						continue;
					}
					item = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
					break;
				}
				default:
					item = new WidgetItemInfo();
					item.itemType = itemType;
					item.title = c.getString(titleIndex);
					break;
				}
				item.id = id;
				item.container = c.getLong(containerIndex);
				item.screen = c.getInt(screenIndex);
				item.cellX = c.getInt(cellXIndex);
				item.cellY = c.getInt(cellYIndex);
				item.cellZ = c.getInt(cellZIndex);
				item.spanX = c.getInt(spanXIndex);
				item.spanY = c.getInt(spanYIndex);

				if (item instanceof LauncherAppWidgetInfo) {
					model.appWidgets.add((LauncherAppWidgetInfo) item);
				} else if (item.container >= 0 && item instanceof ItemInfo2) {
					findOrMakeFolder(item.container).items.add((ItemInfo2) item);
				} else if (item.container < 0) {
					model.workspaceItems.add(item);
				} else {
					itemsToRemove.add(id);
				}
			}
		} finally {
			c.close();
		}

		for (long id : itemsToRemove) {
			Log.d(TAG, "Removed item " + id + " whose app or widget is gone");
			cr.delete(FavoritesContract.getFavoritesUri(id, false), null, null);
		}
	}

	private FolderInfo findOrMakeFolder(long id) {
		FolderInfo folder = model.folders.get(id);
		if (folder == null) {
			folder = new FolderInfo();
			folder.id = id;
			folder.containerId = id;
			model.folders.put(id, folder);
		}
		return folder;
	}

	/**
	 * A shortcut's icon: a drawable of a package (iconType 0), or the stored bitmap (1); the
	 * default activity icon when neither can be read.
	 */
	private void loadShortcutIcon(Cursor c, ItemInfo2 info, int iconTypeIndex,
			int iconPackageIndex, int iconResourceIndex, int iconIndex) {
		final PackageManager pm = context.getPackageManager();
		Bitmap icon = null;
		if (!c.isNull(iconTypeIndex) && c.getInt(iconTypeIndex) == 0) {
			String packageName = c.getString(iconPackageIndex);
			String resourceName = c.getString(iconResourceIndex);
			if (packageName != null && resourceName != null) {
				info.iconResource = new Intent.ShortcutIconResource();
				info.iconResource.packageName = packageName;
				info.iconResource.resourceName = resourceName;
				try {
					Resources resources = pm.getResourcesForApplication(packageName);
					int id = resources.getIdentifier(resourceName, null, null);
					if (id != 0) {
						icon = model.iconCache.createIconBitmap(resources.getDrawable(id));
					}
				} catch (Exception e) {
					Log.w(TAG, "Could not load shortcut icon " + resourceName);
				}
			}
		} else if (!c.isNull(iconIndex)) {
			byte[] data = c.getBlob(iconIndex);
			icon = BitmapFactory.decodeByteArray(data, 0, data.length);
			info.iconBitmap = icon;
		}
		if (icon == null) {
			Drawable d = pm.getDefaultActivityIcon();
			icon = model.iconCache.createIconBitmap(d);
		}
		info.icon = new Task(icon);
	}

	/**
	 * Binds the loaded items: the current screen and the docks first, then the other screens by
	 * their order, in chunks; then the folders, the widgets one by one, and the end.
	 */
	private void bindWorkspace(final ModelCallbacks oldCallbacks) {
		final ArrayList<ItemInfo> items;
		final HashMap<Long, FolderInfo> folders;
		final ArrayList<LauncherAppWidgetInfo> appWidgets;
		synchronized (model.lock) {
			items = new ArrayList<ItemInfo>(model.workspaceItems);
			folders = new HashMap<Long, FolderInfo>(model.folders);
			appWidgets = new ArrayList<LauncherAppWidgetInfo>(model.appWidgets);
		}
		final int currentScreen = oldCallbacks.getLoaderState();
		for (ItemInfo item : items) {
			item.majorIndex = item.container == -100 && item.screen != currentScreen ? 1 : 0;
			item.minorIndex = item.screen;
		}
		Collections.sort(items, new ItemComparator(this));

		model.handler.post(new StartBindingTask(this, oldCallbacks));
		final int n = items.size();
		for (int i = 0; i < n; i += ITEMS_CHUNK) {
			model.handler.post(new CallbackTaskRange(this, oldCallbacks, items, i,
					Math.min(ITEMS_CHUNK, n - i)));
		}
		model.handler.post(new CallbackTaskMap(this, oldCallbacks, folders));
		model.handler.post(new WidgetBindingLogger(this));
		for (LauncherAppWidgetInfo widget : appWidgets) {
			model.handler.post(new ShortcutAddedTask(this, oldCallbacks, widget));
		}
		model.handler.post(new CallbackTaskFinish(this, oldCallbacks));
	}

	private void loadAndBindAllApps(ModelCallbacks cb) {
		if (!model.allAppsLoaded) {
			loadAllApps();
			synchronized (this) {
				if (stopped) {
					return;
				}
				model.allAppsLoaded = true;
			}
		}
		bindAllApps(cb);
	}

	/**
	 * Queries the MAIN/LAUNCHER activities and gives each its stored place in all apps; apps with
	 * no place yet are stored after the others, and places of apps that are gone are deleted.
	 */
	private void loadAllApps() {
		final PackageManager pm = context.getPackageManager();
		final ContentResolver cr = context.getContentResolver();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

		final HashMap<String, AppEntry> byComponent = new HashMap<String, AppEntry>();
		final ArrayList<AppEntry> entries = new ArrayList<AppEntry>();
		for (ResolveInfo info : apps) {
			if (stopped) {
				return;
			}
			AppEntry entry = new AppEntry(pm, info, model.iconCache, labelCache);
			byComponent.put(entry.componentName.flattenToString(), entry);
			entries.add(entry);
		}

		final ArrayList<AppEntry> placed = new ArrayList<AppEntry>();
		final ArrayList<Long> stale = new ArrayList<Long>();
		final Cursor c = cr.query(AllAppsContract.silentUri, null, null, null, null);
		try {
			final int idIndex = c.getColumnIndexOrThrow("_id");
			final int intentIndex = c.getColumnIndexOrThrow("intent");
			final int screenIndex = c.getColumnIndexOrThrow("screen");
			final int positionIndex = c.getColumnIndexOrThrow("position");
			final int cellXIndex = c.getColumnIndexOrThrow("cellX");
			final int cellYIndex = c.getColumnIndexOrThrow("cellY");
			while (c.moveToNext()) {
				AppEntry entry = byComponent.get(c.getString(intentIndex));
				if (entry == null || entry.id != -1) {
					stale.add(c.getLong(idIndex));
					continue;
				}
				entry.id = c.getLong(idIndex);
				entry.screen = c.getInt(screenIndex);
				entry.position = c.getInt(positionIndex);
				entry.cellX = c.getInt(cellXIndex);
				entry.cellY = c.getInt(cellYIndex);
				if (entry.cellX != -1) {
					placed.add(entry);
				}
			}
		} finally {
			c.close();
		}
		for (long id : stale) {
			cr.delete(AllAppsContract.getAllAppsUri(id, false), null, null);
		}

		synchronized (model.lock) {
			model.homeTaskRegistry.apps.clear();
			model.homeTaskRegistry.apps.addAll(placed);
			model.allAppsList.clear();
			// Stored apps first, so that new ones are placed after them.
			for (AppEntry entry : entries) {
				if (entry.id != -1) {
					model.allAppsList.add(entry);
				}
			}
			for (AppEntry entry : entries) {
				if (entry.id == -1) {
					model.allAppsList.add(entry);
				}
			}
			// The loader binds the whole list; these are no package change.
			model.allAppsList.added = new ArrayList<AppEntry>();
		}
	}

	/** Binds a copy of all apps, then has them sorted. */
	private void bindAllApps(final ModelCallbacks oldCallbacks) {
		final ArrayList<AppEntry> list;
		synchronized (model.lock) {
			list = new ArrayList<AppEntry>(model.allAppsList.data);
		}
		model.handler.post(new Runnable() {
			public void run() {
				final ModelCallbacks cb = getValidCallbacks(oldCallbacks);
				if (cb != null) {
					cb.onAppsAdded(list);
					cb.onAppsSorted();
				}
			}
		});
	}
}
