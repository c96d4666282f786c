/*
 * GL view whose shader alpha is one shared value, faded by a single reusable AnimationSet. Each
 * fade stops the previous one and installs a fresh listener that writes alpha and animValue every
 * frame. It then queues the set as a render task. fadeIn sets visibility 0 first, while fadeOut's
 * listener sets visibility 2 when done.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;

public class AlphaView extends GLView {
    private float[] alpha = new float[]{1.0f};
    private AnimationSet animator;
	/**
	 * Multiplier applied in setAlpha; changing it affects only later setAlpha calls.
	 */
	private float baseAlpha = 1.0f;
	/**
	 * Last fade progress written by the listeners, read as startAlpha by the next fade.
	 */
	float animValue = 1.0f;
    public AlphaView() {
    }

    public AlphaView(String name) {
        super(name);
    }

    public AlphaView(String name, RenderItem shape) {
        super(name, shape);
    }

    public AlphaView(RenderItem shape) {
        super(shape);
    }

    @Override
    public void onShapeAttached(RenderItem shape) {
        shape.setUniform("u_alpha", alpha);
    }

    public void fadeIn(final Runnable endAction) {
        if (animator == null) {
            animator = new AnimationSet();
        }
        // Cancelling and clearing listeners first keeps a running fade from writing alpha, or
        // firing its end action, after this one starts.
        animator.cancel();
        animator.reset();
        animator.clearListeners();

        // fadeIn sets visibility 0. fadeOut leaves it unchanged, and AlphaOutAnimCallback sets 2 at
        // the end.
        setVisibility(0);
        final float startAlpha = animValue;
        animator.setListener(new AlphaInAnimCallback(this, startAlpha, endAction));
        addRenderTask(animator);
    }

    public void fadeOut(final Runnable endAction) {
        if (animator == null) {
            animator = new AnimationSet();
        }
        animator.cancel();
        animator.reset();
        animator.clearListeners();
        final float startAlpha = animValue;
        animator.setListener(new AlphaOutAnimCallback(this, startAlpha, endAction));
        addRenderTask(animator);
    }
    
    public void show(){
    	fadeIn(null);
    }
    
    public void hide(){
    	fadeOut(null);
    }

    public void setAlpha(float alpha) {
    	// Stores the product, e.g. 0.8 with baseAlpha 0.5 stores 0.4.
    	this.alpha[0] = alpha*baseAlpha;
    }
    
    public void setBaseAlpha(float alpha) {
    	this.baseAlpha = alpha;
    }

    @Override
    protected boolean hasShape() {
        return alpha[0] > 0;
    }
}
