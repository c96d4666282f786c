/*
 * Search screen for one resource type. onCreate reads the resType extra and picks a header title,
 * a numeric code kept in resCode and a storage directory kept in resPath for theme, plug,
 * livewallpaper or lock. It then wires the result list, the search button, the scroll and
 * item-click listeners and a SearchResultHandler, handing each of them this activity. One
 * PackageStatusReceiver is registered for package add and remove broadcasts and for the download
 * running, end and cancel actions, and onDestroy unregisters it. Paging state (pageIndex, loading,
 * keyword, resources) sits in package-visible fields.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.adapter.AppListAdapter;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.view.SearchListView;

import java.util.ArrayList;
import java.util.List;

public class ResSearch extends Activity {

	Handler handler;
	EditText searchInput;
	SearchListView resultList;
	LinearLayout contentLayout;
	LinearLayout loadingLayout;
	TextView hintText;
	int pageIndex = 1;
	List<Resource> resources = new ArrayList<Resource>();
	boolean loading = false;
	/** Searches submitted so far; each page's message carries the count it was asked under. */
	int searchCount;
	String keyword;
	NotificationManager notificationManager;
	private PackageStatusReceiver downloadReceiver;
	TextView statusText;
	private Intent launchIntent;
	private String resType;
	int resCode;
	String resPath;
	AppListAdapter adapter;
	private Button searchButton;

	/**
	 * Only result code 110 is handled: it is passed back to the caller and this screen closes.
	 * Other codes and the request code are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 110:
			setResult(110);
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before the content view is set, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search);
		launchIntent = getIntent();
		resType = launchIntent.getStringExtra("resType");
		TextView title = (TextView) findViewById(R.id.headerTitle);
		// The theme title is set first as a default. An unmatched resType keeps that title, leaves
		// resCode at 0 and leaves resPath null.
		title.setText(R.string.theme_search);
		// The launching intent must carry a resType extra, because equals is called on it
		// directly.
		if (resType.equals("theme")) {// 主题的搜索
			title.setText(R.string.theme_search);
			resCode = 50054;
			resPath = StoragePaths.themesDir;
		} else if (resType.equals("plug")) {// 插件的搜索
			title.setText(R.string.plug_search);
			resCode = 50058;
			resPath = StoragePaths.plugsDir;
		} else if (resType.equals("livewallpaper")) {// 动态壁纸的搜索
			title.setText(R.string.wallpaper_search);
			resCode = 50096;
			resPath = StoragePaths.liveWallpaperDir;
		} else if (resType.equals("lock")) {// 锁的搜索
			title.setText(R.string.lock_search);
			resCode = 50106;
			resPath = StoragePaths.locksDir;
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		resultList = (SearchListView) findViewById(R.id.resultList);
		searchInput = (EditText) findViewById(R.id.searchInput);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingLayout.setVisibility(View.GONE);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		statusText = (TextView) findViewById(R.id.statusText);
		hintText = (TextView) findViewById(R.id.hintText);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// not match them.
		filter.addDataScheme("package");

		// This second filter has no data scheme, so the custom download actions, which carry no
		// data URI, can match it.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");
		intentfilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_END_THEME");
		intentfilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");

		downloadReceiver = new PackageStatusReceiver(this);
		// The same receiver is registered under two filters. The single unregisterReceiver call in
		// onDestroy removes both registrations.
		registerReceiver(downloadReceiver, filter);
		registerReceiver(downloadReceiver, intentfilter);

		handler = new SearchResultHandler(this);
		searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SearchClickListener(this));
		resultList.setOnScrollListener(new SearchScrollListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));

	}

	protected void onDestroy() {
		super.onDestroy();
		resources.clear();
		unregisterReceiver(downloadReceiver);

	}
}
