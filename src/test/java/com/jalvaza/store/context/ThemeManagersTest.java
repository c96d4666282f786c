/*
 * Checks the theme manager's two lists, hosted as tabs tab1 and tab2 of ThemeTabActivity and
 * started through TabChildren. One lists installed themes found by a package query; the other
 * lists theme apks found on storage. Installed themes are registered through the package manager
 * shadow, and apks are made by copying Robolectric's own resource apk into the themes or root
 * folder. Each test waits on loading with a local polling loop, acts on adapter rows built on
 * demand, and checks started intents, files or registered receivers.
 */
package com.jalvaza.store.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.TabChildren;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.theme.model.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagersTest {

	/**
	 * Polls up to 200 times with 20 ms sleeps, about four seconds in all, idling the main looper
	 * each time so that posted results run. The final call fails the test if the condition never
	 * held.
	 */
	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	@Test
	public void listsInstalledThemesAndAppliesOne() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo themePackage = new PackageInfo();
		themePackage.packageName = "com.example.bluetheme";
		themePackage.applicationInfo = new ApplicationInfo();
		themePackage.applicationInfo.packageName = themePackage.packageName;
		themePackage.applicationInfo.nonLocalizedLabel = "Blue";
		// From here the package manager shadow knows the package; below, it also answers queries
		// for the theme action with the package's activity.
		shadowOf(app.getPackageManager()).installPackage(themePackage);
		ResolveInfo themeActivity = new ResolveInfo();
		themeActivity.activityInfo = new ActivityInfo();
		themeActivity.activityInfo.packageName = themePackage.packageName;
		themeActivity.activityInfo.name = "com.example.bluetheme.Theme";
		themeActivity.activityInfo.applicationInfo = themePackage.applicationInfo;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.jalvaza.launcher.ACTION_THEME"), themeActivity);

		ThemeTabActivity tabs = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
		final ThemeInsListActivity list = TabChildren.start(tabs, tabs.getTabHost(), "tab1", ThemeInsListActivity.class);
		waitFor(() -> list.adapter.getCount() == 2);
		assertEquals("com.jalvaza.launcher3d", list.adapter.getItem(0).getPackageName());
		assertEquals("com.example.bluetheme", list.adapter.getItem(1).getPackageName());

		// The row is built on its own, with no convert view and a throwaway parent, so that its
		// button can be clicked without laying out the list.
		View row = list.adapter.getView(1, null, new FrameLayout(list));
		row.findViewById(R.id.use_apply).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		// Applying a theme starts the launcher with the theme's package in the theme extra.
		assertEquals("com.jalvaza.launcher3d.Launcher", started.getComponent().getClassName());
		assertEquals("com.example.bluetheme", started.getStringExtra("theme"));
	}

	@Test
	public void listsThemeApksOfTheThemesFolderAndDeletesOne() throws Exception {
		File apk = copySample(StoragePaths.themesDir);

		ThemeTabActivity tabs = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
		final ThemeNotinsListActivity list = TabChildren.start(tabs, tabs.getTabHost(), "tab2", ThemeNotinsListActivity.class);
		waitFor(() -> list.themeAdapter.getCount() == 1);
		ThemeInfo theme = list.themeAdapter.getItem(0);
		assertEquals(apk.getPath(), theme.getApkPath());

		View row = list.themeAdapter.getView(0, null, new FrameLayout(list));
		row.findViewById(R.id.uninstall).performClick();
		// Deleting asks for confirmation first, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(apk.exists());
		assertEquals(0, list.themeAdapter.getCount());
	}

	@Test
	public void anUnreadableApkDoesNotHideTheThemeApksAfterIt() throws Exception {
		// The themes folder is read before the root folder, so the broken archive comes first.
		File broken = new File(StoragePaths.themesDir, "broken.apk");
		broken.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(broken);
		// These bytes are not a zip archive, so reading the file as an apk fails.
		out.write("not an archive".getBytes("UTF-8"));
		out.close();
		File apk = copySample(StoragePaths.rootDir);
		try {
			ThemeTabActivity tabs = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
			final ThemeNotinsListActivity list = TabChildren.start(tabs, tabs.getTabHost(), "tab2", ThemeNotinsListActivity.class);
			// The test waits for apkScanTask to become null rather than for a row count. That way
			// a wrong count shows up as a failure instead of being waited through.
			waitFor(() -> list.apkScanTask == null);
			ShadowLooper.idleMainLooper();
			assertEquals(1, list.themeAdapter.getCount());
			assertEquals(apk.getPath(), list.themeAdapter.getItem(0).getApkPath());
		} finally {
			broken.delete();
			apk.delete();
		}
	}

	@Test
	public void theApkPreviewLeavesNoReceiverWhenItCloses() throws Exception {
		File apk = copySample(StoragePaths.themesDir);
		try {
			ThemeTabActivity tabs = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
			final ThemeNotinsListActivity list = TabChildren.start(tabs, tabs.getTabHost(), "tab2", ThemeNotinsListActivity.class);
			waitFor(() -> list.themeAdapter.getCount() == 1);
			Application app = RuntimeEnvironment.getApplication();
			// Earlier starts are cleared so that the next started activity is the previewer the
			// click opens.
			shadowOf(app).clearNextStartedActivities();
			list.gridView.performItemClick(null, 0, 0);
			ActivityController<ThemeNotinsPreviewer> preview = Robolectric.buildActivity(ThemeNotinsPreviewer.class,
					shadowOf(app).getNextStartedActivity()).setup();
			assertEquals(1, previewReceivers());

			// Driving the previewer through pause, stop and destroy must leave no
			// PackageAddedReceiver registered.
			preview.pause().stop().destroy();
			assertEquals(0, previewReceivers());
		} finally {
			apk.delete();
		}
	}

	/** The registered receivers of the apk preview, which closes it once its theme is installed. */
	private static int previewReceivers() {
		int count = 0;
		for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (registered.getBroadcastReceiver() instanceof PackageAddedReceiver) {
				count++;
			}
		}
		return count;
	}

	/** The sample apk, copied into the folder. */
	private File copySample(String dir) throws Exception {
		Properties config = new Properties();
		// Robolectric's test config on the classpath names, under android_resource_apk, the
		// resource apk it built; that file serves as a readable sample apk.
		InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties");
		config.load(in);
		in.close();
		// The copy is always named sample.apk, so a second copy into the same folder overwrites
		// the first.
		File apk = new File(dir, "sample.apk");
		apk.getParentFile().mkdirs();
		copy(new File(config.getProperty("android_resource_apk")), apk);
		return apk;
	}

	private static void copy(File from, File to) throws Exception {
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the file, which ends the loop; each chunk is written with
		// its exact length.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}
}
