/*
 * Wraps a Matrix4f with a lazily allocated 16-float native buffer for OpenGL, and builds
 * perspective, orthographic and look-at matrices in place. Mutators mark the wrapper dirty, so the
 * next getBuffer(true) rewrites the buffer from the matrix. The side, up, forward and eye vectors
 * and the translation matrix are scratch state reused by lookAt, so one instance must not run
 * lookAt from two threads at once.
 */
package com.jalvaza.render.gl;

import engine.math.MathUtils;
import engine.math.matrix.Matrix4f;
import engine.math.vector.Vector3;
import engine.math.vector.Vector3Ref;

import com.jalvaza.render.util.BufferUtil;
import com.jalvaza.render.util.MatrixUtil;

import java.nio.FloatBuffer;

public class Matrix4 implements Comparable {

	public static final Matrix4 IDENTITY = new Matrix4(null, Matrix4f.IDENTITY);

	public static final Matrix4 DEFAULT = new Matrix4(null, Matrix4f.DEFAULT);

	private final Matrix4f matrix;

	private final Matrix4f translation;

	/**
	 * Allocated on the first getBuffer call and reused afterwards, so callers get the same buffer
	 * every time and must copy it if they need a snapshot.
	 */
	private FloatBuffer buffer = null;

	private boolean dirty = true;

	public Matrix4 ( ) {
		 this(null, null);
	}

	/**
	 * With no source matrix, both matrix and translation start as identity. Otherwise matrix holds
	 * m itself when m reports itself shareable, or a copy when it does not, and translation starts
	 * as a copy of it.
	 */
	private Matrix4 (Object nullObj, Matrix4f m) {

		if (m == null) {
			matrix = new Matrix4f( );
			matrix.setIdentity( );
			translation = new Matrix4f( );
			translation.setIdentity( );
		} else {
			if (m.isShareable( )) {
				this.matrix = m;
			} else {
				this.matrix = Matrix4f.copyOf(m);
			}

			translation = Matrix4f.copyOf(this.matrix);
		}
	}

	/** 返回该matrix(引用对象) */
	public final Matrix4f getMatrix( ) {
		return matrix;
	}

	/** 得到位移值 */
	public final <V extends Vector3Ref> V getTranslation(V out) {
		out.setX(matrix.getTranslationX( ));
		out.setY(matrix.getTranslationY( ));
		out.setZ(matrix.getTranslationZ( ));
		return out;
	}

	/** 设置位移值 */
	public final void setTranslation(float x, float y, float z) {
		matrix.setM03(x);
		matrix.setM13(y);
		matrix.setM23(z);

		setDirty(true);
	}

	private final Vector3 side = new Vector3( );

	private final Vector3 up = new Vector3( );

	private final Vector3 forward = new Vector3( );

	private final Vector3 eye = new Vector3( );

	/**
	 * 生成透视投影矩阵
	 * 
	 * @param fovy
	 * @param aspect
	 * @param zNear
	 * @param zFar
	 */
	public final void setPerspective(float fovy, float aspect, float zNear,
			float zFar) {
		// top is the cotangent of half the vertical field of view; if MathUtils.tan takes radians,
		// fovy = π/2 gives top = 1, so m11 = 1 and an aspect of 2 gives m00 = 0.5.
		float top = 1.0f / MathUtils.tan((fovy / 2f));

		float m00 = top / aspect;
		float m01 = 0;
		float m02 = 0;
		float m03 = 0;

		float m10 = 0;
		float m11 = top;
		float m12 = 0;
		float m13 = 0;

		float m20 = 0;
		float m21 = 0;
		// These two terms map view-space z from -zNear to -zFar onto -1 to 1. With zNear 1 and
		// zFar 3, m22 = -2 and m23 = -3, so z = -1 gives -1/1 and z = -3 gives 3/3 = 1, since m32
		// = -1 puts -z into w.
		float m22 = (zFar + zNear) / (zNear - zFar);
		float m23 = (2 * zFar * zNear) / (zNear - zFar);

		float m30 = 0;
		float m31 = 0;
		float m32 = -1.0f;
		float m33 = 0;

		matrix.set(m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23,
				m30, m31, m32, m33);
		setDirty(true);
	}

	public final void setOrtho(float left, float right, float bottom,
			float top, float near, float far) {
		// Maps left..right and bottom..top onto -1..1, and maps near..far, taken as distances
		// along -z, onto -1..1. For example, left 0 and right 800 give m00 = 2/800 and m03 = -1,
		// so x = 0 maps to -1 and x = 800 to 1. Equal bounds yield infinite or NaN entries rather
		// than an exception.
		float rml = right - left;
		float tmb = top - bottom;
		float fmn = far - near;
		float m00 = 2.0f / rml;
		float m01 = 0.0f;
		float m02 = 0.0f;
		float m03 = -(right + left) / rml;
		float m10 = 0.0f;
		float m11 = 2.0f / tmb;
		float m12 = 0.0f;
		float m13 = -(top + bottom) / tmb;
		float m20 = 0.0f;
		float m21 = 0.0f;
		float m22 = -2.0f / fmn;
		float m23 = -(far + near) / fmn;
		float m30 = 0.0f;
		float m31 = 0.0f;
		float m32 = 0.0f;
		float m33 = 1.0f;

		matrix.set(m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23,
				m30, m31, m32, m33);
		setDirty(true);
	}

	/**
	 * 生成视图变换
	 */
	public final void lookAt(float ex, float ey, float ez, float cx, float cy,
			float cz, float hx, float hy, float hz) {

		// eye减去目标位置，得到视线方向（z轴）
		forward.setX(ex - cx);
		forward.setY(ey - cy);
		forward.setZ(ez - cz);
		forward.normalize( );

		// The up vector passed in is only a hint; it is replaced below by forward × side, so the
		// axes stay orthogonal. A hint parallel to the view direction makes side zero.
		up.set(hx, hy, hz);

		// 计算x轴: side = up × forward
		side.cross(up, forward);

		// 计算y轴: up = forward × side
		up.cross(forward, side);

		// 规范化
		side.normalize( );
		up.normalize( );

		matrix.setIdentity( );
		// set x
		matrix.setM00(side.getX( ));
		matrix.setM01(side.getY( ));
		matrix.setM02(side.getZ( ));
		// set y
		matrix.setM10(up.getX( ));
		matrix.setM11(up.getY( ));
		matrix.setM12(up.getZ( ));
		// set z
		matrix.setM20(forward.getX( ));
		matrix.setM21(forward.getY( ));
		matrix.setM22(forward.getZ( ));

		// 设置位移
		eye.set(ex, ey, ez);
		eye.negate( );// translate the matrix by -eye
		// The result is the rotation times a translation by -eye, so a world point first has the
		// eye subtracted and is then rotated; the eye itself maps to the origin.
		translation.setIdentity( );
		translation.setTranslation(eye);
		// M = M * T;

		matrix.multiply(matrix, translation);
		setDirty(true);
	}

	/** 设置matrix */
	public final void setMatrix(Matrix4f givenMatrix) {
		matrix.set(givenMatrix);
		setDirty(true);
	}

	/** 复制*/
	public final void copyFrom(Matrix4 m) {
		// The raw array copy bypasses Matrix4f's setters, so changed[0] is set by hand before the
		// wrapper is marked dirty.
		System.arraycopy(m.matrix.values, 0, matrix.values, 0,
				m.matrix.values.length);
		matrix.changed[0] = true;
		setDirty(true);
	}

	public final void setDirty(boolean dirty) {
		if (!dirty) {
			matrix.markClean( );
		}
		if (dirty) {
			this.dirty = dirty;
		}
	}

	public int compareMatrices(Matrix4 matrix) {
		return MatrixUtil.compare(this.matrix, matrix.matrix);
	}

	/**
	 * Obtains a native float buffer containing the matrix. This is used by
	 * opengl to set various matrix related data.
	 * 
	 * @return the matrix data as a float buffer.
	 */
	public final FloatBuffer getBuffer(boolean transpose) {
		if (buffer == null) {
			buffer = BufferUtil.createFloatBuffer(16);
		}
		if (dirty && transpose) { // dirty, update buffer
			matrix.writeTo(buffer, true, true);
			dirty = false;
		}

		return buffer;
	}

	/**
	 * Sets the matrix to equal the identity matrix.
	 */
	public final void reset( ) {

		matrix.setIdentity( );
		setDirty(true);
	}

	/**
	 * Sets the matrix to equal it's transpose.
	 */
	public final void transpose( ) {

		matrix.transpose( );
		setDirty(true);
	}

	@Override
	public int compareTo(Object o) {

		return compareMatrices((Matrix4) o);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Matrix4))
			return false;
		return ((Matrix4) o).matrix.isEqual(matrix);
	}

	@Override
	public int hashCode( ) {

		return this.matrix.hashCode( );
	}

	@Override
	public String toString( ) {

		return super.toString( ) + "\n Matrix:\n" + " " + getMatrix( );
	}
}
