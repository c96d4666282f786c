package com.jalvaza.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.FavoritesContract;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.effect.StateMachine;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.dock.DockCube;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The home screen's pages, dock cube and preview, from the Launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
	private Launcher launcher;
	private GLWorkspace workspace;

	@Before
	public void start() throws Exception {
		launcher = HomeScreenStart.launch();
		workspace = launcher.getWorkspace();
	}

	/** Runs the task on the GL thread, between frames, and lets the screen settle. */
	private void onGl(final Runnable task) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		launcher.getSurfaceView().queueEvent(new Runnable() {
			@Override
			public void run() {
				task.run();
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		HomeScreenStart.settle(launcher);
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
	public void scrollingBringsTheNextPageInFront() throws Exception {
		onGl(new Runnable() {
			public void run() {
				workspace.animateToPage(1, 0);
			}
		});
		assertEquals(1, workspace.getCurrentPage());
		assertEquals(-workspace.getPageWidth(), workspace.getTranslateX(), 1e-3f);
	}

	@Test
	public void theDockCubeHasFourFacesWithTheDockItemsOnTheFirst() {
		DockCube cube = launcher.getLayoutManager().getHotseat().getPageGroup();
		assertEquals(4, cube.getChildCount());
		assertEquals(Arrays.asList("App dialer", "App contacts", "All apps", "App sms", "App browser"),
				HomeScreenStart.titles(cube.getChildAt(0)));
	}

	@Test
	public void previewModeTakesTheCubeAndUEffectsAndLeavesToFlatPages() throws Exception {
		final StateMachine states = workspace.getPreviewManager();
		onGl(new Runnable() {
			public void run() {
				workspace.enterPreviewMode(false);
			}
		});
		assertTrue(states.isDefault());
		awaitTransition(states);
		onGl(new Runnable() {
			public void run() {
				states.showOverview();
			}
		});
		assertTrue(states.isOverview());
		awaitTransition(states);
		onGl(new Runnable() {
			public void run() {
				states.showCarousel();
			}
		});
		assertTrue(states.isCarousel());
		awaitTransition(states);
		onGl(new Runnable() {
			public void run() {
				workspace.exitPreviewMode();
			}
		});
		assertTrue(states.isSpread());
	}

	@Test
	public void anAddedAndADeletedScreenRenumberTheLaterPages() throws Exception {
		final int count = workspace.getChildCount();
		AppItemInfo tile = (AppItemInfo) firstItemOf(2).getItemData();
		onGl(new Runnable() {
			public void run() {
				workspace.insertScreen(0);
			}
		});
		assertEquals(count + 1, workspace.getChildCount());
		assertEquals(count + 1, LauncherPrefs.getScreenCount(launcher));
		assertEquals(3, tile.screen);
		onGl(new Runnable() {
			public void run() {
				workspace.deleteScreen(0);
			}
		});
		assertEquals(count, workspace.getChildCount());
		assertEquals(2, tile.screen);
	}

	@Test
	public void anItemDroppedOnTheDeleteZoneLeavesItsPageAndTheDatabase() throws Exception {
		final GLView item = firstItemOf(2);
		final AppItemInfo info = (AppItemInfo) item.getItemData();
		onGl(new Runnable() {
			public void run() {
				workspace.startDrag(item);
				DragEvent event = new DragEvent();
				event.source = workspace;
				event.dragInfo = info;
				event.mode = DragController.MODE_IDLE;
				event.originalView = item;
				event.dragView = launcher.getDragController().getDragView();
				workspace.dragSource.onDrop(event);
			}
		});
		assertFalse(((DragObject) workspace.getChildAt(2)).containsItem(item));
		Cursor row = launcher.getContentResolver().query(
				FavoritesContract.getFavoritesUri(info.id, false), null, null, null, null);
		assertEquals(0, row.getCount());
		row.close();
	}
}
