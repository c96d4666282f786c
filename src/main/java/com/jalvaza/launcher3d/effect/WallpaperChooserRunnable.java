package com.jalvaza.launcher3d.effect;

import android.content.Intent;

/**
 * Pauses the preview and opens a chooser of set-wallpaper activities, then clears busy.
 */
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
				owner.launcher.getString(2131427547));
		owner.host.getLauncher().startActivity(intent);
		owner.busy = false;
	}
}
