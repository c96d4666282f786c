package com.jalvaza.launcher3d.view.dock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.stubs.HomeScreenStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The dock's icons when the render thread's layout of them comes late. */
@RunWith(RobolectricTestRunner.class)
public class DockFaceTest {
	@Test
	public void iconsMeasuredOnlyAfterTheirMoveHasEndedStillTakeTheirTaps() throws Exception {
		ActivityController<Launcher> created = HomeScreenStart.create();
		// the render thread's layouts are held back while the icons are bound and moved to their cells
		ShadowLooper layouts = shadowOf(created.get().getRenderEngine().getRenderThread().getLooper());
		layouts.pause();
		Launcher launcher = HomeScreenStart.show(created);
		for (int i = 0, moved = 0; moved < 20 && i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			// the move takes 400 ms on the GL thread, from the bind of the last icon
			boolean bound = launcher.getLayoutManager() != null
					&& HomeScreenStart.titles(launcher.getLayoutManager().getHotseat()).size() == 5;
			moved = bound ? moved + 1 : 0;
		}
		layouts.unPause();
		HomeScreenStart.settle(launcher);

		HomeScreenStart.press(launcher, HomeScreenStart.pointOf(launcher,
				HomeScreenStart.find(launcher.getLayoutManager().getHotseat(), "Contacts")), 0);
		assertEquals("content://com.android.contacts/contacts", shadowOf(launcher).getNextStartedActivity().getDataString());
	}
}
