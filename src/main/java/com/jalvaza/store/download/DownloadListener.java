/*
 * Callbacks a download task uses to report progress, numeric status changes and an install intent.
 */
package com.jalvaza.store.download;

import android.content.Intent;

import java.io.File;

/** 
 * @desc 更新任务状态的接口
 */
public interface DownloadListener {
	public void onStartInstall(Intent intent);

	public void onProgress(int progress);

	public void onProgressFile(int progress, File file);

	public void onStatusChanged(int status, int progress);
}
