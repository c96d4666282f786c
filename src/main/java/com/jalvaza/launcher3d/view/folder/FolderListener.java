package com.jalvaza.launcher3d.view.folder;

/**
 * Follows one folder while it is open: told when it is bound and unbound, and of the scroll of
 * its icon grid, in pages.
 */
public interface FolderListener {

	void onAttached();

	void onDetached();

	void onScrollChanged(float offset);
}
