/*
 * Starts the launcher against the stub server and checks three results of its start: the launcher
 * is marked activated, the day's report is no longer needed, and the statistics counters are
 * uploaded. It then checks that the daily alarm the start scheduled uploads the counters again. A
 * shadow of the widget host sleeps inside the start, so the delayed pings come due while the start
 * is still running. The pings finish off the main thread, so each check polls and idles the main
 * looper between sleeps.
 */
package com.jalvaza.launcher3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.os.Looper;

import com.jalvaza.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;

/** The pings that the launcher's start schedules against its server. */
@RunWith(RobolectricTestRunner.class)
public class ServerPingsTest {

	@Before
	public void setUp() throws Exception {
		// Each test needs the stub server running before the launcher sends its first request.
		StubServer.start();
	}

	/** A busy machine: the start's steps after it schedules the pings take longer than their 3 s delay. */
	@Implements(AppWidgetHost.class)
	public static class BusyAppWidgetHost extends ShadowAppWidgetHost {
		@Implementation
		@Override
		protected void startListening() {
			try {
				// 3500 ms is half a second past the 3 s delay, so the scheduled pings are due
				// before startListening returns.
				Thread.sleep(3500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			super.startListening();
		}
	}

	@Test
	@Config(shadows = BusyAppWidgetHost.class)
	public void startActivatesReportsTheDayAndUploadsTheStatisticsAsDoesTheDailyAlarm() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A wifi counter of 1 is seeded before the start, so a count of 0 afterwards shows that an
		// upload cleared it. commit() writes it synchronously, before the launcher can read it.
		app.getSharedPreferences("preference_statistic", Context.MODE_PRIVATE).edit()
				.putInt("statistic_wifi", 1).commit();

		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

		// Polls at most 200 times, 50 ms apart (about 10 s), until all three results hold. If time
		// runs out, the asserts below report the result that failed.
		for (int i = 0; i < 200 && (!LauncherPrefs.isLauncherActived(launcher)
				|| LauncherPrefs.isDayActiveNeeded(launcher)
				|| launcher.getProjector().getStatisticCount("statistic_wifi") != 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(LauncherPrefs.isLauncherActived(launcher));
		assertFalse(LauncherPrefs.isDayActiveNeeded(launcher));
		assertEquals(0, launcher.getProjector().getStatisticCount("statistic_wifi"));

		// The daily alarm that the start set uploads the counters again.
		launcher.getProjector().recordStatistic("statistic_wifi");
		// Fires the alarm's pending intent directly, as the alarm manager would when it goes off.
		// The counter recorded just before is 1, so the loop below waits for it to return to 0.
		shadowOf(launcher.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		for (int i = 0; i < 200 && launcher.getProjector().getStatisticCount("statistic_wifi") != 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, launcher.getProjector().getStatisticCount("statistic_wifi"));
	}
}
