/*
 * Builds each grid cell from a recycled or new view, with the cover loaded through ResourceImages
 * and the button set from AppConfig's shared install, download and archive records. A finished
 * cover load comes back through handleLoadMessage, which caches it and, once setListView has given
 * the grid, puts it into the visible cell tagged for its position. Only the free and archived
 * states get a click action: a free tap starts a download, an archived tap opens the saved package
 * for install.
 */
package com.jalvaza.store.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.config.ShellUtil;
import com.jalvaza.store.config.StoragePaths;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

import java.io.File;
import java.util.List;

/**
 * One grid of the theme store: cover, name and the item's button. The button is tagged
 * resourceId + "abc" so that the screen's receiver can find it and keep it current; its first
 * state is set here from the same facts: installed, downloaded, downloading, free or priced.
 */
public class ThemeListAdapter extends AbstractResourceGridAdapter {

	private final Activity activity;

	public ThemeListAdapter(Activity activity, List<Resource> resources) {
		super(activity, resources);
		this.activity = activity;
	}

	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_theme, parent, false);
		}
		Resource resource = resources.get(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.item_theme_cover);
		TextView name = (TextView) convertView.findViewById(R.id.item_theme_name);
		Button button = (Button) convertView.findViewById(R.id.item_theme_apply);
		name.setText(resource.resourceName);
		ResourceImages.show(cover, getCachedBitmap(position), R.drawable.default_preview, resource, position, 1,
				imageLoader, pendingTasks, handler);
		button.setTag(resource.resourceId + "abc");
		bindButton(button, resource);
		return convertView;
	}

	private void bindButton(Button button, final Resource resource) {
		// Drops the listener a recycled cell may carry from another item, since three of the five
		// states set none.
		button.setOnClickListener(null);
		// States are checked in this order, so an installed package shows as installed even when a
		// task or an archive for it also exists.
		if (AppConfig.installedPackages.contains(resource.packageName)) {
			button.setBackgroundResource(R.drawable.btn_free);
			button.setText(R.string.theme_have_installed);
			button.setEnabled(false);
		} else if (AppConfig.downloadTasks.containsKey(resource.resourceId)) {
			button.setBackgroundResource(R.drawable.btn_free);
			button.setText(R.string.downloading_theme);
			button.setEnabled(false);
		} else if (AppConfig.archivePackages.containsKey(resource.packageName)) {
			// The archive record maps the package name to a file name under the themes directory;
			// final so the click listener can use it.
			final String fileName = AppConfig.archivePackages.get(resource.packageName);
			button.setBackgroundResource(R.drawable.hightlight_btn_free);
			button.setText(R.string.view_theme_install);
			button.setEnabled(true);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					File file = new File(StoragePaths.themesDir, fileName);
					// Sets the file's mode to 705 through a shell command, then asks the package
					// installer to open the file in a new task.
					ShellUtil.exec(new String[] { "chmod", "705", file.getAbsolutePath() });
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					activity.startActivity(intent);
				}
			});
		} else if ("0.00".equals(resource.price)) {
			// Reached only when the price is exactly "0.00"; a null, "0" or any other price falls
			// to the priced branch.
			button.setBackgroundResource(R.drawable.hightlight_btn_free);
			button.setText(R.string.view_theme_free);
			button.setEnabled(true);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DownloadTask task = DownloadTaskFactory.createTask(activity, resource,
							"con.jalvaza.launcher.action.DOWNLOAD_THEME", true);
					// Records the task and its resource before queuing it, so a cell rebuilt
					// meanwhile shows it as downloading.
					AppConfig.downloadTasks.put(resource.resourceId, task);
					AppConfig.downloadingResources.put(resource.resourceId, resource);
					v.setEnabled(false);
					((Button) v).setText(R.string.downloading_theme);
					DownloadManager.getInstance().addTask(task);
				}
			});
		} else {
			button.setBackgroundResource(R.drawable.hightlight_btn_free);
			button.setText("\uffe5 " + resource.price);
			button.setEnabled(true);
		}
	}

	@Override
	public void handleLoadMessage(Message msg) {
		Bitmap bitmap = ResourceImages.loaded(msg, pendingTasks, listView);
		// A null bitmap is not cached; with its task already forgotten, the next bind of that cell
		// queues the load again.
		if (bitmap != null) {
			cacheBitmap(msg.arg1, bitmap);
		}
	}
}
