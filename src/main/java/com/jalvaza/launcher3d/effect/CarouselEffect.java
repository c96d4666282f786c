/*
 * Arranges the workspace's pages in 3D for a carousel-style state by giving every child page a
 * local transform. The layout methods share one scratch Matrix4 that is reset for each page and
 * one pooled Matrix4f that is obtained and recycled in each call. They all read zOffset, which
 * CollapseAnimator and ExpandAnimator compute when they start. The overrides start AnimationSets
 * on the workspace whose animators call back into layoutShift, layoutPageAt or layoutAfterPage
 * with interpolated progress, while scrollBy calls layoutFromOffset directly. openItem and
 * onRelease set the animating flag, and the page show and hide animators clear it when they end.
 */
package com.jalvaza.launcher3d.effect;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.render.gl.Matrix4;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;

import engine.math.MathUtils;
import engine.math.matrix.Matrix4f;

public class CarouselEffect extends BaseState {

    /**
     * Full tilt of a side page, 70 degrees in radians; the animators use half of it to derive
     * zOffset.
     */
    final static float MAX_ANGLE = MathUtils.toRadians(70.0F);

    // 设置缩小的值
    float zOffset;
    /**
     * Cached sine and cosine of MAX_ANGLE: each further page in a tilted row is placed one spacing
     * along that slant, spacing*sin in x and spacing*cos in z per step.
     */
    private float sinMaxAngle = MathUtils.sin(MAX_ANGLE);
    private float cosMaxAngle = MathUtils.cos(MAX_ANGLE);
    /**
     * Shared by every layout method: each page iteration resets it, composes that page's transform
     * into it and passes it to setLocalTransform.
     */
    private Matrix4 matrixStack;

    public CarouselEffect(StateMachine stateMachine) {
        super(stateMachine);
        matrixStack = new Matrix4();
    }

    /**
     * Driven by CollapseAnimator (progress 0 to 1) and ExpandAnimator (1 to 0). Pages keep fixed
     * slots one spacing apart in x, all shifted by zOffset in z, and pages other than currentPage
     * turn by MAX_ANGLE*progress, so at progress 0.5 they sit at 35 degrees.
     */
    void layoutShift(float progress, int currentPage) {
        // Pooled scratch matrix, recycled at the end of the method, so it must not be kept past
        // this call.
        Matrix4f m = Matrix4f.obtain();
        Matrix4 ms = matrixStack;

        GLWorkspace view = this.view;
        // 每一个屏间隔
        final float mVisbleWidth = view.getPageWidth() * 1.05f;
        final float z = zOffset;

        int screenCount = view.getChildCount();

        for (int i = 0; i < screenCount; i++) {
            GLView page = view.getChildAt(i);

            ms.reset();
            // The current page gets no rotation, only the zOffset shift.
            if (i == currentPage) {
                m.setIdentity();
                m.translate(0, 0, z);
                ms.getMatrix().multiply(m, ms.getMatrix());
            } else if (i < currentPage) {
                // dif counts pages to the left: with currentPage 3 and i 1, dif is 2, so the page
                // sits two spacings left and its pivot x is set to two spacings.
                int dif = currentPage - i;
                // 左边向右移动
                ms.setTranslation(-mVisbleWidth * dif, 0, z);
                // 设置轴心
                page.setPivotX(dif * mVisbleWidth);
                page.setRotationY(MAX_ANGLE * progress);
            } else {
                // For pages on the right the pivot x works out to (1 - dif) spacings: dif 1 gives
                // 0, and dif 2 gives minus one spacing.
                int dif = i - currentPage;
                // 右边向左移动
                ms.setTranslation(mVisbleWidth * dif, 0, z);
                // 设置轴心
                page.setPivotX(dif * -mVisbleWidth + mVisbleWidth);
                page.setPivotY(0);
                page.setPivotZ(0);
                page.setRotationY(MAX_ANGLE * progress);
            }

            page.setLocalTransform(ms);
        }

        // Sets the workspace z to -(zOffset + 2) regardless of progress, the opposite of the shift
        // given to the pages, minus 2 more.
        view.setLocalTranslation(0, view.getLocalTranslationY(), 0 * progress - z + -2);
        Matrix4f.recycle(m);
    }


    // 操作过程中某一屏显示
    void layoutPageAt(int currentPage, float progress) {
        Matrix4f m = Matrix4f.obtain();
        Matrix4 ms = matrixStack;

        GLWorkspace view = this.view;
        final float mVisbleWidth = view.getPageWidth() * 1.05f;
        final float z = zOffset;

        int screenCount = view.getChildCount();
        // Driven by PageShowAnimator; p = 1 - progress, so the page next to currentPage starts at
        // the full MAX_ANGLE tilt and ends flat. currentPage itself is never transformed here.
        float p = 1 - progress;
        // When currentPage is the last page there is nothing to its right, so the pages to its
        // left are laid out; otherwise only the pages after currentPage move and the earlier ones
        // keep their transforms.
        if (currentPage == screenCount - 1) {
            for (int i = currentPage - 1; i >= 0; i--) {
                // 当前操作页面的前几屏
                int dif = i - (currentPage-1);

                ms.reset();

                m.setIdentity();
                // The rotation is wrapped between a shift of minus half a spacing and one of plus
                // half a spacing, so the page turns about a vertical axis offset from its origin
                // rather than about the origin itself.
                m.translate(-mVisbleWidth * 0.5f, 0, -z);
                ms.getMatrix().multiply(m, ms.getMatrix());
                if (dif == 0) {
                    m.setIdentity();
                    m.rotateY(MAX_ANGLE * p);
                    ms.getMatrix().multiply(m, ms.getMatrix());
                    m.setIdentity();
                    m.translate(mVisbleWidth * 0.5f, 0, z * 2);
                    ms.getMatrix().multiply(m, ms.getMatrix());
                } else {
                    // Shifted by one so the page two to the left uses dif 0: its x goes from w/2 -
                    // w*sin at progress 0 to w/2 at progress 1, and each further page adds another
                    // -w*sin.
                    dif += 1;
                    m.setIdentity();
                    m.rotateY(MAX_ANGLE);
                    ms.getMatrix().multiply(m, ms.getMatrix());
                    m.setIdentity();
                    m.translate(dif * mVisbleWidth * sinMaxAngle - mVisbleWidth * sinMaxAngle * p
                            + mVisbleWidth * 0.5f, 0,
                            z * 2 - dif * mVisbleWidth * cosMaxAngle + mVisbleWidth * cosMaxAngle * p );

                    ms.getMatrix().multiply(m, ms.getMatrix());
                }

                view.getChildAt(i).setLocalTransform(ms);
            }
        } else {
            for (int i = 0; i < screenCount; i++) {
                if (i <= currentPage) {
                    continue;
                }
                // 当前操作页面的后几屏
                ms.reset();
                // dif is 0 for the page right after currentPage, which turns from MAX_ANGLE at
                // progress 0 to flat at progress 1.
                int dif = i - currentPage - 1;

                m.setIdentity();
                m.translate(-mVisbleWidth * 0.5f, 0, z);
                ms.getMatrix().multiply(m, ms.getMatrix());

                if (dif == 0) {


                    m.setIdentity();
                    m.rotateY(MAX_ANGLE * p);
                    ms.getMatrix().multiply(m, ms.getMatrix());

                    m.setIdentity();
                    m.translate(mVisbleWidth * 0.5f, 0, 0);
                    ms.getMatrix().multiply(m, ms.getMatrix());


                } else {

                    m.setIdentity();
                    m.rotateY(MAX_ANGLE);
                    ms.getMatrix().multiply(m, ms.getMatrix());

                    // Decremented so the second page after currentPage uses dif 0: x runs from w/2
                    // + w*sin at progress 0 to w/2 at progress 1, and z runs from -w*cos to 0,
                    // which is one slant step back.
                    dif -= 1;
                    m.setIdentity();
                    m.translate(dif * mVisbleWidth * sinMaxAngle + mVisbleWidth * 0.5f + mVisbleWidth * sinMaxAngle * p, 0,
                            dif * (-mVisbleWidth * cosMaxAngle) - mVisbleWidth * cosMaxAngle * p);
                    ms.getMatrix().multiply(m, ms.getMatrix());
                }

                view.getChildAt(i).setLocalTransform(ms);
            }
        }

        Matrix4f.recycle(m);
    }

    /**
     * Lays out all pages for the given scroll offset around centerPage.
     */
    private void layoutFromOffset(float offset, int centerPage) {
        Matrix4f m = Matrix4f.obtain();
        Matrix4 ms = matrixStack;

        GLWorkspace view = this.view;
        final float mVisbleWidth = view.getPageWidth() * 1.05f;
        final float z = zOffset;

        int screenCount = view.getChildCount();
        // q is how far the offset lies past centerPage; scrollBy(-2.25) gives centerPage 2 and q
        // 0.25.
        float q = offset - centerPage;
        for (int i = 0; i < screenCount; i++) {
            ms.reset();
            // The center page tilts by MAX_ANGLE*q, which is 17.5 degrees at q 0.25.
            if (i == centerPage) {

                m.setIdentity();
                m.translate(-mVisbleWidth * 0.5f, 0, -z);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.rotateY(MAX_ANGLE * q);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.translate(mVisbleWidth * 0.5f, 0, z * 2);
                ms.getMatrix().multiply(m, ms.getMatrix());
            } else if (i < centerPage) {
                // dif is 0 for the page just left of centerPage; left pages keep the full tilt and
                // shift one slant step per dif, moved further along the slant by q.
                int dif = centerPage - i - 1;

                m.setIdentity();
                m.translate(-mVisbleWidth * 0.5f, 0, -z);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.rotateY(MAX_ANGLE);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.translate(-dif * mVisbleWidth * sinMaxAngle - mVisbleWidth * sinMaxAngle * q
                        + mVisbleWidth * 0.5f, 0,
                        dif * mVisbleWidth * cosMaxAngle +
                                z * 2 + mVisbleWidth * cosMaxAngle * q);
                ms.getMatrix().multiply(m, ms.getMatrix());
            } else {
                int dif = i - centerPage - 1;

                m.setIdentity();
                m.translate(-mVisbleWidth * 0.5f, 0, z);
                ms.getMatrix().multiply(m, ms.getMatrix());

                // The first page right of centerPage unfolds as q grows: its angle is MAX_ANGLE*(1
                // - q), 52.5 degrees at q 0.25, and with dif 0 its last shift is only half a
                // spacing in x.
                if (dif == 0) {

                    m.setIdentity();
                    m.rotateY(MAX_ANGLE - MAX_ANGLE * q);
                    ms.getMatrix().multiply(m, ms.getMatrix());

                    m.setIdentity();
                    m.translate(dif * mVisbleWidth * sinMaxAngle + mVisbleWidth * 0.5f, 0,
                            dif * (-mVisbleWidth * cosMaxAngle));
                    ms.getMatrix().multiply(m, ms.getMatrix());

                } else {

                    m.setIdentity();
                    m.rotateY(MAX_ANGLE);
                    ms.getMatrix().multiply(m, ms.getMatrix());

                    m.setIdentity();
                    m.translate(dif * mVisbleWidth * sinMaxAngle + mVisbleWidth * 0.5f - mVisbleWidth * sinMaxAngle * q, 0,
                            dif * (-mVisbleWidth * cosMaxAngle) + mVisbleWidth * cosMaxAngle * q);
                    ms.getMatrix().multiply(m, ms.getMatrix());
                }


            }

            view.getChildAt(i).setLocalTransform(ms);
        }

        // Same workspace z as layoutShift sets.
        view.setLocalTranslation(0, view.getLocalTranslationY(), -2 - z);
        Matrix4f.recycle(m);
    }

    /**
     * Lays out skipPage and the pages after it.
     */
    void layoutAfterPage(int skipPage, float progress) {
        // Driven by PageHideAnimator: at progress 0 skipPage is flat and later pages are at full
        // tilt; by progress 1 skipPage has turned to MAX_ANGLE and each later page has moved one
        // slant step, w*sin in x and -w*cos in z. Pages before skipPage keep their transforms.
        Matrix4f m = Matrix4f.obtain();
        Matrix4 ms = matrixStack;

        GLWorkspace view = this.view;
        final float mVisbleWidth = view.getPageWidth() * 1.05f;
        final float z = zOffset;

        int screenCount = view.getChildCount();
        for (int i = 0; i < screenCount; i++) {
            if (i < skipPage) {
                continue;
            }
            ms.reset();
            if (i == skipPage) {

                m.setIdentity();
                m.translate(-mVisbleWidth * 0.5f, 0, z);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.rotateY(MAX_ANGLE * progress);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.translate(mVisbleWidth * 0.5f, 0, 0);
                ms.getMatrix().multiply(m, ms.getMatrix());

            } else {
                int dif = i - skipPage - 1;

                m.setIdentity();
                m.translate(-mVisbleWidth * 0.5f, 0, z);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.rotateY(MAX_ANGLE);
                ms.getMatrix().multiply(m, ms.getMatrix());

                m.setIdentity();
                m.translate(dif * mVisbleWidth * sinMaxAngle + mVisbleWidth * 0.5f + mVisbleWidth * sinMaxAngle * progress,
                        0, dif * (-mVisbleWidth * cosMaxAngle) - mVisbleWidth * cosMaxAngle * progress);
                ms.getMatrix().multiply(m, ms.getMatrix());
            }

            view.getChildAt(i).setLocalTransform(ms);
        }
        Matrix4f.recycle(m);
    }

    @Override
    public void scrollBy(float offset) {
        // The cast truncates toward zero, so centerPage is the whole part of |offset|; offset
        // -2.25 lays out around page 2 with q 0.25.
        layoutFromOffset(-offset, (int) Math.abs(offset));
    }

    @Override
    public void openItem(int index) {
        // 防止重复进入
        if (animating) return;

        // The workspace is resumed to its target and its scroll offset refreshed before the
        // current page is read below.
        view.resumeToTarget();
        view.refreshScrollOffset();

        int toIndex = view.getCurrentPage();
        // Cleared by PageShowAnimator.onEnd after it deletes the screen; until then repeated
        // openItem and onRelease calls return early.
        setAnimating(true);
        ((DragObject) view.getChildAt(toIndex)).setVisibility(2);
        AnimationSet as = new AnimationSet();
        // Same duration as spread and onRelease; collapse uses 200000000.
        as.setDuration(500000000L);
        as.addAnimation(new PageShowAnimator(this, toIndex));
        view.addRenderTask(as);

    }

    @Override
    public void spread(final Runnable callback) {
        // Does not check or set animating; CollapseAnimator tilts the pages out through
        // layoutShift and runs callback, if not null, when it ends.
        int toIndex = view.getCurrentPage();

        AnimationSet as = new AnimationSet();
        as.setDuration(500000000L);
        as.addAnimation(new CollapseAnimator(this, toIndex, callback));
        view.addRenderTask(as);
    }

    @Override
    public void onRelease() {
        // 防止重复进入
        if (animating) return;

        view.resumeToTarget();
        view.refreshScrollOffset();

        int toIndex = view.getCurrentPage();
        // Cleared by PageHideAnimator.onEnd after it inserts a screen at toIndex.
        setAnimating(true);

        AnimationSet as = new AnimationSet();
        as.setDuration(500000000L);
        as.addAnimation(new PageHideAnimator(this, toIndex));
        view.addRenderTask(as);
    }

    @Override
    public void collapse(Runnable callback) {
        // ExpandAnimator runs layoutShift in reverse, bringing tilted pages back flat, then runs
        // callback.
        int toIndex = view.getCurrentPage();

        AnimationSet as = new AnimationSet();
        as.setDuration(200000000L);
        as.addAnimation(new ExpandAnimator(this, toIndex, callback));
        view.addRenderTask(as);
    }

    @Override
    public void onPause() {
        view.resumeToTarget();
    }

    @Override
    public void onResume() {
        view.previousPage();
    }

    @Override
    public void onStop() {
        view.nextPage();
    }
}
