/*
 * Holds the items placed on one workspace page and positions each child at its ItemData
 * coordinates. Inserting a WidgetViewDelegate sets the owning DragObject's drag anchor, marks the
 * widget's cells as bounds and calls onAttach; removing one clears those cells and calls onDetach.
 * ACTION_DOWN and ACTION_UP events that hit the screen frame's delete button go to that frame
 * instead of to the children.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ViewTouchHelper;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;

public class WorkspaceView extends GLView {
	
    /**
     * The DragObject that holds this page and its screen frame.
     */
    private final DragObject owner;
	
	public WorkspaceView(DragObject owner) {
		this.owner = owner;
		setWorldBoundsEnabled(true);
		setClickable(false);
		setLongClickable(false);
	}
	
	@Override
	public void insertChild(GLView view, int index, boolean viewAnimationEnabled) {
		// Anchor and cells come from the widget's AppItemInfo; true marks the cells, and
		// removeChildAt passes false to clear them.
		if (view instanceof WidgetViewDelegate) {
			AppItemInfo itemInfo = (AppItemInfo) view.getItemData();
			owner.setDragAnchor(view, new int[]{itemInfo.cellX,itemInfo.cellY});
			owner.setDragBounds(itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY, true);
			
			((WidgetViewDelegate) view).onAttach();
		}
		// Every child, widget or not, gets world bounds before insertion.
		view.setWorldBoundsEnabled(true);
		super.insertChild(view, index, viewAnimationEnabled);
	}
	
	@Override
	protected boolean handleTouch(MotionEvent event) {
		final int action = event.getAction();
		// Only ACTION_DOWN and ACTION_UP go to the screen frame, and only when the touch
		// point hits its delete button. Moves always take the normal path.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			final ScreenFrame frame = owner.getScreenFrame();
			if (frame.acceptsDrag(getEngine().getRenderEngine().getTouchPoint())) {
				return ViewTouchHelper.dispatchTouch(frame, event);
			} 
		} 
		
		return super.handleTouch(event);
	}
	
	
	@Override
	protected void onMeasure(int widgetSpec, int heightSpec, int depthSpec) {
		final int width = MeasureSpecs.getSize(widgetSpec);
		final int height = MeasureSpecs.getSize(heightSpec);
		final int depth = MeasureSpecs.getSize(depthSpec);

		// Children are laid out against the same specs, and this view takes the full spec sizes
		// whatever the children measure.
		layoutChildren(widgetSpec, heightSpec, depthSpec);
		
		setMeasuredSize(width, height, depth);
	}

	@Override
	public GLView removeChildAt(int position) {
		final GLView view = super.removeChildAt(position);
		// The removed view is detached from the root view before the widget callbacks run.
		view.propagateRootView(null);
		if (view instanceof WidgetViewDelegate) {
			final AppItemInfo appInfo = (AppItemInfo) view.getItemData();
			owner.setDragBounds(appInfo.cellX, appInfo.cellY, appInfo.spanX, appInfo.spanY, false);
			((WidgetViewDelegate) view).onDetach();
		}
		return view;
	}

	@Override
	protected void onLayout() {
		// Each child's layout params must be ItemData; x, y and z are converted with
		// MeasureSpecs.toFloat into a local translation.
		int count = childCount;
		for (int i = 0; i < count; i++) {
			final GLView view = getChildAt(i);
			final ItemData lp = (ItemData) view.getLayoutParams();
			view.setLocalTranslation(MeasureSpecs.toFloat(lp.x),MeasureSpecs.toFloat(lp.y),MeasureSpecs.toFloat(lp.z));
		}
	}
}
