package engine.scene.math.culling;

import engine.math.vector.Vector3;
import engine.scene.node.bounds.HitTester;
import engine.scene.node.bounds.TransformNode;

/**
 * Classifies bounding volumes against a frustum.
 */
public final class Bounds {

	private Bounds() {
	}

	/**
	 * For each plane the box corner farthest along the plane's normal decides OUTSIDE, and the
	 * nearest corner decides whether the box crosses the plane.
	 */
	public static Containment classify(Frustum frustum, HitTester volume) {
		TransformNode box = (TransformNode) volume;
		Vector3 min = box.getMin();
		Vector3 max = box.getMax();
		float[] p = frustum.planes;
		boolean crossing = false;
		boolean enclosing = true;
		for (int i = 0; i < 24; i += 4) {
			float a = p[i], b = p[i + 1], c = p[i + 2], d = p[i + 3];
			float far = a * (a >= 0 ? max.getX() : min.getX()) + b * (b >= 0 ? max.getY() : min.getY())
					+ c * (c >= 0 ? max.getZ() : min.getZ()) + d;
			if (far < 0) {
				return Containment.OUTSIDE;
			}
			float near = a * (a >= 0 ? min.getX() : max.getX()) + b * (b >= 0 ? min.getY() : max.getY())
					+ c * (c >= 0 ? min.getZ() : max.getZ()) + d;
			if (near < 0) {
				crossing = true;
			} else {
				enclosing = false;
			}
		}
		if (!crossing) {
			return Containment.INSIDE;
		}
		return enclosing ? Containment.ENCLOSING : Containment.SPANNING;
	}
}
