/*
 * Moves the grid's children toward their new cells. Each update moves the first itemCount children
 * linearly from cellX/cellY toward spanX/spanY, offset by the grid position captured when the
 * animation started. The end places them exactly on their targets and clears the grid's animating
 * flag, so ChildrenLayout.onLayout runs again.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;

/**
 * 重新定义 动画的更新后的行为
 */
class ChildrenLayoutAnimationListener extends Animation2 {
  final ChildrenLayout grid;
  /**
   * Fixed when the animation is created; getChildAt is called for each index up to this count on
   * every update.
   */
  private final int itemCount;
  private final float offsetX;
  private final float offsetY;

  ChildrenLayoutAnimationListener(ChildrenLayout grid, int items, float startX, float startY) {
    this.grid = grid;
    itemCount = items;
    this.offsetX = startX;
    this.offsetY = startY;
  }

  @Override
  public void onUpdate(float interpolatedTime) {
    for (int i = 0; i < itemCount; i++) {
      GLView view = grid.getChildAt(i);
      CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
      // With cellX 100, spanX 500 and t 0.25, x is offsetX plus toFloat(100 + (int)(400 * 0.25)) =
      // toFloat(200). The cast truncates the step.
      float x = offsetX + MeasureSpecs.toFloat(params.cellX + (int) ((params.spanX - params.cellX) * interpolatedTime));
      float y = offsetY + MeasureSpecs.toFloat((int) ((params.spanY - params.cellY) * interpolatedTime) + params.cellY);
      view.setPosition(x, y, 0);
    }
    // A render is requested because positions change outside the layout pass.
    grid.getEngine().requestRender();
  }

  @Override
  public void onEnd(AnimationEvent e) {
    // Setting the exact targets here means truncation in the last update cannot leave an item
    // short of its cell.
    for (int i = 0; i < itemCount; i++) {
      GLView view = grid.getChildAt(i);
      CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
      float x = offsetX + MeasureSpecs.toFloat(params.spanX);
      float y = offsetY + MeasureSpecs.toFloat(params.spanY);
      view.setPosition(x, y, 0);
    }
    grid.animating = false;
  }
}
