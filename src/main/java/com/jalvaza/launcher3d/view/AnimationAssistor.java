/*
 * Full-size overlay of one horizontal and one vertical guide line that snaps a dragged item onto
 * the centre lines of workspace icons. collectTargets records the centre point of each visible
 * deletable child. alignTo then moves a position onto any centre within 0.1 on either axis,
 * highlights those icons and slides the lines to cross at the result. animateIn scales the overlay
 * up and registers it for the back key. finish, also reached from back, scales it down and hands
 * the drop to AnimEndTask. The animating flag, cleared by FadeAnimCallback, keeps a second exit
 * from starting while one runs.
 */
package com.jalvaza.launcher3d.view;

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
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.m.DrawableLoader;

import java.util.ArrayList;

import engine.math.vector.Vector2;
import engine.math.vector.Vector3;

public class AnimationAssistor extends GLView implements BackKeyListener {
    final GLDragLayer launcher;

    private GLView horizontalLine;
    private GLView verticalLine;
    /**
     * Bit 0x1 is set while a horizontal match exists and 0x2 for a vertical one; 0 matches the
     * lines' initial uniform value.
     */
    private int currentFlags;
    private float downX4;
    private float downY4;
    /**
     * Null until collectTargets runs and again after finish; alignTo snaps only while it is set.
     */
    private ArrayList<SnapTarget> snapLines;
    /**
     * True from animateOut until FadeAnimCallback ends; meanwhile it blocks animateOut, finish and
     * back handling.
     */
    boolean animating;

    public AnimationAssistor(GLDragLayer dragLayer) {
        super("AnimAssistor");

        this.launcher = dragLayer;

        float width = this.launcher.getWidth();
        float height = this.launcher.getHeight();
        this.currentFlags = 0;

        Task line = DrawableLoader.loadScaled(R.drawable.indeicator_line, 256, 8);

        // Both lines share this one appearance, so a change to it affects both.
        Appearance la = new Appearance();
        la.setDepthState(DepthState.DISABLED);
        la.setBlendState(BlendState.TRANSLUCENT);
        la.setTexture(line);

        Mesh horizontalMesh = TransformBuilder.build(width, 0.02F, 0.0F, false);
        RenderItem horizontalShape1 = new RenderItem();
        horizontalShape1.setMesh(horizontalMesh);
        horizontalShape1.setAppearance(la);
        horizontalShape1.setInterpolator(Interpolators.lineShader());
        // Both lines start with flag 1, the value updateLines uses for an axis with no match.
        horizontalShape1.setUniform("flag", 1);

        this.horizontalLine = new GLView("HorizontalLine", horizontalShape1);
        addChild(this.horizontalLine);

        Mesh verticalMesh = TransformBuilder.build(0.02F, height, 0.0F, false);
        // Only the vertical quad gets explicit texture coordinates for its four vertices; the
        // horizontal one keeps the builder's defaults.
        verticalMesh.setTexCoord(0, 2, new Vector2(0.0F, 0.0F));
        verticalMesh.setTexCoord(0, 0, new Vector2(1.0F, 0.0F));
        verticalMesh.setTexCoord(0, 3, new Vector2(0.0F, 1.0F));
        verticalMesh.setTexCoord(0, 1, new Vector2(1.0F, 1.0F));

        RenderItem verticalShape1 = new RenderItem();
        verticalShape1.setMesh(verticalMesh);
        verticalShape1.setAppearance(la);
        verticalShape1.setInterpolator(Interpolators.lineShader());
        verticalShape1.setUniform("flag", 1);

        this.verticalLine = new GLView("VerticalLine", verticalShape1);
        addChild(this.verticalLine);
        setNotTouchable();
    }

    // Snaps the position to the nearest icon centre line and highlights the matched icons
    private void applyLineSnap(Vector3 vector) {
        ArrayList<SnapTarget> targets = this.snapLines;
        int i = targets.size();
        float tempX = vector.getX();
        float tempY = vector.getY();
        int flag = 0;
        // For each target X is tested before Y, so a target within tolerance on X never snaps Y.
        // Later matches overwrite earlier ones, and each test uses the already snapped value. For
        // example, x 1.0 against target x 1.05 gives dx 0.05, so x becomes 1.05 and bit 0x2 is
        // set.
        for (int i1 = 0; i1 < i ; i1 ++) {
            SnapTarget target = targets.get(i1);
            float dx = target.x - tempX;
            float dy = target.y - tempY;
            if (dx >= -0.1F && dx <= 0.1F) {
                tempX = target.x;
                target.item.setSelected(true);
                flag |= 0x2;
            } else if (dy >= -0.1F && dy <= 0.1F) {
                tempY = target.y;
                target.item.setSelected(true);
                flag |= 0x1;
            } else {
                // Targets with no match are deselected, clearing highlights left from the previous
                // position.
                target.item.setSelected(false);
            }
        }
        this.launcher.getWorkspace().requestRender();
        updateLines(flag);
        // Z is always reset to 0.
        vector.set(tempX, tempY, 0.0F);
    }

    private void updateLines(int flags) {
        // Skips the uniform writes when the set of matched axes has not changed.
        if (this.currentFlags == flags) {
            return;
        }
        this.currentFlags = flags;
        // A matched axis gets flag 0 and an unmatched one gets 1. For example, flags 3 sets both
        // lines to 0, while flags 2 sets only the vertical one to 0.
        if ((flags & 0x1) == 1) {
            this.horizontalLine.getShape().setUniform("flag", 0);
        } else {
            this.horizontalLine.getShape().setUniform("flag", 1);
        }
        if ((flags & 0x2) == 2) {
            this.verticalLine.getShape().setUniform("flag", 0);
        } else {
            this.verticalLine.getShape().setUniform("flag", 1);
        }
    }

    public void setDownPosition(float x, float y) {
        this.downX4 = x;
        this.downY4 = y;
    }

    public void alignToCenter(Vector3 vector) {
        alignTo(vector, true);
    }

    public void alignTo(Vector3 vector, boolean useDownPosition) {
        Vector3 tempVector = Vector3.obtain();
        if (useDownPosition) {
            // The recorded down position replaces the incoming X and Y before snapping.
            vector.setX(this.downX4);
            vector.setY(this.downY4);
        }
        if (this.snapLines != null) {
            applyLineSnap(vector);
        }
        float targetX = vector.getX();
        float targetY = vector.getY();
        this.launcher.copyPositionTo(tempVector);
        // The lines are children of this overlay, so they are placed relative to the drag layer's
        // position. For example, target x 2.0 with the layer at 0.5 moves the vertical line to
        // 1.5.
        float offsetX = targetX - tempVector.getX();
        float offsetY = targetY - tempVector.getY();
        this.verticalLine.setLocalTranslation(offsetX, 0.0F, 0.0F);
        this.horizontalLine.setLocalTranslation(0.0F, offsetY, 0.0F);
        // Returns the pooled vector obtained above.
        Vector3.release(tempVector);
    }

    public void collectTargets(DragObject dragObject) {
        if (this.snapLines == null) {
            this.snapLines = new ArrayList<SnapTarget>();
        }
        // Rebuilt on every call, dropping targets from an earlier drag.
        this.snapLines.clear();

        WorkspaceView workspacelayout = dragObject.getWorkspaceView();
        int i = workspacelayout.getChildCount();
        for (int k = 0; k < i; k ++) {
            GLView container = workspacelayout.getChildAt(k);
            if ((container.isVisible()) && (container instanceof Deletable)) {
                SnapTarget target = new SnapTarget();
                target.item = ((Deletable) container);
                // X is the child's horizontal centre. Y adds the icon's offset and half its span
                // to the child's world Y.
                target.x = (container.getWorldX() + container.getWidth() * 0.5F);
                target.y = (container.getWorldY() + target.item.getIconY() + target.item.getSpanY() * 0.5F);
                this.snapLines.add(target);
            }
        }
    }

    public void animateIn(Runnable endAction) {
        AnimationSet animationSet = new AnimationSet();
        animationSet.setDuration(600000000L);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // The overlay is at visibility 0 while shown, and FadeAnimCallback restores 2 once it has
        // faded out.
        setVisibility(0);
        // The pivot sits where the lines cross, so the scale animation grows out of that point.
        setPivotX(this.verticalLine.getLocalTranslationX());
        setPivotY(this.horizontalLine.getLocalTranslationY());
        animationSet.setListener(new ScaleAnimCallback(this, endAction));
        getEngine().getRenderEngine().startAnimation(animationSet);
        // Registers for the back key, which onBackPressed turns into finish.
        this.launcher.getWorkspaceController().getLauncher().pushBackHandler(this);
    }

    public void animateOut(Runnable endAction) {
        // Ignored while an exit is already running.
        if (this.animating) {
            return;
        }
        this.animating = true;
        AnimationSet animationSet = new AnimationSet();
        animationSet.setDuration(400000000L);
        animationSet.setInterpolator(new AccelerateInterpolator());
        setPivotX(this.verticalLine.getLocalTranslationX());
        setPivotY(this.horizontalLine.getLocalTranslationY());
        animationSet.setListener(new FadeAnimCallback(this, endAction));
        getEngine().getRenderEngine().startAnimation(animationSet);
    }

    public void resetLines() {
        updateLines(0);
    }

    void finish() {
        if (this.animating) {
            return;
        }
        GLWorkspace workspace = this.launcher.getWorkspace();
        DragView dragView = this.launcher.getDragView();
        // snapLines must have been set by collectTargets since the last finish. It is nulled here,
        // so later alignTo calls do no snapping.
        this.snapLines.clear();
        this.snapLines = null;
        animateOut(new AnimEndTask(this, dragView, workspace));

    }

    @Override
    public float getDistanceZ() {
        return 98.0F;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false while hidden or animating leaves the back key to other handlers.
        if ((!isVisible()) || (this.animating)) {
            return false;
        }
        finish();
        return true;
    }
}
