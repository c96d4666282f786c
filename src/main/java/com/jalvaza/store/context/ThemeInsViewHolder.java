package com.jalvaza.store.context;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 已安装列表项视图。
 * 
 */
class ThemeInsViewHolder {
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

	/**
	 * 选中标志。
	 */
	View selectedMark;
}
