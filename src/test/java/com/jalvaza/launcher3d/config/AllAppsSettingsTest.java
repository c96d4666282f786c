/*
 * Opens the all-apps settings screen as the launcher's side menu does and drives two checkbox
 * preferences through the activity's change listener. It then reads the launcher_settings
 * preferences to confirm each value was stored.
 */
package com.jalvaza.launcher3d.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.CheckBoxPreference;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllAppsSettingsTest {

	@Test
	public void savesEachAllAppsSetting() throws InterruptedException {
		// Marks the first run as done so the launcher start does not show the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("firstrun_preferences", 0).edit()
				.putBoolean("launcher_firstrun", false).commit();
		Launcher launcher = HomeScreenStart.launch();
		// As the all-apps side menu's settings button starts it.
		Intent intent = new Intent(launcher, AllAppsSettings.class);
		// The category extra is set as the side menu's button sets it; the preferences found below
		// are looked up on the screen it selects.
		intent.putExtra("preference_category", 1002);
		AllAppsSettings settings = Robolectric.buildActivity(AllAppsSettings.class, intent).setup().get();

		CheckBoxPreference indicator = (CheckBoxPreference) settings.findPreference("contextmenupageindicator");
		// The listener is called directly rather than by a click. Returning false tells the
		// preference framework not to store the value, so the unchecked box and the stored false
		// must come from the listener itself.
		assertFalse(settings.onPreferenceChange(indicator, false));
		assertFalse(indicator.isChecked());
		CheckBoxPreference quick = (CheckBoxPreference) settings.findPreference("contextmenuscrollquickly");
		settings.onPreferenceChange(quick, true);
		assertTrue(quick.isChecked());

		assertFalse(launcher.getSharedPreferences("launcher_settings", 0).getBoolean("contextmenupageindicator", true));
		assertTrue(launcher.getSharedPreferences("launcher_settings", 0).getBoolean("contextmenuscrollquickly", false));
	}
}
