/*
 * Shows a searchable grid of launchable apps, along with a history of apps opened from it. When
 * the input box is empty, the grid lists history entries from the table_apps tables of two SQLite
 * files, newest first. When text is typed, the grid shows the launcher activities whose labels
 * pass matchesQuery. The TextWatcher and a once-per-second polling Runnable both end in
 * updateSearchResults, which rebuilds the adapter each time. The adapter, the item click listener
 * and the dialog listener read searchResults, database and searchInput directly, so bindViews must
 * run in onCreate before any of them can fire.
 */
package com.jalvaza.launcher3d.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

import java.util.ArrayList;
import java.util.List;

public class AllAppsSearchActivity extends Activity implements
		View.OnClickListener {

	EditText searchInput;
	GridView appGrid;
	TextView statusText; 
	/**
	 * Rebuilt by setupAdapter on every refresh; it reads searchResults live, so it draws whatever
	 * list that field names at the time.
	 */
	AppListAdapter adapter;
	/**
	 * Every activity answering ACTION_MAIN with CATEGORY_LAUNCHER, refreshed by
	 * queryLauncherActivities; searchApps filters this list.
	 */
	List<ResolveInfo> allApps;
	/**
	 * The list the grid shows; after showInstalledApps it is the same object as installedApps, not
	 * a copy.
	 */
	List<ResolveInfo> searchResults = new ArrayList<ResolveInfo>();
	/**
	 * History entries resolved from table_apps; loadInstalledApps appends to it.
	 */
	List<ResolveInfo> installedApps = new ArrayList<ResolveInfo>();
	RelativeLayout emptyView;//没有搜索结果的时候的提示图片
	ImageButton clearButton;
	/**
	 * inputCount and inputStart hold count and start from the latest onTextChanged that inserted
	 * at most 20 characters; onClick uses them to decide between clearing the text and offering to
	 * clear history.
	 */
	int inputCount;
	int inputStart;
	/**
	 * Helper for the appsearch_database file; its writable database is opened in bindViews and
	 * closed in onDestroy.
	 */
	AppSearchDatabase dbHelper  = new AppSearchDatabase(this, "appsearch_database" , null , 1);
	SQLiteDatabase  database  ; 
	SharedPreferences preferences;
	Handler handler = new RefreshHandler(this) ;
	/**
	 * Polling task started in onCreate; it reposts itself every 1000 ms until onDestroy removes
	 * it.
	 */
	Runnable refreshTask = new InstallChangeWatcher(this);
	
	/**
	 * 去除多余的
	 * @param oldList
	 */
	private ArrayList<ResolveInfo> removeDuplicatePackages(
			ArrayList<ResolveInfo> oldList) {

		// Keeps the first entry for each package name and removes later ones in place, so the list
		// returned is the one passed in. Stepping j back after a removal rechecks the element that
		// shifted into slot j; for packages [p, q, p, p] the result is [p, q]. Any exception is
		// swallowed, and the list is returned as modified so far.
		try {
			for (int i = 0; i < oldList.size(); i++) {
				for (int j = i + 1; j < oldList.size(); j++) {
					if (oldList.get(i).activityInfo.packageName
							.equals(oldList.get(j).activityInfo.packageName)) {
						oldList.remove(j);
						// 删除后下一个元素移到当前位置
						j--;
					}
				}
			}
			return oldList;

		} catch (Exception e) {
		}

		return oldList;
	}

	/**
	 * 给GridView设置Adapter
	 */

	private void setupAdapter() {
		adapter = new AppListAdapter(this,this);
		appGrid.setAdapter(adapter);
	}

	/**
	 * 从数据库装载最近使用的程序列表
	 */

	private synchronized void loadInstalledApps() {

		ArrayList<ResolveInfo> tempApps = new ArrayList<ResolveInfo>();

        // Reads table_apps from a second file named database as well as from the activity's own
        // file; rows from this file enter tempApps first.
        SQLiteDatabase  database1 = new AppSearchDatabase(this, "database" , null , 1).getReadableDatabase();	

        if (database1 != null)
        {
        	   try 
               {      
       		     	// 查询表格
       		     	Cursor cursor = database1.query("table_apps", null, null, null, null, null, null);
       		 
       		     	// 获取表头为“name”、“packagename”字段的列的下标索引值，其实数据库最后存储的表格是二维数组
       		     	while (cursor.moveToNext()) {          		          
       		     	   String name = cursor.getString(cursor.getColumnIndex("name")); 
	            		     String packageName = cursor.getString(cursor.getColumnIndex("packagename")); 
	            		     ComponentName componentName = new ComponentName(packageName,name);
	            		     Intent intent = new Intent();   
	            		     intent.setComponent(componentName);
	            		     // A row whose component no longer resolves yields null and is
	            		     // dropped, so history never lists a removed app.
	            		     ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
	            		     // 已卸载的程序无法解析
	            		     if (resolveInfo != null)
	            		    	 tempApps.add(resolveInfo);
            		   	      }
       		     	cursor.close();
               } 
               catch (Exception e) 
               {
         	       Log.v("database",e.toString());
               }         
               database1.close();
         }
   		
		if(getSharedPreferences("firstrun_preferences", Context.MODE_PRIVATE).getBoolean("zuijin_apps", true)){
           	getSharedPreferences("firstrun_preferences", Context.MODE_PRIVATE).edit().putBoolean("zuijin_apps", false);
        }
		 
        // Second pass over table_apps in appsearch_database, the table AppItemClickListener
        // appends to; this needs the database opened in bindViews.
        Cursor cursor = database.query("table_apps", null, null, null, null, null, null);
        String name = "";
        String packageName = "";
        ComponentName componentName = null;
        Intent intent = null;
   		
   		// 获取表头为“name”、“packagename”字段的列的下标索引值，其实数据库最后存储的表格是二维数组
   			while (cursor.moveToNext()) {
   					
   				  name = cursor.getString(cursor.getColumnIndex("name")); 
   				  packageName = cursor.getString(cursor.getColumnIndex("packagename")); 
   				  componentName = new ComponentName(packageName,name);
   				  intent = new Intent();   
   				  intent.setComponent(componentName);
   				  ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
   				  // 已卸载的程序无法解析
   				  if (resolveInfo != null)
   					  tempApps.add(resolveInfo);
   		  }
   		cursor.close();

		// Duplicates by package keep their earliest row, then the loop reverses the order so later
		// rows lead: rows A, B, C become C, B, A. installedApps is appended to here, not cleared.
		ArrayList<ResolveInfo> oldApps = removeDuplicatePackages(tempApps);
		for (int i = oldApps.size() - 1; i >= 0; i--) {
			installedApps.add(oldApps.get(i));
		}

	}

	/**
	 * 得到页面控件的实例化对象
	 */

	private void bindViews() {
		statusText = (TextView) findViewById(R.id.result_box_title);
		emptyView = (RelativeLayout) findViewById(R.id.no_results);
		searchInput = (EditText) findViewById(R.id.input_box_field);
		appGrid = (GridView) findViewById(R.id.app_grid);
		clearButton = (ImageButton) findViewById(R.id.input_box_clear_button);
		clearButton.setOnClickListener(this);
		database = dbHelper.getWritableDatabase();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// Search Mode
	// ///////////////////////////////////////////////////////////////////////

	/**
	 * 点击清空按钮执行的操作
	 */

	public void showInstalledApps() {

		// 清空列表
		searchResults.clear();
		loadInstalledApps();

		// From here searchResults and installedApps are one list, so the clear at the start of the
		// next showInstalledApps or searchApps empties installedApps too.
		searchResults = installedApps;

		emptyView.setVisibility(View.INVISIBLE);
		statusText.setText(R.string.popup_results_all_apps);
		setupAdapter();
	}
	
	/**
	 * 执行搜索的操作
	 * 
	 * @param queryString
	 */

	  public void searchApps(final String queryString) {
		// 清空列表
		searchResults.clear();
		// 重置文本信息
		statusText.setText(R.string.popup_results_search);
		emptyView.setVisibility(View.INVISIBLE);  

		// Each app's label is loaded from PackageManager on every call, and matches keep the order
		// of allApps.
		for (int i = 0; i < allApps.size(); i++) {

			CharSequence tempString = allApps.get(i).activityInfo.loadLabel(
					getPackageManager());
			String temp = tempString.toString()   ;
			 
			if(matchesQuery(temp,queryString))
				searchResults.add(allApps.get(i));  
		}
		// An empty result shows the no-results view; the grid is still rebound so that it empties.
		if (searchResults.size() == 0)  {
			emptyView.setVisibility(View.VISIBLE);
		}  
		setupAdapter(); 
	}   

	/**
	 * Returns true when a plain substring test passes in one of five ways. The label may hold the
	 * query lowercased, uppercased or as typed, or the lowercased or uppercased label may hold the
	 * query as typed. For the label Camera and the query CAM, only the uppercased label matches.
	 * Otherwise each label character is converted with PinyinConverter.toPinyin and its first
	 * letter is collected. A match against one character's converted text also returns true, as
	 * does the query appearing inside the string of first letters.
	 */
	public boolean matchesQuery(String searchString,String searchhanzi){
		
		boolean isContainPinyin = false ;
		boolean isContainPinyin2 = false ;
		boolean isContainPinyin3 = false ;
		boolean isContainPinyin4 = false ;
		
		boolean isContainHanzi = false ;
		
		StringBuffer firststring = new StringBuffer();
		StringBuffer secondstring = new StringBuffer();

		PinyinConverter  temp = PinyinConverter.getInstance(); 
		
		String temp2 = null ;
		
		//是否搜索里面包含字符串小写序列  
		isContainPinyin = searchString.contains(searchhanzi.toLowerCase()) ;
		
		//是否搜索里面包含字符串大写序列
		isContainPinyin2 = searchString.contains(searchhanzi.toUpperCase()) ;  
		
		//把程序名转换为小写后 包含就是true
		isContainPinyin3 = searchString.toLowerCase().contains(searchhanzi) ;   
		
		//把程序名转换为大写后 包含就是true
		isContainPinyin4 = searchString.toUpperCase().contains(searchhanzi) ;   
		
		//是否包含汉字
		isContainHanzi = searchString.contains(searchhanzi) ;   

		//如果以上中任何一个为真就返回真
		if(isContainPinyin||isContainPinyin2||isContainPinyin3||isContainPinyin4||isContainHanzi)
			return true ;
		
		//拼音的首字母
		String temp3 = null ;
		
		//逐字转换为拼音 求首字母序列 是否含有要搜索字串
		
		for(int i = 0 ; i<searchString.length() ; i++)
		{
			// One character at a time: if two characters convert to ab and cd, firststring becomes
			// ac and the query ac matches after the loop.
			temp2 = temp.toPinyin(searchString.substring(i, i+1)); 
			firststring.append(temp2.substring(0,1)) ;
			temp3 = temp2.substring(0,1) ;
			if( temp3.equals(searchhanzi.subSequence(0,1)) )
			{}
			
			secondstring.append(temp2.substring(1)) ; 
			
			// Matches when the query contains this character's first letter and the converted text
			// contains the whole query; the next test repeats this on the uppercased text for
			// uppercase queries.
			if(searchhanzi.contains(temp2.substring(0,1))&&temp2.contains(searchhanzi) )  
			return true ;
			
			if(searchhanzi.contains(temp2.toUpperCase().substring(0,1))&&temp2.toUpperCase().contains(searchhanzi) )  
			return true ; 
		}  
        
		//要搜索的字串在不在首字母序列中
		if(firststring.toString().contains(searchhanzi))return true ;
 
		return false ;
	}
	
	
	/**
	 * 发送刷新列表的消息
	 */

	public void scheduleRefresh() {
		// Sends a message with code 159; onDestroy removes any still-pending messages with that
		// same code.
		Message msg = handler.obtainMessage(159);
		handler.sendMessage(msg);
	}

	/**
	 * 刷新列表
	 */
	public void updateSearchResults() {
		// Requeries launcher activities first so searchApps sees installs and removals; empty text
		// shows history, and any other text is searched.
		queryLauncherActivities();
		appGrid.setVisibility(View.VISIBLE);
		if (searchInput.getText().toString().equals(""))
			showInstalledApps();
		else
			searchApps(searchInput.getText().toString());
	}

	/**
	 * 查询所有可启动的Activity
	 */
	public void queryLauncherActivities() {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		allApps = this.getPackageManager().queryIntentActivities(mainIntent, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_box_clear_button:
			// A non-zero count or start from the last text change means the box held text, so the
			// click clears it and the TextWatcher refreshes the grid; otherwise the click offers
			// to clear history.
			if ((inputCount > 0) || (inputStart > 0)) {
				searchInput.setText("");
			} else {
				AlertDialog.Builder build = new AlertDialog.Builder(this);
				boolean need2Install = false;
				// Confirmation with ClearHistoryListener is offered only while installedApps has
				// entries; the other dialog's button does nothing beyond closing it.
				if (installedApps.size() != 0) {
					need2Install = true;
				}
				if (need2Install) {
					build.setMessage(R.string.clear_search_history_confirm_message)
							.setPositiveButton(R.string.clearMenuItemString,
									new ClearHistoryListener(this)).setNegativeButton(
									R.string.cancelMenuItemString, null);
					build.show();
				} else {
					build.setMessage(R.string.clear_search_history_no_apps_message)
							.setPositiveButton(R.string.clearMenuItemString, null)
							.show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allapps_search);
		// Reads firstrun_preferences through the Launcher instance's context; InstallChangeWatcher
		// polls this object for the install_or_uninstall flag.
		preferences = Launcher.getInstance().getSharedPreferences(
				"firstrun_preferences", Context.MODE_PRIVATE);
		// Must come before the refresh calls below, which use the views and the writable database
		// it sets up.
		bindViews();
		// 刷新列表，并开始定时检查安装变化
		scheduleRefresh();
		// The first poll runs on a later turn of the main thread; each run then reposts itself.
		handler.post(refreshTask);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		appGrid.setOnItemClickListener(new AppItemClickListener(this)); 
	}
 
	@Override
	protected void onDestroy() {
		// Stops the polling loop and drops pending refresh messages before the database closes, so
		// no queued work reaches a closed database.
		handler.removeCallbacks(refreshTask);
		handler.removeMessages(159);
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Hides the soft keyboard whenever the screen leaves the foreground.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

	}

}
