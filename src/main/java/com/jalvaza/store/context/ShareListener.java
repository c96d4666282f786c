package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.model.WallpaperResource;

/**
 * Shares the shown wallpaper's store link as text, as the theme detail shares an item.
 */
class ShareListener implements View.OnClickListener {

	final WallpaperDetail activity;

	ShareListener(WallpaperDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loaded) {
			share(activity, activity.resourceList.get(activity.currentPage));
		}
	}

	/** Offers the wallpaper's store link to the apps that send text. */
	static void share(Context context, WallpaperResource wallpaper) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, wallpaper.name);
		share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_soft_first) + wallpaper.name
				+ context.getString(R.string.share_soft_second)
				+ "http://wap.appstore.example/store/zhuti/down/id/" + wallpaper.id + "/mid/13204");
		context.startActivity(Intent.createChooser(share, context.getString(R.string.share_Title)));
	}
}
