package engine.scene.node.bounds;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.input.TouchPoint;

import engine.math.matrix.Matrix4f;

/**
 * A bounding volume in world space: views hit-test the pick ray against it, and the culler
 * classifies it against the frustum. TransformNode, the axis-aligned box, is the one kind.
 */
public abstract class HitTester {

	/** True when the pick ray of the touch point passes through this volume. */
	public abstract boolean contains(TouchPoint point);

	/** Fits this volume around the mesh's vertices. */
	public abstract void fit(Mesh mesh);

	/** Moves this volume by the matrix (column vectors). */
	public abstract void transform(Matrix4f matrix);

	public abstract void set(TransformNode box);

	/** Grows this volume to enclose the other. */
	public abstract void merge(HitTester other);

	public abstract boolean intersects(TransformNode box);
}
