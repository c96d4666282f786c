/*
 * Mirror of CollapseAnimator that feeds layoutShift 1 - time, so pages go from full tilt back to
 * flat; at time 0.25 the tilt is 52.5 degrees. It computes zOffset the same way on start. On end
 * it invalidates each child, refreshes the scroll offset and runs the optional callback, without
 * marking the children changed.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

import engine.math.MathUtils;

class ExpandAnimator extends Animation2 {
    final CarouselEffect owner;
    private final int index;
    private final Runnable callback;

    ExpandAnimator(CarouselEffect collapseEffect, int toIndex, Runnable callback) {
        super();
        this.owner = collapseEffect;
        this.index = toIndex;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float interpolatedTime) {
        //反向执行
        owner.layoutShift(1f-interpolatedTime, index);
        owner.view.requestRedraw();
    }

    @Override
    public void onStart(AnimationEvent e) {
        final float mVisbleWidth = owner.view.getPageWidth() * 1.05f;
        final float maxAngle = CarouselEffect.MAX_ANGLE * 0.5f;
        owner.zOffset = mVisbleWidth * 0.5f / MathUtils.tan(maxAngle);
        owner.view.invalidateTransform();
    }

    @Override
    public void onEnd(AnimationEvent e) {
        //刷新全部的子view
        int screenCount = owner.view.getChildCount();
        for (int i = 0;i < screenCount; i++) {
            owner.view.getChildAt(i).invalidateTransform();
        }
        owner.view.refreshScrollOffset();
        //回调
        if(callback != null)callback.run();
    }

}
