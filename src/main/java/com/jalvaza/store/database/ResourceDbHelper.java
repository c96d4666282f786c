/*
 * Opens the SQLite database the caller names, at schema version 2 by default, and creates its
 * resource table on first open.
 */
package com.jalvaza.store.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 成功下载包资源表
 * */
public class ResourceDbHelper extends SQLiteOpenHelper {

	/**
	 * ResourceDao uses this form, so its databases are always opened at version 2.
	 */
	public ResourceDbHelper(Context context, String name) {
		this(context, name, 2);
	}

	public ResourceDbHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public ResourceDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context, name, cursorFactory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// resourceId is the primary key, so a second row with the same id is rejected; status is
		// stored as text and parsed back by ResourceDao.
		String sql="create table resource(resourceId Integer(10) PRIMARY KEY, packageName varchar(30), resourceName varchar(100), version varchar(50),status varchar(2));";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
