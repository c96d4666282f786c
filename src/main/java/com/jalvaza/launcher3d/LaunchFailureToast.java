package com.jalvaza.launcher3d;

import android.widget.Toast;

class LaunchFailureToast
  implements Runnable
{
	final Launcher launcher;
  LaunchFailureToast(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public void run()
  {
    Toast.makeText(launcher, 2131427333, 0).show();
  }
}
