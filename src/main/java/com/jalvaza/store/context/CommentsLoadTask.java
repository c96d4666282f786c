package com.jalvaza.store.context;

import android.os.Message;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.net.ApiClient;

class CommentsLoadTask implements Runnable {

	final AllCommentsActivity activity;

	CommentsLoadTask(AllCommentsActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		Message m = this.activity.handler.obtainMessage();
		String json = ApiClient.fetchComments(AppConfig.selectedResourceId, this.activity.page,
				20);
		if (json == null) {
			m.arg1 = 3;

			this.activity.handler.sendMessage(m);

			return;
		}

		// The page advances only after a successful fetch, so the next call asks for the
		// following page of 20.
		this.activity.page++;

		com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
		try {
			CommentList list = mapper.readValue(json, CommentList.class);

			// A null result sends no message, so the handler is never told.
			if (list != null) {
				this.activity.totalCount = list.getTotal();
				this.activity.handler.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < list.list.size(); i++) {
							activity.comments.add(list.list.get(i));
						}
					}
				});
				m.arg1 = 4;

				this.activity.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.arg1 = 3;

			this.activity.handler.sendMessage(m);
		}
	}

}
