/*
 * Handles a click on a sort option. While a sort is animating, clicks are ignored. Otherwise the
 * listener takes the lock, hides the sorter, sorts the owner's app list by the option's layout id,
 * stores the matching policy, and rebuilds the grid. ResetSortLockTask releases the lock when
 * relayoutAll runs it.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.sort.AppComparators;

import java.util.Collections;

class SortOrderListener implements ShapeVisitor {
	final AllAppsLayout owner;

	SortOrderListener(AllAppsLayout owner) {
		this.owner = owner;
	}

	@Override
	public void visit(GLView target) {
		if (!owner.animating) {
			owner.animating = true;
            
            owner.launcher.setDragSource((ViewportInfo) target);
            
			owner.hideSorter();

			// Ids 1001 to 1004 map to policies 1 to 4. Any other id leaves the list order and the
			// stored policy unchanged, but the grid is still rebuilt.
			switch (target.getLayoutId()) {
			case 1001:
				Collections.sort(owner.appList,AppComparators._descendingTimeComparator);
				LauncherPrefs.setSortPolicy(owner.launcher.getLauncher(), 1);
				break;
			case 1002:
				Collections.sort(owner.appList,AppComparators._ascendingTimeComparator);
				LauncherPrefs.setSortPolicy(owner.launcher.getLauncher(), 2);
				break;
			case 1003:
				Collections.sort(owner.appList,AppComparators._reverseTitleComparator);
				LauncherPrefs.setSortPolicy(owner.launcher.getLauncher(), 3);
				break;
			case 1004:
				Collections.sort(owner.appList, AppComparators.titleComparator);
				LauncherPrefs.setSortPolicy(owner.launcher.getLauncher(), 4);
				break;
			}			

			owner.selectSortOrder(target.getLayoutId());
			owner.clearApps();
			owner.relayoutAll(new ResetSortLockTask(this));
		}
	}
}
