/*
 * Supplies a list of app entries on request.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.launcher3d.model.AppEntry;

import java.util.ArrayList;

public interface ItemProvider {
    ArrayList<AppEntry> getItems();
}
