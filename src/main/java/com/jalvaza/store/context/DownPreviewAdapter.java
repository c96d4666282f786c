package com.jalvaza.store.context;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT));
			image.setAdjustViewBounds(true);
		}
		image.setImageBitmap(activity.decodeSampledBitmap(activity.paths.get(position), true));
		return image;
	}
}
