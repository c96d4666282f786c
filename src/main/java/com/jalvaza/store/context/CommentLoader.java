/*
 * Fetches a resource's comments over the network, parses the JSON with Jackson and refills the
 * detail screen's shared comment list. It reports the outcome to the screen's handler through a
 * message's arg1 value: 4 after a refill, and 3 when the response is null or parsing throws.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.net.ApiClient;

class CommentLoader implements Runnable {

	final ResourceDetailHandler holder;
	
	CommentLoader(ResourceDetailHandler holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		// The message is obtained up front so that both the null-response path and the parse paths
		// can reuse it.
		Message msg = holder.detail.handler.obtainMessage();
		String json = ApiClient.fetchComments(holder.detail.resource.resourceId, 1, 3);
		if (json == null) {
			msg.arg1 = 3;
			holder.detail.handler.sendMessage(msg);
		} else {
			ObjectMapper mapper = new ObjectMapper();
			try {
				CommentList list = mapper.readValue(json, CommentList.class);
				// A null result sends no message at all.
				if (list != null) {
					// Clearing first replaces the old comments rather than appending to them.
					holder.detail.comments.clear();
					for (int i=0; i<list.list.size(); i++) {
						holder.detail.comments.add((Comment) list.list.get(i));
					}
					msg.arg1 = 4;
					holder.detail.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.arg1 = 3;
				holder.detail.handler.sendMessage(msg);
			}
		}

	}

}
