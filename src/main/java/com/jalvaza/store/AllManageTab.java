package com.jalvaza.store;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvaza.store.context.MainTheme;
import com.jalvaza.store.context.ResSearch;
import com.jalvaza.store.context.ThemeTabActivity;
import com.jalvaza.store.context.WallpaperTab;

/**
 * The store hub opened from the launcher's dock menu and folder bar: a bottom tab host over the
 * store's screens. Tab 4 is the user's own tab (the installed and downloaded themes), which the
 * store's screens switch to when they need the user.
 */
public class AllManageTab extends ActivityGroup {

	TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_manage_tab);
		tabHost = (TabHost) findViewById(R.id.bottom_tab_host);
		tabHost.setup(getLocalActivityManager());
		addTab("0", R.string.all_theme, new Intent(this, MainTheme.class));
		addTab("1", R.string.wallpaper_theme, new Intent(this, WallpaperTab.class));
		addTab("2", R.string.theme_search, new Intent(this, ResSearch.class).putExtra("resType", "theme"));
		addTab("3", R.string.wallpaper_search, new Intent(this, ResSearch.class).putExtra("resType", "livewallpaper"));
		addTab("4", R.string.manage_tab_user, new Intent(this, ThemeTabActivity.class));
		tabHost.setCurrentTab(0);
	}

	private void addTab(String tag, int label, Intent content) {
		TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.tab_item, null);
		indicator.setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(content));
	}
}
