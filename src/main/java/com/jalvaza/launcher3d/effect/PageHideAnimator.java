/*
 * Moves the pages from page onward through layoutAfterPage each frame. On end it inserts a screen
 * at that index and clears the animating flag that CarouselEffect.onRelease set, so openItem and
 * onRelease run again.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class PageHideAnimator extends Animation2 {
    final CarouselEffect owner;
    private final int page;

    PageHideAnimator(CarouselEffect carouselEffect, int page) {
        super();
        this.owner = carouselEffect;
        this.page = page;
    }

    @Override
    public void onUpdate(float interpolatedTime) {
        owner.layoutAfterPage(page, interpolatedTime);
        owner.view.requestRedraw();
    }

    @Override
    public void onEnd(AnimationEvent e) {
        // 插入该页面
        owner.view.insertScreen(page);
        this.owner.setAnimating(false);
    }

}
