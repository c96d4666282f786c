/*
 * Floating view that carries dragged content. It either adopts one drop target as a child (accept)
 * or builds one DragSubview copy per selected item (startSpread), then moves those children with
 * applyProgress and applyCollapse. Position arrives through updatePosition as fixed-point values
 * stored in DragCellParams. Animations drive the shared colorDelta uniform and the transform: the
 * reusable animator plays the spring and reverse fades, while flip and settle animations are
 * created per call on the render engine. While dragActive is true, the view's own quad is not
 * drawn.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.RenderLifecycle;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.folder.Folder;
import engine.math.MathUtils;
import engine.math.vector.Vector3;

import java.util.ArrayList;

public class DragView extends GLView {

    /**
     * Supplies the workspace and drag controller; setWorkspace must run before touch handling or a
     * drop, since those paths dereference it.
     */
    GLDragLayer workspace;

    /**
     * While true, hasShape returns false. accept and the settle animation's start set it; endDrag
     * and the settle animation's end clear it.
     */
    boolean dragActive = false;

    /**
     * Holds the source item's screen number from startSpread; animateBack subtracts the current
     * page from it.
     */
    private int originalWidth;

    private Deletable dragSource;

    /**
     * Grab point from setDragOrigin; updatePosition subtracts dragX and dragY from every incoming
     * position.
     */
    private float dragX;

    private float dragY;

    private float dragZ;

    /**
     * Shared by startDragAnimation and startReverseAnimation, which reset it and swap its listener
     * before each start.
     */
    private AnimationSet animator;

    /**
     * Extra horizontal distance added to every child's collapse target, computed by animateBack.
     */
    private float settleOffset;

    /**
     * Set by setDragOffset and subtracted in updatePosition after the grab point.
     */
    private float offsetX, offsetY;

    private GLView dragTarget;

    private boolean cancelled = false;

    /**
     * Bound as u_color_delta on this view's shape and on every subview; index 0 is the fade
     * amount, index 1 is the flip amount stored minus one.
     */
    float[] colorDelta = new float[]{0.0f, 0.0f};

    public DragView() {
        super("GLDragView");

        // Quad side is 60% of the cell height; accept recomputes the same size to centre folders.
        int size = (int) (Launcher.getCellHeight() * 0.6f);
        Mesh mesh = TransformBuilder.build(new TransformParams(MeasureSpecs.toFloat(size), MeasureSpecs.toFloat(size), 0, false));

        Appearance appearance = new Appearance();
        appearance.setDepthState(DepthState.DEFAULT);
        appearance.setBlendState(BlendState.DEFAULT);

        RenderItem shape = new RenderItem();
        shape.setMesh(mesh);
        shape.setAppearance(appearance);
        shape.setInterpolator(Interpolators.createTransform());

        this.setShape(shape);

        this.animator = new AnimationSet();
        this.animator.setDuration(200000000L);

        // touchHandler is declared further down, but field initializers run before the constructor
        // body, so it is already set here.
        this.setTouchListener(touchHandler);
        this.setCullingDisabled(true);
    }


    void setColorDeltaX(float amount) {
        this.colorDelta[0] = amount;
    }

    /**
     * Stores amount minus one: reset passes 1, giving 0, and the flip passes 1 - s, giving -s.
     */
    void setColorDeltaY(float amount) {
        this.colorDelta[1] = amount - 1.0f;
    }

    private Animation2 springListener = new DragAnimationListener(this);

    private Animation2 reverseListener = new DragReverseAnimationListener(this);

    /**
     * Computes the page shift for the collapse, then starts a fresh decelerating animation whose
     * listener calls applyCollapse each frame. Example: page width 2.0, source screen 3, current
     * page 1 gives settleOffset 2.0 × 2 = 4.0.
     */
    private void animateBack(boolean distribute) {
        final GLWorkspace wp = this.workspace.getWorkspace();
        int page = wp.getCurrentPage();
        float pageOffset = this.originalWidth - page;
        this.settleOffset = wp.getPageWidth() * pageOffset;

        AnimationSet animation = new AnimationSet();
        animation.setDuration(300000000L);
        animation.setInterpolator(new DecelerateInterpolator());

        RenderLifecycle rlc = this.getEngine();
        animation.setListener(new DragSettleAnimation(this, distribute));
        rlc.getRenderEngine().startAnimation(animation);
    }

    final void finishDrag() {
        this.animateBack(true);
    }

    /**
     * Interpolates each child linearly from its start state to its end state. Example: startX -2,
     * endX 0, amount 0.25 gives x -1.5. Rotation scales from 0 up to the stored angle. Every
     * child's item data must be a DragItemState, or the cast throws.
     */
    public void applyProgress(float amount) {
        int count = this.childCount;
        for (int i = 0; i < count; i++) {
            GLView view = this.getChildAt(i);
            DragItemState state = (DragItemState) view.getItemData();

            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * 0.5f);

            view.setRotationZ(state.rotation * amount);

            float x = state.startX + (state.endX - state.startX) * amount;
            float y = state.startY + (state.endY - state.startY) * amount;
            float z = state.startZ;
            z += (state.endZ - state.startZ) * amount;
            view.setLocalTranslation(x, y, z);
        }
    }

    public void setDragOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Does nothing until layout params exist, and they must be DragCellParams. Example: x 5, dragX
     * 1, offsetX 0.5 stores toFixedPoint(3.5) in column; z goes straight into span.
     */
    public void updatePosition(float x, float y, float z) {
        if (this.getLayoutParams() != null) {
            DragCellParams params = (DragCellParams) this.getLayoutParams();
            params.column = MeasureSpecs.toFixedPoint(x - this.dragX - this.offsetX);
            params.row = MeasureSpecs.toFixedPoint(y - this.dragY - this.offsetY);
            params.span = MeasureSpecs.toFixedPoint(z);
            this.requestRender();
        }
    }

    public void setPositionFrom(Vector3 vector) {
        this.updatePosition(vector.getX(), vector.getY(), vector.getZ());
    }

    @Override
    public void onShapeAttached(RenderItem shape) {
        shape.setUniform("u_color_delta", colorDelta);
    }

    public void setTextureState(Mesh mesh) {
        this.getShape().setMesh(mesh);
    }

    /**
     * Hides this view's own quad and adopts the target as a child. A folder is shifted so its
     * centre lines up with the quad's centre, and moved down by its spanX; any other target sits
     * at the local origin.
     */
    public void accept(GLView dragTarget) {
        this.dragActive = true;
        this.dragTarget = dragTarget;

        if (dragTarget instanceof Folder) {
            int size = (int) (Launcher.getCellHeight() * 0.6f);
            float x = MeasureSpecs.toFloat(size) * 0.5f - dragTarget.getWidth() * 0.5f;
            float y = -((Folder) dragTarget).getSpanX();

            this.dragTarget.setLocalTranslation(x, y, 0);

        } else {
            this.dragTarget.setLocalTranslation(0, 0, 0);
        }
        this.addChild(this.dragTarget);
    }

    public void setWorkspace(GLDragLayer workspace) {
        this.workspace = workspace;
    }


    /**
     * The pivot sits at the horizontal centre and a quarter of the height, so the squash in
     * DragFlipAnimation happens around that point.
     */
    public void flipAway(Runnable onEnd) {
        AnimationSet animation = new AnimationSet();
        this.setPivotX(this.getWidth() * 0.5f);
        this.setPivotY(this.getHeight() * 0.25f);

        animation.setDuration(400000000L);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setListener(new DragFlipAnimation(this, onEnd));

        this.getEngine().getRenderEngine().startAnimation(animation);
    }

    /**
     * Builds one DragSubview per selected item except the source. Each starts at its offset from
     * the source, ends stacked at the origin, and remembers where it came from for applyCollapse.
     * The source's item data must be an AppItemInfo.
     */
    public void startSpread(ArrayList<Deletable> selection, Deletable source) {
        int len = selection.size();

        Mesh mesh = this.getShape().getMesh();
        this.dragSource = source;
        this.originalWidth = ((AppItemInfo) source.getItemData()).screen;

        float srcX = source.getWorldX();
        float srcY = source.getWorldY();

        // Spread the other items over a quarter turn starting at -45 degrees
        float dealX = -MathUtils.toRadians(45f);
        // Example: three items give a step of π/4, so indices 0, 1 and 2 map to -45°, 0° and +45°.
        // The source's index still counts even though it gets no subview. With a single item, the
        // divisor is clamped to 1.
        float incrX = 1.5707964f / Math.max(len - 1, 1);

        for (int i = 0; i < len; i++) {
            Deletable item = selection.get(i);
            if (item == source) {
                continue;
            }

            DragItemState data = new DragItemState();
            data.startX = item.getWorldX() - srcX;
            data.startY = item.getWorldY() - srcY;
            data.startZ = 0;

            data.rotation = dealX + i * incrX;

            data.endX = 0;
            data.endY = 0;
            // Each later index sits 0.1 further along negative z, so copies never share a depth.
            data.endZ = -0.1f * i;

            data.originX = item.getWorldX();
            // Collapse target: the item's world position, with its icon's y offset added.
            data.bottomY = item.getWorldY() + item.getIconY();
            data.paddingTop = item.getWorldZ();
            // The original is set to visibility 1 while its copy is dragged; endDrag and the
            // settle end do not restore it here.
            item.setVisibility(1);

            RenderItem shape = new RenderItem();
            Appearance appearance = new Appearance();
            appearance.setDepthState(DepthState.DEFAULT);
            appearance.setBlendState(BlendState.DEFAULT);
            appearance.setTexture(item.getTexture());

            // Every subview reuses this view's mesh and takes only its texture from the item.
            shape.setMesh(mesh);
            shape.setAppearance(appearance);
            shape.setInterpolator(Interpolators.createTransform());

            GLView child = new DragSubview(this, "GLDragView.Subview#" + i, shape);
            child.setTag(data);
            this.addChild(child);
        }

    }

    /**
     * With children, the view takes its size from the first child after laying them out; otherwise
     * it measures like a plain view.
     */
    @Override
    protected void onMeasure(int parentWidthMeasureSpec, int parentHeightMeasureSpec, int deltaZ) {
        if (this.getChildCount() > 0) {
            this.layoutChildren(parentWidthMeasureSpec, parentHeightMeasureSpec, deltaZ);
            GLView child = this.getChildAt(0);
            this.setMeasuredSize(child.getMeasuredWidth(), child.getMeasuredHeight(), child.getMeasuredDepth());

        } else {
            super.onMeasure(parentWidthMeasureSpec, parentHeightMeasureSpec, deltaZ);
        }
    }

    /**
     * Moves each DragItemState child from its current spot toward its origin; other children are
     * skipped. The target is relative to this view's world position plus settleOffset. Example:
     * originX 3, parent x 1, settleOffset 0, percent 0.5 gives local x 1. Rotation falls to 0 as
     * percent reaches 1.
     */
    public void applyCollapse(float percent) {
        int count = this.childCount;

        float parentX = this.getWorldX();
        float parentY = this.getWorldY();

        for (int i = 0; i < count; i++) {
            GLView view = this.getChildAt(i);
            if (!(view.getItemData() instanceof DragItemState)) {
                continue;
            }

            DragItemState state = (DragItemState) view.getItemData();
            view.setRotationZ(state.rotation * (1 - percent));
            view.setLocalTranslation((state.originX - parentX + this.settleOffset) * percent, (state.bottomY - parentY) * percent, 0);
        }
    }

    public void setDragOrigin(Vector3 origin) {
        this.dragX = origin.getX();
        this.dragY = origin.getY();
        this.dragZ = origin.getZ();

    }

    /**
     * Replaces the texture on this view's own appearance.
     */
    public void addListener(Task state) {
        this.getShape().getAppearance(true).setTexture(state);
    }

    /**
     * Consumes every touch event that reaches the view.
     */
    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Without children there is nothing to collapse, so only the visibility changes.
     */
    public void beginDrop(boolean distribute) {
        if (this.getChildCount() > 0) {
            this.animateBack(distribute);
        } else {
            this.setVisibility(1);
        }
    }

    /**
     * Clears both color-delta entries to 0 and sets visibility 0.
     */
    public void reset() {
        this.setColorDeltaX(0.0f);
        this.setColorDeltaY(1.0f);
        this.setVisibility(0);
    }

    public final Runnable endRunnable = new DragFinishRunnable(this);

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public GLView getDragTarget() {
        return this.dragTarget;
    }

    /**
     * Reuses the shared animator with the spring listener, which raises colorDelta[0] with
     * progress.
     */
    public void startDragAnimation() {
        this.animator.reset();
        this.animator.setListener(this.springListener);
        this.getEngine().getRenderEngine().startAnimation(this.animator);
    }

    /**
     * Removes every child, including an accepted target, and drops the reference to that target.
     */
    public void endDrag() {
        this.setVisibility(1);
        this.clearState();
        this.invalidateTransform();
        this.dragActive = false;
        this.dragTarget = null;
    }

    public void beginSettle() {
        this.beginDrop(true);
    }

    @Override
    public float getDistanceZ() {
        return 100.0f;
    }

    @Override
    protected boolean hasShape() {
        return !this.dragActive;
    }

    public void clearState() {
        this.removeAllChildren();
    }

    private ShapeFilter touchHandler = new DragTouchHandler(this);

    private ShapeVisitor emptyListener = new DragEmptyListener(this);

    /**
     * Same shared animator, driving colorDelta[0] back down with one minus the progress.
     */
    public void startReverseAnimation() {
        this.animator.reset();
        this.animator.setListener(this.reverseListener);
        this.getEngine().getRenderEngine().startAnimation(this.animator);
    }
}
