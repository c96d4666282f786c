/*
 * Walks the view tree each frame and queues the render items of views that may be visible, testing
 * child bounds against a frustum. cull runs the walk twice: the scene root against the scene
 * frustum into the scene queue, then the overlay root against the overlay frustum into the overlay
 * queue. renderContext and renderTarget hold the current pair during each pass. cullTree uses
 * explicit stacks instead of recursion, and a child found fully inside passes that result down,
 * unless it is locked, so its descendants skip their own bounds test.
 */
package com.jalvaza.gl.view;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.render.RenderPipeline;
import com.jalvaza.render.queue.RenderQueue;

import engine.scene.math.culling.Bounds;
import engine.scene.math.culling.Containment;
import engine.scene.math.culling.Frustum;

import java.util.Stack;

public class SceneCuller {
	private boolean debug;
	private Frustum renderContext;
	private RenderQueue renderTarget;
	/**
	 * Items queued in the current cull call, counting a view's shape and its hit box separately.
	 */
	private int unculledShapesCount = 0;
	/**
	 * Reused across calls; it is pushed and popped together with flagStack, so each view stays
	 * paired with its fully-inside flag.
	 */
	private Stack<GLView> shapeStack = new Stack<GLView>();
	private Stack<Boolean> flagStack = new Stack<Boolean>();
	private Stack<Containment> stateStack = new Stack<Containment>();

	private void drawShape(RenderItem item, RenderQueue queue) {
		queue.addAtom(item, null, 0L);
	}

	/**
	 * Depth-first traversal in which children are pushed from last to first, so the first child is
	 * popped and visited first.
	 */
	private final void cullTree(GLView view, boolean fullyInside) {
		Stack<GLView> shapes = this.shapeStack;
		Stack<Boolean> states = this.flagStack;

		GLView shape;
		boolean fullyInsideNode;
		Containment isInsideFrustum;
		int i;

		shapes.push(view);
		states.push(fullyInside);

		while (!shapes.isEmpty()) {
			shape = shapes.pop();
			fullyInsideNode = states.pop().booleanValue();

			// A view whose onRender returns false is skipped along with its whole subtree, since
			// its children are never pushed.
			if (!shape.onRender(renderContext, renderTarget)) {
				continue;
			}
			/**
			 * draw shape
			 */
			if (shape.hasShape() && shape.getShape() != null) {
				drawShape(shape.getShape(), renderTarget);
				unculledShapesCount++;
			}
			if (shape.getHitBoxShape() != null && shape.isHitBoxVisible()) {
				drawShape(shape.getHitBoxShape(), renderTarget);
				unculledShapesCount++;
			}
			/**
			 * cull child
			 */
			for (i = shape.getChildCount() - 1; i >= 0; i--) {
				GLView child = shape.getChildAt(i);
				// Only children with visibility value 0 are walked; any other value drops the
				// child and its subtree.
				if (child == null || child.getVisibility() != 0) {
					continue;
				}
				// 0x4000: world matrix needs an update
				if ((child.flags & 0x4000) == 0x4000) {
					child.updateWorldMatrix();
				}

				// 0x8: hit tester needs a refresh
				if ((child.flags & 8) == 8) {
					child.refreshHitTest();
				}

				// Under a fully inside parent, children take INSIDE without a test. Otherwise a
				// child is classified by its hit tester, which the refreshes above have brought up
				// to date.
				if (fullyInsideNode) {
					isInsideFrustum = Containment.INSIDE;
				} else {
					// 0x8000: the child skips the frustum test
					if ((child.flags & 0x8000) == 0x8000) {
						isInsideFrustum = Containment.INSIDE;
					} else {
						isInsideFrustum = Bounds.classify(renderContext,
								child.getHitTester());
					}
				}

				switch (isInsideFrustum) {
				case INSIDE:
					shapes.push(child);
					// A locked child gets false, so its own children are still tested against the
					// frustum even though it is inside.
					states.push(!child.isLocked());
					break;
				case OUTSIDE:
					if ((child.flags & 0x8000) == 0x8000) {
						/* still search the children of a child that skips the frustum test */
						shapes.push(child);
						states.push(Boolean.TRUE);
					}
					break;
				// A partly inside child, or one whose bounds enclose the frustum, is walked with
				// false, so each of its children gets its own test.
				case SPANNING:
				case ENCLOSING:
					shapes.push(child);
					states.push((Boolean.FALSE));
					break;
				}

			} // for
		} // while
	}

	/**
	 * Returns the number of items queued across both passes. Each queue is cleared before its
	 * pass, so it holds only this call's items, and dirty world matrices on the root view and on
	 * each subroot are updated before that subroot is walked.
	 */
	public final int cull(RenderPipeline context,
			RenderQueue sceneRenderQueue,
			RenderQueue overlayRenderQueue,
			RootView rootView) {
		unculledShapesCount = 0;

		/*
		 * First, transform all top bounds
		 */
		if ((rootView.flags & 0x4000) == 0x4000) {
			rootView.updateWorldMatrix();
		}

		renderContext = context.getSceneFrustum();

		sceneRenderQueue.clear();
		renderTarget = sceneRenderQueue;
		/*
		 * Cull the Scene
		 */
		GLView sceneRoot = rootView.getSceneRoot();
		if ((sceneRoot.flags & 0x4000) == 0x4000) {
			sceneRoot.updateWorldMatrix();
		}
		// Roots start with false, so their children get a real frustum test.
		cullTree(sceneRoot, false);

		/*
		 * Cull the overlays
		 */
		renderContext = context.getOverlayFrustum();

		overlayRenderQueue.clear();
		renderTarget = overlayRenderQueue;

		GLView overlayRoot = rootView.getOverlayRoot();
		if ((overlayRoot.flags & 0x4000) == 0x4000) {
			overlayRoot.updateWorldMatrix();
		}
		cullTree(overlayRoot, false);
		if (debug) {
			System.out.println("mUnculledShapesCount=" + unculledShapesCount);
		}
		return unculledShapesCount;
	}

}
