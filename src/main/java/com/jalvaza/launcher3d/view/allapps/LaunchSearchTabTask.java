/*
 * Callback of the search button's drag source. It starts the search activity from the launcher's
 * activity, then sets the search button as the drag source again.
 */
package com.jalvaza.launcher3d.view.allapps;

import android.content.Intent;

import com.jalvaza.launcher3d.config.AllAppsSearchActivity;

class LaunchSearchTabTask implements Runnable{
	final AllAppsDock dock;
	LaunchSearchTabTask(AllAppsDock dock)
	{
		this.dock = dock;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(dock.host.getLauncher().getLauncher(), AllAppsSearchActivity.class);
		dock.host.getLauncher().getLauncher().startActivity(intent);
		dock.host.getLauncher().setDragSource(dock.searchButton);
	}
}
