package com.jalvaza.store.context;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvaza.launcher3d.R;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * The theme wallpapers' grid: one thumbnail per theme package, from the screen's bitmap cache.
 */
class ThemeGridAdapter extends BaseAdapter {

	final WallpaperThemeList activity;
	private final Context context;
	private final List<String> packages;

	ThemeGridAdapter(WallpaperThemeList activity, Context context, List<String> packages) {
		this.activity = activity;
		this.context = context;
		this.packages = packages;
	}

	@Override
	public int getCount() {
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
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
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		SoftReference<Bitmap> ref = activity.bitmapCache.get(packages.get(position));
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.default_preview);
		}
		return image;
	}
}
