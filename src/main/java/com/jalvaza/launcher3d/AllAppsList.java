package com.jalvaza.launcher3d;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of all apps, and the changes since the last package change was handed on: entries
 * added, removed and modified.
 */
class AllAppsList {
	/** Every app. */
	public ArrayList<AppEntry> data = new ArrayList<AppEntry>();
	public ArrayList<AppEntry> added = new ArrayList<AppEntry>();
	public ArrayList<AppEntry> removed = new ArrayList<AppEntry>();
	public ArrayList<AppEntry> modified = new ArrayList<AppEntry>();

	private final Context context;
	private final AppIconCache iconCache;

	AllAppsList(Context context, AppIconCache iconCache) {
		this.context = context;
		this.iconCache = iconCache;
	}

	/**
	 * Adds an entry that is not yet in the list. One without a stored place is placed after the
	 * last app and stored.
	 */
	public void add(AppEntry info) {
		if (findActivity(data, info.componentName)) {
			return;
		}
		if (info.id == -1) {
			int next = 0;
			int pageSize = ItemAnimator.getCellCountX() * ItemAnimator.getCellCountY();
			for (AppEntry e : data) {
				next = Math.max(next, e.screen * pageSize + e.position + 1);
			}
			info.screen = next / pageSize;
			info.position = next % pageSize;
			ItemAnimator.addAppToDatabase(context, info);
		}
		data.add(info);
		added.add(info);
	}

	public void clear() {
		data.clear();
		added.clear();
		removed.clear();
		modified.clear();
	}

	/** Adds the MAIN/LAUNCHER activities of a newly installed package. */
	public void addPackage(Context context, String packageName) {
		final List<ResolveInfo> matches = findActivitiesForPackage(context, packageName);
		final PackageManager pm = context.getPackageManager();
		for (ResolveInfo info : matches) {
			add(new AppEntry(pm, info, iconCache, null));
		}
	}

	/** Removes every entry of the package. */
	public void removePackage(String packageName) {
		for (int i = data.size() - 1; i >= 0; i--) {
			AppEntry info = data.get(i);
			if (packageName.equals(info.componentName.getPackageName())) {
				removed.add(info);
				data.remove(i);
				ItemAnimator.deleteItemFromDatabase(context, info);
			}
		}
	}

	/**
	 * Brings the package's entries in line with its activities now: gone ones are removed, the
	 * others are read again (title and icon), new ones are added.
	 */
	public void updatePackage(Context context, String packageName) {
		final List<ResolveInfo> matches = findActivitiesForPackage(context, packageName);
		final PackageManager pm = context.getPackageManager();
		if (matches.size() == 0) {
			removePackage(packageName);
			return;
		}
		for (int i = data.size() - 1; i >= 0; i--) {
			AppEntry info = data.get(i);
			ComponentName component = info.componentName;
			if (packageName.equals(component.getPackageName())
					&& !findActivity(matches, component.getClassName())) {
				removed.add(info);
				data.remove(i);
				ItemAnimator.deleteItemFromDatabase(context, info);
			}
		}
		for (ResolveInfo match : matches) {
			ComponentName component = new ComponentName(match.activityInfo.applicationInfo.packageName,
					match.activityInfo.name);
			int index = indexOf(component);
			if (index < 0) {
				add(new AppEntry(pm, match, iconCache, null));
			} else {
				iconCache.remove(component);
				AppEntry old = data.get(index);
				AppEntry info = new AppEntry(pm, match, iconCache, null);
				info.id = old.id;
				info.screen = old.screen;
				info.position = old.position;
				info.cellX = old.cellX;
				info.cellY = old.cellY;
				data.set(index, info);
				modified.add(info);
			}
		}
	}

	private int indexOf(ComponentName component) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).componentName.equals(component)) {
				return i;
			}
		}
		return -1;
	}

	static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);
		final List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
		return apps != null ? apps : new ArrayList<ResolveInfo>();
	}

	private static boolean findActivity(List<ResolveInfo> apps, String className) {
		for (ResolveInfo info : apps) {
			if (info.activityInfo.name.equals(className)) {
				return true;
			}
		}
		return false;
	}

	private static boolean findActivity(ArrayList<AppEntry> apps, ComponentName component) {
		for (AppEntry info : apps) {
			if (info.componentName.equals(component)) {
				return true;
			}
		}
		return false;
	}
}
