/*
 * Installs the APK of the resource at a given list position when its button is clicked. The file
 * name is that resource's resourceName plus ".apk", looked up in the internal folder when external
 * storage is not mounted and in the themes folder otherwise. The click is dropped unless the file
 * resolves into the same folder as a reference file built there. Otherwise the file mode is set
 * through a shell chmod, and an ACTION_VIEW intent with the package-archive MIME type is started
 * from the stored context.
 */
package com.jalvaza.store.context;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.ShellUtil;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.model.Resource;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 安装apk的按钮事件
 */
class ApkInstallClickListener implements View.OnClickListener {
	final ThemeEventReceiver receiver;
	private final List resources;
	private final int position;
	private final Context context;
	/**
	 * 构造
	 * 
	 * @param installedResources
	 * @param i
	 * @param context
	 */
	ApkInstallClickListener(ThemeEventReceiver receiver, List installedResources, int i, Context context) {
		this.receiver = receiver;
		this.resources = installedResources;
		this.position = i;
		this.context = context;
	}

	/**
	 * 获取apk文件，调用系统相关方法，安装应用
	 */
	@Override
	public void onClick(View arg0) {
		File mFile;
		File reference;
		if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
			mFile = new File(AppConfig.internalDir
					+ ((Resource) resources.get(position)).resourceName + ".apk");
			// reference is built like mFile but with an empty name, so both resolve against the
			// same base and the check below compares only where the name leads.
			reference = new File(AppConfig.internalDir + ".apk");
		} else {
			mFile = new File(StoragePaths.themesDir,
					((Resource) resources.get(position)).resourceName + ".apk");
			reference = new File(StoragePaths.themesDir, ".apk");
		}
		// A name that resolves into another folder, for example one holding a path separator or
		// "..", returns without installing.
		if (!isInSameFolder(mFile, reference)) {
			return;
		}
		ShellUtil.exec(new String[] { "chmod", "705",
				mFile.getAbsolutePath() });
		Intent intent = new Intent();
		// This flag is required when the context is not an Activity, such as the context a
		// broadcast receiver passes on.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * Compares canonical parents, so "." and ".." segments are resolved before comparing; a null
	 * parent or an IOException gives false.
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
