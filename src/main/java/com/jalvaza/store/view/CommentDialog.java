package com.jalvaza.store.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.config.AppConfig;
import com.jalvaza.store.net.ApiClient;

/**
 * Writes a comment on one resource: a text field with send and cancel. The comment is posted off
 * the UI thread; once the server has taken it the dialog closes and the listener reloads its
 * comments.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

	private final OnRefreshListener listener;
	private final int resourceId;
	private EditText input;
	private Button sendButton;
	private final Handler handler;

	public CommentDialog(Context context, OnRefreshListener listener, int resourceId, int theme) {
		super(context, theme);
		this.listener = listener;
		this.resourceId = resourceId;
		this.handler = new PostResultHandler(this);
		setContentView(R.layout.reply_layout);
		input = (EditText) findViewById(R.id.reply_txt);
		sendButton = (Button) findViewById(R.id.btn_okreply);
		sendButton.setOnClickListener(this);
		findViewById(R.id.btn_canclereply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_canclereply) {
			dismiss();
			return;
		}
		final String message = input.getText().toString().trim();
		if (message.length() == 0) {
			Toast.makeText(getContext(), R.string.comment_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		sendButton.setEnabled(false);
		new Thread(new Runnable() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.arg1 = ApiClient.postComment(resourceId, AppConfig.userName, message) != null ? 1 : 0;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** Called on the UI thread with the post's outcome. */
	void onPosted(boolean ok) {
		sendButton.setEnabled(true);
		if (ok) {
			dismiss();
			listener.reloadComments();
		} else {
			Toast.makeText(getContext(), R.string.comment_failed, Toast.LENGTH_SHORT).show();
		}
	}

	private static class PostResultHandler extends Handler {
		private final CommentDialog dialog;

		PostResultHandler(CommentDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			dialog.onPosted(msg.arg1 == 1);
		}
	}
}
