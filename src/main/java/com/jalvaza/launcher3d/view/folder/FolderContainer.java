/*
 * 3 × 3 cell grid that holds a folder's icons and is tied back to its Folder for clipping.
 * expandIcons and collapseIcons queue an animation whose listener drives each icon's progress.
 * Scrolling moves the grid sideways by scrollRange × progress and reports the progress to an
 * optional FolderListener. Once layout finishes, the grid clips to the snapshot captured by the
 * folder, and a reset removes that clip.
 */
package com.jalvaza.launcher3d.view.folder;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.launcher3d.view.CellGrid;
import com.jalvaza.launcher3d.view.CheckableCell;

class FolderContainer extends CellGrid {

	private FolderListener listener;
	final Folder folder;
	public FolderContainer(Folder folder, float width, float height) {
		super(3, 3);
		this.folder = folder;
		setName("IconContainer");
		setAnimated(true);
		setClipEnabled(true);
		setDuration(500);
		
		// Starts untouchable; Folder.captureBackground turns touch on while the folder is open,
		// and unlock turns it off again.
		setCaptureTouch(true);
		setNotTouchable();
		setSpacing(20, 20, 20, 20, 0, 0);
	}
	
	void expandIcons() {
		AnimationSet set = new AnimationSet();
		set.setListener(new FolderOpenListener(this));
		addRenderTask(set);		
	}

	void collapseIcons() {
		AnimationSet set = new AnimationSet();
		set.setListener(new FolderCloseListener(this));
		addRenderTask(set);
	}

	@Override
	protected void setProgress(float progress) {
		super.setProgress(progress);
		// Example: scrollRange -300 at progress 0.5 moves the grid by -150.
		setTranslateX(scrollRange * progress);
		invalidate();
		
		if (listener != null) {
			listener.onScrollChanged(progress);
		}
	}

	void setListener(FolderListener listener) {
		this.listener = listener;
	}

	/**
	 * Every child is cast, so only CheckableCell children may be added.
	 */
	void setIconAlpha(float alpha) {
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			CheckableCell icon = (CheckableCell) getChildAt(i);
			icon.setAlpha(alpha);
		}
	}
	
	@Override
	protected void onReset() {
		super.onReset();
		clearClipRect();
	}
	
	@Override
	protected void onLayoutDone() {
		super.onLayoutDone();
		setClipRect(folder.snapshot);
	}
}
