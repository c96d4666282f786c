/*
 * Empties four cache folders named in StoragePaths: thumbnails, wallpapers, topic pictures and
 * plugins. Only direct entries are deleted, and File.delete fails on a non-empty subfolder, which
 * stays.
 */
package com.jalvaza.store.context;

import com.jalvaza.store.config.StoragePaths;

import java.io.File;

class ThemeCacheCleaner implements Runnable {

	final MainTheme theme;

	ThemeCacheCleaner(MainTheme theme) {
		super();
		this.theme = theme;
	}

	public void run() {
		// delete cache
		/*
		 * 小图片
		 */
		File thumbFolder = new File(StoragePaths.themePicCacheDir);
		if (thumbFolder.exists()) {
			// Each folder is checked for existence first, so a cache that was never created is
			// skipped.
			for (File f : thumbFolder.listFiles()) {
				f.delete();
			}
		}
		/*
		 * 壁纸
		 */
		File resFolder2 = new File(StoragePaths.wallpaperCacheDir);
		if (resFolder2.exists()) {
			for (File f : resFolder2.listFiles()) {
				f.delete();
			}
		}
		/*
		 * 主题
		 */
		File archiveFolder2 = new File(StoragePaths.topicPicCacheDir);
		if (archiveFolder2.exists()) {
			for (File f : archiveFolder2.listFiles()) {
				f.delete();
			}
		}
		/*
		 * 插件
		 */
		File archiveFolder3 = new File(StoragePaths.plugCacheDir);
		if (archiveFolder3.exists()) {
			for (File f : archiveFolder3.listFiles()) {
				f.delete();
			}
		}
	}
}
