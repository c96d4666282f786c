package com.jalvaza.launcher3d.drag;

/**
 * Follows a paged view's pages (a page indicator).
 */
public interface PageScrollListener {

	void setPageCount(int pageCount);

	void setSelectedPage(float page);

	/** The scroll position, in pages. */
	void onScrollPosition(float position);
}
