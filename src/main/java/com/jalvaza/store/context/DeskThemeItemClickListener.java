/*
 * Opens the detail screen for a tapped row, taking the row's resource id from the activity's
 * resourceList8 and passing it on through a static config field.
 */
package com.jalvaza.store.context;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.config.AppConfig;

/**
 * Responsible for handling selected-click event.
 */
class DeskThemeItemClickListener implements AdapterView.OnItemClickListener {

    final DeskTheme theme;
    
    DeskThemeItemClickListener(DeskTheme ac) {
        this.theme = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent carries no extras, so the id reaches the detail screen only through this
        // static field.
        AppConfig.selectedResourceId = theme.resourceList8.get(position).resourceId;
        Intent intent = new Intent(theme, ResourceDetail.class);
        theme.startActivityForResult(intent, 110);
    }
}
