/*
 * A dock face: a flat textured panel whose children sit in one evenly spaced row and glide between
 * places. arrangeChildren writes a target X and Y into each child's DockFaceParams and keeps its
 * current position as the start. restartAnimation then runs an animation whose onUpdate blends
 * every child from start to target. During a drag, a TesterView placeholder or a pinned child is
 * moved to the slot under the touch X, and each move reorders the children and restarts the glide.
 * finishDrag ends that state, and saveIndices writes each child's index back as its cell X.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.TesterView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.CheckableCell;

class DockFace extends GLView implements AnimationListener {

    private float cellHeight;
    private float cellWidth;
    /**
     * True while a pinned child has been dragged out; arrangeChildren then lays out one slot fewer
     * and leaves the pinned child's target as it was.
     */
    private boolean pendingRemoval;
    private TesterView tester;
    private AnimationSet animator;
    /**
     * Slot of the child being dragged within the row, or -1 when none is tracked; onDragMove
     * reorders only while this is not -1.
     */
    private int cellIndex = -1;
    /**
     * Child set by setPinned; interpolatePositions snaps it straight to its target, and
     * getDragTarget prefers it over the tester.
     */
    private GLView pinnedChild;
    /**
     * One-element array bound as u_alpha in onShapeAttached; setAlphaValue writes index 0, and a
     * value of exactly 0 makes hasShape false.
     */
    private float[] alphaValues;
    private float progress;

    public DockFace(float width, float height) {
        super("DockFace");
        this.alphaValues = new float[] { 1.0f };
        this.cellWidth = width;
        this.cellHeight = height;
        Mesh shape = TransformBuilder.build(new TransformParams(width, height,
                -0.05f, true));
        Appearance appearance = new Appearance();
        appearance.setDepthState(DepthState.DEFAULT);
        appearance.setBlendState(BlendState.ALPHA);
        appearance.setTexture(TextureManager.getInstance().loadTexture(R.drawable.icon_background_green,
                false));
        RenderItem render = new RenderItem();
        render.setAppearance(appearance);
        render.setMesh(shape);
        render.setInterpolator(Interpolators.getDefault());
        setShape(render);
        setPosition(-width * 0.5f, -height * 0.5f, 0.0f);
        setLeftMargin(100);
        setLeftPadding(100);
        animator = new AnimationSet();
        // One animator is reused for every relayout; restartAnimation cancels and resets it before
        // adding it again.
        animator.setDuration(400 * 1000 * 1000l);
        animator.setListener(this);
    }

    private void addTesterAt(int cellIndex) {

        // The placeholder is made once and reused; arrangeChildren can also create it.
        if (tester == null) {
            tester = new TesterView(Launcher.getCellWidth(),
                    Launcher.getCellHeight(), 0);
            tester.setHitBoxVisible(true);
        }

        if (tester.getParent() == null) {
            System.out.println("addTester at cellX=" + cellIndex);
            // The index is clamped to the child count, so a slot past the end appends: with 3
            // children, cellIndex 5 inserts at 3.
            addChildAt(tester, Math.min(cellIndex, getChildCount()));
        }
    }

    private void interpolatePositions(float progress) {
        DockFaceParams layoutParams;
        GLView childView;
        int childCount = getChildCount();
        // Linear blend: fromX 0, toX 100 and progress 0.25 give posX 25. The pinned child and the
        // tester go straight to their targets instead of gliding.
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            layoutParams = (DockFaceParams) childView.getLayoutParams();
            if (childView != pinnedChild && childView != tester) {
                layoutParams.posX = layoutParams.fromX + (layoutParams.toX - layoutParams.fromX)
                        * progress;
                layoutParams.posY = layoutParams.fromY + (layoutParams.toY - layoutParams.fromY)
                        * progress;
                childView.setLocalTranslation(layoutParams.posX, layoutParams.posY, 0);
            } else {
                layoutParams.posX = layoutParams.toX;
                layoutParams.posY = layoutParams.toY;
                childView.setLocalTranslation(layoutParams.toX, layoutParams.toY, 0);
            }
        }
    }

    public void restartAnimation() {
        // Cancelling first is safe because arrangeChildren copies each child's current pos into
        // from, so the new glide continues from wherever a child has got to.
        if (animator.isRunning()) {
            animator.cancel();
        }
        // False sets targets without moving anything; the animator does the moving.
        arrangeChildren(false);
        animator.reset();
        addRenderTask(animator);
    }

    private void removeTester() {
        // Clears the tracked slot and deselects the placeholder while it is attached; the view
        // itself stays a child here.
        if (tester.getParent() != null) {
            tester.setSelected(false);
            cellIndex = -1;
        }
    }

    @Override
    protected LayoutParams adjustLayoutParams(LayoutParams p) {
        // Every params object is rebuilt as DockFaceParams, keeping width, height and depth,
        // because the layout and glide code casts each child's params to that type.
        return new DockFaceParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof DockFaceParams;
    }

    @Override
    protected LayoutParams createDefaultLayoutParams() {
        return new DockFaceParams(-2, -2);
    }

    @Override
    protected void onMeasure(int mask, int wSpec, int hSpec) {
        layoutChildren(mask, wSpec, hSpec);
        // Depth is measured as 0, since the face is flat.
        setMeasuredSize(MeasureSpecs.toFixedPoint(cellWidth), MeasureSpecs.toFixedPoint(cellHeight),
                0);
    }

    @Override
    protected boolean hasShape() {
        // The panel itself is not drawn while its alpha is exactly 0.
        return alphaValues[0] != 0.0f;
    }

    @Override
    public void onUpdate(float interpolatedTime) {
        progress = interpolatedTime;
        interpolatePositions(interpolatedTime);
    }

    public void setAlphaValue(float alpha) {
        this.alphaValues[0] = alpha;
    }

    public void setCellIndex(int cellIndex) {
        this.cellIndex = cellIndex;
    }

    /**
     * Unlike setAlphaValue, this leaves the panel alone and changes only CheckableCell children;
     * other children are skipped.
     */
    public void setAlpha(float alpha) {
        GLView child;
        for (int i = 0, count = childCount; i < count; i++) {
            child = getChildAt(i);
            if (child instanceof CheckableCell) {
                ((CheckableCell) child).setAlpha(alpha);
            }
        }
    }

    @Override
    public void onShapeAttached(RenderItem target) {
        target.setUniform("u_alpha", alphaValues);
    }

    @Override
    protected void onLayout() {
        // While the glide runs, a relayout only sets new targets and the running animation carries
        // the children; otherwise they jump there.
        arrangeChildren(!animator.isRunning());
    }

    @Override
    public void onStart(AnimationEvent event) {
    }

    public void onDragEnter(DragEvent event) {
        // Re-entering with a pinned child cancels its pending removal; otherwise the placeholder
        // is inserted at the slot under the touch X and that slot is tracked.
        if (pinnedChild != null) {
            pendingRemoval = false;
        } else {
            int cellX = computeCellIndex(getEngine().getRenderEngine()
                    .getTouchPoint().getX());
            addTesterAt(cellX);
            cellIndex = cellX;
        }
        restartAnimation();
    }

    public void onDragMove(DragEvent event) {
        int insertIndex = computeCellIndex(getEngine().getRenderEngine()
                .getTouchPoint().getX());

        int order2 = insertIndex;
        // Reorders only when the slot changed and a slot is tracked. Example: cellIndex 1 and
        // touch slot 3 move the child at 1 to index 3, then the row takes new targets.
        if (order2 != cellIndex && cellIndex != -1) {
            GLView child = getChildAt(cellIndex);
            int idx = cellIndex;
            removeChildAt(idx);
            addChildAt(child, order2);
            cellIndex = order2;
            restartAnimation();
        }

    }

    public void onDragExit(DragEvent event) {
        // Leaving with a pinned child marks it for removal so the row closes its gap; otherwise
        // the placeholder's slot stops being tracked.
        if (pinnedChild != null) {
            pendingRemoval = true;
        } else {
            removeTester();
        }
        restartAnimation();
    }

    // Sets new target positions for a row of equally spaced children;
    // with instance the children jump there at once.
    void arrangeChildren(boolean instance) {
        GLView child;
        float targetWidth = getWidth();
        float targetHeight = getHeight();
        // Example: five children with a removal pending are laid out as four slots.
        int count = getChildCount() - (this.pendingRemoval ? 1 : 0);
        if (count > 0) {
            child = getChildAt(0);
            if (tester == null) {
                tester = new TesterView(Launcher.getCellWidth(),
                        Launcher.getCellHeight(), 0);
                tester.setHitBoxVisible(true);
            }
            // The gap shares the width left after margin, padding and the children's widths over
            // count - 1 spaces, using the first child's width for all. Example: width 1000, margin
            // plus padding 200, width 150 and count 4 give (1000 - 200 - 600) / 3 ≈ 66.7.
            float space = count == 1 ? 0f : (targetWidth - MeasureSpecs.toFloat(leftMargin
                    + leftPadding) - child.getWidth() * count)
                    / (float) (count - 1);
            // Positions are measured from the face centre, hence minus half the width; a single
            // child is centred instead.
            float startX = MeasureSpecs.toFloat(leftMargin) - targetWidth * 0.5f;
            if (count == 1) {
                startX = -child.getWidth() * 0.5f;
            }
            float itemWidth = child.getWidth() + space;
            // Children are centred vertically, shifted by the top padding, again measured from the
            // centre.
            float posY = MeasureSpecs.toFloat(topPadding)
                    + (targetHeight - child.getHeight()) * 0.5f
                    - targetHeight * 0.5f;
            int i = 0;
            DockFaceParams pRect;
            for (int childCount = getChildCount(); i < childCount; i++) {
                child = getChildAt(i);
                // While a removal is pending, the pinned child keeps its params and takes no slot.
                if (!pendingRemoval || child != pinnedChild) {
                    pRect = (DockFaceParams) child.getLayoutParams();
                    pRect.toX = startX;
                    pRect.toY = posY;
                    // The current positions become the glide start, so a restart mid-glide carries
                    // on from there.
                    pRect.fromX = pRect.posX;
                    pRect.fromY = pRect.posY;
                    startX += itemWidth;
                    // With instance, start, current and target coincide, so a later glide has
                    // nothing to move.
                    if (instance) {
                        pRect.fromX = pRect.posX = pRect.toX;
                        pRect.fromY = pRect.posY = pRect.toY;

                        child.setLocalTranslation(pRect.toX, pRect.toY, 0);
                    }
                }
            }
        }
    }

    /**
     * Maps a centre-relative touch X to a slot by dividing the width after margin and padding into
     * one equal part per child, capped at the last slot. Example: width 1000, margin 100, margin
     * plus padding 200 and 4 children give parts of 200, so X -200 gives (-200 + 500 - 100) / 200
     * = 1. With 0 or 1 children the result is 0.
     */
    int computeCellIndex(float startX) {
        int childCount = this.childCount;
        if (childCount > 1) {
            float avaliableSpace = getWidth()
                    - MeasureSpecs.toFloat(leftMargin + leftPadding);
            int cellIndex = (int) ((startX + getWidth() * 0.5f - MeasureSpecs.toFloat(leftMargin)) / (float) (avaliableSpace
                    / (float) childCount));
            return Math.min(cellIndex, childCount - 1);
        }
        return 0;
    }

    @Override
    public void addChildAt(GLView child, int insertIndex) {
        // The child's root is set to this face before insertion, and removeChild clears it again.
        child.propagateRootView(this);
        super.addChildAt(child, insertIndex);
    }

    @Override
    public int removeChild(GLView child) {
        child.propagateRootView(null);
        return super.removeChild(child);

    }

    @Override
    public void propagateRootView(GLView rootView) {
        // Only records the root; it is not passed on to this face's children.
        super.rootView = rootView;
    }

    @Override
    public void onEnd(AnimationEvent event) {
        // Once the glide ends, a render and a redraw are requested so the final positions show.
        this.requestRender();
        this.requestRedraw();
    }

    @Override
    public void onCancel(AnimationEvent event) {

    }

    void setPinned(GLView pinned) {
        pinnedChild = pinned;
    }

    /**
     * Clears the drag state without moving children or restarting the glide; the placeholder is
     * deselected but stays attached.
     */
    void reset() {
        cellIndex = -1;
        pinnedChild = null;
        pendingRemoval = false;
        if (tester != null && tester.getParent() != null) {
            tester.setSelected(false);
        }
    }

    /**
     * Stores each child's current row position as its cellX and saves it; every child must carry
     * AppItemInfo data.
     */
    void saveIndices() {
        AppItemInfo info;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            info = (AppItemInfo) getChildAt(i).getItemData();
            info.cellX = i;
            ItemAnimator.updateItemInDatabase(Launcher.getInstance(), info);
        }
    }

    GLView getDragTarget() {
        // Returns the pinned child first, else the placeholder, which stays null until a drag or
        // layout creates it.
        return pinnedChild != null ? pinnedChild : tester;
    }

    void finishDrag(boolean removePinned) {
        // With removePinned, the pinned child leaves the face for good and no glide starts;
        // otherwise the row is laid out again with animation.
        if (removePinned && pinnedChild != null) {
            removeChild(pinnedChild);
            pinnedChild = null;
        }
        pendingRemoval = false;
        removeTester();
        if (!removePinned) {
            restartAnimation();
        }
    }
}
