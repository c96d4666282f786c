/*
 * Lays workspace pages out as a carousel. The centred page faces the viewer, and the pages on
 * either side are turned by the side angle and stacked back, one unit apart in x and six in z.
 * Each layout method rebuilds the touched children's local transforms in one shared scratch
 * matrix. The fan layout is driven by FanOpenAnimation and FanCloseAnimation, which set depth
 * first. Insert and delete are driven by CarouselEnterAnimation and CarouselExitAnimation, and
 * scrolling drives layoutCarouselMove directly. The animating flag turns away a new insert or
 * delete until the running one's onEnd clears it.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.render.gl.Matrix4;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;

import engine.math.MathUtils;
import engine.math.matrix.Matrix4f;

/**
 * 弧线气球旋转效果，流动
 */
public class CarouselState extends BaseState {

	/**
	 * Side-page rotation of 60 degrees, in radians; half of it also sets depth in the fan
	 * animations' onStart.
	 */
	static final float radius = MathUtils.toRadians(60.0f);

	/**
	 * Z offset of the pages, set in the fan animations' onStart to half the padded page width over
	 * tan(30°). It keeps its default of 0 until a fan animation has started, so scrolling before
	 * then lays pages out at depth 0.
	 */
	float depth;

	/**
	 * Scratch matrix reused for every child in every layout pass, and reset before each child is
	 * built.
	 */
	private Matrix4 matrix = new Matrix4();

	public CarouselState(StateMachine mgr) {
		super(mgr);
	}

	/**
	 * Blends from side-by-side pages (f = 0) to the fan (f = 1) around page current. The current
	 * page only moves to depth. Pages to its left turn by -radius*f with pivot x at width, and
	 * pages to its right turn by radius*f with pivot x at 0.
	 */
	void layoutFanOpen(float f, int current) {
		Matrix4f transform = Matrix4f.obtain();
		Matrix4 matrix = this.matrix;

		GLWorkspace view = this.view;
		// 空白缝隙
		final float padding = 1.05f;
		// The 5 percent padding leaves a gap between neighbouring pages; the same factor appears
		// in the depth formula.
		float width = view.getPageWidth() * padding;

		float z = depth;

		int count = view.getChildCount();
		for (int i = 0; i < count; i++) {
			final GLView child = view.getChildAt(i);
			matrix.reset();

			if (i == current) {
				transform.setIdentity();
				transform.translate(0.0f, 0.0f, z);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());
			} else if (i < current) {
				final int index = current - i;
				transform.setIdentity();
				// For a page index steps left, x goes from -index*width at f = 0 to -width -
				// (index - 1) at f = 1. With width 2 and index 3 that is -6, then -4. Only the
				// nearest page keeps a full width; the rest stack one unit apart, each six units
				// further back.
				transform.translate((-index * width) + ((index - 1) * (width - 1) * f), 0.0f, z - ((index - 1) * 6.0f));
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				child.setPivotX(width);
				child.setRotationY(-radius * f);
			} else {
				final int index = i - current;
				transform.setIdentity();
				// Mirror of the left side: with width 2, index 3 goes from x 6 to x 4.
				transform.translate((index * width) - ((index - 1) * (width - 1) * f), 0.0f, z - ((index - 1) * 6.0f));
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				child.setPivotX(0.0f);
				child.setRotationY(radius * f);
			}

			child.setLocalTransform(matrix);
		}

		// Offsets the workspace by -depth - 2 in z, cancelling the depth given to the pages; the
		// 0.0f * f term is always zero, so the offset does not change with f.
		view.setLocalTranslation(0.0f, view.getLocalTranslationY(), 0.0f * f - z + -2.0f);
		
		// transform came from Matrix4f.obtain and goes back here; every layout method keeps this
		// obtain/recycle pairing.
		Matrix4f.recycle(transform);
	}

	/**
	 * Animates removal of page currentView as activeness goes from 0 to 1. Its nearest neighbour
	 * turns from the side angle to face front, and each page further out slides one slot in, one
	 * unit in x and six in z. The removed page itself is not re-laid. When it is the last page,
	 * the pages before it close in; otherwise only the pages after it move.
	 */
	void layoutFanCollapse(int currentView, float activeness) {
		Matrix4f transform = Matrix4f.obtain();
		Matrix4 matrix = this.matrix;

		GLWorkspace view = this.view;

		final float padding = 1.05f;
		float width = view.getPageWidth() * padding;

		float z = depth;

		int count = view.getChildCount();
		final float invFactor = 1.0f - activeness;
		if (currentView == count - 1) {
			for (int i = currentView - 1; i >= 0; i--) {
				// index is 0 for the page just before currentView and negative further left. For
				// currentView 3, page 1 gets offset 0, and its last translation runs from x
				// width/2 - 1, z -6 to x width/2, z 0 as activeness reaches 1.
				final int index = i - (currentView - 1);
				matrix.reset();

				transform.setIdentity();
				transform.translate(-width * 0.5f, 0.0f, z);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				if (index == 0) {
					transform.setIdentity();
					transform.rotateY(-radius * invFactor);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					transform.translate(width * 0.5f, 0.0f, 0.0f);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

				} else {
					final int offset = index + 1;
					transform.setIdentity();
					transform.rotateY(-radius);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					transform.translate(offset * 1.0f - 1.0f * invFactor + width * 0.5f, 0.0f, offset * 6.0f - 6.0f * invFactor);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());
				}

				view.getChildAt(i).setLocalTransform(matrix);
			}
		} else {
			// Pages at or before currentView are skipped in this branch and keep the transforms
			// they already had.
			for (int i = 0; i < count; i++) {
				if (i > currentView) {
					matrix.reset();
					// index 0 is the page right after the removed one; it turns from radius to 0.
					// For index 2, offset is 1: x steps from width/2 + 2 to width/2 + 1 while z
					// goes from -12 to -6.
					final int index = i - currentView - 1;
					if (index == 0) {
						transform.setIdentity();
						transform.translate(-width * 0.5f, 0.0f, z);
						matrix.getMatrix().multiply(transform, matrix.getMatrix());

						transform.setIdentity();
						transform.rotateY(radius * invFactor);
						matrix.getMatrix().multiply(transform, matrix.getMatrix());

						transform.setIdentity();
						transform.translate(width * 0.5f, 0.0f, 0.0f);
						matrix.getMatrix().multiply(transform, matrix.getMatrix());

					} else {
						final int offset = index - 1;
						transform.setIdentity();
						transform.translate(-width * 0.5f, 0.0f, z);
						matrix.getMatrix().multiply(transform, matrix.getMatrix());

						transform.setIdentity();
						transform.rotateY(radius);
						matrix.getMatrix().multiply(transform, matrix.getMatrix());

						transform.setIdentity();
						transform.translate(width * 0.5f + offset * 1.0f + 1.0f * invFactor, 0.0f, -offset * 6.0f - 6.0f * invFactor);
						matrix.getMatrix().multiply(transform, matrix.getMatrix());

					}

					view.getChildAt(i).setLocalTransform(matrix);
				}
			}
		}
		Matrix4f.recycle(transform);
	}

	/**
	 * Lays the carousel out for a fractional scroll position f whose whole part is current. As
	 * active grows from 0 to 1, the current page turns to -radius and joins the left stack. The
	 * next page turns from radius to face front, and each other page shifts one slot along its
	 * stack.
	 */
	private void layoutCarouselMove(float f, int current) {
		Matrix4f transform = Matrix4f.obtain();
		Matrix4 matrix = this.matrix;

		GLWorkspace view = this.view;

		final float padding = 1.05f;
		float width = view.getPageWidth() * padding;

		float z = depth;

		int count = view.getChildCount();
		// From scrollBy with xOffset -2.3: current is 2, f is 2.3 and active is about 0.3.
		float active = f - current;
		for (int i = 0; i < count; i++) {
			matrix.reset();

			if (i == current) {
				transform.setIdentity();
				transform.translate(-width * 0.5f, 0.0f, z);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				transform.setIdentity();
				transform.rotateY(-radius * active);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				transform.setIdentity();
				transform.translate(width * 0.5f, 0.0f, 0.0f);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

			} else if (i < current) {
				// In the left stack, index 0 is the page just left of current. Each page sits one
				// unit further left and six further back than its neighbour, plus active of one
				// more step.
				final int index = current - i - 1;
				transform.setIdentity();
				transform.translate(-width * 0.5f, 0.0f, z);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				transform.setIdentity();
				transform.rotateY(-radius);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				transform.setIdentity();
				transform.translate(-index * 1.0f - 1.0f * active + width * 0.5f, 0.0f, -index * 6.0f - 6.0f * active);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

			} else {

				final int index = i - current;
				transform.setIdentity();
				transform.translate(-width * 0.5f, 0.0f, z);
				matrix.getMatrix().multiply(transform, matrix.getMatrix());

				if (index == 1) {

					transform.setIdentity();
					transform.rotateY(radius - radius * active);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					transform.translate(width * 0.5f, 0.0f, 0.0f);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());
				} else {

					transform.setIdentity();
					transform.rotateY(radius);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					// For index 2 this runs from x width/2 + 1, z -6 at active 0 to x width/2, z 0
					// at active 1.
					transform.translate(width * 0.5f + (index - 1) * 1.0f - 1.0f * active, 0.0f, -(index - 1) * 6.0f + 6.0f * active);

					matrix.getMatrix().multiply(transform, matrix.getMatrix());
				}
			}

			view.getChildAt(i).setLocalTransform(matrix);
		}

		// Same -2 - depth workspace offset that layoutFanOpen applies.
		view.setLocalTranslation(0.0f, view.getLocalTranslationY(), -2.0f - z);
		Matrix4f.recycle(transform);
	}

	/**
	 * Opens a gap at page current as f goes from 0 to 1. That page turns from facing front to
	 * radius, and each later page moves one slot out, one unit in x and six back in z. Pages
	 * before current stay as they are.
	 */
	void layoutCarouselEnter(int current, float f) {
		Matrix4f transform = Matrix4f.obtain();
		Matrix4 matrix = this.matrix;

		GLWorkspace view = this.view;

		final float padding = 1.05f;
		float width = view.getPageWidth() * padding;

		float z = depth;

		int count = view.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i >= current) {
				matrix.reset();

				if (i == current) {
					transform.setIdentity();
					transform.translate(-width * 0.5f, 0.0f, z);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					transform.rotateY(radius * f);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					transform.translate(width * 0.5f, 0.0f, 0.0f);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

				} else {

					final int index = i - current - 1;
					transform.setIdentity();
					transform.translate(-width * 0.5f, 0.0f, z);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					transform.rotateY(radius);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

					transform.setIdentity();
					// For index 0 this runs from x width/2, z 0 to x width/2 + 1, z -6.
					transform.translate(width * 0.5f + index * 1.0f + 1.0f * f, 0.0f, -index * 6.0f - 6.0f * f);
					matrix.getMatrix().multiply(transform, matrix.getMatrix());

				}

				view.getChildAt(i).setLocalTransform(matrix);
			}
		}

		Matrix4f.recycle(transform);
	}

	@Override
	public void scrollBy(float xOffset) {
		// Truncation makes current the whole part of |xOffset|. Since layoutCarouselMove works
		// from -xOffset, active lands in [0, 1) when xOffset is 0 or negative.
		int current = (int) Math.abs(xOffset);
		layoutCarouselMove(-xOffset, current);
	}

	/**
	 * Ignores which and works on the centred page. With no animation running, it snaps the scroll,
	 * calls setVisibility(2) on that page, sets animating and starts CarouselExitAnimation. That
	 * animation's onEnd deletes the screen and clears the flag.
	 */
	@Override
	public void openItem(final int which) {
		if (!animating) {
			view.resumeToTarget();
			view.refreshScrollOffset();
			final int current = view.getCurrentScreen();
			setAnimating(true);
			((DragObject) view.getChildAt(current)).setVisibility(2);

			AnimationSet expand = new AnimationSet();
			// Same duration as spread and onRelease, and 2.5 times the duration of collapse.
			expand.setDuration(500000000L);
			expand.setListener(new CarouselExitAnimation(this, current));

			view.addRenderTask(expand);
		}
	}

	@Override
	public void spread(final Runnable r) {
		// Unlike openItem and onRelease, spread neither checks nor sets animating; r reaches
		// FanOpenAnimation's onEnd.
		final int current = view.getCurrentScreen();

		AnimationSet animation = new AnimationSet();
		animation.setDuration(500000000L);
		animation.setListener(new FanOpenAnimation(this, current, r));

		view.addRenderTask(animation);
	}

	/**
	 * With no animation running, this snaps the scroll, sets animating and starts
	 * CarouselEnterAnimation for the centred page; that animation calls insertScreen at that index
	 * when it ends.
	 */
	@Override
	public void onRelease() {
		if (!animating) {
			view.resumeToTarget();
			view.refreshScrollOffset();
			final int current = view.getCurrentScreen();
			setAnimating(true);

			AnimationSet expand = new AnimationSet();
			expand.setDuration(500000000L);
			expand.setListener(new CarouselEnterAnimation(this, current));

			view.addRenderTask(expand);
		}
	}

	@Override
	public void collapse(Runnable r) {
		// Folds the fan back with the shorter duration; FanCloseAnimation runs r at its end, which
		// StateMachine uses to enter the next state.
		int current = view.getCurrentScreen();

		AnimationSet animation = new AnimationSet();
		animation.setDuration(200000000L);
		animation.setListener(new FanCloseAnimation(this, current, r));

		view.addRenderTask(animation);
	}

	@Override
	public void onPause() {
		view.resumeToTarget();
	}

	@Override
	public void onResume() {
		// onResume steps to the previous page and onStop to the next one.
		view.previousPage();
	}

	@Override
	public void onStop() {
		view.nextPage();
	}

}
