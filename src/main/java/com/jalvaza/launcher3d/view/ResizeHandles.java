/*
 * Draws an editable rectangle as a closed five-vertex line strip, with five touch handles on its
 * edges and bottom-right corner. A touch on a handle goes through selectHandle, which sets the
 * workspace's gesture mode and snapshots the current corners and position with swapAnchors. The
 * drag methods then offset from that snapshot and skip any step that would leave the rectangle
 * less than 1 wide or tall. handleTouch records the touch on the drag plane at ACTION_DOWN, and on
 * each ACTION_MOVE hands the offset since then to workspace.moveBy.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.Color;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.LineStrip;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.R;

import engine.math.vector.Vector3Ref;
import engine.math.vector.Vector3;

class ResizeHandles extends GLView {
	/**
	 * Corners, named as they stand: startX is (0, panel height), startY (0, 0), endX (panel width,
	 * panel height) and endY (panel width, 0).
	 */
	private Vector3 startX = new Vector3();
	private Vector3 startY = new Vector3();
	private Vector3 endX = new Vector3();
	private Vector3 endY = new Vector3();
	/**
	 * Snapshot taken by swapAnchors: lowerBoundX copies startX, lowerBoundY startY, upperBoundX
	 * endX, upperBoundY endY, and centerOffset holds the view position.
	 */
	private Vector3 lowerBoundX = new Vector3();
	private Vector3 lowerBoundY = new Vector3();
	private Vector3 upperBoundX = new Vector3();
	private Vector3 upperBoundY = new Vector3();
	private Vector3 touchPoint = new Vector3();
	private Vector3 centerOffset = new Vector3();

	private GLView leftHandle;
	private GLView rightHandle;
	private GLView topHandle;
	private GLView bottomHandle;
	private GLView bottomRightHandle;

	final ArrangeLayout workspace;

	public ResizeHandles(ArrangeLayout workspace) {
		this.workspace = workspace;
		// One mesh and one appearance serve all five handles; depth testing is off for the handles
		// and the frame.
		Mesh mesh = TransformBuilder.build(new TransformParams(0.3f, 0.3f, 0, true));
		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DISABLED);
		appearance.setBlendState(BlendState.ALPHA);
		appearance.setTexture(TextureManager.getInstance().loadTexture(R.drawable.resize_handle, false));
		leftHandle = createHandle(mesh, appearance, "Left");
		rightHandle = createHandle(mesh, appearance, "Right");
		topHandle = createHandle(mesh, appearance, "Top");
		bottomHandle = createHandle(mesh, appearance, "Bottom");
		bottomRightHandle = createHandle(mesh, appearance, "BottomRight");

		addChild(leftHandle);
		addChild(rightHandle);
		addChild(topHandle);
		addChild(bottomHandle);
		addChild(bottomRightHandle);
		System.out.println("initX=" + workspace.getPanelWidth() + " initY=" + workspace.getPanelHeight());
		startX.set(0, workspace.getPanelHeight(), 0);
		startY.set(0, 0, 0);
		endX.set(workspace.getPanelWidth(), workspace.getPanelHeight(), 0);
		endY.set(workspace.getPanelWidth(), 0, 0);
		// The vertex order traces the outline and closes it by repeating startX: (0,H), (0,0),
		// (W,0), (W,H), (0,H).
		LineStrip keyFrames = new LineStrip(5);
		keyFrames.setVertex(0, startX);
		keyFrames.setVertex(1, startY);
		keyFrames.setVertex(2, endY);
		keyFrames.setVertex(3, endX);
		keyFrames.setVertex(4, startX);
		keyFrames.setColor(0, new Color(1, 1, 1, 1));
		keyFrames.setColor(1, new Color(1, 1, 1, 1));
		keyFrames.setColor(2, new Color(1, 1, 1, 1));
		keyFrames.setColor(3, new Color(1, 1, 1, 1));
		keyFrames.setColor(4, new Color(1, 1, 1, 1));
		Appearance frameAppearance = new Appearance();
		frameAppearance.setDepthState(DepthState.DISABLED);
		frameAppearance.setBlendState(BlendState.ALPHA);
		RenderItem frame = new RenderItem();
		frame.setMesh(keyFrames);
		frame.setAppearance(frameAppearance);
		frame.setInterpolator(Interpolators.getColorShader());
		setShape(frame);
	}

	private GLView createHandle(Mesh mesh, Appearance appearance, String tag) {
		RenderItem shape = new RenderItem();
		shape.setMesh(mesh);
		shape.setAppearance(appearance);
		shape.setInterpolator(Interpolators.getDefault());
		GLView handle = new GLView(tag, shape);
		handle.setPosition(-0.15f, -0.15f, 0);
		handle.setTouchDelegate(workspace);

		return handle;
	}

	private void applyKeyframes() {
		Mesh keyFrames = getShape().getMesh();
		keyFrames.setVertex(0, startX);
		keyFrames.setVertex(1, startY);
		keyFrames.setVertex(2, endY);
		keyFrames.setVertex(3, endX);
		keyFrames.setVertex(4, startX);
		requestRender();
	}

	void dragLeft(float f) {
		// Moves both left corners and the view's X by f from the snapshot, but only while the
		// right edge stays at least 1 away. With snapshot left 0 and right 4, f = 2 passes and f =
		// 3.5 fails. A refused step keeps the last accepted state and is not clamped.
		if (endX.getX() - (lowerBoundX.getX() + f) >= 1) {
			startX.setX(lowerBoundX.getX() + f);
			startY.setX(lowerBoundY.getX() + f);
			setX(centerOffset.getX() + f);
			applyKeyframes();
		}
	}

	void dragUp(float f) {
		// Moves the top corners by f; the view position stays put, unlike in dragLeft and
		// dragDown. The new top must stay at least 1 above the bottom.
		if (lowerBoundX.getY() + f - startY.getY() >= 1) {
			startX.setY(lowerBoundX.getY() + f);
			endX.setY(upperBoundX.getY() + f);
			applyKeyframes();
		}
	}

	void dragRight(float f) {
		// Moves the right corners; the new right edge must stay at least 1 past the left.
		if (upperBoundX.getX() + f - startX.getX() >= 1) {
			endX.setX(upperBoundX.getX() + f);
			endY.setX(upperBoundY.getX() + f);
			applyKeyframes();
		}
	}

	void dragDown(float f) {
		// Moves the bottom corners and the view's Y by f; the top must stay at least 1 above the
		// new bottom.
		if (startX.getY() - (lowerBoundY.getY() + f) >= 1) {
			startY.setY(lowerBoundY.getY() + f);
			endY.setY(upperBoundY.getY() + f);
			setY(centerOffset.getY() + f);
			applyKeyframes();
		}
	}

	/**
	 * Runs the dragDown and dragRight steps, each under its own check, so one axis can move while
	 * the other is refused; the frame is rewritten once if either moved.
	 */
	void dragDiagonal(float offsetX, float offsetY) {
		boolean dirty = false;
		if (startX.getY() - (lowerBoundY.getY() + offsetY) >= 1) {
			startY.setY(lowerBoundY.getY() + offsetY);
			endY.setY(upperBoundY.getY() + offsetY);
			setY(centerOffset.getY() + offsetY);
			dirty = true;
		}
		if (upperBoundX.getX() + offsetX - startX.getX() >= 1) {
			endX.setX(upperBoundX.getX() + offsetX);
			endY.setX(upperBoundY.getX() + offsetX);
			dirty = true;
		}
		if (dirty) applyKeyframes();
	}

	void resetToWorkspace() {
		startX.set(0, workspace.getPanelHeight(), 0);
		startY.set(0, 0, 0);
		endX.set(workspace.getPanelWidth(), workspace.getPanelHeight(), 0);
		endY.set(workspace.getPanelWidth(), 0, 0);
		applyKeyframes();
		setPosition(0, 0, 0);
	}

	/**
	 * Must run before any drag method, since they compute from these copies rather than the live
	 * corners, so each offset is a total since the grab.
	 */
	void swapAnchors() {
		lowerBoundY.copyFrom((Vector3Ref) startY);
		lowerBoundX.copyFrom((Vector3Ref) startX);
		upperBoundY.copyFrom((Vector3Ref) endY);
		upperBoundX.copyFrom((Vector3Ref) endX);
		copyPositionTo(centerOffset);
	}

	// Gesture modes: 1 left, 2 right, 3 top, 4 bottom, 5 bottom-right
	boolean selectHandle(TouchPoint point) {
		boolean handleHit = true;
		// Tested in this order and the first hit wins, so where handles overlap the earlier one
		// takes the gesture.
		if (leftHandle.hitTest(point)) {
			workspace.setGestureMode(1);
			swapAnchors();
		} else if (rightHandle.hitTest(point)) {
			workspace.setGestureMode(2);
			swapAnchors();
		} else if (topHandle.hitTest(point)) {
			workspace.setGestureMode(3);
			swapAnchors();
		} else if (bottomHandle.hitTest(point)) {
			workspace.setGestureMode(4);
			swapAnchors();
		} else if (bottomRightHandle.hitTest(point)) {
			workspace.setGestureMode(5);
			swapAnchors();
		} else
			handleHit = false;
		return handleHit;
	}

	@Override
	protected boolean handleTouch(MotionEvent event) {
		// Every event is consumed; actions other than down and move have no effect.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			workspace.saveStartPosition();
			getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, touchPoint);
			break;
		case MotionEvent.ACTION_MOVE:
			// Unprojects into the workspace's currentPoint and subtracts the down point in place,
			// so moveBy gets the total offset since ACTION_DOWN.
			getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, workspace.currentPoint);
			workspace.currentPoint.subtract(touchPoint);
			workspace.moveBy(workspace.currentPoint.getX(), workspace.currentPoint.getY());
			break;
		}
		return true;
	}

	@Override
	protected void onLayout() {
		float width = getWidth();
		float height = getHeight();
		float posX = position.getX();
		float posY = position.getY();
		// Handles sit at the midpoints of the left, right, bottom and top edges and at the
		// bottom-right corner, worked out from this view's position, width and height rather than
		// from the corner vectors.
		leftHandle.setLocalTranslation(posX, posY + height * 0.5f, 0f);
		rightHandle.setLocalTranslation(posX + width, posY + height * 0.5f, 0f);
		bottomHandle.setLocalTranslation(posX + width * 0.5f, posY, 0f);
		topHandle.setLocalTranslation(posX + width * 0.5f, posY + height, 0f);
		bottomRightHandle.setLocalTranslation(posX + width, posY, 0f);
	}
}
