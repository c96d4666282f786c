package com.jalvaza.launcher3d.view.shortcut.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-key switch tile as the preview's widget tab places it: its panel turns Wi-Fi over, and it
 * is held and moved as a tile.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutCellViewTest {
	private Launcher launcher;

	@Test
	public void aTapOpensTheSwitchPanelWhoseWifiButtonTurnsWifiOverAndTheTileMovedARowDownLeavesThePageSwipeable()
			throws Exception {
		launcher = HomeScreenStart.launch();
		GLWorkspace workspace = launcher.getWorkspace();
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, workspace.getChildAt(0)),
				ViewConfiguration.getLongPressTimeout());
		GLView overlay = launcher.getLayoutManager().getFolderOverlay();
		tap(overlay.findViewByLayoutId(1003));
		tap(overlay.findViewByLayoutId(4002));
		GLView items = ((DragObject) workspace.getChildAt(0)).getCellLayout();
		GLView tile = items.getChildAt(items.getChildCount() - 1);
		assertTrue(tile instanceof ShortcutCellView);
		// lifted at once after the long press, within the 300 ms lift: it stays in its cell and frames run
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, tile), ViewConfiguration.getLongPressTimeout());
		assertTrue(HomeScreenStart.describe(launcher).startsWith("Home screen"));
		assertEquals(0, ((AppItemInfo) tile.getItemData()).cellY);

		tap(tile);
		ShortcutPopup panel = launcher.getLayoutManager().getDragPreview();
		assertTrue(panel.isVisible());
		WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		boolean before = wifi.isWifiEnabled();
		tap(panel.getContentView().getChildAt(0));
		assertNotEquals(before, wifi.isWifiEnabled());

		// a tap below the panel closes it
		float[] at = HomeScreenStart.pointOf(launcher, panel);
		HomeScreenStart.press(launcher, new float[] { at[0], at[1] + 200 }, 0);
		assertFalse(panel.isVisible());

		// held until lifted and let go a row down, then a swipe on the page turns it
		float[] from = HomeScreenStart.pointOf(launcher, tile);
		HomeScreenStart.hold(launcher, from);
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_MOVE, new float[] { from[0], from[1] + 100 });
		HomeScreenStart.touch(launcher, MotionEvent.ACTION_UP, new float[] { from[0], from[1] + 100 });
		HomeScreenStart.settle(launcher);
		assertEquals(1, ((AppItemInfo) tile.getItemData()).cellY);
		HomeScreenStart.swipeLeft(launcher);
		assertEquals(1, workspace.getCurrentPage());
	}

	private void tap(GLView view) throws Exception {
		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, view), 0);
	}
}
