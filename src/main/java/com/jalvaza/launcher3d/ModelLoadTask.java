package com.jalvaza.launcher3d;

import android.os.AsyncTask;

class ModelLoadTask extends AsyncTask
{
  final Launcher launcher;

  ModelLoadTask(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  protected LauncherData loadModel(final Void[] params)
  {
    final LauncherData localLauncherData = new LauncherData();
    Launcher.populateModel(this.launcher, localLauncherData);
    return localLauncherData;
  }

  protected void onModelLoaded(final LauncherData paramLauncherData)
  {
    Launcher.localeConfig = paramLauncherData;
    launcher.checkLocaleConfig();
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return loadModel((Void[])params);
  }

  @Override
  protected void onPostExecute(Object localObject) {
	  onModelLoaded((LauncherData)localObject);
  }
}
