package com.jalvaza.launcher3d.view.preview;

/**
 * Receives the workspace's page preview: how many pages there are and which one is shown.
 */
public interface PreviewCallback {
	void onPreview(int currentPage, int pageCount);
}
