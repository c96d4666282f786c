/*
 * Builds the view delegate for a workspace item from its itemType, gives it the layout manager
 * from the Launcher singleton, and sets the item as its tag.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.ItemInfo;
import com.jalvaza.launcher3d.view.banner.AntMarketTile;
import com.jalvaza.launcher3d.view.banner.NavigateTile;
import com.jalvaza.launcher3d.view.banner.SellBabyTile;
import com.jalvaza.launcher3d.view.banner.WeatherTile;
import com.jalvaza.launcher3d.view.shortcut.popup.ShortcutCellView;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * 通过图标info创建对应的cellview view
 */
public class CellViewFactory {
	/**
	 * Maps 10001 to ShortcutCellView and 10002 to 10005 to the weather, navigate, sell-baby and
	 * ant-market tiles. Any other itemType returns null, so callers must handle null.
	 */
	public static WidgetViewDelegate createCell(ItemInfo item) {
		WidgetViewDelegate cell = null;
		// Requires Launcher.getInstance() to be non-null when this is called.
		WorkspaceController workspaceController = Launcher.getInstance().getLayoutManager();
		switch (item.itemType) {
			case 10001:
				cell = new ShortcutCellView(workspaceController);
				((ShortcutCellView) cell).setTag(item);
				break;
			case 10002:
				cell = new WeatherTile(workspaceController);
				((WeatherTile) cell).setTag(item);
				break;
			case 10003:
				cell = new NavigateTile(workspaceController);
				((NavigateTile) cell).setTag(item);
				break;
			case 10004:
				cell = new SellBabyTile(workspaceController);
				((SellBabyTile) cell).setTag(item);
				break;
			case 10005:
				cell = new AntMarketTile(workspaceController);
				((AntMarketTile) cell).setTag(item);
				break;
		}
		return cell;
	}
}
