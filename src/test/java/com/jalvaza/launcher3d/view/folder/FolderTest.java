/*
 * In @Before, a folder named Tools holding two installed apps is built through the UI: a long
 * press enters preview, the add tab's folder card asks for a name, the add-apps dialog takes two
 * apps, and back leaves the preview. Each test then acts on that folder with synthetic touches.
 * The tests open and close it, rename it, drag icons out, in, within it and across its pages, add
 * apps through its header button, and remove a package. Results are checked against the FolderInfo
 * model, view layout params and favorites provider rows. The helpers turn views into screen
 * points, run taps and drags, and answer the name dialog.
 */
package com.jalvaza.launcher3d.view.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.FavoritesContract;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.AddAppsDialog;
import com.jalvaza.launcher3d.view.CellInfo;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLDragLayer;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.ItemData;
import com.jalvaza.render.RenderPipeline;
import com.jalvaza.stubs.HomeScreenStart;

import engine.math.matrix.Matrix4f;
import engine.math.vector.Vector3;
import engine.scene.node.bounds.TransformNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A folder made on the home screen through the preview's add-folder card, then used. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
	private Launcher launcher;
	private GLDragLayer dragLayer;
	private Folder folder;
	private FolderInfo info;
	private ArrayList<AppEntry> apps;

	@Before
	public void createFolder() throws Exception {
		// Installed before launch so the launcher's item list has them; apps.get(0) and
		// apps.get(1) go into the folder, and apps.get(2) stays outside for the tests that add one
		// more.
		for (String app : new String[] { "Notes", "Maps", "Atlas" }) {
			HomeScreenStart.install("com.example." + app.toLowerCase(), app);
		}
		launcher = HomeScreenStart.launch();
		dragLayer = launcher.getLayoutManager().getDragLayer();
		apps = launcher.getTaskManager().getItems();
		GLWorkspace workspace = launcher.getWorkspace();
		// a long press on the page enters preview; the add tab's folder card asks for the name,
		// then for the apps in the add-apps dialog
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, workspace.getChildAt(0)),
				ViewConfiguration.getLongPressTimeout());
		GLView overlay = launcher.getLayoutManager().getFolderOverlay();
		tap(overlay.findViewByLayoutId(1002));
		name(overlay.findViewByLayoutId(3002), "Tools");
		AddAppsDialog dialog = launcher.getLayoutManager().getWidgetPanel();
		tap(HomeScreenStart.find(dialog, String.valueOf(apps.get(0).title)));
		tap(HomeScreenStart.find(dialog, String.valueOf(apps.get(1).title)));
		tap(dialog.findViewByLayoutId(1));
		// The folder is searched in the whole subtree of the page shown, not only among its direct
		// children.
		folder = find(workspace.getChildAt(workspace.getCurrentPage()));
		assertNotNull(folder);
		info = (FolderInfo) folder.getItemData();
		assertEquals("Tools", String.valueOf(info.title));
		// Exactly the two ticked apps make up its contents.
		assertEquals(2, info.contents.size());
		// back leaves the preview, so the folder stands whole on the page shown
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		HomeScreenStart.settle(launcher);
	}

	@Test
	public void aFolderOpensAndCloses() throws Exception {
		tap(folder);
		// While the folder is open the drag layer reports it as flying back, and the tests use
		// that flag as "open".
		assertTrue(dragLayer.isFlyingBack());
		assertSame(folder, dragLayer.getFlyBackView().getFolder());

		// a tap above the open folder closes it; one while the opening still runs is ignored, so
		// tap until it is done
		RenderPipeline screen = launcher.getRenderEngine().getRenderPipeline();
		// Taps land at the top centre, 7.5% down the screen; at most ten are sent, and the loop
		// stops as soon as the folder has closed.
		for (int i = 0; i < 10 && dragLayer.isFlyingBack(); i++) {
			HomeScreenStart.press(launcher, new float[] { screen.getWidth() * 0.5f, screen.getHeight() * 0.075f }, 0);
		}
		assertFalse(dragLayer.isFlyingBack());
	}

	@Test
	public void renamingKeepsANameOfEightCharactersAndRefusesALongerOne() throws Exception {
		tap(folder);
		FolderDock dock = dragLayer.getFlyBackView();

		// Nine characters, one over the limit: the toast appears and the title stays Tools.
		name(dock.titleView, "Werkzeug!");
		assertEquals(launcher.getString(2131427550), ShadowToast.getTextOfLatestToast());
		assertEquals("Tools", String.valueOf(info.title));

		// Exactly eight characters is accepted and becomes the title.
		name(dock.titleView, "Werkzeug");
		assertEquals("Werkzeug", String.valueOf(info.title));
	}

	@Test
	public void anIconDraggedOutOfTheOpenFolderLeavesItAndStandsOnThePageWhereItTakesATap() throws Exception {
		tap(folder);
		HomeScreenStart.settle(launcher);
		// The folder's child 1 holds the icons, so child 0 of it is the first icon.
		GLView icon = folder.getChildAt(1).getChildAt(0);
		String title = String.valueOf(((ItemInfo2) icon.getItemData()).title);
		RenderPipeline screen = launcher.getRenderEngine().getRenderPipeline();
		// on the left, outside the open folder
		float[] to = { screen.getWidth() * 0.15f, screen.getHeight() * 0.45f };
		drag(HomeScreenStart.pointOf(launcher, icon), to, 4);
		assertEquals(1, info.contents.size());
		ItemInfo2 placed = (ItemInfo2) icon.getItemData();
		// -100 is the same container value used when an item is put straight on a page, so the
		// icon now belongs to the workspace.
		assertEquals(-100L, placed.container);
		assertTrue(placed.cellX >= 0 && placed.cellY >= 0);
		GLWorkspace workspace = launcher.getWorkspace();
		GLView placedView = HomeScreenStart.find(workspace.getChildAt(workspace.getCurrentPage()), title);
		// Tapping it starts the app whose package is com.example. plus the lower-cased title, the
		// naming used when the apps were installed.
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, placedView), 0);
		assertEquals("com.example." + title.toLowerCase(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void anIconDraggedOntoTheFolderJoinsItAndLeavesThePage() throws Exception {
		GLWorkspace workspace = launcher.getWorkspace();
		int screen = workspace.getCurrentPage();
		DragObject page = (DragObject) workspace.getChildAt(screen);
		ItemInfo2 app = new ItemInfo2(apps.get(2));
		// One fixed-point y at 40% of the page height is shared by both items, so they stand in
		// the same row.
		int y = MeasureSpecs.toFixedPoint(workspace.getPageHeight() * 0.4f);
		// the folder stands mid-page, the app a little to its left
		HomeScreenStart.onGlThread(launcher, () -> {
			ItemData at = (ItemData) folder.getLayoutParams();
			at.x = MeasureSpecs.toFixedPoint(workspace.getPageWidth() * 0.5f);
			at.y = y;
			page.layoutChild(folder);
			// The app is stored first with container -100 and this screen, and then its view is
			// added, so the icon has a row before it is dragged.
			ItemAnimator.addItemToDatabase(launcher, app, -100L, screen,
					MeasureSpecs.toFixedPoint(workspace.getPageWidth() * 0.2f), y, false);
			workspace.addInScreen(launcher.createShortcutView(app), screen);
		});
		GLView icon = HomeScreenStart.find(page, String.valueOf(app.title));
		// A single step jumps the icon straight from its cell onto the folder.
		drag(HomeScreenStart.pointOf(launcher, icon), HomeScreenStart.pointOf(launcher, folder), 1);
		// Two apps plus the dropped one; the page no longer holds the icon.
		assertEquals(3, info.contents.size());
		assertFalse(page.containsItem(icon));
	}

	@Test
	public void theHeadersButtonOpensTheAddAppsDialogWhoseTickedAppJoinsTheFolder() throws Exception {
		tap(folder);
		AddAppsDialog dialog = launcher.getLayoutManager().getWidgetPanel();
		// The header button opens the same add-apps dialog, and ticking apps.get(2) and confirming
		// adds it as a third item.
		tap(dragLayer.getFlyBackView().themeButton);
		tap(HomeScreenStart.find(dialog, String.valueOf(apps.get(2).title)));
		tap(dialog.findViewByLayoutId(1));
		assertEquals(3, info.contents.size());
	}

	@Test
	public void bothAppsOfARemovedPackageLeaveTheFolderAndTheDatabase() throws Exception {
		HomeScreenStart.install("com.example.chat", "Chat");
		ComponentName second = new ComponentName("com.example.chat", "com.example.chat.Second");
		// A second launcher activity in the same package, labelled Chat Two, gives the package two
		// entries to pick.
		shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(second).nonLocalizedLabel = "Chat Two";
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(second, main);
		// The ADDED broadcast makes the launcher list both Chat apps; settle lets it finish before
		// the dialog is opened.
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
		HomeScreenStart.settle(launcher);
		tap(folder);
		AddAppsDialog dialog = launcher.getLayoutManager().getWidgetPanel();
		tap(dragLayer.getFlyBackView().themeButton);
		tap(HomeScreenStart.find(dialog, "Chat"));
		tap(HomeScreenStart.find(dialog, "Chat Two"));
		tap(dialog.findViewByLayoutId(1));
		// Two original apps plus the two Chat apps.
		assertEquals(4, info.contents.size());

		// the package's two apps stand side by side in the folder, and both go with it
		shadowOf(launcher.getPackageManager()).removePackage("com.example.chat");
		// The package is taken out of the package manager before the REMOVED broadcast, so the
		// broadcast matches what the package manager reports.
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
		HomeScreenStart.settle(launcher);
		assertEquals(2, info.contents.size());
		// Counting rows by container id checks the database as well as the model: only the two
		// original apps remain.
		Cursor rows = launcher.getContentResolver().query(FavoritesContract.silentUri, null,
				"container=" + info.id, null, null);
		assertEquals(2, rows.getCount());
		rows.close();
	}

	@Test
	public void anIconDraggedOverTheNextCellTakesItsPlaceAndTheNewOrderIsStored() throws Exception {
		tap(folder);
		GLView first = folder.getChildAt(1).getChildAt(0);
		GLView second = folder.getChildAt(1).getChildAt(1);
		float[] from = HomeScreenStart.pointOf(launcher, first);
		float[] to = HomeScreenStart.pointOf(launcher, second);
		// a long press picks the first icon up, and the finger carries it onto the second
		HomeScreenStart.hold(launcher, from);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, to);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, to);
		HomeScreenStart.settle(launcher);
		// After the drop the two icons have swapped cells: first moves from 0 to 1 and second
		// takes 0.
		assertEquals(1, ((CellInfo) first.getLayoutParams()).cellX);
		assertEquals(0, ((CellInfo) second.getLayoutParams()).cellX);
		// The stored cellX of the moved icon must follow its new place.
		Cursor row = launcher.getContentResolver().query(FavoritesContract.getFavoritesUri(
				((ItemInfo2) first.getItemData()).id, false), null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(row.getColumnIndexOrThrow("cellX")));
		row.close();
	}

	@Test
	public void anIconDraggedPastTheOpenFoldersRightEdgeTurnsToTheNextPageAndPastItsLeftEdgeBack() throws Exception {
		// ten apps fill the folder's first page of nine and start a second
		String[] more = { "Alarm", "Books", "Chess", "Diary", "Email", "Files", "Games", "Haiku" };
		for (String app : more) {
			HomeScreenStart.install("com.example." + app.toLowerCase(), app);
			// Each package gets its own ADDED broadcast so every app shows in the dialog.
			launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example." + app.toLowerCase())));
		}
		HomeScreenStart.settle(launcher);
		tap(folder);
		AddAppsDialog dialog = launcher.getLayoutManager().getWidgetPanel();
		tap(dragLayer.getFlyBackView().themeButton);
		for (String app : more) {
			tap(HomeScreenStart.find(dialog, app));
		}
		tap(dialog.findViewByLayoutId(1));
		// Two apps plus eight added gives ten, one more than the first page's nine.
		assertEquals(10, info.contents.size());
		// Adding apps leaves the folder on its first page.
		assertEquals(0, folder.getCurrentPage());

		// the open folder's drop box; a thin margin inside each of its sides turns the pages
		GLView box = launcher.getLayoutManager().getWidgetManager();
		// Holding the first icon picks it up; the moves that follow carry it as a drag.
		HomeScreenStart.hold(launcher, HomeScreenStart.pointOf(launcher, folder.getChildAt(1).getChildAt(0)));
		// At 98% of the box width the finger is inside the right margin, which turns to page 1; at
		// 2% it is inside the left margin and turns back to page 0.
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, across(box, 0.98f));
		HomeScreenStart.settle(launcher);
		assertEquals(1, folder.getCurrentPage());
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, across(box, 0.02f));
		HomeScreenStart.settle(launcher);
		assertEquals(0, folder.getCurrentPage());
		// The drag is lifted inside the left margin, so the icon is let go before the test ends.
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, across(box, 0.02f));
		HomeScreenStart.settle(launcher);
	}

	/** The point on the screen at the fraction of the view's hit box from its left side, at mid-height. */
	private float[] across(GLView view, float fraction) {
		// Multiplies projection by view into one matrix and projects the hit box point to
		// normalised device coordinates, then maps that to pixels. The y axis is flipped because
		// device y grows upward; for example (0.5, 0.5) on a 1080 by 1920 screen gives (810, 480).
		RenderPipeline camera = launcher.getRenderEngine().getRenderPipeline();
		Matrix4f viewProjection = new Matrix4f();
		viewProjection.multiply(camera.getProjectionMatrix().getMatrix(), camera.getViewMatrix().getMatrix());
		// The x coordinate is taken at the fraction of the box's width from its minimum, while y
		// and z sit at the box's centre.
		TransformNode box = (TransformNode) view.getHitTester();
		Vector3 point = new Vector3();
		viewProjection.transformPoint(box.getMin().getX() + box.getWidth() * fraction,
				(box.getMin().getY() + box.getMax().getY()) / 2f, (box.getMin().getZ() + box.getMax().getZ()) / 2f, point);
		return new float[] { (point.getX() + 1f) / 2f * camera.getWidth(), (1f - point.getY()) / 2f * camera.getHeight() };
	}

	private void tap(GLView view) throws Exception {
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, view), 0);
	}

	/**
	 * A long press on the point, then the finger drawn to the other in steps and lifted at once
	 * on its last one.
	 */
	private void drag(float[] from, float[] to, int steps) throws Exception {
		HomeScreenStart.hold(launcher, from);
		for (int i = 1; i <= steps; i++) {
			// Each step moves the finger by an equal share of the distance; with four steps from x
			// 100 to x 500 it passes 200, 300, 400 and 500.
			HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE,
					new float[] { from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps });
			// No settle follows the last move, so the lift comes straight after the finger reaches
			// the target.
			if (i < steps) {
				HomeScreenStart.settle(launcher);
			}
		}
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, to);
		HomeScreenStart.settle(launcher);
	}

	/** Taps the view, then answers the name dialog it shows. */
	private void name(GLView view, String name) throws Exception {
		tap(view);
		// the launcher's update dialog may show after the name dialog
		AlertDialog dialog = null;
		// The last AlertDialog whose view is an EditText is kept, so a dialog shown later without
		// a text field is passed over.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof AlertDialog && shadowOf((AlertDialog) shown).getView() instanceof EditText) {
				dialog = (AlertDialog) shown;
			}
		}
		EditText field = (EditText) shadowOf(dialog).getView();
		field.setText(name);
		// Clicking the positive button applies the name, and settle lets the launcher act on it
		// before the caller asserts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		HomeScreenStart.settle(launcher);
	}

	/**
	 * Depth-first search that returns the view itself when it is a Folder, otherwise the first
	 * Folder among its descendants, or null when none exists.
	 */
	private static Folder find(GLView view) {
		if (view instanceof Folder) {
			return (Folder) view;
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			Folder found = find(view.getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
