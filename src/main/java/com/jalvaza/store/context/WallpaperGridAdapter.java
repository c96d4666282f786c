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
import java.util.HashMap;
import java.util.List;

/**
 * A grid of wallpaper thumbnails from the screen's bitmap cache, one per key: a theme package
 * (WallpaperThemeList, whose loader fills the cache) or a downloaded file's path
 * (WallpaperDownList). For the downloaded wallpapers a thumbnail not yet in the cache is decoded
 * by a ThumbnailTask on the store's worker; the cell shows a placeholder until then.
 */
class WallpaperGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> keys;
	private final HashMap<String, SoftReference<Bitmap>> bitmapCache;
	/** The downloaded wallpapers' screen, which decodes missing thumbnails; null for the themes. */
	final WallpaperDownList downloads;

	WallpaperGridAdapter(Context context, List<String> keys, HashMap<String, SoftReference<Bitmap>> bitmapCache,
			WallpaperDownList downloads) {
		this.context = context;
		this.keys = keys;
		this.bitmapCache = bitmapCache;
		this.downloads = downloads;
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public Object getItem(int position) {
		return keys.get(position);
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
		String key = keys.get(position);
		SoftReference<Bitmap> ref = bitmapCache.get(key);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.default_preview);
			if (downloads != null && !downloads.resourceCache.containsKey(key)) {
				ThumbnailTask task = new ThumbnailTask(downloads, key);
				downloads.resourceCache.put(key, task);
				downloads.resourceManager.addTask(task);
			}
		}
		return image;
	}
}
