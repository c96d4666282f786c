package com.jalvaza.gl.view;

import engine.math.matrix.Matrix4f;

/**
 * A view's own translation, rotation (radians), scale and pivot, with the matrix built from them.
 * The setters of GLView set dirty when a value changes; the matrix is rebuilt from these values
 * only while dirty is set.
 */
class TransformState {
	float translateX;
	float translateY;
	float translateZ;
	float rotationX;
	float rotationY;
	float rotationZ;
	float scaleX = 1.0F;
	float scaleY = 1.0F;
	float scaleZ = 1.0F;
	float pivotX;
	float pivotY;
	float pivotZ;
	boolean dirty;
	final Matrix4f matrix = new Matrix4f();

	/**
	 * Back to no transform: zero translation, rotation and pivot, unit scale, identity matrix.
	 */
	void reset() {
		translateX = translateY = translateZ = 0.0F;
		rotationX = rotationY = rotationZ = 0.0F;
		scaleX = scaleY = scaleZ = 1.0F;
		pivotX = pivotY = pivotZ = 0.0F;
		matrix.setIdentity();
		dirty = false;
	}
}
