/*
 * Sorts the launchable apps into five swipeable pages (recent launches, tools, games, media,
 * other), each a ListView inside a ViewPager with a five-tab strip above it. onCreate reads the
 * installed activities and the recent-launch table first. It then either starts
 * AppClassifySyncTask on a background thread behind a progress dialog, or reads the four category
 * tables from the same database and binds the pages at once. The task's results come back on the
 * main thread through refreshRunnable, refreshPages or onClassifyFailed. The database opened in
 * onCreate stays open until onDestroy.
 */
package com.jalvaza.launcher3d.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.launcher3d.AppIconCache;
import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.config.AppSearchDatabase;
import com.jalvaza.launcher3d.model.AppEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart classify: the installed apps in five pages (recently launched, tools, games, media,
 * other). The first time, and again after an uninstall, the categories are asked from the server
 * by AppClassifySyncTask and stored in appsearch_database; otherwise they are read from there.
 */
public class AllAppsSearchClassifyActivity extends Activity implements View.OnClickListener {

	/** Tables of the four categories, in the order of the pages after "recent". */
	static final String[] CATEGORY_TABLES = { "table_gongju_apps", "table_youxi_apps",
			"table_yingyin_apps", "table_qita_apps" };

	/**
	 * Kept in step by index: entry i of each list describes the same launchable activity, as
	 * queryApps rebuilds them together.
	 */
	List<String> appPackageNames = new ArrayList<String>();
	List<AppEntry> appItems = new ArrayList<AppEntry>();
	List<ResolveInfo> appInfos = new ArrayList<ResolveInfo>();

	/**
	 * One list per page, in tab order; refreshPages binds them by index 0 to 4, so the order must
	 * match CATEGORY_TABLES after "recent" and the tab arrays.
	 */
	ArrayList<ResolveInfo> recentApps = new ArrayList<ResolveInfo>();
	ArrayList<ResolveInfo> toolApps = new ArrayList<ResolveInfo>();
	ArrayList<ResolveInfo> gameApps = new ArrayList<ResolveInfo>();
	ArrayList<ResolveInfo> mediaApps = new ArrayList<ResolveInfo>();
	ArrayList<ResolveInfo> otherApps = new ArrayList<ResolveInfo>();

	SharedPreferences preferences;
	SQLiteDatabase database;
	Handler mainHandler;
	/**
	 * The background task's own handler, taken from the task before its thread starts.
	 */
	Handler resultHandler;
	ProgressDialog progressDialog;

	/** Shows the lists that AppClassifySyncTask has just filled. */
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			// The dialog is null when the categories came from the database, and isShowing keeps a
			// dialog that is already gone from being dismissed again.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			refreshPages();
		}
	};

	ViewPager viewPager;
	List<View> pageViews = new ArrayList<View>();
	ImageView[] tabIcons;
	TextView[] tabTexts;
	View[] tabBackgrounds;
	/**
	 * Tab i uses index i of both icon arrays, one for its selected look and one for its normal
	 * look.
	 */
	int[] tabSelectedIcons = { R.drawable.allapps_dock_menu_home, R.drawable.dc_launcher_settings,
			R.drawable.icona_folder_game, R.drawable.dc_launcher_camera, R.drawable.icona_folder_app };
	int[] tabNormalIcons = { R.drawable.menu_home, R.drawable.menu_settings,
			R.drawable.dock_add_app, R.drawable.dc_launcher_gallery, R.drawable.menu_app };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchapp_classify_main);
		// Both flags default to true, so when nothing has been stored yet the server
		// classification runs.
		preferences = getSharedPreferences("firstrun_preferences", Context.MODE_PRIVATE);
		database = new AppSearchDatabase(this, "appsearch_database", null, 1).getWritableDatabase();
		mainHandler = new Handler();

		tabIcons = new ImageView[] { (ImageView) findViewById(R.id.classify_tab_icon0),
				(ImageView) findViewById(R.id.classify_tab_icon1),
				(ImageView) findViewById(R.id.classify_tab_icon2),
				(ImageView) findViewById(R.id.classify_tab_icon3),
				(ImageView) findViewById(R.id.classify_tab_icon4) };
		tabTexts = new TextView[] { (TextView) findViewById(R.id.classify_tab_text0),
				(TextView) findViewById(R.id.classify_tab_text1),
				(TextView) findViewById(R.id.classify_tab_text2),
				(TextView) findViewById(R.id.classify_tab_text3),
				(TextView) findViewById(R.id.classify_tab_text4) };
		tabBackgrounds = new View[] { findViewById(R.id.classify_tab0),
				findViewById(R.id.classify_tab1), findViewById(R.id.classify_tab2),
				findViewById(R.id.classify_tab3), findViewById(R.id.classify_tab4) };
		LayoutInflater inflater = getLayoutInflater();
		// One page view is inflated per tab, so pageViews has five entries, which refreshPages
		// pairs with its five lists.
		for (int i = 0; i < tabIcons.length; i++) {
			tabIcons[i].setOnClickListener(this);
			tabTexts[i].setOnClickListener(this);
			pageViews.add(inflater.inflate(R.layout.searchapp_classify_page, null));
		}

		viewPager = (ViewPager) findViewById(R.id.viewGroup1);
		viewPager.setAdapter(new ViewPagerAdapter(this));
		PageChangeListener pageChangeListener = new PageChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Gives tab 0 its selected look at start, since the listener only hears later page
		// changes.
		pageChangeListener.onPageSelected(0);

		// Read before either branch, so the recent page is filled whether or not the server is
		// asked.
		queryApps();
		loadRecentApps();
		// Either flag being true, or unset, starts a fresh classification; only when both are
		// false are the stored categories used.
		if (preferences.getBoolean("search_allapps_classify_first", true)
				|| preferences.getBoolean("all_apps_intellgent_classify", true)) {
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.allapps_search_intellgent_classify));
			AppClassifySyncTask task = new AppClassifySyncTask(this, progressDialog);
			resultHandler = task.handler;
			// Runs off the main thread; the pages stay as bound by the last refresh until a result
			// arrives.
			new Thread(task).start();
		} else {
			// No dialog is made on this path, so progressDialog stays null.
			loadCategoriesFromDatabase();
			refreshPages();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a refresh still queued on mainHandler, so it does not rebind pages of a destroyed
		// activity.
		mainHandler.removeCallbacks(refreshRunnable);
		database.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A click on either the icon or the label of tab i selects page i.
		for (int i = 0; i < tabIcons.length; i++) {
			if (v == tabIcons[i] || v == tabTexts[i]) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	/**
	 * The launchable activities; appPackageNames and appItems are kept in step with appInfos.
	 */
	void queryApps() {
		PackageManager pm = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The call yields a new list that replaces appInfos, so the other two lists are cleared
		// and rebuilt to match it.
		appInfos = pm.queryIntentActivities(mainIntent, 0);
		AppIconCache iconCache = LauncherApplication.getInstance().getIconCache();
		appPackageNames.clear();
		appItems.clear();
		for (ResolveInfo info : appInfos) {
			appPackageNames.add(info.activityInfo.packageName);
			appItems.add(new AppEntry(pm, info, iconCache, null));
		}
	}

	/** The launch history that the search screen writes, newest first. */
	void loadRecentApps() {
		// The table is read in its stored order and reversed; e.g. rows A, B, C, B reverse to B,
		// C, B, A and deduplicate to B, C, A.
		recentApps = readTable("table_apps");
		ArrayList<ResolveInfo> newestFirst = new ArrayList<ResolveInfo>();
		for (int i = recentApps.size() - 1; i >= 0; i--) {
			newestFirst.add(recentApps.get(i));
		}
		recentApps = normalizeAppList(newestFirst);
	}

	/** The categories stored by the last classification. */
	void loadCategoriesFromDatabase() {
		toolApps = readTable(CATEGORY_TABLES[0]);
		gameApps = readTable(CATEGORY_TABLES[1]);
		mediaApps = readTable(CATEGORY_TABLES[2]);
		otherApps = readTable(CATEGORY_TABLES[3]);
	}

	/** Rows of a table (name, packagename) that still resolve to an installed activity. */
	private ArrayList<ResolveInfo> readTable(String table) {
		ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
		Cursor cursor = database.query(table, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, name));
			// A row whose activity no longer resolves gives null and is dropped, so uninstalled
			// apps never reach a page.
			ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
			if (resolveInfo != null) {
				apps.add(resolveInfo);
			}
		}
		cursor.close();
		return apps;
	}

	/**
	 * The packages that the server's answer puts in the given category. The answer is
	 * {"data":[{"p":package,"c":category},...]}.
	 */
	List<String> parseCategory(String answer, int category) {
		List<String> packages = new ArrayList<String>();
		try {
			// Any parse failure (not JSON, no "data" array, an item without "p") empties the whole
			// list rather than keeping part of it.
			JSONArray data = new JSONObject(answer).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				// optInt gives 0 when "c" is missing or not a number, so such items count as
				// category 0.
				if (item.optInt("c") == category) {
					packages.add(item.getString("p"));
				}
			}
		} catch (Exception e) {
			packages.clear();
		}
		return packages;
	}

	/** Keeps the first entry of each activity, in order. */
	ArrayList<ResolveInfo> normalizeAppList(ArrayList<ResolveInfo> list) {
		ArrayList<ResolveInfo> result = new ArrayList<ResolveInfo>();
		List<String> seen = new ArrayList<String>();
		for (ResolveInfo info : list) {
			// The key joins package and class name, so two launcher activities of one package both
			// stay.
			String key = info.activityInfo.packageName + "/" + info.activityInfo.name;
			if (!seen.contains(key)) {
				seen.add(key);
				result.add(info);
			}
		}
		return result;
	}

	/** Binds each page to its list; a page with no app shows its empty view. */
	void refreshPages() {
		// Index i of this array is page i, matching the order of the tabs.
		ArrayList<?>[] lists = { recentApps, toolApps, gameApps, mediaApps, otherApps };
		for (int i = 0; i < pageViews.size(); i++) {
			View page = pageViews.get(i);
			ListView listView = (ListView) page.findViewById(R.id.show_classify_apps);
			// Adapters are built from the lists as they are now; a list replaced later needs
			// another refreshPages call to be shown.
			listView.setAdapter(new AppListAdapter(this, this, lists[i]));
			listView.setOnItemClickListener(new AppItemClickListener(this, lists[i]));
			listView.setOnItemLongClickListener(new AppItemLongClickListener(this, lists[i]));
			// The empty view is shown or hidden on every refresh, so a page that gains apps hides
			// it again.
			page.findViewById(R.id.no_app_searched_classify).setVisibility(
					lists[i].isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** The server could not be asked: the last stored categories are shown instead. */
	void onClassifyFailed() {
		Toast.makeText(this, R.string.allapps_search_internet_exception_with_database,
				Toast.LENGTH_SHORT).show();
		// The tables hold what the last successful classification stored; if none has finished yet
		// they may be empty, leaving the category pages on their empty views.
		loadCategoriesFromDatabase();
		refreshPages();
	}

	/**
	 * Called by the long-press dialog when the chosen app's details page cannot be started.
	 */
	void onAppActionFailed() {
		Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
	}
}
