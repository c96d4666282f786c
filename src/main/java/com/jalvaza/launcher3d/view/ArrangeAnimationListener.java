/*
 * Drives the grow-in animation of an ArrangeLayout. Each update sets both scale axes to the
 * interpolated time, growing the layout from zero around the pivot set by animateToPosition, and
 * the end invalidates its transform.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;

class ArrangeAnimationListener extends Animation2 {
  final ArrangeLayout arrangeLayout;

  ArrangeAnimationListener(ArrangeLayout arrangeLayout) {
    this.arrangeLayout = arrangeLayout;
  }

  @Override
  public void onUpdate(float interpolatedTime) {
    arrangeLayout.setScaleX(interpolatedTime);
    arrangeLayout.setScaleY(interpolatedTime);
    arrangeLayout.invalidate();
  }

  @Override
  public void onEnd(AnimationEvent e) {
    arrangeLayout.invalidateTransform();
  }
}
