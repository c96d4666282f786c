/*
 * Rubber-band selection rectangle drawn as a textured quad on the drag plane. removeFromRenderer
 * fixes one corner at the current touch point. Each move event unprojects the touch onto the same
 * plane, rebuilds the quad up to that point, and asks the workspace to check which items fall
 * inside the node fitted to the quad. Up or cancel hands touch handling back to the parent drag
 * layer.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.VertexMesh;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.m.DrawableLoader;
import engine.scene.node.bounds.TransformNode;
import engine.math.vector.Vector2;
import engine.math.vector.Vector3;
import engine.math.vector.Vector3Ref;

public class DragSelectorView extends GLView {

	private static final String LOG_TAG = "DragSelector";

	/**
	 * Bounds of the selection area
	 */
	private Vector3 minBounds = new Vector3(), maxBounds = new Vector3();
	/**
	 * Scratch vectors that receive unprojected touch points; they are reused on every event.
	 */
	private Vector3 pickBounds = new Vector3(), selectionBounds = new Vector3();
	/**
	 * Refitted to the quad on every rebuild and handed to the workspace as the selection region.
	 */
	private TransformNode highlightMaterial = new TransformNode();

	public DragSelectorView() {
		super(LOG_TAG);

		VertexMesh state = new VertexMesh(4, null);

		// Until removeFromRenderer runs, the fixed corner stays at the origin and the moving
		// corner starts at (1, 1).
		this.minBounds.set(1, 1, 0f);
		this.maxBounds.set(0f, 0f, 0f);
		this.setupQuad(state, minBounds, maxBounds);

		state.setTexCoord(0, 0, new Vector2(0f, 0f));
		state.setTexCoord(0, 1, new Vector2(1f, 0f));
		state.setTexCoord(0, 2, new Vector2(0f, 1f));
		state.setTexCoord(0, 3, new Vector2(1f, 1f));

		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DEFAULT);
		appearance.setBlendState(BlendState.DEFAULT);
		appearance.setTexture(DrawableLoader.loadScaled(R.drawable.diamond, 256, 256));

		RenderItem shape = new RenderItem();
		shape.setMesh(state);
		shape.setAppearance(appearance);
		shape.setInterpolator(Interpolators.createTransform());

		this.setShape(shape);
	}

	/**
	 * Vertex 0 is (end.x, start.y), 1 is start, 2 is end and 3 is (start.x, end.y). The node is
	 * refitted afterwards so it always matches the mesh.
	 */
	private void setupQuad(Mesh state, Vector3Ref start, Vector3Ref end) {
		state.setVertex(0, end.getX(), start.getY(), 0f);
		state.setVertex(1, start.getX(), start.getY(), 0f);
		state.setVertex(2, end.getX(), end.getY(), 0f);
		state.setVertex(3, start.getX(), end.getY(), 0f);

		this.highlightMaterial.fit(state);
		this.highlightMaterial.setMinValue(-1f);
		this.highlightMaterial.setMaxValue(1f);
	}

	private void updateSelection(GLDragLayer dragLayer, Vector3 worldAt) {
		Mesh state = this.getShape().getMesh();

		// minBounds is the corner that follows the finger, while maxBounds stays where
		// removeFromRenderer put it.
		this.minBounds.copyFrom((Vector3Ref) worldAt);

		this.setupQuad(state, minBounds, maxBounds);
	}

	public void handleTouch2(MotionEvent event) {
		int eventType = event.getAction();
		// The parent must be a GLDragLayer, otherwise the cast throws.
		GLDragLayer dragLayer = (GLDragLayer) this.getParent();
		switch (eventType) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragLayer.stopTouchHandling();
			break;
		case MotionEvent.ACTION_MOVE: {
			this.setVisibility(0);
			// Projects the current touch point onto the drag plane, giving the moving corner in
			// world space.
			this.getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, this.selectionBounds);
			this.updateSelection(dragLayer, this.selectionBounds);

			dragLayer.getWorkspaceController().getWorkspace().checkItemsIn(this.highlightMaterial);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Records the current touch point as the fixed corner of the next rectangle.
	 */
	public void removeFromRenderer() {
		this.getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, this.pickBounds);
		GLDragLayer dragLayer = (GLDragLayer) this.getParent();
		this.maxBounds.copyFrom((Vector3Ref) this.pickBounds);
	}
}
