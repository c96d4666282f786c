package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.animation.Animation;
import com.jalvaza.gl.animation.AnimationEvent;

import engine.math.MathUtils;

class CollapseAnimator extends Animation {
    final CarouselEffect owner;
    private final int index;
    private final Runnable callback;

    CollapseAnimator(CarouselEffect collapseEffect, int toIndex, Runnable callback) {
        super();
        this.owner = collapseEffect;
        this.index = toIndex;
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(float interpolatedTime) {
        owner.layoutShift(interpolatedTime, index);
        owner.view.requestRedraw();
    }

    @Override
    public void onAnimationStart(AnimationEvent e) {
        final float mVisbleWidth = owner.view.recycleVelocityTracker() * 1.05f;
        final float maxAngle = CarouselEffect.MAX_ANGLE * 0.5f;
        // zOffset is set before any frame because layoutShift reads it every update. w * 0.5 /
        // tan(35°) with w = 1050 gives about 750.
        owner.zOffset = mVisbleWidth * 0.5f / MathUtils.tan(maxAngle);
        owner.view.invalidateTransform();
    }

    @Override
    public void onAnimationEnd(AnimationEvent e) {
        //刷新全部的子view
        int screenCount = owner.view.getChildCount();
        for (int i = 0;i < screenCount; i++) {
            owner.view.getChildAt(i).invalidateTransform();
        }
        owner.view.refreshScrollOffset();
        owner.view.setChildrenChanged(true);
        //回调
        if(callback != null)callback.run();
    }

}
