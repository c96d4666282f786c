/*
 * Lists installed theme packages in a grid, each with a downsampled thumbnail of the package's
 * "wallpaper" drawable. A background ThemeListLoader fills the list, and a package broadcast
 * receiver reacts to installs and removals. addPackage and removePackage skip changes that would
 * do nothing and ask the UI thread to refresh. Package names live in the static themePackages
 * list, which WallpaperThemePreview reads; it is recreated in onCreate and cleared in onDestroy.
 * loadPackageBitmap decodes a thumbnail, and putBitmap hands one to the UI thread.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.theme.model.ThemeInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**************************
 * 主题壁纸列表,扫描客户端已经安装的主题，显示
 * 
 */
public class WallpaperThemeList extends Activity {

	TextView emptyView;// 空时提示

	HashMap<String, ThemeInfo> themeInfoCache; // 图片信息缓存
	HashMap<String, SoftReference<Bitmap>> bitmapCache; // 图片缓存

	private Resources resources; // 客户端可以得到的资源
	/**
	 * Target thumbnail width in pixels; the decoders divide the source width by it to pick
	 * inSampleSize.
	 */
	private final int thumbnailSize = 240; // 图片大小，这里为宽度
	/**
	 * Static so WallpaperThemePreview can read the same names; replaced on each onCreate and
	 * emptied on onDestroy.
	 */
	public static List<String> themePackages; // 主题包的包名集合

	GridView themeGrid;
	WallpaperGridAdapter gridAdapter;
	ThemeListLoader themeListLoader;
	int pendingLoads = 0;// 加载数
	private PackageChangeReceiver packageReceiver;
	DownloadManager themeManager;

	/*****************************************
	 * 解码大图片，获取bitmap
	 * 
	 * @param resId
	 * @return
	 */
	private Bitmap decodeSampledResource(int resId) {
		Bitmap b = null;
		if (resId != 0) {
			int sampleSize = 1;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(resources, resId, options);
				// Integer division floors: a 1080-pixel-wide image gives 4 and decodes about 270
				// wide, while anything narrower than 480 gives 0 or 1, raised to at least 1.
				sampleSize = options.outWidth / thumbnailSize;
				sampleSize = sampleSize == 0 ? 1 : sampleSize;
				System.out.println("inSampleSize : " + sampleSize);
				options.inSampleSize = sampleSize;// inSampleSize
													// 是缩放的比例，在规定要显示bitmap的ImageView大小后设置，不能是0
				options.inJustDecodeBounds = false;
				b = BitmapFactory.decodeResource(resources, resId, options);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				// Retries once with one more step of shrinking; an OutOfMemoryError from this
				// second decode is not caught.
				options.inSampleSize = sampleSize + 1;
				b = BitmapFactory.decodeResource(resources, resId, options);
			}
		}
		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_list);

		resources = getResources();
		themeManager = DownloadManager.getInstance();
		themePackages = new ArrayList<String>();
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		themeInfoCache = new HashMap<String, ThemeInfo>();

		emptyView = (TextView) findViewById(R.id.wallpaper_empty);
		themeGrid = (GridView) findViewById(R.id.gv_wallpaper_list);

		// The adapter is given the same themePackages list and bitmap cache that this activity
		// changes.
		gridAdapter = new WallpaperGridAdapter(this, themePackages, bitmapCache, null);
		themeGrid.setAdapter(gridAdapter);
		themeGrid.setOnItemClickListener(new GridItemClickListener(this, WallpaperThemePreview.class));

		/**
		 * 广播接收卸载和安装壁纸
		 */
		packageReceiver = new PackageChangeReceiver(this);
		// Package added and removed broadcasts carry a package: URI, so the filter needs the
		// "package" data scheme or nothing matches.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		this.registerReceiver(packageReceiver, filter);

		// 开启异步查询
		themeListLoader = new ThemeListLoader(this, this);
		// Scanning runs off the UI thread; refreshGrid moves the resulting UI update back onto it.
		new Thread(themeListLoader).start();

	}

	/**
	 * 查询完成后，通知刷新ui
	 */
	final void refreshGrid() {
		// Goes through runOnUiThread, so callers on any thread get the grid refresh run on the UI
		// thread.
		runOnUiThread(new ThemeListRefresher(this));

	}

	/*****************************
	 * 加入列表，并且刷新adapter
	 * 
	 * @param packageName
	 */
	void addPackage(String packageName) {
		// Duplicate names are ignored and trigger no refresh.
		if (!themePackages.contains(packageName)) {
			themePackages.add(packageName);
			refreshGrid();
		}
	}

	/**
	 * 把读取完中的bitmap放入缓存，并通知adapter刷新
	 * 
	 * @param bitmap
	 */
	final void putBitmap(final String packageName, final Bitmap bitmap) {
		runOnUiThread(new ThemeBitmapSetter(this, packageName, bitmap));
	}

	/****************************
	 * 从列表中删除包，并且刷新
	 * 
	 * @param packageName
	 */
	final void removePackage(String packageName) {
		// Unknown names leave the list unchanged and trigger no refresh; remove(Object) drops the
		// first matching entry.
		if (themePackages.contains(packageName)) {
			themePackages.remove(packageName);
			refreshGrid();
		}
	}

	/***************************
	 * 在包目录下读取掉已经安装好的主题包的bitmap(做过异常处理)
	 * 
	 * @param packageName
	 * @return
	 */
	final Bitmap loadPackageBitmap(String packageName) {
		Bitmap b = null;
		// Null or empty names, and packages without a "wallpaper" drawable (id 0), return null
		// without decoding.
		if (packageName == null || "".equals(packageName)) {
			return b;
		}
		try {
			// Uses the other package's own Resources so getIdentifier and decoding look inside
			// that theme package.
			Context se = createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY);
			Resources re = se.getResources(); // 资源

			int id = re.getIdentifier("wallpaper", "drawable", packageName);
			if (id == 0) {
				return b;
			}
			int sampleSize = 1;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(re, id, options);
				sampleSize = options.outWidth / thumbnailSize;
				sampleSize = sampleSize == 0 ? 1 : sampleSize;
				System.out.println("inSampleSize : " + sampleSize);
				options.inSampleSize = sampleSize;// inSampleSize
													// 是缩放的比例，在规定要显示bitmap的ImageView大小后设置，不能是0
				options.inJustDecodeBounds = false;
				b = BitmapFactory.decodeResource(re, id, options);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inSampleSize = sampleSize + 1;
				b = BitmapFactory.decodeResource(re, id, options);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed is logged and yields null.
			e.printStackTrace();
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static list so the preview screen no longer sees its names; the
		// receiver is unregistered to pair with registerReceiver in onCreate.
		themePackages.clear();
		unregisterReceiver(packageReceiver);
	}
}
