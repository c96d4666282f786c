/*
 * Pages through wallpapers held in the static resourceList, which must be filled before this
 * activity starts. If the list is empty, onCreate finishes at once. Setup builds a screen-size
 * string, collects the base names of image files already in the wallpaper directory, binds views
 * and listeners, registers for wallpaper download success and failure broadcasts, and starts a
 * background resource load. Images are requested through the shared DownloadManager queue, with a
 * callback that fills an ImageView. onDestroy clears the static list and the shared name sets in
 * AppConfig, so nothing carries over to the next launch.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.download.ImageViewCallback;
import com.jalvaza.store.download.ImageLoadTask;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.WallpaperResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewWallpaperDetail extends Activity {
	public static final String TAG = NewWallpaperDetail.class.getSimpleName();
	
	WallpaperPageAdapter pageAdapter;
	ViewPager pager;
	
	/**
	 * This list is static and filled from outside the activity. onDestroy clears it, so it must be
	 * filled again before each launch.
	 */
	public static List<WallpaperResource> resourceList = new ArrayList<WallpaperResource>();
	
	private ImageView backButton;
	private ImageView shareButton;
	LinearLayout loadingLayout;
	
	LinearLayout falseLayout;
	ImageView reflashButton;
	private TextView titleView;
	NewWallpaperImageLoader imageHolder;
	DownloadManager resourceManager;
	boolean loaded = false;
	
	int pageCount = 0;
	String sizeText;
	Button downloadButton;
	private WallpaperResultReceiver downloadReceiver;
	String wallpaperName;
	private int wallpaperId;
	List<View> pageViews;
	/**
	 * This index into resourceList picks the name that downloadWallpaper passes for the saved
	 * file.
	 */
	int currentPage;

	private void initData() {
		// For example, a width of 720 and a height of 1280 give "720x1280".
		sizeText = AppConfig.screenWidth + "x" + AppConfig.screenHeight;
		resourceManager = DownloadManager.getInstance();
		
		imageHolder = new NewWallpaperImageLoader(this);
		this.loadLocalImages(this);
		
		// Index 0 exists here because onCreate has already returned for an empty list.
		wallpaperId = resourceList.get(0).id;
		wallpaperName = resourceList.get(0).name;
		
		pageViews = new ArrayList<View>();
	}
	
	private void loadLocalImages(Context context){
		// listFiles returns null when the directory is missing or cannot be read. In that case the
		// previous contents of localNames are left as they are.
		File[] files = new File(StoragePaths.wallpaperDir).listFiles(new ImageFileFilter());
		if(files == null) return;
		
		// The set is cleared once a listing exists, so an empty directory leaves localNames empty.
		AppConfig.localNames.clear();
		int total = files.length;
		if(total ==0) return;
		for (int i=0;i<total;i++) {
			int lastDotIndex = files[i].getName().lastIndexOf(".");
			// The name is cut at the last dot, so "sea.blue.jpg" becomes "sea.blue".
			String wallpaperName = files[i].getName().substring(0, lastDotIndex);
			AppConfig.localNames.add(wallpaperName);
		}
	}
	
	
	/**
	 *<br> 开启新线程下载壁纸 
	 */
	private void downloadWallpaper(String url) {
		// The task gets the URL and the name of the wallpaper on currentPage at the time of the
		// call.
		Thread wallpaperDownloadThread = new Thread( new WallpaperFetchTask(this, url, resourceList.get(currentPage).name));
		wallpaperDownloadThread.start();
		
	}

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		falseLayout = (LinearLayout) findViewById(R.id.list_false);
		reflashButton = (ImageView) findViewById(R.id.list_reflash);
		
		this.pager = (ViewPager) findViewById(R.id.wallpaper_show);
		shareButton = (ImageView) findViewById(R.id.iv_share);
		backButton = (ImageView) findViewById(R.id.iv_back);
		
		/**
		 * customize title bar
		 */
		this.downloadButton = (Button) findViewById(R.id.download);
		this.titleView = (TextView) findViewById(R.id.resource_title);
		this.titleView.setText(wallpaperName);
		
		this.backButton.setOnClickListener(new BackClickListener(this));
		this.shareButton.setOnClickListener(new NewWallpaperShareListener(this));
		this.downloadButton.setEnabled(false);
		this.downloadButton.setOnClickListener(new NewWallpaperDownloadListener(this));
		this.pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	
	private void registerDownloadReceiver() {
		// The receiver is given the download button, so initViews must run before this to assign
		// it.
		this.downloadReceiver = new WallpaperResultReceiver(this, downloadButton);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER");
		filter.addAction("com.jalvaza.launcher.action.DOWNLOAD_FAILED_WALLPAPER");
		
		registerReceiver(this.downloadReceiver, filter);
	}
	
	
	
	
	private void loadResources(){
		new Thread(new ResourceLoadTask(this)).start();
	}
	

	/**
	 * queues an image request that delivers its result to the given view
	 */
	public void loadImage(String url, ImageView imageView, int currentPage, boolean cached) {
		ImageViewCallback callback = new ImageViewCallback(imageView, this);
		// The request carries the page index, an empty string, the value 4 and the cached flag.
		// WallpaperDetail passes 2 in the same slot.
		ImageLoadTask request = new ImageLoadTask(url, callback, currentPage, "", 4, cached);
		resourceManager.addTask(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newwallpaper_list_detail);
		
		Log.d(TAG, "重新启动    resourceList  size:"+resourceList.size());
		// finish plus return stops all further setup, including receiver registration, which
		// onDestroy checks for.
		if(resourceList.size() == 0){
			finish();
			return;
		}
		
		initData();
		initViews();
		registerDownloadReceiver();
		loadResources();
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "销毁   ");
		// The shared static list is cleared, so a relaunch without new data finishes at once.
		resourceList.clear();
		
		AppConfig.localNames.clear();
		AppConfig.downloadedNames.clear();
		
		// The receiver is null when onCreate returned early. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		if(this.downloadReceiver != null){
			unregisterReceiver(this.downloadReceiver);
		}
	}
}
