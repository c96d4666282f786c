/*
 * Marker interface that gives the contract classes the BaseColumns _ID and _COUNT column names.
 */
package com.jalvaza.launcher3d;

import android.provider.BaseColumns;

public interface SettingsContract extends BaseColumns {
}
