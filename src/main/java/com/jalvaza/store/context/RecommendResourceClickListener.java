/*
 * Opens the detail screen for a tapped row of the recommended resources list.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;

class RecommendResourceClickListener implements AdapterView.OnItemClickListener {
    final DeskTheme theme;

    RecommendResourceClickListener(DeskTheme deskTheme) {
        theme = deskTheme;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position i indexes resourceList2, the list RecommendResourcesLoader fills. The id is
        // shared through the AppConfig field because the intent carries no extras, and the result
        // returns under request code 110.
        AppConfig.selectedResourceId = ((Resource)theme.resourceList2.get(i)).resourceId;
        Intent intent = new Intent(theme, ResourceDetail.class);
        theme.startActivityForResult(intent, 110);
    }
}
