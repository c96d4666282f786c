package com.jalvaza.launcher3d.effect;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.render.gl.Matrix4;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;

import engine.math.MathUtils;
import engine.math.matrix.Matrix4f;

/**
 * Realizes the cube rotation effect.
 * It consists of three states:
 	<dl>
 	<dt>Fling state</dt>
 	<dd>Transitions to this state are made from the {@link #onTouchDown}
 		method after a fast horizontal swipe. The rotation decelerates
		towards a fixed angle computed in advance; once that angle has
		been passed, the rotation is set onto it and the state returns to
		{@link #STATE_IDLE}.</dd>
 	<dt>Snap state</dt>
 	<dd>Transitions to this state are made from {@link #onResume()} and
 		{@link #onStop()}. In snap state, the rotation moves linearly to
		the neighbouring fixed angle within 200 ms, after which the state
		returns to {@link #STATE_IDLE} and the current page is set.</dd>
 	<dt>Idle state</dt>
 	<dd>The 'default' state; {@link #resetState()} returns to it and
 		resets the related timing parameters.</dd>
 </dl>
 */
public class CubeController extends BaseState {

	/**
	 * Cache to keep the current transform.
	 */
	Matrix4 transform = new Matrix4();

	// ////////////////////////////////////////////////////////////////
	// Rotation State
	// ////////////////////////////////////////////////////////////////

	/** Rotation configuration. */
	private static final int STATE_IDLE = 1;
	private static final int STATE_FLING = 2;
	private static final int STATE_SNAP = 3;
	private int state = STATE_IDLE;

	/** Internal state and parameters. */
	float angle;
	private float tilt;
	private float flingVelocity = 0.0f;
	private float maxVelocity = 9.424778f;
	private float homeTilt = 0.0f;
	private float minTilt = -0.3f;
	private float maxTilt = 0.9f;
	private float minVelocity = 0.0f;
	private float flingThreshold = 1000.0f;
	float radius;
	float baseRadius;
	private float halfPi = 1.5707964f;
	private long snapDuration = 250;
	private long elapsedSnap = 0;
	private long elapsedTime = 0;

	// For determining a fixed angle to snap to.
	private float snapOffset;
	private float bestDistance = Float.MAX_VALUE;

	// Deltas.
	private float tiltDelta = 0.0f;
	private float angleDelta = 0.0f;

	// Presets.
	private float flingStartAngle;
	private float flingStartTilt;
	private float flingAccel;

	// Animation states.
	private float startTilt;
	private float startAngle;
	int targetPage;
	private float animDuration = 250.0f;
	private float remainingTime;

	// Flags.
	private boolean isSnapping = false;
	private boolean isAnimating = false;

	// Time of the last animation frame.
	private long lastFrameTime = -1;

	private int currentPage;

	// Touch tracking.
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;

	public CubeController(StateMachine stateMachine) {
		super(stateMachine);
	}

	/**
	 * Compute the required snap offset for any given start angle and fling
	 * velocity. With the help of the snap offset, the code will be able to
	 * determine when to stop the rotation.
	 * 
	 * @param velocity
	 *            Velocity produced from the fling.
	 * @param startAngle
	 *            Start angle.
	 * @return Fling deceleration.
	 */
	private float computeSnapOffset(float velocity, float startAngle) {
		// Projects where the fling would stop and truncates that angle toward zero to a whole
		// number of page steps. With 4 pages a step is 2π/4 ≈ 1.5708 rad.
		float elapsedTime = Math.abs(velocity / halfPi);
		float angleOffset = 6.2831855f / view.getPageCount();
		int numSteps = (int) ((-Math.signum(velocity) * 0.5f * halfPi * elapsedTime * elapsedTime
				+ velocity * elapsedTime + startAngle) / angleOffset);

		// The fixed angle to snap to.
		float snapAngle = numSteps * angleOffset;

		// The required delta between the stop angle and the fixed angle.
		snapOffset = snapAngle - startAngle;
		if (snapOffset == 0) {
			snapOffset = Math.signum(velocity) * angleOffset;
		}

		// Deceleration = -velocity^2 / (2 * distance). Note that the sign is
		// automatically maintained.
		return -velocity * velocity / (2 * snapOffset);
	}

	/**
	 * Places every child on a ring whose radius goes from baseRadius at t = 0 to this.radius at t
	 * = 1. deltaAngle is the angle a chord of length dim covers at that radius, so neighbouring
	 * faces touch edge to edge. asin needs dim <= 2 * radius.
	 */
	void layoutFaces(float t, int pageIndex) {
		float dim = view.getPageWidth();
		int numFaces = view.getChildCount();
		float radius = baseRadius + (this.radius - baseRadius) * t;
		float deltaAngle = 2 * MathUtils.asin(0.5f * dim / radius);

		// Pooled matrix; it must be recycled after the loop. this.transform is reset on every pass
		// and reused for each face.
		Matrix4f reusable = Matrix4f.obtain();
		Matrix4 mat = this.transform;
		for (int i = 0; i < numFaces; ++i) {
			mat.reset();
			reusable.setIdentity();
			reusable.translate(-dim * 0.5f, 0.0f, radius);
			mat.getMatrix().multiply(reusable, mat.getMatrix());
			reusable.setIdentity();
			// Faces are rotated relative to pageIndex, so that page gets rotation 0.
			reusable.rotateY((i - pageIndex) * deltaAngle);
			mat.getMatrix().multiply(reusable, mat.getMatrix());
			mat.getMatrix().setM03(
					mat.getMatrix().getTranslationX() + dim * 0.5f);
			view.getChildAt(i).setLocalTransform(mat);
		}

		// The camera is placed 2 units beyond the ring's radius.
		float distance = -radius - 2.0f;
		view.setLocalTranslation(0, view.getLocalTranslationY(), distance);
		Matrix4f.recycle(reusable);
	} 

	void layoutFacesByPage(int pageIndex, float t) {
		float dim = view.getPageWidth();
		int numFaces = view.getChildCount();
		// hypo is the radius at which numFaces - 1 faces of width dim close a full ring. This
		// needs at least two children.
		float hypo = dim * 0.5f / (MathUtils.sin(3.1415927f / (numFaces - 1)));
		float radius = this.radius + (hypo - this.radius) * t;
		// Spacing goes from 2π/n at t = 0 to 2π/(n-1) at t = 1. With n = 5 that is 72° up to 90°,
		// so the remaining faces spread over the slot of the page being removed.
		float deltaAngle = (6.2831855f - 6.2831855f / numFaces * (1 - t))
				/ (numFaces - 1);

		Matrix4f reusable = Matrix4f.obtain();
		Matrix4 mat = this.transform;
		this.angle = 0f;
		for (int i = 0; i < numFaces; ++i) {
			mat.reset();
			reusable.setIdentity();
			reusable.translate(-dim * 0.5f, 0.0f, radius);
			mat.getMatrix().multiply(reusable, mat.getMatrix());
			reusable.setIdentity();
			reusable.rotateY((i) * deltaAngle);
			mat.getMatrix().multiply(reusable, mat.getMatrix());
			mat.getMatrix().setM03(
					mat.getMatrix().getTranslationX() + dim * 0.5f);
			// Child pageIndex takes slot 0 and the others follow it around the ring.
			int childIndex = (i + pageIndex) % numFaces;
			view.getChildAt(childIndex).setLocalTransform(mat);
		}

		float distance = -radius - 2.0f;
		view.setLocalTranslation(0, view.getLocalTranslationY(), distance);
		Matrix4f.recycle(reusable);
	}

	/**
	 * Wraps only when the magnitude exceeds 2π. The cast truncates toward zero, so the sign is
	 * kept: 7.0 becomes 0.7168 and -7.0 becomes -0.7168. Exactly ±2π is returned unchanged.
	 */
	private float normalizeAngle(float zrot) {
		if (zrot < -6.2831855f || 6.2831855f < zrot) {
			int k = (int) (zrot / 6.2831855f);
			zrot -= k * 6.2831855f;
		}
		return zrot;
	}

	final void layoutRotated(int pageIndex, float t) {
		float dim = view.getPageWidth();
		int numFaces = view.getChildCount(); 
		// This is the reverse of layoutFacesByPage. Spacing shrinks from 2π/n to 2π/(n+1), which
		// opens one empty slot. With n = 4 that is 90° down to 72°.
		float hypo = dim * 0.5f / (MathUtils.sin(3.1415927f / (numFaces + 1)));
		float radius = this.radius + (hypo - this.radius) * t;
		float deltaAngle = (6.2831855f - (6.2831855f / (numFaces + 1)) * t)
				/ numFaces;
		 
		Matrix4f reusable = Matrix4f.obtain();
		Matrix4 mat = this.transform;
		this.angle = 0f;
		for (int i = 0; i < numFaces; ++i) { 
			mat.reset();
			reusable.setIdentity();
			reusable.translate(-dim * 0.5f, 0.0f, radius);
			mat.getMatrix().multiply(reusable, mat.getMatrix());
			reusable.setIdentity();
			reusable.rotateY((i) * deltaAngle);
			mat.getMatrix().multiply(reusable, mat.getMatrix());
			mat.getMatrix().setM03(
					mat.getMatrix().getTranslationX() + dim * 0.5f);
			int childIndex = (i + pageIndex) % numFaces;
			view.getChildAt(childIndex).setLocalTransform(mat);
		}

		float distance = -radius - 2.0f;
		view.setLocalTranslation(0, view.getLocalTranslationY(), distance);
		Matrix4f.recycle(reusable);
	}

	// ////////////////////////////////////////////////////////////////
	// Other functions
	// ////////////////////////////////////////////////////////////////

	/**
	 * Tracks the current finger location so that it could be used to determine
	 * future movements, as well as the current movement velocity.
	 * 
	 * @param event
	 */
	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * Updates the workspace animation. This method decides which of the
	 * following states the program is in: normal state, animating state, fling
	 * state or snap state. After that, the required parameters are calculated
	 * to carry out the relevant animation.
	 * 
	 * The method may be called at an arbitrary time.
	 */
	private void updateAnimation() {
		// Uses wall-clock time. The first call after lastFrameTime is -1 gets a delta of 0.
		long timeMillis = System.currentTimeMillis();

		// Compute elapsed time since the last frame was drawn.
		if (lastFrameTime == -1) {
			lastFrameTime = timeMillis;
		}
		long delta = timeMillis - lastFrameTime;

		// The snap-back branch and the state branch below may both run in the same frame.
		if (isAnimating) {
			remainingTime -= delta;
			// Lands exactly on the target instead of letting elapsed exceed 1. homeTilt equals
			// startTilt + tiltDelta as set in startSnapBack.
			if (remainingTime < 0) {
				tilt = homeTilt;
				angle = startAngle + angleDelta;
				isAnimating = false;
				updateTargetPage();
				// Redraw, so the final angle is drawn.
				view.requestRedraw();
			} else {
				// Still on track, compute percent elapsed and update the
				// rotation.
				float elapsed = (animDuration - remainingTime) / animDuration;
				tilt = startTilt + tiltDelta * elapsed;
				angle = startAngle + angleDelta * elapsed;
				// Redraw.
				view.requestRedraw();
			}
		}

		if (state == STATE_FLING) {
			// The tilt returns to its home value within the snap duration,
			// while the angle follows the decelerated fling until it passes
			// the snap angle.
			if (elapsedSnap <= snapDuration) {
				tilt = flingStartTilt + tiltDelta
						* ((float) elapsedSnap / snapDuration);
			} else {
				tilt = homeTilt;
			}

			// Update the time elapsed since the start of the fling.
			elapsedTime += delta;
			elapsedSnap += delta;

			if (stepFling()) {
				resetState();
			} else {
				// Flinging, so redraw.
				view.requestRedraw();
			}

			// The target page is recomputed on every fling frame, not only when the fling ends.
			updateTargetPage();
		} else if (state == STATE_SNAP) {
			// Update the time elapsed since the start of the snapping state.
			elapsedTime += delta;
			if (stepSnap()) {
				resetState();
				updateTargetPage();
				// The current page is committed only once the snap has finished.
				view.setCurrentPage(currentPage);
			}
		}

		// Runs after every step, keeping the rotation in step with normalizeAngle's range for the
		// next frame.
		angle = normalizeAngle(angle);
		lastFrameTime = timeMillis;
	}

	void startSettle() {
		AnimationSet animationSet = new AnimationSet();
		animationSet.setDuration(500000000);
		animationSet.setInterpolator(new DecelerateInterpolator());
		Animation2 animation = new CubeIdleListener(this);
		animationSet.addAnimation(animation);
		view.addRenderTask(animationSet);
	}

	private void updateTargetPage() {
		// Java % keeps the dividend's sign. For any angle up to 2π this gives delta in [0, 2π).
		// Example with 4 pages and angle -1.6: delta = 1.6, then 1.6/1.5708 + 0.5 truncates to 1.
		float delta = (-angle + 6.2831855f) % 6.2831855f;
		int pageCount = view.getPageCount();
		float stepAngle = 6.2831855f / pageCount;
		int pageOffset = (int) (delta / stepAngle + 0.5f);
		// A pageOffset equal to pageCount, from an angle just above 0, wraps back to targetPage.
		currentPage = (pageOffset + targetPage) % pageCount;
	}
	
	private void recycleVelocity() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	// ////////////////////////////////////////////////////////////////
	// Public functions.
	// ////////////////////////////////////////////////////////////////

	/**
	 * Reverts the state to the default, normal state and resets the timing
	 * parameters.
	 */
	private void resetState() {
		state = STATE_IDLE;
		// Also stops a running snap-back started by startSnapBack.
		isAnimating = false;
		isSnapping = false;
		elapsedSnap = 0;
		elapsedTime = 0;
	}

	@Override
	public void scrollBy(float dx) {
	} 
	
	/**
	 * Settles the state after a touch event by returning to the idle state
	 * and animating back to the nearest fixed angle.
	 */
	private void settleAfterTouch() {
		// Dropping to idle abandons any fling or snap in progress.
		state = STATE_IDLE;
		startSnapBack();
	}

	/**
	 * Prepares the required parameters for snapping. This can be done by
	 * setting the state back to normal, resetting the rotation state and
	 * determining the nearest snap angle.
	 */
	private void prepareSnap() {
		// Jumps straight to the nearest fixed angle and home tilt with no animation.
		resetState();

		tilt = homeTilt;
		angle = findNearestFixedAngle();
		updateTargetPage();
	}

	/**
	 * Candidates start at -2π and rise in steps of 2π/pageCount; the first within half a step
	 * wins, so a tie goes to the lower one. 102 candidates reach +2π only for pageCount up to 50.
	 * When nothing matches, 0 is returned.
	 */
	private float findNearestFixedAngle() {
		float snapAngle = 6.2831855f / view.getPageCount();
		float radius = snapAngle / 2;
		int i = 0;
		float workingAngle = normalizeAngle(angle);
		for (; i <= 101; ++i) {
			float possibleAngle = -6.2831855f + i * snapAngle;
			if (Math.abs(possibleAngle - workingAngle) <= radius) {
				return possibleAngle;
			}
		}
		Log.e("CubePreview",
				"cannot find a fixed angle , there might be something wrong.");
		return 0;
	}

	/**
	 * Calculates the new position of the view after a fling, using the
	 * constant deceleration computed by {@link #computeSnapOffset}. The state
	 * remains {@link #STATE_FLING}; {@link #updateAnimation()} keeps calling
	 * this method until the rotation passes the snap angle, at which point the
	 * angle is set onto it.
	 * 
	 * @return boolean True once the rotation has passed the snap angle; false
	 *         while it is still approaching it.
	 */
	private boolean stepFling() {
		// elapsedTime is in ms; the kinematics work in seconds.
		float curTime = elapsedTime / 1000.0f;
		float offset = flingVelocity * curTime + 0.5f * flingAccel * curTime
				* curTime;
		// The squared gap to snapOffset shrinks until the rotation passes the snap angle and grows
		// after that. The first frame where it grows lands the angle exactly on the snap angle.
		float distance = (offset - snapOffset) * (offset - snapOffset);

		if (distance > bestDistance) {
			angle = flingStartAngle + snapOffset;
			// Reset so that the next fling starts a fresh comparison.
			bestDistance = Float.MAX_VALUE;
			return true;
		} else {
			angle = flingStartAngle + offset;
			bestDistance = distance;
			return false;
		}
	}

	/**
	 * Handles the {@link #STATE_SNAP} state by moving the angle linearly
	 * towards the snap angle over 200 ms.
	 * 
	 * @return boolean Whether the snap has completed.
	 */
	private boolean stepSnap() {
		// Fixed at 200 ms, independent of snapDuration. The min clamp makes the exact equality
		// test below reachable.
		float percent = Math.min(elapsedTime / 200.0f, 1.0f);
		angle = flingStartAngle + snapOffset * percent;
		return percent == 1.0f;
	}

	@Override
	public void openItem(int durationNanos) {
		// Ignored while another page animation holds the animating flag.
		if (!animating) 
		{
			prepareSnap();
			targetPage = currentPage;
			setAnimating(true);
			final int pageIndex = currentPage;
			((DragObject) view.getChildAt(currentPage)).setVisibility(2);
			AnimationSet animationSet = new AnimationSet();
			animationSet.setDuration(500000000);
			Animation2 animation = new CubeRollbackListener(this,pageIndex);
			animationSet.addAnimation(animation);
			view.addRenderTask(animationSet);
		}
	}

	@Override
	public void spread(Runnable onFinished) {
		AnimationSet animationSet = new AnimationSet();
		// Touch stays disabled until CubeSnapToPageListener.onEnd calls setTouchable.
		view.setNotTouchable();

		final int pageIndex = currentPage = view.getCurrentPage();
		targetPage = 0;
		animationSet.setDuration(500000000);
		animationSet.setInterpolator(new DecelerateInterpolator(2.0f));
		Animation2 animation = new CubeSnapToPageListener(this,pageIndex,onFinished);
		animationSet.addAnimation(animation);
		view.addRenderTask(animationSet);
	}

	@Override
	public boolean isAnimating() {
		// Advances the animation and pushes the angle and tilt to the view on every call, and
		// always reports true.
		updateAnimation();
		view.setRotationY(angle);
		view.setRotationX(tilt);
		view.invalidate();
		return true;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		if (manager.isTransitioning()) {
			return true;
		}
		int Action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		GLWorkspace cube = view;
		// Tracks before the scrolling check, which guarantees velocityTracker is non-null in the
		// ACTION_UP branch.
		trackVelocity(ev);

		if (!cube.isScrolling()) {
			return false;
		}

		switch (Action) {
		case MotionEvent.ACTION_MOVE:
			float angleDelta = x - lastX;
			// Dragging across the full screen width turns the cube by π/2. On a 1080 px screen a
			// 540 px drag turns it by π/4.
			float angleScale = halfPi / Launcher.getScreenWidth();
			angle += angleDelta * angleScale;

			float tiltDelta = y - lastY;
			float tiltScale = halfPi / Launcher.getScreenHeight();
			tilt += tiltDelta * tiltScale;

			view.requestRedraw();

			lastX = x;
			lastY = y;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			VelocityTracker tracker = velocityTracker;
			// Velocity is in px/s, capped at 20000.
			tracker.computeCurrentVelocity(1000, 20000);
			float velocity = tracker.getXVelocity();

			if (Math.abs(velocity) > flingThreshold) {
				state = STATE_FLING;
				elapsedTime = 0;

				// Converts px/s to rad/s: 1600 px/s gives π rad/s. The 3π cap (maxVelocity) is
				// reached at 4800 px/s.
				flingVelocity = velocity / 800.0f * halfPi;
				if (Math.abs(flingVelocity) > maxVelocity) {
					flingVelocity = Math.signum(flingVelocity) * maxVelocity;
				}

				flingStartTilt = tilt;
				flingStartAngle = angle;
				bestDistance = Float.MAX_VALUE;

				tiltDelta = homeTilt - tilt;
				flingAccel = computeSnapOffset(flingVelocity, angle);
			} else {
				settleAfterTouch();
			}

			// Recycled so the next gesture starts a new tracker.
			recycleVelocity();
			break;
		}
		return true;
	}

	@Override
	public void onRelease() {
		if (!animating) 
		{
			prepareSnap();
			
			int count = view.getPageCount();

			// targetPage stays at currentPage only when it already equals the page count.
			targetPage = (currentPage == count) ? currentPage
					: (currentPage + 1);
			setAnimating(true);
			final int pageIndex = currentPage;
			AnimationSet animationSet = new AnimationSet();
			animationSet.setDuration(500000000);
			Animation2 animation = new CubeStepListener(this,pageIndex);
		    animationSet.addAnimation(animation);
			view.addRenderTask(animationSet);
		}
	}


	public void setPage(int index) {
		// Uses the child count, not the page count. With 4 children, index 1 gives -π/2, which
		// updateTargetPage maps back to offset 1.
		angle = -(6.2831855f / view.getChildCount() * index);
		view.setRotationY(angle);
		view.setRotationX(tilt);
		currentPage = index;
		view.invalidate();
	}

	@Override
	public void collapse(Runnable onFinished) {
		AnimationSet animationSet = new AnimationSet();
		// Snaps first so currentPage is up to date before setPage rotates to it.
		prepareSnap();
		final int pageIndex = currentPage;
		setPage(pageIndex);
		animationSet.setDuration(200000000);
		animationSet.setInterpolator(new AccelerateInterpolator(2.0f));
		Animation2 animation = new CubeSnapBackListener(this,pageIndex,onFinished);
		animationSet.addAnimation(animation);
		view.addRenderTask(animationSet);
	}

	@Override
	public boolean onTouchUp(MotionEvent ev) {
		int Action = ev.getAction();

		if (manager.isTransitioning()) {
			return true;
		}

		trackVelocity(ev);

		switch (Action) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			lastX = downX;
			lastY = downY;
			// A new touch-down stops any fling or snap.
			resetState();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			settleAfterTouch();
			if (view.isScrolling()) {
				recycleVelocity();
			}
			break;
		}
		return animating;
	}

	@Override
	public int getCurrentIndex() {
		return currentPage;
	}

	// ////////////////////////////////////////////////////////////////
	// Animation
	// ////////////////////////////////////////////////////////////////

	public void startSnapBack() { 
		// Captures start values and deltas. updateAnimation then interpolates them linearly over
		// animDuration (250 ms).
		tiltDelta = homeTilt - tilt;
		angleDelta = findNearestFixedAngle() - angle;
		startTilt = tilt;
		startAngle = angle;
		remainingTime = animDuration;
		// Start animating.
		isAnimating = true;
	}
	
	@Override
	public void onPause() {
		prepareSnap();
		view.setCurrentPage(currentPage);
	}

	@Override
	public void onResume() {
		// Snaps one step (2π/childCount) past the nearest fixed angle. With 5 children that step
		// is about 1.2566 rad; onStop goes one step the other way.
		this.flingStartAngle = angle;
		elapsedTime = 0;
		final float intoCollapseAngle = 6.2831855f
				/ view.getChildCount();
		snapOffset = findNearestFixedAngle() + intoCollapseAngle - angle;
		state = STATE_SNAP;
	}

	@Override
	public void onStop() {
		this.flingStartAngle = angle;
		elapsedTime = 0;
		final float intoExpandAngle = 6.2831855f
				/ view.getChildCount();
		snapOffset = findNearestFixedAngle() - intoExpandAngle - angle;
		state = STATE_SNAP;
	}
}
