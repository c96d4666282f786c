/*
 * Runs a theme download end to end through DownloadManager against StubServer, with external
 * storage shown as mounted. The shared download helper resets the static task maps in AppConfig
 * and registers a new task in them. It then hands the task to the manager and idles the main
 * looper until an activity has started, the task has left AppConfig.downloadTasks and the task
 * reports paused. The tests check the saved .apk, the database row and the install intent,
 * resuming from a partial file, and a mobile network with no proxy host property.
 */
package com.jalvaza.store.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.database.ResourceDao;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.net.NetworkChecker;
import com.jalvaza.store.net.state.NetworkState;
import com.jalvaza.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadThroughManagerTest {

	@Test
	public void themeDownloadLandsInThemesFolderAndIsRecorded() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ObjectMapper mapper = new ObjectMapper();
		Resource resource = mapper.readValue(ApiClient.fetchDetail(null, null, 1003), ResourceList.class).resourceDetail;
		// The finished file carries the .apk suffix, and deleting it first keeps a file from an
		// earlier run from passing the checks.
		File apk = new File(StoragePaths.themesDir + resource.resourceName + ".apk");

		apk.delete();
		DownloadTask task = download(activity, resource);

		// The expected size comes from the Content-Length of a fresh request to the same URL, so
		// the test fixes no size.
		HttpURLConnection conn = (HttpURLConnection) new URL(resource.downloadUrl).openConnection();
		assertEquals(conn.getContentLengthLong(), apk.length());
		conn.disconnect();
		// A finished task reads 100 per cent, is paused and has left downloadTasks.
		assertEquals(100, task.getProgress());
		assertTrue(task.isPaused());
		assertTrue(!AppConfig.downloadTasks.containsKey(resource.resourceId));

		List<Resource> rows = new ResourceDao().queryByPackage(activity, resource.packageName);
		assertEquals(1, rows.size());
		assertEquals(resource.resourceId, rows.get(0).resourceId);
		// archivePackages maps the package name to the bare file name, not to a path.
		assertEquals(resource.resourceName + ".apk", AppConfig.archivePackages.get(resource.packageName));

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void partialFileFromEarlierDownloadIsContinued() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Resource resource = new ObjectMapper().readValue(ApiClient.fetchDetail(null, null, 1003),
				ResourceList.class).resourceDetail;
		byte[] served = served(resource);
		File apk = new File(StoragePaths.themesDir + resource.resourceName + ".apk");
		apk.delete();
		// an interrupted download left the file's first bytes at the download path
		File partial = new File(StoragePaths.themesDir + resource.resourceName);
		partial.getParentFile().mkdirs();
		Files.write(partial.toPath(), Arrays.copyOf(served, 1000));

		DownloadTask task = download(activity, resource);

		assertEquals(100, task.getProgress());
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void wapNetworkWithNoProxySetDownloadsDirectly() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(mobile).setExtraInfo("cmwap");
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(mobile);
		// The network type and the proxy property are process-wide, so both are saved here and put
		// back in finally to keep them from leaking into other tests.
		int networkType = NetworkState.networkType;
		String proxyHost = System.getProperty("http.proxyHost");
		try {
			// as MainTheme does when the store starts
			NetworkState.networkType = NetworkChecker.getNetworkState(activity);
			assertEquals(3, NetworkState.networkType);
			// With no proxy host set, the download on this network must still reach the stub
			// server directly.
			System.clearProperty("http.proxyHost");
			Resource resource = new ObjectMapper().readValue(ApiClient.fetchDetail(null, null, 1003),
					ResourceList.class).resourceDetail;
			File apk = new File(StoragePaths.themesDir + resource.resourceName + ".apk");
			apk.delete();

			DownloadTask task = download(activity, resource);

			assertEquals(100, task.getProgress());
			assertArrayEquals(served(resource), Files.readAllBytes(apk.toPath()));
		} finally {
			NetworkState.networkType = networkType;
			if (proxyHost != null) {
				System.setProperty("http.proxyHost", proxyHost);
			}
		}
	}

	/** Starts the theme's download through the manager and waits until it is handed to the installer. */
	private static DownloadTask download(Activity activity, Resource resource) throws Exception {
		// Clearing both static maps keeps a task left by an earlier test from blocking or
		// satisfying the wait below.
		AppConfig.downloadTasks.clear();
		AppConfig.downloadingResources.clear();
		DownloadTask task = DownloadTaskFactory.createTask(activity, resource,
				"com.jalvaza.launcher.action.DOWNLOAD_THEME", false);
		AppConfig.downloadTasks.put(resource.resourceId, task);
		AppConfig.downloadingResources.put(resource.resourceId, resource);
		DownloadManager.getInstance().addTask(task);
		// Loops at most 200 times with 50 ms sleeps, about 10 seconds, while no activity has
		// started, the task is still registered or it has not paused; the idle after the loop runs
		// anything posted last.
		for (int i = 0; i < 200 && (shadowOf(activity).peekNextStartedActivity() == null
				|| AppConfig.downloadTasks.containsKey(resource.resourceId) || !task.isPaused()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return task;
	}

	private static byte[] served(Resource resource) throws Exception {
		InputStream in = new URL(resource.downloadUrl).openStream();
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
