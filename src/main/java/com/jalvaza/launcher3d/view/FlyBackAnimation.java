/*
 * Closes an open folder by reversing the zoom that ZoomDropAnimation applied to the workspace.
 * Over the animation the scale goes from startScale to 1, the local translation moves back by the
 * layer's deltaX and deltaY, and item alpha rises from 0 to 1. At the end it restores the saved
 * translate offset and position, unbinds the dock and lets it take touch again, then clears
 * flyingBack and animatingBack so another folder can open.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.folder.Folder;

class FlyBackAnimation extends Animation2 {
	
	final GLDragLayer layout;
	
	private final Folder folder;
	private final GLWorkspace workspace;
	private final float startScale;
	private final float startX;
	private final float startY;

	FlyBackAnimation(GLDragLayer layout, Folder folder,
			GLWorkspace workspace, float startScale, float startX, float startY) {
		this.layout = layout;
		this.folder = folder;
		this.workspace = workspace;
		this.startScale = startScale;
		this.startX = startX;
		this.startY = startY;
	}
	
	@Override
	public void onUpdate(float pct) {
		workspace.setScaleX(startScale + (1 - startScale) * pct);
		workspace.setScaleY(startScale + (1 - startScale) * pct);
		workspace.setLocalTranslation(startX - layout.deltaX * pct, startY
				- layout.deltaY * pct, 0);
		workspace.invalidate();
		workspace.setItemsAlpha(pct);
		folder.setIconScale(1);
		layout.requestRedraw();
	}
	
	@Override
	public void onStart(AnimationEvent e) {
		folder.unlock();
	}
	
	@Override
	public void onEnd(AnimationEvent event) {
		workspace.setTranslateX(layout.savedOffsetX);
		workspace.setTranslateY(layout.savedOffsetY);
		workspace.setLocalTranslation(layout.savedPosX, layout.savedPosY, 0);
		workspace.onFolderClosed(folder);
		folder.dimLabel();
		layout.flyBackView.unbind();
		layout.flyBackView.setTouchable();
		layout.workspaceController.refreshWidgetManager();
		layout.flyingBack = false;
		layout.animatingBack = false;
	}
	
}
