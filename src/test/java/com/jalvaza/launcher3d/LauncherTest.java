/*
 * Launches the launcher activity through HomeScreenStart under Robolectric and drives it with
 * taps, long presses, swipes, key events, broadcasts and activity results. It then checks started
 * intents, view positions, stored rows, dialogs and added windows. Before each launch, setup
 * registers PhoneDataProvider for the call log and sms and installs a notes app, so every test
 * gets a fresh launcher with both. Most steps end in HomeScreenStart.settle so posted work has run
 * before the assertions read state.
 */
package com.jalvaza.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.MyLauncherSettings;
import com.jalvaza.launcher3d.view.TextLabel;
import com.jalvaza.stubs.HomeScreenStart;
import com.jalvaza.store.context.MainTheme;
import com.jalvaza.stubs.PhoneDataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The jobs that run from the Launcher's start, each through the program's own path. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private Launcher launcher;

	@Before
	public void start() throws Exception {
		// The providers are in place before launch, so the badge counts read at start come from
		// PhoneDataProvider.
		Robolectric.setupContentProvider(PhoneDataProvider.class, "call_log");
		Robolectric.setupContentProvider(PhoneDataProvider.class, "sms");
		HomeScreenStart.install("com.example.notes", "Notes");
		launcher = HomeScreenStart.launch();
	}

	@Test
	public void tappingAnIconStartsItsApp() throws Exception {
		tap(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "Contacts"));

		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("content://com.android.contacts/contacts", started.getDataString());
	}

	@Test
	public void theDocksAllAppsItemOpensAllAppsAndBackClosesThem() throws Exception {
		// The notes icon is looked up before opening. Its translateY, 0 when open and -6 after
		// back, shows whether the all-apps view moved in or out.
		GLView notes = HomeScreenStart.find(launcher.getLayoutManager().getAllAppsView(), "Notes");
		tap(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "All apps"));
		assertEquals(0f, notes.getTranslateY(), 1e-3f);

		key(KeyEvent.KEYCODE_BACK);
		assertEquals(-6f, notes.getTranslateY(), 1e-3f);
	}

	@Test
	public void menuKeyShowsTheMenuTip() throws Exception {
		key(KeyEvent.KEYCODE_MENU);
		// The preference defaults to true, so reading false shows that the menu key wrote the
		// flag.
		assertFalse(launcher.getSharedPreferences("firstrun_preferences", 0).getBoolean("menu_first_pressed", true));
	}

	@Test
	public void longPressOnAPageEntersPreviewMode() throws Exception {
		GLView page = launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentPage());
		// A press held for the long-press timeout counts as a long press. A non-null folder
		// overlay is the sign of preview mode.
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, page), ViewConfiguration.getLongPressTimeout());
		assertTrue(launcher.getLayoutManager().getFolderOverlay() != null);
	}

	@Test
	public void afterBackMenuAllAppsAndTheContactSlotsALongPressEntersPreviewAndBackAfterAPageTurnBringsTheDefaultPage() throws Exception {
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_MENU);
		tap(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "All apps"));
		key(KeyEvent.KEYCODE_BACK);
		// a swipe up on the dock opens its contact slots
		float[] dock = HomeScreenStart.pointOf(launcher, launcher.getLayoutManager().getHotseat().getPageGroup().getCurrentFace());
		// Four moves of 30 pixels each, then a release 120 pixels above the start. Settling after
		// every move lets the dock see the drag step by step.
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, dock);
		for (int i = 1; i <= 4; i++) {
			HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { dock[0], dock[1] - 30 * i });
			HomeScreenStart.settle(launcher);
		}
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, new float[] { dock[0], dock[1] - 120 });
		HomeScreenStart.settle(launcher);
		assertTrue(launcher.getLayoutManager().getHotseat().isMenuOpen());
		key(KeyEvent.KEYCODE_BACK);

		GLView page = launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentPage());
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, page), ViewConfiguration.getLongPressTimeout());
		assertTrue(launcher.getLayoutManager().getFolderOverlay() != null);

		// Back leaves preview, the swipe moves off the start page, and the final back is expected
		// to return to page 1.
		key(KeyEvent.KEYCODE_BACK);
		HomeScreenStart.swipeLeft(launcher);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, launcher.getWorkspace().getCurrentPage());
	}

	@Test
	public void theNavigationTileAndTheSettingsThemesAndGuideButtonsEachTakeTheirOwnTap() throws Exception {
		HomeScreenStart.swipeLeft(launcher);
		HomeScreenStart.swipeLeft(launcher);
		// After two left swipes, workspace child 2 holds the tile layout. Its child 1 is the
		// navigation tile, whose tap starts an activity with the APK MIME type.
		DragObject tiles = (DragObject) launcher.getWorkspace().getChildAt(2);
		tap(tiles.getCellLayout().getChildAt(1));
		assertEquals("application/vnd.android.package-archive", shadowOf(launcher).getNextStartedActivity().getType());

		HomeScreenStart.swipeLeft(launcher);
		tap(HomeScreenStart.find(launcher.getWorkspace(), "Settings"));
		assertEquals(MyLauncherSettings.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		tap(HomeScreenStart.find(launcher.getWorkspace(), "Themes"));
		assertEquals(MainTheme.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		// Guides are counted before and after, so windows already shown do not affect the check.
		int guides = guides().size();
		tap(HomeScreenStart.find(launcher.getWorkspace(), "Guide"));
		List<View> shown = guides();
		assertEquals(guides + 1, shown.size());

		// the guide's window takes its taps on the thread that showed it, where the launcher runs clicks
		final View guide = shown.get(guides);
		// Clicks in the guide run on the render engine's handler thread, the one that showed it.
		// The pager goes to item 3 before close is clicked.
		launcher.getRenderEngine().getHandler().post(() -> {
			((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(3);
			guide.findViewById(R.id.close).performClick();
		});
		HomeScreenStart.settle(launcher);
		assertEquals(guides, guides().size());
		// After the guide closes, the launcher is expected to describe itself as the home screen
		// again.
		assertTrue(HomeScreenStart.describe(launcher).startsWith("Home screen"));
	}

	@Test
	public void theThemeExtraAppliesTheTheme() throws Exception {
		HomeScreenStart.install("com.example.theme.blue", "Blue");
		// The theme extra names an installed package, and after settling it is the active theme
		// package.
		launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).putExtra("theme", "com.example.theme.blue"));
		HomeScreenStart.settle(launcher);
		assertEquals("com.example.theme.blue", ThemeResources.getThemePackageName());
	}

	@Test
	public void installedAndRemovedPackagesUpdateAllApps() throws Exception {
		// the install is bound while a frame holds the surface, and the app joins all apps after it
		final GLView allApps = launcher.getLayoutManager().getAllAppsView();
		// The latch makes the install wait until the frame thread holds the surface lock. That
		// thread keeps the lock for one second and records whether Chat is already in all apps.
		final CountDownLatch held = new CountDownLatch(1);
		final boolean[] joinedInFrame = new boolean[1];
		Thread frame = new Thread(() -> {
			launcher.getSurfaceView().lock();
			held.countDown();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			joinedInFrame[0] = HomeScreenStart.titles(allApps).contains("Chat");
			launcher.getSurfaceView().unlock();
		});
		frame.start();
		held.await();
		HomeScreenStart.install("com.example.chat", "Chat");
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
		// The loopers are idled by hand, main then the model's worker then main, while the frame
		// thread still holds the surface, so the bind happens during the frame.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(((LauncherApplication) launcher.getApplication()).getModel().worker.getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
		frame.join();
		HomeScreenStart.settle(launcher);
		// Chat must be absent while the frame holds the surface and present once it is released
		// and settled.
		assertFalse(joinedInFrame[0]);
		assertTrue(HomeScreenStart.titles(allApps).contains("Chat"));

		shadowOf(launcher.getPackageManager()).removePackage("com.example.chat");
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
		HomeScreenStart.settle(launcher);
		assertFalse(HomeScreenStart.titles(launcher.getLayoutManager().getAllAppsView()).contains("Chat"));
	}

	@Test
	public void aPickedAppWidgetIsPlacedOnTheCurrentPage() throws Exception {
		// pickAppWidget starts the pick activity, which pickWidget answers. The new widget is
		// expected as "tile 4" on the current page.
		launcher.pickAppWidget();
		pickWidget("com.example.clock");

		GLView page = launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentPage());
		assertTrue(HomeScreenStart.titles(page).contains("tile 4"));
	}

	@Test
	public void theWidgetsThatReplaceTheWeatherAndNavigationTilesLeaveNoTileRowsForTheNextStart() throws Exception {
		HomeScreenStart.swipeLeft(launcher);
		HomeScreenStart.swipeLeft(launcher);
		GLView tiles = ((DragObject) launcher.getWorkspace().getChildAt(2)).getCellLayout();
		GLView weather = tiles.getChildAt(0);
		GLView navigation = tiles.getChildAt(1);
		HomeScreenStart.install("com.moji.mjweather", "Weather");
		HomeScreenStart.install("com.jalvaza.navigate", "Navigation");
		tap(weather);
		pickWidget("com.moji.mjweather");
		tap(navigation);
		pickWidget("com.jalvaza.navigate");

		// Reads page 2 rows of types 4, 10002 and 10003, ordered by type. Two rows of type 4 and
		// none of the others means the two picked widgets are stored and no tile rows remain.
		Cursor rows = launcher.getContentResolver().query(FavoritesContract.silentUri, null,
				"screen=2 AND itemType IN (4, 10002, 10003)", null, "itemType");
		List<Integer> types = new ArrayList<Integer>();
		while (rows.moveToNext()) {
			types.add(rows.getInt(rows.getColumnIndexOrThrow("itemType")));
		}
		rows.close();
		assertEquals(Arrays.asList(4, 4), types);
	}

	@Test
	public void aMissedCallAndAnUnreadMessageShowTheirBadges() throws Exception {
		// One new missed call and one unread inbox message are inserted after launch, so each
		// badge is expected to read "1".
		ContentValues call = new ContentValues();
		call.put("type", CallLog.Calls.MISSED_TYPE);
		call.put("new", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		ContentValues sms = new ContentValues();
		sms.put("read", 0);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		HomeScreenStart.settle(launcher);

		assertEquals("1", badge(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "Phone")));
		assertEquals("1", badge(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "Messages")));
	}

	@Test
	public void tappingTheShortcutOfAnAppTheServerDoesNotKnowEndsItsCardOnNetworkNotAvailable() throws Exception {
		// a stored shortcut of an app that is not installed and of which the server has no details
		GLWorkspace workspace = launcher.getWorkspace();
		int screen = workspace.getCurrentPage();
		ItemInfo2 shortcut = new ItemInfo2();
		shortcut.title = "Ghost";
		shortcut.intent = new Intent("com.jalvaza.launcher3.ACTION_SHORTCUT").setPackage("com.example.ghost");
		shortcut.setIcon(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
		HomeScreenStart.onGlThread(launcher, () -> {
			ItemAnimator.addItemToDatabase(launcher, shortcut, -100L, screen,
					MeasureSpecs.toFixedPoint(workspace.getPageWidth() * 0.5f),
					MeasureSpecs.toFixedPoint(workspace.getPageHeight() * 0.4f), false);
			workspace.addInScreen(launcher.createShortcutView(shortcut), screen);
		});
		tap(HomeScreenStart.find(workspace.getChildAt(screen), "Ghost"));

		// the card shows once the task queue has run the download, among the start's update dialogs
		View progress = null;
		// Up to 20 settles, scanning every shown dialog for the download progress bar, since other
		// dialogs may be up. The scan stops once the bar is found and GONE. If it is never found,
		// progress stays null and the check below throws.
		for (int i = 0; i < 20 && (progress == null || progress.getVisibility() != View.GONE); i++) {
			HomeScreenStart.settle(launcher);
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				if (shown.findViewById(R.id.app_download_dialog_progress_bar) != null) {
					progress = shown.findViewById(R.id.app_download_dialog_progress_bar);
				}
			}
		}
		assertEquals(View.GONE, progress.getVisibility());
		// When the progress bar is gone, the description in the same dialog shows the
		// network-unavailable string.
		TextView description = (TextView) progress.getRootView().findViewById(R.id.app_download_dialog_description);
		assertEquals(View.VISIBLE, description.getVisibility());
		assertEquals(launcher.getString(R.string.str_network_unavailble), description.getText().toString());
	}

	/** Answers the launcher's widget pick with a new widget of the package's provider. */
	private void pickWidget(String pkg) throws Exception {
		// Declares a 100 by 100 provider in the given package and adds it to the installed
		// providers before the pick is answered.
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName(pkg, pkg + ".Widget");
		provider.minWidth = 100;
		provider.minHeight = 100;
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(launcher));
		widgets.addInstalledProvider(provider);

		Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
		// The widget id comes from the launcher's own pick intent (-1 if missing). It is bound to
		// the provider and sent back with RESULT_OK, as a completed pick would be.
		int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		widgets.bindAppWidgetId(id, provider.provider);
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		HomeScreenStart.settle(launcher);
	}

	private void tap(GLView view) throws Exception {
		// A press of duration 0 stays below the long-press timeout, so it counts as a tap.
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, view), 0);
	}

	/** The guide windows the launcher shows. */
	private List<View> guides() {
		List<View> guides = new ArrayList<View>();
		// Keeps only the windows that contain a guide pager, out of all views added to the window
		// manager.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(launcher.getWindowManager())).getViews()) {
			if (view.findViewById(R.id.guidePages) != null) {
				guides.add(view);
			}
		}
		return guides;
	}

	private void key(int code) throws Exception {
		// Down then up, so handlers that act on either edge both see the key, then settle.
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		HomeScreenStart.settle(launcher);
	}

	private static String badge(GLView cell) {
		for (int i = 0; i < cell.getChildCount(); i++) {
			GLView child = cell.getChildAt(i);
			// Matches the first direct child whose class is named CountBadge and returns the label
			// of its first child. The method returns null when there is no badge, so the equality
			// checks fail.
			if (child.getClass().getSimpleName().equals("CountBadge")) {
				return ((TextLabel) child.getChildAt(0)).getLabel();
			}
		}
		return null;
	}
}
