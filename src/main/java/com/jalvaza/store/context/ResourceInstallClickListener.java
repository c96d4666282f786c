/*
 * Opens the package installer for one entry of a resource list, chosen by index when the listener
 * is built. It rejects names that are not a plain file name, chooses internal or external storage
 * by mount state, sets mode 705 on the archive, and sends an ACTION_VIEW intent with the archive
 * MIME type.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.ShellUtil;
import com.jalvaza.store.model.Resource;

import java.io.File;
import java.util.List;

class ResourceInstallClickListener implements View.OnClickListener {

	final PackageStatusReceiver receiver;

	private final Context context;

	private final int index;

	/**
	 * A raw List of Resource objects, read again on each click, so changes to the list after
	 * construction change what gets installed or how the cast fails.
	 */
	private final List resources;

	ResourceInstallClickListener(PackageStatusReceiver receiver,
			List resources, int index, Context context) {
		super();
		this.receiver = receiver;
		this.resources = resources;
		this.index = index;
		this.context = context;
	}

	public void onClick(View v) {
		// A name containing a separator, such as "a/b", fails because getName() returns only
		// "b.apk", so the click does nothing.
		if (!isSingleFileName(((Resource) resources.get(index)).resourceName
				+ ".apk")) {
			return;
		}
		File archiveFile = null;
		// Without mounted external storage the name is appended to AppConfig.internalDir by plain
		// concatenation, so that path must end with a separator.
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			archiveFile = new File(AppConfig.internalDir
					+ ((Resource) resources.get(index)).resourceName + ".apk");
		} else {
			archiveFile = new File(receiver.search.resPath,
					((Resource) resources.get(index)).resourceName + ".apk");
		}
		// Mode 705 lets other users read and execute the file, so the installer can open it from
		// app storage.
		ShellUtil.exec(new String[] { "chmod", "705",
				archiveFile.getAbsolutePath() });

		Intent intent = new Intent();
		// NEW_TASK is required to start an activity from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(archiveFile),
				"application/vnd.android.package-archive");

		context.startActivity(intent);
	}

	private static boolean isSingleFileName(String name) {
		return name.equals(new File(name).getName()) && !name.equals("..")
				&& !name.equals(".");
	}
}
