/*
 * Registers this device with the server. It posts screen, brand, model and FileUtils.activationId
 * as a UTF-8 JSON body to the "s1" endpoint through HttpHelper. On a reply whose data.status is
 * "success", it marks the launcher as activated in LauncherPrefs. Any failure is only printed, so
 * activation stays unrecorded and this task does not retry.
 */
package com.jalvaza.launcher3d.task;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.net.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActivateDeviceTask implements BackgroundTask {

	@Override
	public void run() {
		System.out.println("执行激活设备.");
		JSONObject js = new JSONObject();
		try {
			js.put("screen", ServerConfig.getScreen());
			js.put("brands", ServerConfig.getBrand());
			js.put("model", ServerConfig.getModel());
			js.put("idawb", FileUtils.activationId);

			System.out.println("send js--->" + js.toString());

			String url = ServerConfig.getUrl("s1");

			System.out.println("url=" + url);
			HttpPost post = new HttpPost(url);

			StringEntity se = new StringEntity(js.toString(), "UTF-8");
			post.setEntity(se);
			HttpResponse response = HttpHelper.execute(post);

			String str = EntityUtils.toString(response.getEntity());
			System.out.println("response str=" + str);

			// getJSONObject throws when "data" is missing or is not an object; that case lands in
			// the catch below and the activated flag stays unset.
			JSONObject obj = new JSONObject(str);
			obj = obj.getJSONObject("data");
			if (obj != null && "success".equals(obj.getString("status"))) {
				LauncherPrefs.setLauncherActived(Launcher.getInstance());

				System.out.println("设备已经激活");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
