package com.jalvaza.launcher3d.model;

/**
 * A custom tile of the home screen (weather, navigation, shopping, ...): its itemType, 10001 to
 * 10005, names the tile, and spanX and spanY give its size in cells.
 */
public class WidgetItemInfo extends AppItemInfo {
}
