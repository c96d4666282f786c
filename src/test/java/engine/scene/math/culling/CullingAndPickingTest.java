/*
 * Checks Frustum classification of boxes and TouchPoint picking against one camera, whose
 * view-projection matrix the @Before method rebuilds for each test.
 */
package engine.scene.math.culling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.render.gl.Matrix4;

import engine.math.matrix.Matrix4f;
import engine.math.vector.Vector3;
import engine.scene.node.bounds.TransformNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A camera at z 10 looking at the origin with a 90 degree field of view: at z 0 it sees -10..10.
 */
@RunWith(RobolectricTestRunner.class)
public class CullingAndPickingTest {

	private final Matrix4f viewProjection = new Matrix4f();

	@Before
	public void camera() {
		Matrix4 projection = new Matrix4();
		// A 90 degree field of view with aspect 1 gives tan 45 = 1, so at distance 10 the view
		// spans -10..10 in x and y.
		projection.setPerspective((float) Math.PI / 2, 1f, 1f, 100f);
		Matrix4 view = new Matrix4();
		view.lookAt(0, 0, 10, 0, 0, 0, 0, 1, 0);
		viewProjection.multiply(projection.getMatrix(), view.getMatrix());
	}

	private static TransformNode box(float x0, float y0, float z0, float x1, float y1, float z1) {
		TransformNode box = new TransformNode();
		box.getMin().set(x0, y0, z0);
		box.getMax().set(x1, y1, z1);
		return box;
	}

	@Test
	public void boxesInsideOutsideAndAcrossTheFrustum() {
		Frustum frustum = new Frustum();
		frustum.set(viewProjection);

		assertEquals(Containment.INSIDE, Bounds.classify(frustum, box(-1, -1, -1, 1, 1, 1)));
		assertEquals(Containment.OUTSIDE, Bounds.classify(frustum, box(20, 20, -1, 22, 22, 1)));
		assertEquals(Containment.OUTSIDE, Bounds.classify(frustum, box(-1, -1, 11, 1, 1, 12)));
		// At z -1..1 the side plane lies at x 9..11, so the box at x 8..12 crosses it; the earlier
		// box at z 11..12 lies behind the camera at z 10.
		assertEquals(Containment.SPANNING, Bounds.classify(frustum, box(8, -1, -1, 12, 1, 1)));
	}

	@Test
	public void pickRayHitsTheBoxUnderTheTouchOnly() {
		TouchPoint touch = new TouchPoint();
		// Three quarters across a 100 x 100 surface, half way down: x 5, y 0 on the plane z 0.
		touch.set(75f, 50f, 100, 100, viewProjection);

		Vector3 onPlane = new Vector3();
		touch.unproject(0f, onPlane);
		assertEquals(5f, onPlane.getX(), 1e-3f);
		assertEquals(0f, onPlane.getY(), 1e-3f);
		assertEquals(5f, touch.getX(), 1e-3f);

		// The box at x 4..6 encloses the point where the ray crosses z 0.
		assertTrue(box(4, -1, -1, 6, 1, 1).contains(touch));
		// beside the ray
		assertFalse(box(-1, -1, -1, 1, 1, 1).contains(touch));
		// on the ray's line, behind the camera
		assertFalse(box(-6, -1, 15, -4, 1, 17).contains(touch));
	}
}
