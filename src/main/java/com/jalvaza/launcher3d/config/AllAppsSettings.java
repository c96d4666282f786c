/*
 * Settings screen whose check boxes write their values into the launcher_settings preferences file
 * and apply them to the launcher's all-apps view at once. onCreate loads the preference XML and
 * registers this class as the change listener for three keys. onPreferenceChange then sets the
 * check box, applies the change through the WorkspaceController and saves the value with
 * savePreference.
 */
package com.jalvaza.launcher3d.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

public class AllAppsSettings extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	private Launcher launcher;

	/**
	 * Obtained from the Launcher instance in onCreate; used only to reach the all-apps view.
	 */
	private WorkspaceController launcherSettings;

	// 保存开关设置
	private void savePreference(Preference preference, Object newValue) {

		// 获取设置信息
		SharedPreferences preferences = launcher
				.getSharedPreferences("launcher_settings",
						Context.MODE_PRIVATE);

		// 设置设置信息
		preferences.edit().putBoolean(preference.getKey(), (Boolean) newValue)
				.commit();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		launcher = Launcher.getInstance();

		launcherSettings = launcher.getLayoutManager();

		addPreferencesFromResource(R.xml.preferences);

		// Only these three keys get this listener; other keys in the XML keep the default
		// handling.
		findPreference("contextmenuscrollquickly")
				.setOnPreferenceChangeListener(this);

		findPreference("contextmenupageindicator")
				.setOnPreferenceChangeListener(this);

		findPreference("contextmenuautohidepageindicator")
				.setOnPreferenceChangeListener(this);

	}

	

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Keys are compared one by one; newValue is cast to Boolean as check boxes supply, and an
		// unmatched key falls through to return false.
		if (preference.getKey().equals("contextmenuscrollloop")) {
			
			((CheckBoxPreference) preference).setChecked((boolean) (Boolean) newValue);
			
			savePreference(preference, newValue);
			
		} else if (preference.getKey().equals("contextmenuscrollquickly")) {
			((CheckBoxPreference) preference).setChecked((boolean) (Boolean) newValue);
			launcherSettings.getAllAppsView()
					.setIndicatorMode((boolean) (Boolean) newValue);
			savePreference(preference, newValue);
		} else if (preference.getKey().equals("contextmenupageindicator")) {// 是否显示页码
			((CheckBoxPreference) preference).setChecked((boolean) (Boolean) newValue);
			boolean show = (Boolean) newValue;

			launcherSettings.getAllAppsView().setSorterVisible(show);

			SharedPreferences preferences = launcher
					.getSharedPreferences("launcher_settings",
							Context.MODE_PRIVATE);

			// Reapplies the saved auto-hide setting, default false, so toggling the page indicator
			// keeps the view's drag setting in step with it.
			boolean show2 = preferences.getBoolean(
					"contextmenuautohidepageindicator", false);

			launcherSettings.getAllAppsView().setDragEnabled(show2);

			savePreference(preference, newValue);

		} else if (preference.getKey().equals("contextmenuautohidepageindicator")) {// 自动隐藏页码
			
			((CheckBoxPreference) preference).setChecked((boolean) (Boolean) newValue);
			
			boolean autoHide = (Boolean) newValue;

			launcherSettings.getAllAppsView().setDragEnabled(autoHide);

			savePreference(preference, newValue);

		}

		// False tells Android not to set or store the value itself; each branch above already
		// checked the box and committed the value to launcher_settings.
		return false;

	}

}
