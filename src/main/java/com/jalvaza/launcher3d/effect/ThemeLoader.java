/*
 * Appends one card per resolved theme activity to the themes page. For each entry it loads the
 * activity label and a cached icon, builds a labelled installed-theme card, stores the package
 * name as its tag, and colors the label accent blue when that package is the current theme.
 */
package com.jalvaza.launcher3d.effect;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.gl.Task;
import com.jalvaza.launcher3d.AppIconCache;
import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.view.TextButton;

import java.util.List;

class ThemeLoader implements Runnable {
	final PreviewDock owner;
	/**
	 * Entries from createPage's two joined queries; each element is cast to ResolveInfo.
	 */
	private final List mPackages;
	private final String mCurrentPkg;
	private final CubeWorkspace mCurrent;

	ThemeLoader(PreviewDock previewDock, List packages, String currentPkg,
			CubeWorkspace current) {
		owner = previewDock;
		mPackages = packages;
		mCurrentPkg = currentPkg;
		mCurrent = current;
	}

	@Override
	public void run() {
		PackageManager pm = owner.host.getLauncher().getPackageManager();
		AppIconCache iconCache = LauncherApplication.getInstance().iconCache;
		int n = mPackages.size();
		for (int j = 0; j < n; j++) {
			ResolveInfo ri = (ResolveInfo) mPackages.get(j);
			String label = ri.activityInfo.loadLabel(pm).toString();
			Task icon = iconCache.getIcon(new ComponentName(
					ri.activityInfo.applicationInfo.packageName,
					ri.activityInfo.name), ri, null);
			TextButton card = owner.createButton(icon, PreviewDock.CARD_INSTALLED_THEME,
					label);
			card.setTag(ri.activityInfo.applicationInfo.packageName);
			// The comparison is called on mCurrentPkg, so a null current theme throws here.
			if (mCurrentPkg
					.equals(ri.activityInfo.applicationInfo.packageName)) {
				card.getLabel().setColor(0f, 0.8f, 1f, 1f);
			}
			// A render is requested after each card is added, not once at the end.
			mCurrent.addChild(card);
			mCurrent.requestRender();
			mCurrent.requestRender();
		}
	}
}
