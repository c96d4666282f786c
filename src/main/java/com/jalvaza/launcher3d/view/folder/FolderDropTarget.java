/*
 * Drop target used while a folder is open, which turns pointer positions into folder cells during
 * a drag. attachFolder registers it, locks workspace input and disables new drags; detachFolder
 * undoes those three steps. onDragOver pages the folder at the side margins or moves the dragged
 * item to the cell. Leaving posts a delayed DelayedHideTask that re-entering cancels. Drops are
 * accepted but onDrop does nothing.
 */
package com.jalvaza.launcher3d.view.folder;

import engine.scene.node.bounds.HitTester;
import engine.scene.node.bounds.TransformNode;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DropTarget;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

public class FolderDropTarget extends GLView implements DropTarget {

	private boolean open;
	/**
	 * Reused output buffer for computeCell: column, then row index across pages.
	 */
	private int[] p = new int[2];
	WorkspaceController launcher;
	private Folder folder;
	private TransformNode animator;

	private float marginBottom, marginTop, marginRight, marginLeft;

	public FolderDropTarget(WorkspaceController launcher) {
		this.launcher = launcher;
	}

	/**
	 * Example: width 3.4 and margins 0.2 give cellWidth 1.0; localX 1.5 gives col (1.5 - 0.2) /
	 * 1.0 = 1 after truncation. Past the right margin col reaches 3, which onDragOver treats as
	 * next page. A negative row difference truncates to 0, and rows 3 or more clamp to 0 through
	 * Math.max. Row 1 on page 2 gives 1 + 6 = 7.
	 */
	void computeCell(float x, float y, int[] p) {
		float localX = x - animator.getX();
		float localY = y - animator.getY();
		float cellWidth = (animator.getWidth() - marginLeft - marginRight) / 3f;
		float cellHeight = (animator.getHeight() - marginBottom - marginTop) / 3f;
		// a column left of the margin is reported as -1
		int col = (int) ((localX - marginLeft < 0) ? -1 : (localX - marginLeft)
				/ cellWidth);
		int row = (int) (((localY - marginTop)) / cellHeight);
		p[0] = col;
		// rows are counted from the bottom, three rows per page
		p[1] = Math.max(0, 2 - row) + folder.getCurrentPage() * 3;
	}

	@Override
	public void onDrop(DragEvent event) {
	}

	public void attachFolder(Folder folder) {
		open = true;
		this.folder = folder;
		animator = new TransformNode(folder.getLayoutController());
		launcher.getDragController().addDropTarget(this);
		launcher.getWorkspace().lockInput();
		launcher.getDragController().setDragEnabled(false);

		// One margin, scaled by the workspace's X scale, is used for all four sides.
		float margin = MeasureSpecs.toFloat(20) * launcher.getWorkspace().getScaleX();
		marginBottom = marginTop = marginRight = marginLeft = margin;
	}

	@Override
	public void onDragEnter(DragEvent event) {
		System.out.println("Folder::Enter..");
		// Re-entering within the hide delay removes the pending task, so the dragged view is not
		// sent back.
		cancelHide();
	}

	@Override
	public void onDragOver(DragEvent event) {
		if (folder != null) {
			computeCell(event.x, event.y, p);

			if (p[0] < 0) {
				folder.prevPage();
			} else if (p[0] == 3) {
				folder.nextPage();
			} else {
				folder.updatePosition(p[0], p[1]);
			}
		}
	}

	@Override
	public void onDragExit(DragEvent event) {
		scheduleHide();
	}

	@Override
	public HitTester getHitTester() {
		return animator;
	}

	@Override
	public DropTarget getDropTargetDelegate(DragEvent event) {
		return null;
	}

	@Override
	public boolean isDropEnabled() {
		return open;
	}

	@Override
	public boolean acceptDrop(DragEvent event) {
		return true;
	}

	public void detachFolder() {
		folder = null;
		launcher.getWorkspace().unlockInput();
		launcher.getDragController().setDragEnabled(true);
		launcher.getDragController().removeDropTarget(this);

	}

	private Runnable hideTask = new DelayedHideTask(this);

	/**
	 * Removing first keeps at most one hide pending, so repeated exits restart the delay of 50
	 * rather than queue several tasks.
	 */
	public void scheduleHide() {
		launcher.getHandler().removeCallbacks(hideTask);
		launcher.getHandler().postDelayed(hideTask, 50);
	}

	public void cancelHide() {
		launcher.getHandler().removeCallbacks(hideTask);

	}
}
