/*
 * Opens a fixed app package if it is installed. Otherwise it installs the app from an APK already
 * on disk, or queues a download when no APK is found. A failed launch posts a toast to the
 * launcher's handler and logs the tag and intent.
 */
package com.jalvaza.launcher3d;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.task.AppDownloadTask;

import java.io.File;

class FolderAppLauncher implements Runnable
{
    private final Intent intent;
    final Launcher launcher;
    private final long launchTime;
    private final Object tag;

    FolderAppLauncher(Launcher paramLauncher, Object paramObject, Intent paramIntent, long paramLong)
    {
        this.launcher = paramLauncher;
        this.tag = paramObject;
        this.intent = paramIntent;
        this.launchTime = paramLong;
    }

    //打开百度应用
    public void run()
    {
        // The installed check chooses between launching and installing, and the download task
        // below uses the same package name.
        if(FileUtils.isAppInstalled(this.launcher, "com.baidu.browser.apps")){
            try
            {
               this.launcher.launchPackage("com.baidu.browser.apps");
               return;  
            }
             catch (Exception localException)
             {
            	 // The toast is posted to the launcher's handler rather than shown here, so it
            	 // goes through that handler's message queue.
            	 launcher.handler.post(new LaunchFailureToast(launcher));
            	 Log.e("Launcher", "Unable to launch. tag=" + this.tag + " intent=" + this.intent, localException); 
             }
        }else{
			// The tag must be an AppItemInfo, or this cast throws ClassCastException before any
			// file lookup.
			AppItemInfo appItemInfo = (AppItemInfo) this.tag;
			String name = String.valueOf(launcher.getString(R.string.str_baiduapp)) + ".apk";
			// look for an already downloaded apk on external storage, then in the app's data folder
    		File apkfile = new File(Environment.getExternalStorageDirectory().getPath()+"/jalvaza_download/folderapp/"+name);
    		if(!apkfile.exists()){
    			// The fallback is the parent of the cache directory, which is the app's own data
    			// directory, with the same file name.
    			apkfile = new File(launcher.getCacheDir().getParent() + "/" + name);
    		}
    		if(apkfile.exists()){
    			FileUtils.openApk(launcher, apkfile);
    		}else{
    			// When neither file exists, the download runs on the launcher's task queue with
    			// the localized name and launchTime.
    			launcher.taskQueue.execute(new AppDownloadTask("com.baidu.browser.apps", launcher.getString(R.string.str_baiduapp), launchTime));
    		}
        }
        
    };
}
