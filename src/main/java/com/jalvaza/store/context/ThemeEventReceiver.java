/*
 * Updates the theme buttons in DeskTheme's eight grids when packages are added or removed and when
 * theme downloads finish, are cancelled or are running. Buttons are found by the tag resourceId
 * followed by "abc" in each grid. Each branch sets the button's text, background, enabled state
 * and, where it can act again, a click listener: install listeners after a download or removal,
 * and purchase or buy-tab listeners after a cancel. onReceive stores its context in a field that
 * those listeners read later.
 */
package com.jalvaza.store.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.database.ResourceDao;
import com.jalvaza.store.model.Resource;

import java.util.List;

/**
 * 接收应用安装、卸载及主题下载事件的接收器
 * 
 * 
 */
class ThemeEventReceiver extends BroadcastReceiver {

	final DeskTheme theme;

	/**
	 * 构造
	 * 
	 * @param theme
	 */
	ThemeEventReceiver(DeskTheme theme) {
		this.theme = theme;
	}

	/**
	 * 上下文对象
	 */
	Context context;

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context2, Intent intent) {

		// Stored before any branch, so listeners created below, and NamedApkInstallClickListener
		// and ShowToastRunnable when they run later, use this context.
		this.context = context2;
		//当应用安装后，设置按钮的文本值为已安装，同时禁用按钮
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

			// The data string has the form "package:<name>"; dropping the 8-character scheme turns
			// "package:com.example.theme" into "com.example.theme".
			String packageName = intent.getDataString().substring(8);

			// Kept in step with removals in the ACTION_PACKAGE_REMOVED branch.
			AppConfig.installedPackages.add(packageName);
			// Every stored resource for this package has its notification cancelled by resourceId
			// and its buttons marked installed and disabled.
			List<Resource> installedResources = new ResourceDao()
					.queryByPackage(context, packageName);

			if (installedResources != null && installedResources.size() != 0) {
				for (int i = 0; i < installedResources.size(); i++) {
					theme.notificationManager
							.cancel(installedResources.get(i).resourceId);
					// A theme can appear in several grids, so every grid is searched;
					// findViewWithTag returns the first match in each, or null when that grid
					// lacks the button.
					GridView[] gvs = { theme.firstPageGrid, theme.secondPageGrid,
							theme.thirdPageGrid0, theme.thirdPageGrid1,
							theme.thirdPageGrid2, theme.fourthPageGrid0,
							theme.fourthPageGrid1, theme.fourthPageGrid2 };
					for (int j = 0; j < gvs.length; j++) {
						Button button = (Button) gvs[j]
								.findViewWithTag(installedResources.get(i).resourceId
										+ "abc");
						if (button != null) {
							button.setBackgroundResource(R.drawable.btn_free);
							button.setText(R.string.theme_have_installed);
							button.setEnabled(false);
						}
					}
				}
			}

			// The map filled by the tab load tasks also covers a package for which ResourceDao
			// returns no rows.
			if (AppConfig.packageResourceIds != null
					&& AppConfig.packageResourceIds.containsKey(packageName)) {
				GridView[] gvs = { theme.firstPageGrid, theme.secondPageGrid,
						theme.thirdPageGrid0, theme.thirdPageGrid1,
						theme.thirdPageGrid2, theme.fourthPageGrid0,
						theme.fourthPageGrid1, theme.fourthPageGrid2 };
				for (int j = 0; j < gvs.length; j++) {
					Button button = (Button) gvs[j]
							.findViewWithTag(AppConfig.packageResourceIds.get(packageName)
									+ "abc");
					if (button != null) {
						button.setBackgroundResource(R.drawable.btn_free);
						button.setText(R.string.theme_have_installed);
						button.setEnabled(false);
					}
				}
			}

		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			//当应用卸载后，设置按钮的文本值为安装，同时设置按钮点击为安装
			String packageName = intent.getDataString().substring(8);
			if (AppConfig.installedPackages.contains(packageName)) {
				AppConfig.installedPackages.remove(packageName);
			}

			// Buttons of the removed package's resources become enabled install buttons again.
			List<Resource> installedResources = new ResourceDao()
					.queryByPackage(context, packageName);
			if (installedResources != null && installedResources.size() != 0) {
				for (int i = 0; i < installedResources.size(); i++) {
					theme.notificationManager
							.cancel(installedResources.get(i).resourceId);
					// Exceptions are caught per resource, so a failure on one, such as a tagged
					// view that is not a Button, still lets the next resource be processed.
					try {
						GridView[] gvs = { theme.firstPageGrid,
								theme.secondPageGrid, theme.thirdPageGrid0,
								theme.thirdPageGrid1, theme.thirdPageGrid2,
								theme.fourthPageGrid0, theme.fourthPageGrid1,
								theme.fourthPageGrid2 };
						for (int j = 0; j < gvs.length; j++) {
							Button button = (Button) gvs[j]
									.findViewWithTag(installedResources.get(i).resourceId
											+ "abc");
							if (button != null) {
								button.setBackgroundResource(R.drawable.btn_free);
								button.setText(R.string.view_theme_install);
								button.setEnabled(true);
								// The listener keeps the whole list and index i, and reads that
								// resource's name only when clicked.
								button.setOnClickListener(new ApkInstallClickListener(this, installedResources, i, context));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else if (intent.getAction().equals("con.jalvaza.launcher.action.DOWNLOAD_THEME")) {
			//收到主题下载广播时，从intent中获取主题id，找到该按钮，设置其文本值为安装，点击时安装对应的apk
			int resourceId = intent.getIntExtra("resourceId", 0);
			// The name is given without ".apk"; NamedApkInstallClickListener appends it. A missing
			// resourceId extra gives 0, so only a button tagged "0abc" would match.
			String apkName = intent.getStringExtra("resourceName");
			try {
				GridView[] gvs = { theme.firstPageGrid,
						theme.secondPageGrid, theme.thirdPageGrid0,
						theme.thirdPageGrid1, theme.thirdPageGrid2,
						theme.fourthPageGrid0, theme.fourthPageGrid1,
						theme.fourthPageGrid2 };
				for (int j = 0; j < gvs.length; j++) {
					Button button = (Button) gvs[j]
							.findViewWithTag(resourceId+"abc");
					if (button != null) {
						button.setBackgroundResource(R.drawable.hightlight_btn_free);
						button.setEnabled(true);
						button.setText(R.string.view_theme_install);

						button.setOnClickListener(new NamedApkInstallClickListener(this, apkName));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (intent.getAction().equals("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME")) {
			//当取消下载时，若主题为免费主题，则文本设置为免费，同时设置按钮的点击事件，若为收费，则按钮显示价格，点击打开购买界面
			int resourceId = intent.getIntExtra("resourceId", 0);
			// The resource saved when the download began supplies the price needed to restore the
			// button; ids not in the map are ignored.
			if (AppConfig.downloadingResources.containsKey(resourceId)) {
				Resource resource = AppConfig.downloadingResources.get(resourceId);

				try {
					GridView[] gvs = { theme.firstPageGrid,
							theme.secondPageGrid, theme.thirdPageGrid0,
							theme.thirdPageGrid1, theme.thirdPageGrid2,
							theme.fourthPageGrid0, theme.fourthPageGrid1,
							theme.fourthPageGrid2 };
					for (int j = 0; j < gvs.length; j++) {
						Button button = (Button) gvs[j]
								.findViewWithTag(resourceId+"abc");
						if (button != null) {
							button.setEnabled(true);
							// Only the exact string "0.00" counts as free and restarts the
							// download on click; any other price, such as "1.50", is shown and
							// opens the buy tab. A null price throws and is caught below.
							if (resource.price.equals("0.00")) {
								button.setBackgroundResource(R.drawable.hightlight_btn_free);
								button.setText(R.string.view_theme_free);
								button.setOnClickListener(new PurchaseClickListener(this, context, resource));
							} else {
								button.setBackgroundResource(R.drawable.hightlight_btn_free);
								button.setText("\uffe5 " + resource.price);
								button.setOnClickListener(new OpenTabClickListener(this,resource, context));
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (intent.getAction().equals("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME")) {

			int resourceId = intent.getIntExtra("resourceId", 0);
			// Only resources registered in downloadingResources are shown as downloading and
			// disabled, as PurchaseClickListener sets them.
			if (AppConfig.downloadingResources.containsKey(resourceId)) {
				try {
					GridView[] gvs = { theme.firstPageGrid,
							theme.secondPageGrid, theme.thirdPageGrid0,
							theme.thirdPageGrid1, theme.thirdPageGrid2,
							theme.fourthPageGrid0, theme.fourthPageGrid1,
							theme.fourthPageGrid2 };
					for (int j = 0; j < gvs.length; j++) {
						Button button = (Button) gvs[j]
								.findViewWithTag(resourceId+"abc");
						if (button != null) {
							button.setText(R.string.downloading_theme);
							button.setEnabled(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
