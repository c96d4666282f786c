package com.jalvaza.launcher3d.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvaza.launcher3d.CellViewFactory;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.WidgetItemInfo;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The ad-wall banner tile, built from its item as the launcher builds it, opens the app list. */
@RunWith(RobolectricTestRunner.class)
public class AntMarketTileTest {

	@Test
	public void aTapOpensTheRecommendedAppsList() throws Exception {
		Launcher launcher = HomeScreenStart.launch();
		WidgetItemInfo item = new WidgetItemInfo();
		item.itemType = 10005;
		CountDownLatch done = new CountDownLatch(1);
		launcher.getSurfaceView().queueEvent(() -> {
			((AntMarketTile) CellViewFactory.createCell(item)).dispatchClick();
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		HomeScreenStart.settle(launcher);
		assertEquals("热门应用推荐: 0", ShadowToast.getTextOfLatestToast());
	}
}
