package com.jalvaza.launcher3d.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * When the system wallpaper changes, the launcher's wallpaper layer takes the new one.
 */
public class WallpaperReceiver extends BroadcastReceiver {

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Launcher launcher = Launcher.getInstance();
		WorkspaceController layout = launcher == null ? null : launcher.getLayoutManager();
		// the scene exists once the surface is set up
		if (layout != null && layout.getSearchBar() != null) {
			layout.getSearchBar().refreshMode();
		}
	}
}
