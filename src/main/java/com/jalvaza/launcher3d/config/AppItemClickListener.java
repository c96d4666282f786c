/*
 * Handles a tap in the search grid: it records the chosen activity in table_apps if it is not
 * there yet, then launches it in a new task and closes the search screen.
 */
package com.jalvaza.launcher3d.config;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

 class AppItemClickListener implements AdapterView.OnItemClickListener{

	final private AllAppsSearchActivity activity ;
	
	AppItemClickListener(AllAppsSearchActivity activity){
		this.activity = activity;
	}
 
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	       ResolveInfo info = activity.searchResults.get(position);
	       boolean havetable = false; 
		   ContentValues cv = null ;
		   // Full scan of table_apps; a row counts as present when its name equals the activity
		   // class name, whatever its package.
		   Cursor cursor =  activity.database.query("table_apps", null, null, null, null, null, null);
		  
			// 查找表中是否已记录该程序
			while (cursor.moveToNext()) {
					
				String name = cursor.getString(cursor.getColumnIndex("name")); 

				if(name.equals(info.activityInfo.name))
				{
					havetable = true ;
				}
			}		
			cursor.close();
				cv = new ContentValues();

			if (havetable == false)
			{
				 cv.put("name", info.activityInfo.name);
				 cv.put("packagename", info.activityInfo.packageName);
				 // Appended rows are the newest, so loadInstalledApps, which reverses row order,
				 // lists this app first next time.
				 activity.database.insert("table_apps", null, cv);
			}
			 
			try 
			{   
			    String packagename = info.activityInfo.packageName;
			    String name = info.activityInfo.name;
				ComponentName componentName = new ComponentName(packagename,name);
			    Intent intent = new Intent();   
			    intent.setComponent(componentName);
			    // NEW_TASK lets the app start as its own task; a failure to start is swallowed,
			    // finish is then skipped, and the search screen stays open.
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    activity.startActivity(intent);
			    activity.finish() ;
			}    
		       catch (Exception e) 
		       {
			  
		       }
	  }
}
