package com.jalvaza.render.util;

import engine.math.matrix.Matrix4f;

/**
 * Orders matrices by their values, compared one after the other in storage order.
 */
public final class MatrixUtil {

	private MatrixUtil() {
	}

	public static int compare(Matrix4f a, Matrix4f b) {
		float[] va = a.values;
		float[] vb = b.values;
		for (int i = 0; i < 16; i++) {
			int c = Float.compare(va[i], vb[i]);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
