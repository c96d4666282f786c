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
 * The downloaded wallpapers' grid. A thumbnail not yet in the cache is decoded by a
 * ThumbnailTask on the store's worker; the cell shows a placeholder until then.
 */
class WallpaperGridAdapter extends BaseAdapter {

	final WallpaperDownList activity;
	private final Context context;
	private final List<String> paths;

	WallpaperGridAdapter(WallpaperDownList activity, Context context, List<String> paths) {
		this.activity = activity;
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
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
		String path = paths.get(position);
		SoftReference<Bitmap> ref = activity.bitmapCache.get(path);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.default_preview);
			if (!activity.resourceCache.containsKey(path)) {
				ThumbnailTask task = new ThumbnailTask(activity, path);
				activity.resourceCache.put(path, task);
				activity.resourceManager.addTask(task);
			}
		}
		return image;
	}
}
