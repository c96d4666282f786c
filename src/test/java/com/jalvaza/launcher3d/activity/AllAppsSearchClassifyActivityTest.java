/*
 * Checks the classified all-apps pages: installed apps are sorted onto pages by the stub server's
 * answer, the answer is stored for the next run, a tap launches an app and a long press opens a
 * dialog instead. Each test installs its apps, builds the activity and polls the main looper until
 * a page's adapter is set, because the server's answer arrives off the main thread. The helpers
 * read pages by index from the activity's pageViews. Which category each index holds is fixed only
 * by the assertions: 1 holds the calculator, 2 the chess app, 3 music, and 4 stays empty.
 */
package com.jalvaza.launcher3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.stubs.HomeScreenStart;
import com.jalvaza.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AllAppsSearchClassifyActivityTest {

	/**
	 * Each page is a view holding a show_classify_apps list; a page whose category has not been
	 * filled yet has a null adapter, which the tests poll on.
	 */
	private static ListView page(AllAppsSearchClassifyActivity activity, int index) {
		return (ListView) activity.pageViews.get(index).findViewById(R.id.show_classify_apps);
	}

	private static String packageAt(ListView list, int position) {
		// Expects the adapter to hold ResolveInfo items; any other item type throws
		// ClassCastException.
		return ((ResolveInfo) list.getAdapter().getItem(position)).activityInfo.packageName;
	}

	@Test
	public void classifiesAppsByTheServerAndKeepsTheAnswer() throws Exception {
		StubServer.start();
		HomeScreenStart.install("com.android.calculator2", "com.android.calculator2");
		HomeScreenStart.install("com.example.chess", "com.example.chess");
		HomeScreenStart.install("com.android.music", "com.android.music");
		HomeScreenStart.install("com.example.notes", "com.example.notes");

		AllAppsSearchClassifyActivity activity = Robolectric
				.buildActivity(AllAppsSearchClassifyActivity.class).setup().get();
		// Waits at most 500 × 10 ms, about 5 s, for page 2's adapter, the sign that the server's
		// answer has been applied.
		for (int i = 0; i < 500 && page(activity, 2).getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("com.android.calculator2", packageAt(page(activity, 1), 0));
		// A count of exactly 1 shows that only the chess app landed on page 2, not the other three
		// installed apps.
		assertEquals(1, page(activity, 2).getAdapter().getCount());
		assertEquals("com.example.chess", packageAt(page(activity, 2), 0));
		assertEquals("com.android.music", packageAt(page(activity, 3), 0));
		assertEquals(View.VISIBLE,
				activity.pageViews.get(4).findViewById(R.id.no_app_searched_classify).getVisibility());
		// The flag is cleared once the first classification is done; the second run below depends
		// on it together with the stored rows.
		assertFalse(activity.preferences.getBoolean("search_allapps_classify_first", true));
		Cursor games = activity.database.query("table_youxi_apps", null, null, null, null, null, null);
		assertTrue(games.moveToFirst());
		assertEquals("com.example.chess", games.getString(games.getColumnIndex("packagename")));
		games.close();

		// Tapping an app launches it.
		page(activity, 3).performItemClick(null, 0, 0);
		assertEquals(new ComponentName("com.android.music", "com.android.music.Main"),
				shadowOf(activity).getNextStartedActivity().getComponent());

		// The next time the stored categories are shown at once, without asking the server.
		AllAppsSearchClassifyActivity again = Robolectric
				.buildActivity(AllAppsSearchClassifyActivity.class).setup().get();
		// No polling precedes these reads, so the stored categories must already be in the lists
		// when setup() returns.
		assertEquals("com.example.chess", packageAt(page(again, 2), 0));
		assertEquals("com.android.calculator2", packageAt(page(again, 1), 0));
	}

	@Test
	public void longPressOnAnAppOpensTheActionDialogWithoutLaunchingIt() throws Exception {
		StubServer.start();
		HomeScreenStart.install("com.android.calculator2", "com.android.calculator2");
		AllAppsSearchClassifyActivity activity = Robolectric
				.buildActivity(AllAppsSearchClassifyActivity.class).setup().get();
		// Waits up to about 5 s for the tools page to be filled.
		for (int i = 0; i < 500 && page(activity, 1).getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Showing page 1 and idling lets the list lay out its rows, so getChildAt(0) returns a row
		// with real bounds.
		activity.viewPager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView tools = page(activity, 1);
		View item = tools.getChildAt(0);
		assertNotNull(item);
		// The row's centre in the list's coordinates; the events go straight to the list, so no
		// window offset is added.
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;

		// A finger holds the first app of the tools page, then lifts.
		long down = SystemClock.uptimeMillis();
		tools.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advances the looper's clock past the tap timeout plus the long-press timeout, with 100
		// ms to spare, so the long-press callback runs while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		long up = SystemClock.uptimeMillis();
		tools.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// A long press that also fired the click would start the app; no started activity shows
		// the click was suppressed.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
