package com.jalvaza.store.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.jalvaza.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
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
		File apk = new File(StoragePaths.themesDir + resource.resourceName + ".apk");

		apk.delete();
		AppConfig.downloadTasks.clear();
		AppConfig.downloadingResources.clear();
		DownloadTask task = DownloadTaskFactory.createTask(activity, resource,
				"com.jalvaza.launcher.action.DOWNLOAD_THEME", false);
		AppConfig.downloadTasks.put(resource.resourceId, task);
		AppConfig.downloadingResources.put(resource.resourceId, resource);
		DownloadManager.getInstance().addTask(task);
		for (int i = 0; i < 200 && (shadowOf(activity).peekNextStartedActivity() == null
				|| AppConfig.downloadTasks.containsKey(resource.resourceId) || !task.isPaused()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();

		HttpURLConnection conn = (HttpURLConnection) new URL(resource.downloadUrl).openConnection();
		assertEquals(conn.getContentLengthLong(), apk.length());
		conn.disconnect();
		assertEquals(100, task.getProgress());
		assertTrue(task.isPaused());
		assertTrue(!AppConfig.downloadTasks.containsKey(resource.resourceId));

		List<Resource> rows = new ResourceDao().queryByPackage(activity, resource.packageName);
		assertEquals(1, rows.size());
		assertEquals(resource.resourceId, rows.get(0).resourceId);
		assertEquals(resource.resourceName + ".apk", AppConfig.archivePackages.get(resource.packageName));

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}
}
