package com.jalvaza.launcher3d.view.banner;

import static org.junit.Assert.assertEquals;

import com.jalvaza.launcher3d.CellViewFactory;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.WidgetItemInfo;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ad-wall banner tile, built from its item as the launcher builds it, opens the app list. */
@RunWith(RobolectricTestRunner.class)
public class AntMarketTileTest {

	@Test
	public void aTapOpensTheRecommendedAppsList() throws Exception {
		Launcher launcher = HomeScreenStart.launch();
		WidgetItemInfo item = new WidgetItemInfo();
		item.itemType = 10005;
		// no card places this tile and the default workspace holds none, so it has no touch path
		HomeScreenStart.onGlThread(launcher, () -> ((AntMarketTile) CellViewFactory.createCell(item)).dispatchClick());
		assertEquals("热门应用推荐: 0", ShadowToast.getTextOfLatestToast());
	}
}
