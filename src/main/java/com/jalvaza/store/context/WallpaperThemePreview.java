/*
 * Full-screen preview of theme wallpapers with a Gallery strip below it, opened at the list
 * position passed in the intent. The package names come from WallpaperThemeList's static list, the
 * same list the theme grid shows. The decode helpers load either this app's resources or another
 * package's "wallpaper" drawable, shrunk to about 60 pixels wide for gallery thumbnails or 400 for
 * the main image. startAsyncLoad runs a load for one position on a new thread, and onDestroy stops
 * the PreviewBitmapLoader and cancels it in the DownloadManager singleton.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

/*******************************
 * 主题壁纸预览
 * 
 */
public class WallpaperThemePreview extends Activity {

	private Resources resources; // 资源
	/**
	 * Target widths in pixels for gallery thumbnails and the large preview; the sample size is the
	 * source width divided by one of these.
	 */
	private final int thumbnailWidth = 60; // gallery上的小图
	private final int previewWidth = 400;// 大图的宽度

	private PreviewGalleryAdapter galleryAdapter;
	Gallery gallery;

	ImageView wallpaperView;
	private ImageView backButton;
	private Button setButton;

	List<String> packageNames;

	TextView numberText;

	boolean hasLoaded = false;
	private int selectedPosition = 0;
	/**
	 * Size of the package list, used in the "position/total" counter; stays 0 if the shared list
	 * is null.
	 */
	int totalCount = 0;// 总共有多少张
	Bitmap currentBitmap;

	PreviewBitmapLoader bitmapLoader;

	int paperFlag = 0;// 标志位

	/*****************************
	 * 解码大图片，获取bitmap
	 * 
	 * @param resId
	 * @param isThum
	 *            是否为GALLERY上的小图
	 * 
	 * @return
	 */
	private Bitmap decodeSampledPreview(int resId, boolean isThum) {
		Bitmap b = null;
		int sampleSize = 1;
		try {
			if (resId != 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(resources, resId, options);

				if (isThum) {
					// Example for a 1080-pixel-wide source: the thumbnail gets 1080 / 60 = 18
					// (about 60 wide) and the preview gets 1080 / 400 = 2 (540 wide). Widths below
					// the target give 0, raised to 1.
					sampleSize = options.outWidth / thumbnailWidth;
					sampleSize = sampleSize == 0 ? 1 : sampleSize;
				} else {
					sampleSize = options.outWidth / previewWidth;
					sampleSize = sampleSize == 0 ? 1 : sampleSize;
				}
				System.out.println("inSampleSize " + sampleSize);
				options.inSampleSize = sampleSize;// inSampleSize
													// 是缩放的比例，在规定要显示bitmap的ImageView大小后设置，不能是0
				options.inJustDecodeBounds = false;
				b = BitmapFactory.decodeResource(resources, resId, options);
			}
		} catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
			BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
			// Reached only after decoding began, so resId is non-zero here; retries once with one
			// more step of shrinking, and a second OutOfMemoryError is not caught.
			options.inSampleSize = sampleSize + 1;
			b = BitmapFactory.decodeResource(resources, resId, options);
		}
		return b;
	}

	/*****************************
	 * 解码资源中的图片，内存不足时缩小一半
	 * 
	 * @param id
	 * @return
	 */
	final Bitmap decodeResourceBitmap(int id) {
		Bitmap b = null;
		if (id != 0) {
			try {
				// Decodes at full size first; only on OutOfMemoryError does it retry at half width
				// and height (inSampleSize 2).
				b = BitmapFactory.decodeResource(resources, id);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inSampleSize = 1 + 1;
				b = BitmapFactory.decodeResource(resources, id, options);
			}
		}
		return b;
	}

	/********************************
	 * 查找主题的bitmap(考虑异常)
	 * 
	 * @param packageName
	 * @return
	 */
	Bitmap decodeThemeBitmap(String packageName) {
		Bitmap b = null;
		Context se = null;
		Resources re = null;
		try {
			se = createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY);
			re = se.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// re stays null when the package is not installed, and the method then returns null.
		if (re != null) {
			// This local resources shadows the field, so the lookup and decode use the theme
			// package's resources, not this app's.
			Resources resources = se.getResources();
			int id = resources.getIdentifier("wallpaper", "drawable",
					packageName);
			try {
				b = BitmapFactory.decodeResource(resources, id);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inSampleSize = 2;
				b = BitmapFactory.decodeResource(resources, id, options);
			}
		}
		return b;
	}

	/*****************************
	 * 解码主题中的大图片，获取bitmap
	 * 
	 * @param packageName
	 * @param isThum
	 *            是否为GALLERY上的小图
	 * @return
	 */
	Bitmap decodeSampledThemeBitmap(String packageName, boolean isThum) {
		Bitmap b = null;
		// Null or empty names, uninstalled packages and packages without a "wallpaper" drawable
		// all return null.
		if (packageName == null || "".equals(packageName)) {
			return b;
		}
		try {
			// As in decodeThemeBitmap, the local resources hides the field and points at the theme
			// package.
			Resources resources = createPackageContext(packageName,
					Context.CONTEXT_IGNORE_SECURITY).getResources();
			int id = resources.getIdentifier("wallpaper", "drawable",
					packageName);
			if (id == 0) {
				return b;
			}
			int sampleSize = 1;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(resources, id, options);

				if (isThum) {
					sampleSize = options.outWidth / thumbnailWidth;
					sampleSize = sampleSize == 0 ? 1 : sampleSize;
				} else {
					sampleSize = options.outWidth / previewWidth;
					sampleSize = sampleSize == 0 ? 1 : sampleSize;
				}
				System.out.println("inSampleSize : " + sampleSize);
				options.inSampleSize = sampleSize;// inSampleSize
													// 是缩放的比例，在规定要显示bitmap的ImageView大小后设置，不能是0
				options.inJustDecodeBounds = false;
				b = BitmapFactory.decodeResource(resources, id, options);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				BitmapFactory.Options options = new BitmapFactory.Options();// 小位图的options
				options.inSampleSize = sampleSize + 1;
				b = BitmapFactory.decodeResource(resources, id, options);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return b;
	}

	private void loadPackageList() {
		// Replaces the empty list made in onCreate with the shared static list itself, so this
		// screen reads the same object WallpaperThemeList changes.
		packageNames = WallpaperThemeList.themePackages;
		if (packageNames != null) {
			totalCount = packageNames.size();
		}

	}

	/*********************************
	 * 开启异步加载
	 * 
	 * @param position
	 */
	void startAsyncLoad(int position) {
		// Each call starts a new thread; nothing here limits how many run at once.
		new Thread(new PreviewLoadTask2(this, position)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_theme_preview);
		resources = getResources();
		packageNames = new ArrayList<String>();

		// Zero-based position of the tapped item; the counter shows it one-based, so position 2 of
		// 5 reads "3/5".
		selectedPosition = getIntent().getIntExtra("position", 0);// 选择列表位置
		paperFlag = getIntent().getIntExtra("paperFlag", 0);

		// Must run before the counter text is set, since it fills totalCount.
		loadPackageList();

		numberText = (TextView) findViewById(R.id.tv_num);
		numberText.setText((selectedPosition + 1) + "/" + totalCount);

		bitmapLoader = new PreviewBitmapLoader(this);

		setButton = (Button) findViewById(R.id.set_wallpaper);
		setButton.setOnClickListener(new SetWallpaperClickListener(this));

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new BackClickListener(this));
		wallpaperView = (ImageView) findViewById(R.id.wallpaper);
		gallery = (Gallery) findViewById(R.id.gallery);

		galleryAdapter = new PreviewGalleryAdapter(this,this);
		gallery.setAdapter(galleryAdapter);
		// With fling callbacks off, the selection listener fires once the gallery settles rather
		// than for every item passed during a fling.
		gallery.setCallbackDuringFling(false);

		gallery.setOnItemSelectedListener(new PreviewSelectionListener(this));
		gallery.setSelection(selectedPosition);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a loader that is still running is stopped, cancelled in the shared DownloadManager
		// and dropped.
		if (bitmapLoader != null && !bitmapLoader.stopped) {
			bitmapLoader.stop();
			DownloadManager.getInstance().cancel(bitmapLoader);
			bitmapLoader = null;
		}
	}

}
