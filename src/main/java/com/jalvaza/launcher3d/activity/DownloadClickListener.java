/*
 * Handles the overlay's download button when the navigation APK is not bundled. onClick strips the
 * overlay's views and queues this object on the launcher's task queue, so the network work in run
 * stays off the UI thread. run posts a JSON request for the package to the server's "app" endpoint
 * and reads data.fileUrl from the reply. It then hands that URL to a DownloadRunnable on the UI
 * thread. Any exception shows the download-error message.
 */
package com.jalvaza.launcher3d.activity;

import android.view.View;

import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.net.HttpHelper;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class DownloadClickListener implements View.OnClickListener, Runnable {

	final FirstRunGuide guide;

	DownloadClickListener(FirstRunGuide fr) {
		super();
		this.guide = fr;
	}

	@Override
	public void onClick(View v) {
		guide.tutorial.removeViews();
		Launcher.getInstance().getTaskQueue().execute(this);
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			// With Android's JSONObject, putting a null value removes the key, so "machine" is
			// absent from the body that is sent.
			json.put("machine", null);
			json.put("screen", ServerConfig.getScreen());
			json.put("packageName", "com.jalvaza.navigate");

			String url = ServerConfig.getUrl("app");
			HttpPost httpPost = new HttpPost(url);
			StringEntity se = new StringEntity(json.toString(), "UTF-8");
			httpPost.setEntity(se);
			System.out.println("send data:" + json.toString()+" url="+url);
			String str = EntityUtils.toString(HttpHelper.execute(httpPost).getEntity());
			System.out.println("活跃 str=" + str);
			JSONObject obj = new JSONObject(str);
			System.out.println("obj-->" + obj.toString());
			final String fileUrl=obj.getJSONObject("data").getString("fileUrl");

			Launcher.getInstance().runOnUiThread(new DownloadRunnable(this,fileUrl));
		} catch (Exception e) {
			Launcher.getInstance().showMessage(Launcher.getInstance().getString(R.string.download_exception));
		}
	}
}
