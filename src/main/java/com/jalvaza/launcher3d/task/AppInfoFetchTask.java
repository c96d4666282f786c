/*
 * Asks the "app" endpoint for details of the owner's package and hands them to ShowAppInfoTask on
 * the UI thread. On any failure it still posts a ShowAppInfoTask, with empty size and version and
 * the network-unavailable text as summary, so the dialog is updated either way.
 */
package com.jalvaza.launcher3d.task;

import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.net.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class AppInfoFetchTask implements Runnable {

	final AppDownloadTask owner;

	AppInfoFetchTask(AppDownloadTask appDownloadTask) {
		owner = appDownloadTask;
	}

	@Override
	public void run() {

		try {
			JSONObject js = new JSONObject();
			// In org.json, putting a null value removes the key, so "machine" is not part of the
			// sent body.
			js.put("machine", null);
			js.put("screen", ServerConfig.getScreen());
			js.put("packageName", owner.packageName);

			String url = ServerConfig.getUrl("app");

			HttpPost post = new HttpPost(url);

			StringEntity se = new StringEntity(js.toString(), "UTF-8");
			post.setEntity(se);

			System.out.println("send data:" + js.toString() + " url=" + url);

			HttpResponse response = HttpHelper.execute(post);

			String str = EntityUtils.toString(response.getEntity());

			JSONObject sd = new JSONObject(str);
			JSONObject obj = sd.getJSONObject("data");
			String fileSize = obj.getString("fileSize");
			String summary = obj.getString("summary");
			String version = obj.getString("version");
			// Written on this worker thread and read later by the click listeners. If any earlier
			// getString throws, this line is skipped and apkUrl stays null.
			owner.apkUrl = obj.getString("fileUrl");

			owner.launcher.runOnUiThread(new ShowAppInfoTask(this, fileSize, version, summary));
		} catch (Exception e) {
			e.printStackTrace();
			owner.launcher.runOnUiThread(new ShowAppInfoTask(this, "", "", owner.launcher.getString(R.string.str_network_unavailble)));
		}
	}
}
