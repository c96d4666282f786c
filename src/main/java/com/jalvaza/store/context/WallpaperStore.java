/*
 * Wallpaper store screen showing three swipeable pages (categories, newest and top-ranked) in a
 * ViewPager, with three title tabs and an underline cursor that slides under the chosen title.
 * onCreate builds the titles, the cursor and the pages in that order, records the screen size in
 * AppConfig, then attaches scroll and item-click listeners to the grids. selectTab keeps the title
 * colours, the cursor animation and currentTab in step, and it needs cursorOffset and cursorWidth,
 * which initCursor computes first. Many widgets and state fields are package-private, so classes
 * in this package that are handed the activity can reach them.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.adapter.WallpaperAdapter;
import com.jalvaza.store.adapter.CategoryAdapter;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceSubclass;

import java.util.ArrayList;
import java.util.List;

/**********************************
 * 壁纸商店，分为3个页面，分类页，最新页，排行页
 * 
 */
public class WallpaperStore extends Activity {

	/**
	 * UI
	 */
	private RelativeLayout categoryPage, newPage, topPage;
	GridView categoryGrid, newGrid, topGrid;
	private TextView categoryTitle, newTitle, topTitle;
	LinearLayout topLoading, newLoading, categoryLoading;
	LinearLayout topFalse, newFalse, categoryFalse;
	ImageView topReflash, newReflash, categoryReflash;
	TextView topEmpty, newEmpty, categoryEmpty;
	ProgressBar topProgressBar, newProgressBar;
	private ImageView cursorView;
	ViewPager viewPager;

	/**
	 * 数据
	 */
	private List<View> pageViews;
	CategoryAdapter themeAdapter;
	WallpaperAdapter newAdapter, categoryAdapter;
	Handler handler;

	/**
	 * Created with the activity so the same list objects can be handed to the item-click listeners
	 * in onCreate before any data arrives.
	 */
	List<Resource> newResources = new ArrayList<Resource>(),
			topResources = new ArrayList<Resource>();
	List<ResourceSubclass> themeSubclasses = new ArrayList<ResourceSubclass>();

	/**
	 * 光标参数
	 */
	int lastTabIndex = 0, pendingTabIndex = 0;
	/**
	 * cursorOffset is the margin that centres the line inside one tab and cursorWidth is the line
	 * image's width; initCursor sets both and selectTab reads them.
	 */
	private int cursorOffset = 0, cursorWidth;
	/**
	 * Tab index, 0 to 2, that the cursor currently sits under; selectTab animates away from it.
	 */
	int currentTab = 0;
	private LayoutInflater inflater;

	/**
	 * 请求参数
	 */
	int initialPage = 301;
	String sortOrder = "new";
	private String totalSortKey = "total", currentCategory = "";
	boolean theme_loading, top_loading, new_loading;

	/**
	 * 屏幕尺寸
	 */
	String screenSize;

	boolean categoryLoading2=false;
	boolean topLoading2 = false, newLoading2 = false;

	@Override
	public void finish() {
		// Set before super.finish() so anything checking finished sees true as soon as finishing
		// starts.
		finished = true;
		super.finish();
	}

	boolean finished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_store);

		handler = new StoreHandler(this);
		initTitles();
		initCursor();
		initPages();

		// The screen size goes into the static AppConfig fields and is also kept as a
		// width-x-height string, for example 720 by 1280 gives "720x1280".
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		screenSize = AppConfig.screenWidth + "x" + AppConfig.screenHeight;

		// The second argument tells the shared scroll listener class which page it serves: 1 for
		// newest and 2 for top, the same positions those pages hold in pageViews.
		newGrid.setOnScrollListener(new CategoryScrollListener(this, 1));
		topGrid.setOnScrollListener(new CategoryScrollListener(this, 2));
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
		// Each grid's click listener receives the resource list behind its own page, newest or
		// top.
		newGrid.setOnItemClickListener(new NewItemClickListener(this, newResources));
		topGrid.setOnItemClickListener(new NewItemClickListener(this, topResources));

	}

	/**
	 * 初始话3个标题
	 */
	private void initTitles() {
		categoryTitle = (TextView) findViewById(R.id.tv_category_title);
		newTitle = (TextView) findViewById(R.id.tv_new_title);
		topTitle = (TextView) findViewById(R.id.tv_top_title);

		categoryTitle.setOnClickListener(new TitleClickListener(this));
		newTitle.setOnClickListener(new TitleClickListener(this));
		topTitle.setOnClickListener(new TitleClickListener(this));
	}

	/**
	 * 切换标题颜色，并把下划线移动到选中的标题下
	 */
	final void selectTab(int index) {
		// Offsets are pixels of horizontal travel and oneTabOffset equals one tab's width.
		// Example: a 720-pixel screen and a 120-pixel line give cursorOffset 60, oneTabOffset 240
		// and twoTabOffset 480.
		int doubleOffset = cursorOffset * 2;
		int oneTabOffset = cursorWidth + doubleOffset;
		int twoTabOffset = oneTabOffset * 2;
		// Stays null when index equals currentTab, so reselecting the current tab only reapplies
		// the colours and starts no animation.
		Animation animation = null;
		if (index == 0) {
			categoryTitle.setTextColor(Color.parseColor("#0bb2ff"));
			newTitle.setTextColor(Color.parseColor("#416f9a"));
			topTitle.setTextColor(Color.parseColor("#416f9a"));
			if (currentTab == 1) {
				animation = new TranslateAnimation(oneTabOffset, 0, 0, 0);
			} else if (currentTab == 2) {
				animation = new TranslateAnimation(twoTabOffset, 0, 0, 0);
			}
		} else if (index == 1) {
			categoryTitle.setTextColor(Color.parseColor("#416f9a"));
			newTitle.setTextColor(Color.parseColor("#0bb2ff"));
			topTitle.setTextColor(Color.parseColor("#416f9a"));
			if (currentTab == 0) {
				animation = new TranslateAnimation(cursorOffset, oneTabOffset, 0, 0);
			} else if (currentTab == 2) {
				animation = new TranslateAnimation(twoTabOffset, oneTabOffset, 0, 0);
			}
		} else if (index == 2) {
			categoryTitle.setTextColor(Color.parseColor("#416f9a"));
			newTitle.setTextColor(Color.parseColor("#416f9a"));
			topTitle.setTextColor(Color.parseColor("#0bb2ff"));
			if (currentTab == 0) {
				animation = new TranslateAnimation(cursorOffset, twoTabOffset, 0, 0);
			} else if (currentTab == 1) {
				animation = new TranslateAnimation(oneTabOffset, twoTabOffset, 0, 0);
			}
		}
		// Recorded even for an index outside 0 to 2, in which case no colour or animation changes.
		currentTab = index;
		if (animation != null) {
			animation.setFillAfter(true);// 动画结束后停在终点
			animation.setDuration(300);
			cursorView.startAnimation(animation);
		}
	}

	/**
	 * 初始化下划线
	 */
	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor);
		// The line drawable is decoded only to learn its width, which is the cursor size that
		// selectTab's offsets are built from.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.store_page_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the line inside one third of the screen: a 720 screen and a 120 line give (240 -
		// 120) / 2 = 60. A line wider than a third makes the offset negative.
		cursorOffset = (screenW / 3 - cursorWidth) / 2;// 计算偏移量

		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 初始化3个page
	 */
	private void initPages() {

		inflater = getLayoutInflater();

		// 最新page
		newPage = (RelativeLayout) inflater.inflate(R.layout.new_wallpaper,
				null);
		newProgressBar = (ProgressBar) newPage
				.findViewById(R.id.pb_new_loading);
		newLoading = (LinearLayout) newPage.findViewById(R.id.new_loading);
		newFalse = (LinearLayout) newPage.findViewById(R.id.new_false);
		newReflash = (ImageView) newPage.findViewById(R.id.new_reflash);
		newEmpty = (TextView) newPage.findViewById(R.id.new_empty);
		newGrid = (GridView) newPage.findViewById(R.id.grid_new_wallpaper);

		// 排行page
		topPage = (RelativeLayout) inflater
				.inflate(R.layout.top_wallpaper, null);
		topProgressBar = (ProgressBar) topPage.findViewById(R.id.pb_top_loading);
		topLoading = (LinearLayout) topPage.findViewById(R.id.top_loading);
		topFalse = (LinearLayout) topPage.findViewById(R.id.top_false);
		topReflash = (ImageView) topPage.findViewById(R.id.top_reflash);
		topEmpty = (TextView) topPage.findViewById(R.id.top_empty);
		topGrid = (GridView) topPage.findViewById(R.id.grid_top_wallpaper);

		// 分类page
		categoryPage = (RelativeLayout) inflater.inflate(
				R.layout.wallpaper_category, null);
		categoryLoading = (LinearLayout) categoryPage
				.findViewById(R.id.category_loading);
		categoryFalse = (LinearLayout) categoryPage
				.findViewById(R.id.category_false);
		categoryReflash = (ImageView) categoryPage
				.findViewById(R.id.category_reflash);
		categoryEmpty = (TextView) categoryPage
				.findViewById(R.id.category_empty);
		categoryGrid = (GridView) categoryPage
				.findViewById(R.id.grid_wallpaper_category);

		// 3个page的集合
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// The list order (category, new, top) must match the tab indices 0, 1 and 2 that selectTab
		// uses.
		pageViews = new ArrayList<View>();
		pageViews.add(categoryPage);
		pageViews.add(newPage);
		pageViews.add(topPage);
		viewPager.setAdapter(new StorePagerAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));
		// The pager starts at initialPage rather than 0; StorePagerAdapter decides which of the
		// three pages that position shows.
		viewPager.setCurrentItem(initialPage);

	}

	int newPageIndex = 1, topPageIndex = 1;

}
