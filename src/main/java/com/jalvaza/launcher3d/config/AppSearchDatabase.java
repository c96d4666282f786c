/*
 * SQLiteOpenHelper that creates six tables, each with name and packagename columns, when a
 * database file is first opened. table_apps is the history table the search screen reads and
 * writes, storing each activity's class name and package.
 */
package com.jalvaza.launcher3d.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppSearchDatabase extends SQLiteOpenHelper {

	public AppSearchDatabase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	// /创建
	@Override
	public void onCreate(SQLiteDatabase db) { 

		   // 使用SQL语句创建表格  
		   db.execSQL("CREATE TABLE IF NOT EXISTS table_gongju_apps (name varchar(30),packagename varchar(30))" ); 
		   db.execSQL("CREATE TABLE IF NOT EXISTS table_system_apps (name varchar(30),packagename varchar(30))" ); 
		   db.execSQL("CREATE TABLE IF NOT EXISTS table_youxi_apps (name varchar(30),packagename varchar(30))" );  
		   db.execSQL("CREATE TABLE IF NOT EXISTS table_qita_apps (name varchar(30),packagename varchar(30))" );  
		   db.execSQL("CREATE TABLE IF NOT EXISTS table_yingyin_apps (name varchar(30),packagename varchar(30))" );  
		   // History table; name holds the activity class name that AppItemClickListener matches
		   // against.
		   db.execSQL("CREATE TABLE IF NOT EXISTS table_apps (name varchar(20),packagename varchar(30))" ); 


}  
  

	/**
	 * Empty, so raising the version number keeps the existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
}
