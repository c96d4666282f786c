/*
 * Opens the detail screen for a tapped item. The position indexes resourceList6 directly, so the
 * grid must show that list in the same order. Its resourceId goes only into the static
 * AppConfig.selectedResourceId, since the intent carries no extras.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;

class ListOneItemClickListener implements AdapterView.OnItemClickListener {
    final DeskTheme theme;

    ListOneItemClickListener(DeskTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppConfig.selectedResourceId = ((Resource) theme.resourceList6.get(position)).resourceId;
        Intent intent = new Intent(theme, ResourceDetail.class);
        theme.startActivityForResult(intent, 110);
    }
}
