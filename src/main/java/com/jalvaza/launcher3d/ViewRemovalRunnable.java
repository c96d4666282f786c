package com.jalvaza.launcher3d;

class ViewRemovalRunnable
  implements Runnable
{
  private final ItemInfo item;
  final Launcher launcher;

  ViewRemovalRunnable(Launcher paramLauncher, ItemInfo paramItemInfo)
  {
    this.launcher = paramLauncher;
    this.item = paramItemInfo;
  }

  public void run()
  {
    this.launcher.rootLayout.removeView(this.item.view);
    this.launcher.itemStore.remove(this.item.view);
    this.item.view = null;
  }
}
