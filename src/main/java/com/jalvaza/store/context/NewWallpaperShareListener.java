package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.model.WallpaperResource;

/**
 * Shares the shown wallpaper's store link as text, as the theme detail shares an item.
 */
class NewWallpaperShareListener implements View.OnClickListener {

	final NewWallpaperDetail activity;

	NewWallpaperShareListener(NewWallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.loaded) {
			return;
		}
		WallpaperResource wallpaper = NewWallpaperDetail.resourceList.get(activity.currentPage);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, wallpaper.name);
		share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_soft_first) + wallpaper.name
				+ activity.getString(R.string.share_soft_second)
				+ "http://wap.appstore.example/store/zhuti/down/id/" + wallpaper.id + "/mid/13204");
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_Title)));
	}
}
