/*
 * Lays out an ArrangeLayout's items in a grid of rows by columns sized to the arrange panel.
 * addItems starts every item at the given cell, chooses the grid shape with autoFitGrid, and
 * animateToGrid writes each target into spanX/spanY. ChildrenLayoutAnimationListener then moves
 * each item from cellX/cellY to that target. While animating or pendingRelayout is set, onLayout
 * does nothing; otherwise it places children directly and refits the grid, which can start another
 * animation.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;

import java.util.ArrayList;

/**
 * 结束移动状态时所产生的 绘制类
 */
class ChildrenLayout extends GLView {
  final ArrangeLayout arrangeLayout;
  private int rows = 1;
  private int columns = 1;

  /**
   * Set by addItems so that onLayout stays idle until animateToGrid clears it.
   */
  private boolean pendingRelayout;
  /**
   * 标记是否处于 动画执行阶段 若是则该类的 onLayout方法将无效
   */
  boolean animating = false;

  public ChildrenLayout(ArrangeLayout arrangeLayout) {
    super("ChildrenLayout");
    this.arrangeLayout = arrangeLayout;
  }

  void setGridSize(int rows, int columns, boolean animated) {
    this.rows = rows;
    this.columns = columns;
    if (animated) animateLayout();
  }

  /**
   * 通过图标个数 重新设定网格样式
   */
  void autoFitGrid(int cellSize, boolean animated) {
    // This relies on measuredWidth and measuredHeight, which addItems sets from the panel size
    // just before calling.
    int width = measuredWidth;
    int height = measuredHeight;
    boolean landscape = width >= height;
    int itemCount = getChildCount();
    int prevColumns = 1;
    int prevRows = 1;
    int itemsPerColumn, width1, height1;
    // Starts with every item in one row and drops a column while the cell height is at least 1.5
    // times the width. For 6 items in 1200 by 900 this goes through 5x2, 4x2 and ends at 3 columns
    // by 2 rows (400 by 450 cells).
    if (landscape) {
      itemsPerColumn = itemCount;
      width1 = width / itemsPerColumn;
      height1 = height / prevRows;
      while (height1 >= width1 * 1.5f && prevRows > 0) {
        if (itemsPerColumn <= 0) break;
        itemsPerColumn -= 1;
        prevRows = itemCount / itemsPerColumn + (itemCount % itemsPerColumn == 0 ? 0 : 1);
        width1 = width / itemsPerColumn;
        height1 = height / prevRows;
      }
      prevColumns = itemsPerColumn;
    } else {
      prevColumns = 1;
      prevRows = itemCount;
      width1 = width / prevColumns;
      height1 = height / itemCount;
      while (width1 >= height1 * 1.2f && prevRows > 0 && prevColumns > 0) {
        prevColumns += 1;
        prevRows = itemCount / prevColumns + (itemCount % prevColumns == 0 ? 0 : 1);
        width1 = width / prevColumns;
        height1 = height / prevRows;
      }
    }
    // The grid is changed only when the shape differs, so calling this from onLayout does not
    // restart the animation on every pass.
    if (prevRows != this.rows || prevColumns != this.columns)
      setGridSize(prevRows, prevColumns, animated);
  }

  void animateToGrid(long duration) {
    int count = childCount;
    float startX = getX(), startY = getY();

    int cellSize = Launcher.getReducedCellHeight();
    int columns = this.columns;
    int rows = this.rows;
    int paddingX = measuredWidth - leftMargin - leftPadding;
    int paddingY = measuredHeight - topPadding - topMargin;
    paddingX -= cellSize * columns;
    paddingY -= cellSize * rows;

    // The space left after the cells is split among the gaps between them, with at least 1 gap so
    // a single column does not divide by zero. For example, 900 free, 3 cells of 200 and 2 gaps
    // gives gaps of 150.
    int cellPaddingX = paddingX / Math.max(columns - 1, 1);
    int cellPaddingY = paddingY / Math.max(rows - 1, 1);
    for (int i = 0; i < count; i++) {
      CellLayoutParams p = (CellLayoutParams) getChildAt(i).getLayoutParams();
      int column = i % columns;
      // Item 0 gets the last row index, so items fill from the largest y offset downward.
      int row = rows - i / columns - 1;
      // Targets go into spanX/spanY while cellX/cellY keep the start positions that the listener
      // interpolates from.
      p.spanX = column * (cellSize + cellPaddingX) + getLeftMargin();
      p.spanY = getTopPadding() + row * (cellSize + cellPaddingY);
    }
    // animating keeps onLayout idle until the listener's onEnd clears it.
    animating = true;
    pendingRelayout = false;
    AnimationSet set = new AnimationSet();
    set.setDuration(duration);
    set.setInterpolator(new AccelerateInterpolator());
    set.setListener(new ChildrenLayoutAnimationListener(this, count, startX, startY));
    getEngine().getRenderEngine().startAnimation(set);
  }

  /**
   * 添加数据项(编辑模式下)
   */
  public void addItems(ArrayList<Deletable> items, int x, int y) {
    int count = items.size();
    for (int i = 0; i < count; i++) {
      Deletable item = items.get(i);
      CellLayoutParams params = new CellLayoutParams(-2, -2);
      params.cellX = x;
      params.cellY = y;
      item.setLayoutParams(params);
      ((GLView) item).removeFromParent();
      addChild((GLView) item);
      item.setVisibility(0);
    }
    pendingRelayout = true;
    measuredWidth = MeasureSpecs.toFixedPoint(arrangeLayout.getPanelWidth());
    measuredHeight = MeasureSpecs.toFixedPoint(arrangeLayout.getPanelHeight());
    // Called with animated false, so it only sets rows and columns; the single animation comes
    // from animateToGrid on the next line.
    autoFitGrid(Launcher.getReducedCellHeight(), false);
    animateToGrid(300 * 1000 * 1000);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    return p instanceof CellLayoutParams;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec, int depthMeasureSpec) {
    layoutChildren(widthMeasureSpec, heightMeasureSpec, depthMeasureSpec);
    setMeasuredSize(
            MeasureSpecs.getSize(widthMeasureSpec),
            MeasureSpecs.getSize(heightMeasureSpec),
            MeasureSpecs.getSize(depthMeasureSpec));
  }

  @Override
  protected LayoutParams adjustLayoutParams(LayoutParams p) {
    return new CellLayoutParams(p);
  }

  /**
   * 当列宽与格子大小不匹配时，对格子大小进行调整
   */
  void fitGridColumns(int cellSize) {
    autoFitGrid(cellSize, true);
  }

  @Override
  protected boolean onTouchEvent(MotionEvent event) {
    return true;
  }


  void resetPosition() {
    setPosition(0, 0, 0);
  }

  @Override
  protected void onLayout() {
    int count = childCount;
    if (count == 0 || animating || pendingRelayout) return;
    int cellSize = Launcher.getReducedCellHeight();
    int columns = this.columns;
    int rows = this.rows;
    int paddingX = measuredWidth - leftMargin - leftPadding - cellSize * columns;
    int paddingY = measuredHeight - topPadding - topMargin - cellSize * rows;

    int cellPaddingX = paddingX / Math.max(columns - 1, 1);
    int cellPaddingY = paddingY / Math.max(rows - 1, 1);
    float startX = getX(), startY = getY();

    for (int i = 0; i < count; i++) {
      GLView view = getChildAt(i);
      int column = i % columns;
      int row = rows - i / columns - 1;
      CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
      // Final positions are written straight into cellX/cellY, so a later animation starts from
      // where the items are now.
      params.cellX = column * (cellSize + cellPaddingX) + getLeftMargin();
      params.cellY = getTopPadding() + row * (cellSize + cellPaddingY);
      view.setPosition(MeasureSpecs.toFloat(params.cellX) + startX, MeasureSpecs.toFloat(params.cellY) + startY, 0);
    }

    // If the refit changes the shape, it animates to the new grid and onLayout stays idle until
    // that animation ends.
    fitGridColumns(cellSize);

  }

  void animateLayout() {
    animateToGrid(150 * 1000 * 1000);
  }
}
