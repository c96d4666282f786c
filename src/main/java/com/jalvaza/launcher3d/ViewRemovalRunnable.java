/*
 * Tears down a widget's host view: detaches it from the root layout, drops it from the sync
 * worker's map so it is no longer redrawn, then clears the item's reference.
 */
package com.jalvaza.launcher3d;

class ViewRemovalRunnable
  implements Runnable
{
  private final LauncherAppWidgetInfo item;
  final Launcher launcher;

  ViewRemovalRunnable(Launcher paramLauncher, LauncherAppWidgetInfo paramItemInfo)
  {
    this.launcher = paramLauncher;
    this.item = paramItemInfo;
  }

  public void run()
  {
    this.launcher.rootLayout.removeView(this.item.hostView);
    this.launcher.widgetSyncWorker.removeWidget(this.item.hostView);
    // The reference is cleared last, because both calls above still need the view.
    this.item.hostView = null;
  }
}
