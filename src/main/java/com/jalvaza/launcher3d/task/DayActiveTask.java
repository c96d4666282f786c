/*
 * Reports daily activity. A broadcast triggers it, and when LauncherPrefs.isDayActiveNeeded holds,
 * the work moves to the launcher task queue, because onReceive runs on the main thread. run posts
 * model, brand and screen to "s2". A top-level status of 1 records the day in LauncherPrefs and
 * queues a silent UpdateCheckTask.
 */
package com.jalvaza.launcher3d.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.net.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DayActiveTask extends BroadcastReceiver implements BackgroundTask {

	@Override
	public void onReceive(Context context, Intent intent) {

		System.out.println("onReceive intent.action=" + intent.getAction());

		boolean needDayActive = LauncherPrefs.isDayActiveNeeded(context);

		if (needDayActive) {
			Launcher.getInstance().getTaskQueue().execute(this);
		}
	}

	@Override
	public void run() {
		System.out.println("执行发送活跃数据");
		JSONObject js = new JSONObject();
		try {
			js.put("model", ServerConfig.getModel());
			js.put("brands", ServerConfig.getBrand());
			js.put("screen", ServerConfig.getScreen());

			String url = ServerConfig.getUrl("s2");
			HttpPost post = new HttpPost(url);
			StringEntity se = new StringEntity(js.toString(), "UTF-8");
			post.setEntity(se);

			System.out.println("send data:" + js.toString() + " url=" + url);

			HttpResponse response = HttpHelper.execute(post);

			String str = EntityUtils.toString(response.getEntity());
			System.out.println("活跃 str=" + str);
			JSONObject obj = new JSONObject(str);

			// Unlike the other endpoints, the success flag here is an int at the top level, not
			// data.status. getInt throws if it is absent, so the day is then not recorded.
			int status = obj.getInt("status");

			if (status == 1) {
				LauncherPrefs.recordDayActive(Launcher.getInstance());

				// The silent flag keeps this check quiet unless a newer version is found or the
				// device is offline.
				Launcher.getInstance().getTaskQueue().execute(new UpdateCheckTask(Launcher.getInstance(), true));
			}

			System.out.println("发送活跃数据成功");
		} catch (Exception e) {
			System.out.println("发送活跃数据失败");
			e.printStackTrace();
		}
	}
}
