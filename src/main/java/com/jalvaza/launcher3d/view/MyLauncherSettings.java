/*
 * Settings screen that loads launcher_preferences and registers itself as change or click listener
 * on each known key. A change is applied straight to the running Launcher instance, then its
 * boolean is written into the launcher_settings shared preferences. The default-launcher checkbox
 * is re-read from the system's resolved home activity in onCreate and on every resume, and is
 * disabled while checked. Clicks finish with result code 3 or 4, open dialogs, submit an update
 * check or start AllAppsSettings.
 */
package com.jalvaza.launcher3d.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.config.AllAppsSettings;
import com.jalvaza.launcher3d.task.UpdateCheckTask;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import java.util.Iterator;

public class MyLauncherSettings extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	/**
	 * Singleton set in onCreate before any listener is registered; every change handler reaches
	 * the workspace and hotseat through it.
	 */
	Launcher launcher;
	private Handler handler;
	private WorkspaceController launcherModel;
	/**
	 * Set when the set-to-default dialog is shown; onBackPressed then re-applies the enabled rule
	 * to that checkbox and clears the flag.
	 */
	private boolean pendingDefaultLauncherSet = false;

	/**
	 * Package of the resolved home activity, or null when its filter lacks the home category; read
	 * by onPreferenceChange and openAppSettings.
	 */
	String homePackage = null;

	SharedPreferences prefs = null;

	public static String getDefaultLauncherPackage(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		// 查询当前默认的桌面
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// GET_RESOLVED_FILTER is what fills in resolveInfo.filter; without it the filter would
		// stay null and this method would always return null.
		ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
				PackageManager.GET_RESOLVED_FILTER);
		// A package is returned only when the matched filter itself lists CATEGORY_HOME; otherwise
		// null, which callers treat as no default home.
		if (resolveInfo.filter != null) {
			for (Iterator<String> itr = resolveInfo.filter.categoriesIterator(); itr
					.hasNext();) {
				if (Intent.CATEGORY_HOME.equals(itr.next())) {
					return resolveInfo.activityInfo.packageName;
				}
			}
		}
		return null;
	}

	final void goHome() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);

		startActivity(intent);
	}

	/**
	 * Goes to the launcher_settings file, the same one the pageindicator branch reads
	 * autohidepageindicator from. The cast throws ClassCastException if value is not a Boolean,
	 * and commit writes synchronously.
	 */
	private void savePreferenceValue(Preference p, Object value) {
		SharedPreferences sp = launcher.getSharedPreferences(
				"launcher_settings", MODE_PRIVATE);
		sp.edit().putBoolean(p.getKey(), (Boolean) value).commit();
	}

	/**
	 * A checked box is disabled so it cannot be unticked from here; an unchecked one stays
	 * enabled. The cast assumes the key names a CheckBoxPreference.
	 */
	void updatePreferenceEnabled(String p) {
		if (((CheckBoxPreference) findPreference(p)).isChecked()) {
			findPreference(p).setEnabled(false);
		} else {
			findPreference(p).setEnabled(true);
		}
	}

	/**
	 * API 9 and above use the application details settings action with a package URI. Lower levels
	 * start the settings app's InstalledAppDetails screen, passing the package under the extra key
	 * pkg on level 8 and com.android.settings.ApplicationPkgName below that.
	 */
	final void openAppSettings() {
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= 9) {
			intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// homePackage comes from the last refreshDefaultLauncherState call, so this opens the
			// details of the current home app.
			intent.setData(Uri.fromParts("package", homePackage, null));
		} else {
			final String appPkgName = (apiLevel == 8 ? "pkg"
					: "com.android.settings.ApplicationPkgName");
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(appPkgName, homePackage);
		}
		startActivity(intent);
	}

	private void showInfoDialog(Context context) {
		new AlertDialog.Builder(context).setMessage("敬请期待")
				.setPositiveButton("确认", null).show();
	}

	/**
	 * Checks the box only when the default home package equals "com.jalvaza.launcher3d".
	 */
	private void refreshDefaultLauncherState() {
		if (this == null)
		{
			return;
		}
		// Called from onCreate and onResume, so the box reflects the system default each time this
		// screen comes back.
		homePackage = MyLauncherSettings.getDefaultLauncherPackage(this);
		((CheckBoxPreference) findPreference("settodefaultlauncher"))
				.setChecked(homePackage != null
						&& homePackage.equals("com.jalvaza.launcher3d"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only after the set-to-default dialog was shown: re-applies the checked-means-disabled
		// rule, then clears the flag.
		if (pendingDefaultLauncherSet)// set to default
		{
			updatePreferenceEnabled("settodefaultlauncher");
			pendingDefaultLauncherSet = false;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();
		launcher = Launcher.getInstance();

		launcherModel = launcher.getLayoutManager();

		addPreferencesFromResource(R.xml.launcher_preferences);

		final Intent intent = getIntent();
		// A missing extra gives 1000, and the switch has only a default branch, so every category
		// gets the same setup.
		int category = intent.getIntExtra("preference_category", 1000);

		switch (category) {

		default:
			// Based setting
			refreshDefaultLauncherState();
			// Must follow refreshDefaultLauncherState, which sets the checked state this reads.
			updatePreferenceEnabled("settodefaultlauncher");
			findPreference("settodefaultlauncher")
					.setOnPreferenceChangeListener(this);/* 设置为默认桌面 */
			findPreference("hidestausbar")
					.setOnPreferenceChangeListener(this);/* 隐藏状态栏 */
			findPreference("screenscorllquickly")
					.setOnPreferenceChangeListener(this);/* 滑动快速滚动 */
			findPreference("pageindicator")
					.setOnPreferenceChangeListener(this);/* 页面指示器 */
			findPreference("autohidepageindicator")
					.setOnPreferenceChangeListener(this);/* 自动隐藏页面指示器 */
			findPreference("wallpaperscorll")
					.setOnPreferenceChangeListener(this);/* 壁纸滚动 */
			findPreference("returntomainshortcutbar")
					.setOnPreferenceChangeListener(this);/* 返回主页显示快捷工具栏 */
			findPreference("hidestereoeffect")
					.setOnPreferenceChangeListener(this);/* 隐藏快捷工具栏立体效果 */
			findPreference("desktop_sound")
					.setOnPreferenceChangeListener(this);/* 桌面音效 */
			findPreference("clearlauncherdata")
					.setOnPreferenceClickListener(this);/* 清除桌面数据 */
			findPreference("topspeed_mode")
					.setOnPreferenceChangeListener(this);/* 极速体验模式 */
			findPreference("effect_settings")
					.setOnPreferenceClickListener(this);/* 个性特效 */
			findPreference("allapps_settings")
					.setOnPreferenceClickListener(this);/* 程序列表设置 */
			findPreference("soft_update").setSummary(ServerConfig.getVersion());
			findPreference("soft_update")
					.setOnPreferenceClickListener(this);/* 网络检查更新 */
			findPreference("exit").setOnPreferenceClickListener(this);/* 退出3D桌面 */
			findPreference("restart").setOnPreferenceClickListener(this);/* 重启3D桌面 */
			findPreference("scroll_dockcube")
					.setOnPreferenceChangeListener(this);/* 立方体 */
			break;
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Stays false for settodefaultlauncher, so the checkbox never takes the user's toggle; its
		// checked state comes only from refreshDefaultLauncherState.
		boolean handled = false;

		if (preference.getKey().equals("settodefaultlauncher")) {
			// Set to default launcher
			if (homePackage != null && !"com.jalvaza.launcher3d".equals(homePackage)) {
				// Another package is the resolved home, so the user is shown
				// you_current_default_launcher with an OK button.
				new AlertDialog.Builder(this)
						.setMessage(R.string.you_current_default_launcher)
						.setPositiveButton(
								R.string.ok,
								new SettingsCancelListener(this))
						.show();
			} else if ((homePackage == null || !"com.jalvaza.launcher3d"
					.equals(homePackage)) && homePackage == null) {
				// Only reached when homePackage is null; when it already equals the app's own
				// package neither dialog appears.
				new AlertDialog.Builder(this)
						.setMessage(R.string.set_to_default)
						.setNegativeButton(R.string.cancel,
								new SetDefaultLauncherListener(this))
						.setPositiveButton(
								R.string.ok,
								new SettingsOkListener(this))
						.show();
				// Read by onBackPressed to refresh the checkbox's enabled state.
				pendingDefaultLauncherSet = true;
			}

		} else {
			if (preference.getKey().equals("hidestausbar")) {
				// The launcher is updated first, then the value is saved.
				launcher.postBooleanMessage((boolean) ((Boolean) newValue));

				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("screenscorllloop")) {
				launcher.getWorkspace().setLooping((Boolean) newValue);
				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("screenscorllquickly")) {
				launcher.getWorkspace().setFlingEnabled((Boolean) newValue);
				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("pageindicator")) {
				// Saved auto-hide setting, false when it was never stored.
				boolean autoHide = getSharedPreferences("launcher_settings",
						MODE_PRIVATE).getBoolean("autohidepageindicator", false);
				boolean show = (Boolean) newValue;
				launcher.getWorkspace().setPageIndicatorVisible(show);
				// Auto-scroll follows the saved auto-hide setting only when the indicator is
				// shown; hiding it leaves auto-scroll as it was.
				if (show)
					launcher.getWorkspace().setAutoScrollEnabled(autoHide);
				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("autohidepageindicator")) {
				// Hiding puts the indicator at visibility 2 with auto-scroll on. Turning it off shows
				// it, stops auto-scroll and returns it to visibility 0.
				if ((Boolean) newValue) {
					launcher.getWorkspace().getPageIndicator().setVisibility(2);
					launcher.getWorkspace().setAutoScrollEnabled(true);
				} else {
					launcher.getWorkspace().getPageIndicator().show();
					launcher.getWorkspace().setAutoScrollEnabled(false);
					launcher.getWorkspace().getPageIndicator().setVisibility(0);
				}
				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("wallpaperscorll")) {
				// wallpaperscorll and topspeed_mode exclude each other: turning this one on
				// unticks topspeed_mode, and the topspeed_mode branch does the reverse.
				boolean enabled = (Boolean) newValue;
				launcher.getWorkspace().setOverviewIndicatorVisible((Boolean) newValue);
				if (enabled) {
					((CheckBoxPreference) findPreference("topspeed_mode"))
							.setChecked(false);
				}
				// Runs whether the value was turned on or off.
				launcher.getWorkspace().resetSwipeState();

				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("hidestereoeffect")) {
				savePreferenceValue(preference, newValue);

				boolean enabled = (Boolean) newValue;
				// Inverted on apply: true disables the hotseat pages.
				launcher.getLayoutManager().getHotseat().setPagesEnabled(!enabled);
			} else if (preference.getKey().equals("returntomainshortcutbar")) {
				savePreferenceValue(preference, newValue);

				boolean enabled = (Boolean) newValue;
				// Unlike the hotseat branches, setResumed gets the value as it is.
				launcher.getLayoutManager().setResumed(enabled);
			} else if (preference.getKey().equals("desktop_sound")) {
				launcher.setDesktopSound((Boolean) newValue);
				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("topspeed_mode")) {
				if ((Boolean) newValue) {
					((CheckBoxPreference) findPreference("wallpaperscorll"))
							.setChecked(false);
					// Also hides the overview indicator here, because unticking wallpaperscorll
					// through setChecked does not call this listener, so that branch does not run.
					launcher.getWorkspace().setOverviewIndicatorVisible(false);
				}

				savePreferenceValue(preference, newValue);
			} else if (preference.getKey().equals("scroll_dockcube")) {
				// The stored value is inverted: true hides the dock cube's hit-box outline.
				boolean enabled = (Boolean) newValue;
				launcher.getLayoutManager().getHotseat().getPageGroup()
						.setHitBoxVisible(!enabled);
				savePreferenceValue(preference, newValue);
			}
			// Every other key, including ones no branch matches, returns true so the preference
			// keeps its new value.
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Result codes 3 and 4 go back to the activity that started this one; what they trigger is
		// decided there.
		if (preference.getKey().equals("exit")) {
			setResult(3, null);
			finish();
		} else if (preference.getKey().equals("restart")) {
			setResult(4, null);
			finish();
		} else if (preference.getKey().equals("effect_settings")) {
			showInfoDialog(this);
		} else if (preference.getKey().equals("clearlauncherdata")) {
			// Only the positive button has a listener; cancel just dismisses the dialog.
			new AlertDialog.Builder(this)
					.setMessage(R.string.clear_data_warning)
					.setPositiveButton(R.string.ok, new ClearDataConfirmListener(this))
					.setNegativeButton(R.string.cancel, null).show();
		} else if (preference.getKey().equals("soft_update")) {
			// The update check is submitted to the launcher's task queue with this activity passed
			// in.
			launcher.getTaskQueue().submitCached(new UpdateCheckTask(this));
		} else if (preference.getKey().equals("allapps_settings")) {
			Intent intent = new Intent(this, AllAppsSettings.class);
			startActivity(intent);
		}
		// Every click is reported as handled, including keys with no branch.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so on first show the default home is resolved twice.
		refreshDefaultLauncherState();
		updatePreferenceEnabled("settodefaultlauncher");
	}
}
