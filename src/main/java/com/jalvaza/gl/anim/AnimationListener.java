package com.jalvaza.gl.anim;

/**
 * Receives an AnimationEvent's callbacks: onStart on its first frame, onUpdate with the
 * interpolated progress on every frame, then onEnd when it completes or onCancel when it is
 * cancelled. A listener overrides the ones it needs.
 */
public interface AnimationListener {

	default void onStart(AnimationEvent event) {
	}

	default void onUpdate(float progress) {
	}

	default void onEnd(AnimationEvent event) {
	}

	default void onCancel(AnimationEvent event) {
	}

	/** Animations here run once; no event repeats. */
	default void onAnimationRepeat(AnimationEvent event) {
	}
}
