package com.jalvaza.launcher3d.view.shortcut.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.jalvaza.launcher3d.CellViewFactory;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.WidgetItemInfo;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-key switch tile as the launcher builds it from its item: its panel turns Wi-Fi over. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutCellViewTest {

	@Test
	public void aTapOpensTheSwitchPanelWhoseWifiButtonTurnsWifiOver() throws Exception {
		Launcher launcher = HomeScreenStart.launch();
		WidgetItemInfo item = new WidgetItemInfo();
		item.itemType = 10001;
		ShortcutCellView[] tile = new ShortcutCellView[1];
		HomeScreenStart.onGlThread(launcher, () -> {
			tile[0] = (ShortcutCellView) CellViewFactory.createCell(item);
			tile[0].dispatchClick();
		});
		ShortcutPopup panel = launcher.getLayoutManager().getDragPreview();
		assertTrue(panel.isVisible());

		WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		boolean before = wifi.isWifiEnabled();
		HomeScreenStart.onGlThread(launcher, () -> panel.getContentView().getChildAt(0).dispatchClick());
		assertNotEquals(before, wifi.isWifiEnabled());

		HomeScreenStart.onGlThread(launcher, () -> tile[0].dispatchClick());
		assertFalse(panel.isVisible());
	}
}
