/*
 * Drives the wallpaper tab screens in Robolectric: downloaded PNGs are listed, opened in a
 * preview, set as wallpaper and deleted, and a theme wallpaper is listed, previewed and set. Each
 * test builds the tab activity, starts one child list by tab tag, clicks a grid item, then builds
 * the preview activity by hand from the recorded intent, since Robolectric records started
 * activities instead of launching them.
 */
package com.jalvaza.store.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.jalvaza.store.R;
import com.jalvaza.store.TabChildren;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.stubs.ShadowWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

	/**
	 * Polls up to 200 times with 20 ms sleeps, about 4 seconds, and idles the main looper on each
	 * pass so tasks posted to it run; the last call asserts, so a timeout fails the test.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/**
	 * Writes a 480 x 320 PNG of one colour into the wallpaper folder, making the folder first if
	 * needed.
	 */
	private static File writePng(String name, int color) throws Exception {
		File dir = new File(StoragePaths.wallpaperDir);
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void downloadedWallpapersAreListedSetAndDeleted() throws Exception {
		// Both files exist before the tab is built so the list can find them, and a.png is
		// expected at grid position 0.
		File first = writePng("a.png", 0xff336699);
		writePng("b.png", 0xff993366);

		WallpaperTab tab = Robolectric.buildActivity(WallpaperTab.class).setup().get();
		final WallpaperDownList list = TabChildren.start(tab, tab.getTabHost(), "1", WallpaperDownList.class);
		waitFor(() -> list.adapter.getCount() == 2);

		list.gridView.performItemClick(null, 0, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WallpaperDownPreview preview = Robolectric.buildActivity(WallpaperDownPreview.class, open).setup().get();
		assertEquals(first.getPath(), preview.gallery.getSelectedItem());
		preview.findViewById(R.id.set_wallpaper).performClick();
		assertNotNull(ShadowWallpaperService.getWallpaper());

		preview.findViewById(R.id.delete_wallpaer).performClick();
		// Idling lets work posted by the delete run before the checks on the file, the finishing
		// preview and the list count, which drops from 2 to 1.
		ShadowLooper.idleMainLooper();
		assertFalse(first.exists());
		assertTrue(preview.isFinishing());
		assertEquals(1, list.adapter.getCount());
	}

	@Test
	public void themeWallpapersAreListedAndOneIsSet() throws Exception {
		WallpaperTab tab = Robolectric.buildActivity(WallpaperTab.class).setup().get();
		tab.findViewById(R.id.btn_theme_wallpaper).performClick();
		final WallpaperThemeList list = TabChildren.start(tab, tab.getTabHost(), "0", WallpaperThemeList.class);
		waitFor(() -> list.gridAdapter.getCount() == 1);
		assertEquals("com.jalvaza.launcher3d", WallpaperThemeList.themePackages.get(0));

		list.themeGrid.performItemClick(null, 0, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final WallpaperThemePreview preview = Robolectric.buildActivity(WallpaperThemePreview.class, open).setup().get();
		preview.findViewById(R.id.set_wallpaper).performClick();
		// Unlike the download preview, the setting is polled for here, so it may finish after the
		// click returns.
		waitFor(() -> ShadowWallpaperService.getWallpaper() != null);
	}
}
