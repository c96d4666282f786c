package com.jalvaza.launcher3d.model;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jalvaza.gl.Task;

import java.io.ByteArrayOutputStream;

/**
 * An app or shortcut on the home screen, in the dock or in a folder.
 */
public class ItemInfo2 extends AppItemInfo {
	/** The icon texture that the item's view draws. */
	public Task icon;
	/** The icon as a bitmap, stored with the row when it does not come from a resource. */
	public Bitmap iconBitmap;
	/** The icon's resource, for a shortcut whose icon is a drawable of a package. */
	public Intent.ShortcutIconResource iconResource;
	/** True for a shortcut that came from another app's shortcut intent. */
	public boolean fromIntent;
	/** 10001 all apps, 10002 settings, 10003 theme store, 10004 guide; 0 for a plain item. */
	public int shortcutType;
	/** Keeps the item's stored cell when it is placed in a folder. */
	public boolean keepPosition;
	/** The id of the badge the item shows: 10006 missed calls, 10005 unread messages. */
	public int itemId;
	/** The kind of app (3: a system tool, subType naming which) that usage statistics count. */
	public int type;
	public int subType;

	public ItemInfo2() {
		itemType = 1;
	}

	/**
	 * A home-screen copy of an all-apps entry: its title, intent and icon.
	 */
	public ItemInfo2(AppEntry entry) {
		itemType = 0;
		title = entry.title;
		intent = new Intent(entry.intent);
		icon = entry.icon;
	}

	/**
	 * Sets the icon that is stored with the item, and the texture drawn from it.
	 */
	public void setIcon(Bitmap icon) {
		iconBitmap = icon;
		if (icon != null) {
			this.icon = new Task(icon);
		}
	}

	/** The package that the intent opens. */
	public String getPackage() {
		return getPackageName(intent);
	}

	@Override
	public void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		values.put("intent", intent == null ? null : intent.toUri(0));
		values.put("shortcutType", shortcutType);
		values.put("itemId", itemId);
		values.put("type", type);
		values.put("subType", subType);
		if (iconResource != null) {
			values.put("iconType", 0);
			values.put("iconPackage", iconResource.packageName);
			values.put("iconResource", iconResource.resourceName);
		} else if (iconBitmap != null) {
			values.put("iconType", 1);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			values.put("icon", out.toByteArray());
		}
	}
}
