/*
 * Checks which screen each of the hub's five tabs, tagged "0" to "4", holds. It reads the content
 * intent stored for each tag, so no tab's activity is started.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;

import com.jalvaza.store.context.MainTheme;
import com.jalvaza.store.context.ResSearch;
import com.jalvaza.store.context.ThemeTabActivity;
import com.jalvaza.store.context.WallpaperTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllManageTabTest {

	@Test
	public void hostsTheStoreScreensWithTheUserTabFourth() {
		AllManageTab hub = Robolectric.buildActivity(AllManageTab.class).setup().get();
		assertEquals(MainTheme.class.getName(), TabChildren.contentOf(hub.tabHost, "0").getComponent().getClassName());
		assertEquals(WallpaperTab.class.getName(), TabChildren.contentOf(hub.tabHost, "1").getComponent().getClassName());
		// Tab "2" is told apart by its resType extra rather than by the class it names.
		assertEquals("theme", TabChildren.contentOf(hub.tabHost, "2").getStringExtra("resType"));
		assertEquals(ResSearch.class.getName(), TabChildren.contentOf(hub.tabHost, "3").getComponent().getClassName());

		assertEquals(ThemeTabActivity.class.getName(), TabChildren.contentOf(hub.tabHost, "4").getComponent().getClassName());
	}
}
