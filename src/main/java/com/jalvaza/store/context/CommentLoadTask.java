/*
 * Fetches one page of comments for AppConfig.selectedResourceId on a background thread and reports
 * back to the activity's handler. Parsed comments are appended to the activity's list through a
 * runnable posted to that handler. The total is stored and the page counter advanced before a
 * status message is sent.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.net.ApiClient;

/**
 * 加载主题评论列表的任务类
 */
class CommentLoadTask implements Runnable {
	final AllCommentsActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity2
	 */
	CommentLoadTask(AllCommentsActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		String result = ApiClient.fetchComments(AppConfig.selectedResourceId, activity.page, 20);
		if (result == null) {
			message.arg1 = 3;
			activity.handler.sendMessage(message);
			return;
		}
		ObjectMapper mapper = new ObjectMapper();
		try {
			CommentList listWrapper = mapper.readValue(result, CommentList.class);
			// A null parse result sends no message; arg1 3 marks a null response or a parse failure,
			// 4 appended comments.
			if (listWrapper != null) {
				activity.totalCount = listWrapper.getTotal();
				// The append runs on the handler's thread, so the comment list is changed only
				// there; it is posted before the message below, so it runs first on the same
				// queue.
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < listWrapper.list.size(); i++) {
							activity.comments.add(listWrapper.list.get(i));
						}
					}
				});
				// The page advances only after a successful parse, so a failed page is requested
				// again on the next run.
				activity.page++;
				message.arg1 = 4;
				activity.handler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
			message.arg1 = 3;
			activity.handler.sendMessage(message);
		}

	}

}
