/*
 * Uploads launcher usage counters. A broadcast hands the work to the task queue, and run reads
 * each counter from the StatisticsReporter returned by getProjector. It posts the counters as JSON
 * to "s3" and clears all of them through StatisticsReset only when data.status is "success".
 * Counters therefore keep accumulating across failed uploads and are sent again, larger, on the
 * next broadcast.
 */
package com.jalvaza.launcher3d.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.config.StatisticsReset;
import com.jalvaza.launcher3d.net.HttpHelper;
import com.jalvaza.launcher3d.statistic.StatisticsReporter;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class StatisticsUploadTask extends BroadcastReceiver implements BackgroundTask {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Network work is kept out of onReceive, which runs on the main thread, so each broadcast
		// queues exactly one upload.
		Launcher.getInstance().getTaskQueue().execute(this);
	}

	@Override
	public void run() {

		try {
			JSONObject sendObj = new JSONObject();
			StatisticsReporter reporter = Launcher.getInstance().getProjector();

			// Each counter goes out under a short code from c1 to c26. The reporter keys,
			// including "satistic_screen_long_click", are looked up exactly as written, so
			// changing a string here changes which counter is read.
			sendObj.put("c19", reporter.getStatisticCount("statistic_add"));
			sendObj.put("c3", reporter.getStatisticCount("statistic_airplane"));
			sendObj.put("c7", reporter.getStatisticCount("statistic_allapps"));
			sendObj.put("c2", reporter.getStatisticCount("statistic_apn"));
			sendObj.put("c15", reporter.getStatisticCount("statistic_bottom_contacts"));
			sendObj.put("c9", reporter.getStatisticCount("statistic_browser"));
			sendObj.put("c13", reporter.getStatisticCount("statistic_calculator"));
			sendObj.put("c10", reporter.getStatisticCount("statistic_camera"));
			sendObj.put("c18", reporter.getStatisticCount("statistic_choose_screen"));
			sendObj.put("c14", reporter.getStatisticCount("statistic_clock"));
			sendObj.put("c5", reporter.getStatisticCount("statistic_contacts"));
			sendObj.put("c26", reporter.getStatisticCount("statistic_folder_3gnavigate"));
			sendObj.put("c24", reporter.getStatisticCount("statistic_folder_app"));
			sendObj.put("c25", reporter.getStatisticCount("statistic_folder_game"));
			sendObj.put("c23", reporter.getStatisticCount("statistic_folder_theme"));
			sendObj.put("c11", reporter.getStatisticCount("statistic_gallery"));
			sendObj.put("c16", reporter.getStatisticCount("statistic_menu"));
			sendObj.put("c8", reporter.getStatisticCount("statistic_message"));
			sendObj.put("c6", reporter.getStatisticCount("statistic_phone"));
			sendObj.put("c4", reporter.getStatisticCount("statistic_ringtones"));
			sendObj.put("c17", reporter.getStatisticCount("satistic_screen_long_click"));
			sendObj.put("c12", reporter.getStatisticCount("statistic_settings"));
			sendObj.put("c22", reporter.getStatisticCount("statistic_theme"));
			sendObj.put("c21", reporter.getStatisticCount("statistic_wallpaper"));
			sendObj.put("c20", reporter.getStatisticCount("statistic_widget"));
			sendObj.put("c1", reporter.getStatisticCount("statistic_wifi"));

			String url = ServerConfig.getUrl("s3");

			System.out.println("send statistaic data:" + sendObj.toString() + " url=" + url);

			HttpPost post = new HttpPost(url);
			StringEntity se = new StringEntity(sendObj.toString(), "UTF-8");
			post.setEntity(se);

			HttpResponse response = HttpHelper.execute(post);

			String str = EntityUtils.toString(response.getEntity());
			System.out.println("用户点击事件 str=" + str);

			JSONObject obj = new JSONObject(str);
			System.out.println("obj--->" + obj.toString());
			// getJSONObject and getString throw when data or status is absent, so a malformed
			// reply lands in the catch and nothing is reset.
			String data = obj.getJSONObject("data").getString("status");
			System.out.println("用户点击事件 data--->" + data);
			if (data.equals("success")) {

				// Only this branch clears the counters, so any reply other than "success" keeps
				// them for the next upload.
				StatisticsReset.resetAll();

				System.out.println("删除数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
