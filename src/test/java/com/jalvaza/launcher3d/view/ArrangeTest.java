package com.jalvaza.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.FavoritesContract;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Multi-select and the arrange panel, from the Launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeTest {
	private Launcher launcher;
	private GLWorkspace workspace;

	@Before
	public void start() throws Exception {
		HomeScreenStart.install("com.example.camera", "Camera");
		HomeScreenStart.install("com.example.clock", "Clock");
		HomeScreenStart.install("com.example.music", "Music");
		launcher = HomeScreenStart.launch();
		workspace = launcher.getWorkspace();
	}

	/** The installed apps as the all-apps grid holds them. */
	private static void collectApps(GLView view, ArrayList<ItemInfo2> apps) {
		if (view.getItemData() instanceof AppEntry) {
			apps.add(new ItemInfo2((AppEntry) view.getItemData()));
			return;
		}
		for (int i = 0; i < view.getChildCount(); i++) {
			collectApps(view.getChildAt(i), apps);
		}
	}

	/**
	 * Stores three installed apps on the page shown, as the picker of added apps does, and enters
	 * check mode. Check mode is an action of the menu of an item held and let go: the third icon
	 * is held and let go first, then check mode is set as that action sets it.
	 */
	private DragObject pageInCheckMode() throws Exception {
		final ArrayList<ItemInfo2> apps = new ArrayList<ItemInfo2>();
		collectApps(launcher.getLayoutManager().getAllAppsView(), apps);
		final int screen = workspace.getCurrentPage();
		HomeScreenStart.onGlThread(launcher, new Runnable() {
			public void run() {
				for (int i = 0; i < 3; i++) {
					ItemInfo2 app = apps.get(i);
					ItemAnimator.addItemToDatabase(launcher, app, -100L, screen,
							MeasureSpecs.toFixedPoint(workspace.getPageWidth() * (0.2f + 0.25f * i)),
							MeasureSpecs.toFixedPoint(workspace.getPageHeight() * (0.5f - 0.15f * i)), false);
					workspace.addInScreen(launcher.createShortcutView(app), screen);
				}
			}
		});
		final DragObject page = (DragObject) workspace.getChildAt(screen);
		float[] third = HomeScreenStart.pointOf(launcher, page.getCellLayout().getChildAt(2));
		HomeScreenStart.hold(launcher, third);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, third);
		HomeScreenStart.onGlThread(launcher, new Runnable() {
			public void run() {
				workspace.setWorkspaceStatus(CheckStatus.STATUS_UNCHECK);
			}
		});
		return page;
	}

	@Test
	public void iconsCheckedByTheRubberBandAreDraggedTogetherArrangedAndLaidOnThePage() throws Exception {
		final DragObject page = pageInCheckMode();
		final CheckableCell first = (CheckableCell) page.getCellLayout().getChildAt(0);
		final CheckableCell second = (CheckableCell) page.getCellLayout().getChildAt(1);
		drawBandAcross(first, second);
		assertEquals(CheckStatus.STATUS_CHECKED, first.getStatus());
		assertEquals(CheckStatus.STATUS_CHECKED, second.getStatus());

		// a long press on a checked icon lifts the selection; it is let go over the page
		HomeScreenStart.hold(launcher, HomeScreenStart.pointOf(launcher, first));
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { 240, 400 });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, new float[] { 240, 400 });
		HomeScreenStart.settle(launcher);
		assertTrue(launcher.getLayoutManager().getDragLayer().isMovingSheet());
		assertFalse(page.containsItem(first));

		// Back lays the arranged icons on the page shown and stores where they stand
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		HomeScreenStart.settle(launcher);
		assertTrue(page.containsItem(first));
		assertTrue(page.containsItem(second));
		ItemData placed = (ItemData) second.getLayoutParams();
		ItemInfo2 info = (ItemInfo2) second.getItemData();
		Cursor row = launcher.getContentResolver().query(FavoritesContract.getFavoritesUri(info.id, false), null,
				null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(placed.x, row.getInt(row.getColumnIndexOrThrow("cellX")));
		assertEquals(placed.y, row.getInt(row.getColumnIndexOrThrow("cellY")));
		row.close();
	}

	@Test
	public void checkedIconsLetGoBeforeTheirGatheringEndsStayOnThePageAndTheNextTapMovesNothing() throws Exception {
		final DragObject page = pageInCheckMode();
		final CheckableCell first = (CheckableCell) page.getCellLayout().getChildAt(0);
		final CheckableCell second = (CheckableCell) page.getCellLayout().getChildAt(1);
		drawBandAcross(first, second);
		assertEquals(CheckStatus.STATUS_CHECKED, first.getStatus());
		// lifted at once after the long press, within the 300 ms gathering
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, first), ViewConfiguration.getLongPressTimeout());
		HomeScreenStart.press(launcher, new float[] { 240, 400 }, 0);
		assertFalse(launcher.getLayoutManager().getDragLayer().isMovingSheet());
		assertTrue(page.containsItem(first));
		assertTrue(page.containsItem(second));
	}

	@Test
	public void anUncheckedIconHeldInCheckModeLiftsNothing() throws Exception {
		final DragObject page = pageInCheckMode();
		final GLView first = page.getCellLayout().getChildAt(0);
		HomeScreenStart.hold(launcher, HomeScreenStart.pointOf(launcher, first));
		assertFalse(launcher.getDragController().isReordering());
		assertTrue(workspace.isCheckMode());
		assertTrue(page.containsItem(first));
	}

	/** A tap on the page puts the dock's menu away; the band is then drawn across both icons. */
	private void drawBandAcross(GLView first, GLView second) throws Exception {
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, new float[] { 240, 300 });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, new float[] { 240, 300 });
		HomeScreenStart.settle(launcher);
		float[] a = HomeScreenStart.pointOf(launcher, first);
		float[] b = HomeScreenStart.pointOf(launcher, second);
		float[] from = { Math.min(a[0], b[0]) - 40, Math.min(a[1], b[1]) - 40 };
		float[] to = { Math.max(a[0], b[0]) + 40, Math.max(a[1], b[1]) + 40 };
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_DOWN, from);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { (from[0] + to[0]) / 2, (from[1] + to[1]) / 2 });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, to);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, to);
		HomeScreenStart.settle(launcher);
	}
}
