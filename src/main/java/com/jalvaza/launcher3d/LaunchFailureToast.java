package com.jalvaza.launcher3d;

import android.widget.Toast;

class LaunchFailureToast
  implements Runnable
{
	final FolderAppLauncher folderAppLauncher;
  LaunchFailureToast(FolderAppLauncher folderAppLauncher)
  {
    this.folderAppLauncher = folderAppLauncher;
  }

  public void run()
  {
    Toast.makeText(folderAppLauncher.launcher, 2131427333, 0).show();
  }
}
