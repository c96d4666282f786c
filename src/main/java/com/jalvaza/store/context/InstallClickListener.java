/*
 * Launches the system package installer for a resource that has already been downloaded. The
 * archive file name comes from AppConfig.archivePackages, keyed by package name. The file is
 * looked up in the internal directory when external storage is not mounted, and otherwise in a
 * storage folder picked by the resource's classOne code. The file's permissions are changed with
 * chmod before the view intent is sent.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.ShellUtil;
import com.jalvaza.store.config.StoragePaths;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
	final ResourceDetailHandler owner;

	InstallClickListener(final ResourceDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {

		File file = null;
		// The internal path is built by plain string concatenation, so AppConfig.internalDir must
		// already end with a path separator.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(AppConfig.internalDir
					+ AppConfig.archivePackages.get(owner.detail.resource.packageName));

		}
		else {
			// Each listed classOne code has its own StoragePaths folder; any other code falls back
			// to softDir.
			if (owner.detail.resource.classOne == 50054) {
				file = new File(StoragePaths.themesDir,
						AppConfig.archivePackages.get(owner.detail.resource.packageName));
			}
			else if (owner.detail.resource.classOne == 50058) {
				file = new File(StoragePaths.plugsDir,
						AppConfig.archivePackages.get(owner.detail.resource.packageName));
			}
			else if (owner.detail.resource.classOne == 50096) {
				file = new File(StoragePaths.liveWallpaperDir,
						AppConfig.archivePackages.get(owner.detail.resource.packageName));
			}
			else if (owner.detail.resource.classOne == 50106) {
				file = new File(StoragePaths.locksDir,
						AppConfig.archivePackages.get(owner.detail.resource.packageName));
			}
			else {
				file = new File(StoragePaths.softDir,
						AppConfig.archivePackages.get(owner.detail.resource.packageName));
			}
		}
		// Mode 705 gives other users read and execute permission, so a process other than the
		// owner can open the archive.
		ShellUtil.exec(new String[] { "chmod", "705", file.getAbsolutePath() });
		final Intent intent = new Intent();
		// NEW_TASK starts the installer as a separate task rather than inside the detail
		// activity's stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		// The Android package-archive MIME type makes the view intent resolve to the installer.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		owner.detail.startActivity(intent);
	}

}
