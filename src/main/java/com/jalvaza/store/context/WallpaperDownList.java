/*
 * Lists downloaded wallpapers in a grid. onCreate builds a new static pendingIds list and fresh
 * bitmap and task caches, binds an adapter over them, registers for wallpaper download-success and
 * delete broadcasts, and starts a DownloadListTask on a new thread. Background work reports
 * through addPendingId, removePendingId and onBitmapLoaded, which post work to the UI thread.
 * pendingIds is static so WallpaperDownPreview can read the same paths.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.manager.DownloadManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 界面显示壁纸的下载列表
 * 
 *
 */
public class WallpaperDownList extends Activity {
	/**
	 * Thumbnails are decoded at roughly this width in pixels.
	 */
	private final int thumbWidth = 240;
	
	GridView gridView;
	WallpaperGridAdapter adapter;
	TextView emptyView;
	HashMap<String, ThumbnailTask> resourceCache;
	DownloadManager resourceManager;
	DownloadListTask loadTask;
	/**
	 * This static list is replaced in each onCreate and read directly by WallpaperDownPreview.
	 */
	public static List<String> pendingIds;
	private WallpaperReceiver downloadReceiver;
	/**
	 * Soft references let the garbage collector reclaim thumbnails when memory runs low, so a
	 * lookup can return null.
	 */
	HashMap<String, SoftReference<Bitmap>> bitmapCache;
	
	
	final void notifyDataChanged(){
		// Callers may be on background threads, so the adapter update is posted to the UI thread.
		runOnUiThread(new NotifyTask(this));
	}

	
	final void addPendingId(String filePath) {
		// A path already in the list is ignored, and the grid is notified only when something was
		// actually added.
		if(!pendingIds.contains(filePath)){
			pendingIds.add(filePath);
			notifyDataChanged();
		}
	}

	final void onBitmapLoaded(String path, Bitmap bitmap) {
		runOnUiThread(new BitmapReadyTask(this, path, bitmap));
	}
	
	final void removePendingId(String fileName){
		// The grid is notified even when the path was not in the list.
		pendingIds.remove(fileName);
		notifyDataChanged();
	}
	
	final Bitmap decodeSampledBitmap(String filePath){
		if(filePath == null||"".equals(filePath)){
			return null;
		}
		
		Bitmap result = null;
		int sample = 1;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// Integer division sets the sample. A 1080-pixel width gives 1080/240 = 4, and a
			// 200-pixel width gives 0, which becomes 1 below.
			sample  = options.outWidth / thumbWidth;
			sample = sample == 0 ?  1 : sample;
			System.out.println("inSampleSize : " + sample);
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			BitmapFactory.Options  opts = new BitmapFactory.Options();
			// The retry uses new options with one more step of subsampling. An OutOfMemoryError
			// here reaches the caller.
			opts.inSampleSize = sample + 1;
			result = BitmapFactory.decodeFile(filePath, opts);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_list);
		
		resourceManager = DownloadManager.getInstance();
		
		// These collections are created before the adapter, which receives them.
		pendingIds = new ArrayList<String>();
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		resourceCache = new HashMap<String, ThumbnailTask>();

		emptyView = (TextView) this.findViewById(R.id.wallpaper_empty);
		gridView = (GridView) this.findViewById(R.id.gv_wallpaper_list);
		adapter = new WallpaperGridAdapter(this, pendingIds, bitmapCache, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this, WallpaperDownPreview.class));
		
		downloadReceiver = new WallpaperReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER");
		filter.addAction("com.jalvaza.launcher.action.DELETE_SUCCESS_WALLPAPER");
		registerReceiver(downloadReceiver, filter);
		
		// The task receives this activity twice, as the constructor shows, and fills the list from
		// a background thread.
		loadTask = new DownloadListTask(this, this);
		new Thread(loadTask).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pendingIds.clear();
		unregisterReceiver(downloadReceiver);
	}
}
