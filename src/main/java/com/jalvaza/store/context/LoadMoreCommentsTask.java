/*
 * Fetches the next page of 20 comments for the selected resource as the list scrolls. It works on
 * state kept on the scroll listener's activity: the page counter, the loading flag, the total
 * count and the comment list. Results reach the activity's handler as arg1 4 on success or 3 on
 * failure.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.net.ApiClient;

/**
 * 加载更多评论的处理类
 * 
 * 
 */
class LoadMoreCommentsTask implements Runnable {
	final ScrollListener owner;

	LoadMoreCommentsTask(final ScrollListener scrollListener) {
		this.owner = scrollListener;
	}

	@Override
	public void run() {
		final Message message = this.owner.activity.handler.obtainMessage();

		final String list = ApiClient.fetchComments(AppConfig.selectedResourceId,
				this.owner.activity.page, 20);
		// With no response the page counter stays put, so the same page is asked for again;
		// loading is cleared to allow that retry.
		if (list == null) {
			this.owner.activity.loading = false;
			message.arg1 = 3;
			this.owner.activity.handler.sendMessage(message);
		}
		else {
			// The page advances as soon as any response arrives, before parsing, so a page whose
			// JSON fails to parse is not requested again.
			this.owner.activity.page++;
			final ObjectMapper mapper = new ObjectMapper();
			try {
				final CommentList response = mapper.readValue(list, CommentList.class);
				if (response != null) {
					this.owner.activity.totalCount = response.getTotal();
					// Comments are added through the handler's queue, so the list changes on the
					// handler's thread; the arg1 4 message is queued after this runnable and
					// therefore sees the new entries.
					this.owner.activity.handler.post(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < response.list.size(); i++) {
								owner.activity.comments.add(response.list.get(i));
							}
						}
					});
					// loading is cleared on every path that sends a message, so the scroll
					// listener can request the following page.
					this.owner.activity.loading = false;
					message.arg1 = 4;
					this.owner.activity.handler.sendMessage(message);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				this.owner.activity.loading = false;
				message.arg1 = 3;
				this.owner.activity.handler.sendMessage(message);
			}
		}
	} // end run
}
