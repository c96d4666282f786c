package engine.math.vector;

/**
 * The three components of a point or direction, as the engine hands them between views, bounds
 * and the pick ray. Vector3 adds the arithmetic and the pool.
 */
public class Vector3Ref {

	protected float x;

	protected float y;

	protected float z;

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}

	public final float getZ() {
		return z;
	}

	public final void setX(float x) {
		this.x = x;
	}

	public final void setY(float y) {
		this.y = y;
	}

	public final void setZ(float z) {
		this.z = z;
	}

	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void copyFrom(Vector3Ref v) {
		set(v.x, v.y, v.z);
	}

	/** Adds (dx, dy, dz) to this vector. */
	public final void add(float dx, float dy, float dz) {
		set(x + dx, y + dy, z + dz);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
