/*
 * Shows a store screen of theme lists: a title bar, three top tabs with a sliding indicator image,
 * and a ViewPager built from inflated page views, two of which hold a TabHost with three grids
 * each. onCreate wires the views in a fixed order (top tab labels, indicator, pages), registers
 * one receiver for package and theme-download broadcasts, and gives each of the eight grids its
 * own click and scroll listener. Paging state for the grids is kept in eight numbered sets of
 * counter, list and flag fields, all package-visible. A category popup built from
 * AppConfig.subclassMap puts a root entry first, holding the sum of all subclass totals. onDestroy
 * unregisters the receiver and empties the lists.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.adapter.CategoryAdapter;
import com.jalvaza.store.adapter.ThemeListAdapter;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceSubclass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Most view and state fields are package-private, and every listener, handler and receiver created
 * in onCreate is constructed with this activity instance.
 */
public class DeskTheme extends Activity {
	GridView firstPageGrid;
	GridView secondPageGrid;
	GridView thirdPageGrid0;
	GridView thirdPageGrid1;
	GridView thirdPageGrid2;
	GridView fourthPageGrid0;
	GridView fourthPageGrid1;
	GridView fourthPageGrid2;
	ImageView fourthPageArrow0;
	ImageView fourthPageArrow1;
	ImageView fourthPageArrow2;
	ImageView thirdPageArrow0;
	ImageView thirdPageArrow1;
	ImageView thirdPageArrow2;
	private TextView thirdPageTabLabel0;
	private TextView thirdPageTabLabel1;
	private TextView thirdPageTabLabel2;
	private TextView fourthPageTabLabel0;
	private TextView fourthPageTabLabel1;
	private TextView fourthPageTabLabel2;
	ImageView backImage;
	Handler handler;
	TextView titleText;
	private ImageView backButton;
	private TextView topTabLabel0;
	private TextView topTabLabel1;
	private TextView topTabLabel2;
	private RelativeLayout firstPage;
	private RelativeLayout secondPage;
	private RelativeLayout thirdPage;
	private RelativeLayout fourthPage;
	LinearLayout firstPageContainer;
	LinearLayout secondPageContainer;
	LinearLayout thirdPageContainer0;
	LinearLayout thirdPageContainer1;
	LinearLayout thirdPageContainer2;
	LinearLayout fourthPageContainer0;
	LinearLayout fourthPageContainer1;
	LinearLayout fourthPageContainer2;
	TextView firstPageTitle;
	TextView secondPageTitle;
	TextView fourthPageTitle0;
	TextView fourthPageTitle1;
	TextView fourthPageTitle2;
	TextView thirdPageTitle0;
	TextView thirdPageTitle1;
	TextView thirdPageTitle2;
	LinearLayout firstPageBar;
	LinearLayout secondPageBar;
	LinearLayout thirdPageBar0;
	LinearLayout thirdPageBar1;
	LinearLayout thirdPageBar2;
	LinearLayout fourthPageBar0;
	LinearLayout fourthPageBar1;
	LinearLayout fourthPageBar2;
	ImageView firstPageArrow;
	ImageView secondPageArrow;
	ProgressBar firstPageLoading;
	ProgressBar secondPageLoading;
	ProgressBar thirdPageLoading0;
	ProgressBar thirdPageLoading1;
	ProgressBar thirdPageLoading2;
	ProgressBar fourthPageLoading0;
	ProgressBar fourthPageLoading1;
	ProgressBar fourthPageLoading2;
	ImageView loadingIcon;
	ViewPager pager;
	private List<View> pages;
	private LayoutInflater inflater;
	int loadedCount1 = 0;
	int loadedCount2 = 0;
	int loadedCount3 = 0;
	int loadedCount4 = 0;
	int loadedCount5 = 0;
	int loadedCount6 = 0;
	int loadedCount7 = 0;
	int loadedCount8 = 0;
	private TabHost thirdPageTabs;
	private TabHost fourthPageTabs;
	private ImageView indicatorImage;
	/**
	 * Both popups are created in initClassPopup; classPopup holds the category grid and
	 * subclassPopup holds only the panel_arrow image.
	 */
	PopupWindow classPopup;
	PopupWindow subclassPopup;
	private LinearLayout classPopupLayout;
	private LinearLayout subclassPopupLayout;
	private ImageView subclassPopupBackground;
	private LinearLayout titleBar;
	private GridView classGrid;
	private CategoryAdapter classAdapter;
	private ThemeEventReceiver themeReceiver;
	/**
	 * Set by initIndicator: indicatorWidth is the pixel width of the tab_indicator bitmap, and
	 * indicatorOffset is the margin that centers it in one of tabCount equal slots; moveIndicator
	 * derives all of its slide distances from these two values.
	 */
	private int indicatorOffset = 0, indicatorWidth;
	/**
	 * Number of equal slots the screen width is split into for the indicator; initIndicator
	 * divides by it, so it must not be zero.
	 */
	int tabCount = 3;
	/**
	 * Stays true until the first moveIndicator call, so the first selection only recolors labels
	 * and records the tab, without playing a slide.
	 */
	private boolean skipAnimation = true;
	NotificationManager notificationManager;
	/**
	 * Initial ViewPager item, 1 * 300 + 1 = 301, passed to setCurrentItem at the end of initPages.
	 */
	int startPage = 1 * 300 + 1;
	/**
	 * Tab the indicator is taken to sit on; moveIndicator reads it to choose the slide's start
	 * position and then overwrites it. It starts at 1, so the first move is computed as a move
	 * from tab 1.
	 */
	int currentTab = 1;
	String listType="themeslist";
	String sortOrder="new";
	String classId="";
	String totalSortKey="total";
	String rankPeriod="week";
	String defaultRankPeriod="week";
	
	int refreshCount=0;

	/**
	 * Looks up the three top tab labels and gives each its own TabSwitchClickListener. It must run
	 * before moveIndicator, which recolors these labels.
	 */
	private void initTabListeners() {
		topTabLabel0 = (TextView) this.findViewById(R.id.top_tab_0);
		topTabLabel1 = (TextView) this.findViewById(R.id.top_tab_1);
		topTabLabel2 = (TextView) this.findViewById(R.id.top_tab_2);
		topTabLabel0.setOnClickListener(new TabSwitchClickListener(this));
		topTabLabel1.setOnClickListener(new TabSwitchClickListener(this));
		topTabLabel2.setOnClickListener(new TabSwitchClickListener(this));
	}

	/**
	 * Recolors the third page's tab labels: the label at index id turns #0bb2ff and the other two
	 * #4f4f4f. Any id outside 0 to 2 leaves all three unchanged.
	 */
	final void highlightTopTab(int id) {
		if (id == 0) {
			this.thirdPageTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
			this.thirdPageTabLabel0.setTextColor(Color.parseColor("#0bb2ff"));
			this.thirdPageTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
		} else if (id == 1) {
			this.thirdPageTabLabel0.setTextColor(Color.parseColor("#4f4f4f"));
			this.thirdPageTabLabel1.setTextColor(Color.parseColor("#0bb2ff"));
			this.thirdPageTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
		} else if (id == 2) {
			this.thirdPageTabLabel0.setTextColor(Color.parseColor("#4f4f4f"));
			this.thirdPageTabLabel2.setTextColor(Color.parseColor("#0bb2ff"));
			this.thirdPageTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
		}
	}

	/**
	 * Derives the indicator's geometry from the bitmap width and the screen width. With a 480 px
	 * screen, tabCount 3 and a 60 px bitmap, the offset is 50 and the image matrix is shifted 50 *
	 * 3 + 60 = 210 px to the right.
	 */
	private void initIndicator() {
		indicatorImage = (ImageView) findViewById(R.id.theme_tab_indicator);
		// The bitmap is decoded here only to read its width.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_indicator);
		indicatorWidth = bmp.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division: 480 / 3 = 160, minus 60 leaves 100, and halving gives 50; when the
		// difference is odd, the half pixel is dropped.
		indicatorOffset = (dm.widthPixels / tabCount - indicatorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(indicatorOffset * tabCount + indicatorWidth, 0);

		indicatorImage.setImageMatrix(matrix);
	}

	/**
	 * Applies the same coloring as highlightTopTab, but to the fourth page's labels. The branches
	 * test 1, 2 and 0 in that order, which does not change the result because the cases exclude
	 * each other.
	 */
	final void highlightFourthPageTab(int id) {
		if (id == 1) {
			this.fourthPageTabLabel0.setTextColor(Color.parseColor("#4f4f4f"));
			this.fourthPageTabLabel1.setTextColor(Color.parseColor("#0bb2ff"));
			this.fourthPageTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
		} else if (id == 2) {
			this.fourthPageTabLabel0.setTextColor(Color.parseColor("#4f4f4f"));
			this.fourthPageTabLabel2.setTextColor(Color.parseColor("#0bb2ff"));
			this.fourthPageTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
		} else if (id == 0) {
			this.fourthPageTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
			this.fourthPageTabLabel0.setTextColor(Color.parseColor("#0bb2ff"));
			this.fourthPageTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
		}
	}

	/**
	 * Inflates the four list pages with a null parent and caches each page's loading bars, grids,
	 * containers, titles, action bars and arrows. It then builds the two TabHosts and finally
	 * attaches the pager adapter and page listener.
	 */
	private void initPages() {
		this.inflater = getLayoutInflater();
		this.firstPage = ((RelativeLayout) this.inflater.inflate(
				R.layout.deskthemelistpageone, null));
		this.firstPageLoading = (ProgressBar) this.firstPage
				.findViewById(R.id.theme_l1_loading);
		this.firstPageGrid = ((GridView) this.firstPage
				.findViewById(R.id.theme_grid));
		this.firstPageContainer=(LinearLayout)this.firstPage.findViewById(R.id.theme_l1_normal_container);
		this.firstPageTitle=(TextView)this.firstPage
				.findViewById(R.id.theme_l1_title);
		this.firstPageBar=(LinearLayout)this.firstPage
				.findViewById(R.id.theme_l1_action_bar);
		this.firstPageArrow=(ImageView)this.firstPage
				.findViewById(R.id.theme_l1_arrow);
		this.secondPage = ((RelativeLayout) this.inflater.inflate(
				R.layout.deskthemelistpagetwo, null));
		this.secondPageLoading = (ProgressBar) this.secondPage
				.findViewById(R.id.theme_l2_loading);
		this.secondPageGrid = ((GridView) this.secondPage
				.findViewById(R.id.theme_grid2));
		this.secondPageContainer=(LinearLayout)this.secondPage.findViewById(R.id.theme_l2_normal_container);
		this.secondPageTitle=(TextView)this.secondPage
				.findViewById(R.id.theme_l2_title);
		this.secondPageBar=(LinearLayout)this.secondPage
				.findViewById(R.id.theme_l2_action_bar);
		this.secondPageArrow=(ImageView)this.secondPage
				.findViewById(R.id.theme_l2_arrow);
		this.thirdPage = ((RelativeLayout) this.inflater.inflate(
				R.layout.deskthemelistpagethree, null));
		this.thirdPageLoading0 = (ProgressBar) this.thirdPage
				.findViewById(R.id.theme_l3_loading_0);
		this.thirdPageLoading1 = (ProgressBar) this.thirdPage
				.findViewById(R.id.theme_l3_loading_1);
		this.thirdPageLoading2 = (ProgressBar) this.thirdPage
				.findViewById(R.id.theme_l3_loading_2);
		this.thirdPageGrid0 = ((GridView) this.thirdPage
				.findViewById(R.id.theme_grid3_0));
		this.thirdPageGrid1 = ((GridView) this.thirdPage
				.findViewById(R.id.theme_grid3_1));
		this.thirdPageGrid2 = ((GridView) this.thirdPage
				.findViewById(R.id.theme_grid3_2));
		this.thirdPageContainer0=(LinearLayout)this.thirdPage.findViewById(R.id.theme_l3_normal_container_0);
		this.thirdPageContainer1=(LinearLayout)this.thirdPage.findViewById(R.id.theme_l3_normal_container_1);
		this.thirdPageContainer2=(LinearLayout)this.thirdPage.findViewById(R.id.theme_l3_normal_container_2);
		this.thirdPageTitle0=(TextView)this.thirdPage
				.findViewById(R.id.theme_l3_title_0);
		this.thirdPageTitle1=(TextView)this.thirdPage
				.findViewById(R.id.theme_l3_title_1);
		this.thirdPageTitle2=(TextView)this.thirdPage
				.findViewById(R.id.theme_l3_title_2);
		this.thirdPageBar0=(LinearLayout)this.thirdPage
				.findViewById(R.id.theme_l3_action_bar_0);
		this.thirdPageBar1=(LinearLayout)this.thirdPage
				.findViewById(R.id.theme_l3_action_bar_1);
		this.thirdPageBar2=(LinearLayout)this.thirdPage
				.findViewById(R.id.theme_l3_action_bar_2);
		this.thirdPageArrow0=(ImageView)this.thirdPage
				.findViewById(R.id.theme_l3_arrow_0);
		this.thirdPageArrow1=(ImageView)this.thirdPage
				.findViewById(R.id.theme_l3_arrow_1);
		this.thirdPageArrow2=(ImageView)this.thirdPage
				.findViewById(R.id.theme_l3_arrow_2);
		// Each tab indicator is a separately inflated tab_label layout whose TextView is kept so
		// the highlight methods can recolor it. Tab 0 starts highlighted because the TabHost makes
		// its first added tab current.
		LinearLayout tabLabel0 = (LinearLayout) this.inflater.inflate(
				R.layout.tab_label, null);
		this.thirdPageTabLabel0 = ((TextView) tabLabel0
				.findViewById(R.id.tab_label));
		this.thirdPageTabLabel0.setText(R.string.tab_recent);
		this.thirdPageTabLabel0.setTextColor(Color.parseColor("#0bb2ff"));
		LinearLayout tabLabel1 = (LinearLayout) this.inflater.inflate(
				R.layout.tab_label, null);
		this.thirdPageTabLabel1 = ((TextView) tabLabel1
				.findViewById(R.id.tab_label));
		this.thirdPageTabLabel1.setText(R.string.tab_download);
		this.thirdPageTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
		LinearLayout tabLabel2 = (LinearLayout) this.inflater.inflate(
				R.layout.tab_label, null);
		this.thirdPageTabLabel2 = ((TextView) tabLabel2
				.findViewById(R.id.tab_label));
		this.thirdPageTabLabel2.setText(R.string.tab_price);
		this.thirdPageTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
		this.thirdPageTabs = ((TabHost) this.thirdPage
				.findViewById(R.id.theme_l3_tab_host));
		// setup() has to be called before addTab when a TabHost is found by id instead of being
		// hosted by a TabActivity. The tags "0", "1" and "2" are the strings a tab-change listener
		// receives.
		this.thirdPageTabs.setup();
		this.thirdPageTabs.addTab(this.thirdPageTabs.newTabSpec("0")
				.setContent(R.id.theme_tab_panel_301).setIndicator(tabLabel0));
		this.thirdPageTabs.addTab(this.thirdPageTabs.newTabSpec("1")
				.setContent(R.id.theme_tab_panel_302).setIndicator(tabLabel1));
		this.thirdPageTabs.addTab(this.thirdPageTabs.newTabSpec("2")
				.setContent(R.id.theme_tab_panel_303).setIndicator(tabLabel2));
		this.fourthPage = ((RelativeLayout) this.inflater.inflate(
				R.layout.deskthemelistpagefour, null));
		this.fourthPageLoading0 = (ProgressBar) this.fourthPage
				.findViewById(R.id.theme_l4_loading_0);
		this.fourthPageLoading1 = (ProgressBar) this.fourthPage
				.findViewById(R.id.theme_l4_loading_1);
		this.fourthPageLoading2 = (ProgressBar) this.fourthPage
				.findViewById(R.id.theme_l4_loading_2);
		this.fourthPageGrid0 = ((GridView) this.fourthPage
				.findViewById(R.id.theme_grid4_0));
		this.fourthPageGrid1 = ((GridView) this.fourthPage
				.findViewById(R.id.theme_grid4_1));
		this.fourthPageGrid2 = ((GridView) this.fourthPage
				.findViewById(R.id.theme_grid4_2));
		this.fourthPageContainer0=(LinearLayout)this.fourthPage.findViewById(R.id.theme_l4_normal_container_0);
		this.fourthPageContainer1=(LinearLayout)this.fourthPage.findViewById(R.id.theme_l4_normal_container_1);
		this.fourthPageContainer2=(LinearLayout)this.fourthPage.findViewById(R.id.theme_l4_normal_container_2);
		this.fourthPageTitle0=(TextView)this.fourthPage
				.findViewById(R.id.theme_l4_title_0);
		this.fourthPageTitle1=(TextView)this.fourthPage
				.findViewById(R.id.theme_l4_title_1);
		this.fourthPageTitle2=(TextView)this.fourthPage
				.findViewById(R.id.theme_l4_title_2);
		this.fourthPageBar0=(LinearLayout)this.fourthPage
				.findViewById(R.id.theme_l4_action_bar_0);
		this.fourthPageBar1=(LinearLayout)this.fourthPage
				.findViewById(R.id.theme_l4_action_bar_1);
		this.fourthPageBar2=(LinearLayout)this.fourthPage
				.findViewById(R.id.theme_l4_action_bar_2);
		this.fourthPageArrow0=(ImageView)this.fourthPage
				.findViewById(R.id.theme_l4_arrow_0);
		this.fourthPageArrow1=(ImageView)this.fourthPage
				.findViewById(R.id.theme_l4_arrow_1);
		this.fourthPageArrow2=(ImageView)this.fourthPage
				.findViewById(R.id.theme_l4_arrow_2);
		// The fourth page repeats the third page's tab setup with its own labels and the panels
		// 401 to 403.
		LinearLayout tabLabel4_0 = (LinearLayout) this.inflater.inflate(
				R.layout.tab_label, null);
		this.fourthPageTabLabel0 = ((TextView) tabLabel4_0
				.findViewById(R.id.tab_label));
		this.fourthPageTabLabel0.setText(R.string.tab_recent);
		this.fourthPageTabLabel0.setTextColor(Color.parseColor("#0bb2ff"));
		LinearLayout tabLabel4_1 = (LinearLayout) this.inflater.inflate(
				R.layout.tab_label, null);
		this.fourthPageTabLabel1 = ((TextView) tabLabel4_1
				.findViewById(R.id.tab_label));
		this.fourthPageTabLabel1.setText(R.string.tab_download);
		this.fourthPageTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
		LinearLayout tabLabel4_2 = (LinearLayout) this.inflater.inflate(
				R.layout.tab_label, null);
		this.fourthPageTabLabel2 = ((TextView) tabLabel4_2
				.findViewById(R.id.tab_label));
		this.fourthPageTabLabel2.setText(R.string.tab_price);
		this.fourthPageTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
		this.fourthPageTabs = ((TabHost) this.fourthPage
				.findViewById(R.id.theme_l4_tab_host));
		this.fourthPageTabs.setup();
		this.fourthPageTabs.addTab(this.fourthPageTabs.newTabSpec("0")
				.setContent(R.id.theme_tab_panel_401).setIndicator(tabLabel4_0));
		this.fourthPageTabs.addTab(this.fourthPageTabs.newTabSpec("1")
				.setContent(R.id.theme_tab_panel_402).setIndicator(tabLabel4_1));
		this.fourthPageTabs.addTab(this.fourthPageTabs.newTabSpec("2")
				.setContent(R.id.theme_tab_panel_403).setIndicator(tabLabel4_2));
		this.pager = ((ViewPager) findViewById(R.id.theme_viewpager));
		// The pager adapter is given the first, second and third inflated pages, in that order.
		this.pages = new ArrayList<View>();
		this.pages.add(this.firstPage);
		this.pages.add(this.secondPage);
		this.pages.add(this.thirdPage);

		this.pager.setAdapter(new ThemePagerAdapter(this, this.pages));

		// The page-change listener is set before setCurrentItem, so it is already attached when
		// the initial item is selected.
		this.pager
				.setOnPageChangeListener(new ThemePageChangeListener(this));
		this.pager.setCurrentItem(this.startPage);
	}

	/**
	 * Highlights top label tab (for tab 3, all three labels turn grey) and slides the indicator
	 * from currentTab's position to tab's. Here i is one slot width: with an offset of 50 and a
	 * width of 60, i = 160 and j = 320. A move from tab 1 to tab 2 animates x from 0 to 160, and a
	 * move from tab 1 to tab 0 animates it from 0 to -160. Positions are relative to tab 1 at 0,
	 * except that tab 0 as a start point is offset - i, which is -110.
	 */
	final void moveIndicator(int tab) {
		Animation animation = null;
		int i = 2 * this.indicatorOffset + this.indicatorWidth;
		int j = 2 * i;
		int k = i * 3;
		if (tab == 0) {
			this.topTabLabel0.setTextColor(Color.parseColor("#0bb2ff"));
			this.topTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
			this.topTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
			if (this.currentTab == 1) {
				animation = new TranslateAnimation(0.0F, -i, 0.0F, 0.0F);
			} else if (this.currentTab == 2) {
				animation = new TranslateAnimation(i, -i, 0.0F, 0.0F);
			} else if (this.currentTab == 3) {
				animation = new TranslateAnimation(j, -i, 0.0F, 0.0F);
			}
		} else if (tab == 1) {
			this.topTabLabel0.setTextColor(Color.parseColor("#4f4f4f"));
			this.topTabLabel1.setTextColor(Color.parseColor("#0bb2ff"));
			this.topTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
			if (this.currentTab == 0) {
				animation = new TranslateAnimation(
						this.indicatorOffset - i, 0.0F, 0.0F, 0.0F);
			} else if (this.currentTab == 2) {
				animation = new TranslateAnimation(i, 0.0F, 0.0F, 0.0F);
			} else if (this.currentTab == 3) {
				animation = new TranslateAnimation(j, 0.0F, 0.0F, 0.0F);
			}
		} else if (tab == 2) {
			this.topTabLabel0.setTextColor(Color.parseColor("#4f4f4f"));
			this.topTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
			this.topTabLabel2.setTextColor(Color.parseColor("#0bb2ff"));
			if (this.currentTab == 0) {
				animation = new TranslateAnimation(
						this.indicatorOffset - i, i, 0.0F, 0.0F);
			} else if (this.currentTab == 1) {
				animation = new TranslateAnimation(0f, i, 0.0F, 0.0F);
			} else if (this.currentTab == 3) {
				animation = new TranslateAnimation(j, i, 0.0F, 0.0F);
			}
		} else if (tab == 3) {
			this.topTabLabel0.setTextColor(Color.parseColor("#4f4f4f"));
			this.topTabLabel1.setTextColor(Color.parseColor("#4f4f4f"));
			this.topTabLabel2.setTextColor(Color.parseColor("#4f4f4f"));
			if (this.currentTab == 0) {
				animation = new TranslateAnimation(
						this.indicatorOffset - i, j, 0.0F, 0.0F);
			} else if (this.currentTab == 1) {
				animation = new TranslateAnimation(0.0F, j, 0.0F, 0.0F);
			} else if (this.currentTab == 2) {
				animation = new TranslateAnimation(i, j, 0.0F, 0.0F);
			}
		}
		// currentTab is updated before the animation starts, so the next call measures from this
		// tab.
		this.currentTab = tab;
		// Only the very first call skips the animation; skipAnimation is cleared right after, so
		// later calls play a 300 ms slide that stays at its end position because of setFillAfter.
		if (!this.skipAnimation) {
			animation.setFillAfter(true);
			animation.setDuration(300L);
			this.indicatorImage.startAnimation(animation);
		}
		this.skipAnimation = false;
	}

	/**
	 * Builds the category popup: a root entry first, then each subclass from AppConfig.subclassMap
	 * in the map's key order, with the root's total set to the sum of the others. With subclass
	 * totals of 12 and 8, the root shows 20. Entries are appended, so index 0 is the root only if
	 * subclasses was empty when this method runs.
	 */
	final void initClassPopup() {
		ResourceSubclass rootSubclass = new ResourceSubclass();
		rootSubclass.setClassId("");
		rootSubclass.setClassName(getString(R.string.subclass_root));
		subclasses.add(rootSubclass);
		Object key;
		int totalResCount = 0;

		for (Iterator fileIterator = AppConfig.subclassMap.keySet()
				.iterator(); fileIterator.hasNext();) {
			key = fileIterator.next();

			ResourceSubclass tmpSubclass = AppConfig.subclassMap
					.get(key);
			totalResCount += AppConfig.subclassMap.get(key).getTotal();
			subclasses.add(tmpSubclass);
		}
		subclasses.get(0).setTotal(totalResCount);
		// The adapter is created only after the list is complete, including the root total.
		classAdapter = new CategoryAdapter(this, subclasses);
		subclassPopupBackground = new ImageView(this);
		subclassPopupBackground.setBackgroundResource(R.drawable.panel_arrow);
		classGrid = new GridView(this);

		// The grid spans three quarters of the display width (a 480 px display gives 360 px),
		// wraps its height (-2) and shows three stretched columns.
		int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		this.classGrid.setLayoutParams(new ViewGroup.LayoutParams(
				deviceWidth * 3 / 4, -2));
		this.classGrid.setSelector(R.drawable.selector_theme_grid_two);
		this.classGrid.setDrawSelectorOnTop(true);
		this.classGrid.setNumColumns(3);
		this.classGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		this.classGrid.setGravity(Gravity.CENTER);
		this.classGrid.setAdapter(this.classAdapter);
		this.classGrid.setOnKeyListener(new ConsumeKeyListener(this));
		this.classGrid.setBackgroundResource(R.drawable.panel_frame);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT; this single params object is shared by both
		// popup layouts.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				-2, -2);
		this.classPopupLayout = new LinearLayout(this);
		this.classPopupLayout.setLayoutParams(layoutParams);
		this.classPopupLayout.addView(this.classGrid);
		this.classPopupLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		this.subclassPopupLayout = new LinearLayout(this);
		this.subclassPopupLayout.setLayoutParams(layoutParams);
		this.subclassPopupLayout.addView(this.subclassPopupBackground);

		// The category popup is full width (-1, MATCH_PARENT) and wraps its height. It is
		// focusable so it receives key input while shown; the subclass popup is left
		// non-focusable.
		this.classPopup = new DismissablePopupWindow(this.classPopupLayout, -1,
				-2);
		this.classPopup.setBackgroundDrawable(new BitmapDrawable());
		this.classPopup.setFocusable(true);
		this.classPopup.update();
		this.subclassPopup = new DismissablePopupWindow(
				this.subclassPopupLayout, -2, -2);
		this.subclassPopup.setBackgroundDrawable(new BitmapDrawable());
		this.classPopup.setOnDismissListener(new SubPopupDismissListener(this));
		this.subclassPopup.setOnDismissListener(new PopupDismissListener(this));
		this.classGrid.setOnItemClickListener(new ClassItemClickListener(this));
	}

	/**
	 * Only result code 110 is handled: it switches the parent activity's bottom TabHost to its
	 * fifth tab (index 4). This requires the activity to run embedded in a parent that contains
	 * bottom_tab_host; requestCode and data are not read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if(resultCode==110){
         	((TabHost)getParent().findViewById(R.id.bottom_tab_host)).setCurrentTab(4);
         }
	}

	ThemeListAdapter firstPageAdapter;
	ThemeListAdapter secondPageAdapter;
	ThemeListAdapter thirdPageAdapter0;
	ThemeListAdapter thirdPageAdapter1;
	ThemeListAdapter thirdPageAdapter2;
	ThemeListAdapter fourthPageAdapter0;
	ThemeListAdapter fourthPageAdapter1;
	ThemeListAdapter fourthPageAdapter2;

	/**
	 * Eight numbered sets of paging state follow. Each set has a next page number starting at 1, a
	 * list of accumulated resources, and loaded and loading flags.
	 */
	int nextPage1 = 1;
	int nextPage2 = 1;
	int nextPage3 = 1;
	int nextPage4 = 1;
	int nextPage5 = 1;
	int nextPage6 = 1;
	int nextPage7 = 1;
	int nextPage8 = 1;
	/**
	 * Filled by initClassPopup with the root entry first, and emptied in onDestroy.
	 */
	List<ResourceSubclass> subclasses = new ArrayList<ResourceSubclass>();
	List<Resource> resourceList1 = new ArrayList<Resource>();
	List<Resource> resourceList2 = new ArrayList<Resource>();
	List<Resource> resourceList3 = new ArrayList<Resource>();
	List<Resource> resourceList4 = new ArrayList<Resource>();
	List<Resource> resourceList5 = new ArrayList<Resource>();
	List<Resource> resourceList6 = new ArrayList<Resource>();
	List<Resource> resourceList7 = new ArrayList<Resource>();
	List<Resource> resourceList8 = new ArrayList<Resource>();
	boolean loaded1 = false;
	boolean loaded2 = false;
	boolean loaded3 = false;
	boolean loaded4 = false;
	boolean loaded5 = false;
	boolean loaded6 = false;
	boolean loaded7 = false;
	boolean loaded8 = false;
	boolean loading1 = false;
	boolean loading2 = false;
	boolean loading3 = false;
	boolean loading4 = false;
	boolean loading5 = false;
	boolean loading6 = false;
	boolean loading7 = false;
	boolean loading8 = false;

	/**
	 * FEATURE_NO_TITLE must be requested before setContentView, or the framework throws. After the
	 * title views and handler are set up, initTabListeners, initIndicator and initPages run in
	 * that order, because moveIndicator needs the labels and the indicator geometry, and initPages
	 * ends by selecting a pager item.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deskthemelist);
		titleBar = (LinearLayout) findViewById(R.id.desk_theme_list_title);
		this.backImage = ((ImageView) findViewById(R.id.desk_theme_list_title_image));
		this.loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		// "notification" is the value of Context.NOTIFICATION_SERVICE.
		this.notificationManager = ((NotificationManager) getSystemService("notification"));
		this.handler = new ResultHandler(this);

		this.titleText = (TextView) findViewById(R.id.desk_theme_list_title_text);
		this.backButton = (ImageView) findViewById(R.id.desk_theme_list_title_button);
		this.backButton.setOnClickListener(new DeskThemeSearchClickListener(this));
		initTabListeners();
		initIndicator();
		initPages();
		// Package install and remove broadcasts carry package: URIs, so this filter needs the
		// package data scheme to match them. The theme actions go in a second filter without a
		// scheme, because a filter with a scheme does not match intents that carry no data.
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		IntentFilter themeFilter = new IntentFilter();
		themeFilter.addAction("con.jalvaza.launcher.action.DOWNLOAD_THEME");
		themeFilter
				.addAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");
		themeFilter
				.addAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");
		// One receiver is registered under both filters, and the single unregisterReceiver call in
		// onDestroy removes both registrations.
		themeReceiver = new ThemeEventReceiver(this);
		registerReceiver(themeReceiver, packageFilter);
		registerReceiver(themeReceiver, themeFilter);

		titleBar.setOnClickListener(new PopupToggleListener(this));

		// Each of the eight grids gets its own click listener and scroll listener, and every one
		// of them is constructed with this activity.
		firstPageGrid.setOnItemClickListener(new NewResourceClickListener(
				this));
		secondPageGrid
				.setOnItemClickListener(new RecommendResourceClickListener(
						this));
		thirdPageGrid0.setOnItemClickListener(new DownsWeekClickListener(this));
		thirdPageGrid1.setOnItemClickListener(new DownsMonthClickListener(this));
		thirdPageGrid2.setOnItemClickListener(new DownsTotalClickListener(this));
		fourthPageGrid0.setOnItemClickListener(new ListOneItemClickListener(this));
		fourthPageGrid1.setOnItemClickListener(new ListTwoItemClickListener(this));
		fourthPageGrid2.setOnItemClickListener(new DeskThemeItemClickListener(this));
		// Tab changes on the two tabbed pages are reported to separate listeners, keyed by the tab
		// tags "0" to "2" set in initPages.
		thirdPageTabs.setOnTabChangedListener(new DownsTabChangeListener(this));
		fourthPageTabs.setOnTabChangedListener(new SecondaryTabChangeListener(this));

		this.firstPageGrid.setOnScrollListener(new RecentScrollListener(this));
		this.secondPageGrid.setOnScrollListener((new FeaturedScrollListener(this)));
		this.thirdPageGrid0.setOnScrollListener((new WeeklyScrollListener(this)));
		this.thirdPageGrid1.setOnScrollListener((new MonthlyScrollListener(this)));
		this.thirdPageGrid2.setOnScrollListener((new TotalScrollListener(this)));
		this.fourthPageGrid0.setOnScrollListener((new FirstPageScrollListener(this)));
		this.fourthPageGrid1.setOnScrollListener((new SecondPageScrollListener(this)));
		this.fourthPageGrid2.setOnScrollListener(new ThirdPageScrollListener(this));
	
	}

	/**
	 * Unregisters the receiver and empties subclasses and the eight resource lists before handing
	 * off to super.onDestroy.
	 */
	@Override
	protected void onDestroy() {

		System.out.println("desktheme ondestory !!!");
		unregisterReceiver(this.themeReceiver);
		subclasses.clear();
		this.resourceList1.clear();
		this.resourceList2.clear();
		this.resourceList3.clear();
		this.resourceList4.clear();
		this.resourceList5.clear();
		this.resourceList6.clear();
		this.resourceList7.clear();
		this.resourceList8.clear();
		super.onDestroy();
	
	}

	/**
	 * AppConfig.refreshPending is a shared static flag. When it is set, an AdapterRefresher runs
	 * and the flag is cleared. Because onResume already runs on the UI thread, runOnUiThread
	 * executes the refresher immediately, before the flag is reset.
	 */
	@Override
	protected void onResume() {
		if(AppConfig.refreshPending){
			runOnUiThread(new AdapterRefresher(this));
			AppConfig.refreshPending=false;
		}
		
		super.onResume();
	}

}
