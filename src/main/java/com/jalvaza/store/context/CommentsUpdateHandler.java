/*
 * Updates the all-comments screen on the thread whose looper this handler uses; only messages with
 * arg1 4 are acted on, setting the title to the label plus totalCount in parentheses.
 */
package com.jalvaza.store.context;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.R;
import com.jalvaza.store.adapter.CommentAdapter;

class CommentsUpdateHandler extends Handler {

	final AllCommentsActivity activity;
	CommentsUpdateHandler(AllCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.arg1==4){
			activity.titleView.setText(activity.getString(R.string.all_comments)+"("+activity.totalCount+")");
			// The adapter is created and bound only on the first such message; later ones reuse it
			// and just notify it that activity.comments changed.
			if(activity.commentList.getAdapter()==null){
				activity.commentAdapter = new CommentAdapter(activity,activity.comments);
				activity.commentList.setAdapter(activity.commentAdapter);
			}else{
				activity.commentAdapter.notifyDataSetChanged();
			}
		}
	}
}
