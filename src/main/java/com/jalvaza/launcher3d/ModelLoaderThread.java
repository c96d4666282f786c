/*
 * Writes a LocaleConfig to launcher preferences on its own named thread, the write-side partner of
 * Launcher.readPreferences in ModelLoadTask.
 */
package com.jalvaza.launcher3d;

class ModelLoaderThread extends Thread
{
  final Launcher launcher;
  private final LocaleConfig model;

  ModelLoaderThread(Launcher paramLauncher, String paramString, LocaleConfig paramLauncherData)
  {
    super(paramString);
    this.launcher = paramLauncher;
    this.model = paramLauncherData;
  }

  public void run()
  {
    Launcher.writePreferences(this.launcher, this.model);
  }
}
