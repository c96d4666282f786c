/*
 * Coordinates drag and drop of launcher items in the 3D scene. A start method records where the
 * finger grabbed the item and fills the single shared DragEvent. It creates the one DragView on
 * first use and starts a lift AnimationSet on the DragHost. onTouchEvent then moves the drag view
 * on each move and routes enter, over and exit calls to the DropTarget under the finger. It also
 * starts edge scrolling near the screen sides. A lift ends the drag through finishDrop, or through
 * cancelDrag while the lift animation still runs, and DropListeners hear the start and end of each
 * drag.
 */
package com.jalvaza.launcher3d.drag;

import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import engine.math.MathUtils;
import engine.math.vector.Vector3;
import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.DeleteZone;
import com.jalvaza.launcher3d.view.Deletable;
import com.jalvaza.launcher3d.view.DragCellParams;
import com.jalvaza.launcher3d.view.DragView;
import com.jalvaza.launcher3d.view.GLDragLayer;
import com.jalvaza.launcher3d.view.folder.Folder;

import java.util.ArrayList;

public class DragController {

	private Launcher launcher;

	/**
	 * Created once by the first start call and reused after that; it is added to the drag layer,
	 * so setDragLayer must be called before any start method.
	 */
	DragView dragView;

	DragHost dragHost;

	/**
	 * Non-null while a lift animation runs; both touch entry points treat that as an active drag,
	 * even before isDragging is set.
	 */
	AnimationSet dragAnimator;
	/**
	 * One DragEvent reused for every drag, created with dragView. Fields a start method does not
	 * reset keep the last drag's values, which isReordering and shouldRevert read after the drag.
	 */
	private DragEvent dragInfo;
	/**
	 * This class only ever clears it: on movement past the threshold in updateDragPosition, or in
	 * handleLongPress.
	 */
	boolean longPressPending;
	/**
	 * While set, moving far enough from the delete zone's target point calls its onDragEnd once;
	 * endDrag clears it.
	 */
	boolean dragStartPending;

	private float downX;
	private float downY;
	private EdgeScrollRunnable edgeScrollRunnable = new EdgeScrollRunnable(this);
	/**
	 * Checked in registration order by findDropTarget, so an earlier target wins where hit areas
	 * overlap.
	 */
	private ArrayList<DropTarget> dropTargets = new ArrayList();
	ArrayList<DropListener> listeners = new ArrayList();
	boolean isDragging = false;
	private boolean enabled = true;

	/**
	 * Scratch world-space anchor of the dragged item, rewritten by each start method.
	 */
	private float[] offset = new float[3];
	private Vector3 tempPoint = new Vector3();
	private DeleteZone scroller;
	private DropTarget activeDropTarget;
	/**
	 * 0 when idle, 1 after the finger has entered an edge zone; this stops a finger resting in the
	 * zone from re-arming the scroll on every move.
	 */
	int edgeScrollState = 0;
	private float touchSlop = 100;

	GLDragLayer workspace;

	/**
	 * Edge-zone width in pixels from config_dragEdgeWidth, compared against the raw event x.
	 */
	private int edgeWidth;
	DragTarget edgeScroller;

	/**
	 * Stored in DragEvent.mode; startMultiDrag always uses MODE_REORDER and startFolderDrag always
	 * MODE_RESIZE.
	 */
	public static int MODE_IDLE = 0;
	public static int MODE_REORDER = 1;
	public static int MODE_RESIZE = 2;

	public DragController(Launcher launcher, DragHost dragHost) {
		this.launcher = launcher;
		this.dragHost = dragHost;

		edgeWidth = launcher.getResources()
				.getInteger(R.integer.config_dragEdgeWidth);

	}

	/**
	 * Returns the first drop-enabled target whose hit tester contains the point, replaced by that
	 * target's delegate for the current drag when it has one, or null when no target matches.
	 */
	private DropTarget findDropTarget(TouchPoint touchPoint) {

		ArrayList<DropTarget> dropTargets = this.dropTargets;
		int count = dropTargets.size();
		DropTarget dropTarget;
		for (int i = 0; i < count; i++) {
			dropTarget = dropTargets.get(i);
			if (!dropTarget.isDropEnabled()) {
				continue;
			}
			if (!dropTarget.getHitTester().contains(touchPoint))
				continue;

			DropTarget delegate = dropTarget.getDropTargetDelegate(dragInfo);
			if (null != delegate) {
				return delegate;
			}
			return dropTarget;
		}

		return null;
	}

	/**
	 * Returns at once if a drag is already running. It reads source, payload and mode from
	 * dragInfo, so a start method must have filled it first.
	 */
	public void beginDrag(float x, float y, float tranlateZ) {

		if (isDragging)
			return;
		isDragging = true;
		dragHost.enterDragMode();
		DropListener drop;
		for (int i = 0, l = listeners.size(); i < l; i++) {
			drop = listeners.get(i);
			drop.onDragStart(dragInfo.source, dragInfo.dragInfo, dragInfo.mode);
		}
		dragInfo.dragComplete = false;
		dragInfo.dragView = dragView;
		dragInfo.x = x;
		dragInfo.y = y;
		dragInfo.z = tranlateZ;
	}

	/**
	 * The view is cast to Deletable, so it must implement it. The horizontal anchor centres the
	 * icon in the item: with worldX 10, item width 100 and icon size 60 it is 10 + 20 = 30.
	 */
	public void startDrag(GLView dragView, final DragSource source,
			Object dragInfo, final int mode) {
		final Deletable deletable = (Deletable) dragView;
		final TouchPoint touchPoint = dragHost.getTouchPoint();
		downX = touchPoint.getScreenX();
		downY = touchPoint.getScreenY();
		dragHost.enterDragMode();
		AnimationSet dragAnimator = new AnimationSet();
		// This lift is two thirds as long as the 300000000 used by the other start methods.
		dragAnimator.setDuration(200000000L);
		dragAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
		offset[0] = deletable.getWorldX() + (deletable.getItemWidth() - deletable.getIconSize()) * 0.5f;
		offset[1] = deletable.getWorldY() + deletable.getIconY();
		offset[2] = deletable.getWorldZ();
		// the finger's point on the item, at the item's depth
		Vector3 grab = new Vector3();
		// The grab offset is the finger point at the item's depth minus the anchor, so the drag
		// view keeps the finger on the same spot of the icon.
		touchPoint.unproject(offset[2], grab);
		float ox = grab.getX() - offset[0];
		float oy = grab.getY() - offset[1];

		dragAnimator.setListener(new ItemDragAnimationListener(this, dragView, deletable,
				touchPoint, source, dragInfo, mode));
		this.dragAnimator = dragAnimator;
		dragHost.startAnimation(dragAnimator);
		// The same create-once block appears in all four start methods; whichever runs first
		// builds the view and the event.
		if (this.dragView == null) {
			this.dragView = new DragView();
			this.dragView.setVisibility(1);
			DragCellParams cellParams = new DragCellParams(-2, -2, -2);
			this.dragView.setLayoutParams(cellParams);
			Vector3 dragOrigin = new Vector3();
			launcher.getDragOrigin(dragOrigin);
			this.dragView.setDragOrigin(dragOrigin);
			this.dragView.setWorkspace(workspace);
			workspace.addDragView(this.dragView);
			this.dragInfo = new DragEvent();
		}
		// Needed because the DragEvent is reused, and a cancelled flag left from the previous drag
		// would make shouldRevert answer wrongly.
		this.dragInfo.dragComplete = this.dragInfo.cancelled = false;
		this.dragInfo.source = source;
		this.dragInfo.mode = mode;
		this.dragInfo.dragInfo = dragInfo;
		this.dragInfo.dragView = this.dragView;
		this.dragInfo.originalView = dragView;
		this.dragInfo.x = touchPoint.getX();
		this.dragInfo.y = touchPoint.getY();
		this.dragInfo.z = 0;
		// Half the spare width, the same centring as offset[0], stored in fixed point.
		this.dragInfo.xOffset = MeasureSpecs.toFixedPoint((deletable.getItemWidth() - deletable
				.getIconSize()) * 0.5f);
		this.dragInfo.yOffset = MeasureSpecs.toFixedPoint(deletable.getIconY());

		this.dragView.setDragOffset(ox, oy);
		this.dragView.addListener(deletable.getTexture());
		// The drag view starts under the finger at the item's depth, enlarged by 1.2.
		this.dragView.updatePosition(touchPoint.getX(), touchPoint.getY(), deletable.getWorldZ());
		this.dragView.setScaleX(1.2f);
		this.dragView.setScaleY(1.2f);
	}

	/**
	 * Unlike the other start methods, it notifies the listeners right away with MODE_REORDER, then
	 * spreads the selected items around the grabbed one.
	 */
	public void startMultiDrag(final Deletable dragView,
			ArrayList<Deletable> selected, DragSource source) {
		DropListener drop;
		for (int i = 0, l = listeners.size(); i < l; i++) {
			drop = listeners.get(i);
			drop.onDragStart(source, selected, MODE_REORDER);
		}
		if (this.dragView == null) {
			this.dragView = new DragView();
			this.dragView.setVisibility(1);
			DragCellParams cellParams = new DragCellParams(-2, -2, -2);
			this.dragView.setLayoutParams(cellParams);
			Vector3 point = new Vector3();
			launcher.getDragOrigin(point);
			this.dragView.setDragOrigin(point);
			this.dragView.setWorkspace(workspace);
			workspace.addDragView(this.dragView);
			this.dragInfo = new DragEvent();
		}
		this.dragView.startSpread(selected, dragView);
		Vector3 point = new Vector3();
		final TouchPoint touchPoint = dragHost.getTouchPoint();
		// The finger is projected onto the shared drag plane, not the item's depth, and that point
		// also becomes the event's position.
		touchPoint.unproject(DragHost.DRAG_PLANE, point);
		AnimationSet dragAnimator = new AnimationSet();
		dragAnimator.setDuration(300000000L);
		dragAnimator.setListener(new GroupDragAnimationListener(this,
				dragView, point));
		this.dragAnimator = dragAnimator;
		dragHost.startAnimation(dragAnimator);

		offset[0] = dragView.getWorldX();
		offset[1] = dragView.getWorldY() + dragView.getSpanX();
		offset[2] = 0;
		float ox = point.getX() - offset[0];
		float oy = point.getY() - offset[1];

		this.dragInfo.dragComplete = this.dragInfo.cancelled = false;
		this.dragInfo.source = source;
		this.dragInfo.dragInfo = selected;
		this.dragInfo.dragView = this.dragView;
		this.dragInfo.originalView = (GLView) dragView;
		this.dragInfo.mode = MODE_REORDER;
		this.dragInfo.x = point.getX();
		this.dragInfo.y = point.getY();
		this.dragInfo.z = point.getZ();
		this.dragInfo.xOffset = 0;
		this.dragInfo.yOffset = MeasureSpecs.toFixedPoint(dragView.getIconY());

		this.dragView.setDragOffset(ox, oy);
		this.dragView.addListener(dragView.getTexture());
	}

	/**
	 * Sets isDragging itself, so a later beginDrag returns early and does not notify the listeners
	 * again. The mode argument only reaches the animation listener, while the event always records
	 * MODE_RESIZE.
	 */
	public void startFolderDrag(final Folder dragView, DragSource source,
			Object dragInfo, final int mode) {

		final TouchPoint touchPoint = dragHost.getTouchPoint();
		downX = touchPoint.getScreenX();
		downY = touchPoint.getScreenY();
		AnimationSet dragAnimator = new AnimationSet();
		dragAnimator.setDuration(300000000L);
		dragAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
		dragHost.enterDragMode();
		offset[0] = dragView.getWorldX();
		offset[1] = dragView.getWorldY();
		offset[2] = 0;

		Vector3 point = new Vector3();
		final TouchPoint touchPoint2 = dragHost.getTouchPoint();
		touchPoint2.unproject(DragHost.DRAG_PLANE, point);
		float ox = point.getX() - offset[0];
		float oy = point.getY() - offset[1];

		dragAnimator.setListener(new FolderDragAnimationListener(this,
				dragView, point, ox, oy, touchPoint, source, dragInfo, mode));
		this.dragAnimator = dragAnimator;
		dragHost.startAnimation(dragAnimator);
		isDragging = true;
		if (this.dragView == null) {
			this.dragView = new DragView();
			this.dragView.setVisibility(1);
			DragCellParams cellParams = new DragCellParams(-2, -2, -2);
			this.dragView.setLayoutParams(cellParams);
			Vector3 point3 = new Vector3();
			launcher.getDragOrigin(point3);
			this.dragView.setDragOrigin(point3);
			this.dragView.setWorkspace(workspace);
			workspace.addDragView(this.dragView);
			this.dragInfo = new DragEvent();
		}
		this.dragInfo.dragComplete = this.dragInfo.cancelled = false;
		this.dragInfo.source = source;
		this.dragInfo.dragInfo = dragInfo;
		this.dragInfo.dragView = this.dragView;
		this.dragInfo.originalView = dragView;
		this.dragInfo.mode = MODE_RESIZE;
		this.dragInfo.x = point.getX();
		this.dragInfo.y = point.getY();
		this.dragInfo.z = point.getZ();
		this.dragInfo.xOffset = MeasureSpecs
				.toFixedPoint((dragView.getItemWidth() - dragView.getIconSize()) * 0.5f);
		this.dragInfo.yOffset = 0;
	}

	/**
	 * Uses the view's own x and y with screen touch coordinates instead of world positions. With
	 * the touch at 300 and the view at 250, the x offset is 50.
	 */
	public void startWidgetDrag(final GLView dragView, DragSource source,
			Object dragInfo, final int mode) {
		final TouchPoint touchPoint = dragHost.getTouchPoint();
		downX = touchPoint.getScreenX();
		downY = touchPoint.getScreenY();
		dragHost.enterDragMode();
		offset[0] = dragView.getX();
		offset[1] = dragView.getY();
		final float x = touchPoint.getX();
		final float y = touchPoint.getY();
		float ox = x - offset[0];
		float oy = y - offset[1];
		AnimationSet dragAnimator = new AnimationSet();
		dragAnimator.setDuration(300000000L);
		dragAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
		// Centring the pivot makes the 1.2 scale grow about the middle of the widget, not its
		// corner.
		dragView.setPivotX(dragView.getWidth() * 0.5f);
		dragView.setPivotY(dragView.getHeight() * 0.5f);
		dragAnimator.setListener(new ViewDragAnimationListener(this,
				dragView, x, y, touchPoint, source, dragInfo, mode));

		this.dragAnimator = dragAnimator;
		dragHost.startAnimation(dragAnimator);
		if (this.dragView == null) {
			this.dragView = new DragView();
			this.dragView.setVisibility(1);
			DragCellParams cellParams = new DragCellParams(-2, -2, -2);
			this.dragView.setLayoutParams(cellParams);
			Vector3 point = new Vector3();
			launcher.getDragOrigin(point);
			this.dragView.setDragOrigin(point);
			this.dragView.setWorkspace(workspace);
			workspace.addDragView(this.dragView);
			this.dragInfo = new DragEvent();
		}
		this.dragInfo.dragComplete = this.dragInfo.cancelled = false;
		this.dragInfo.source = source;
		this.dragInfo.dragInfo = dragInfo;
		this.dragInfo.dragView = this.dragView;
		this.dragInfo.originalView = (GLView) dragView;
		this.dragInfo.mode = mode;
		this.dragInfo.x = touchPoint.getX();
		this.dragInfo.y = touchPoint.getY();
		this.dragInfo.z = 0;
		this.dragInfo.xOffset = 0;
		this.dragInfo.yOffset = 0;

		this.dragView.setDragOffset(ox, oy);
		this.dragView.setPivotX(dragView.getWidth() * 0.5f);
		this.dragView.setPivotY(dragView.getHeight() * 0.5f);
		this.dragView.setScaleX(1.2f);
		this.dragView.setScaleY(1.2f);
	}

	/**
	 * Called on every move and on the lift. It moves the drag view to the touch at depth 0 and
	 * mirrors the position into dragInfo for the targets.
	 */
	private void updateDragPosition(MotionEvent event) {
		TouchPoint touchPoint = dragHost.getTouchPoint();

		float drawX = touchPoint.getX();
		float drawY = touchPoint.getY();
		dragView.updatePosition(drawX, drawY, 0);
		dragInfo.x = drawX;
		dragInfo.y = drawY;
		dragInfo.z = 0;
		// a long press no longer counts once the finger has moved away from where it went down
		if (longPressPending) {
			float dx = touchPoint.getScreenX() - downX;
			float dy = touchPoint.getScreenY() - downY;
			float dist2 = MathUtils.square(dx) + MathUtils.square(dy);
			// The threshold is a squared distance: moving 30 px across and 10 down gives 900 + 100
			// = 1000 and keeps the press, while 32 px across gives 1024 and cancels it.
			if (dist2 > 1000.0F)
				longPressPending = false;
		}

		if (dragStartPending) {
			float dragX = drawX - scroller.getTargetX();
			float dragY = drawY - scroller.getTargetY();
			// getTargetDistance is compared with a squared distance, so it acts as a squared
			// radius.
			if ((MathUtils.square(dragX) + MathUtils.square(dragY)) >= scroller
					.getTargetDistance()) {
				scroller.onDragEnd();
				dragStartPending = false;
			}
		}

		DropTarget newTarget = findDropTarget(touchPoint);
		// Delegation is applied once more on the result. A change of target sends exit to the old
		// one and enter to the new one, and the current target gets onDragOver on every move.
		if (newTarget != null) {
			DropTarget delegate = newTarget.getDropTargetDelegate(dragInfo);
			if (null != delegate) {
				newTarget = delegate;
			}
			if (activeDropTarget != newTarget) {
				if (activeDropTarget != null) {
					activeDropTarget.onDragExit(dragInfo);
				}
				newTarget.onDragEnter(dragInfo);
			}
			newTarget.onDragOver(dragInfo);
			activeDropTarget = newTarget;
		} else {
			if (activeDropTarget != null)
				activeDropTarget.onDragExit(dragInfo);
			activeDropTarget = null;
		}

		float x = event.getX();
		float y = event.getY();
		// Edge checks use the raw event coordinates, not the projected touch point.
		checkEdgeScroll((int) x, (int) y);
	}

	/**
	 * With edgeWidth 40 on a 1080-pixel screen, x below 40 arms direction 0 and x above 1040 arms
	 * direction 1. Anything between cancels. State moves to 1 even when onEnterScrollArea refuses,
	 * so there is no retry until the finger leaves the zone.
	 */
	public void checkEdgeScroll(int x, int y) {
		if (x < edgeWidth) {
			if (edgeScrollState == 0 && enabled) {
				edgeScrollState = 1;
				if (edgeScroller.onEnterScrollArea(x, y, 0)) {
					edgeScrollRunnable.setDirection(0);
					dragHost.getHandler().postDelayed(edgeScrollRunnable, 600);
					workspace.setScrollState(0);
				}
			}
		} else if (x > Launcher.getScreenWidth() - edgeWidth) {
			if (edgeScrollState == 0 && enabled) {
				edgeScrollState = 1;
				if (edgeScroller.onEnterScrollArea(x, y, 1)) {
					edgeScrollRunnable.setDirection(1);
					dragHost.getHandler().postDelayed(edgeScrollRunnable, 600);
					workspace.setScrollState(1);

				}
			}
		} else {
			cancelEdgeScroll();
		}
	}

	/**
	 * Any pending scroll step is always unposted. The exit callbacks run only when an edge zone
	 * had been entered.
	 */
	public void cancelEdgeScroll() {
		dragHost.getHandler().removeCallbacks(edgeScrollRunnable);
		if (edgeScrollState == 1) {
			edgeScrollState = 0;
			edgeScrollRunnable.setDirection(1);
			edgeScroller.onExitScrollArea();
			workspace.onExitScrollArea();
		}
	}

	/**
	 * A new touch forgets the previous drop target; events are taken over while a drag or lift
	 * animation is active.
	 */
	public boolean onInterceptTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activeDropTarget = null;
			break;
		}
		return isDragging || dragAnimator != null;

	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isDragging && dragAnimator == null)
			return false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			updateDragPosition(event);
			break;
		case MotionEvent.ACTION_UP:
			// The position update below can re-arm an edge scroll, and both branches reach endDrag
			// with isDragging set, whose cancelEdgeScroll removes it again.
			cancelEdgeScroll();
			updateDragPosition(event);
			System.out.println("actionUp.... mDragAnimator=" + dragAnimator);
			if (dragAnimator != null) {
				dragAnimator.cancel();
				dragAnimator = null;
				// a lift cut short: the drag begins so that it is cancelled whole
				beginDrag(dragInfo.x, dragInfo.y, dragInfo.z);
				cancelDrag();
			} else {
				if (isDragging) {
					finishDrop();
				}
				endDrag();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			System.out.println("cancel.");
			if (dragAnimator != null) {
				dragAnimator.cancel();
				dragAnimator = null;
			}
			cancelDrag();
			break;
		}
		return true;
	}

	/**
	 * The target is cast to GLView for the source, and a null target passes through as null.
	 * success is true only when the target accepted the drop.
	 */
	private void finishDrop() {

		TouchPoint touchPoint = dragHost.getTouchPoint();
		DropTarget dropTarget = findDropTarget(touchPoint);

		boolean success = false;
		if (dropTarget != null) {
			dragInfo.dragComplete = true;
			if (dropTarget.acceptDrop(dragInfo)) {
				dropTarget.onDrop(dragInfo);
				success = true;
			}
		}

		dragInfo.source.onDropCompleted((GLView) dropTarget, dragInfo, false, success);
	}

	/**
	 * On a running drag it sends exit to the current target, lets the drag view settle and marks
	 * the event cancelled, which shouldRevert reports. endDrag runs in every case, so drag mode is
	 * left even when no drag had begun.
	 */
	public void cancelDrag() {

		boolean wasDragging = isDragging;
		if (wasDragging) {
			DropTarget dropTarget = activeDropTarget;
			if (dropTarget != null) {
				dropTarget.onDragExit(dragInfo);
			}
			pauseDragView();
			dragInfo.dropAccepted = false;
			dragInfo.cancelled = true;
			dragInfo.dragComplete = true;
			dragInfo.source.onDropCompleted(null, dragInfo, false, false);
		}
		endDrag();
	}

	/**
	 * Listeners get onDragEnd only for a drag that really began, while the host always leaves drag
	 * mode.
	 */
	public void endDrag() {
		if (isDragging) {
			isDragging = false;
			dragStartPending = false;
			cancelEdgeScroll();

			dragInfo.dragView = null;
			DropListener drop;

			for (int i = 0, l = listeners.size(); i < l; i++) {
				drop = listeners.get(i);
				drop.onDragEnd();
			}
		}
		dragHost.exitDragMode();
	}

	/**
	 * Acts only while the drag layer is moving an item: it drops the pending long press and stops
	 * that item's dragging.
	 */
	public void handleLongPress() {
		if (workspace.isMovingItem()) {

			longPressPending = false;
			workspace.stopDragging();

		}
	}

	public void pauseDragView() {
		if (dragView != null)
			dragView.beginSettle();
	}

	public void resumeDragView() {
		if (dragView != null)
			dragView.reset();
	}

	public void addDropListener(DropListener dropListener) {
		listeners.add(dropListener);
	}

	public void setDeleteZone(DeleteZone deleteZone) {
		scroller = deleteZone;
	}

	public void addDropTarget(DropTarget dropTarget) {
		dropTargets.add(dropTarget);
	}

	public void setDragEnabled(boolean b) {
		enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void removeDropTarget(DropTarget dropTarget) {
		dropTargets.remove(dropTarget);
	}

	/**
	 * Reads the last drag's mode, so it stays true after a reorder drag ends, until a later start
	 * writes another mode.
	 */
	public boolean isReordering() {
		if (dragInfo != null && dragInfo.mode == this.MODE_REORDER) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isLongPressPending() {
		return longPressPending;
	}

	public boolean isLongPressActive() {
		return longPressPending;
	}

	public Launcher getLauncher() {
		return launcher;
	}

	public GLDragLayer getDragLayer() {
		return workspace;
	}

	public void setDragLayer(GLDragLayer workspace) {
		this.workspace = workspace;
	}

	public void setDragTarget(DragTarget edgeScroller) {
		this.edgeScroller = edgeScroller;
	}

	public DragView getDragView() {
		return dragView;
	}

	public boolean isDeleteZoneVisible() {
		return scroller != null && scroller.isVisible();
	}

	/**
	 * Whether the last drag was cancelled, so its item goes back where it came from.
	 */
	public boolean shouldRevert() {
		return dragInfo != null && dragInfo.cancelled;
	}

	/**
	 * Forgets the current drop target here and in the drag layer, without calling onDragExit.
	 */
	public void clearDragState() {
		activeDropTarget = null;
		workspace.clearDragState();
	}

	/**
	 * Turns edge scrolling off for the given time.
	 */
	public void pauseFor(long millis) {
		enabled = false;
		// Removing the earlier re-enable means the last call decides the end. pauseFor(500)
		// followed 100 ms later by pauseFor(200) re-enables at 300 ms.
		dragHost.getHandler().removeCallbacks(enableRunnable);
		dragHost.getHandler().postDelayed(enableRunnable, millis);
	}

	/**
	 * Posted only by pauseFor; it restores edge scrolling when the pause runs out.
	 */
	private final Runnable enableRunnable = new Runnable() {
		@Override
		public void run() {
			enabled = true;
		}
	};

}
