/*
 * Shows one wallpaper resource, named by the resourceId and resourceName extras, in a pager with
 * share and download controls. onCreate builds a screen-size string, collects the base names of
 * local wallpaper files into AppConfig.localNames, reads the extras, binds views and listeners,
 * registers for wallpaper download success and failure broadcasts, and starts a WallpaperLoadTask
 * on a new thread. Images are queued on the shared DownloadManager, with a callback that fills the
 * target ImageView. onDestroy clears the shared AppConfig name sets and unregisters the receiver.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

public class WallpaperDetail extends Activity {
	
	WallpaperPageAdapter pageAdapter;
	ViewPager pager;
	
	private ImageView backButton;
	private ImageView shareButton;
	LinearLayout loadingLayout;
	
	LinearLayout falseLayout;
	ImageView reflashButton;
	private TextView titleView;
	WallpaperImageLoader imageHolder;
	DownloadManager resourceManager;
	boolean loaded = false;
	
	int pageCountDummy = 0;
	int currentPage = 0;
	String sizeText;
	Button downloadButton;
	TextView numberText;
	private WallpaperResultReceiver downloadReceiver;
	String resourceName;
	int resourceId;
	List<WallpaperResource> resourceList;
	List<View> pageViews;

	private void initData() {
		// For example, a width of 1080 and a height of 1920 give "1080x1920".
		sizeText = AppConfig.screenWidth + "x" + AppConfig.screenHeight;
		resourceManager = DownloadManager.getInstance();
		
		imageHolder = new WallpaperImageLoader(this);
		this.loadLocalImages(this);
		
		Intent intent = getIntent();
		// resourceId falls back to 0 when the extra is absent.
		resourceId = intent.getIntExtra("resourceId", 0);
		resourceName = intent.getStringExtra("resourceName");
		
		pageViews = new ArrayList<View>();
	}
	
	private void loadLocalImages(Context context){
		File[] files = new File(StoragePaths.wallpaperDir).listFiles(new ImageFileFilter());
		if(files == null) return;
		
		int length = files.length;
		// The empty check comes before the clear, so an empty directory leaves whatever names
		// localNames already held.
		if(length ==0) return;
		
		AppConfig.localNames.clear();
		for (int i=0;i<length;i++) {
			int lastDotIndex = files[i].getName().lastIndexOf(".");
			// The base name is everything before the last dot, so "sky.png" becomes "sky".
			String wallpaperName = files[i].getName().substring(0, lastDotIndex);
			AppConfig.localNames.add(wallpaperName);
		}
	}
	
	
	/**
	 *<br> 开启新线程下载壁纸 
	 */
	private void downloadWallpaper(String filePath) {
		// Only the path is handed to the fetch task, which runs on its own thread.
		Thread wallpaperFetchThread = new Thread( new WallpaperFetchTask(this, filePath));
		wallpaperFetchThread.start();
		
	}

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		falseLayout = (LinearLayout) findViewById(R.id.list_false);
		reflashButton = (ImageView) findViewById(R.id.list_reflash);
		
		this.numberText = (TextView) findViewById(R.id.tv_num);
		this.backButton = (ImageView) findViewById(R.id.iv_back);
		this.shareButton = (ImageView) findViewById(R.id.iv_share);
		
		this.pager = (ViewPager) findViewById(R.id.wallpaper_show);
		
		/**
		 * customize title bar
		 */
		this.titleView = (TextView) findViewById(R.id.resource_title);
		// resourceName comes from initData, which onCreate calls before initViews.
		this.titleView.setText(resourceName);
		
		this.backButton.setOnClickListener(new BackClickListener(this));
		this.shareButton.setOnClickListener(new ShareListener(this));
		// The button is looked up here, before registerDownloadReceiver passes it to the receiver.
		this.downloadButton = (Button) findViewById(R.id.download);
		this.downloadButton.setEnabled(false);
		this.downloadButton.setOnClickListener(new WallpaperDownloadListener(this));
		this.pager.setOnPageChangeListener(new PageSwitchListener(this));
	}
	
	
	private void registerDownloadReceiver() {
		this.downloadReceiver = new WallpaperResultReceiver(this, downloadButton);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER");
		filter.addAction("com.jalvaza.launcher.action.DOWNLOAD_FAILED_WALLPAPER");
		
		registerReceiver(this.downloadReceiver, filter);
	}
	
	private void loadResources(){
		new Thread(new WallpaperLoadTask(this)).start();
	}
	

	/**
	 * queues an image request that delivers its result to the given view
	 */
	public void loadImage(String url, ImageView imageView, int currentPage, boolean cached) {
		ImageViewCallback callback = new ImageViewCallback(imageView, this);
		// The value 2 sits where NewWallpaperDetail passes 4. The rest of the request is built the
		// same way.
		ImageLoadTask request = new ImageLoadTask(url, callback, currentPage, "", 2, cached);
		resourceManager.addTask(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is called before setContentView, which a window feature request requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_list_detail);
		
		// initData fills resourceName and resourceManager, which initViews and loadImage use, so
		// it runs first.
		initData();
		initViews();
		registerDownloadReceiver();
		loadResources();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// These AppConfig sets are static and shared, so clearing them here also empties them for
		// every other screen that reads them.
		AppConfig.localNames.clear();
		AppConfig.downloadedNames.clear();
		
		// The receiver is registered in onCreate. The check skips unregistering if setup stopped
		// before that point.
		if(this.downloadReceiver != null){
			unregisterReceiver(this.downloadReceiver);
		}
	}
}
