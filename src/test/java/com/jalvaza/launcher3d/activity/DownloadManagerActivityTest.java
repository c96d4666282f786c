/*
 * Puts a 2048-byte .apk and a .txt file into the folderapp directory under the download directory,
 * then opens the download manager. It checks that only the .apk is listed and that the row's
 * button starts the package installer on that file.
 */
package com.jalvaza.launcher3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

	@Test
	public void listsDownloadedApksAndInstallsOne() throws Exception {
		// getDownloadDir() ends in a separator; the test appends folderapp/ to it.
		File dir = new File(ServerConfig.getDownloadDir() + "folderapp/");
		dir.mkdirs();
		File apk = new File(dir, "navigate.apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[2048]);
		out.close();
		// A non-apk file in the same directory; the count of 1 below shows it is filtered out.
		new File(dir, "notes.txt").createNewFile();

		DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.download_list);
		assertEquals(1, list.getAdapter().getCount());
		// The adapter is asked for the row directly, with a throwaway parent, so the test does not
		// depend on the list being laid out.
		View row = list.getAdapter().getView(0, null, new FrameLayout(activity));
		assertTrue(((TextView) row.findViewById(R.id.download_list_appname_progress)).getText().toString()
				.startsWith("navigate.apk"));

		row.findViewById(R.id.download_list_app_pause_or_start).performClick();
		// The install is an ACTION_VIEW intent carrying a file Uri of the apk and the
		// package-archive MIME type, checked field by field below.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
