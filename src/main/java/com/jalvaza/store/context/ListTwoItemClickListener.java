/*
 * Opens the detail screen for a tapped item. The position indexes resourceList7 directly, so the
 * grid must show that list in that order. The resourceId goes only into the static
 * AppConfig.selectedResourceId; the intent carries no extras.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.Resource;

class ListTwoItemClickListener implements AdapterView.OnItemClickListener {
    final DeskTheme theme;

    ListTwoItemClickListener(DeskTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppConfig.selectedResourceId = ((Resource) theme.resourceList7.get(position)).resourceId;
        Intent intent = new Intent(theme, ResourceDetail.class);
        theme.startActivityForResult(intent, 110);
    }
}
