package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvaza.store.context.MainTheme;
import com.jalvaza.store.context.ThemeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllManageTabTest {

	@Test
	public void hostsTheStoreScreensWithTheUserTabFourth() {
		AllManageTab hub = Robolectric.buildActivity(AllManageTab.class).setup().get();
		assertEquals(5, hub.tabHost.getTabWidget().getTabCount());
		assertTrue(hub.getLocalActivityManager().getCurrentActivity() instanceof MainTheme);

		hub.tabHost.setCurrentTab(4);
		assertTrue(hub.getLocalActivityManager().getCurrentActivity() instanceof ThemeTabActivity);
	}
}
