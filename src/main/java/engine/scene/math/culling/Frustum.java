package engine.scene.math.culling;

import engine.math.matrix.Matrix4f;

/**
 * The six planes of a camera's view volume, taken from its projection * view matrix. Each plane
 * is (a, b, c, d) with a*x + b*y + c*z + d >= 0 on the inside.
 */
public class Frustum {

	/** planes[i * 4 .. i * 4 + 3]: left, right, bottom, top, near, far. */
	final float[] planes = new float[24];

	/** Sets the planes from a projection * view matrix (column vectors, row-major values). */
	public void set(Matrix4f viewProjection) {
		float[] m = viewProjection.values;
		for (int i = 0; i < 6; i++) {
			int row = i / 2;
			float sign = (i % 2 == 0) ? 1f : -1f;
			float a = m[12] + sign * m[row * 4];
			float b = m[13] + sign * m[row * 4 + 1];
			float c = m[14] + sign * m[row * 4 + 2];
			float d = m[15] + sign * m[row * 4 + 3];
			float len = (float) Math.sqrt(a * a + b * b + c * c);
			if (len != 0f) {
				a /= len;
				b /= len;
				c /= len;
				d /= len;
			}
			planes[i * 4] = a;
			planes[i * 4 + 1] = b;
			planes[i * 4 + 2] = c;
			planes[i * 4 + 3] = d;
		}
	}
}
