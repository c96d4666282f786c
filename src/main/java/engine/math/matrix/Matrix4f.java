/*
 * Stores a 4x4 matrix in a public float array and builds transforms in place. translate and the
 * rotations fold an affine matrix into this one through the private twelve-argument postMultiply.
 * multiply and invert compute into a per-instance scratch array before copying to values. Every
 * write sets changed[0], which a consumer clears with markClean and tests later to see whether the
 * matrix moved since. obtain and recycle share one synchronized pool of at most 32 matrices, and
 * writeTo hands the values to a FloatBuffer, transposed for GL when asked.
 */
package engine.math.matrix;

import engine.math.vector.Vector3Ref;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Raw 4x4 float matrix, row-major (values[row * 4 + col]), for column vectors: the translation is
 * m03, m13, m23. Angles are in radians. translate/rotate/scale multiply on the right
 * (this = this * op), so the last call applies first to a vertex. Pooled through obtain/recycle.
 */
public class Matrix4f {

	/** Shared identity; render.gl.Matrix4 wraps shareable sources instead of copying them. */
	public static final Matrix4f IDENTITY = new Matrix4f(true);

	/**
	 * A second shareable matrix, a separate instance from IDENTITY that also starts as identity.
	 */
	public static final Matrix4f DEFAULT = new Matrix4f(true);

	/**
	 * Guarded by synchronizing on itself, so obtain and recycle may be called from different
	 * threads; the matrices it holds are not locked.
	 */
	private static final ArrayDeque<Matrix4f> POOL = new ArrayDeque<Matrix4f>();

	/**
	 * Matrices recycled while the pool already holds this many are dropped and left to the garbage
	 * collector.
	 */
	private static final int POOL_LIMIT = 32;

	public final float[] values = new float[16];

	/** changed[0] is set by every write and cleared by markClean. */
	public final boolean[] changed = { true };

	private final boolean shareable;

	/**
	 * Holds the results of multiply and invert until they are complete, so their inputs may be
	 * this matrix; because it belongs to the instance, two threads must not run these on one
	 * matrix at once.
	 */
	private final float[] scratch = new float[16];

	public Matrix4f() {
		this(false);
	}

	private Matrix4f(boolean shareable) {
		this.shareable = shareable;
		setIdentity();
	}

	/**
	 * A pooled matrix is reset to identity here, so callers start from identity whether or not the
	 * pool was empty.
	 */
	public static Matrix4f obtain() {
		Matrix4f m;
		synchronized (POOL) {
			m = POOL.poll();
		}
		if (m == null) {
			m = new Matrix4f();
		} else {
			m.setIdentity();
		}
		return m;
	}

	/**
	 * The pool does not check for duplicates: recycle each matrix once and stop using it
	 * afterwards, or obtain can hand the same instance to two callers.
	 */
	public static void recycle(Matrix4f m) {
		synchronized (POOL) {
			if (POOL.size() < POOL_LIMIT) {
				POOL.push(m);
			}
		}
	}

	/**
	 * The copy is never shareable, even when m is IDENTITY.
	 */
	public static Matrix4f copyOf(Matrix4f m) {
		Matrix4f copy = new Matrix4f();
		copy.set(m);
		return copy;
	}

	public boolean isShareable() {
		return shareable;
	}

	public void markClean() {
		changed[0] = false;
	}

	public final void setIdentity() {
		Arrays.fill(values, 0f);
		values[0] = values[5] = values[10] = values[15] = 1f;
		changed[0] = true;
	}

	public void set(float m00, float m01, float m02, float m03, float m10, float m11, float m12,
			float m13, float m20, float m21, float m22, float m23, float m30, float m31, float m32,
			float m33) {
		float[] v = values;
		v[0] = m00; v[1] = m01; v[2] = m02; v[3] = m03;
		v[4] = m10; v[5] = m11; v[6] = m12; v[7] = m13;
		v[8] = m20; v[9] = m21; v[10] = m22; v[11] = m23;
		v[12] = m30; v[13] = m31; v[14] = m32; v[15] = m33;
		changed[0] = true;
	}

	public void set(Matrix4f m) {
		// Copies values only; shareable and the changed flag of m are not taken over.
		System.arraycopy(m.values, 0, values, 0, 16);
		changed[0] = true;
	}

	/** this = a * b; either may be this matrix. */
	public void multiply(Matrix4f a, Matrix4f b) {
		// Each result entry is the dot product of row i of a with column j of b; writing straight
		// into values would overwrite a or b while they are still being read when either is this.
		float[] r = scratch;
		float[] x = a.values;
		float[] y = b.values;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				r[i * 4 + j] = x[i * 4] * y[j] + x[i * 4 + 1] * y[4 + j] + x[i * 4 + 2] * y[8 + j]
						+ x[i * 4 + 3] * y[12 + j];
			}
		}
		System.arraycopy(r, 0, values, 0, 16);
		changed[0] = true;
	}

	/** this = this * m */
	public void postMultiply(Matrix4f m) {
		multiply(this, m);
	}

	private void postMultiply(float m00, float m01, float m02, float m03, float m10, float m11,
			float m12, float m13, float m20, float m21, float m22, float m23) {
		// Multiplies by an affine matrix whose last row is implied as 0 0 0 1, which is why column
		// 3 adds d. For example translate(1, 2, 3) on identity gives row 0 = 1 0 0 1, so the
		// translation lands in m03, m13, m23. Row 3 goes through the same sums.
		float[] v = values;
		for (int i = 0; i < 4; i++) {
			float a = v[i * 4], b = v[i * 4 + 1], c = v[i * 4 + 2], d = v[i * 4 + 3];
			v[i * 4] = a * m00 + b * m10 + c * m20;
			v[i * 4 + 1] = a * m01 + b * m11 + c * m21;
			v[i * 4 + 2] = a * m02 + b * m12 + c * m22;
			v[i * 4 + 3] = a * m03 + b * m13 + c * m23 + d;
		}
		changed[0] = true;
	}

	public void translate(float x, float y, float z) {
		postMultiply(1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z);
	}

	public void rotateX(float angle) {
		// With c = cos and s = sin, y' = c*y - s*z and z' = s*y + c*z, so a quarter turn takes +y
		// to +z.
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		postMultiply(1, 0, 0, 0, 0, c, -s, 0, 0, s, c, 0);
	}

	public void rotateY(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		postMultiply(c, 0, s, 0, 0, 1, 0, 0, -s, 0, c, 0);
	}

	public void rotateZ(float angle) {
		float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
		postMultiply(c, -s, 0, 0, s, c, 0, 0, 0, 0, 1, 0);
	}

	public void setScaleX(float s) {
		// Overwrites the diagonal entry instead of multiplying, so on a rotated matrix it replaces
		// the cosine term and any earlier scale.
		values[0] = s;
		changed[0] = true;
	}

	public void setScaleY(float s) {
		values[5] = s;
		changed[0] = true;
	}

	public void setScaleZ(float s) {
		values[10] = s;
		changed[0] = true;
	}

	public float getTranslationX() {
		return values[3];
	}

	public float getTranslationY() {
		return values[7];
	}

	public float getTranslationZ() {
		return values[11];
	}

	/**
	 * Replaces column 3 as it stands without multiplying; the rotation and scale part is kept.
	 */
	public void setTranslation(Vector3Ref t) {
		values[3] = t.getX();
		values[7] = t.getY();
		values[11] = t.getZ();
		changed[0] = true;
	}

	private void put(int index, float value) {
		values[index] = value;
		changed[0] = true;
	}

	public void setM00(float v) { put(0, v); }
	public void setM01(float v) { put(1, v); }
	public void setM02(float v) { put(2, v); }
	public void setM03(float v) { put(3, v); }
	public void setM10(float v) { put(4, v); }
	public void setM11(float v) { put(5, v); }
	public void setM12(float v) { put(6, v); }
	public void setM13(float v) { put(7, v); }
	public void setM20(float v) { put(8, v); }
	public void setM21(float v) { put(9, v); }
	public void setM22(float v) { put(10, v); }
	public void setM23(float v) { put(11, v); }

	/**
	 * Swaps each of the six entries above the diagonal with its mirror below; the diagonal stays.
	 */
	public void transpose() {
		float[] v = values;
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				float t = v[i * 4 + j];
				v[i * 4 + j] = v[j * 4 + i];
				v[j * 4 + i] = t;
			}
		}
		changed[0] = true;
	}

	/**
	 * Sets this to the inverse of m (cofactor expansion). Returns false, leaving this unchanged,
	 * when m is singular.
	 */
	public boolean invert(Matrix4f m) {
		// Each inv entry is a signed 3x3 cofactor of m, stored transposed as the adjugate; m may
		// be this, because values is written only after all sixteen are known.
		float[] a = m.values;
		float[] inv = scratch;
		inv[0] = a[5] * a[10] * a[15] - a[5] * a[11] * a[14] - a[9] * a[6] * a[15] + a[9] * a[7] * a[14] + a[13] * a[6] * a[11] - a[13] * a[7] * a[10];
		inv[4] = -a[4] * a[10] * a[15] + a[4] * a[11] * a[14] + a[8] * a[6] * a[15] - a[8] * a[7] * a[14] - a[12] * a[6] * a[11] + a[12] * a[7] * a[10];
		inv[8] = a[4] * a[9] * a[15] - a[4] * a[11] * a[13] - a[8] * a[5] * a[15] + a[8] * a[7] * a[13] + a[12] * a[5] * a[11] - a[12] * a[7] * a[9];
		inv[12] = -a[4] * a[9] * a[14] + a[4] * a[10] * a[13] + a[8] * a[5] * a[14] - a[8] * a[6] * a[13] - a[12] * a[5] * a[10] + a[12] * a[6] * a[9];
		inv[1] = -a[1] * a[10] * a[15] + a[1] * a[11] * a[14] + a[9] * a[2] * a[15] - a[9] * a[3] * a[14] - a[13] * a[2] * a[11] + a[13] * a[3] * a[10];
		inv[5] = a[0] * a[10] * a[15] - a[0] * a[11] * a[14] - a[8] * a[2] * a[15] + a[8] * a[3] * a[14] + a[12] * a[2] * a[11] - a[12] * a[3] * a[10];
		inv[9] = -a[0] * a[9] * a[15] + a[0] * a[11] * a[13] + a[8] * a[1] * a[15] - a[8] * a[3] * a[13] - a[12] * a[1] * a[11] + a[12] * a[3] * a[9];
		inv[13] = a[0] * a[9] * a[14] - a[0] * a[10] * a[13] - a[8] * a[1] * a[14] + a[8] * a[2] * a[13] + a[12] * a[1] * a[10] - a[12] * a[2] * a[9];
		inv[2] = a[1] * a[6] * a[15] - a[1] * a[7] * a[14] - a[5] * a[2] * a[15] + a[5] * a[3] * a[14] + a[13] * a[2] * a[7] - a[13] * a[3] * a[6];
		inv[6] = -a[0] * a[6] * a[15] + a[0] * a[7] * a[14] + a[4] * a[2] * a[15] - a[4] * a[3] * a[14] - a[12] * a[2] * a[7] + a[12] * a[3] * a[6];
		inv[10] = a[0] * a[5] * a[15] - a[0] * a[7] * a[13] - a[4] * a[1] * a[15] + a[4] * a[3] * a[13] + a[12] * a[1] * a[7] - a[12] * a[3] * a[5];
		inv[14] = -a[0] * a[5] * a[14] + a[0] * a[6] * a[13] + a[4] * a[1] * a[14] - a[4] * a[2] * a[13] - a[12] * a[1] * a[6] + a[12] * a[2] * a[5];
		inv[3] = -a[1] * a[6] * a[11] + a[1] * a[7] * a[10] + a[5] * a[2] * a[11] - a[5] * a[3] * a[10] - a[9] * a[2] * a[7] + a[9] * a[3] * a[6];
		inv[7] = a[0] * a[6] * a[11] - a[0] * a[7] * a[10] - a[4] * a[2] * a[11] + a[4] * a[3] * a[10] + a[8] * a[2] * a[7] - a[8] * a[3] * a[6];
		inv[11] = -a[0] * a[5] * a[11] + a[0] * a[7] * a[9] + a[4] * a[1] * a[11] - a[4] * a[3] * a[9] - a[8] * a[1] * a[7] + a[8] * a[3] * a[5];
		inv[15] = a[0] * a[5] * a[10] - a[0] * a[6] * a[9] - a[4] * a[1] * a[10] + a[4] * a[2] * a[9] + a[8] * a[1] * a[6] - a[8] * a[2] * a[5];
		// The determinant by expansion along row 0 of m, reusing the cofactors already computed.
		float det = a[0] * inv[0] + a[1] * inv[4] + a[2] * inv[8] + a[3] * inv[12];
		// Only an exact zero counts as singular; a nearly singular m is inverted and can give very
		// large values.
		if (det == 0f) {
			return false;
		}
		float invDet = 1f / det;
		for (int i = 0; i < 16; i++) {
			values[i] = inv[i] * invDet;
		}
		changed[0] = true;
		return true;
	}

	/**
	 * Transforms the point (x, y, z, 1) into out, dividing by w when it is not 1 (projections).
	 */
	public void transformPoint(float x, float y, float z, Vector3Ref out) {
		float[] v = values;
		float rx = v[0] * x + v[1] * y + v[2] * z + v[3];
		float ry = v[4] * x + v[5] * y + v[6] * z + v[7];
		float rz = v[8] * x + v[9] * y + v[10] * z + v[11];
		float w = v[12] * x + v[13] * y + v[14] * z + v[15];
		// A w of 0 is left undivided rather than producing infinities, and affine matrices give w
		// = 1 and skip the division. With w = 2, (4, 6, 8) becomes (2, 3, 4).
		if (w != 1f && w != 0f) {
			rx /= w;
			ry /= w;
			rz /= w;
		}
		out.set(rx, ry, rz);
	}

	/**
	 * Writes the 16 values into buffer from its start; transpose gives GL's column-major order,
	 * rewind leaves the buffer positioned at 0 for reading.
	 */
	public void writeTo(FloatBuffer buffer, boolean transpose, boolean rewind) {
		// clear sets position 0 and limit to capacity without erasing; the buffer needs room for
		// 16 floats or put throws BufferOverflowException. Without rewind the position is left at
		// 16.
		buffer.clear();
		if (transpose) {
			for (int c = 0; c < 4; c++) {
				for (int r = 0; r < 4; r++) {
					// Column by column, so the row-major translation in m03, m13, m23 arrives at
					// indices 12, 13, 14.
					buffer.put(values[r * 4 + c]);
				}
			}
		} else {
			buffer.put(values);
		}
		if (rewind) {
			buffer.rewind();
		}
	}

	public boolean isEqual(Matrix4f m) {
		// Arrays.equals compares floats by their bit patterns, so NaN equals NaN while 0.0 and
		// -0.0 differ; hashCode follows the same rule. Both depend on mutable values, so a matrix
		// changed while in a hash set can no longer be found there.
		return m != null && Arrays.equals(values, m.values);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Matrix4f && isEqual((Matrix4f) o);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}

	@Override
	public String toString() {
		// One row per line, in the row-major order of values.
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < 4; r++) {
			sb.append(values[r * 4]).append(' ').append(values[r * 4 + 1]).append(' ')
					.append(values[r * 4 + 2]).append(' ').append(values[r * 4 + 3]).append('\n');
		}
		return sb.toString();
	}
}
