/*
 * Each test builds one store screen with Robolectric, polls with ThemeStoreTest.waitFor until its
 * data has loaded from StubServer, then acts on it. Opening an item is checked through the next
 * activity the application recorded as started. Setting a wallpaper is checked through the saved
 * file, the downloaded-name list in AppConfig, the wallpaper shadow and the latest toast. Some
 * results pass through static fields, AppConfig.selectedResourceId and
 * NewWallpaperDetail.resourceList, which outlive a single test.
 */
package com.jalvaza.store.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.stubs.ShadowWallpaperService;
import com.jalvaza.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The category list and the store's wallpaper screens, opened from their manifest entries, against the store server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreWallpaperScreensTest {

	@Before
	public void startServer() throws Exception {
		// Started before each test, as every screen here loads its data from it.
		StubServer.start();
	}

	@Test
	public void categoryListShowsItsThemesAndOpensOne() throws Exception {
		Intent intent = new Intent().putExtra("classTwo", "102").putExtra("order", "new")
				.putExtra("categoryName", "Cartoon");
		final CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
		ThemeStoreTest.waitFor(() -> list.adapter != null);
		assertEquals(6, list.adapter.getCount());

		list.gridView.performItemClick(null, 2, 2);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ResourceDetail.class.getName(), open.getComponent().getClassName());
		// The chosen theme is checked through the static AppConfig.selectedResourceId, which must
		// match the third loaded resource.
		assertEquals(list.resources.get(2).resourceId, AppConfig.selectedResourceId);
	}

	@Test
	public void wallpaperListLoadsItsCategoryAndOpensTheDetail() throws Exception {
		Intent intent = new Intent().putExtra("categoryId", "701").putExtra("categoryName", "Landscape");
		final WallpaperList list = Robolectric.buildActivity(WallpaperList.class, intent).setup().get();
		ThemeStoreTest.waitFor(() -> list.adapter != null);
		assertEquals(2, list.adapter.getCount());

		list.gridView.performItemClick(null, 1, 1);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WallpaperDetail.class.getName(), open.getComponent().getClassName());
		// The wallpaper list hands the id over as an int extra; 0 is only the fallback if the
		// extra were missing.
		assertEquals(list.items.get(1).resourceId, open.getIntExtra("resourceId", 0));
	}

	@Test
	public void wallpaperDetailShowsTheWallpapersAndSetsOne() throws Exception {
		Intent intent = new Intent().putExtra("resourceId", 3002).putExtra("resourceName", "Mountain Lake");
		final WallpaperDetail detail = Robolectric.buildActivity(WallpaperDetail.class, intent).setup().get();
		ThemeStoreTest.waitFor(() -> detail.loaded);
		assertEquals(2, detail.pager.getAdapter().getCount());
		// The counter shows the current page, counted from one, over the page count.
		assertEquals("1/2", detail.numberText.getText().toString());

		detail.downloadButton.performClick();
		// The file is named after resourceName plus .png in StoragePaths.wallpaperDir, and the
		// wait also needs that name in AppConfig.downloadedNames.
		final File file = new File(StoragePaths.wallpaperDir, "Mountain Lake.png");
		ThemeStoreTest.waitFor(() -> file.exists() && AppConfig.downloadedNames.contains("Mountain Lake"));
		assertTrue(ShadowWallpaperService.getWallpaper() != null);
		assertEquals(detail.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperStoreShowsItsPagesAndOpensACategoryAndAWallpaper() throws Exception {
		final WallpaperStore store = Robolectric.buildActivity(WallpaperStore.class).setup().get();
		ThemeStoreTest.waitFor(() -> store.newAdapter != null);
		assertEquals(2, store.newAdapter.getCount());
		assertEquals("Mountain Lake", store.newResources.get(0).resourceName);

		// The category title switches the screen to its category page, whose list loads separately
		// into themeAdapter.
		store.findViewById(R.id.tv_category_title).performClick();
		ThemeStoreTest.waitFor(() -> store.themeAdapter != null);
		assertEquals("Landscape", store.themeSubclasses.get(0).getClassName());
		store.categoryGrid.performItemClick(null, 0, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WallpaperList.class.getName(), open.getComponent().getClassName());
		assertEquals("701", open.getStringExtra("categoryId"));

		store.newGrid.performItemClick(null, 1, 1);
		open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewWallpaperDetail.class.getName(), open.getComponent().getClassName());
		// The new-wallpaper detail gets its items through the static resourceList, which here
		// holds only the clicked wallpaper, 3001.
		assertEquals(1, NewWallpaperDetail.resourceList.size());
		assertEquals(3001, NewWallpaperDetail.resourceList.get(0).id);
	}

	@Test
	public void newWallpaperDetailShowsItsListAndSetsOne() throws Exception {
		// resourceList is static and may still hold what another test put there, so it is cleared
		// and then filled with two wallpapers.
		NewWallpaperDetail.resourceList.clear();
		for (int id : new int[] { 3001, 3002 }) {
			WallpaperResource wallpaper = new WallpaperResource();
			wallpaper.id = id;
			wallpaper.name = "w" + id;
			NewWallpaperDetail.resourceList.add(wallpaper);
		}
		final NewWallpaperDetail detail = Robolectric.buildActivity(NewWallpaperDetail.class).setup().get();
		ThemeStoreTest.waitFor(() -> detail.loaded);
		assertEquals(2, detail.pager.getAdapter().getCount());

		detail.downloadButton.performClick();
		// The pager opens on the first entry, so the download saves w3001 under its name.
		final File file = new File(StoragePaths.wallpaperDir, "w3001.png");
		ThemeStoreTest.waitFor(() -> file.exists() && AppConfig.downloadedNames.contains("w3001"));
		assertTrue(ShadowWallpaperService.getWallpaper() != null);
		assertEquals(detail.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
	}
}
