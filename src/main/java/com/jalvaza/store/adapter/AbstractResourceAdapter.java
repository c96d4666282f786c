/*
 * Base list adapter that maps each position in a resource list to a view built by a subclass. It
 * also keeps a small most-recently-used cache of bitmaps keyed by position. Subclasses read covers
 * with getCachedBitmap and store loaded ones with cacheBitmap. They track loads still in progress
 * in pendingTasks and receive load results in handleLoadMessage through the handler. cancelTask
 * and clearCovers call the image loader, so setImageLoader must run before them.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jalvaza.store.model.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractResourceAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	protected List<Resource> resources;

	protected com.jalvaza.store.manager.DownloadManager imageLoader;
	protected AbsListView listView;
	/**
	 * Cached bitmaps by position. recentKeys holds the same keys with the most recently used
	 * first, and trimming in cacheBitmap removes keys from both together.
	 */
	public HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
	protected List<Integer> recentKeys;
	protected HashMap<Integer, com.jalvaza.store.download.ImageLoadTask> pendingTasks;
	/**
	 * Created while the adapter is constructed, so messages run on that thread's looper and are
	 * passed to handleLoadMessage.
	 */
	protected Handler handler = new AdapterHandler(this);

	public AbstractResourceAdapter(Context context, List<Resource> resources) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.resources = resources;
		this.recentKeys = new ArrayList<Integer>();
		this.pendingTasks = new HashMap<Integer, com.jalvaza.store.download.ImageLoadTask>();
	}

	protected Bitmap getCachedBitmap(int position) {
		Bitmap bitmap = null;
		// Boxing to Integer makes recentKeys.remove call remove(Object) rather than remove(int
		// index).
		Integer id = new Integer(position);
		bitmap = bitmapCache.get(id);
		if (bitmap != null) {
			recentKeys.remove(id); // 移除旧的，添加最新的
			recentKeys.add(0, id);
		}
		return bitmap;
	}

	public abstract View createView(int position, View convertView, ViewGroup parent);

	protected void cacheBitmap(int position, Bitmap bitmap) {
		Integer id = new Integer(position);
		recentKeys.remove(id);
		int count = recentKeys.size();
		if (count > 12) { // 只保留最近使用的12项，删除多余的缓存
			// Drops every key from index 12 to the end. With 15 keys, i runs 2, 1, 0 and removes
			// indices 14, 13 and 12, leaving 12 keys before the new one goes in front.
			for (int i = count - 12 - 1; i >= 0; --i) {
				Integer key = recentKeys.remove(i + 12);
				bitmapCache.remove(key);
			}
		}
		// 将元素放到列表最前面
		recentKeys.add(0, id);
		bitmapCache.put(id, bitmap);
	}

	public abstract void handleLoadMessage(Message msg);

	public void setImageLoader(com.jalvaza.store.manager.DownloadManager manager) {
		this.imageLoader = manager;
	}

	/**
	 * Forgets the cached covers and stops their loads, for a list whose items have all changed.
	 */
	public void clearCovers() {
		// Loops over a copy because cancelTask removes entries from pendingTasks while the loop
		// runs.
		for (Integer position : new ArrayList<Integer>(pendingTasks.keySet())) {
			cancelTask(position);
		}
		recentKeys.clear();
		bitmapCache.clear();
	}

	protected void cancelTask(int position) {
		com.jalvaza.store.download.ImageLoadTask oldTask = pendingTasks.get(position);
		if (oldTask != null) {
			imageLoader.cancel(oldTask);
			pendingTasks.remove(position);
		}
	}
	
	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public Object getItem(int position) {
		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}
}
