package com.jalvaza.store.context;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主题项视图。
 * 
 */
class ThemeNotinsViewHolder {
	/**
	 * 缩略图。
	 */
	ImageView icon;

	/**
	 * 主题名称。
	 */
	TextView title;

	/**
	 * 应用主题Button.
	 */
	Button applyButton;

	/**
	 * 删除主题Button.
	 */
	Button deleteButton;
}
