package com.jalvaza.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.download.ImageLoadTask;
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
		ImageView cover = (ImageView) convertView;
		if (cover == null) {
			cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		Resource resource = resources.get(position);
		cover.setTag("cover" + position);
		Bitmap bitmap = getCachedBitmap(position);
		if (bitmap != null) {
			cover.setImageBitmap(bitmap);
		} else {
			cover.setImageResource(R.drawable.default_preview);
			if (imageLoader != null && resource.iconUrl != null && !pendingTasks.containsKey(position)) {
				ImageLoadTask task = new ImageLoadTask(position, resource.resourceId, 2, resource.iconUrl, handler);
				pendingTasks.put(position, task);
				imageLoader.addTask(task);
			}
		}
		return cover;
	}

	@Override
	public void handleLoadMessage(Message msg) {
		int position = msg.arg1;
		pendingTasks.remove(position);
		Bitmap bitmap = (Bitmap) msg.obj;
		if (bitmap == null) {
			return;
		}
		cacheBitmap(position, bitmap);
		if (listView != null) {
			View cover = listView.findViewWithTag("cover" + position);
			if (cover instanceof ImageView) {
				((ImageView) cover).setImageBitmap(bitmap);
			}
		}
	}
}
