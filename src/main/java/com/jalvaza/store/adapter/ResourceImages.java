package com.jalvaza.store.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalvaza.store.download.ImageLoadTask;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

import java.util.HashMap;

/**
 * The item image of the store's resource lists (AbstractResourceAdapter and
 * AbstractResourceGridAdapter subclasses): the view is tagged "cover" + position so that a finished
 * load finds it again.
 */
final class ResourceImages {

	private ResourceImages() {
	}

	/**
	 * Shows the cached bitmap, or else the default image and queues one load of the item's icon
	 * into the image cache category; the load answers to handler.
	 */
	static void show(ImageView view, Bitmap cached, int defaultImage, Resource resource, int position,
			int category, DownloadManager loader, HashMap<Integer, ImageLoadTask> pending, Handler handler) {
		view.setTag("cover" + position);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(defaultImage);
		if (loader != null && resource.iconUrl != null && !pending.containsKey(position)) {
			ImageLoadTask task = new ImageLoadTask(position, resource.resourceId, category, resource.iconUrl, handler);
			pending.put(position, task);
			loader.addTask(task);
		}
	}

	/**
	 * A finished load (arg1 the position, obj the bitmap or null): forgets its task, shows the
	 * bitmap in the item's view if it is on screen, and returns it for the adapter's cache.
	 */
	static Bitmap loaded(Message msg, HashMap<Integer, ImageLoadTask> pending, AbsListView listView) {
		pending.remove(msg.arg1);
		Bitmap bitmap = (Bitmap) msg.obj;
		if (bitmap != null && listView != null) {
			View view = listView.findViewWithTag("cover" + msg.arg1);
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		}
		return bitmap;
	}
}
