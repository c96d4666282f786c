/*
 * Starts a new keyword search. It hides the hint and content areas, shows the loading view, clears
 * the previous results and covers, resets to page 1, and runs SearchLoadTask on a new thread.
 */
package com.jalvaza.store.context;

import android.view.View;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.config.ShellUtil;

class SearchClickListener implements View.OnClickListener {

	final ResSearch search;

	SearchClickListener(ResSearch search) {
		super();
		this.search = search;
	}

	public void onClick(View v) {

		search.contentLayout.setVisibility(View.GONE);
		search.hintText.setVisibility(View.GONE);

		search.keyword = search.searchInput.getText().toString();
		search.statusText
				.setText(search.getString(R.string.search_progressing) + " \""
						+ search.keyword + "\" "
						+ search.getString(R.string.search_progressing_tail));
		// An empty keyword only shows a toast, and the panels hidden above stay hidden.
		if (search.keyword.equals("")) {
			Toast.makeText(search, search.getString(R.string.no_search_content),
					Toast.LENGTH_SHORT).show();
		} else {
			ShellUtil.hideSoftKeyboard(v);
			search.loadingLayout.setVisibility(View.VISIBLE);
			search.resources.clear();
			if (search.adapter != null) {
				search.adapter.clearCovers();
				search.adapter.notifyDataSetChanged();
			}
			search.pageIndex = 1;
			// searchCount numbers each search, and each loader stamps its reply with the number it
			// read, so replies from an earlier search can be told apart.
			search.searchCount++;
			// The loading flag stops a second load from starting; the answer of the load on its way
			// then starts this search (SearchResultHandler).
			if (!search.loading) {
				search.loading = true;
				Thread task = new Thread(new SearchLoadTask(this));
				task.start();
			}
		}
	}
}
