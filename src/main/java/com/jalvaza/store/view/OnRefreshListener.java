package com.jalvaza.store.view;

/**
 * Told by the comment dialog that a comment was posted, so the screen reloads its comments.
 */
public interface OnRefreshListener {

	void reloadComments();
}
