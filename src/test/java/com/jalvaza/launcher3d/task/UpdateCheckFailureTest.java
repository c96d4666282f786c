/*
 * Runs an update check with no stub server started, so the request cannot be answered, and expects
 * the network-unavailable toast.
 */
package com.jalvaza.launcher3d.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An update check that the server does not answer: this class's run starts no stub server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckFailureTest {

	@Test
	public void aCheckTheServerDoesNotAnswerEndsWithAMessage() throws Exception {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

		// get() blocks until the task has finished on the queue's thread; the idle that follows
		// runs the toast it posted to the main thread.
		launcher.getTaskQueue().submitCached(new UpdateCheckTask(launcher)).get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(launcher.getString(R.string.str_network_unavailble), ShadowToast.getTextOfLatestToast());
	}
}
