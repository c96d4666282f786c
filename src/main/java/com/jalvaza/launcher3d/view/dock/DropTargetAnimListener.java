package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.DragView;

/**
 * Runs when a dropped item has flown onto its dock slot. An item from elsewhere becomes a dock
 * icon at the slot, its row moves to the dock face (container -101, screen = face, cellX = slot)
 * and a workspace icon leaves its page; an item moved within the dock just shows again. The face
 * then stores its order and the drag view ends.
 */
class DropTargetAnimListener implements Runnable {
	final DockSpace dock;
	private final boolean addItem;
	private final ItemInfo2 info;
	private final int face;
	private final boolean fromFolder;
	private final GLView entry;
	private final DockFace target;
	private final int position;
	private final boolean fromWorkspace;
	private final DragView dragView;

	DropTargetAnimListener(DockSpace dock, boolean addItem, ItemInfo2 info, int face,
			boolean fromFolder, GLView entry, DockFace target, int position, boolean fromWorkspace,
			DragEvent event) {
		this.dock = dock;
		this.addItem = addItem;
		this.info = info;
		this.face = face;
		this.fromFolder = fromFolder;
		this.entry = entry;
		this.target = target;
		this.position = position;
		this.fromWorkspace = fromWorkspace;
		// the controller clears the event's drag view when the drag ends, before this runs
		this.dragView = event.dragView;
	}

	@Override
	public void run() {
		Launcher launcher = dock.getLauncher().getLauncher();
		if (addItem) {
			target.finishDrag(false);
			CheckableCell icon = launcher.createShortcutView(info);
			dock.addItemAt(icon, face, Math.min(position, target.getChildCount()));
			if (info.id == -1L || fromFolder) {
				ItemAnimator.addItemToDatabase(launcher, info, -101L, face, position, 0, false);
			} else {
				ItemAnimator.moveItemInDatabase(launcher, info, -101L, face, position, 0, 0);
			}
			if (fromWorkspace) {
				dock.getLauncher().getWorkspace().removeItemByTag(entry.getItemData());
			}
		} else {
			entry.setVisibility(0);
		}
		target.saveIndices();
		dragView.endDrag();
		dock.requestRedraw();
	}
}
