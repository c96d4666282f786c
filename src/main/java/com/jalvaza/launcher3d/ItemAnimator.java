package com.jalvaza.launcher3d;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.jalvaza.gl.GLHost;
import com.jalvaza.gl.view.ViewEventHandler;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.HomeTaskRegistry;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.view.ItemProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher's model: the items of the home screen and the apps of all apps, loaded from the
 * database and the package manager by its loader and bound to the launcher through
 * ModelCallbacks; it applies the package broadcasts to all apps. Its static methods write the
 * items to the database.
 */
public class ItemAnimator extends BroadcastReceiver implements ItemProvider {
	static final String TAG = "Launcher.Model";

	final LauncherApplication app;
	final Object lock = new Object();
	/**
	 * Runs the bind runnables on the main thread. Once a launcher is set, they run under its
	 * surface's lock, as touches do, so the render thread's layout never runs in a bind's midst.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/** Runs the loader and the package changes, one after the other. */
	final Handler worker;
	AllAppsList allAppsList;
	final AppIconCache iconCache;
	WeakReference<ModelCallbacks> callbacks;
	private CallbackResolver loaderTask;

	boolean workspaceLoaded;
	boolean allAppsLoaded;
	/** Items of the desktop, the dock and the dock menu (folder items are in their folders). */
	final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
	final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<LauncherAppWidgetInfo>();
	final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
	final HomeTaskRegistry homeTaskRegistry = new HomeTaskRegistry();

	ItemAnimator(LauncherApplication app, AppIconCache iconCache) {
		this.app = app;
		this.iconCache = iconCache;
		this.allAppsList = new AllAppsList(app, iconCache);
		HandlerThread thread = new HandlerThread("launcher-loader");
		thread.start();
		worker = new Handler(thread.getLooper());
	}

	/** Sets the launcher to bind to. */
	void initialize(ModelCallbacks cb) {
		synchronized (lock) {
			callbacks = new WeakReference<ModelCallbacks>(cb);
			if (cb instanceof GLHost) {
				handler = new ViewEventHandler(((GLHost) cb).getSurfaceView(), Looper.getMainLooper());
			}
		}
	}

	/**
	 * Starts the loader (stopping one that runs): it loads what is not loaded yet and binds the
	 * home screen and all apps to the callbacks.
	 */
	public void startLoad(boolean isLaunching) {
		synchronized (lock) {
			if (callbacks != null && callbacks.get() != null) {
				isLaunching = isLaunching || stopLoader();
				loaderTask = new CallbackResolver(app, this, isLaunching);
				worker.post(loaderTask);
			}
		}
	}

	/** Stops a running loader; returns whether it was loading for a launch. */
	private boolean stopLoader() {
		CallbackResolver oldTask = loaderTask;
		if (oldTask != null) {
			loaderTask = null;
			return oldTask.stopLocked();
		}
		return false;
	}

	void loaderFinished(CallbackResolver task) {
		synchronized (lock) {
			if (loaderTask == task) {
				loaderTask = null;
			}
		}
	}

	/**
	 * Forgets what was loaded, so that the next load reads the database and the packages again.
	 */
	public void reload() {
		synchronized (lock) {
			stopLoader();
			workspaceLoaded = false;
			allAppsLoaded = false;
		}
	}

	/** Starts the loader, or stops it. */
	public void setRunning(boolean running) {
		if (running) {
			startLoad(true);
		} else {
			synchronized (lock) {
				stopLoader();
			}
		}
	}

	/**
	 * A package was added, removed or changed: the change is applied to all apps on the worker
	 * thread and then told to the callbacks.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		final Uri data = intent.getData();
		final String packageName = data == null ? null : data.getSchemeSpecificPart();
		if (packageName == null || packageName.length() == 0) {
			return;
		}
		final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		int op = 0;
		if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
			op = 2;
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			if (!replacing) {
				op = 3;
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			op = replacing ? 2 : 1;
		}
		if (op != 0) {
			worker.post(new PackageChangeTask(this, op, new String[] { packageName }));
		}
	}

	/** All apps. */
	@Override
	public ArrayList<AppEntry> getItems() {
		return allAppsList.data;
	}

	public HomeTaskRegistry getHomeTaskRegistry() {
		return homeTaskRegistry;
	}

	/** The all-apps slots (cellX + cellY * columns) of the apps with a stored place. */
	public ArrayList<Integer> getUsedSlots() {
		ArrayList<Integer> slots = new ArrayList<Integer>();
		for (AppEntry e : homeTaskRegistry.apps) {
			slots.add(e.cellX + e.cellY * getCellCountX());
		}
		return slots;
	}

	/** The apps with a stored place in all apps. */
	public static ArrayList<AppEntry> getPendingItems() {
		return LauncherApplication.getInstance().getModel().homeTaskRegistry.apps;
	}

	/**
	 * Drops the stored places of the apps (a new sort order was chosen): each goes back to the
	 * place its sort order gives.
	 */
	public static void applyPendingItems(Context context) {
		for (AppEntry e : getPendingItems()) {
			e.cellX = -1;
			e.cellY = -1;
			updateItemInDatabase(context, e);
		}
	}

	/** Columns of the home-screen grid. */
	public static int getCellCountX() {
		return 4;
	}

	/** Rows of the home-screen grid. */
	public static int getCellCountY() {
		return 5;
	}

	/**
	 * Stores a new item at the given place and sets its id (for a folder also the container id
	 * of its items).
	 */
	public static void addItemToDatabase(Context context, ItemInfo item, long container,
			int screen, int cellX, int cellY, boolean notify) {
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		ContentValues values = new ContentValues();
		item.onAddToDatabase(values);
		Uri result = context.getContentResolver().insert(
				notify ? FavoritesContract.notifyUri : FavoritesContract.silentUri, values);
		if (result != null) {
			item.id = Long.parseLong(result.getPathSegments().get(1));
			if (item instanceof FolderInfo) {
				((FolderInfo) item).containerId = item.id;
			}
		}
	}

	/** Stores an app of all apps with its place, and sets its id. */
	static void addAppToDatabase(Context context, AppEntry app) {
		Uri result = context.getContentResolver().insert(AllAppsContract.silentUri, appValues(app));
		if (result != null) {
			app.id = Long.parseLong(result.getPathSegments().get(1));
		}
	}

	private static ContentValues appValues(AppEntry app) {
		ContentValues values = new ContentValues();
		values.put("intent", app.componentName.flattenToString());
		values.put("screen", app.screen);
		values.put("position", app.position);
		values.put("cellX", app.cellX);
		values.put("cellY", app.cellY);
		return values;
	}

	/** Moves a stored item to another place. */
	public static void moveItemInDatabase(Context context, ItemInfo item, long container,
			int screen, int cellX, int cellY, int cellZ) {
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		item.cellZ = cellZ;
		ContentValues values = new ContentValues();
		values.put("container", container);
		values.put("screen", screen);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("cellZ", cellZ);
		context.getContentResolver().update(FavoritesContract.getFavoritesUri(item.id, false),
				values, null, null);
	}

	/** Writes all fields of a stored item. */
	public static void updateItemInDatabase(Context context, ItemInfo item) {
		ContentResolver cr = context.getContentResolver();
		if (item instanceof AppEntry) {
			cr.update(AllAppsContract.getAllAppsUri(item.id, false), appValues((AppEntry) item),
					null, null);
			return;
		}
		ContentValues values = new ContentValues();
		item.onAddToDatabase(values);
		cr.update(FavoritesContract.getFavoritesUri(item.id, false), values, null, null);
	}

	/** Deletes a stored item (an app of all apps from the allapps table). */
	public static void deleteItemFromDatabase(Context context, ItemInfo item) {
		Uri uri = item instanceof AppEntry ? AllAppsContract.getAllAppsUri(item.id, false)
				: FavoritesContract.getFavoritesUri(item.id, false);
		context.getContentResolver().delete(uri, null, null);
	}

	/** Deletes the stored items of a folder. */
	public static void removeFolderContents(Context context, FolderInfo folder, boolean notify) {
		context.getContentResolver().delete(
				notify ? FavoritesContract.notifyUri : FavoritesContract.silentUri,
				"container=?", new String[] { String.valueOf(folder.id) });
	}
}
