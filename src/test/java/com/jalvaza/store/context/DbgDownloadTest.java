package com.jalvaza.store.context;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DbgDownloadTest {
	@Test
	public void dbg() throws Exception {
		StubServer.start();
		ResourceDetail detail = ThemeStoreTest.openDetail(ThemeStoreTest.openStore(), 1003, 0);
		System.out.println("DBG url=" + detail.resource.downloadUrl + " name=" + detail.resource.resourceName + " class=" + detail.resource.classOne);
		detail.applyButton.performClick();
		Thread.sleep(2000);
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			StringBuilder sb = new StringBuilder();
			for (StackTraceElement f : e.getValue()) { sb.append(" < ").append(f); }
			if (sb.indexOf("jalvaza") >= 0 || e.getKey().getName().startsWith("pool")) System.out.println("DBG thread " + e.getKey().getName() + sb.toString().substring(0, Math.min(1500, sb.length())));
		}
		for (int i = 0; i < 2; i++) {
			Thread.sleep(200);
			ShadowLooper.idleMainLooper();
			System.out.println("DBG text=" + detail.applyButton.getText() + " vis=" + detail.applyButton.getVisibility() + " task=" + AppConfig.downloadTasks.get(1003)
				+ " prog=" + (AppConfig.downloadTasks.get(1003) == null ? -1 : AppConfig.downloadTasks.get(1003).getProgress())
				+ " files=" + Arrays.toString(new File(StoragePaths.themesDir).list()));
		}
	}
}
