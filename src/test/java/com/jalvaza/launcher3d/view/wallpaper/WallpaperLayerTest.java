package com.jalvaza.launcher3d.view.wallpaper;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The static wallpaper behind the home screen, from the Launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperLayerTest {

	@Test
	public void theWallpaperAsksForItsSizeAndSlidesWithThePagesWhenScrollingIsOn() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", 0).edit()
				.putBoolean("wallpaperscorll", true).commit();
		final Launcher launcher = HomeScreenStart.launch();
		final GLWorkspace workspace = launcher.getWorkspace();
		WallpaperLayer wallpaper = launcher.getLayoutManager().getSearchBar();

		// the host's display is 480x800: twice the shorter side, the longer side's height
		WallpaperManager manager = WallpaperManager.getInstance(launcher);
		assertEquals(960, manager.getDesiredMinimumWidth());
		assertEquals(800, manager.getDesiredMinimumHeight());

		HomeScreenStart.swipeLeft(launcher);
		assertEquals(1, workspace.getCurrentPage());

		// the panel has the desired shape at the surface's height and slides the part wider than
		// the surface, one step a page
		float range = 960f / 800f * Launcher.getSurfaceHeight() - Launcher.getSurfaceWidth();
		assertEquals(-range / (workspace.getChildCount() - 1), wallpaper.getTranslateX(), 1e-3f);
	}
}
