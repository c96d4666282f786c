/*
 * Reads and writes rows of the resource table in the launcherStore database through
 * ResourceDbHelper. queryByPackage maps each row with a matching package name to a Resource, then
 * closes the cursor and the database. insertIfAbsent calls it first and inserts only when that
 * list is empty. Each call opens its own database and keeps it in the shared sld field until
 * closing it.
 */
package com.jalvaza.store.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.store.model.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceDao {
	/**
	 * Reassigned and closed by each method, so it holds a closed database between calls.
	 */
	private SQLiteDatabase sld;

	public List<Resource> queryByPackage(Context context, String packageName) {

		List<Resource> res = new ArrayList<Resource>();
		ResourceDbHelper dh = null;
		dh = new ResourceDbHelper(context, "launcherStore");
		sld = dh.getReadableDatabase();
		// The column order here fixes the indexes read below: 0 id, 1 package, 2 name, 3 version,
		// 4 status.
		Cursor r = sld.query("resource", new String[] { "resourceId",
				"packageName", "resourceName", "version", "status" },
				"packageName = ?", new String[] { packageName }, null, null,
				null);
		r.moveToFirst();

		if (!r.equals(null)) {
			while (!r.isAfterLast()) {
				Resource item = new Resource();
				// Id and status are read as strings and parsed, so a null or non-numeric value
				// throws NumberFormatException.
				item.setResourceId(Integer.parseInt(r.getString(0)));
				item.setResourceName(r.getString(2));
				item.setPackageName(r.getString(1));
				item.setPackageVersion(r.getString(3));
				item.setStatus(Integer.parseInt(r.getString(4)));
				res.add(item);
				r.moveToNext();
			}

		}
		r.close();
		sld.close();
		return res;
	}

	public void insertIfAbsent(Context context, Resource cd) {
		List<Resource> res = queryByPackage(context, cd.packageName);
		// Any existing row with this package name blocks the insert, even when its resourceId
		// differs.
		if (res == null || res.size() == 0) {
			ResourceDbHelper dh = new ResourceDbHelper(context, "launcherStore");
			sld = dh.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("resourceId", cd.resourceId);
			cv.put("packageName", cd.packageName);
			cv.put("resourceName", cd.resourceName);
			cv.put("version", cd.packageVersion);
			cv.put("status",cd.status );
			sld.insert("resource", null, cv);
			sld.close();
		}
	}
}
