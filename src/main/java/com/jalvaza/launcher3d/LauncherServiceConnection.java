/*
 * Keeps launcher.launcherService in step with the bound service. It is set from the binder when
 * the connection comes up and reset to null when it drops, so readers must check for null.
 */
package com.jalvaza.launcher3d;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalvaza.launcher3d.service.LauncherBinder;

class LauncherServiceConnection implements ServiceConnection
{
  final Launcher launcher;

  LauncherServiceConnection(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // The binder must be a LauncherBinder, or this cast throws ClassCastException.
    launcher.launcherService = ((LauncherBinder)paramIBinder).getService();
  }

  public void onServiceDisconnected(ComponentName paramComponentName)
  {
    launcher.launcherService = null;
  }
}
