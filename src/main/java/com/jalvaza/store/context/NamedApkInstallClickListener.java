/*
 * Installs a downloaded theme APK named by a fixed resourceName when its button is clicked. The
 * file is looked up in the internal folder when external storage is not mounted and in the themes
 * folder otherwise. The click is dropped unless the file resolves into that same folder. Otherwise
 * the file mode is set by a shell chmod and the package-archive view intent is started.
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
import java.io.IOException;

class NamedApkInstallClickListener implements View.OnClickListener {
	final ThemeEventReceiver receiver;
	private final String resourceName;

	/**
	 * 构造
	 * 
	 * @param resourceName
	 */
	NamedApkInstallClickListener(ThemeEventReceiver receiver, String resourceName) {
		this.receiver = receiver;
		this.resourceName = resourceName;
	}

	@Override
	public void onClick(View arg0) {

		File mFile;
		File reference;
		if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
			mFile = new File(AppConfig.internalDir + resourceName+ ".apk");
			// The reference shares mFile's base but has an empty name, so only the folder the name
			// leads to is compared.
			reference = new File(AppConfig.internalDir + ".apk");
		} else {
			mFile = new File(StoragePaths.themesDir, resourceName + ".apk");
			reference = new File(StoragePaths.themesDir, ".apk");
		}
		if (!isInSameFolder(mFile, reference)) {
			return;
		}
		ShellUtil.exec(new String[] { "chmod", "705", mFile.getAbsolutePath() });
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mFile),
				"application/vnd.android.package-archive");
		// receiver.context is the context stored by the receiver's latest onReceive call, which
		// ran before this listener was created.
		receiver.context.startActivity(intent);
	}

	/**
	 * Canonical parents must be equal; ".." segments that lead elsewhere, a null parent or an
	 * IOException give false.
	 */
	private static boolean isInSameFolder(File file, File reference) {
		try {
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null
					&& parent.equals(reference.getCanonicalFile().getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
}
