/*
 * Releases one app widget id from the launcher's widget host on its own named thread rather than
 * the caller's.
 */
package com.jalvaza.launcher3d;

class WidgetDeleteThread extends Thread
{
  private final int appWidgetId;
  final Launcher launcher;

  WidgetDeleteThread(Launcher paramLauncher, String paramString, int paramInt)
  {
    super(paramString);
    this.launcher = paramLauncher;
    this.appWidgetId = paramInt;
  }

  public void run()
  {
    this.launcher.appWidgetHost.deleteAppWidgetId(this.appWidgetId);
  }
}
