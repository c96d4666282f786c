package com.jalvaza.gl.input;

import engine.math.matrix.Matrix4f;
import engine.math.vector.Vector3;

/**
 * The pointer: its place on the screen and the pick ray through it. The ray runs from the near
 * plane towards the far plane of the camera; getX/getY are where it meets the plane z = 0.
 */
public class TouchPoint {

	private float screenX;

	private float screenY;

	private final Vector3 origin = new Vector3();

	private final Vector3 direction = new Vector3(0f, 0f, -1f);

	private final Vector3 onPlane = new Vector3();

	private final Matrix4f inverse = new Matrix4f();

	/**
	 * Places the pointer at (screenX, screenY) in pixels, y down, on a surface of width x height,
	 * and casts the ray through the camera whose projection * view matrix is given.
	 */
	public void set(float screenX, float screenY, int width, int height, Matrix4f viewProjection) {
		this.screenX = screenX;
		this.screenY = screenY;
		if (!inverse.invert(viewProjection)) {
			return;
		}
		float nx = 2f * screenX / width - 1f;
		float ny = 1f - 2f * screenY / height;
		inverse.transformPoint(nx, ny, -1f, origin);
		inverse.transformPoint(nx, ny, 1f, direction);
		direction.subtract(origin);
		direction.normalize();
		unproject(0f, onPlane);
	}

	public float getScreenX() {
		return screenX;
	}

	public float getScreenY() {
		return screenY;
	}

	public float getX() {
		return onPlane.getX();
	}

	public float getY() {
		return onPlane.getY();
	}

	public Vector3 getOrigin() {
		return origin;
	}

	public Vector3 getDirection() {
		return direction;
	}

	/**
	 * Writes where the ray meets the plane z = planeZ into out. A ray parallel to the plane gives
	 * the ray's origin moved onto the plane.
	 */
	public void unproject(float planeZ, Vector3 out) {
		float dz = direction.getZ();
		float t = dz == 0f ? 0f : (planeZ - origin.getZ()) / dz;
		out.set(origin.getX() + t * direction.getX(), origin.getY() + t * direction.getY(), planeZ);
	}
}
