/*
 * Opens the system package installer for a downloaded archive named after a resource. It rejects
 * names that are not a plain file name, picks internal or external storage by mount state, sets
 * mode 705 on the file, then sends an ACTION_VIEW intent with the archive MIME type.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.ShellUtil;

import java.io.File;

class NamedApkInstallClickListener2 implements View.OnClickListener {

	final PackageStatusReceiver receiver;

	private final Context context;

	private final String resourceName;

	NamedApkInstallClickListener2(PackageStatusReceiver receiver,
			String resourceName, Context context) {
		super();
		this.receiver = receiver;
		this.resourceName = resourceName;
		this.context = context;
	}

	public void onClick(View v) {
		// For example "../x.apk" fails, because getName() returns "x.apk", so the click does
		// nothing.
		if (!isSingleFileName(resourceName + ".apk")) {
			return;
		}
		File archiveFile = null;
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			archiveFile = new File(AppConfig.internalDir + resourceName + ".apk");
		} else {
			archiveFile = new File(receiver.search.resPath, resourceName
					+ ".apk");
		}
		// Mode 705 gives others read and execute rights, so the installer process can open a file
		// under internal storage.
		ShellUtil.exec(new String[] { "chmod", "705",
				archiveFile.getAbsolutePath() });

		Intent intent = new Intent();
		// NEW_TASK lets startActivity work when the context is not an Activity.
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
