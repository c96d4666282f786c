/*
 * Background loader for the first comments on the detail screen. It fetches page 1 with up to 3
 * entries for the current resource and parses the JSON with Jackson into a CommentList. It appends
 * the entries to the owner's comment list and signals the owner's handler.
 */
package com.jalvaza.store.context;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.net.ApiClient;

class LoadCommentsTask implements Runnable {

	final ResourceDetail owner;

	LoadCommentsTask(final ResourceDetail owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final Message message = this.owner.handler.obtainMessage();

		final String list = ApiClient.fetchComments(this.owner.resource.resourceId, 1, 3);
		// arg1 3 marks failure (no response, a null parse result or an exception); arg1 4 makes
		// the handler rebuild the comment rows.
		if (list == null) {
			message.arg1 = 3;
			this.owner.handler.sendMessage(message);
		}
		else {
			final ObjectMapper mapper = new ObjectMapper();
			try {
				final CommentList reponse = mapper.readValue(list, CommentList.class);
				if (reponse != null) {
					for (int i = 0; i < reponse.list.size(); i++) {
						// Entries are appended on this worker thread before the message is sent,
						// so they are in place when the handler reads the list.
						this.owner.comments.add((Comment) reponse.list.get(i));
					}
					message.arg1 = 4;
					this.owner.handler.sendMessage(message);
				}
				else {
					message.arg1 = 3;
					this.owner.handler.sendMessage(message);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				message.arg1 = 3;
				this.owner.handler.sendMessage(message);
			}
		}

	}

}
