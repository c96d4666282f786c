/*
 * Checks the quad TransformBuilder makes (its vertex order, positions and texture coordinates) and
 * that a GLView measures itself from that quad's size.
 */
package com.jalvaza.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;

import engine.math.vector.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformBuilderTest {

	private static void assertVertex(Mesh mesh, int i, float x, float y, float z) {
		Vector3 v = new Vector3();
		mesh.getVertex(i, v);
		assertEquals(x, v.getX(), 1e-6f);
		assertEquals(y, v.getY(), 1e-6f);
		assertEquals(z, v.getZ(), 1e-6f);
	}

	@Test
	public void quadFromParamsIsAStripFromItsCornerOrCentre() {
		// Width 2, height 1, depth 0.5, not centred: corners run from (0, 0) to (2, 1), listed
		// top-left, top-right, bottom-left, bottom-right so the strip draws two triangles.
		Mesh quad = TransformBuilder.build(new TransformParams(2f, 1f, 0.5f, false));
		assertEquals(4, quad.getVertexCount());
		assertEquals(GLES20.GL_TRIANGLE_STRIP, quad.getPrimitiveType().getGlMode());
		assertVertex(quad, 0, 0f, 1f, 0.5f);
		assertVertex(quad, 1, 2f, 1f, 0.5f);
		assertVertex(quad, 2, 0f, 0f, 0.5f);
		assertVertex(quad, 3, 2f, 0f, 0.5f);
		assertTrue(quad.hasTexCoords(0));
		assertFalse(quad.hasAttribute(Mesh.COLOR));
		// top-left vertex shows the bitmap's first row, bottom-right its last
		assertEquals(0f, quad.getTexCoordData(0).get(0, 1), 0f);
		assertEquals(1f, quad.getTexCoordData(0).get(3, 0), 0f);
		assertEquals(1f, quad.getTexCoordData(0).get(3, 1), 0f);

		Mesh centred = TransformBuilder.build(2f, 1f, 0f, true);
		// Centred, the same 2 by 1 quad spans -1 to 1 in x and -0.5 to 0.5 in y.
		assertVertex(centred, 0, -1f, 0.5f, 0f);
		assertVertex(centred, 3, 1f, -0.5f, 0f);
	}

	@Test
	public void viewIsMeasuredFromItsQuad() {
		RenderItem item = new RenderItem();
		item.setMesh(TransformBuilder.build(new TransformParams(2f, 1f, 0f, false)));
		GLView view = new GLView("quad", item);
		view.forceMeasure(0, 0, 0);
		// Measured sizes are fixed-point, so the quad's 2 by 1 is compared after
		// MeasureSpecs.toFixedPoint.
		assertEquals(MeasureSpecs.toFixedPoint(2f), view.getMeasuredWidth());
		assertEquals(MeasureSpecs.toFixedPoint(1f), view.getMeasuredHeight());
	}
}
