/*
 * Keeps an axis-aligned box as two Vector3 corners and grows them through include. fit seeds them
 * from a mesh's first vertex and widens them by the rest, transform rebuilds them around eight
 * transformed corners, and merge widens them by another box. contains runs the slab test of a
 * touch point's pick ray, and intersects is a per-axis overlap test. fit and transform share one
 * scratch vector, so one box must not run them from two threads at once.
 */
package engine.scene.node.bounds;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.input.TouchPoint;

import engine.math.matrix.Matrix4f;
import engine.math.vector.Vector3;

/**
 * Axis-aligned box from min to max. A box fitted to a mesh keeps the mesh, so refresh() can fit
 * it again after the mesh changes.
 */
public class TransformNode extends HitTester {

	/**
	 * getMin and getMax return these objects themselves, so a caller that writes into them moves
	 * this box.
	 */
	private final Vector3 min = new Vector3();

	private final Vector3 max = new Vector3();

	private final Vector3 scratch = new Vector3();

	/**
	 * Remembered by fit for refresh; set and the copy constructor do not copy it.
	 */
	private Mesh mesh;

	public TransformNode() {
	}

	/**
	 * The cast throws ClassCastException for any HitTester that is not a TransformNode.
	 */
	public TransformNode(HitTester source) {
		set((TransformNode) source);
	}

	public Vector3 getMin() {
		return min;
	}

	public Vector3 getMax() {
		return max;
	}

	public void setMin(Vector3 v) {
		min.copyFrom(v);
	}

	public void setMax(float x, float y, float z) {
		max.set(x, y, z);
	}

	public float getWidth() {
		return max.getX() - min.getX();
	}

	public float getHeight() {
		return max.getY() - min.getY();
	}

	public float getDepth() {
		return max.getZ() - min.getZ();
	}

	public float getX() {
		return min.getX();
	}

	public float getY() {
		return min.getY();
	}

	/** Sets the box's near face (smallest z). */
	public void setMinValue(float z) {
		min.setZ(z);
	}

	/** Sets the box's far face (largest z). */
	public void setMaxValue(float z) {
		max.setZ(z);
	}

	public void copyFrom(HitTester source) {
		set((TransformNode) source);
	}

	@Override
	public void set(TransformNode box) {
		min.copyFrom(box.min);
		max.copyFrom(box.max);
	}

	@Override
	public void fit(Mesh mesh) {
		this.mesh = mesh;
		int count = mesh.getVertexCount();
		// An empty mesh gives a zero-size box at the origin rather than keeping the old corners.
		if (count == 0) {
			min.set(0f, 0f, 0f);
			max.set(0f, 0f, 0f);
			return;
		}
		Vector3 v = scratch;
		// Seeding from a real vertex rather than from infinities keeps the box finite; the loop
		// starts at 1 because vertex 0 is already in.
		mesh.getVertex(0, v);
		min.copyFrom(v);
		max.copyFrom(v);
		for (int i = 1; i < count; i++) {
			mesh.getVertex(i, v);
			include(v.getX(), v.getY(), v.getZ());
		}
	}

	/** Fits the box again to the mesh it was last fitted to. */
	public void refresh() {
		if (mesh != null) {
			fit(mesh);
		}
	}

	private void include(float x, float y, float z) {
		min.set(Math.min(min.getX(), x), Math.min(min.getY(), y), Math.min(min.getZ(), z));
		max.set(Math.max(max.getX(), x), Math.max(max.getY(), y), Math.max(max.getZ(), z));
	}

	/** Replaces the box by the box around its eight transformed corners. */
	@Override
	public void transform(Matrix4f matrix) {
		float x0 = min.getX(), y0 = min.getY(), z0 = min.getZ();
		float x1 = max.getX(), y1 = max.getY(), z1 = max.getZ();
		Vector3 v = scratch;
		// Bits of i pick the corner: bit 0 chooses x, bit 1 y and bit 2 z, so corner 0 is min and
		// 7 is max. Corner 0 reseeds the box so the old extents do not leak in; a unit square
		// rotated 45 degrees about z grows to about 1.41 wide.
		for (int i = 0; i < 8; i++) {
			matrix.transformPoint((i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1,
					(i & 4) == 0 ? z0 : z1, v);
			if (i == 0) {
				min.copyFrom(v);
				max.copyFrom(v);
			} else {
				include(v.getX(), v.getY(), v.getZ());
			}
		}
	}

	@Override
	public void merge(HitTester other) {
		TransformNode box = (TransformNode) other;
		// Including the other box's two extreme corners is enough to cover all eight.
		include(box.min.getX(), box.min.getY(), box.min.getZ());
		include(box.max.getX(), box.max.getY(), box.max.getZ());
	}

	@Override
	public boolean intersects(TransformNode box) {
		// Comparisons are inclusive, so boxes that only touch on a face count as intersecting.
		return min.getX() <= box.max.getX() && max.getX() >= box.min.getX()
				&& min.getY() <= box.max.getY() && max.getY() >= box.min.getY()
				&& min.getZ() <= box.max.getZ() && max.getZ() >= box.min.getZ();
	}

	/** Slab test of the touch point's pick ray (origin, direction) against the box. */
	@Override
	public boolean contains(TouchPoint point) {
		Vector3 o = point.getOrigin();
		Vector3 d = point.getDirection();
		float near = Float.NEGATIVE_INFINITY;
		float far = Float.POSITIVE_INFINITY;
		for (int axis = 0; axis < 3; axis++) {
			float origin = component(o, axis);
			float dir = component(d, axis);
			float lo = component(min, axis);
			float hi = component(max, axis);
			// A ray parallel to this axis hits only if its origin lies between the slabs; dividing
			// by a zero direction would give infinities instead.
			if (dir == 0f) {
				if (origin < lo || origin > hi) {
					return false;
				}
				continue;
			}
			float t0 = (lo - origin) / dir;
			float t1 = (hi - origin) / dir;
			// near is the largest entry distance and far the smallest exit distance over all axes;
			// for example origin z = -5, direction z = 1 and a box from -1 to 1 give t0 = 4, t1 =
			// 6.
			near = Math.max(near, Math.min(t0, t1));
			far = Math.min(far, Math.max(t0, t1));
			if (near > far) {
				return false;
			}
		}
		// far >= 0 keeps boxes ahead of the origin and boxes around it (near < 0), and rejects
		// boxes wholly behind it.
		return far >= 0f;
	}

	private static float component(Vector3 v, int axis) {
		return axis == 0 ? v.getX() : axis == 1 ? v.getY() : v.getZ();
	}
}
