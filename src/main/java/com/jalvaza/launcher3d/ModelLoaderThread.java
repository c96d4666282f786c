package com.jalvaza.launcher3d;

class ModelLoaderThread extends Thread
{
  final Launcher launcher;
  private final LauncherData model;

  ModelLoaderThread(Launcher paramLauncher, String paramString, LauncherData paramLauncherData)
  {
    super(paramString);
    this.launcher = paramLauncher;
    this.model = paramLauncherData;
  }

  public void run()
  {
    Launcher.bindModel(this.launcher, this.model);
  }
}
