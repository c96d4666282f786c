/*
 * Previews a theme APK that is not installed, using the same layout as the installed previewer but
 * with the buttons relabelled to install and delete. The ThemeInfo is read from the APK path given
 * in the extras, and the screen finishes if it fails to load. A package-added receiver is
 * registered once loading succeeds. Install hands the APK path to ThemeManager, and delete asks
 * for confirmation first.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.theme.manager.ThemeInfoLoader;
import com.jalvaza.store.theme.manager.ThemeManager;
import com.jalvaza.store.theme.model.ThemeInfo;
import com.jalvaza.store.view.PreviewPager;

public class ThemeNotinsPreviewer extends Activity implements View.OnClickListener {
	private Gallery gallery;
	private ThemeNotinsPreviewGalleryAdapter notinsAdapter;
	PreviewPager pager;
	String packageName;
	String apkPath;
	private ThemeInfo themeInfo;
	/**
	 * Created with the activity but registered only after a successful load, so onDestroy guards
	 * its unregistering.
	 */
	private BroadcastReceiver packageAddedReceiver = new PackageAddedReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, so it precedes the super call and layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_preview);
		Button button = (Button) findViewById(R.id.set_theme);
		button.setOnClickListener(this);
		// The shared layout's apply and uninstall buttons are reused here as install and delete.
		button.setText(R.string.install_theme);
		button = (Button) findViewById(R.id.uninstall_theme);
		button.setOnClickListener(this);
		button.setText(R.string.delete);
		pager = (PreviewPager) findViewById(R.id.page_viewer);
		gallery = (Gallery) findViewById(R.id.gallery);

		Intent intent = getIntent();
		packageName = intent.getStringExtra("packageName");
		apkPath = intent.getStringExtra("apkPath");

		// Loads the theme from the APK file itself rather than from an installed package.
		themeInfo = ThemeInfoLoader.loadFromPath(this, packageName, apkPath);
		if (themeInfo == null) {
			Toast.makeText(this, R.string.load_theme_fail, Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}

		// Deleting is disabled for com.jalvaza.launcher3d, though unlike the installed previewer
		// the button is not greyed.
		if (packageName.equals("com.jalvaza.launcher3d")) {
			findViewById(R.id.uninstall_theme).setEnabled(false);
		}

		notinsAdapter = new ThemeNotinsPreviewGalleryAdapter(this,
				this,
				themeInfo.getPreviews());

		gallery.setAdapter(notinsAdapter);

		// The pager gets one indicator per preview image and starts at the first.
		pager.setTotalItems(notinsAdapter.getCount());
		pager.setCurrentItem(0);

		gallery.setOnItemSelectedListener(new ThemeNotinsPreviewSelectListener(
				this));
		// Package-added broadcasts carry a package: URI, so the filter needs this data scheme to
		// receive them.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		registerReceiver(packageAddedReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Throws IllegalArgumentException when onCreate finished early, before registering.
		try {
			unregisterReceiver(packageAddedReceiver);
		} catch (IllegalArgumentException e) {
			// 主题加载失败时接收器没有注册
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_theme:
			// Passes the APK path, not the package name, to ThemeManager.install.
			ThemeManager.getInstance(this).install(apkPath);
			break;
		case R.id.uninstall_theme:
			// Deleting asks first; ThemeNotinsDeleteConfirmListener and
			// ThemeNotinsCancelConfirmListener handle the two choices.
			new AlertDialog.Builder(this)
					.setMessage(R.string.delete_theme)
					.setPositiveButton(R.string.ok,new ThemeNotinsDeleteConfirmListener(this))
					.setNegativeButton(R.string.cancel,new ThemeNotinsCancelConfirmListener(this)).show();
			break;
		}
	}
}
