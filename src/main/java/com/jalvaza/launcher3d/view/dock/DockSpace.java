/*
 * Assembles the dock from a cube of item faces, a shortcut menu face, a menu grid and a floor,
 * placed by local transforms, and serves as drag source and drop target for the cube's current
 * face. A drag starts in accept from a touched item, is forwarded to the current face while it
 * moves, and ends in onDrop or onDropCompleted with an animated move of the drag view. Animations
 * that set animating and menuShown show and hide the menu face, while the grid's transitions track
 * inTransition and end by setting menuOpen. toggleMenu, collapseMenu and onBackPressed choose the
 * next step from these flags.
 */
package com.jalvaza.launcher3d.view.dock;

import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.render.gl.Matrix4;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.LauncherAppWidgetInfo;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.drag.DropListener;
import com.jalvaza.launcher3d.drag.DropTarget;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.ItemData;
import com.jalvaza.launcher3d.view.MaskLayer;
import com.jalvaza.launcher3d.view.effect.PulseFilter;
import com.jalvaza.launcher3d.view.effect.PulseIcon;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import engine.math.MathUtils;
import engine.math.matrix.Matrix4f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * Dock holding the item faces, the shortcut menu face and the menu grid.
 */
public class DockSpace extends GLView implements ShapeFilter, BackKeyListener,
        DropListener, DragSource, DropTarget {
    DockCube pageGroup;
    DockGrid menuSpace;
    DockMenu dockMenu;
    private DockFloor background;
    private float pageWidth;
    private float pageHeight;
    WorkspaceController launcher;
    /**
     * Set while the menu grid is turning (setHideProgress, dismissMenu) and cleared in
     * onMenuTransitionEnd. It blocks showMenu and dismissMenu and makes onBackPressed defer.
     */
    boolean inTransition;
    /**
     * Set while the menu face show or hide animation runs. It blocks showMenu and hideMenu and
     * makes onBackPressed defer.
     */
    boolean animating;
    /**
     * True after a grid transition ends successfully. It is checked before menuShown in
     * toggleMenu, collapseMenu and getCurrentSpace.
     */
    boolean menuOpen;
    /**
     * True from the end of a successful show animation until the hide animation ends.
     */
    boolean menuShown;

    /**
     * Flag to lock the drag action.
     */
    private boolean dragLocked;
    /**
     * Cleared by onDragStart when the current face cannot take the drag and by
     * onMenuTransitionEnd. onDragEnd sets it again.
     */
    private boolean dropEnabled = true;

    public DockSpace(float pageWidth, float pageHeight, WorkspaceController ctx) {
        super("DockSpace");

        this.launcher = ctx;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;

        // The menu face is square, pageWidth on each side, matching the layout params set below.
        dockMenu = new DockMenu(this, pageWidth);

        menuSpace = new DockGrid(ctx, pageWidth);

        pageGroup = new DockCube(this, pageWidth, pageHeight);
        background = new DockFloor(pageWidth, pageHeight);

        pageGroup.setSideView(dockMenu);
        pageGroup.setGrid(menuSpace);
        pageGroup.setFloor(background);

        // Dock menu face.
        LayoutParams lp = new LayoutParams(MeasureSpecs.toFixedPoint(pageWidth),
                MeasureSpecs.toFixedPoint(pageWidth), 0);
        // The menu face starts untouchable. onShowMenuEnd makes it touchable and HideAnimListener
        // reverts that.
        dockMenu.setNotTouchable();
        dockMenu.setPivotX(pageWidth * 0.5f);
        dockMenu.setPivotY(pageWidth * 0.5f);
        dockMenu.setLayoutParams(lp);
        dockMenu.setWorldBoundsEnabled(true);
        Matrix4 lt = new Matrix4();

        Matrix4f tmp = new Matrix4f();
        // The face is tipped a quarter turn about X and then translated by pageHeight along Y. tmp
        // is reset to identity before each step so that only that step's rotation or translation
        // is combined into lt.
        lt.reset();

        tmp.setIdentity();
        tmp.rotateX((float) -Math.PI / 2);
        lt.getMatrix().multiply(tmp, lt.getMatrix());

        tmp.setIdentity();
        tmp.translate(0f, pageHeight, 0f);
        lt.getMatrix().multiply(tmp, lt.getMatrix());
        dockMenu.setLocalTransform(lt);

        // Menu space.
        lp = new LayoutParams(MeasureSpecs.toFixedPoint(pageWidth),
                MeasureSpecs.toFixedPoint(pageWidth), 0);
        menuSpace.setNotTouchable();
        menuSpace.setPivotX(pageWidth * 0.5f);
        menuSpace.setPivotY(pageWidth * 0.5f);
        menuSpace.setLayoutParams(lp);
        menuSpace.setWorldBoundsEnabled(true);
        // lt is reused, so it is reset before composing the menu grid's transform: a quarter turn
        // the other way about X, then a shift of -pageWidth along Z.
        lt.reset();
        tmp.setIdentity();
        tmp.rotateX((float) Math.PI / 2f);
        lt.getMatrix().multiply(tmp, lt.getMatrix());
        tmp.setIdentity();
        tmp.translate(0f, 0f, -pageWidth);
        lt.getMatrix().multiply(tmp, lt.getMatrix());
        menuSpace.setLocalTransform(lt);

        // Places the cube at half the dock's width and height and half a page width back in depth.
        // For example, width 4 and height 1 put it at (2, 0.5, -2).
        pageGroup.setLocalTranslation(pageWidth * 0.5f, pageHeight * 0.5f, -pageWidth * 0.5f);

        addChild(pageGroup);

        addChild(dockMenu);
        addChild(menuSpace);
        addChild(background);
        // Hit boxes from the views' sizes, each holding its children, so touches reach the items
        setWorldBoundsEnabledRecursive(true, true);
        setChildrenChanged(true);
        pageGroup.setChildrenChanged(true);
        // The cube draws nothing, so the frames give it no depth; the menu shown in front of it
        // is offered touches first
        pageGroup.setDistanceZ(-1f);
    }

    /**
     * Remove all items in all dock faces.
     */
    public void clearPages() {
        // getFace is called for each index below the cube's child count, and every face is emptied
        // before the menu grid is reset.
        DockCube cube = this.pageGroup;
        final int n = cube.getChildCount();
        for (int i = 0; i < n; i++) {
            DockFace page = cube.getFace(i);
            page.removeAllChildren();
        }
        this.menuSpace.resetAll();
    }

    public void refreshPages() {
        pageGroup.refreshFaces();
    }

    public void invalidatePages() {
        pageGroup.updateFaces();
    }

    public WorkspaceController getLauncher() {
        return launcher;
    }

    public void setMenuProgress(float progress) {
        // Shifts the dock down by up to one unit: progress 0 gives -1, progress 0.5 gives -0.5 and
        // progress 1 gives 0.
        setTranslateY(-(1 - progress) * 1f);
        invalidate();
    }

    /**
     * Rewraps the item's ItemData layout params as DockFaceParams, keeping its order for
     * sortItems, then appends the view to the face whose index is passed here.
     */
    public void addItem(GLView icon, int index) {
        ItemData data = (ItemData) icon.getLayoutParams();
        DockFaceParams lp = new DockFaceParams(data);
        lp.order = data.order;
        icon.setLayoutParams(lp);
        addItemAt(icon, index, -1);

    }

    /**
     * Add view at the given face index and view index.
     *
     * @param view  Item to add.
     * @param face  Target face where the <code>view</code> will be put.
     * @param index Target position where the <code>view</code> will be put,
     *              or -1 to append it.
     */
    public void addItemAt(GLView view, int face, int index) {
        // An out-of-range face index is only logged, and the view is not added. Each added view
        // gets this dock as touch listener, so touching it leads to accept, and CheckableCell
        // content is hidden. The face's animation is restarted after the insert.
        DockCube cube = this.pageGroup;
        final int pageCount = cube.getChildCount();
        if (face < 0 || face >= pageCount) {
            Log.e("Dock", "The hotseat screen must be >=0 and <=" + pageCount);
        } else {
            DockFace p = cube.getFace(face);
            if (view instanceof CheckableCell) {
                ((CheckableCell) view).setContentVisible(false);
            }
            view.setTouchListener(this);
            view.setWorldBoundsEnabled(true);
            if (index != -1) {
                p.addChildAt(view, index);
            } else {
                p.addChild(view);
            }
            p.restartAnimation();
        }
    }

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // Drops are refused when the current face already holds six or more items and the drag
        // comes from outside the dock. Widget info is always refused. onDragEnd re-enables drops.
        DockFace face = pageGroup.getCurrentFace();
        System.out.println("DockSpace check DragStart..........");
        if (face.getChildCount() >= 6) {
            if (!(source instanceof DockSpace)) {
                setDropEnabled(false);
            }
        }

        // not accept info by hotseat
        if(info instanceof LauncherAppWidgetInfo) {
            setDropEnabled(false);
        }
    }
    /*
     * Animates the drag view onto the drop position; the listener finishes the drop.
     */
    @Override
    public void onDrop(DragEvent event) {
        // The drag view is animated to the face's drag target: its world position, plus the
        // event's fixed-point offsets converted to floats, plus the drag view's width and height.
        // For example, a target at (100, 40), offsets of 5 and 5 and a 60 by 60 view give (165,
        // 105).
        DockFace face = pageGroup.getCurrentFace();

        final GLView dragTarget = face.getDragTarget();
        dragTarget.refreshWorldMatrix();
        float tempTargetX = dragTarget.getWorldX();
        float tempTargetY = dragTarget.getWorldY();

        final float fromX = tempTargetX + MeasureSpecs.toFloat(event.xOffset)
                + event.dragView.getWidth();
        final float fromY = tempTargetY
                + MeasureSpecs.toFloat(event.yOffset)
                + event.dragView.getHeight();

        final GLView entry = event.originalView;

        AppEntry entryInfo;
        ItemInfo2 ii = null;

        int pageIndex = pageGroup.getCurrentPage();
        final int position = face.indexOfChild(dragTarget);
        boolean dragFromFolder = false;

        // A drag from any other source adds a new item, while a drag within the dock moves an
        // existing one.
        boolean hasAddItem = false;
        if(!(event.source instanceof DockSpace)){
            hasAddItem = true;
        }

        // Item data that is neither ItemInfo2 nor AppEntry leaves ii null, and then no drop
        // animation runs. An AppEntry contributes its wrapped info and marks the drag as coming
        // from a folder.
        if (entry.getItemData() instanceof ItemInfo2) {
            ii = (ItemInfo2) entry.getItemData();
        } else if (entry.getItemData() instanceof AppEntry) {
            entryInfo = (AppEntry) entry.getItemData();
            ii = entryInfo.getInfo();
            dragFromFolder = true;

        }
        if (ii != null) {
            boolean dragFromAllApps = false;
            if (event.source instanceof GLWorkspace) {
                dragFromAllApps = true;
            }

            DropTargetAnimListener l = new DropTargetAnimListener(
                    this, hasAddItem, ii, pageIndex, dragFromFolder,
                    entry, face, position, dragFromAllApps, event);
            // Pending drag-layer animations are cancelled before the drop animation starts.
            // DropTargetAnimListener receives every collected value so it can complete the drop.
            launcher.getDragLayer().cancelAnimations();
            launcher.getDragLayer().animateDragView(event.dragView, event.x, event.y, fromX, fromY,
                    1f, 0, 400000000L, l,
                    new DecelerateInterpolator());
        }

    }

    @Override
    public void onDragEnter(DragEvent event) {
        // Enter, move and exit reach the current face only outside reorder and resize modes.
        if (event.mode != DragController.MODE_REORDER
                && event.mode != DragController.MODE_RESIZE) {
            DockFace face = pageGroup.getCurrentFace();
            face.onDragEnter(event);
        }
    }

    @Override
    public void onDragOver(DragEvent event) {
        if (event.mode != DragController.MODE_REORDER
                && event.mode != DragController.MODE_RESIZE) {
            DockFace face = pageGroup.getCurrentFace();
            face.onDragMove(event);
        }
    }

    @Override
    public void onDropCompleted(GLView dragTarget, DragEvent evt, boolean pulse, boolean removed) {
        DockFace face = pageGroup.getCurrentFace();
        pageGroup.updateFaces();
        // When the drop landed on this dock, the face is reset. If the item was not removed, the
        // drag view ends and the original item is made visible again; otherwise the face only
        // finishes the drag. When the drop landed elsewhere, a removed item makes the face
        // re-layout and save its indices. A kept item has the drag view animated back to the
        // original view's world position before DropAnimListener completes.
        if (dragTarget instanceof DockSpace) {
            face.reset();
            if (!removed) {
                evt.dragView.endDrag();
                evt.originalView.setVisibility(0);
                face.finishDrag(false);
            } else {
                face.finishDrag(true);
            }
        } else {
            if (removed) {
                face.finishDrag(true);
                face.restartAnimation();
                face.saveIndices();
            } else {
                // reset the item's pos if drag item is not removed
                final GLView dragTarget2 = evt.originalView;
                float tempTargetX = dragTarget2.getWorldX();
                float tempTargetY = dragTarget2.getWorldY();

                final float toX = tempTargetX
                        + MeasureSpecs.toFloat(evt.xOffset) + evt.dragView.getWidth();
                final float toY = tempTargetY
                        + MeasureSpecs.toFloat(evt.yOffset) + evt.dragView.getHeight();
                face.finishDrag(false);

                DropAnimListener listener = new DropAnimListener(this,
                        evt.originalView);
                launcher.getDragLayer().animateDragView(evt.dragView, evt.x, evt.y, toX, toY, 1f, 0,
                        400000000L,
                        listener, new DecelerateInterpolator());
            }
        }
    }

    @Override
    public void onDragExit(DragEvent evt) {
        if (evt.mode != DragController.MODE_REORDER
                && evt.mode != DragController.MODE_RESIZE) {
            DockFace face = pageGroup.getCurrentFace();
            face.onDragExit(evt);
        }
    }

    @Override
    public DropTarget getDropTargetDelegate(DragEvent event) {
        return null;
    }

    /**
     * Starts dragging a touched dock item. Returns false for pulse icons or
     * while dragging is locked.
     */
    @Override
    public boolean accept(GLView item) {
        // Pulse icons and a locked dock refuse the drag. Otherwise the item's parent must be a
        // DockFace. The item's index becomes that face's cell index, and the item is pinned before
        // the drag controller starts a drag with this dock as source. The workspace is then opened
        // to drops.
        if (item instanceof PulseIcon || dragLocked) {
            return false;
        } else {
            DockFace face = (DockFace) item.getParent();

            face.setCellIndex(face.indexOfChild(item));
            face.setPinned(item);

            launcher.getDragController().startDrag(item, this,
                    item.getItemData(), DragController.MODE_IDLE);
            launcher.getWorkspace().setDropEnabled(true);
            pageGroup.refreshFaces();
            return true;
        }
    }

    @Override
    protected void onMeasure(int sizeSpec, int mode, int flag) {
        // Children are laid out with the incoming spec, but the dock always reports pageWidth by
        // pageHeight with a depth of pageWidth, converted to fixed point.
        layoutChildren(sizeSpec, mode, flag);
        setMeasuredSize(MeasureSpecs.toFixedPoint(pageWidth),
                MeasureSpecs.toFixedPoint(pageHeight),
                MeasureSpecs.toFixedPoint(pageWidth));
    }

    void setShowProgress(float t) {
        // As t goes from 0 to 1, the dock turns up to a quarter turn about X. The pivot's y slides
        // from pageHeight down to 0 while the dock moves by -pageHeight times t along Y. Faces,
        // menu face and grid fade in with t, the floor fades out, and the bottom shelf dims by t.
        // For example, t = 0.5 gives a 45 degree turn about y = pageHeight / 2, a shift of
        // -pageHeight / 2 and floor alpha 0.5.
        setPivotX(0f);
        setPivotY(pageHeight * (1f - t));
        setPivotZ(0f);
        setRotationX((float) Math.PI / 2f * t);
        pageGroup.setFaceAlpha(t);
        dockMenu.setAlpha(t);
        menuSpace.setAlpha(t);
        background.setAlpha(1 - t);
        launcher.getBottomShelf().setDimAmount(t);
        setTranslateY(-pageHeight * t);

        invalidate();
        requestRedraw();
    }
    public void setPagesEnabled(boolean b) {
        pageGroup.setAutoSpin(b);
        // Disabling pages also forces the cube's transition to 1.
        if (!b) {
            pageGroup.setTransition(1);
        }
    }

    void setHideProgress(float t) {
        // Marks the grid transition as running, and onMenuTransitionEnd clears the mark. t is
        // clamped to [-0.1, 1], so 1.3 becomes 1 and -0.5 becomes -0.1. The dock turns by minus a
        // quarter turn times t about a pivot whose z goes from -pageWidth at t 0 to 0 at t 1, and
        // it moves by pageWidth times t along Z. The menu face's alpha is left as it is.
        inTransition = true;
        t = Math.max(-0.1f, Math.min(1f, t));
        setPivotX(0f);
        setPivotY(0f);
        setPivotZ(-pageWidth * (1f - t));
        setRotationX((float) -Math.PI / 2f * t);
        pageGroup.setFaceAlpha(t);
        menuSpace.setAlpha(t);
        background.setAlpha(1 - t);
        setTranslateZ(pageWidth * t);
        launcher.getBottomShelf().setDimAmount(t);

        invalidate();
        requestRedraw();
    }

    public void setMenuOffset(float zAngle) {
        // zAngle 1 turns the menu face 120 degrees about Z, and 0.5 gives 60 degrees.
        dockMenu.setRotationZ(MathUtils.toRadians(120f) * zAngle);
        dockMenu.invalidate();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed. While an animation or transition runs, the dock pushes itself
        // as back handler again instead of acting. Otherwise a shown menu face is hidden first,
        // and an open grid is dismissed only when the face is not shown.
        if (animating || inTransition) {
            launcher.getLauncher().pushBackHandler(this);
        } else {
            if (menuShown) {
                hideMenu();
            } else if (menuOpen) {
                dismissMenu();
            }
        }
        return true;
    }

    public boolean isMenuShown() {
        return menuShown;
    }

    @Override
    public void onDragEnd() {
        setDropEnabled(true);
    }
    public void setDropEnabled(boolean b) {
        System.out.println("setDropEnabled b="+b);
        dropEnabled = b;
    }
    @Override
    public boolean isDropEnabled() {
        // Drops need both the flag and visibility.
        return dropEnabled && isVisible();
    }
    @Override
    public boolean acceptDrop(DragEvent evt) {
        Object item = evt.dragInfo;
        // Only app items and folder entries are accepted, and never from drags started in the menu
        // grid.
        return (item instanceof ItemInfo2 || item instanceof AppEntry)
                && !(evt.source instanceof DockGrid);
    }
    public void setDragLocked(boolean b) {
        dragLocked = b;
    }
    public void resetLayout() {
        // Puts the menu face's pivot at its origin, clears its rotations and sets the cube
        // transition to 1. prepareMenuLayout is the counterpart: a centred pivot and, under auto
        // spin, transition 0.
        dockMenu.setPivotX(0.0F);
        dockMenu.setPivotY(0.0F);
        dockMenu.setRotationX(0.0F);
        dockMenu.setRotationY(0.0F);
        dockMenu.setRotationZ(0.0F);
        dockMenu.invalidate();
        pageGroup.setTransition(1F);
    }

    public void prepareMenuLayout() {
        dockMenu.setPivotX(pageWidth * 0.5f);
        dockMenu.setPivotY(pageWidth * 0.5f);
        dockMenu.setRotationX(0.0F);
        dockMenu.setRotationY(0.0F);
        dockMenu.setRotationZ(0.0F);
        dockMenu.invalidate();

        if (pageGroup.isAutoSpin()) {
            pageGroup.setTransition(0.0F);
        }
    }

    public void sortItems() {
        // For each face, every child is removed from the front, sorted by DockFaceParams.order and
        // appended back in that order, so every child must carry DockFaceParams. Collections.sort
        // is stable, so equal orders keep their previous relative order. The list is emptied by
        // the re-add loop and cleared again for each face.
        Comparator c = new PositionComparator(this);
        List items = new ArrayList();
        DockCube cube = this.pageGroup;

        for (int k = 0; k < cube.getChildCount(); k++) {
            DockFace face = cube.getFace(k);
            int count = face.getChildCount();
            for (int i = 0; i < count; i++) {
                GLView v = face.removeChildAt(0);
                items.add(v);
            }
            Collections.sort(items, c);
            int size = items.size();
            for (int i = 0; i < size; i++) {
                GLView v = (GLView) items.remove(0);
                face.addChild(v);
            }
            face.restartAnimation();
            items.clear();
        }
    }

    public void addContactShortcut(ItemInfo2 info) {
        // Only info whose container equals -102 goes to the menu grid. Anything else is printed
        // and dropped.
        if (info.container == -102L) {
            menuSpace.setItemInfo(info);
        } else {
            System.out.println("Shorcut:"+info+" is not a contacts.");
        }
    }

    public void postItemScan(PulseFilter filter) {
        // Scans and prunes are posted to the view's handler and run later rather than inline.
        final ItemScanTask task = new ItemScanTask(this, filter);
        getHandler().post(task);
    }

    public void postItemPrune(PulseFilter filter) {
        getHandler().post(new ItemPruneTask(DockSpace.this, filter));
    }

    /** True while the menu or the contact slots are turning in or out. */
    public boolean isMenuPending() {
        return animating || inTransition;
    }

    public GLView getCurrentSpace() {
        // An open grid takes precedence over the shown menu face, and the result is null when
        // neither is up.
        return menuOpen ? menuSpace : (menuShown ? dockMenu : null);
    }

    public void loadBackground() {
        // Re-applies the theme bitmaps: hotseat_bg goes onto the thin dock background texture, and
        // dockbox_top_bg, drawn at 512 by 512, goes onto the grid background texture. A redraw is
        // then requested.
        TextureManager.getInstance().loadTexture(R.drawable.dock_thin_bg,
                false).setBitmap(ThemeResources.getBitmap("hotseat_bg"), true);
        Task tex = DrawableLoader.loadScaled(R.drawable.dock_grid_bg, 512,
                512);
        tex.setBitmap(DrawableLoader.drawToBitmap(ThemeResources.getDrawable("dockbox_top_bg"), 512, 512));

        requestRedraw();
    }

    public void showMenu() {
        // A request while animating or in transition is dropped, not queued. animating is set
        // before the animation is queued.
        if (!animating && !inTransition) {
            // Run show menu animation.
            AnimationSet as = new AnimationSet();
            animating = true;
            as.setDuration(400000000L);
            as.setInterpolator(new DecelerateInterpolator());
            // ShowAnimListener drives setShowProgress and ends with onShowMenuEnd(true).
            as.setListener(new ShowAnimListener(this));
            addRenderTask(as);
        }
    }

    public void toggleMenu() {
        if (menuOpen) {
            dismissMenu();
        } else if (menuShown) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Collapse menu space.
     */
    public void collapseMenu() {
        if (menuOpen) {
            dismissMenu();
        } else if (menuShown) {
            hideMenu();
        }
    }

    public void hideMenu() {
        // Guarded only by animating, so a hide can start during a grid transition. The back
        // handler is removed before the animation starts. HideAnimListener plays the show progress
        // backwards and clears menuShown at the end.
        if (!animating) {
            launcher.getLauncher().removeBackHandler(this);
            AnimationSet as = new AnimationSet();
            animating = true;
            menuSpace.setVisibility(0);
            as.setDuration(400000000L);
            as.setListener(new HideAnimListener(this));
            addRenderTask(as);
        }
    }

    void resetMenuSpace() {
        // Clears the grid's rotations, shows the bottom shelf undimmed and masks the grid with it,
        // then leaves flat mode before the faces are refreshed.
        menuSpace.setRotationX(0f);
        menuSpace.setRotationY(0f);
        menuSpace.setRotationZ(0f);
        menuSpace.invalidate();

        launcher.showBottomShelf();
        MaskLayer mask = launcher.getBottomShelf();
        mask.setDimAmount(0f);
        menuSpace.applyMask(mask, false);

        menuSpace.setFlatMode(false);
        pageGroup.refreshFaces();
    }

    void resetDockMenu() {
        // Prepares the show animation from ShowAnimListener.onStart. Cube rotation is disabled and
        // the faces reset, the menu face gets a centred pivot and no rotation, and the shelf is
        // shown undimmed as its mask. onShowMenuEnd re-enables cube rotation.
        pageGroup.setRotateEnabled(false);
        pageGroup.resetFaces();
        dockMenu.setRotationX(0f);
        dockMenu.setRotationY(0f);
        dockMenu.setRotationZ(0f);
        dockMenu.setPivotX(pageWidth * 0.5f);
        dockMenu.setPivotY(pageWidth * 0.5f);
        dockMenu.invalidate();

        launcher.showBottomShelf();
        MaskLayer mask = launcher.getBottomShelf();
        mask.setDimAmount(0f);
        dockMenu.applyMask(mask, false);

        pageGroup.refreshFaces();
    }

    void onShowMenuEnd(boolean success) {
        System.out.println("onEndShowMenu success=" + success);
        // Cube rotation comes back in both cases. On success the face becomes touchable, the grid
        // goes flat and the dock registers for back presses. On failure the shelf shown by
        // resetDockMenu is hidden again.
        pageGroup.setRotateEnabled(true);
        if (success) {
            menuShown = true;
            dockMenu.setTouchable();
            menuSpace.setFlatMode(true);
            menuSpace.setVisibility(2);
            launcher.getLauncher().pushBackHandler(this);
        } else {
            launcher.hideBottomShelf();
        }
        pageGroup.updateFaces();
    }

    void onMenuTransitionEnd(boolean success) {
        // Ends a grid transition. Success opens the grid for touch and registers for back presses;
        // failure flattens the grid and hides the shelf. In both cases drops on the dock and
        // workspace are turned off, and so are drags.
        inTransition = false;
        if (success) {
            menuOpen = true;
            menuSpace.setTouchable();
            menuSpace.setFlatMode(false);
            launcher.getLauncher().pushBackHandler(this);
        } else {
            menuOpen = false;
            menuSpace.setFlatMode(true);
            launcher.hideBottomShelf();

        }
        pageGroup.updateFaces();
        setDropEnabled(false);
        launcher.getWorkspace().setDropEnabled(false);
        launcher.getDragController().setDragEnabled(false);
    }

    public void dismissMenu() {
        // Guarded by inTransition only. The back handler is removed before DismissAnimListener
        // runs the animation.
        if (!inTransition) {
            launcher.getLauncher().removeBackHandler(this);
            AnimationSet as = new AnimationSet();
            inTransition = true;
            as.setDuration(400000000L);
            as.setListener(new DismissAnimListener(this));
            addRenderTask(as);
        }
    }

    public DockGrid getMenuSpace() {
        return menuSpace;
    }

    public DockCube getPageGroup() {
        return pageGroup;
    }
}
