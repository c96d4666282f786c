package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.animation.Animation;
import com.jalvaza.gl.animation.AnimationEvent;

class PageHideAnimator extends Animation {
    final CarouselEffect owner;
    private final int page;

    PageHideAnimator(CarouselEffect carouselEffect, int page) {
        super();
        this.owner = carouselEffect;
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(float interpolatedTime) {
        // Folds page and slides the pages after it for this frame.
        owner.layoutAfterPage(page, interpolatedTime);
        owner.view.requestRedraw();
    }

    @Override
    public void onAnimationEnd(AnimationEvent e) {
        // 插入该页面
        owner.view.insertScreenLayout(page);
        this.owner.setAnimating(false);
    }

}
