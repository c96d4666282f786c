/*
 * Starts the launcher for the first time and walks its guide: the guide is a separate window
 * holding a four-page pager and a row of dots. The focused dot follows the page shown. Closing the
 * guide removes its window and records in preferences that the first run is over.
 */
package com.jalvaza.launcher3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FirstRunGuideTest {

	/**
	 * The guide is found among the window manager's views, not in the activity's content; null
	 * means no window holds a guidePages view.
	 */
	private static View findGuide(Launcher launcher) {
		ShadowWindowManagerImpl wm = Shadow.extract(launcher.getWindowManager());
		for (View v : wm.getViews()) {
			if (v.findViewById(R.id.guidePages) != null) {
				return v;
			}
		}
		return null;
	}

	private static int backgroundOf(View v) {
		// Reports the resource id the dot's background was inflated from, which tells the focus
		// drawable from the blur drawable.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstStartShowsTheGuideUntilClosed() throws InterruptedException {
		// The launcher's first start shows the guide (Launcher.checkFirstRun).
		Launcher launcher = HomeScreenStart.launch();
		View guide = findGuide(launcher);
		assertNotNull(guide);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.dots_container);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(R.drawable.dot_focus, backgroundOf(dots.getChildAt(0)));

		pager.setCurrentItem(3);
		// Idling lets the page change reach the listener that swaps the dot backgrounds.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.dot_blur, backgroundOf(dots.getChildAt(0)));
		assertEquals(R.drawable.dot_focus, backgroundOf(dots.getChildAt(3)));

		guide.findViewById(R.id.close).performClick();
		assertNull(findGuide(launcher));
		// The default of true means the assertion fails if the key was never written.
		assertFalse(launcher.getSharedPreferences("firstrun_preferences", 0).getBoolean("launcher_firstrun", true));
	}
}
