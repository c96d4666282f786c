/*
 * Drives the launcher model, ItemAnimator, against Robolectric's package manager and the providers
 * behind FavoritesContract and AllAppsContract, recording every callback in a Recorder. Each test
 * starts a load and then calls settle, which idles the main and worker loopers so broadcasts,
 * worker tasks and bind runnables run before the assertions. The tests cover a first load from the
 * default workspace, package add and remove broadcasts, a second model reading the stored rows
 * back, and callbacks replaced while a load is in flight.
 */
package com.jalvaza.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.model.WidgetItemInfo;
import com.jalvaza.launcher3d.tasks.DelayedTaskQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ItemAnimatorTest {
	private LauncherApplication app;
	/**
	 * JUnit makes a new test instance per test, so each test starts with an empty recorder.
	 */
	private final Recorder recorder = new Recorder();

	@Before
	public void setUp() throws Exception {
		app = (LauncherApplication) RuntimeEnvironment.getApplication();
		// Every test starts with a notes activity that answers launcher queries, so the app list
		// has a known entry to look for.
		install("com.example.notes");
	}

	@Test
	public void newDatabaseIsFilledFromDefaultWorkspaceAndBoundWithTheApps() {
		// The recorder becomes the model's callbacks. startLoad only queues work, so nothing
		// reaches the recorder until settle runs the loopers.
		ItemAnimator model = app.getItemAnimator(recorder);
		model.startLoad(true);
		settle(model);

		// Expected order: the workspace is cleared first, workspace binding completes before any
		// apps are added, and the sort ends the load's events. The 12 default items are both
		// stored as rows and bound.
		assertEquals("clearWorkspace", recorder.events.get(0));
		assertTrue(recorder.events.indexOf("onBindComplete") < recorder.events.indexOf("onAppsAdded"));
		assertEquals("onAppsSorted", recorder.events.get(recorder.events.size() - 1));
		assertEquals(12, count(FavoritesContract.silentUri));
		assertEquals(12, recorder.items.size());

		ItemInfo2 dialer = (ItemInfo2) find(recorder.items, "Phone");
		assertEquals(-101, dialer.container);
		assertEquals(10006, dialer.itemId);
		assertEquals(Intent.ACTION_DIAL, dialer.intent.getAction());
		assertEquals(10001, ((ItemInfo2) find(recorder.items, "All apps")).shortcutType);
		assertEquals(-100, find(recorder.items, "Settings").container);
		// Takes the last bound item whose itemType is 10002. If none is bound, weather stays null
		// and the next assertion fails with a NullPointerException.
		WidgetItemInfo weather = null;
		for (ItemInfo item : recorder.items) {
			if (item.itemType == 10002) {
				weather = (WidgetItemInfo) item;
			}
		}
		assertEquals(4, weather.spanX);
		assertEquals(2, weather.screen);

		assertTrue(components(recorder.apps).contains("com.example.notes/com.example.notes.MainActivity"));
		// Each bound app is expected to have exactly one row in the all-apps table.
		assertEquals(recorder.apps.size(), count(AllAppsContract.silentUri));

		// onComplete is not among the load's own events. The test expects it as the last event
		// only after the recorder's DelayedTaskQueue, handed out by getDelayedTaskQueue, is
		// ticked.
		recorder.queue.tick(0);
		assertEquals("onComplete", recorder.events.get(recorder.events.size() - 1));
	}

	@Test
	public void packageAddedAndRemovedReachTheCallbacks() throws Exception {
		ItemAnimator model = app.getItemAnimator(recorder);
		model.startLoad(true);
		settle(model);
		// Row count after the first load, the baseline for the +1 on install and the return to it
		// on removal.
		int stored = count(AllAppsContract.silentUri);

		// The package is registered with the package manager before the broadcast is sent, so it
		// is present when the model handles ACTION_PACKAGE_ADDED.
		install("com.example.chat");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
		settle(model);
		// Only the new activity is inserted, and the model's item list holds the entry passed to
		// onAppsInserted.
		assertEquals("[com.example.chat/com.example.chat.MainActivity]", components(recorder.inserted).toString());
		assertTrue(model.getItems().contains(recorder.inserted.get(0)));
		assertEquals(stored + 1, count(AllAppsContract.silentUri));

		// The package leaves the package manager before the removal broadcast. The model is then
		// expected to report a permanent removal, drop the item and its row, and end with
		// onModelReset.
		shadowOf(app.getPackageManager()).removePackage("com.example.chat");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
		settle(model);
		assertEquals("[com.example.chat/com.example.chat.MainActivity]", components(recorder.removed).toString());
		assertTrue(recorder.permanent);
		assertFalse(model.getItems().contains(recorder.removed.get(0)));
		assertEquals(stored, count(AllAppsContract.silentUri));
		assertEquals("onModelReset", recorder.events.get(recorder.events.size() - 1));
	}

	@Test
	public void secondStartReadsTheSameItemsBackFromTheDatabase() {
		ItemAnimator model = app.getItemAnimator(recorder);
		model.startLoad(true);
		settle(model);

		// Three database changes before reloading: a new shortcut on screen 1, Messages moved to
		// screen 3, and a shortcut for an app that is not installed.
		ItemInfo2 shortcut = new ItemInfo2();
		shortcut.title = "Notes";
		shortcut.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/notes"));
		ItemAnimator.addItemToDatabase(app, shortcut, -100L, 1, 80, 100, false);
		ItemAnimator.moveItemInDatabase(app, find(recorder.items, "Messages"), -100L, 3, 160, 0, 0);
		ItemInfo2 gone = new ItemInfo2();
		gone.itemType = 0;
		gone.title = "Gone";
		gone.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.example.gone", "com.example.gone.Main");
		ItemAnimator.addItemToDatabase(app, gone, -100L, 0, 0, 0, false);

		// The second model is built directly with its own AppIconCache and given callbacks through
		// initialize, so its load reads only what the first one stored.
		Recorder second = new Recorder();
		ItemAnimator secondModel = new ItemAnimator(app, new AppIconCache(app));
		secondModel.initialize(second);
		secondModel.startLoad(true);
		settle(secondModel);

		// Compared as sorted toString sets, so the bind order does not matter. "Gone" is not in
		// the expected set.
		TreeSet<String> expected = describe(recorder.items);
		expected.add(shortcut.toString());
		assertEquals(expected, describe(second.items));
		// 12 default rows plus the 2 added shortcuts make 14. The expected 13 means the load drops
		// the row of the uninstalled "Gone" app.
		assertEquals(13, count(FavoritesContract.silentUri));
		// Same component=id pairs, so the second load reuses the stored all-apps rows rather than
		// numbering them again.
		assertEquals(ids(recorder.apps), ids(second.apps));
	}

	@Test
	public void aReplacedLauncherGetsNothingOfALoadStartedForIt() {
		ItemAnimator model = app.getItemAnimator(recorder);
		model.startLoad(true);
		// Only the worker looper is idled, so the load's bind runnables stay pending on the main
		// looper. Replacing the callbacks before they run must leave both recorders without
		// events.
		shadowOf(model.worker.getLooper()).idle();
		Recorder newer = new Recorder();
		app.getItemAnimator(newer);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(recorder.events.isEmpty());
		assertTrue(newer.events.isEmpty());
		model.startLoad(true);
		settle(model);
		// A fresh load after the replacement binds all 12 default items to the newer recorder.
		assertEquals(12, newer.items.size());
	}

	/**
	 * The activity gets a MAIN/LAUNCHER filter so queries for launchable activities return it.
	 */
	private void install(String pkg) throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
		pm.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(component, filter);
	}

	/** Runs the broadcasts, the worker's tasks and the bind runnables until all are done. */
	private static void settle(ItemAnimator model) {
		// Two passes of main, worker, main. This lets work the worker posts back to the main
		// looper, and work that posts to the worker again, still run. A longer chain would be left
		// pending.
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(model.worker.getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The cursor is closed in finally even when getCount throws.
	 */
	private int count(Uri uri) {
		Cursor c = app.getContentResolver().query(uri, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/**
	 * String.valueOf turns a null title into "null" rather than throwing. A missing title fails
	 * the test with the whole list in the message.
	 */
	private static ItemInfo find(ArrayList<ItemInfo> items, String title) {
		for (ItemInfo item : items) {
			if (title.equals(String.valueOf(item.title))) {
				return item;
			}
		}
		throw new AssertionError("no item " + title + " in " + items);
	}

	/**
	 * A set of toString values, so comparisons ignore order, and equal descriptions collapse into
	 * one.
	 */
	private static TreeSet<String> describe(ArrayList<ItemInfo> items) {
		TreeSet<String> set = new TreeSet<String>();
		for (ItemInfo item : items) {
			set.add(item.toString());
		}
		return set;
	}

	private static TreeSet<String> components(ArrayList<AppEntry> apps) {
		TreeSet<String> set = new TreeSet<String>();
		for (AppEntry e : apps) {
			set.add(e.componentName.flattenToString());
		}
		return set;
	}

	/**
	 * Pairs each component with its stored id, so two loads can be checked for the same numbering.
	 */
	private static TreeSet<String> ids(ArrayList<AppEntry> apps) {
		TreeSet<String> set = new TreeSet<String>();
		for (AppEntry e : apps) {
			set.add(e.componentName.flattenToString() + "=" + e.id);
		}
		return set;
	}

	/** Records what the model binds. */
	static class Recorder implements ModelCallbacks {
		/**
		 * One entry per callback, in call order, for the order assertions.
		 */
		final ArrayList<String> events = new ArrayList<String>();
		final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		final ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
		final ArrayList<AppEntry> inserted = new ArrayList<AppEntry>();
		final ArrayList<AppEntry> removed = new ArrayList<AppEntry>();
		boolean permanent;
		final DelayedTaskQueue queue = new DelayedTaskQueue(true);

		/**
		 * Emptying items here keeps a reload from doubling the bound list.
		 */
		public void clearWorkspace() {
			events.add("clearWorkspace");
			items.clear();
		}

		/**
		 * Only the slice from start up to end is added, so items bound in several batches
		 * accumulate in order.
		 */
		public void onItemsBound(ArrayList<ItemInfo> list, int start, int end) {
			events.add("onItemsBound");
			items.addAll(list.subList(start, end));
		}

		public void onFoldersLoaded(HashMap<Long, FolderInfo> folders) {
			events.add("onFoldersLoaded");
		}

		public void onAppWidgetBound(LauncherAppWidgetInfo info) {
			events.add("onAppWidgetBound");
		}

		public void onBindComplete() {
			events.add("onBindComplete");
		}

		public void onAppsAdded(ArrayList<AppEntry> list) {
			events.add("onAppsAdded");
			apps.addAll(list);
		}

		public void onAppsSorted() {
			events.add("onAppsSorted");
		}

		public void onAppsInserted(ArrayList<AppEntry> list) {
			events.add("onAppsInserted");
			inserted.addAll(list);
		}

		public void onAppsChanged(ArrayList<AppEntry> list) {
			events.add("onAppsChanged");
		}

		public void onAppsRemoved(ArrayList<AppEntry> list, boolean permanent) {
			events.add("onAppsRemoved");
			removed.addAll(list);
			// Keeps the flag of the latest removal only.
			this.permanent = permanent;
		}

		public void onAppsUpdated(ArrayList<AppEntry> list) {
			events.add("onAppsUpdated");
		}

		public void onModelReset() {
			events.add("onModelReset");
		}

		/**
		 * Fixed answers: the model sees no pending bind, loader state 0 and no request to defer.
		 */
		public boolean hasPendingBind() {
			return false;
		}

		public int getLoaderState() {
			return 0;
		}

		public boolean deferLoad() {
			return false;
		}

		public DelayedTaskQueue getDelayedTaskQueue() {
			return queue;
		}

		public void onComplete() {
			events.add("onComplete");
		}
	}
}
