/*
 * Shows a paged list of comments in a full-screen activity with no title bar. onCreate binds the
 * title, write button, list and progress views from the all_comments layout, starts a loading task
 * on a new thread and attaches a scroll listener. The public comments list, the page counter and
 * the loading flag are shared with the handler, click, scroll and loading helpers, each of which
 * receives this activity. reloadComments empties the list and starts loading again from page 1.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.launcher3d.R;
import com.jalvaza.store.adapter.CommentAdapter;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.view.CommentDialog;
import com.jalvaza.store.view.OnRefreshListener;

import java.util.ArrayList;

/**
 * 查看全部评论
 * 
 */
public class AllCommentsActivity extends Activity implements OnRefreshListener{

	TextView titleView;

	ListView commentList;

	private Button writeButton;

	int totalCount;
	CommentAdapter commentAdapter;

	/**
	 * Page counter starts at 1 and reloadComments sets it back to 1 before a fresh load.
	 */
	int page = 1;
	boolean loading = false;
	CommentDialog progressView;
	public ArrayList<Comment> comments = new ArrayList<Comment>();
	Handler handler = new CommentsUpdateHandler(this);
	private LinearLayout progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call has
		// to stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_comments);

		titleView = (TextView) findViewById(R.id.detail_name);
		writeButton = (Button) findViewById(R.id.detail_write_comments);
		commentList = (ListView) findViewById(R.id.pullScrollView);
		progressLayout = (LinearLayout) findViewById(R.id.detail_progress);
		writeButton.setOnClickListener(new CommentsButtonClickListener(this));

		new Thread(new CommentLoadTask(this)).start();

		commentList.setOnScrollListener(new ScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		// Emptying the shared list on destroy drops the loaded comments with the activity.
		comments.clear();
		super.onDestroy();
	}

	@Override
	public void reloadComments() {
		// The list is cleared and the page reset before the thread starts, so the new load begins
		// from an empty first page.
		comments.clear();
		page = 1;
		new Thread(new CommentsLoadTask(this)).start();
	}
	
}
