/*
 * Opens the system package installer for a downloaded APK whose base name came from the
 * download-finished broadcast. The folder depends on the storage state and on the shown resource's
 * classOne. The file's permissions are changed with chmod before it is passed to an ACTION_VIEW
 * intent with the package-archive type.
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

import java.io.File;

class InstallNamedClickListener implements View.OnClickListener {

	final PackageAndDownloadReceiver receiver;
	
	private final Context context;
	
	private final String fileName;
	
	InstallNamedClickListener(PackageAndDownloadReceiver receiver, String fileName, Context context) {
		this.receiver = receiver;
		this.fileName = fileName;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		File file = null;
		if (!Environment.getExternalStorageState().equals("mounted")) {
			// Without mounted external storage the path is built by plain string concatenation, so
			// internalDir must already end in a separator; for example, fileName "foo" gives
			// internalDir followed by "foo.apk".
			file = new File(AppConfig.internalDir + fileName + ".apk");
		} else if (receiver.detail.resource.classOne == 50054){
			// 主题
			file = new File(StoragePaths.themesDir,fileName+".apk");
		} else if (receiver.detail.resource.classOne == 50058){
			// 插件
			file = new File(StoragePaths.plugsDir,fileName+".apk");
		} else if (receiver.detail.resource.classOne == 50096) {
			// Here and below the file name from the download broadcast is used.
			file = new File(StoragePaths.liveWallpaperDir,fileName + ".apk");
		} else if (receiver.detail.resource.classOne == 50106) {
			file = new File(StoragePaths.locksDir,fileName+".apk");
		} else {
			file = new File(StoragePaths.otherDir,fileName+".apk");
		}
		// Mode 705 gives the owner full access and gives others read and execute access, so
		// another process can read the file.
		ShellUtil.exec(new String[]{"chmod","705",file.getAbsolutePath()});
		Intent intent = new Intent();
		// NEW_TASK is needed because the context passed in may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
