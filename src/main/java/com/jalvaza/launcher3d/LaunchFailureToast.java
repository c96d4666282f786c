/*
 * Shows the short activity-not-found toast; it is a Runnable so callers can post it to a handler.
 */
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
    Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
  }
}
