/*
 * Launches the home screen, checks that its description lists tiles 10004 and 10005 on page 4, and
 * swipes left four times to reach that page. It then taps each tile, found by item type: the first
 * must start a VIEW intent whose link has the asserted p parameter, and the second must show a
 * toast.
 */
package com.jalvaza.launcher3d.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shopping and ad-wall banner tiles stand on the last page from the start and take taps. */
@RunWith(RobolectricTestRunner.class)
public class AntMarketTileTest {

	@Test
	public void theShoppingTileOpensItsLinkAndTheAdWallTileOpensTheRecommendedAppsList() throws Exception {
		Launcher launcher = HomeScreenStart.launch();
		assertTrue(HomeScreenStart.describe(launcher).contains("page 4: [tile 10004, tile 10005]"));
		for (int i = 0; i < 4; i++) {
			HomeScreenStart.swipeLeft(launcher);
		}
		// The cell layout is read from workspace child 4, which is the page that the description
		// names.
		GLView tiles = ((DragObject) launcher.getWorkspace().getChildAt(4)).getCellLayout();

		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, tile(tiles, 10004)), 0);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("YOUR_PID", started.getData().getQueryParameter("p"));

		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher, tile(tiles, 10005)), 0);
		assertEquals("热门应用推荐: 0", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Scans only the layout's direct children and returns the first whose ItemInfo has the given
	 * itemType; returns null when none matches.
	 */
	private static GLView tile(GLView tiles, int type) {
		for (int i = 0; i < tiles.getChildCount(); i++) {
			if (((ItemInfo) tiles.getChildAt(i).getItemData()).itemType == type) {
				return tiles.getChildAt(i);
			}
		}
		return null;
	}
}
