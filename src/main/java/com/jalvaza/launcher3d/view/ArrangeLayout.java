/*
 * Shows a movable, resizable panel of workspace items gathered for arranging. ChildrenLayout
 * arranges the items in a grid and ResizeHandles is the frame around them; onMeasure takes its
 * size from the frame and fits the grid to it. Touch moves drag one edge or corner of the frame,
 * chosen by the gesture mode that setGestureMode sets beforehand and measured from the ACTION_DOWN
 * point on the drag plane. clearArrange, also reached from the back key through
 * ArrangeLayoutListener and ArrangeResetRunnable, puts every item on the workspace's target
 * screen, saves it to the database and resets the grid.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import engine.math.vector.Vector3;
import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.allapps.AppGrid;

import java.util.ArrayList;

public class ArrangeLayout extends GLView {

  /**
   * handleTouch compares the current gesture mode against these values; -1 means no gesture and is
   * set again on ACTION_UP and ACTION_CANCEL.
   */
  private static final int GESTURE_MODE_LEFT = 1;
  private static final int GESTURE_MODE_RIGHT = 2;
  private static final int GESTURE_MODE_UP = 3;
  private static final int GESTURE_MODE_DOWN = 4;
  private static final int GESTURE_MODE_DIAGONAL = 5;

  /**
   * These vectors are reused on every touch event, so no new vectors are allocated while dragging.
   */
  Vector3 currentPoint = new Vector3();//临时变量，当前触点坐标
  private Vector3 downPoint = new Vector3();//临时变量，按下触点坐标

  private ArrayList<Deletable> items;
  private DragSource dragSource;
  private int gestureMode = -1;
  /**
   * Set by saveStartPosition from the layout params' row and column; moveBy measures its offsets
   * from these values.
   */
  private int startY;
  private int startX;

  private ChildrenLayout childrenLayout;
  private ResizeHandles scrollLayout;


  private GLDragLayer host;
  /**
   * Lowers the top limit in moveBy and also feeds into minScroll through setBaseOffset.
   */
  private int baseOffset = 0;

  public ArrangeLayout(GLDragLayer host) {
    super("ArrangeLayout");
    this.host = host;
    childrenLayout = new ChildrenLayout(this);
    scrollLayout = new ResizeHandles(this);
    addChild(childrenLayout);
    addChild(scrollLayout);
    childrenLayout.setClickable(false);
    childrenLayout.setLongClickable(false);
    childrenLayout.setSpacing(200, 200, 500, 200, 0, 0);
    setCullingDisabled(true);
  }

  /**
   * Must be called before a series of moveBy calls. moveBy adds its offset to this saved start, so
   * offsets are totals since the start and do not build up from call to call.
   */
  final void saveStartPosition() {
    DragCellParams layoutParams = (DragCellParams) getLayoutParams();
    this.startX = layoutParams.column;
    this.startY = layoutParams.row;
  }

  public void moveBy(float offsetX, float offsetY) {
    DragCellParams layoutParams = (DragCellParams) getLayoutParams();
    layoutParams.column = startX + MeasureSpecs.toFixedPoint(offsetX);
    layoutParams.row = startY + MeasureSpecs.toFixedPoint(offsetY);
    // The limits keep the frame, which sits at its own offset inside this view, within the host.
    // Left is minus the frame's x, and right is the host width less the frame's width and x.
    int left = -MeasureSpecs.toFixedPoint(scrollLayout.getX());
    int top = -MeasureSpecs.toFixedPoint(scrollLayout.getY()) + baseOffset;
    int right = host.getMeasuredWidth() - (scrollLayout.getMeasuredWidth() +
            MeasureSpecs.toFixedPoint(scrollLayout.getX()));
    int bottom = host.getMeasuredHeight() - (scrollLayout.getMeasuredHeight() +
            MeasureSpecs.toFixedPoint(scrollLayout.getY()));
    // When the frame is wider than the host, left is greater than right, and Math.min leaves the
    // position at right.
    layoutParams.column = Math.min(Math.max(left, layoutParams.column), right);
    layoutParams.row = Math.min(Math.max(top, layoutParams.row), bottom);
    requestRender();
  }

  public void animateToPosition(int newX, int newY) {
    setVisibility(0);
    AnimationSet animation = new AnimationSet();
    animation.setDuration(400000000L);
    animation.setInterpolator(new DecelerateInterpolator());
    System.out.println("startX=" + newX + " startY=" + newY);
    // The pivot is set to the given point and the scale to zero, so the panel starts as a point
    // there and ArrangeAnimationListener grows it back to full size.
    setPivotX(MeasureSpecs.toFloat(newX));
    setPivotY(MeasureSpecs.toFloat(newY));
    setScaleX(0);
    setScaleY(0);
    invalidate();
    setVisibility(0);
    animation.setListener(new ArrangeAnimationListener(this));
    addRenderTask(animation);
  }

  /**
   * Built once, so registerListener always pushes this same instance.
   */
  private BackKeyListener listener = new ArrangeLayoutListener(this);

  public void registerListener(Launcher launcher) {
    launcher.pushBackHandler(listener);
  }

  public void setDragSource(DragSource dragSource) {
    this.dragSource = dragSource;
  }

  /**
   * 释放从桌面拖走多个app的拖动对象
   */
  public void animateItemsIntoCell(DragObject object) {
    ChildrenLayout layout = childrenLayout;
    // The count is read before the grid's children are removed. items must then list at least that
    // many entries, in the grid's order.
    int count = layout.getChildCount();
    Launcher launcher = host.getWorkspaceController().getLauncher();
    GLWorkspace workspace = host.getWorkspaceController().getWorkspace();

    int screen = workspace.indexOfChild(object);
    float dropX = object.getWorldX();
    float dropY = object.getWorldY();
    layout.removeAllChildren();
    boolean isAllApp = dragSource instanceof AppGrid;
    for (int i = 0; i < count; i++) {
      Deletable child = items.get(i);
      AppItemInfo itemInfo = (AppItemInfo) child.getItemData();
      itemInfo.container = -100L;
      itemInfo.screen = screen;
      // Cell offsets are measured from the drop point. A child at world x 1.5 dropped at x 1.0
      // gets toFixedPoint(0.5).
      int column = MeasureSpecs.toFixedPoint(child.getWorldX() - dropX);
      int row = MeasureSpecs.toFixedPoint(child.getWorldY() - dropY);
      ItemData layoutParams = new ItemData(column, row, 0);
      child.setLayoutParams(layoutParams);
      workspace.addInScreen((GLView) child, screen);
      // Items dragged from the all-apps grid are added to the database as new rows; items from
      // anywhere else are moved.
      if (isAllApp) {
        ItemAnimator.addItemToDatabase(launcher, itemInfo, itemInfo.container, itemInfo.screen, layoutParams.x, layoutParams.y, false);
      } else {
        ItemAnimator.moveItemInDatabase(launcher, itemInfo, itemInfo.container, screen, layoutParams.x, layoutParams.y, 0);
      }
    }
    // The target view is marked for layout, so the children just added get laid out.
    object.getView().forceLayout();
    requestRedraw();
  }

  public void setItems(ArrayList<Deletable> items, int cellX, int cellY) {
    this.items = items;
    childrenLayout.addItems(items, cellX, cellY);
  }

  @Override
  protected boolean handleTouch(MotionEvent event) {
    // Always returns true, so this view consumes every touch. Moves use the total displacement
    // since ACTION_DOWN, not the change since the previous event.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN://手指按下屏幕
        getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, downPoint);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setGestureMode(-1);
        break;
      case MotionEvent.ACTION_MOVE:
        switch (gestureMode) {
          case GESTURE_MODE_LEFT:
            getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, currentPoint);
            currentPoint.subtract(downPoint);
            scrollLayout.dragLeft(currentPoint.getX());
            break;
          case GESTURE_MODE_RIGHT:
            getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, currentPoint);
            currentPoint.subtract(downPoint);
            scrollLayout.dragRight(currentPoint.getX());
            break;
          case GESTURE_MODE_UP:
            getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, currentPoint);
            currentPoint.subtract(downPoint);
            scrollLayout.dragUp(currentPoint.getY());
            break;
          case GESTURE_MODE_DOWN:
            getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, currentPoint);
            // A downward drag is applied only while the touch y is at or above minScroll; below
            // it, the move is ignored.
            if (currentPoint.getY() >= minScroll) {
              currentPoint.subtract(downPoint);
              scrollLayout.dragDown(currentPoint.getY());
            }
            break;
          case GESTURE_MODE_DIAGONAL:
            getEngine().getRenderEngine().getTouchPoint().unproject(DragHost.DRAG_PLANE, currentPoint);
            if (currentPoint.getY() >= minScroll) {
              currentPoint.subtract(downPoint);
              scrollLayout.dragDiagonal(currentPoint.getX(), currentPoint.getY());
            } else {
              currentPoint.subtract(downPoint);
              scrollLayout.dragRight(currentPoint.getX());
            }
            break;
        }
        break;
    }
    return true;
  }

  /**
   * Stays 0 until setBaseOffset sets it to minus half the host height plus baseOffset.
   */
  private float minScroll = 0;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec, int depthMeasureSpec) {
    ResizeHandles scrollLayout = this.scrollLayout;
    scrollLayout.measure(widthMeasureSpec, heightMeasureSpec, depthMeasureSpec);
    setMeasuredSize(scrollLayout.getMeasuredWidth(), scrollLayout.getMeasuredHeight(), scrollLayout.getMeasuredDepth());
    ChildrenLayout layout = this.childrenLayout;
    // The grid is placed at the frame's position before it is measured, because
    // ChildrenLayout.onLayout offsets every child by its own x and y.
    layout.setPosition(scrollLayout.getX(), scrollLayout.getY(), scrollLayout.getZ());
    layout.measure(
            MeasureSpecs.makeSpec(scrollLayout.getMeasuredWidth(), 1073741824),
            MeasureSpecs.makeSpec(scrollLayout.getMeasuredHeight(), 1073741824),
            MeasureSpecs.makeSpec(scrollLayout.getMeasuredDepth(), 1073741824));
  }

  public boolean acceptsDrag(TouchPoint point) {
    return scrollLayout.selectHandle(point);
  }

  public void setGestureMode(int gestureMode) {
    this.gestureMode = gestureMode;
  }

  public void resetLayout() {
    this.scrollLayout.resetToWorkspace();
    this.childrenLayout.resetPosition();
  }

  public void setBaseOffset(int baseOffset) {
    this.baseOffset = baseOffset;
    // For a host 10 high, this is -5 plus baseOffset converted to float units.
    this.minScroll = -host.getHeight() * 0.5f + MeasureSpecs.toFloat(baseOffset);
  }

  /**
   * ChildrenLayout.addItems uses this size as its own measured size: 95% of the surface width, and
   * 95% of the surface height after 0.8 is subtracted.
   */
  public float getPanelWidth() {
    return Launcher.getSurfaceWidth() * 0.95f;
  }

  public float getPanelHeight() {
    return (Launcher.getSurfaceHeight() - 0.8f) * 0.95f;
  }

  /**
   * 结束从编辑状态移动图标到桌面模式<br/>
   * 1.关闭拖拽组件<br/>
   * 2.清空原来的items内容<br/>
   * 3.重置布局比例
   */
  public void clearArrange() {
    // The order matters: animateItemsIntoCell still reads items here, and only afterwards is the
    // list cleared and dropped. The drag source is reset to the workspace, so the next drop counts
    // as a move, and the grid goes back to 1 by 1 without animation.
    animateItemsIntoCell(host.getWorkspace().getTargetScreen());
    setDragSource(host.getWorkspaceController().getWorkspace());
    host.cancelSheetDrag();
    items.clear();
    childrenLayout.setGridSize(1, 1, false);
    items = null;
  }

}
