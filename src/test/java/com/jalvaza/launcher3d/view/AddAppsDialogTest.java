/*
 * Installs two apps and starts the launcher, then opens the add-apps dialog through the preview a
 * long press starts. It ticks both apps in the dialog and confirms. The apps must then appear on
 * the page shown, and the dialog's grid must be emptied. All input goes through HomeScreenStart's
 * touch helpers at on-screen points, so views must be visible where they are tapped.
 */
package com.jalvaza.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewConfiguration;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The add-apps dialog as the preview's add tab opens it: tapped cells are ticked, OK puts them on the page. */
@RunWith(RobolectricTestRunner.class)
public class AddAppsDialogTest {

	@Test
	public void theAppsTappedInTheDialogLandOnThePageShown() throws Exception {
		HomeScreenStart.install("com.example.notes", "Notes");
		HomeScreenStart.install("com.example.maps", "Maps");
		Launcher launcher = HomeScreenStart.launch();
		GLWorkspace workspace = launcher.getWorkspace();
		// The dialog is taken from the layout manager before it is opened; the assertions below
		// read the same instance's grid and selection.
		AddAppsDialog dialog = launcher.getLayoutManager().getWidgetPanel();
		// a long press on the page enters preview; its add tab holds the add-apps card
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, workspace.getChildAt(0)),
				ViewConfiguration.getLongPressTimeout());
		GLView overlay = launcher.getLayoutManager().getFolderOverlay();
		// The two overlay taps must bring up the dialog's grid; the count check below fails if
		// they did not.
		tap(launcher, overlay.findViewByLayoutId(1002));
		tap(launcher, overlay.findViewByLayoutId(3001));
		// At least two cells, because the grid may list other apps besides the two installed here.
		assertTrue(dialog.appGrid.getChildCount() >= 2);

		tap(launcher, HomeScreenStart.find(dialog.appGrid, "Notes"));
		tap(launcher, HomeScreenStart.find(dialog.appGrid, "Maps"));
		// Each tap ticks one cell, so two distinct taps give two selected apps.
		assertEquals(2, dialog.selectedApps.size());
		tap(launcher, dialog.findViewByLayoutId(1));

		// The page is read after OK, at whatever page is current, since the apps land on the page
		// shown.
		GLView page = workspace.getChildAt(workspace.getCurrentPage());
		assertNotNull(HomeScreenStart.find(page, "Notes"));
		assertNotNull(HomeScreenStart.find(page, "Maps"));
		// Confirming also clears the grid, so it holds no cells afterwards.
		assertEquals(0, dialog.appGrid.getChildCount());
	}

	/**
	 * A tap is a press held for 0 ms at the view's on-screen centre, short enough that no long
	 * press fires.
	 */
	private static void tap(Launcher launcher, GLView view) throws Exception {
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, view), 0);
	}
}
