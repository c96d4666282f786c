/*
 * Positive button of the clear-history dialog: it deletes every row of table_apps, then empties
 * the search box, and that text change reloads the grid.
 */
package com.jalvaza.launcher3d.config;

import android.content.DialogInterface;

 class ClearHistoryListener implements android.content.DialogInterface.OnClickListener {

	final private AllAppsSearchActivity activity ;
	
	ClearHistoryListener(AllAppsSearchActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.database.delete("table_apps", null, null) ; 
		activity.searchInput.setText("");
	}

}
