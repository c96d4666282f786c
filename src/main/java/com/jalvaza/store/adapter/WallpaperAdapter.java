/*
 * Supplies the wallpaper grid's cells. Each cell is an ImageView that shows the thumbnail cached
 * for its position, or is handed to ResourceImages to load it. When a load message comes back, the
 * bitmap is cached under that position, so later createView calls find it. setListView has to be
 * called before any load finishes, because the message handler passes that view on.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.Resource;

import java.util.List;

/**
 * A grid of store wallpapers: each cell shows the wallpaper's thumbnail, loaded into the
 * wallpaper image cache (category 2).
 */
public class WallpaperAdapter extends AbstractResourceGridAdapter {

	public WallpaperAdapter(Context context, List<Resource> resources) {
		super(context, resources);
	}

	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		// Only a newly made cell gets center-crop scaling. A recycled cell was made here too, so
		// it already has it.
		ImageView cover = (ImageView) convertView;
		if (cover == null) {
			cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		Resource resource = resources.get(position);
		ResourceImages.show(cover, getCachedBitmap(position), R.drawable.default_preview, resource, position, 2,
				imageLoader, pendingTasks, handler);
		return cover;
	}

	@Override
	public void handleLoadMessage(Message msg) {
		Bitmap bitmap = ResourceImages.loaded(msg, pendingTasks, listView);
		if (bitmap != null) {
			// msg.arg1 carries the position that getCachedBitmap later looks up.
			cacheBitmap(msg.arg1, bitmap);
		}
	}
}
