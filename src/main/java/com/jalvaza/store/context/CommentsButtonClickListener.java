/*
 * Opens a comment dialog for the selected resource when the button it listens to is clicked.
 */
package com.jalvaza.store.context;

import android.view.View;

import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.view.CommentDialog;

class CommentsButtonClickListener implements View.OnClickListener {
    final AllCommentsActivity activity;

    CommentsButtonClickListener(AllCommentsActivity commentsActivity) {
        activity = commentsActivity;
    }

    public void onClick(View view) {
        // The dialog is built with AppConfig.selectedResourceId as it stands at click time and is
        // kept in the activity's progressView field.
        activity.progressView = new CommentDialog(activity, activity, AppConfig.selectedResourceId, 0x7f0d0008);
        activity.progressView.show();
    }
}
