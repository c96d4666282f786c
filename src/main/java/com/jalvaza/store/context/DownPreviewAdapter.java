/*
 * Backs the preview's thumbnail strip with the activity's paths list, so the count and the items
 * follow that list directly. Each cell comes from PreviewGalleryAdapter.thumbnail, using a bitmap
 * that the activity decodes from the file.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The small thumbnails under a downloaded wallpaper's preview, one per file.
 */
class DownPreviewAdapter extends BaseAdapter {

	final WallpaperDownPreview activity;
	private final Context context;

	DownPreviewAdapter(WallpaperDownPreview activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.paths.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they stay valid only while paths is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The file is decoded again on every getView call, on the UI thread.
		return PreviewGalleryAdapter.thumbnail(convertView, context,
				activity.decodeSampledBitmap(activity.paths.get(position), true));
	}
}
