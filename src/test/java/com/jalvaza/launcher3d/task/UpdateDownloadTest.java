/*
 * Checks the update flow against the stub server, in which a newer release exists. A direct update
 * check shows a dialog whose confirm button starts the download service with the release's URL and
 * a target file in the download directory. The daily report run after the launcher starts shows
 * the same offer on its own.
 */
package com.jalvaza.launcher3d.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	@Test
	public void confirmedUpdateIsDownloadedByTheService() throws Exception {
		StubServer.start();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

		// The launcher's start may have started services itself; clearing them makes the next
		// started service the one the dialog's button starts.
		shadowOf(launcher).clearStartedServices();
		launcher.getTaskQueue().submitCached(new UpdateCheckTask(launcher)).get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent download = shadowOf(launcher).getNextStartedService();
		assertEquals("com.jalvaza.launcher3.ACTION_DOWNLOAD_FILE", download.getAction());
		assertEquals("http://launcher.example/files/launcher-1.2.apk", download.getStringExtra("url_to_download"));
		// The target is the download directory followed by the version and .apk, here "1.2.apk", a
		// full path rather than a bare name.
		assertEquals(ServerConfig.getDownloadDir() + "1.2.apk", download.getStringExtra("file_name"));
	}

	@Test
	public void theDailyReportAtStartOffersTheNewerRelease() throws Exception {
		StubServer.start();
		Robolectric.buildActivity(Launcher.class).setup();

		// The report runs three seconds after the start, then checks for an update silently.
		for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Faster home screen, new screen effects.",
				((TextView) dialog.findViewById(R.id.message)).getText().toString());
	}
}
