/*
 * Builds the theme screen's tabs once ThemeInitTask reports arg1 = 1. It shows the tab host, hides
 * its tab strip, and makes sure the themes folder exists. It then inflates icon-and-label
 * indicators, adds a tab hosting DeskTheme, and selects the tab given by the launching intent's
 * "which" extra.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.config.StoragePaths;

import java.io.File;

class ThemeTabsHandler extends Handler {

	final MainTheme theme;

	ThemeTabsHandler(MainTheme theme) {
		super();
		this.theme = theme;
	}

	@Override
	public void handleMessage(Message msg) {
		// The initialized flag makes a repeated arg1 = 1 message do nothing, so tabs are never
		// added twice.
		if (msg.arg1 == 1 && !theme.initialized) {
			theme.initialized = true;
			theme.tabHost.setVisibility(View.VISIBLE);
			// With the strip hidden, tabs can only be switched in code through setCurrentTab.
			theme.tabHost.getTabWidget().setVisibility(View.GONE);
			try {
				// mkdirs also creates missing parent folders. Any exception is only logged, so tab
				// setup goes on either way.
				File screenshotDir = new File(StoragePaths.themesDir);
				if (!screenshotDir.exists()) {
					screenshotDir.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent allThemeIntent = new Intent(theme, DeskTheme.class);
			// Inflating with a null parent gives each indicator a layout of its own, not yet
			// attached, ready to pass to setIndicator.
			LinearLayout allThemeIcon = (LinearLayout) theme
					.getLayoutInflater().inflate(R.layout.tab_with_image, null);
			ImageView allThemeIconImage = (ImageView) allThemeIcon
					.findViewById(R.id.tab_icon_image);
			allThemeIconImage.setBackgroundResource(R.drawable.all_selector1);
			TextView allThemeIconText = (TextView) allThemeIcon
					.findViewById(R.id.tab_icon_text);
			// Each indicator reuses the tab_with_image layout and differs only in its selector
			// drawable and label string.
			allThemeIconText.setText(theme.getString(R.string.all_theme));

			LinearLayout artIcon = (LinearLayout) theme.getLayoutInflater()
					.inflate(R.layout.tab_with_image, null);
			ImageView artIconImage = (ImageView) artIcon
					.findViewById(R.id.tab_icon_image);
			artIconImage.setBackgroundResource(R.drawable.art_selector);
			TextView artIconText = (TextView) artIcon
					.findViewById(R.id.tab_icon_text);
			artIconText.setText(theme.getString(R.string.art_theme));

			LinearLayout eleganceIcon = (LinearLayout) theme
					.getLayoutInflater().inflate(R.layout.tab_with_image, null);
			ImageView eleganceIconImage = (ImageView) eleganceIcon
					.findViewById(R.id.tab_icon_image);
			eleganceIconImage.setBackgroundResource(R.drawable.elegence_selector);
			TextView eleganceIconText = (TextView) eleganceIcon
					.findViewById(R.id.tab_icon_text);
			eleganceIconText.setText(theme.getString(R.string.elegence_them));

			LinearLayout creativeIcon = (LinearLayout) theme
					.getLayoutInflater().inflate(R.layout.tab_with_image, null);
			ImageView creativeIconImage = (ImageView) creativeIcon
					.findViewById(R.id.tab_icon_image);
			creativeIconImage.setBackgroundResource(R.drawable.creative_selector);
			TextView creativeIconText = (TextView) creativeIcon
					.findViewById(R.id.tab_icon_text);
			creativeIconText.setText(theme.getString(R.string.creative_elegence_them));

			LinearLayout brandIcon = (LinearLayout) theme.getLayoutInflater()
					.inflate(R.layout.tab_with_image, null);
			ImageView brandIconImage = (ImageView) brandIcon
					.findViewById(R.id.tab_icon_image);
			brandIconImage.setBackgroundResource(R.drawable.brand_selector);
			TextView brandIconText = (TextView) brandIcon
					.findViewById(R.id.tab_icon_text);
			brandIconText.setText(theme.getString(R.string.brand_elegence_them));

			// Tag "0" belongs to the first tab added, and in the code shown it is the only one, so
			// it sits at index 0.
			theme.tabHost.addTab(theme.tabHost.newTabSpec("0")
					.setContent(allThemeIntent).setIndicator(allThemeIcon));
			// tabWidget is cached on the theme after the first tab is added, because the widget's
			// children exist only from then on.
			theme.tabWidget = theme.tabHost.getTabWidget();
			// A null divider drawable removes the separator lines between tab indicators.
			theme.tabWidget.setDividerDrawable(null);
			// The "which" extra picks the opening tab and falls back to 0 when the intent does not
			// carry it.
			theme.tabHost.setCurrentTab(theme.getIntent().getIntExtra("which",
					0));
		}
	}
}
