package engine.math.vector;

import java.util.ArrayDeque;

/**
 * 3-vector with the arithmetic the engine uses and an obtain/release pool.
 */
public class Vector3 extends Vector3Ref {

	private static final ArrayDeque<Vector3> POOL = new ArrayDeque<Vector3>();

	private static final int POOL_LIMIT = 32;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public static Vector3 obtain() {
		Vector3 v;
		synchronized (POOL) {
			v = POOL.poll();
		}
		if (v == null) {
			return new Vector3();
		}
		v.set(0f, 0f, 0f);
		return v;
	}

	public static void release(Vector3 v) {
		synchronized (POOL) {
			if (POOL.size() < POOL_LIMIT) {
				POOL.push(v);
			}
		}
	}

	/** this = this - v */
	public void subtract(Vector3Ref v) {
		set(x - v.x, y - v.y, z - v.z);
	}

	/** this = a x b */
	public void cross(Vector3Ref a, Vector3Ref b) {
		set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** Scales to unit length; a zero vector stays zero. */
	public void normalize() {
		float len = length();
		if (len != 0f) {
			set(x / len, y / len, z / len);
		}
	}

	public void negate() {
		set(-x, -y, -z);
	}
}
