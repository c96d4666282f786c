package com.jalvaza.launcher3d.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one list row, stored as that row's tag.
 */
class AppViewHolder {
	ImageView icon;
	TextView title;
}
