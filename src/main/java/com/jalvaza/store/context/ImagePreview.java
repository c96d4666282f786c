/*
 * Shows a swipeable preview of a resource's images. The static imageUrls array, which callers must
 * fill before this activity is created, yields one inflated imagepreviewot page per URL. Each
 * page's ImageView is passed to loadImage, which queues an ImageLoadTask on the DownloadManager
 * singleton with an ImageViewCallback tied to that view. The pager then opens at
 * AppConfig.previewStartIndex.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.download.ImageLoadTask;
import com.jalvaza.store.download.ImageViewCallback;
import com.jalvaza.store.manager.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview extends Activity {
	private ViewPager pager;
	public static String[] imageUrls;
	private ImagePreviewPagerAdapter pagerAdapter;
	List<View> pageViews;
	
	/**
	 * Builds an ImageLoadTask from the URL, category code and file suffix, with fixed trailing
	 * arguments 1 and true and a callback bound to imageView, then adds it to the shared
	 * DownloadManager.
	 */
	public void loadImage(String url, ImageView imageView, int categoryCode,
			String postfix, boolean isPreview) {
		ImageViewCallback c = new ImageViewCallback(imageView,this);
		DownloadManager.getInstance().addTask(new ImageLoadTask(url,c, categoryCode, postfix, 1,true));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagepreviewlist);
		pageViews = new ArrayList<View>();
		// onCreate reads imageUrls.length, so the array must not be null; an empty array yields no
		// pages and no downloads.
		if (imageUrls.length != 0) {
			for (int i = 0; i < imageUrls.length; i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.imagepreviewot, null);
				pageViews.add(view);
			}
		}

		pagerAdapter = new ImagePreviewPagerAdapter(this);
		pager = (ViewPager) findViewById(R.id.gallery);
		pager.setAdapter(pagerAdapter);
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView pv = (ImageView) pageViews.get(i).findViewById(
					R.id.ImageView01);
			// Page i loads imageUrls[i] with the suffix _preview_i, so the images of one resource
			// (AppConfig.selectedResourceId) get distinct suffixes such as _preview_0 and
			// _preview_1.
			loadImage(imageUrls[i], pv, AppConfig.selectedResourceId, "_preview_" + i,true);
		}
		pager.setCurrentItem(AppConfig.previewStartIndex);
	}

}
