/*
 * Moves the pages around page through layoutPageAt each frame. On end it deletes that page's
 * screen and clears the animating flag that CarouselEffect.openItem set, so further openItem or
 * onRelease calls are accepted.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class PageShowAnimator extends Animation2 {
    final CarouselEffect owner;
    private final int page;

    PageShowAnimator(CarouselEffect carouselEffect, int page) {
        super();
        this.owner = carouselEffect;
        this.page = page;
    }

    @Override
    public void onUpdate(float interpolatedTime) {
        owner.layoutPageAt(page, interpolatedTime);
        owner.view.requestRedraw();
    }

    @Override
    public void onEnd(AnimationEvent e) {
        // 删除该页隐藏屏幕
        owner.view.deleteScreen(page);
        this.owner.setAnimating(false);
    }

}
