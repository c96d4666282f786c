package com.jalvaza.launcher3d.drag;

import com.jalvaza.gl.view.GLView;

/**
 * A view that items are dragged out of.
 */
public interface DragSource {

	/**
	 * Called when the drag ends.
	 *
	 * @param target the drop target, or null when the drag was cancelled
	 * @param success whether the target took the drop
	 */
	void onDropCompleted(GLView target, DragEvent event, boolean reverted, boolean success);
}
