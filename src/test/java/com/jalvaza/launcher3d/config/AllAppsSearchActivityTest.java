/*
 * Tests the app search screen opened over a running launcher. Typed text filters the installed
 * apps by label, pinyin initials or a pinyin syllable, and a launch is remembered as history. A
 * query with no match shows an empty view, and text that grows too long is refused. setUp marks
 * the first run as done so the guide window does not open, installs one app with a Chinese label
 * and one with an English label, and starts the launcher before each test.
 */
package com.jalvaza.launcher3d.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllAppsSearchActivityTest {

	private Launcher launcher;

	@Before
	public void setUp() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		// Without this, the launcher's first start would add the guide window before the search
		// screen opens.
		app.getSharedPreferences("firstrun_preferences", 0).edit()
				.putBoolean("launcher_firstrun", false).commit();
		HomeScreenStart.install("com.example.weixin", "微信");
		HomeScreenStart.install("com.example.calc", "Calculator");
		launcher = HomeScreenStart.launch();
	}

	/** Opens the search as the all-apps dock's search button does. */
	private AllAppsSearchActivity openSearch() {
		Intent intent = new Intent();
		intent.setClass(launcher, AllAppsSearchActivity.class);
		AllAppsSearchActivity search = Robolectric.buildActivity(AllAppsSearchActivity.class, intent)
				.setup().get();
		// Idling runs any work the search posted while starting, so the grid is filled before the
		// test types.
		shadowOf(Looper.getMainLooper()).idle();
		return search;
	}

	private static String packageAt(GridView grid, int position) {
		return ((ResolveInfo) grid.getAdapter().getItem(position)).activityInfo.packageName;
	}

	@Test
	public void findsByLabelAndPinyinAndRemembersTheLaunch() {
		AllAppsSearchActivity search = openSearch();
		EditText input = (EditText) search.findViewById(R.id.input_box_field);
		GridView grid = (GridView) search.findViewById(R.id.app_grid);

		input.setText("wx");
		// "wx" are the initials of the Chinese label's pinyin; only that app matches, so the count
		// is 1.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("com.example.weixin", packageAt(grid, 0));
		input.setText("xin");
		assertEquals("com.example.weixin", packageAt(grid, 0));
		input.setText("calc");
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("com.example.calc", packageAt(grid, 0));

		grid.performItemClick(null, 0, 0);
		Intent started = shadowOf(search).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.calc", "com.example.calc.Main"), started.getComponent());
		// A launch from the search also finishes the search screen.
		assertTrue(search.isFinishing());

		// Opened again with nothing typed, it shows the launch history.
		AllAppsSearchActivity again = openSearch();
		GridView history = (GridView) again.findViewById(R.id.app_grid);
		// With empty input, the title switches to the all-apps results string and the grid holds
		// only launched apps: one entry, not the two installed.
		assertEquals(launcher.getString(R.string.popup_results_all_apps),
				((TextView) again.findViewById(R.id.result_box_title)).getText().toString());
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("com.example.calc", packageAt(history, 0));
	}

	@Test
	public void noMatchShowsTheEmptyViewAndALongPasteIsRefused() {
		AllAppsSearchActivity search = openSearch();
		EditText input = (EditText) search.findViewById(R.id.input_box_field);
		GridView grid = (GridView) search.findViewById(R.id.app_grid);

		input.setText("qq");
		// "qq" matches neither label nor pinyin, giving 0 items and the no_results view.
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.no_results).getVisibility());

		input.setText("calc");
		// "calc" plus 26 letters makes 30 characters. The toast and the unchanged single result
		// show the long text is not applied as a query.
		input.getText().append("abcdefghijklmnopqrstuvwxyz");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(launcher.getString(R.string.re_input_text), ShadowToast.getTextOfLatestToast());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("com.example.calc", packageAt(grid, 0));
	}
}
