/*
 * Drives the download service with the same intent the launcher builds and checks both outcomes. A
 * served apk is saved, its notification offers installation, a toast is sent and the installer
 * starts. A failed request leaves no file, says so in the notification and the toast, and starts
 * nothing. The service reports back through a DownloadReceiver wrapping a main-looper handler that
 * collects toast messages. The download helper polls the notification and that list until both
 * show the download has ended.
 */
package com.jalvaza.launcher3d.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {

	private Application app;

	/**
	 * Filled on the main looper by the handler below; download() reads it after each idle.
	 */
	private final List<Object> toasts = new ArrayList<Object>();

	/** The launcher's handler: message 12580 is a toast. */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 12580) {
				toasts.add(msg.obj);
			}
		}
	};

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// ServerConfig is initialised before any test calls getDownloadDir().
		ServerConfig.init(app);
	}

	/** The request as the launcher's createDownloadIntent builds it. */
	private Intent downloadIntent(String url, String fileName) {
		Intent intent = new Intent("com.jalvaza.launcher3.ACTION_DOWNLOAD_FILE");
		intent.putExtra("file_name", fileName);
		intent.putExtra("auto_install", true);
		intent.putExtra("url_to_download", url);
		// The receiver wraps this test's handler, so messages the service sends back land in
		// toasts.
		intent.putExtra("receiver", new DownloadReceiver(handler));
		return intent;
	}

	/** Starts the service that the manifest names for the intent's action, as the system would. */
	private Notification download(Intent intent) throws InterruptedException {
		// Resolving through the package manager checks that the manifest maps the action to
		// LauncherService, instead of trusting the class named in the test.
		ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
		assertEquals(LauncherService.class.getName(), info.serviceInfo.name);
		// 7 is passed as the start id, and the loop reads notification 7, so the test relies on
		// the service posting under its start id.
		Robolectric.buildService(LauncherService.class, intent).create().startCommand(0, 7);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Notification n = shadowOf(manager).getNotification(7);
			// Ends when the notification is no longer ongoing and at least one toast has arrived.
			// Both are needed because the toast may come after the notification changes, or before
			// it. The loop gives up after 200 × 50 ms, about 10 s.
			if (n != null && (n.flags & Notification.FLAG_ONGOING_EVENT) == 0 && !toasts.isEmpty()) {
				return n;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the download did not end");
	}

	@Test
	public void downloadSavesTheApkNotifiesAndInstallsIt() throws Exception {
		Notification done = download(downloadIntent("http://launcher.example/files/3gnavigate.apk", "3G导航.apk"));

		// A bare file name is saved under folderapp/; the failure test instead passes a full path,
		// which is checked where it was given.
		File saved = new File(ServerConfig.getDownloadDir() + "folderapp/3G导航.apk");
		assertArrayEquals(Files.readAllBytes(StubServer.dataDir("launcher").toPath().resolve("files/3gnavigate.apk")),
				Files.readAllBytes(saved.toPath()));
		assertEquals("3G导航.apk", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Touch to install", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The toast text is the file name followed by the result, here "3G导航.apk" plus " Download
		// complete".
		assertEquals("3G导航.apk Download complete", toasts.get(0));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(saved.getPath(), install.getData().getPath());
	}

	@Test
	public void failedDownloadLeavesNoFileAndSaysSo() throws Exception {
		String update = ServerConfig.getDownloadDir() + "9.9.apk";
		// The stub server is expected to fail this request, so the service takes its failure path.
		Notification failed = download(downloadIntent("http://launcher.example/files/launcher-9.9.apk", update));

		assertFalse(new File(update).exists());
		assertEquals("Download failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("9.9.apk Download failed", toasts.get(0));
		// No activity was started: the failure path launches no installer, unlike the auto_install
		// success above.
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
	}
}
