/*
 * Maps action codes to a Runnable that controller.animateItemOut receives together with the code;
 * codes other than 102, 104, 105 and 106 do nothing. For 106 the workspace selection is scanned
 * first, and if any selected item is a Folder the launcher shows the checked_with_folder message
 * instead of animating.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.folder.Folder;

import java.util.ArrayList;

class HomeActionHandler implements ActionHandler {

	final AppMenuView2 controller;

	HomeActionHandler(AppMenuView2 controller) {
		this.controller = controller;
	}

	@Override
	public void onAction(int type) {
		switch (type) {
		case 102:
			controller.animateItemOut(type, new ShowHomeTask(this));
			break;
		case 104:
			controller.animateItemOut(type, new PrepareAllAppsTask(this));
			break;
		case 105:
			controller.animateItemOut(type, new RunDeferredTask(this));
			break;
		case 106:
			final ArrayList<Deletable> list = controller.launcher.getLauncher()
					.getWorkspace().getSelectedItems();
			final int size = list.size();
			boolean contains = false;
			// An empty selection leaves contains false, so 106 still animates and RefreshPagesTask
			// later reads the selection again.
			for (int j = 0; j < size; j++) {
				if (list.get(j) instanceof Folder) {
					contains = true;
					break;
				}
			}

			// only go on when no folder is among the selected items
			if (!contains) {
				controller.animateItemOut(type, new RefreshPagesTask(this));
			} else {
				controller.launcher.getLauncher().showMessage(
						Launcher.getInstance().getString(R.string.checked_with_folder));
			}
			break;
		default:
			break;
		}
	}
}
