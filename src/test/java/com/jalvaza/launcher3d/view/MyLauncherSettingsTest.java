/*
 * Tests the settings screen as the launcher opens it. Each test launches the launcher, starts the
 * settings activity for a result, and builds it with Robolectric from the intent that start
 * recorded. It then calls the preference callbacks directly and checks stored preferences,
 * dialogs, result codes and started intents. The recorded start request is kept in a field, so a
 * test can hand the settings' result code back to the launcher through receiveResult. Tests that
 * wait on background work poll the main looper in a bounded loop.
 */
package com.jalvaza.launcher3d.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.widget.TextView;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.stubs.HomeScreenStart;
import com.jalvaza.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyLauncherSettingsTest {

	private Launcher launcher;
	/**
	 * Set by openSettings, which must run before any receiveResult, since its intent is how the
	 * result is matched to the launcher's request.
	 */
	private ShadowActivity.IntentForResult started;

	@Before
	public void setUp() throws InterruptedException {
		// Committed before the launch, so the flag is already stored when the launcher starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("firstrun_preferences", 0).edit()
				.putBoolean("launcher_firstrun", false).commit();
		launcher = HomeScreenStart.launch();
	}

	/** Opens the settings as the dock menu's settings icon does, for a result (request 15). */
	private MyLauncherSettings openSettings() {
		launcher.startActivityForResult(new Intent(launcher, MyLauncherSettings.class), 15);
		// Robolectric only records the start; the recorded intent is then used to build the
		// settings activity, so it gets exactly what the launcher sent.
		started = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(15, started.requestCode);
		// setup() runs the activity through create, start and resume, so its preferences exist
		// before findPreference is called.
		return Robolectric.buildActivity(MyLauncherSettings.class, started.intent).setup().get();
	}

	@Test
	public void savesSettingsAndExitFinishesTheLauncher() {
		MyLauncherSettings settings = openSettings();
		// True means the change was accepted; the value is read back through the launcher's own
		// context from the launcher_settings file.
		assertTrue(settings.onPreferenceChange(settings.findPreference("desktop_sound"), false));
		assertFalse(launcher.getSharedPreferences("launcher_settings", 0).getBoolean("desktop_sound", true));

		// Top speed mode turns wallpaper scrolling off.
		CheckBoxPreference wallpaper = (CheckBoxPreference) settings.findPreference("wallpaperscorll");
		wallpaper.setChecked(true);
		// Turning top speed mode on unchecks the wallpaper box that was just checked, and stores
		// the mode as true.
		settings.onPreferenceChange(settings.findPreference("topspeed_mode"), true);
		assertFalse(wallpaper.isChecked());
		assertTrue(launcher.getSharedPreferences("launcher_settings", 0).getBoolean("topspeed_mode", false));

		settings.onPreferenceClick(settings.findPreference("exit"));
		assertTrue(settings.isFinishing());
		// Exit finishes the settings with result code 3; handing that code back to the launcher
		// makes the launcher finish too.
		assertEquals(3, shadowOf(settings).getResultCode());
		shadowOf(launcher).receiveResult(started.intent, 3, null);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void updateCheckOffersTheNewerRelease() throws Exception {
		// The stub server is started before the settings open, so the update check made by the
		// click has a server to answer it.
		StubServer.start();
		MyLauncherSettings settings = openSettings();
		settings.onPreferenceClick(settings.findPreference("soft_update"));
		// Polls for up to 500 rounds of 10 ms: the sleep lets the check's background work run, and
		// idling the main looper runs the work posted back that shows the dialog.
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Faster home screen, new screen effects.",
				((TextView) dialog.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void clearDataAsksThenRestarts() throws InterruptedException {
		MyLauncherSettings settings = openSettings();
		settings.onPreferenceClick(settings.findPreference("clearlauncherdata"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clearing asks first: nothing is cleared and the settings stay open until the dialog's
		// positive button is clicked.
		assertFalse(settings.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Same bounded poll; the settings finish only after the clearing work has run and posted
		// back.
		for (int i = 0; i < 500 && !settings.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(settings.isFinishing());
		// Clearing ends with result code 4, which also makes the launcher finish once it receives
		// it.
		assertEquals(4, shadowOf(settings).getResultCode());
		shadowOf(launcher).receiveResult(started.intent, 4, null);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void anotherDefaultLauncherIsOfferedForClearing() {
		// Another home screen, installed and preferred over this one.
		PackageManager pm = launcher.getPackageManager();
		ActivityInfo home = new ActivityInfo();
		home.packageName = "com.example.home";
		home.name = "com.example.home.Home";
		home.applicationInfo = new ApplicationInfo();
		home.applicationInfo.packageName = "com.example.home";
		home.exported = true;
		shadowOf(pm).addOrUpdateActivity(home);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The filter (MAIN with HOME and DEFAULT, priority 100) makes the added activity a home
		// screen that is preferred over this launcher.
		filter.setPriority(100);
		shadowOf(pm).addIntentFilterForActivity(new ComponentName("com.example.home", "com.example.home.Home"), filter);

		MyLauncherSettings settings = openSettings();
		CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("settodefaultlauncher");
		assertFalse(box.isChecked());
		// While another launcher is preferred the box stays unchecked; the change is refused and a
		// dialog is offered instead.
		assertFalse(settings.onPreferenceChange(box, true));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens the system's app details page for the other home screen's
		// package, identified by a package: URI.
		Intent details = shadowOf(settings).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example.home", details.getDataString());
	}
}
