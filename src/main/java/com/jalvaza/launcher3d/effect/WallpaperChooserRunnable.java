/*
 * After the wallpaper card's touch effect, pauses the preview, starts a system chooser for apps
 * handling the set-wallpaper action with a title from a string resource, then clears the dock's
 * busy flag.
 */
package com.jalvaza.launcher3d.effect;

import android.content.Intent;
import com.jalvaza.launcher3d.R;

class WallpaperChooserRunnable implements Runnable {
	final PreviewDock owner;

	WallpaperChooserRunnable(PreviewDock previewDock) {
		owner = previewDock;
	}

	@Override
	public void run() {
		owner.dock.getPreviewManager().onPause();
		Intent intent = Intent.createChooser(new Intent(
				"android.intent.action.SET_WALLPAPER"),
				owner.launcher.getString(R.string.preview_wallpaper_choser));
		owner.host.getLauncher().startActivity(intent);
		owner.busy = false;
	}
}
