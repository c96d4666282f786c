/*
 * Full-screen preview of downloaded wallpapers, with a thumbnail gallery and buttons to set,
 * delete or go back. The paths are the same list object as WallpaperDownList.pendingIds, and the
 * start index comes from the "position" extra. showPosition updates the "n/total" text and queues
 * a PreviewLoadTask on the shared DownloadManager. onDestroy cancels the most recent task. Two
 * decoders scale images toward a thumbnail or a full-view width, and each retries with more
 * subsampling on OutOfMemoryError.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.manager.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDownPreview extends Activity {
	/**
	 * These are the target decode widths in pixels: 60 for gallery thumbnails and 400 for the main
	 * view.
	 */
	private final int thumbWidth = 60;
	private final int fullWidth = 400;
	
	Gallery gallery;
	ImageView wallpaperView;
	DownPreviewAdapter adapter;

	List<String> paths;
	boolean loading = false;
	private Button setButton;
	private ImageView backButton;
	private ImageView deleteButton;
	PreviewLoadTask loadTask;
	TextView indexText;
	private int startPosition = 0;
	int total = 0;
	Bitmap currentBitmap;
	
	/**
	 * Decodes at full size first. On OutOfMemoryError it retries with inSampleSize 2, which halves
	 * each dimension. A second OutOfMemoryError reaches the caller.
	 */
	Bitmap decodeBitmap(String filePath){
		Bitmap localBitmap;
		try{
			localBitmap = BitmapFactory.decodeFile(filePath);
		} catch (OutOfMemoryError localOutOfMemoryError) {
			localOutOfMemoryError.printStackTrace();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			localBitmap = BitmapFactory.decodeFile(filePath, opts);
		}
		return localBitmap;
	}
	final Bitmap decodeSampledBitmap(String filePath, boolean isThumb){
		if(filePath == null||"".equals(filePath)){
			return null;
		}
		
		Bitmap result = null;
		int sample = 1;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass, so the width is known before any pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			// For a 1080-pixel width, a thumbnail gets 1080/60 = 18 and the full view gets
			// 1080/400 = 2. Widths below the target give 0, which becomes 1.
			if(isThumb){
				sample = options.outWidth / thumbWidth;
			}else{
				sample = options.outWidth / fullWidth;
			}
			sample = sample == 0 ?  1 : sample;
			System.out.println("inSampleSize : " + sample);
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			BitmapFactory.Options  opts = new BitmapFactory.Options();
			// The retry adds one more step of subsampling. An OutOfMemoryError here reaches the
			// caller.
			opts.inSampleSize = sample + 1;
			result = BitmapFactory.decodeFile(filePath, opts);
		}
		return result;
	}

	private void loadPaths() {
		// This shares the list reference rather than copying it. total is the size at this moment
		// and does not follow later changes.
		this.paths = WallpaperDownList.pendingIds;
		total = this.paths.size();
	}
	
	
	private void preloadAt(int position) {
		new Thread(new PreloadTask(this, position)).start();
	}
	
	final void showPosition(int position) {
		// Position is zero-based, so position 0 with a total of 5 shows "1/5".
		this.indexText.setText((position + 1) + "/" + total);
		// Each call replaces loadTask, so onDestroy can only cancel the most recently queued task.
		loadTask = new PreviewLoadTask(this);
		loadTask.position = position;
		DownloadManager.getInstance().addTask(loadTask);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_down_preview);
		
		paths = new ArrayList<String>();
		startPosition = getIntent().getIntExtra("position", 0);
		
		loadPaths();
		
		this.indexText = (TextView) findViewById(R.id.tv_num);
		// Shows the start index before the gallery is set up.
		this.indexText.setText((startPosition + 1) + "/" + total);
		loadTask = new PreviewLoadTask(this);
		
		
		this.setButton = (Button) findViewById(R.id.set_wallpaper);
		this.setButton.setOnClickListener(new SetWallpaperListener(this));
		this.backButton = (ImageView) findViewById(R.id.iv_back);
		this.backButton.setOnClickListener(new BackClickListener(this));
		this.wallpaperView = (ImageView) findViewById(R.id.wallpaper);
		this.gallery = (Gallery) findViewById(R.id.gallery);

		this.adapter = new DownPreviewAdapter(this, this);
		this.gallery.setAdapter(adapter);
		// With this off, selection callbacks fire only once a fling settles, not for every item
		// passed along the way.
		this.gallery.setCallbackDuringFling(false);
		this.gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		// The adapter must be set before setSelection, or there are no items to select.
		this.gallery.setSelection(startPosition);
		this.deleteButton = (ImageView) findViewById(R.id.delete_wallpaer);
		this.deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The task is marked cancelled and removed from the shared queue. The reference is then
		// dropped so it is not cancelled twice.
		if (loadTask != null && !loadTask.cancelled) {
			loadTask.cancel();
			DownloadManager.getInstance().cancel(loadTask);
			loadTask = null;
		}
	}
}
