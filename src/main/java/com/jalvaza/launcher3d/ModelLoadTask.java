/*
 * Reads launcher preferences into a new LocaleConfig on the AsyncTask background thread. On the UI
 * thread it then stores the result in the static Launcher.localeConfig and asks the launcher to
 * check it. The raw-typed overrides only forward to loadModel and onModelLoaded.
 */
package com.jalvaza.launcher3d;

import android.os.AsyncTask;

class ModelLoadTask extends AsyncTask
{
  final Launcher launcher;

  ModelLoadTask(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  protected LocaleConfig loadModel(final Void[] params)
  {
    final LocaleConfig localLauncherData = new LocaleConfig();
    Launcher.readPreferences(this.launcher, localLauncherData);
    return localLauncherData;
  }

  protected void onModelLoaded(final LocaleConfig paramLauncherData)
  {
    Launcher.localeConfig = paramLauncherData;
    launcher.checkLocaleConfig();
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // Params are ignored, and each run fills a fresh LocaleConfig.
    return loadModel(null);
  }

  @Override
  protected void onPostExecute(Object localObject) {
	  onModelLoaded((LocaleConfig)localObject);
  }
}
