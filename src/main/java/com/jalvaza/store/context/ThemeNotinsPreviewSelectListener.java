/*
 * Mirrors gallery selection onto the previewer's pager: selecting an item moves the pager to the
 * same position, so both widgets must hold images in the same order.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.AdapterView;

/**
 * 切换大图选择监听器。
 * 
 */
class ThemeNotinsPreviewSelectListener implements AdapterView.OnItemSelectedListener {

	final ThemeNotinsPreviewer previewer;

	/**
	 * 构造大图选择监听器。
	 * 
	 * @param pw
	 *            图像切换器。
	 */
	ThemeNotinsPreviewSelectListener(ThemeNotinsPreviewer pw) {
		previewer = pw;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		previewer.pager.setCurrentItem(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {

	}
}
