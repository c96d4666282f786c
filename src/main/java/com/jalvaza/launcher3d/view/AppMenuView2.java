/*
 * A radial pop-up menu drawn as a 2x2 alpha-blended textured quad whose child icons fan out along
 * a quarter circle. initMenus registers four registries (types 1 to 4), each pairing an icon list
 * with an ActionHandler; selectMenu picks one and refreshMenu fits the child pool to it. show and
 * animateClose share one AnimationSet and swap in MenuOpenListener or MenuCloseListener, which
 * call layoutItems and setAlphaUniform each frame. The flags isAnimating, isClosing and
 * pendingClose, plus progress and pendingRunnable, are package fields that those listeners read
 * and write, so a close requested during opening is deferred rather than started.
 */
package com.jalvaza.launcher3d.view;

import android.util.SparseArray;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;

import engine.math.MathUtils;
import engine.math.vector.Vector3;

import java.util.ArrayList;

public class AppMenuView2 extends GLView implements ShapeVisitor {

    /**
     * Supplies the drag view, the drag layer and, through getLauncher, the workspace and
     * back-handler stack used by this menu and its helper classes.
     */
    final DragController launcher;

    /**
     * Registries keyed by their type; registerMenu refuses a second registry with a type already
     * present.
     */
    private SparseArray<ListenerRegistry> menus;
    /**
     * Null until selectMenu finds a registry; layoutItems and getCurrentType read it without a
     * null check, so a menu must be selected before show or getCurrentType.
     */
    private ListenerRegistry currentMenu;

    /**
     * Shared by show and animateClose; each resets it and replaces its listener before starting
     * it, and MenuOpenListener reads its progress.
     */
    AnimationSet animator = new AnimationSet();
    private Interpolator interpolator = new OvershootInterpolator();
    /**
     * Start angle of the item arc in radians, about 3π/2; rotateToSide overwrites it.
     */
    private float angle = 4.712389f;
    /**
     * Sign of the angular step between items: 1 makes the angles increase from angle, -1 makes
     * them decrease.
     */
    private int direction = 1;
    /**
     * Set by show before the open animation starts; while true, animateClose defers instead of
     * starting a close.
     */
    boolean isAnimating = false;
    /**
     * True from the start of a close until MenuCloseListener.onEnd; visit ignores clicks and
     * animateClose ignores calls meanwhile.
     */
    boolean isClosing = false;
    /**
     * Set when a close is requested while opening; MenuOpenListener clears it and calls hide.
     */
    boolean pendingClose = false;
    /**
     * Last progress reported by MenuOpenListener; the close animation scales down from this value,
     * so a half-open menu closes from half size.
     */
    float progress;
    /**
     * Duration for both show and hide; the single-item exit passes 300000000 to the same
     * setDuration, so opening and closing take about 3.3 times as long.
     */
    private long longDuration = 1000000000L;
    /**
     * One-element array bound as u_alpha in onShapeAttached; setAlphaUniform writes its only slot
     * instead of replacing the array.
     */
    private float[] alphaUniform = new float[] { 0 };
    /**
     * When set, MenuCloseListener.onEnd calls its propagateRootView with openedChildTarget and
     * then clears this field.
     */
    GLView openedChild;
    GLView openedChildTarget;

    /**
     * Pushed onto the launcher's back handlers when opening ends and removed when a close or an
     * item exit ends.
     */
    BackKeyListener launcherTouchListener = new MenuBackHandler(this);
    /**
     * Handler for registry type 1; the next three handlers serve types 2, 3 and 4 as wired in
     * initMenus.
     */
    private ActionHandler actionHandler = new MenuActionHandler(this);
    private ActionHandler stateHandler = new HomeActionHandler(this);
    private ActionHandler stateHandler2 = new WorkspaceActionHandler(this);
    private ActionHandler stateHandler3 = new SettingsActionHandler(this);

    /**
     * Appends a new icon child sized 0.4 by 0.4 (fixed point) with this view as its click
     * listener; refreshMenu calls it with type 0 and a null icon and then assigns the real ones.
     */
    private void addItem(int type, Task icon) {
        AppMenuView menuItem = new AppMenuView(icon);
        menuItem.setLayoutParams(new LayoutParams(MeasureSpecs.toFixedPoint(0.4f), MeasureSpecs.toFixedPoint(0.4f)));
        menuItem.setClickListener(this);
        menuItem.setLayoutId(type);
        addChild(menuItem);
    }

    /**
     * Runs an accelerating exit animation of length 300000000 on the first child whose layout id
     * equals type, using its own AnimationSet so the shared animator is untouched. If no child
     * matches, nothing animates and runnable is never run. The child count passed along is taken
     * now and limits which children MenuItemAnimListener hides.
     */
    void animateItemOut(int type, Runnable runnable) {
        GLView child = null;
        int count = childCount;
        for (int i = 0; i < count; i++ ) {
            child = getChildAt(i);
            if (child.getLayoutId() == type) {
                break;
            }
            child = null;
        }
        if (child != null) {
            AppMenuView item = (AppMenuView)child;
            AnimationSet animator = new AnimationSet();
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(300000000L);
            animator.setListener(new MenuItemAnimListener(this, item, runnable, count));
            getEngine().getRenderEngine().startAnimation(animator);
        }
    }

    /**
     * Creates a folder from the selected items at the drag view's spot on the target screen,
     * stores the folder and each item in the database, adds the folder view, ends the drag and
     * clears the selection. With reallySelected each item is deselected first, the folder is built
     * with FolderInfo.create and items keep their keepPosition flag; otherwise createFromItems is
     * used and keepPosition is passed as false.
     */
    void addToLauncher(boolean reallySelected, ArrayList<Deletable> selecteds) {

        GLWorkspace workspace = launcher.getLauncher().getWorkspace().restoreDragView();
        DragObject dragObject = workspace.getTargetScreen();
        DragView dragView = launcher.getDragView();

        int currentScreen = workspace.indexOfChild(dragObject);
        FolderInfo folder;
        Vector3 p = new Vector3();
        launcher.getDragLayer().copyPositionTo(p);
        // Cell Y is reduced by 30% of a cell height: with drag view Y 1.2, screen Y 0.5 and cell
        // height 1.0, extraPadding is 0.3 and cellY is toFixedPoint(0.4).
        float extraPadding = MeasureSpecs.toFloat(Launcher.getCellHeight()) * 0.3f;
        int cellX = MeasureSpecs.toFixedPoint(dragView.getWorldX() - dragObject.getWorldX());
        int cellY = MeasureSpecs.toFixedPoint(dragView.getWorldY() - dragObject.getWorldY() - extraPadding);
        if (reallySelected) {
            for(int i=0;i<selecteds.size();i++){
                Deletable slt = selecteds.get(i);
                slt.setSelected(false);
            }

            folder = FolderInfo.create(selecteds);

        } else {
            folder = FolderInfo.createFromItems(selecteds);
        }
        // The folder is written with id -100, and each item is then written under
        // folder.containerId on screen 0, all before the folder view is created.
        folder.id = -100L;
        folder.screen = currentScreen;
        folder.cellX = cellX;
        folder.cellY = cellY;
        folder.title = Launcher.getInstance().getString(R.string.folder_name);
        ItemAnimator.addItemToDatabase(launcher.getLauncher(), folder, folder.id, folder.screen, folder.cellX, folder.cellY, false);
        for (int i = 0; i < folder.items.size(); i++ ) {
            ItemInfo2 info = folder.items.get(i);
            if (reallySelected) {
                ItemAnimator.addItemToDatabase(launcher.getLauncher(), info, folder.containerId, 0, info.cellX, info.cellY, info.keepPosition);
            } else {
                ItemAnimator.addItemToDatabase(launcher.getLauncher(), info, folder.containerId, 0, info.cellX, info.cellY, false);
            }
        }
        GLView folderView = launcher.getLauncher().createFolderView(folder);
        workspace.addInScreen(folderView, folder.screen);

        dragObject.finish();
        dragView.endDrag();

        workspace.clearSelectedItems();
    }

    @Override
    public float getDistanceZ() {
        return -1.0f;
    }

    void setAlphaUniform(float alpha) {
        alphaUniform[0] = alpha;
    }

    // Places the items on a quarter circle; each item starts growing a little later than the previous one.
    void layoutItems(float progress) {
        // Item i's own progress is delayed by i*delay, with delay = 0.5/size so the last item
        // starts near half the overall progress; with size 0 the float division gives infinity but
        // the guarded loop never uses it.
        int size = currentMenu.size();
        float delay = 0.5f / size;

        // Radius is half the view width less a 0.1 margin.
        float circleRadius = getWidth() * 0.5f - 0.1f;
        if (size != 0) {
            // π/2 is split into size-1 equal gaps so the first and last items land on the ends of
            // a quarter arc; a single item sits at angle.
            float localAngle = (size == 1 ? 0 : 1.5707964f / (size - 1));
            localAngle *= direction;

            float selfAngle = angle;
            for (int i = 0; i < size; i++ ) {
                // Children are read by index, which matches the order refreshMenu filled them from
                // the current registry.
                GLView item = getChildAt(i);
                float currentAngle = selfAngle + i*localAngle;
                float mx = circleRadius * MathUtils.cos(currentAngle);
                float my = circleRadius * MathUtils.sin(currentAngle);

                float pro2;
                // Example with size 4 (delay 0.125) at progress 0.3: items 0 to 3 get 0.6, 0.35,
                // 0.1 and 0. At progress 0.6 item 3 gets (0.6-0.375)*2 = 0.45, and once progress
                // passes 0.5+i*delay the item is pinned at 1.
                if (progress <= 0.5) {
                    pro2 = Math.max(0, progress - i*delay) * 2;
                } else {
                    if (progress > 0.5f + i * delay) {
                        pro2 = 1;
                    } else {
                        pro2 = (progress - i * delay) * 2;
                    }
                }

                // The overshoot interpolator lets scale rise above 1 before settling; the
                // translation is scaled too, so each item moves out from the centre as it grows.
                float scale = interpolator.getInterpolation(pro2);
                item.setScaleX(scale);
                item.setScaleY(scale);
                item.setLocalTranslation(mx * scale, my * scale, 0);
            }
        }

    }

    /**
     * Icons are loaded once and shared between registries; the order of addIfAbsent calls sets
     * each item's index and so its place on the arc. Types 1 to 4 are registered here, so any
     * later registerMenu call needs another type.
     */
    private void initMenus() {
        menus = new SparseArray<ListenerRegistry>();

        Task cancelIcon = DrawableLoader.loadTexture(R.drawable.menu_cancel);
        Task deleteIcon = DrawableLoader.loadTexture(R.drawable.menu_delete);
        Task renameIcon = DrawableLoader.loadTexture(R.drawable.menu_rename);
        Task homeIcon = DrawableLoader.loadTexture(R.drawable.menu_home);
        Task folderIcon = DrawableLoader.loadTexture(R.drawable.menu_folder);
        Task okIcon = DrawableLoader.loadTexture(R.drawable.menu_ok);
        Task setHomeIcon = DrawableLoader.loadTexture(R.drawable.menu_sethome_background);

        ListenerRegistry workspaceItems = new ListenerRegistry(1, actionHandler);
        workspaceItems.addIfAbsent(101, cancelIcon);
        workspaceItems.addIfAbsent(103, deleteIcon);
        workspaceItems.addIfAbsent(107, setHomeIcon);
        workspaceItems.addIfAbsent(104, renameIcon);

        ListenerRegistry homeItems = new ListenerRegistry(2, stateHandler);
        homeItems.addIfAbsent(102, homeIcon);
        homeItems.addIfAbsent(105, folderIcon);
        homeItems.addIfAbsent(106, okIcon);
        homeItems.addIfAbsent(104, renameIcon);

        ListenerRegistry appItems = new ListenerRegistry(3, stateHandler2);
        appItems.addIfAbsent(101, cancelIcon);
        appItems.addIfAbsent(103, deleteIcon);
        appItems.addIfAbsent(107, setHomeIcon);
        appItems.addIfAbsent(104, renameIcon);

        ListenerRegistry settingsItems = new ListenerRegistry(4, stateHandler3);
        settingsItems.addIfAbsent(102, homeIcon);
        settingsItems.addIfAbsent(106, okIcon);
        settingsItems.addIfAbsent(104, renameIcon);

        registerMenu(workspaceItems);
        registerMenu(homeItems);
        registerMenu(appItems);
        registerMenu(settingsItems);

    }

    /**
     * Builds a 2x2 mesh with depth testing off and alpha blending, positioned at (-1, -1),
     * matching the 2x2 size onMeasure reports. initMenus runs last and relies on the handler
     * fields, which Java initializes after super and before the rest of the constructor body.
     */
    public AppMenuView2(DragController controller) {
        super("GLAppMenuView");
        launcher = controller;
        Mesh mesh = TransformBuilder.build(2, 2, 0, true);

        Appearance appearance = new Appearance();
        appearance.setDepthState(DepthState.DISABLED);
        appearance.setBlendState(BlendState.ALPHA);
        appearance.setTexture(DrawableLoader.loadTexture(R.drawable.menu_background));
        RenderItem shape = new RenderItem();
        shape.setMesh(mesh);
        shape.setAppearance(appearance);
        shape.setInterpolator(Interpolators.getDefault());
        setShape(shape);
        setPosition(-1f, -1f, 0.f);

        initMenus();
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Stores the drag centre relative to the drag layer position, in fixed point, as the column
     * and row of the layout params, which must be DragCellParams; without layout params nothing
     * changes. The pooled vector is released on both paths.
     */
    public void moveTo(float dragCenterX, float dragCenterY, float area) {
        Vector3 p = Vector3.obtain();
        launcher.getDragLayer().copyPositionTo(p);
        if (getLayoutParams() != null) {
            DragCellParams dcp = (DragCellParams) getLayoutParams();
            dcp.column = MeasureSpecs.toFixedPoint(dragCenterX - p.getX());
            dcp.row = MeasureSpecs.toFixedPoint(dragCenterY - p.getY());
            AppMenuView2.this.requestRender();
        }
        Vector3.release(p);

    }

    /**
     * Re-selecting the current type does nothing; an id with no registry makes currentMenu null,
     * after which refreshMenu does nothing.
     */
    public void selectMenu(int menuId) {
        if (currentMenu == null || currentMenu.type != menuId) {
            currentMenu = menus.get(menuId);
            refreshMenu();
        }
    }

    /**
     * Children are a pool that only grows: missing ones are added, the first size children get the
     * registry's types and icons and are shown, and any extra are hidden. Example: going from a
     * 4-item menu to a 3-item one hides child 3; going back shows it again without adding.
     */
    private void refreshMenu() {
        if (currentMenu != null) {
            int size = currentMenu.listeners.size();
            int childCount = getChildCount();
            if (size > childCount) {
                int gap = size - childCount;
                for (int i = 0; i < gap; i++ ) {
                    addItem(0, null);
                }
            }

            for (int i = 0; i < size; i++ ) {
                AppMenuView child = (AppMenuView)getChildAt(i);
                MenuItemInfo icon = currentMenu.listeners.get(i);
                child.setVisibility(0);
                child.setLayoutId(icon.type);
                child.setTexture(icon.icon);
            }

            // Unused children get visibility 2, the same value the menu itself gets when closing
            // ends.
            for (int i = size; i < childCount; i++ ) {
                GLView child = getChildAt(i);
                child.setVisibility(2);
            }
        }
    }

    /**
     * Restores visibility 0 and full alpha and invalidates the transform of each child in use,
     * undoing the hidden siblings and fade left by an item exit animation; with no menu selected
     * it covers every child.
     */
    private void resetItems() {
        int count = currentMenu != null?currentMenu.size():getChildCount();
        for (int i = 0; i < count; i++ ) {
            AppMenuView item = (AppMenuView)getChildAt(i);
            item.setVisibility(0);
            item.invalidateTransform();
            item.setAlpha(1);
        }
    }

    public void hide(Runnable callback) {
        animateClose(longDuration, callback);
    }

    public void hide() {
        animateClose(longDuration, null);
    }

    /**
     * Ignored while an animation is running. isAnimating is set before the start call so a hide
     * issued meanwhile is deferred through pendingClose.
     */
    public void show() {
        if (isAnimating) {
            // do nothing..
        } else {
            setVisibility(0);
            invalidateTransform();

            isAnimating = true;
            animator.setDuration(longDuration);
            animator.reset();
            resetItems();
            animator.setListener(new MenuOpenListener(this));
            getEngine().getRenderEngine().startAnimation(animator);
        }
    }

    /**
     * Ignored while already closing. During opening the request is only recorded and the open
     * animation cancelled; MenuOpenListener later calls hide, so the deferred close uses
     * longDuration, not the duration given here. Otherwise a decelerating close runs on the shared
     * animator with MenuCloseListener.
     */
    public void animateClose(long duration, Runnable runnable) {
        if (isClosing) {
            // do nothing
        } else {

            if (isAnimating) {
                pendingClose = true;
                pendingRunnable = runnable;
                animator.cancel();
            } else {
                isClosing = true;
                animator.setDuration(duration);
                animator.reset();
                animator.setInterpolator(new DecelerateInterpolator());
                animator.reset();
                animator.setListener(new MenuCloseListener(this, runnable));
                getEngine().getRenderEngine().startAnimation(animator);

                getEngine().requestRender();
            }
        }
    }

    /**
     * Runnable for a deferred close, cleared when a close ends; MenuBackHandler also passes it to
     * hide.
     */
    Runnable pendingRunnable;

    /**
     * Only visible children and a visible drag view count as hits; the background quad itself does
     * not, so a touch elsewhere returns false.
     */
    @Override
    public boolean hitTest(TouchPoint pos) {
        boolean result = true;
        GLView child;

        int count = childCount;
        for (int i = 0; i < count; i++ ) {

            child = this.getChildAt(i);
            if (child.isVisible() && child.hitTest(pos))
            {
                return result;
            }
        }

        DragView dragView = launcher.getDragView();
        if (dragView != null && (dragView.isVisible() != false) && dragView.hitTest(pos) != false) {
            return result;
        }

        return false;
    }

    @Override
    protected void onMeasure(int wms, int hms, int dms) {
        // Children are laid out with the incoming specs, but this view always reports 2.0 by 2.0
        // in fixed point, the size of its mesh.
        layoutChildren(wms, hms, dms);
        setMeasuredSize(MeasureSpecs.toFixedPoint(2.0f), MeasureSpecs.toFixedPoint(2.0f), 0);

    }

    /**
     * Picks the arc start and sweep by the quadrant of (posx, posy): posx <= 0 sweeps with
     * decreasing angle from π or π/2, otherwise with increasing angle from π or 3π/2. Example:
     * posx -1, posy 1 gives angles from π down to π/2.
     */
    public void rotateToSide(float posx, float posy, float area) {
        if (posx <= 0) {
            if (posy >= 0) {
                setAngle(3.1415927f);
            } else {
                setAngle(1.5707964f);
            }
            direction = -1;
        } else {
            if (posy >= 0) {
                setAngle(3.1415927f);
            } else {
                setAngle(4.712389f);
            }
            direction = 1;
        }
    }

    @Override
    public void visit(GLView child) {
        // Clicks are forwarded as the child's layout id to the current registry's handler only
        // when the menu is neither opening nor closing.
        if (currentMenu != null && isAnimating == false && isClosing == false) {
            currentMenu.handler.onAction(child.getLayoutId());
        }
    }

    public int getCurrentType() {
        return currentMenu.type;
    }

    @Override
    public void onShapeAttached(RenderItem shape) {
        shape.setUniform("u_alpha", alphaUniform);
    }

    public void registerMenu(ListenerRegistry registry) {
        // Throws IllegalStateException if the type already has a registry, keeping the first one.
        ListenerRegistry existed = menus.get(registry.type);
        if (existed == null) {
            menus.put(registry.type, registry);
        } else {
            throw new IllegalStateException(
                "ContextMenuItems.type has been registed.. ( change ContextMenuItem.type value.)");
        }
    }
}
