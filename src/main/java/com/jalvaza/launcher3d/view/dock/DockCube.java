/*
 * A paged view whose four pages are the faces of a box. Each face is pushed out by half the face
 * width and turned a further quarter turn about Y, and one page of scroll turns the whole cube a
 * quarter turn. The same angle turns the side menu and the grid about X in opposite senses. The
 * swipe direction stored at gesture start decides whether vertical scroll drives the host's hide
 * or show progress, and which host callback runs when a snap completes. When rotation and auto
 * spin are both on, scroll start runs a transition up and scroll end runs one back down. setFloor,
 * setSideView and setGrid must be called before any scroll or setAutoSpin(false), because that
 * code uses those views without checks.
 */
package com.jalvaza.launcher3d.view.dock;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import engine.math.matrix.Matrix4f;

import com.jalvaza.gl.AppContext;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.render.gl.Matrix4;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.view.PagedView;

public class DockCube extends PagedView {

	private boolean autoSpin;
	private boolean rotateEnabled = true;
	private float faceWidth;
	private float faceHeight;
	private DockMenu sideView;
	private DockGrid grid;
	private Interpolator interpolator;

	/**
	 * Direction from the last onSwipeDirection; onVerticalScroll acts only on 2 and 3, and
	 * onSnapComplete splits on 3.
	 */
	private int currentFace;
	private final DockSpace host;
	private DockFloor floor;

	public DockCube(DockSpace host, float faceWidth, float faceHeight) {
		super("DockCube");
		interpolator = new DecelerateInterpolator();
		this.faceWidth = faceWidth;
		this.faceHeight = faceHeight;
		this.host = host;
		createFaces();

		setPosition(-faceWidth * 0.5f, 0.0f, 0);
		setPageDuration(300);
		// Looping lets animateToPage wrap page indices modulo the page count instead of clamping
		// them.
		setLooping(true);
		setAngleCheck(true);
		setSlidingLocked(true);
		setSlopScale(0.2f);
		setDirectionMask(1);
		setScroller(new Scroller(AppContext.getContext(), new DecelerateInterpolator()));
	}

	private void createFaces() {
		DockFace face;
		for (int i = 0; i < 4; i++) {
			face = new DockFace(faceWidth, faceHeight);
			face.setWorldBoundsEnabled(true);
			face.setChildrenChanged(true);
			face.setName("DockFace#" + i);
			face.setTopPadding(-100);
			// Faces start with a background alpha of 0, so hasShape is false and the panels are
			// not drawn until setTransition or setFaceAlpha raises the alpha.
			face.setAlphaValue(0f);
			addChild(face);
		}

		layoutFaces();
	}

	private void layoutFaces() {

		int count = getChildCount();

		float rot = 0.0f;
		float trans = faceWidth * 0.5f;

		Matrix4 params = new Matrix4();
		Matrix4f mat = new Matrix4f();
		// Each face is pushed out by half the width and turned a quarter
		// further than the previous one.
		for (int i = 0; i < count; i++) {
			// Both matrices are reused, so each pass starts again from identity.
			params.reset();

			mat.setIdentity();
			mat.translate(0.0f, 0.0f, trans);

			params.getMatrix().multiply(mat, params.getMatrix());

			mat.setIdentity();
			mat.rotateY(rot);

			params.getMatrix().multiply(mat, params.getMatrix());
			getFace(i).setLocalTransform(params);
			// Adds a quarter turn (pi/2) per face, so the four faces sit at 0, 90, 180 and 270
			// degrees.
			rot += 1.5707964f;
		}
	}

	private void fadeFaces(float s) {
		for (int i = 0, count = childCount; i < count; i++) {
			getFace(i).setAlpha(1.0f);
		}
	}

	public DockFace getCurrentFace() {
		DockFace face = getFace(currentPage);
		return face;

	}

	/**
	 * Only the face at currentPage stays opaque; scroll end calls this while the fade back runs.
	 */
	void showCurrentFaceOnly() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			if (i == currentPage) {
				getFace(i).setAlpha(1.0f);
			} else {
				getFace(i).setAlpha(0.0f);
			}
		}
	}

	public boolean isAutoSpin() {
		return autoSpin;
	}

	@Override
	protected void onScrollPosition(float scrollPosition) {
		// Example: scroll position 1.5 gives 1.5 times pi/2, a 135-degree turn; the menu turns
		// +135 degrees about X and the grid -135 degrees.
		float angle = scrollPosition * 1.5707964f;
		setRotationY(angle);
		sideView.setRotationX(angle);
		sideView.invalidate();
		grid.setRotationX(-angle);
		grid.invalidate();
		fadeFaces(scrollPosition);

		invalidate();
	}

	public void setFloor(DockFloor floor) {
		this.floor = floor;
	}

	public void setSideView(DockMenu sideView) {
		this.sideView = sideView;
	}

	public void setGrid(DockGrid grid) {
		this.grid = grid;
	}

	@Override
	protected void onSnapComplete(boolean finished, int index) {
		// currentFace still holds the direction from the swipe that began this scroll.
		if (currentFace == 3) {
			host.onMenuTransitionEnd(finished);
		} else {
			host.onShowMenuEnd(finished);
		}
	}

	@Override
	protected void onScrollStart() {

		// The sound plays only once the launcher reports that it is ready.
		if (host.getLauncher().getLauncher().isReady()) {
			FileUtils.playSound(host.getLauncher().getLauncher(),
					R.raw.dropdown_open_button, 60.0f);
		}
		if (rotateEnabled && autoSpin) {
			// Drag is locked only when spinning, but onScrollEnd unlocks it whatever the flags.
			host.setDragLocked(true);
			AnimationSet set = new AnimationSet();

			set.setDuration(300 * 1000 * 1000l);

			set.setListener(new CubeRotateListener(this));

			addRenderTask(set);
		}
	}

	@Override
	protected void onMeasure(int mask, int wSpec, int hSpec) {
		layoutChildren(mask, wSpec, hSpec);
		// Depth is measured equal to the face width, because opposite faces sit half a width
		// either side of the centre.
		setMeasuredSize(MeasureSpecs.toFixedPoint(faceWidth), MeasureSpecs.toFixedPoint(faceHeight),
				MeasureSpecs.toFixedPoint(faceWidth));
	}

	@Override
	protected void onScrollEnd() {
		host.setDragLocked(false);
		if (rotateEnabled && autoSpin) {
			AnimationSet set = new AnimationSet();

			set.setDuration(300 * 1000 * 1000l);

			set.setListener(new CubeFadeListener(this));

			addRenderTask(set);
			// The fade back starts and, at the same time, all but the current face are hidden.
			showCurrentFaceOnly();
		}
	}

	@Override
	protected void onVerticalScroll(float wy) {
		// Hide progress gets wy and show progress gets -wy; other directions ignore vertical
		// scroll.
		if (currentFace == 3) {
			host.setHideProgress(wy);
		} else if (currentFace == 2) {
			host.setShowProgress(-wy);
		}
	}

	@Override
	protected void onSwipeDirection(int diection) {
		// Kept for onVerticalScroll and onSnapComplete, which read it later in the same gesture.
		currentFace = diection;
		System.out.println("onSwipeBebgin..");
		if (diection == 3) {
			host.resetMenuSpace();
		} else {
			host.resetDockMenu();
		}
	}

	/**
	 * Progress 1 gives the faces, menu and grid full alpha and the floor 0; 0.25 gives the faces
	 * 0.25 and the floor 0.75.
	 */
	void setTransition(float progress) {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			getFace(i).setAlphaValue(progress * 1.0f);
			sideView.setAlpha(progress * 1.0f);
			grid.setAlpha(progress * 1.0f);
			floor.setAlpha(1.0f - progress);
		}
	}
	
	/**
	 * Changes only the faces' background alpha; their children, the menu, the grid and the floor
	 * are left as they are.
	 */
	public void setFaceAlpha(float alpha){
		DockFace face;
		for (int i = 0, count = getChildCount(); i < count; i++) {
			face = getFace(i);
			face.setAlphaValue(alpha*1.0f);
		}
	}

	@Override
	protected void onLayout() {
		layoutFaces();
	}

	@Override
	public int getPageCount() {
		// Pages are the faces themselves, four after construction.
		return getChildCount();
	}

	@Override
	public GLView getChildAt(int pageIndex) {
		// Page lookup goes through getFace, which casts, so every child must be a DockFace.
		return getFace(pageIndex);
	}

	/** Lays the faces' items out again, animated. */
	public void refreshFaces() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			getFace(i).restartAnimation();
		}
	}

	/** Puts the faces' items at their places at once. */
	public void updateFaces() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			getFace(i).arrangeChildren(true);
		}
		requestRedraw();
	}

	/** Clears every face's drag state. */
	public void resetFaces() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			getFace(i).reset();
		}
	}

	public DockFace getFace(int index) {
		// Calling super avoids the getChildAt override above, which itself calls getFace.
		return (DockFace) super.getChildAt(index);
	}

	public void setRotateEnabled(boolean rotateEnabled) {
		this.rotateEnabled = rotateEnabled;
	}

	/**
	 * Set if this cube is allowed to spin, planes will fade out when spin
	 * enabled
	 */
	public void setAutoSpin(boolean autoSpin) {
		this.autoSpin = autoSpin;
		// Without spin, no scroll animation changes the transition, so it is held at 1: the faces,
		// menu and grid are shown and the floor is hidden.
		if (!this.autoSpin) {
			setTransition(1);
		}
	}

	@Override
	public void animateToPage(int whichPage, int duration) {
		int count = getPageCount();
		if (!looping) {
			// Example with four pages: looping turns whichPage 5 into targetPage 1 and -1 into 3;
			// without looping, 5 is first clamped to 3.
			whichPage = Math.max(0, Math.min(whichPage, count - 1));
		}
		targetPage = ((whichPage + count) % count);

		// Aborting a running scroll means the new one starts from the current scrollX or scrollY.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		// Orientation 1 scrolls on X towards negative values, with page n at -pageScrollScale * n;
		// otherwise it scrolls on Y with positive offsets.
		if (orientation == 1) {
			int dx = -(pageScrollScale * whichPage) - scrollX;
			beginScrolling();
			scroller.startScroll(scrollX, 0, dx, 0, duration);
		} else {
			int dy = (pageScrollScale * whichPage) - scrollY;
			beginScrolling();
			scroller.startScroll(0, scrollY, 0, dy, duration);
		}
		requestRedraw();
	}
}
