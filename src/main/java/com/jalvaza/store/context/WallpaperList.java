/*
 * Grid of wallpapers for the category given by the "categoryId" and "categoryName" extras.
 * onCreate binds views, creates a ListHandler, attaches the click and scroll listeners, and starts
 * a ListLoadTask thread for the first load, with page starting at 1. The package-visible fields on
 * this activity are passed to those helpers.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.adapter.WallpaperAdapter;
import com.jalvaza.store.model.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>descriptor：界面显示壁纸列表
 * 
 */
public class WallpaperList extends Activity {
	GridView gridView;
	List<Resource> items;
	WallpaperAdapter adapter;
	LinearLayout loadingLayout;
	LinearLayout falseLayout;
	TextView emptyView;
	ImageView reflashButton;
	private ImageView backButton;
	private TextView categoryTitle;
	Handler handler;
	boolean finished;
	String newType = "new";
	String listKey = "wlist";
	String totalKey = "total";
	String categoryId = "";
	
	boolean loaded = false;
	int page = 1;
	
	/**
	 * finished is set only after the base finish call, so it records that finishing has been
	 * requested.
	 */
	@Override
	public void finish() {
		super.finish();
		finished = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_category_list);
		
		Intent intent = getIntent();
		// This replaces the "" default and is null when the extra is absent.
		categoryId = intent.getStringExtra("categoryId");
		gridView = (GridView) findViewById(R.id.grid_category_wallpaper);
		items = new ArrayList<Resource>();
		handler = new ListHandler(this);
		
		categoryTitle = (TextView) findViewById(R.id.tv_category);
		categoryTitle.setText(intent.getStringExtra("categoryName"));
		
		loadingLayout = (LinearLayout) findViewById(R.id.wallpaper_loading);
		falseLayout = (LinearLayout) findViewById(R.id.wallpaper_false);
		emptyView = (TextView) findViewById(R.id.wallpaper_empty);
		reflashButton = (ImageView) findViewById(R.id.wallpaper_reflash);
		
		this.backButton = (ImageView) findViewById(R.id.iv_back);
		this.backButton.setOnClickListener(new BackClickListener(this));
		
		gridView.setOnItemClickListener(new ListItemClickListener(this));
		gridView.setOnScrollListener(new ListScrollListener(this));
		
		// loaded is false on every new instance, so this branch runs on each onCreate. The flag is
		// set before the thread starts.
		if(!loaded) {
			loaded = true;
			items.clear();
			new Thread(new ListLoadTask(this)).start();
		}
	}
}
