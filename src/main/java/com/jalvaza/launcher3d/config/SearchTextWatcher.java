/*
 * Refreshes the search screen after each edit of the search box, and records each edit's start and
 * count for the clear button.
 */
package com.jalvaza.launcher3d.config;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;

class SearchTextWatcher implements TextWatcher {
 
	 final AllAppsSearchActivity activity ; 

	SearchTextWatcher(AllAppsSearchActivity activity) {
		this.activity = activity ;
	}  

	@Override
	public void afterTextChanged(Editable ea) {
	}
 
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Count is the number of characters just inserted; an insertion of more than 20, such as a
		// long paste, shows a message through the Launcher instead and leaves inputCount,
		// inputStart and the grid unchanged.
		if (count <= 20) {
			activity.inputCount = count;
			activity.inputStart = start;

			// 如果内容改变就重新刷新
			if (start == 0 && count == 0) {

				// 显示所有程序
				activity.updateSearchResults();

			} else {
				activity.updateSearchResults();
			}
		} else {
			
			Launcher.getInstance().showMessage(Launcher.getInstance().getString(R.string.re_input_text));
			
		}
	}
}
