package com.jalvaza.launcher3d.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.widget.RemoteViews;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.net.HttpHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;

/**
 * The launcher's service: the launcher binds to it, and it downloads files (apks of promoted apps,
 * the launcher's own update) started with ACTION_DOWNLOAD_FILE, showing each download in a
 * notification and installing the apk when asked.
 */
public class LauncherService extends Service {

	public static final String ACTION_DOWNLOAD_FILE = "com.jalvaza.launcher3.ACTION_DOWNLOAD_FILE";

	static final int RESULT_DONE = 1;

	static final int RESULT_FAILED = 2;

	static final String EXTRA_MESSAGE = "message";

	private final LauncherBinder binder = new LauncherBinder(this);

	/** The urls being downloaded. */
	private final HashSet<String> running = new HashSet<String>();

	/** The latest start id, guarded by running. */
	private int lastStartId;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_DOWNLOAD_FILE.equals(intent.getAction())) {
			String url = intent.getStringExtra("url_to_download");
			String fileName = intent.getStringExtra("file_name");
			boolean autoInstall = intent.getBooleanExtra("auto_install", false);
			ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
			synchronized (running) {
				lastStartId = startId;
				if (!running.add(url)) {
					report(receiver, RESULT_FAILED, getString(R.string.download_current_tasks_running));
					return START_NOT_STICKY;
				}
			}
			new DownloadThread(startId, intent, url, targetFile(fileName), autoInstall, receiver).start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * A bare name is saved in the download folder's folderapp/, where the launcher looks for
	 * downloaded apps; a full path is kept.
	 */
	static File targetFile(String fileName) {
		File file = new File(fileName);
		if (!file.isAbsolute()) {
			file = new File(ServerConfig.getDownloadDir() + "folderapp/", fileName);
		}
		return file;
	}

	private static void report(ResultReceiver receiver, int resultCode, String message) {
		if (receiver != null) {
			Bundle data = new Bundle();
			data.putString(EXTRA_MESSAGE, message);
			receiver.send(resultCode, data);
		}
	}

	private class DownloadThread extends Thread {

		private final int id;

		private final Intent request;

		private final String url;

		private final File file;

		private final boolean autoInstall;

		private final ResultReceiver receiver;

		private final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		private final Notification notification = new Notification(R.drawable.notification_icon,
				getString(R.string.download_start), System.currentTimeMillis());

		DownloadThread(int id, Intent request, String url, File file, boolean autoInstall, ResultReceiver receiver) {
			super("Download-" + id);
			this.id = id;
			this.request = request;
			this.url = url;
			this.file = file;
			this.autoInstall = autoInstall;
			this.receiver = receiver;
		}

		@Override
		public void run() {
			try {
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				// the downloads screen lists the downloaded apks
				notification.contentIntent = PendingIntent.getActivity(LauncherService.this, 0, new Intent()
						.setClassName(LauncherService.this, "com.jalvaza.launcher3d.activity.DownloadManagerActivity"), 0);
				showProgress(0);
				download();
				finished();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				failed();
			} finally {
				synchronized (running) {
					running.remove(url);
					if (running.isEmpty()) {
						stopSelf(lastStartId);
					}
				}
			}
		}

		private void download() throws IOException {
			HttpResponse response = HttpHelper.execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
				// frees the connection for the next request
				EntityUtils.consume(entity);
				throw new IOException("HTTP " + response.getStatusLine());
			}
			file.getParentFile().mkdirs();
			long total = entity.getContentLength();
			long done = 0;
			int shown = 0;
			InputStream in = entity.getContent();
			OutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent >= shown + 5) {
						shown = percent;
						showProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
		}

		private void showProgress(int percent) {
			RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_download_progress);
			views.setTextViewText(R.id.notification_download_text, file.getName() + "  " + percent + "%");
			views.setProgressBar(R.id.notification_download_progressbar, 100, percent, false);
			notification.contentView = views;
			manager.notify(id, notification);
		}

		private void finished() {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			Notification done = new Notification(R.drawable.notification_icon,
					getString(R.string.download_complete), System.currentTimeMillis());
			done.flags |= Notification.FLAG_AUTO_CANCEL;
			done.setLatestEventInfo(LauncherService.this, file.getName(),
					getString(R.string.download_click_to_install),
					PendingIntent.getActivity(LauncherService.this, id, install, 0));
			manager.notify(id, done);
			report(receiver, RESULT_DONE, file.getName() + " " + getString(R.string.download_complete));
			if (autoInstall) {
				FileUtils.openApk(LauncherService.this, file);
			}
		}

		private void failed() {
			Notification failed = new Notification(R.drawable.notification_icon,
					getString(R.string.download_exception), System.currentTimeMillis());
			failed.flags |= Notification.FLAG_AUTO_CANCEL;
			// touching it starts the download again
			failed.setLatestEventInfo(LauncherService.this, file.getName(),
					getString(R.string.download_exception),
					PendingIntent.getService(LauncherService.this, id, request, PendingIntent.FLAG_UPDATE_CURRENT));
			manager.notify(id, failed);
			report(receiver, RESULT_FAILED, file.getName() + " " + getString(R.string.download_exception));
		}
	}
}
