/*
 * Builds each search result row from a recycled or new view and picks its button's state from the
 * shared install and download records in AppConfig. Icons go through ResourceImages: the adapter's
 * cached bitmap is shown at once, or else a load is queued whose answer comes back through
 * handleLoadMessage. There it is cached and, once setListView has given the list, shown in the row
 * tagged for its position.
 */
package com.jalvaza.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

import java.util.List;

/**
 * The search result list: icon, name, size and the item's button, tagged resourceId + "abc" so
 * that the screen's receiver keeps it current. Free items download, priced ones go through the
 * purchase path (PurchaseClickListener).
 */
public class AppListAdapter extends AbstractResourceAdapter {

	/** The screen that shows the list, for dialogs and results. */
	final Context context3;
	/** The image cache category of the icons. */
	private final int imageCategory;

	public AppListAdapter(Activity activity, List<Resource> resources, int imageCategory) {
		super(activity, resources);
		this.context3 = activity;
		this.imageCategory = imageCategory;
	}

	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one; every field is set again below, so
		// nothing stays from another position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.theme_search_item, parent, false);
		}
		Resource resource = resources.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.plug_image);
		TextView name = (TextView) convertView.findViewById(R.id.plug_name);
		TextView size = (TextView) convertView.findViewById(R.id.plug_type);
		Button button = (Button) convertView.findViewById(R.id.plug_price);
		name.setText(resource.resourceName);
		// A null size shows nothing; a size of "512" shows "512KB".
		size.setText(resource.fileSize == null ? "" : resource.fileSize + "KB");
		ResourceImages.show(icon, getCachedBitmap(position), R.drawable.default_icon, resource, position,
				imageCategory, imageLoader, pendingTasks, handler);
		button.setTag(resource.resourceId + "abc");
		bindButton(button, resource, position);
		return convertView;
	}

	private void bindButton(Button button, final Resource resource, int position) {
		// Clears any listener left from the row's earlier item, since the installed and running
		// states set none.
		button.setOnClickListener(null);
		DownloadTask running = AppConfig.downloadTasks.get(resource.resourceId);
		// Installed wins over a running download, which wins over the price; a running task shows
		// its progress, such as "40%", on a disabled button.
		if (AppConfig.installedPackages.contains(resource.packageName)) {
			button.setBackgroundResource(R.drawable.downloaded_selector);
			button.setText(R.string.installed);
			button.setEnabled(false);
		} else if (running != null) {
			button.setText(running.getProgress() + "%");
			button.setEnabled(false);
		} else if ("0.00".equals(resource.price)) {
			button.setBackgroundResource(R.drawable.download_selector);
			button.setText(R.string.download);
			button.setEnabled(true);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DownloadTask task = DownloadTaskFactory.createTask(context3, resource, null,
							"com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME",
							"com.jalvaza.launcher.action.DOWNLOAD_END_THEME", true);
					// Records the task and its resource before queuing it, so a row rebuilt
					// meanwhile sees it as running.
					AppConfig.downloadTasks.put(resource.resourceId, task);
					AppConfig.downloadingResources.put(resource.resourceId, resource);
					v.setEnabled(false);
					((Button) v).setText(R.string.waiting_for_download);
					DownloadManager.getInstance().addTask(task);
				}
			});
		} else {
			button.setBackgroundResource(R.drawable.download_selector);
			button.setText("\uffe5 " + resource.price);
			button.setEnabled(true);
			button.setOnClickListener(new PurchaseClickListener(this, resource, position));
		}
	}

	@Override
	public void handleLoadMessage(Message msg) {
		Bitmap bitmap = ResourceImages.loaded(msg, pendingTasks, listView);
		// A failed load (null bitmap) is not cached; its task is already forgotten, so the next
		// bind of that row queues a new load.
		if (bitmap != null) {
			cacheBitmap(msg.arg1, bitmap);
		}
	}
}
