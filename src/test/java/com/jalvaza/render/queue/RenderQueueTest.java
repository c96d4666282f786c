/*
 * Checks that a render queue sorts its atoms into the opaque bin from the farthest to the nearest
 * by world z, and that it keeps queue order among ties.
 */
package com.jalvaza.render.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderQueueTest {

	private static GLView viewAt(String name, float z) {
		RenderItem item = new RenderItem();
		item.setMesh(TransformBuilder.build(1f, 1f, 0f, false));
		GLView view = new GLView(name, item);
		view.setLocalTranslation(0f, 0f, z);
		// Refreshing the world matrix carries the z translation into the world depth that the sort
		// reads.
		view.refreshWorldMatrix();
		return view;
	}

	@Test
	public void queueIsDrawnFromTheFarthestToTheNearestByWorldDepth() {
		GLView near = viewAt("near", 2f);
		GLView far = viewAt("far", -3f);
		GLView middle = viewAt("middle", 0f);
		GLView alsoMiddle = viewAt("alsoMiddle", 0f);

		RenderQueue queue = new RenderQueue();
		queue.addAtom(near.getShape(), null, 0L);
		queue.addAtom(middle.getShape(), null, 0L);
		queue.addAtom(far.getShape(), null, 0L);
		queue.addAtom(alsoMiddle.getShape(), null, 0L);
		// The queued order is near, middle, far, alsoMiddle. Sorted by ascending z (-3, 0, 0, 2),
		// the bin must hold far, middle, alsoMiddle, near.
		queue.render(new BinPair(), null);

		RenderBin bin = queue.getOpaqueBin();
		assertEquals(4, bin.size());
		assertSame(far, bin.getAtom(0).getView());
		// equal depths keep the order they were queued in
		assertSame(middle, bin.getAtom(1).getView());
		assertSame(alsoMiddle, bin.getAtom(2).getView());
		assertSame(near, bin.getAtom(3).getView());
	}
}
