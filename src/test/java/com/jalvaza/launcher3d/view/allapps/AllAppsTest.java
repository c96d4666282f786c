/*
 * Tests the all-apps screen of a launched launcher, with three extra apps installed and a grid of
 * two columns by one row, so the apps spread over several pages. Setup stores the grid size,
 * installs the apps, launches, waits for the app list to load and taps the dock's All apps item.
 * The helpers tap, cell, waitUntil, openSidePanel and dragOut drive touches through
 * HomeScreenStart and let frames run. Relayouts and animations only advance when frames run, so
 * many steps settle or poll between touches.
 */
package com.jalvaza.launcher3d.view.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.sort.AppComparators;
import com.jalvaza.launcher3d.view.CellInfo;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Comparator;
import java.util.function.BooleanSupplier;

/** The all-apps screen, opened by a tap on the dock's All apps item, with two apps a page. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {
	private Launcher launcher;
	private AllAppsLayout allApps;

	@Before
	public void open() throws Exception {
		// Two columns by one row give two cells a page, so the three added apps alone already need
		// a second page.
		RuntimeEnvironment.getApplication().getSharedPreferences("launcher.settings.prefs", 0).edit()
				.putInt("allapps_cell_columns", 2).putInt("allapps_cell_rows", 1).commit();
		for (String app : new String[] { "Notes", "Atlas", "Maps" }) {
			HomeScreenStart.install("com.example." + app.toLowerCase(), app);
		}
		launcher = HomeScreenStart.launch();
		allApps = launcher.getLayoutManager().getAllAppsView();
		// The tests look apps up in appList and in the grid, so the tap waits until the list has
		// been loaded.
		waitUntil(() -> allApps.appList != null);
		tap(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "All apps"));
	}

	@Test
	public void allAppsOpenWithTheInstalledAppsWhereASwipeTurnsToTheNextPageWhoseAppsTakeTaps() throws Exception {
		assertTrue(launcher.getLayoutManager().isAllAppsVisible());
		AppGrid grid = allApps.getGrid();
		assertTrue(grid.getPageCount() > 1);
		float[] from = HomeScreenStart.pointOf(launcher, cell("Atlas"));
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, from);
		// The swipe has a small vertical drift; the page changes on the lift itself, before any
		// frame runs.
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { from[0] - 100, from[1] + 5 });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { from[0] - 200, from[1] + 10 });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, new float[] { from[0] - 200, from[1] + 10 });
		assertEquals(1, grid.getCurrentPage());
		// the cells move to the page in a relayout
		HomeScreenStart.settle(launcher);
		HomeScreenStart.settle(launcher);
		// After two settles every cell's hidden flag must equal cellY != 1, so a cell of the page
		// left behind that was still shown would fail the check.
		for (int i = 0; i < grid.getChildCount(); i++) {
			CellInfo cell = (CellInfo) grid.getChildAt(i).getLayoutParams();
			assertEquals(cell.cellY != 1, cell.hidden);
		}
		// Notes is on the second page
		tap(cell("Notes"));
		assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void theSidePanelsOrderButtonShowsTheSortMenuWhoseEachOptionOrdersTheAppsIsRememberedAndClosesIt() throws Exception {
		// The two arrays pair by index: tapping layout id options[i] must store sort policy
		// policies[i]. The ids run from 1004 down to 1001 and the policies from 4 down to 1.
		int[] options = { 1004, 1003, 1002, 1001 };
		int[] policies = { 4, 3, 2, 1 };
		for (int i = 0; i < options.length; i++) {
			// The panel is reopened on each pass, because each choice closes the menu, as checked
			// at the end of the loop.
			openSidePanel();
			tap(allApps.sortPanel.workspaceButton);
			GLView option = allApps.findViewByLayoutId(options[i]);
			GLView menu = (GLView) option.getParent();
			// The option is tapped only once the menu is shown and its animating flag has cleared.
			waitUntil(() -> menu.isVisible() && !((SegmentView) menu).animating);
			tap(option);
			// taps are refused while the relayout of the last sort runs
			waitUntil(() -> !allApps.animating);
			assertEquals(policies[i], LauncherPrefs.getSortPolicy(launcher));
			Comparator<AppEntry> order = AppComparators.getComparator(launcher);
			// Checking every adjacent pair with the comparator for the stored policy proves the
			// whole list is in order; with fewer than two apps the loop checks nothing.
			for (int j = 1; j < allApps.appList.size(); j++) {
				assertTrue(order.compare(allApps.appList.get(j - 1), allApps.appList.get(j)) <= 0);
			}
			waitUntil(() -> !menu.isVisible());
		}
	}

	@Test
	public void theHeadersSettingsButtonShowsTheGuideAndTheSidePanelWhoseAppsButtonHidesTappedAppsUntilBack()
			throws Exception {
		ShadowWindowManagerImpl windows = Shadow.extract(launcher.getWindowManager());
		// Counts windows holding the guide before the panel opens, so the test checks that exactly
		// one guide was added.
		int shown = guideWindows(windows);
		assertFalse(allApps.sortPanel.isVisible());
		openSidePanel();
		// counted by their guide, as the launcher's update dialog may open a window meanwhile
		assertEquals(shown + 1, guideWindows(windows));
		tap(allApps.sortPanel.appsButton);
		// The apps button switches the grid into HIDING_APPS, where a tap marks an app hidden
		// instead of starting it.
		assertEquals(AppsMode.HIDING_APPS, allApps.getGrid().getMode());
		CheckableCell atlas = cell("Atlas");
		tap(atlas);
		assertEquals(CheckStatus.STATUS_HIDDEN, atlas.getStatus());

		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		HomeScreenStart.settle(launcher);
		// Back only leaves the hiding mode, so the mode becomes null, the app stays hidden and all
		// apps stays open.
		assertNull(allApps.getGrid().getMode());
		assertEquals(CheckStatus.STATUS_HIDDEN, atlas.getStatus());
		assertTrue(launcher.getLayoutManager().isAllAppsVisible());
	}

	/**
	 * Counts only windows that contain the guidePages view, so other windows open at the same time
	 * are not counted.
	 */
	private static int guideWindows(ShadowWindowManagerImpl windows) {
		int count = 0;
		for (View window : windows.getViews()) {
			if (window.findViewById(R.id.guidePages) != null) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void anAppInstalledWhileTheAppsButtonHidesAppsIsHiddenByATapToo() throws Exception {
		openSidePanel();
		tap(allApps.sortPanel.appsButton);
		assertEquals(AppsMode.HIDING_APPS, allApps.getGrid().getMode());
		HomeScreenStart.install("com.example.abacus", "Abacus");
		// Installing registers the package with the package manager; the broadcast is what tells
		// the launcher to add it while the mode is on.
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.abacus")));
		// the cells move to their places in a relayout
		HomeScreenStart.settle(launcher);
		HomeScreenStart.settle(launcher);

		// cell throws if the new app got no cell, so this line also checks that the app was added
		// to the grid.
		CheckableCell abacus = cell("Abacus");
		tap(abacus);
		assertEquals(CheckStatus.STATUS_HIDDEN, abacus.getStatus());
	}

	@Test
	public void inUninstallModeATapOnTheCornerIconOfAMarkedAppUninstallsIt() throws Exception {
		// setMode is run on the GL thread through onGlThread, not on the test thread.
		HomeScreenStart.onGlThread(launcher, () -> allApps.getGrid().setMode(AppsMode.DELETE_APPS));
		CheckableCell atlas = cell("Atlas");
		// In delete mode the first tap checks the app and the second marks it for deletion.
		tap(atlas);
		assertEquals(CheckStatus.STATUS_CHECKED, atlas.getStatus());
		tap(atlas);
		assertEquals(CheckStatus.STATUS_DELETE, atlas.getStatus());

		// The last child of the cell is its corner icon; tapping it starts ACTION_DELETE for the
		// app's package.
		tap(atlas.getChildAt(atlas.getChildCount() - 1));
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, started.getAction());
		assertEquals("package:com.example.atlas", started.getDataString());
	}

	@Test
	public void aSlideFromTheHomeButtonReleasedOverAnAppLaunchesIt() throws Exception {
		float[] home = HomeScreenStart.pointOf(launcher, allApps.getHeader().homeButton.homeIcon);
		float[] atlas = HomeScreenStart.pointOf(launcher, cell("Atlas"));
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, home);
		// sideways off the button the circle starts, then it is drawn up over the app
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { home[0] - 60, home[1] });
		// The finger first moves sideways along the button's row to the app's x, then down onto
		// the app.
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { atlas[0], home[1] });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, atlas);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, atlas);
		HomeScreenStart.settle(launcher);
		assertEquals("com.example.atlas", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void anAppHeldAndDrawnOverTheHomeButtonOntoThePageStandsUnderTheFingerAndStaysInAllAppsWhereTapsStartIt()
			throws Exception {
		// Taken before the drag and compared after reopening, so dragging an app onto the page
		// leaves its cell in the grid.
		int cells = allApps.getGrid().getChildCount();
		dragOut("Atlas", new float[] { 240, 400 });
		HomeScreenStart.press(launcher, new float[] { 240, 400 }, 0);
		assertEquals("com.example.atlas", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
		tap(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "All apps"));
		assertEquals(cells, allApps.getGrid().getChildCount());
		tap(cell("Atlas"));
		assertEquals("com.example.atlas", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void aSecondAndAThirdAppDrawnOverTheHomeButtonEachCloseAllAppsAndStandUnderTheFinger() throws Exception {
		dragOut("Atlas", new float[] { 140, 300 });
		tap(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "All apps"));
		dragOut("Maps", new float[] { 340, 300 });
		tap(HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "All apps"));
		// Notes is on the second page
		float[] from = HomeScreenStart.pointOf(launcher, cell("Maps"));
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, from);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { from[0] - 200, from[1] });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, new float[] { from[0] - 200, from[1] });
		// the cells move to the page in a relayout
		HomeScreenStart.settle(launcher);
		HomeScreenStart.settle(launcher);
		dragOut("Notes", new float[] { 240, 500 });
	}

	/** Holds the app, rests it on the home button until all apps closes, and lets it go on the page at the point. */
	private void dragOut(String title, float[] to) throws Exception {
		float[] from = HomeScreenStart.pointOf(launcher, cell(title));
		HomeScreenStart.hold(launcher, from);
		// Resting on the home icon closes all apps; waitUntil fails the test if it has not closed
		// after its 20 settles.
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE,
				HomeScreenStart.pointOf(launcher, allApps.getHeader().homeButton.homeIcon));
		waitUntil(() -> !launcher.getLayoutManager().isAllAppsVisible());
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, to);
		HomeScreenStart.settle(launcher);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, to);
		HomeScreenStart.settle(launcher);
		// The dropped item is found on the workspace by title and must stand within 2 px of the
		// lift point.
		float[] now = HomeScreenStart.pointOf(launcher, HomeScreenStart.find(launcher.getWorkspace(), title));
		assertEquals(to[0], now[0], 2);
		assertEquals(to[1], now[1], 2);
	}

	@Test
	public void theHomeButtonClosesAllApps() throws Exception {
		// The header starts at its place, with a translation of 0.
		assertEquals(0f, allApps.getHeader().getTranslateY(), 0.001f);
		tap(allApps.getHeader().homeButton.homeIcon);
		// the screen slides away: its header ends one unit below its place
		waitUntil(() -> allApps.getHeader().getTranslateY() == -1f);
	}

	private void tap(GLView view) throws Exception {
		// A press held for 0 ms is a plain tap; no frames run after it, so callers settle or wait
		// themselves.
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, view), 0);
	}

	/** The header's settings button opens the side panel. */
	private void openSidePanel() throws Exception {
		tap(allApps.getHeader().settingsButton);
		waitUntil(() -> allApps.sortPanel.isVisible());
	}

	private CheckableCell cell(String title) {
		AppGrid grid = allApps.getGrid();
		for (int i = 0; i < grid.getChildCount(); i++) {
			AppEntry app = (AppEntry) grid.getChildAt(i).getItemData();
			// The title goes through String.valueOf, so an app without a title matches "null"; the
			// first match is returned.
			if (title.equals(String.valueOf(app.title))) {
				return (CheckableCell) grid.getChildAt(i);
			}
		}
		throw new AssertionError(title + " is not in all apps");
	}

	/** Lets frames run until the condition holds, for at most a few seconds. */
	private void waitUntil(BooleanSupplier condition) throws Exception {
		// At most 20 settles; the assertion after the loop makes a timeout fail the test instead
		// of returning quietly.
		for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
			HomeScreenStart.settle(launcher);
		}
		assertTrue(condition.getAsBoolean());
	}
}
