package com.jalvaza.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.FavoritesContract;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.effect.StateMachine;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.dock.DockCube;
import com.jalvaza.launcher3d.view.dock.DockSpace;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

/** The home screen's pages, dock cube and preview, from the Launcher's start, through touches on its surface. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
	private Launcher launcher;
	private GLWorkspace workspace;

	@Before
	public void start() throws Exception {
		HomeScreenStart.install("com.example.notes", "Notes");
		HomeScreenStart.install("com.example.music", "Music");
		launcher = HomeScreenStart.launch();
		workspace = launcher.getWorkspace();
	}

	/** Lets frames run until the preview's change of layout has ended. */
	private void awaitTransition(StateMachine states) throws Exception {
		for (int i = 0; i < 20 && states.isTransitioning(); i++) {
			HomeScreenStart.settle(launcher);
		}
	}

	private GLView firstItemOf(int page) {
		return ((DragObject) workspace.getChildAt(page)).getCellLayout().getChildAt(0);
	}

	/** Stores the installed app on the page at a part of its width and height, as added apps are. */
	private GLView place(String title, final int screen, final float across, final float up) throws Exception {
		final ItemInfo2 app = new ItemInfo2(
				(AppEntry) HomeScreenStart.find(launcher.getLayoutManager().getAllAppsView(), title).getItemData());
		final GLView[] view = new GLView[1];
		HomeScreenStart.onGlThread(launcher, new Runnable() {
			public void run() {
				ItemAnimator.addItemToDatabase(launcher, app, -100L, screen,
						MeasureSpecs.toFixedPoint(workspace.getPageWidth() * across),
						MeasureSpecs.toFixedPoint(workspace.getPageHeight() * up), false);
				view[0] = launcher.createShortcutView(app);
				workspace.addInScreen(view[0], screen);
			}
		});
		return view[0];
	}

	/** The finger drawn in steps to the point and lifted there. */
	private void moveAndLift(float[] from, float[] to) throws Exception {
		for (int i = 1; i <= 4; i++) {
			HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE,
					new float[] { from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4 });
			HomeScreenStart.settle(launcher);
		}
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, to);
		HomeScreenStart.settle(launcher);
	}

	@Test
	public void homePagesHoldTheDefaultItemsAndTheirCells() {
		assertEquals(LauncherPrefs.getScreenCount(launcher), workspace.getChildCount());
		DragObject page = (DragObject) workspace.getChildAt(2);
		assertEquals(2, page.getCellLayout().getChildCount());
		assertEquals(2, ((AppItemInfo) firstItemOf(2).getItemData()).screen);
		// the weather tile holds the top-left cells of its page
		assertFalse(page.dispatchTouch(0, 0, 1, 1));
	}

	@Test
	public void aSwipeBringsTheNextPageInFrontWhereATapStartsItsIconsApp() throws Exception {
		GLView notes = place("Notes", 0, 0.5f, 0.5f);
		GLView music = place("Music", 1, 0.5f, 0.5f);
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, notes), 0);
		assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, new float[] { 310, 300 });
		moveAndLift(new float[] { 310, 300 }, new float[] { 10, 300 });
		assertEquals(1, workspace.getCurrentPage());
		assertEquals(-workspace.getPageWidth(), workspace.getTranslateX(), 1e-3f);
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, music), 0);
		assertEquals("com.example.music", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void anIconHeldAndLetGoOnAnEmptySpotMovesThereAndItsRowFollows() throws Exception {
		GLView notes = place("Notes", 0, 0.5f, 0.4f);
		float[] from = HomeScreenStart.pointOf(launcher, notes);
		float[] to = { from[0] - 100, from[1] - 150 };
		HomeScreenStart.hold(launcher, from);
		moveAndLift(from, to);
		// it lands with the point the finger held under the finger, and takes a tap there
		float[] now = HomeScreenStart.pointOf(launcher, notes);
		assertEquals(to[0], now[0], 2);
		assertEquals(to[1], now[1], 2);
		HomeScreenStart.press(launcher, to, 0);
		assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
		ItemData placed = (ItemData) notes.getLayoutParams();
		Cursor row = launcher.getContentResolver().query(
				FavoritesContract.getFavoritesUri(((ItemInfo2) notes.getItemData()).id, false), null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(placed.x, row.getInt(row.getColumnIndexOrThrow("cellX")));
		assertEquals(placed.y, row.getInt(row.getColumnIndexOrThrow("cellY")));
		row.close();
	}

	@Test
	public void anIconDraggedOntoTheDockJoinsItThereATapStartsItsApp() throws Exception {
		GLView notes = place("Notes", 0, 0.5f, 0.4f);
		float[] from = HomeScreenStart.pointOf(launcher, notes);
		HomeScreenStart.hold(launcher, from);
		DockSpace dock = launcher.getLayoutManager().getHotseat();
		moveAndLift(from, HomeScreenStart.pointOf(launcher, HomeScreenStart.find(dock, "All apps")));
		assertFalse(((DragObject) workspace.getChildAt(0)).containsItem(notes));
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, HomeScreenStart.find(dock, "Notes")), 0);
		assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void aDockItemDraggedOntoThePageStandsUnderTheFingerWhereATapStartsIt() throws Exception {
		GLView browser = HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "Browser");
		float[] from = HomeScreenStart.pointOf(launcher, browser);
		float[] to = { 240, 400 };
		HomeScreenStart.hold(launcher, from);
		moveAndLift(from, to);
		HomeScreenStart.press(launcher, to, 0);
		assertEquals(((AppItemInfo) browser.getItemData()).intent.getData(),
				shadowOf(launcher).getNextStartedActivity().getData());
	}

	/** The finger moved to the point and rested there past the edge scroll's delay. */
	private void rest(float[] point) throws Exception {
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, point);
		HomeScreenStart.settle(launcher);
		shadowOf(launcher.getRenderEngine().getRenderThread().getLooper()).idleFor(Duration.ofMillis(700));
		HomeScreenStart.settle(launcher);
	}

	@Test
	public void anIconHeldAtTheScreensRightEdgeTurnsThePageAndOneHeldShortOfItDoesNotAndItIsLetGoOnThePageTurnedTo()
			throws Exception {
		GLView notes = place("Notes", 0, 0.5f, 0.4f);
		float[] from = HomeScreenStart.pointOf(launcher, notes);
		HomeScreenStart.hold(launcher, from);
		rest(new float[] { 400, from[1] });
		assertEquals(0, workspace.getCurrentPage());
		rest(new float[] { 475, from[1] });
		assertEquals(1, workspace.getCurrentPage());
		float[] to = { 300, from[1] };
		moveAndLift(new float[] { 475, from[1] }, to);
		assertTrue(((DragObject) workspace.getChildAt(1)).containsItem(notes));
		float[] now = HomeScreenStart.pointOf(launcher, notes);
		assertEquals(to[0], now[0], 2);
		assertEquals(to[1], now[1], 2);
		Cursor row = launcher.getContentResolver().query(
				FavoritesContract.getFavoritesUri(((ItemInfo2) notes.getItemData()).id, false), null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(row.getColumnIndexOrThrow("screen")));
		row.close();
	}

	@Test
	public void aFingerLiftedBeforeTheIconsLiftEndsLeavesNoDragAndTheIconInPlace() throws Exception {
		GLView notes = place("Notes", 0, 0.5f, 0.4f);
		float[] at = HomeScreenStart.pointOf(launcher, notes);
		// lifted at once after the long press, within the 200 ms lift
		HomeScreenStart.press(launcher, at, ViewConfiguration.getLongPressTimeout());
		assertFalse(launcher.getDragController().isReordering());
		assertTrue(((DragObject) workspace.getChildAt(0)).containsItem(notes));
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, notes), 0);
		assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void aTouchCancelledBeforeTheIconsLiftEndsLeavesNoDragAndTheIconInPlace() throws Exception {
		GLView notes = place("Notes", 0, 0.5f, 0.4f);
		float[] at = HomeScreenStart.pointOf(launcher, notes);
		// the system takes the touch away at once after the long press, within the 200 ms lift
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, at);
		shadowOf(launcher.getRenderEngine().getRenderThread().getLooper())
				.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_CANCEL, at);
		HomeScreenStart.settle(launcher);
		assertTrue(((DragObject) workspace.getChildAt(0)).containsItem(notes));
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, notes), 0);
		assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void theNavigationTileHeldUntilLiftedMovesToTheCellUnderTheFingerAndOneLetGoBeforeItsLiftEndsStaysThere()
			throws Exception {
		HomeScreenStart.swipeLeft(launcher);
		HomeScreenStart.swipeLeft(launcher);
		DragObject tiles = (DragObject) workspace.getChildAt(2);
		GLView tile = tiles.getCellLayout().getChildAt(1);
		AppItemInfo info = (AppItemInfo) tile.getItemData();
		float[] from = HomeScreenStart.pointOf(launcher, tile);
		float[] to = { from[0], from[1] + 100 };
		HomeScreenStart.hold(launcher, from);
		moveAndLift(from, to);
		assertTrue(tiles.containsItem(tile));
		assertEquals(3, info.cellY);

		// lifted at once after the long press, within the 300 ms lift
		HomeScreenStart.press(launcher, to, ViewConfiguration.getLongPressTimeout());
		assertTrue(HomeScreenStart.describe(launcher).startsWith("Home screen"));
		assertTrue(tiles.containsItem(tile));
		assertEquals(3, info.cellY);
		HomeScreenStart.press(launcher, to, 0);
		assertEquals("application/vnd.android.package-archive", shadowOf(launcher).getNextStartedActivity().getType());
		HomeScreenStart.swipeLeft(launcher);
		assertEquals(3, workspace.getCurrentPage());
	}

	@Test
	public void theDockCubeHasFourFacesWithTheDockItemsOnTheFirst() {
		DockCube cube = launcher.getLayoutManager().getHotseat().getPageGroup();
		assertEquals(4, cube.getChildCount());
		assertEquals(Arrays.asList("Phone", "Contacts", "All apps", "Messages", "Browser"),
				HomeScreenStart.titles(cube.getChildAt(0)));
	}

	/** Enters preview with a long press on the page shown. */
	private StateMachine enterPreview() throws Exception {
		StateMachine states = workspace.getPreviewManager();
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, workspace.getChildAt(0)),
				ViewConfiguration.getLongPressTimeout());
		awaitTransition(states);
		return states;
	}

	/** A tap on the view and the frames of what it starts let run. */
	private void tap(GLView view) throws Exception {
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, view), 0);
		awaitTransition(workspace.getPreviewManager());
	}

	/** The back key pressed and the preview's change of layout let run. */
	private void back() throws Exception {
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		HomeScreenStart.settle(launcher);
		awaitTransition(workspace.getPreviewManager());
	}

	/** A card of the preview panel's effect tab: 2001 cube, 2003 U, 2004 add a screen. */
	private GLView card(int id) {
		return launcher.getLayoutManager().getFolderOverlay().findViewByLayoutId(id);
	}

	@Test
	public void aLongPressOnAPageEntersPreviewWhereTheCubeAndUCardsSwitchTheEffectAndATapOnThePageLeaves() throws Exception {
		StateMachine states = enterPreview();
		assertTrue(states.isDefault());
		tap(card(2001));
		assertTrue(states.isOverview());
		tap(card(2003));
		assertTrue(states.isCarousel());
		tap(workspace.getChildAt(workspace.getCurrentPage()));
		assertTrue(states.isSpread());
	}

	@Test
	public void withTheCubeEffectEverySwipeTurnEndsDrawnOnTheFace() throws Exception {
		// five turns go once around the cube's five pages
		StateMachine states = enterPreview();
		tap(card(2001));
		for (int turn = 0; turn < 5; turn++) {
			HomeScreenStart.swipeLeft(launcher);
			GLView face = workspace.getChildAt(states.getCurrentState().getCurrentIndex());
			// the face page stands in the middle of the screen, where its hit box, refreshed by the frames, is
			assertEquals(240f, HomeScreenStart.pointOf(launcher, face)[0], 1f);
		}
	}

	/** A quick swipe across the page, by the given step in pixels each 20 ms, then lifted. */
	private void fling(float step) throws Exception {
		float[] at = { 240 - 2 * step, 400 };
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, at);
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			at[0] += step;
			HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, at);
		}
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, at);
		for (int i = 0; i < 5; i++) {
			HomeScreenStart.settle(launcher);
		}
	}

	@Test
	public void withTheCubeEffectAFlingRightUndoesAFlingLeftOfTheSameSpeed() throws Exception {
		// the update the launcher offers a few seconds after its start opens before the flings
		for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StateMachine states = enterPreview();
		tap(card(2001));
		int start = states.getCurrentState().getCurrentIndex();
		fling(-40);
		int left = states.getCurrentState().getCurrentIndex();
		fling(40);
		assertTrue(left != start);
		assertEquals(start, states.getCurrentState().getCurrentIndex());
	}

	@Test
	public void theAddCardAddsAScreenWhoseDeleteButtonTakesItAwayAndTheLaterPagesFollow() throws Exception {
		final int count = workspace.getChildCount();
		AppItemInfo tile = (AppItemInfo) firstItemOf(2).getItemData();
		enterPreview();
		tap(card(2004));
		assertEquals(count + 1, workspace.getChildCount());
		assertEquals(count + 1, LauncherPrefs.getScreenCount(launcher));
		assertEquals(3, tile.screen);
		// the added page shows its frame's delete button in the preview, where it takes a tap
		tap(((DragObject) workspace.getChildAt(0)).getScreenFrame().getChildAt(0));
		assertEquals(count, workspace.getChildCount());
		assertEquals(2, tile.screen);
	}

	@Test
	public void afterTheAddAppsPickerClosesThePreviewsTabsAndCardsTakeTheFirstTaps() throws Exception {
		StateMachine states = enterPreview();
		// the add tab's add-apps card opens the picker over the preview; its Cancel closes it
		tap(card(1002));
		tap(card(3001));
		tap(launcher.getLayoutManager().getWidgetPanel().findViewByLayoutId(2));
		tap(card(1001));
		tap(card(2001));
		assertTrue(states.isOverview());
	}

	@Test
	public void aShortcutMadeThroughTheShortcutCardTakesATap() throws Exception {
		Intent page = makeShortcut("Notes page");
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, HomeScreenStart.find(workspace, "Notes page")), 0);
		assertEquals(page.getComponent(), shadowOf(launcher).getNextStartedActivity().getComponent());
	}

	@Test
	public void aShortcutMadeWithoutANameIsPlacedAndTakesATap() throws Exception {
		Intent page = makeShortcut(null);
		// the item without a title
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, HomeScreenStart.find(workspace, "null")), 0);
		assertEquals(page.getComponent(), shadowOf(launcher).getNextStartedActivity().getComponent());
	}

	@Test
	public void anIconDraggedOntoTheDeleteZoneLeavesItsPageAndTheDatabase() throws Exception {
		GLView notes = place("Notes", 0, 0.1f, 0.3f);
		float[] from = HomeScreenStart.pointOf(launcher, notes);
		HomeScreenStart.hold(launcher, from);
		// the zone shows beside the lifted item, so the finger's first small move stays near it
		float[] zone = HomeScreenStart.pointOf(launcher, (GLView) workspace.dragSource);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { from[0] + 5, from[1] + 5 });
		HomeScreenStart.settle(launcher);
		moveAndLift(from, zone);
		assertFalse(((DragObject) workspace.getChildAt(0)).containsItem(notes));
		Cursor row = launcher.getContentResolver().query(
				FavoritesContract.getFavoritesUri(((ItemInfo2) notes.getItemData()).id, false), null, null, null, null);
		assertEquals(0, row.getCount());
		row.close();
	}

	/**
	 * Makes a shortcut through the shortcut card, named name unless it is null, and returns the
	 * intent that a tap on it starts.
	 */
	private Intent makeShortcut(String name) throws Exception {
		enterPreview();
		tap(card(1002));
		tap(card(3003));
		// the device's pickers answer: an activity that makes shortcuts, then the shortcut it made
		ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
		shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.notes", "com.example.notes.Page"));
		ShadowActivity.IntentForResult create = shadowOf(launcher).getNextStartedActivityForResult();
		Intent page = new Intent(Intent.ACTION_VIEW).setClassName("com.example.notes", "com.example.notes.Page");
		Intent made = new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, page)
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
		if (name != null) {
			made.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		}
		shadowOf(launcher).receiveResult(create.intent, Activity.RESULT_OK, made);
		HomeScreenStart.settle(launcher);
		back();
		// the pickers' intents (one names the same class) are not what the tap starts
		shadowOf(launcher).clearNextStartedActivities();
		return page;
	}
}
