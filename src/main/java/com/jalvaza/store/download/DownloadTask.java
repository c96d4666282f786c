/*
 * Downloads one file over HTTP on a background thread into a directory chosen by its type code,
 * and reports progress and status through a DownloadListener. Without a proxy it resumes by
 * requesting the byte range after whatever is already on disk; with a proxy it deletes the file
 * and starts over. When progress reaches 100 the file is renamed with ".apk", a view intent for it
 * goes to the listener, and some types are recorded through ApiClient. run loops on a 302 by
 * switching to the Location URL. Write errors end the task with status 2; other errors are
 * retried, and every third one reports status 3 and waits on the shared LOCK for up to an hour.
 */
package com.jalvaza.store.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.jalvaza.launcher3d.LauncherApplication;
import com.jalvaza.store.base.UrlSource;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.net.ApiClient;
import com.jalvaza.store.net.state.NetworkState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;

public class DownloadTask implements UrlSource, Runnable {
	private String fileName;

	private String url;

	/**
	 * Shared by every task; a task parked after repeated failures wakes when LOCK is notified or
	 * after one hour.
	 */
	public final static Object LOCK = new Object();
	private int progress = 0;

	/**
	 * Starts false and is set true at the end of every run that leaves the try block, so isRunning
	 * reports true for a task not yet started.
	 */
	private boolean paused = false;

	private int type;

	/**
	 * downloadedBytes counts bytes on disk plus bytes written in this run; totalLength is the full
	 * expected size used as the progress divisor.
	 */
	private long downloadedBytes = 0, totalLength;

	private boolean useProxy;

	// @desc 更新视图的接口
	private DownloadListener listener;

	public DownloadTask(DownloadListener downloadItem, String url,
			String fileName, int taskId, int type, boolean proxy) {
		super();
		this.listener = downloadItem;
		this.url = url;
		this.fileName = fileName;
		taskid = taskId;
		this.type = type;
		this.useProxy = proxy;
	}

	/**
	 * Minimum gain in percentage points between progress callbacks: 5 for files up to 2 MiB,
	 * otherwise 1.
	 */
	private int updateStep = 1;

	private int taskid;

	/**
	 * For network types 3 and 4 the proxy comes from system properties on API 14 and later, or
	 * from android.net.Proxy on older versions; a null host falls back to a direct connection.
	 */
	private HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection mConnection = null;
		Boolean wap =false;
		// network types 3 and 4 go through the system HTTP proxy
		if (NetworkState.networkType == 3
				|| NetworkState.networkType == 4)
			wap = true;
		if (wap) {
			java.net.Proxy proxy = null;
			String proxyHost = null;
			String proxyPort = null;
			
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				Context context = LauncherApplication.getInstance();
				proxyHost = System.getProperties().getProperty("http.proxyHost");
				proxyPort = System.getProperties().getProperty("http.proxyPort");
			} else {
				Context context = LauncherApplication.getInstance();
				proxyHost = android.net.Proxy.getHost(context);
				proxyPort = android.net.Proxy.getPort(context)+"";
			}

			if (proxyHost != null) {
				SocketAddress sa = InetSocketAddress.createUnresolved(proxyHost,
						Integer.valueOf(proxyPort));
				proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
			}
			mConnection = (HttpURLConnection) (proxy != null ? url.openConnection(proxy) : url.openConnection());
		} else {
			mConnection = (HttpURLConnection) url.openConnection();
		}
		mConnection.setRequestMethod("GET");
		mConnection.setRequestProperty("User-Agent", "Sample Home");
		mConnection.setDoInput(true);
		mConnection.setDoOutput(false);
		mConnection.setUseCaches(false);
		// Redirects are not followed automatically so run can see a 302 itself and retry with the
		// Location header.
		mConnection.setInstanceFollowRedirects(false);
		mConnection.setConnectTimeout(30 * 1000);
		mConnection.setReadTimeout(30 * 1000);
		return mConnection;
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * The intent is handed to the listener rather than started here.
	 */
	public void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		listener.onStartInstall(intent);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getMimeType(File file) {
		String type = "*";
		String fileName = file.getName();
		String end = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		}
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isRunning() {
		return !paused;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	public void run() {
		// Without mounted external storage the task reports status 4 and stops before connecting.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			listener.onProgress(progress);
		} else {
			listener.onStatusChanged(4,
					progress);
			return;
		}
		File imgDir = null;
		File downLoadFile = null;
		String downPath;
		int count = 0;
		// Directory and path are recomputed on every pass because a 302 or a retry restarts here.
		retry: do {
			// Type codes 50054, 50058, 50096, 70001 and 50106 select their own directories; any
			// other code uses otherDir.
			if (type == 50054) {
				imgDir = new File(StoragePaths.themesDir);
			} else if (type == 50058) {
				imgDir = new File(StoragePaths.plugsDir);
			} else if (type == 50096) {
				imgDir = new File(StoragePaths.liveWallpaperDir);
			} else if (type == 70001) {
				imgDir = new File(StoragePaths.brWallpaperDir);
			} else if (type == 50106){
				imgDir = new File(StoragePaths.locksDir);
			} else {
				imgDir = new File(StoragePaths.otherDir);
			}
			
			if (!imgDir.exists()) {
				imgDir.mkdirs();
			}

			downPath = fileName;
			if (type == 50054) {
				downPath = StoragePaths.themesDir + downPath;
			} else if (type == 50058) {
				downPath = StoragePaths.plugsDir + downPath;
			} else if (type == 50096) {
				downPath = StoragePaths.liveWallpaperDir + downPath;
			} else if (type == 70001){
				downPath = StoragePaths.brWallpaperDir + downPath;
			} else if (type == 50106){
				downPath = StoragePaths.locksDir + downPath;
			}else {
				downPath = StoragePaths.otherDir + downPath;
				}
			// If external storage is no longer mounted, the file goes to AppConfig.internalDir
			// under its bare name.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				downLoadFile = new File(AppConfig.internalDir + fileName);
			} else {
				downLoadFile = new File(downPath);
			}

			HttpURLConnection mConnection = null;
			try {
				URL downloadUrl = new URL(url);
				// Both branches open the connection the same way; useProxy only changes the resume
				// handling below.
				if (useProxy) {
					mConnection = openConnection(downloadUrl);

				} else {
					mConnection = openConnection(downloadUrl);
				}

				// Sends Range "bytes=N-" with N the current file length, so the server returns
				// only the rest. Example: 300000 bytes on disk and Content-Length 700000 give
				// totalLength 1000000. A missing Content-Length makes Long.valueOf throw, which
				// counts as a retryable failure.
				if (!useProxy) {
					mConnection.setAllowUserInteraction(true);
					downloadedBytes = downLoadFile.length();
					String query = "bytes=" + downloadedBytes + "-";
					mConnection.setRequestProperty("Range", query);
					mConnection.connect();
					totalLength = Long.valueOf(mConnection
							.getHeaderField("Content-Length"))
							+ downloadedBytes;
				} else {
					mConnection.connect();
					totalLength = mConnection.getContentLength();
					if (downLoadFile.exists()) {
						downLoadFile.delete();
					}
				}
				// A 302 replaces url with its Location and restarts the loop without counting a
				// failure.
				if (mConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
					System.out.println("http response code= 302  redirect url="
							+ mConnection.getHeaderField("location"));
					url = mConnection.getHeaderField("location");
					continue retry;
				}

				if (totalLength <= 2 * 1024 * 1024) {
					updateStep = 5;
				} else {
					updateStep = 1;
				}

				// createNewFile is a no-op when the file exists; re-reading the length gives 0
				// after the proxy branch deleted it.
				downLoadFile.createNewFile();
				downloadedBytes = downLoadFile.length();

				InputStream in = mConnection.getInputStream();

				if (in == null) {
					throw new RuntimeException("stream is null");
				}
				// Mode "rwd" writes content synchronously to storage, and seeking to
				// downloadedBytes appends after the bytes already there.
				RandomAccessFile oSavedFile = null;
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					oSavedFile = new RandomAccessFile(AppConfig.internalDir
							+ fileName, "rwd");
					oSavedFile.seek(downloadedBytes);
				} else {
					oSavedFile = new RandomAccessFile(downPath, "rwd");
					oSavedFile.seek(downloadedBytes);
				}
				File inApkFile = downLoadFile;
				// Mode 604 lets the owner read and write and everyone else read; the exit code is
				// only logged and never stops the download.
				int chmodExit = Runtime.getRuntime().exec("chmod 604 "+ inApkFile).waitFor();
				if (chmodExit == 0) {
					Log.i("chmod 604", "chomod succeed");
				} else {
					Log.i("chmod 604", "chomod failed");
				}
				int buffLen = 512 * 1024;// 512k

				byte[] buffer = new byte[buffLen];
				int bufferRead = 0;
				int oldProgress = 0;
				while ((bufferRead = in.read(buffer)) > 0) {
					try {
						oSavedFile.write(buffer, 0, bufferRead);
						downloadedBytes += bufferRead;
						// Example: 524288 of 1048576 bytes gives 50. A totalLength of 0 makes this
						// division throw, which the catch below turns into the fatal "2" failure.
						progress = (int) (downloadedBytes * 100 / totalLength);
						// The listener fires only after progress has moved by updateStep since the
						// last call, or once it reaches 100.
						if (progress - oldProgress >= updateStep
								|| progress >= 100) {
							oldProgress = progress;
							listener.onProgressFile(progress, downLoadFile);
						}
					} catch (Exception ioe) {
						ioe.printStackTrace();
						// Rethrowing with message "2" marks the failure as fatal for the outer
						// catch instead of retryable.
						throw new Exception("2");
					}
					// Pausing is checked after each written buffer, so the partial file stays on
					// disk for a later ranged resume.
					if (paused) {
						break;
					}
				}
				// The ".apk" suffix is added for every type once progress reaches 100; a paused or
				// short download skips this block.
				if (progress >= 100) {
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File apkFile = new File(AppConfig.internalDir
								+ fileName + ".apk");
						downLoadFile.renameTo(apkFile);
						openFile(apkFile);
					} else {
						File apkFile = new File(downPath + ".apk");
						downLoadFile.renameTo(apkFile);
						openFile(apkFile);
					}

					// Only types 50054, 50106, 50096 and 50058 are recorded, as "1" to "4"; 70001
					// and other types are not.
					if (type == 50054) {
						ApiClient.recordDownload(taskid, "1");
					} else if (type == 50106) {
						ApiClient.recordDownload(taskid, "2");
					} else if (type == 50096) {
						ApiClient.recordDownload(taskid, "3");
					} else if(type == 50058){
						ApiClient.recordDownload(taskid, "4");
					}
				}
				// Set after every pass that leaves the read loop, whether finished, paused or cut
				// short.
				paused = true;

				in.close();
				return;
			} catch (Exception e) {
				e.printStackTrace();

				// Status 2 also removes the task id from both AppConfig maps, so the task is no
				// longer tracked.
				if ("2".equals(e.getMessage())) {
					listener.onStatusChanged(
							2, progress);
					AppConfig.downloadingResources.remove(Integer.valueOf(taskid));
					AppConfig.downloadTasks.remove(Integer.valueOf(taskid));
					return;
				} else {// more than 3 times, wait
					// The first two non-fatal failures retry at once; the third reports status 3,
					// disconnects, resets the count and waits on LOCK before the loop tries again.
					// An interrupt during the wait ends the task.
					if (++count > 2) {
						count = 0;
						listener.onStatusChanged(
								3,
								progress);
						synchronized (LOCK) {
							try {
								System.out.println("wait...");
								if (mConnection != null) {
									mConnection.disconnect();
								}
								LOCK.wait(60 * 60 * 1000);
								System.out.println("wait ok....");
							} catch (InterruptedException e1) {
								e1.printStackTrace();
								return;
							}
						}
					}
				}
			}
		} while (true);
	}
}
