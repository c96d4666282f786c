/*
 * Handles start-up work for device activation and the once-a-day activity report. It reads both
 * flags from LauncherPrefs and queues tasks on the launcher's task queue. checkActivation acts
 * only when NetworkChecker reports a network, and it also arms a repeating 24-hour alarm broadcast
 * while today's report is still due. checkActivationOffline skips the network test, the alarm and
 * the statistics upload.
 */
package com.jalvaza.launcher3d;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.jalvaza.launcher3d.net.NetworkChecker;
import com.jalvaza.launcher3d.task.ActivateDeviceTask;
import com.jalvaza.launcher3d.task.DayActiveTask;
import com.jalvaza.launcher3d.task.StatisticsUploadTask;

/**
 * 校验器 校验激活
 */
public class ActivationChecker {
	/**
	 * Serves both as the Context for the preference reads and as the owner of the task queue.
	 */
	private Launcher launcher;

	public ActivationChecker(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * 校验激活
	 */
	public void checkActivation() {
		NetworkChecker networkChecker = NetworkChecker.getInstance();
		if (!networkChecker.isNetworkAvailable()) {
			System.out.println("当前无网络,无法激活设备和发送活跃数据");
		} else {
			boolean actived = LauncherPrefs.isLauncherActived(launcher);
			System.out.println("isActive="+actived);
			if (!actived) {//激活
				launcher.getTaskQueue().schedule(new ActivateDeviceTask(), 1000L);
			}
			if (LauncherPrefs.isDayActiveNeeded(launcher)) {//活跃
				
				Context context = Launcher.getInstance();
				Intent intent = new Intent();
				intent.setAction("com.jalvaza.launcher3.ACTION_DAY_STATISTICS");
				PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
				
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// Cancelling an equal PendingIntent (same action, request code 0) first leaves
				// only the alarm set next registered.
				alarmManager.cancel(sender);// 取消之前的alarm task
				
				
				// The first trigger is now on the elapsed-time clock and wakes the device, then it
				// repeats every 1000*60*60*24 = 86,400,000 ms.
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime(),
						1000 * 60 * 60 * 24, sender);// 24h
				launcher.getTaskQueue().schedule(new DayActiveTask(), 3000L);
				launcher.getTaskQueue().schedule(new StatisticsUploadTask(), 3000L);
			}
		}
	}

	/**
	 * 不检查网络的激活
	 */
	public void checkActivationOffline() {
		boolean actived = LauncherPrefs.isLauncherActived(launcher);
		System.out.println("isActive="+actived);
		if (!actived) {//激活
			launcher.getTaskQueue().schedule(new ActivateDeviceTask(), 1000L);
		}
		if (LauncherPrefs.isDayActiveNeeded(launcher)) {
			launcher.getTaskQueue().schedule(new DayActiveTask(), 3000L);
		}
	}

}
