/*
 * Opens the system package installer for the APK of one entry in a ResourceDao query result,
 * chosen by the index fixed at construction. The folder depends on the storage state and on the
 * classOne of the resource shown on the detail screen, not on the classOne of the list entry. The
 * file's permissions are changed with chmod before it is passed to an ACTION_VIEW intent with the
 * package-archive type.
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
import java.util.List;

class InstallResourceClickListener implements View.OnClickListener {

	final PackageAndDownloadReceiver receiver;
	
	private final List resources;
	
	private final int index;
	
	private final Context context;
	
	InstallResourceClickListener(PackageAndDownloadReceiver receiver, List resources, int index, Context context) {
		this.receiver = receiver;
		this.resources = resources;
		this.index = index;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) { 
		File file = null;
		if (!Environment.getExternalStorageState().equals("mounted")) {
			// On internal storage the path is plain concatenation with the entry's resourceName;
			// for example, name "foo" gives internalDir followed by "foo.apk".
			file = new File(AppConfig.internalDir + ((Resource)resources.get(index)).resourceName +".apk");
		} else if (receiver.detail.resource.classOne == 50054){
			// 主题
			file = new File(StoragePaths.themesDir,((Resource)resources.get(index)).resourceName+".apk");
		} else if (receiver.detail.resource.classOne == 50058){
			// 插件
			file = new File(StoragePaths.plugsDir,((Resource)resources.get(index)).resourceName+".apk");
		} else if (receiver.detail.resource.classOne == 50096) {
			// From here on the name comes from the query result entry as well.
			file = new File(StoragePaths.liveWallpaperDir,((Resource)resources.get(index)).resourceName+".apk");
		} else if (receiver.detail.resource.classOne == 50106) {
			file = new File(StoragePaths.locksDir,((Resource)resources.get(index)).resourceName+".apk");
		} else {
			file = new File(StoragePaths.otherDir,((Resource)resources.get(index)).resourceName+".apk");
		}
		// This uses the same 705 mode as the named variant, so others get read and execute access
		// before the installer opens the file.
		ShellUtil.exec(new String[]{"chmod","705",file.getAbsolutePath()});
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
