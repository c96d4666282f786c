/*
 * Sends the package names of selected installed apps to a classification server, sorts the
 * activity's apps into four lists from the reply, and stores those lists in four database tables.
 * It reads and writes the activity's fields directly. appItems supplies the packages that are
 * sent. appPackageNames and appInfos are parallel lists matched by index, and the results land in
 * otherApps, toolApps, gameApps and mediaApps. UI work is handed back through activity.mainHandler
 * and activity.resultHandler rather than done here.
 */
package com.jalvaza.launcher3d.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Handler;
import android.util.Log;

import com.jalvaza.launcher3d.ServerConfig;
import com.jalvaza.launcher3d.net.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class AppClassifySyncTask implements Runnable {

	private final ProgressDialog progressDialog;
	final AllAppsSearchClassifyActivity activity;
	Handler handler;

	AppClassifySyncTask(AllAppsSearchClassifyActivity activity,
			ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		handler = new ClassifyResultHandler(this);
	}

	public void run() {
		List<String> appthird = new ArrayList<String>();
		ContentValues sp = new ContentValues();

		// With no package names the request is skipped and resultHandler gets message 1; otherwise
		// a failed request leads to message 0.
		if (activity.appPackageNames.size() != 0) {
			// 取得AppIds
			appthird.clear();

			for (int i = 0; i < activity.appItems.size(); i++) {
				// Only items with bit 0 of flags set are sent, and their package names are trimmed
				// first.
				if ((activity.appItems.get(i).flags & 1) != 0) {
					appthird.add(activity.appItems.get(i).componentName.getPackageName().toString()
							.trim());
				}
			}
			try {

				// The request body has the shape {"name":"autoclass","data":[{"p":pkg},...]}, with
				// one object per collected package.
				JSONObject jsonObject = new JSONObject();

				JSONArray data = new JSONArray();
				for (int i = 0; i < appthird.size(); i++) {
					String app = appthird.get(i);
					JSONObject j = new JSONObject();
					j.put("p", app);
					data.put(j);
				}

				jsonObject.put("name", "autoclass");
				jsonObject.put("mechine", null);
				jsonObject.put("data", data);
				StringEntity entity = new StringEntity(jsonObject.toString(),
						HTTP.UTF_8);
				String url = ServerConfig.getUrl("autoclass");
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(entity);

				HttpResponse httpResponse = HttpHelper.execute(httpPost);
				String string = EntityUtils.toString(httpResponse.getEntity());
				System.out.println("sp--->" + string);
				// On a non-null body the method returns after posting refreshRunnable, so the
				// dismiss and message 0 below run only when the body is null or some step throws.
				if (string != null) {
					List<String> games = new ArrayList<String>();
					List<String> tool = new ArrayList<String>();
					List<String> movie = new ArrayList<String>();
					List<String> novel = new ArrayList<String>();
					games.clear();
					tool.clear();
					movie.clear();
					novel.clear();
					// The same reply is parsed once for each category code from 1 to 4. The
					// results fill the lists as follows: code 1 goes to toolApps, 2 to gameApps, 3
					// to mediaApps and 4 to otherApps.
					List<String> game = activity.parseCategory(string, 1);
					List<String> toll = activity.parseCategory(string, 2);
					List<String> movi = activity.parseCategory(string, 3);
					List<String> nove = activity.parseCategory(string, 4);
					activity.otherApps.clear();
					// Each returned package is looked up in appPackageNames, and the appInfos
					// entry at the same index is added. For example, nove ["a"] with
					// appPackageNames ["b","a"] adds appInfos.get(1). A name listed twice adds
					// twice, and an unknown name adds nothing.
					for (int i = 0; i < nove.size(); i++) {
						for (int j = 0; j < activity.appPackageNames.size(); j++) {
							if (nove.get(i).equals(activity.appPackageNames.get(j))) {
								activity.otherApps.add(activity.appInfos.get(j));
							}
						}
					}
					activity.toolApps.clear();
					for (int i = 0; i < game.size(); i++) {
						for (int j = 0; j < activity.appPackageNames.size(); j++) {
							if (game.get(i).equals(activity.appPackageNames.get(j))) {
								activity.toolApps.add(activity.appInfos.get(j));
							}
						}
					}
					System.out.println("sp--->5");
					activity.toolApps = activity.normalizeAppList(activity.toolApps);
					activity.gameApps.clear();
					for (int i = 0; i < toll.size(); i++) {
						for (int j = 0; j < activity.appPackageNames.size(); j++) {
							if (toll.get(i).equals(activity.appPackageNames.get(j))) {
								activity.gameApps.add(activity.appInfos.get(j));
							}
						}
					}
					activity.gameApps = activity.normalizeAppList(activity.gameApps);
					activity.mediaApps.clear();
					for (int i = 0; i < movi.size(); i++) {
						for (int j = 0; j < activity.appPackageNames.size(); j++) {
							if (movi.get(i).equals(activity.appPackageNames.get(j))) {
								activity.mediaApps.add(activity.appInfos.get(j));
								System.out.println("appname-->"
										+ activity.appInfos.get(j).activityInfo
												.loadLabel(activity.getPackageManager()));
							}
						}
					}
					activity.mediaApps = activity.normalizeAppList(activity.mediaApps);
					// Both preference flags are cleared once classification succeeds, before the
					// refresh is posted.
					activity.preferences.edit().putBoolean("all_apps_intellgent_classify",false).commit();
					activity.preferences.edit().putBoolean("search_allapps_classify_first",false).commit();
					activity.mainHandler.post(activity.refreshRunnable);

					// If any thread holds the database lock, the tables keep their old rows, while
					// the in-memory lists and preferences are already updated.
					if (!activity.database.isDbLockedByOtherThreads()&& !activity.database.isDbLockedByCurrentThread()) {
						// Each table is emptied and then refilled with one row per app, holding
						// the activity class name and the package name.
						activity.database.delete("table_qita_apps",
								null, null);
						sp.clear();
						// One ContentValues is reused; every row overwrites both keys before its
						// insert.
						for (int i = 0; i < activity.otherApps.size(); i++) {
							sp.put("name",
									activity.otherApps.get(i).activityInfo.name);
							sp.put("packagename",
									activity.otherApps.get(i).activityInfo.packageName);
							activity.database.insert("table_qita_apps",
									null, sp);
						}
						activity.database.
								delete("table_gongju_apps",
										null, null);
						sp.clear();
						for (int i = 0; i < activity.toolApps.size();i++) {
							sp.put("name",
									activity.toolApps.get(i).activityInfo.name);
							sp.put("packagename",
									activity.toolApps.get(i).activityInfo.packageName);
							activity.database.insert(
											"table_gongju_apps", null, sp);
						}
						activity.database.
								delete("table_yingyin_apps",
										null, null);
						sp.clear();
						for (int i = 0; i < activity.mediaApps.size(); i++) {
							sp.put("name",
									activity.mediaApps.get(i).activityInfo.name);
							sp.put("packagename",
									activity.mediaApps.get(i).activityInfo.packageName);
							activity.database.insert(
											"table_yingyin_apps", null, sp);
						}
						activity.database.delete("table_youxi_apps",
								null, null);
						sp.clear();
						activity.gameApps = activity.normalizeAppList(activity.gameApps);
						for (int i = 0; i < activity.gameApps.size(); i++) {
							sp.put("name",
									activity.gameApps.get(i).activityInfo.name);
							sp.put("packagename",
									activity.gameApps.get(i).activityInfo.packageName);
							activity.database.insert(
											"table_youxi_apps", null, sp);
						}
					}
					return;
				}
			} catch (Exception e) {
				// Any failure, network or JSON, is only logged and then falls through to message
				// 0.
				Log.d("mxt", "" + e);
			}
			progressDialog.dismiss();
			activity.resultHandler.sendEmptyMessage(0);

		} else {
			progressDialog.dismiss();
			activity.resultHandler.sendEmptyMessage(1);

		}
	}
}
