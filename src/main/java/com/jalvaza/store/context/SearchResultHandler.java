package com.jalvaza.store.context;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.adapter.AppListAdapter;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

import java.util.List;

/**
 * Applies search outcomes on the looper of the thread that created it: 1 data (the page's items in
 * obj), 2 no results, 3 no response.
 */
class SearchResultHandler extends Handler {

	final ResSearch search;

	SearchResultHandler(ResSearch search) {
		super();
		this.search = search;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg2 != search.searchCount) {
			// A page of an earlier search: the search submitted since starts now, from its first page.
			search.pageIndex = 1;
			new Thread(new SearchLoadTask(new SearchClickListener(search))).start();
			return;
		}
		switch (msg.arg1) {
		case 1:
			// The page joins the list here, on the main thread, right before the list is told.
			search.resources.addAll((List<Resource>) msg.obj);
			// The first page creates the adapter over the shared resources list. Later pages only
			// notify, because the adapter holds that same list.
			if (search.resultList.getAdapter() == null) {
				search.adapter = new AppListAdapter(search, search.resources,
						1);
				search.adapter.setListView(search.resultList);
				DownloadManager imgLoader = DownloadManager.getInstance();
				search.adapter.setImageLoader(imgLoader);

				search.resultList.setAdapter(search.adapter);
				search.loadingLayout.setVisibility(View.GONE);
				// If every fetched item was filtered out, for example all paid, the no-result text
				// and empty view are shown.
				if (search.resources.size() == 0) {
					search.statusText.setText(search.getString(R.string.search_no_result)
							+ " \""
							+ search.keyword
							+ "\" "
							+ search.getString(R.string.search_progressing_tail));
					search.resultList.setEmptyView(search.contentLayout);
				}
			} else {
				search.adapter.notifyDataSetChanged();
			}
			search.loading = false;
			search.loadingLayout.setVisibility(View.GONE);

			break;
		case 2:
			search.statusText.setText(search.getString(R.string.search_no_result)
					+ " \""
					+ search.keyword
					+ "\" "
					+ search.getString(R.string.search_progressing_tail));
			search.resultList.setEmptyView(search.contentLayout);
			search.loadingLayout.setVisibility(View.GONE);
			break;
		case 3:
			search.loadingLayout.setVisibility(View.GONE);
			search.hintText.setVisibility(View.VISIBLE);
			break;
		}

		// Every outcome clears loading, including arg1 0 after a parse failure, so scrolling can
		// fetch again.
		search.loading = false;
	}
}
