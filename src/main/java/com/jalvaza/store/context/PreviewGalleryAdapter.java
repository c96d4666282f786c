/*
 * Supplies the thumbnail strip of a theme-wallpaper preview. The count comes from the screen's
 * totalCount, each item is a package name from its packageNames list, and each cell is an
 * ImageView showing that package's wallpaper decoded small.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The small thumbnails under a theme wallpaper's preview, one per theme package.
 */
class PreviewGalleryAdapter extends BaseAdapter {

	final WallpaperThemePreview activity;
	private final Context context;

	PreviewGalleryAdapter(WallpaperThemePreview activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from totalCount rather than packageNames.size(), so the two must agree
		// for getItem and getView to stay inside the list.
		return activity.totalCount;
	}

	@Override
	public Object getItem(int position) {
		return activity.packageNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The true argument asks for the small sampled decode; PreviewLoadTask2 passes false for
		// the large preview.
		return thumbnail(convertView, context,
				activity.decodeSampledThemeBitmap(activity.packageNames.get(position), true));
	}

	/** A gallery cell (convertView when there is one) showing bitmap. */
	static ImageView thumbnail(View convertView, Context context, Bitmap bitmap) {
		ImageView image = (ImageView) convertView;
		// A recycled cell keeps its earlier setup, so only a new cell gets the wrap-content size
		// and bounds adjustment.
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT));
			image.setAdjustViewBounds(true);
		}
		image.setImageBitmap(bitmap);
		return image;
	}
}
