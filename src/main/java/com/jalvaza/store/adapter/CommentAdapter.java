/*
 * Adapts a list of comments for a list view, one comment_item row per comment, with each position
 * as its item id.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.Comment;

import java.util.List;

/**
 * The all-comments list: author, date and text of each comment, in the detail page's row.
 */
public class CommentAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Comment> comments;

	public CommentAdapter(Context context, List<Comment> comments) {
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated without attaching it to the parent, which the list does itself. A recycled row
		// has all three fields set again below, so no text from another comment remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, parent, false);
		}
		// The list is held as passed, not copied; a position past its end throws from get.
		Comment comment = comments.get(position);
		((TextView) convertView.findViewById(R.id.comment_user)).setText(comment.getUserName());
		((TextView) convertView.findViewById(R.id.comment_date)).setText(comment.getCreateTime());
		((TextView) convertView.findViewById(R.id.comment_info)).setText(comment.getMessage());
		return convertView;
	}
}
