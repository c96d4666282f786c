/*
 * Zooms the workspace into an opened folder: scale goes from 1 to startScale, the position moves
 * from the saved base by deltaX and deltaY, and item alpha falls from 1 to 0. At the start the
 * folder's icons expand; at the end the folder is attached and the dock plays, then
 * ZoomDropEndRunnable runs.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.launcher3d.view.folder.Folder;

class ZoomDropAnimation extends Animation2 {

	final GLDragLayer layout;

	private final Folder folder;
	private final GLWorkspace workspace;
	private final float startScale;

	ZoomDropAnimation(GLDragLayer layout, Folder folder, GLWorkspace workspace,
			float startScale) {
		this.layout = layout;
		this.folder = folder;
		this.workspace = workspace;
		this.startScale = startScale;
	}

	@Override
	public void onUpdate(float pct) {
		workspace.setScaleX((startScale - 1) * pct + 1);
		workspace.setScaleY((startScale - 1) * pct + 1);
		workspace.setLocalTranslation(layout.savedPosX + layout.savedOffsetX
				+ layout.deltaX * pct, layout.savedPosY + layout.savedOffsetY
				+ layout.deltaY * pct, 0);
		workspace.setItemsAlpha(1 - pct);
		folder.setIconScale(1f);
		layout.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent e) {

		folder.expandFolderIcons();

		workspace.onFolderOpened(folder);
	}

	@Override
	public void onEnd(AnimationEvent event) {
		folder.captureBackground();
		layout.workspaceController.attachFolder(folder);
		layout.flyBackView.playThen(new ZoomDropEndRunnable(this));
	}

}
