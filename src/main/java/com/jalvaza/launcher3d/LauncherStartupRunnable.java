/*
 * Runs startup work in order: reload the shared app model, record the loaded state through
 * LauncherPrefs, then start the launcher's task manager.
 */
package com.jalvaza.launcher3d;

class LauncherStartupRunnable implements Runnable {
	final Launcher launcher;
	LauncherStartupRunnable(Launcher paramLauncher)
	{
		launcher = paramLauncher;
	}

	public void run()
	{
		LauncherApplication.getInstance().getModel().reload();
		LauncherPrefs.setPreferAppsLoaded(launcher);
		launcher.getTaskManager().setRunning(true);
	}
}
