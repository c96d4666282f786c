/*
 * Top of a view tree holding two gravity-layout children, a scene root and an overlay root, both
 * with default layout params. Touch goes to the overlay first and reaches the scene only if the
 * overlay does not consume it. SceneCuller walks each root into its own render queue.
 */
package com.jalvaza.gl.view;

import android.view.MotionEvent;

import com.jalvaza.layout.gravity.GravityLayout;

public class RootView extends GLView {
	private GLView sceneRoot;
	private GLView overlayRoot;

	public RootView() {
		super("RootView");
		// createSceneRoot and createOverlayRoot can be overridden and are called from the
		// constructor, before any subclass fields are initialized.
		sceneRoot = createSceneRoot();
		overlayRoot = createOverlayRoot();
		sceneRoot.setLayoutParams(LayoutParams.createDefault());
		overlayRoot.setLayoutParams(LayoutParams.createDefault());
		this.addChild(sceneRoot);
		this.addChild(overlayRoot);
	}

	protected GLView createOverlayRoot() {
		return new GravityLayout("");
	}

	public GLView getSceneRoot() {
		return sceneRoot;
	}

	public GLView getOverlayRoot() {
		return overlayRoot;
	}

	protected GLView createSceneRoot() {
		return new GravityLayout("SceneRoot");
	}

	@Override
	protected boolean dispatchTouchEvent(MotionEvent event) {
		if (overlayRoot.dispatchTouchEvent(event)) {
			return true;
		}
		return sceneRoot.dispatchTouchEvent(event);
	}

	public void addToScene(GLView view) {
		sceneRoot.addChild(view);
	}

	public void removeFromOverlay(GLView view) {
		overlayRoot.removeChild(view);
	}

	public void addToOverlay(GLView view) {
		overlayRoot.addChild(view);
	}
}
