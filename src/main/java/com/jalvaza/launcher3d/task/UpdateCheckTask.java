/*
 * Checks the "i1" endpoint for a newer launcher build. When one exists, it fills the inflated
 * upgrade view with the build's description and posts ShowUpdateDialogTask to the activity's UI
 * thread. The silent flag, which DayActiveTask sets, mutes the "checking", "up to date" and error
 * messages. Both ShowUpdateDialogTask and ConfirmDownloadListener read the view and activity
 * fields set up in the constructor.
 */
package com.jalvaza.launcher3d.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.net.HttpHelper;
import com.jalvaza.launcher3d.net.NetworkChecker;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class UpdateCheckTask implements BackgroundTask {

	/**
	 * Used to post the dialog to the UI thread and, through ConfirmDownloadListener, to start the
	 * download service.
	 */
	Activity activity;

	/**
	 * Upgrade dialog body; its message TextView receives the description before the dialog is
	 * posted.
	 */
	LinearLayout view;

	LayoutInflater inflater;

	private boolean silent;

	public UpdateCheckTask(Activity activity) {
		this(activity, false);
	}

	public UpdateCheckTask(Activity activity, boolean silent) {
		inflater = LayoutInflater.from(activity);
		view = (LinearLayout) inflater.inflate(R.layout.upgrade_dialog_content, null);
		this.activity = activity;
		this.silent = silent;
	}

	@Override
	public void run() {

		try {
			boolean isNetworkAvailable = NetworkChecker.getInstance().isNetworkAvailable();

			// The offline message is shown even for silent checks; only the checking, latest and
			// error messages depend on silent.
			if (!isNetworkAvailable) {
				// 没网 提示

				Launcher.getInstance().showMessage(Launcher.getInstance().getString(R.string.str_network_unavailble));
			} else {
				if (!silent) {
					Launcher.getInstance().showMessage(Launcher.getInstance().getString(R.string.str_checking_update));
				}
				JSONObject sendObj = new JSONObject();

				sendObj.put("model", ServerConfig.getModel());
				sendObj.put("brands", ServerConfig.getBrand());
				sendObj.put("screen", ServerConfig.getScreen());

				String url = ServerConfig.getUrl("i1");

				HttpPost post = new HttpPost(url);
				StringEntity se = new StringEntity(sendObj.toString(), "UTF-8");
				post.setEntity(se);

				System.out.println("send data:" + sendObj.toString() + " url=" + url);

				HttpResponse response = HttpHelper.execute(post);

				String str = EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(str);

				String version = obj.getJSONObject("data").getString("version");

				// A positive result is taken as the server version being newer than
				// ServerConfig.getVersion(), as the log below states.
				int result = FileUtils.compareVersion(version, ServerConfig.getVersion());

				// Non-silent runs always report an outcome, while silent runs continue only for a
				// newer version, so "up to date" is never shown silently.
				if (!silent || result > 0) {
					// 后台更新不会影响前台操作
					if (result > 0) {

						System.out.println("result-->" + result);

						System.out.println(String.format("需要更新 当前版本为:%s  服务器最新版本为:%s", ServerConfig.getVersion(), version));

						String downloadUrl = obj.getJSONObject("data").getString("downloadUrl");

						// The server's version string becomes part of a path, so it is checked.
						// "2.1" gives <downloadDir>2.1.apk inside the download directory, while a
						// version holding "../" resolves elsewhere and raises IOException. The
						// catch turns that into the network-unavailable message unless silent.
						String fileName = ServerConfig.getDownloadDir() + version + ".apk";
						if (!isInDownloadDir(fileName)) {
							throw new IOException("Invalid version: " + version);
						}
						String description = obj.getJSONObject("data").getString("description");

						TextView updateMessageview = (TextView) view.findViewById(R.id.message);
						updateMessageview.setText(description);

						activity.runOnUiThread(new ShowUpdateDialogTask(this, downloadUrl, fileName));
					} else {

						Launcher.getInstance().showMessage(Launcher.getInstance().getString(R.string.str_update_latest));
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a parse error or the directory check, is reported as
			// network-unavailable, and only when the check is not silent.
			e.printStackTrace();
			if (!silent) {
				Launcher.getInstance().showMessage(Launcher.getInstance().getString(R.string.str_network_unavailble));
			}
		}
	}

	/**
	 * Compares canonical parent directories. The reference path is built by the same concatenation
	 * as fileName, so both resolve the download directory identically, including symlinks and ".."
	 * segments. A null parent fails the check.
	 */
	private static boolean isInDownloadDir(String fileName) throws IOException {
		File dir = new File(ServerConfig.getDownloadDir() + "0.apk").getCanonicalFile().getParentFile();
		File target = new File(fileName).getCanonicalFile().getParentFile();
		return dir != null && dir.equals(target);
	}

}
