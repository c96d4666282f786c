/*
 * Lists the .apk files in the download folder's folderapp/ directory, scanned once when the
 * adapter is built. Each row shows the apk's own label and icon read from the archive, or else the
 * file name and default icon, followed by the file size, a full progress bar, and a button that
 * passes the file to FileUtils.openApk. Files downloaded later appear only in a new adapter.
 */
package com.jalvaza.launcher3d.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rows of the apks that the download service saved in the download folder's folderapp/: icon,
 * name and size, and a button that hands the apk to the installer.
 */
class DownloadListAdapter extends BaseAdapter {

	final Activity context;
	final Activity activity;
	/**
	 * Fixed after construction; getCount, getItem and getView index it by position, and the item
	 * id is the position itself.
	 */
	final ArrayList<File> files = new ArrayList<File>();

	DownloadListAdapter(Activity context, Activity activity) {
		this.context = context;
		this.activity = activity;
		// listFiles gives null when the folder is missing or cannot be read, which leaves the list
		// empty; Arrays.sort orders the files by path.
		File[] list = new File(ServerConfig.getDownloadDir() + "folderapp/").listFiles();
		if (list != null) {
			Arrays.sort(list);
			for (File file : list) {
				// Subfolders and files without the .apk suffix are skipped.
				if (file.isFile() && file.getName().endsWith(".apk")) {
					files.add(file);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps the views of an earlier file, so the icon, text and click
			// listener are all set again below.
			convertView = LayoutInflater.from(context).inflate(R.layout.download_list_items, parent, false);
		}
		final File file = files.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.download_list_appicon);
		TextView name = (TextView) convertView.findViewById(R.id.download_list_appname_progress);
		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.download_list_app_progress);
		Button install = (Button) convertView.findViewById(R.id.download_list_app_pause_or_start);

		// The apk's own label and icon when it can be read, else the file name and the default icon.
		PackageManager pm = context.getPackageManager();
		// Null for a file that cannot be read as a package archive, which keeps the file name and
		// default icon.
		PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
		CharSequence label = file.getName();
		icon.setImageResource(R.drawable.default_icon);
		if (info != null && info.applicationInfo != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// loadLabel and loadIcon read resources from these paths, so they are pointed at the
			// archive itself.
			appInfo.sourceDir = file.getPath();
			appInfo.publicSourceDir = file.getPath();
			label = appInfo.loadLabel(pm);
			icon.setImageDrawable(appInfo.loadIcon(pm));
		}
		// The size is formatted for display, e.g. a label followed by two spaces and a size such
		// as "2.50 MB".
		name.setText(label + "  " + Formatter.formatFileSize(context, file.length()));
		// Every listed file is a finished download, so the bar is always shown full.
		progress.setMax(100);
		progress.setProgress(100);
		install.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file captured for this row is opened, even after the row view is reused for
				// another position.
				FileUtils.openApk(activity, file);
			}
		});
		return convertView;
	}
}
