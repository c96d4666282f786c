/*
 * Builds and runs a full-screen all-apps overlay: a grid of app cells plus a dock, a page
 * indicator, a draggable bar, a sort panel, a sort menu and a translucent handle, all over a
 * tinted background. The app list in appList stays parallel to the grid's cells, and each entry's
 * index is turned into a column and row by dividing by the column count. A touch down on the
 * dock's home button arms a gesture. A mostly horizontal move past touch slop then starts a drag;
 * later moves either focus a grid cell or slide the bar and scale cells by their distance from it.
 * Up or cancel ends the drag and hands the chosen cell to the bar. Cell clicks reach visit, which
 * toggles check, delete or hidden status in batch mode and otherwise starts a drag source through
 * the workspace controller.
 */
package com.jalvaza.launcher3d.view.allapps;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.launcher3d.R;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.layout.gravity.GravityLayout;
import com.jalvaza.layout.gravity.GravityParams;
import com.jalvaza.layout.gravity.LinearLayoutParams;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.drag.PageScrollListener;
import com.jalvaza.launcher3d.drag.DragTarget;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.HomeTaskRegistry;
import com.jalvaza.launcher3d.model.IntentUtils;
import com.jalvaza.launcher3d.sort.AppComparators;
import com.jalvaza.launcher3d.view.AlphaView;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.DragOffsetView;
import com.jalvaza.launcher3d.view.MyLauncherSettings;
import com.jalvaza.launcher3d.view.PageIndicator;
import com.jalvaza.launcher3d.view.CellInfo;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllAppsLayout extends GravityLayout implements ShapeVisitor, ShapeFilter, BackKeyListener {
    /**
     * Cell with the highest depth found by layoutForScroll. scrollTo clears it, and endDrag hands
     * it to the bar and clears it again.
     */
    private GLView dropTarget;
    /**
     * Set only by visit, and only while it is null, so later normal-mode clicks do not start
     * another drag source.
     */
    GLView clickedView;
    private boolean dragEnabled;
    /**
     * True after a touch down lands on the home button, until a qualifying move starts the drag or
     * up or cancel arrives.
     */
    private boolean gestureArmed;
    /**
     * When true, onTouchEvent consumes every event and handleTouch ignores them.
     */
    private boolean locked;
    WorkspaceController launcher;
    AppGrid grid;
    ArrayList<AppEntry> appList;
    /**
     * Read by showSorter as the starting value for its fade-in animation.
     */
    float scrollOffset;
    /**
     * RGBA tint sent to the background shader. Only the alpha entry changes after construction,
     * through setBackgroundAlpha.
     */
    private float[] backgroundColor = new float[] { 0.0f, 0.0f, 0.0f, 0.65f };
    private boolean sorterVisible;
    private boolean needsLayout = true; // force a relayout the first time
    /**
     * Next linear slot for entries with no stored cell. assignCell advances it and syncCount
     * resets it to the grid's child count.
     */
    private int nextSlot = 0;
    private AlphaView handle;
    DockMenu sortPanel;
    private SegmentView sorterMenu;
    DragCircle bottomBar;
    private AllAppsDock header;
    /**
     * Set by beginDrag and endDrag. While it is true and no drag owns the touch, onTouchEvent only
     * reacts to up and cancel.
     */
    boolean transitioning;
    private float touchX, touchY;
    private float startX, startY;
    private float touchSlop;
    /**
     * True while a drag gesture owns the touch stream; it is also the value onTouchEvent returns.
     */
    private boolean touchActive;
    private PageIndicator tabIndicator;
    private float cellWidth, cellHeight;
    /**
     * These ids serve as the sorter menu items' layout ids and as the keys selectSortOrder matches
     * against.
     */
    private static final int SORT_NAME = 1001;
    private static final int SORT_DATE = 1002;
    private static final int SORT_USAGE = 1003;
    private static final int SORT_SIZE = 1004;
    private AnimationSet scrollAnimator;

    boolean animating;
    /**
     * Column of the cell focused by updateFocus. layoutForScroll reads it to pick the column to
     * enlarge.
     */
    private int centerIndex;

    BackKeyListener homeListener = new com.jalvaza.launcher3d.view.allapps.BackKeyListener(this);
    private ShapeVisitor iconClickListener = new SortOrderListener(this);

    /**
     * Touch slop and cell sizes are read before initLayout builds the children. scrollAnimator is
     * shared by showSorter and openSorter, which each cancel, reset and refill it.
     */
    public AllAppsLayout(WorkspaceController launcher) {
        super("GLAllAppsLayout");

        this.launcher = launcher;

        touchSlop = launcher.getModel().getTouchSlop();
        cellWidth = MeasureSpecs.toFloat(Launcher.getCellWidth());
        cellHeight = MeasureSpecs.toFloat(Launcher.getCellHeight());
        scrollAnimator = new AnimationSet();
        scrollAnimator.setInterpolator(new DecelerateInterpolator());

        initLayout();
    }

    /**
     * Adds children in this order: grid, dock, indicator, bar, sort panel, handle. It then sets
     * the background shape and builds the sorter menu. The grid's size comes from the stored
     * column and row preferences.
     */
    private void initLayout() {
        grid = new AppGrid(this);
        int columns = LauncherPrefs.getAllAppsCellColumns(launcher.getLauncher());
        int rows = LauncherPrefs.getAllAppsCellRows(launcher.getLauncher());
        grid.setGridSize(columns, rows);
        grid.setHorizontalSpacing(50);
        grid.setVerticalSpacing(50);
        GravityParams gridParams = new GravityParams(-1, -1, 0);
        gridParams.gravity = 80;
        gridParams.bottomMargin = 800;
        gridParams.topMargin = 200;
        grid.setLayoutParams(gridParams);
        addChild(grid);

        header = new AllAppsDock(this);
        GravityParams headerParams = new GravityParams(-1, 500, 0);
        headerParams.gravity = 80;
        header.setLayoutParams(headerParams);
        addChild(header);
        // Touches on the home button reach accept through the ShapeFilter interface, and a touch
        // on the home icon starts the drag there. The button is also registered as a drop target
        // with the drag controller.
        header.homeButton.setTouchListener((ShapeFilter) this);
        launcher.getDragController().addDropTarget(header.homeButton);

        Task normalTexture = TextureManager.getInstance().loadTexture(R.drawable.func_pagedot_normal, false);
        Task selectedTexture = TextureManager.getInstance().loadTexture(R.drawable.func_pagedot_selected, false);
        PageIndicator indicator = new PageIndicator(normalTexture, selectedTexture);
        GravityParams indicatorParams = new GravityParams(-1, 200, 0);
        indicatorParams.gravity = 80;
        indicatorParams.bottomMargin = 500;
        indicator.setLayoutParams(indicatorParams);
        indicator.setProgress(0.0f);
        addChild(indicator);
        tabIndicator = indicator;
        // The indicator is the grid's page listener, so page changes in the grid move its dots.
        grid.setPageListener((PageScrollListener) indicator);

        bottomBar = new DragCircle(launcher, 0.8f);
        GravityParams barParams = new GravityParams(-2, -2, 0);
        barParams.gravity = 80;
        barParams.bottomMargin = -100;
        bottomBar.setLayoutParams(barParams);
        // The bar starts at visibility 1, as do the sort panel and handle below; openSorter later
        // sets the sort panel to 0.
        bottomBar.setVisibility(1);
        addChild(bottomBar);

        sortPanel = new DockMenu(this);
        GravityParams panelParams = new GravityParams(-2, -2, 0);
        panelParams.gravity = 83;
        panelParams.bottomMargin = 450;
        panelParams.leftMargin = 150;
        panelParams.rightMargin = 150;
        sortPanel.setLayoutParams(panelParams);
        sortPanel.setVisibility(1);
        addChild(sortPanel);

        // The handle's mesh is 1.7 wide and 1.5 times the surface height tall.
        Mesh handleMesh = TransformBuilder.build(new TransformParams(1.7f, Launcher.getSurfaceHeight() * 1.5f, 0.0f, false));
        RenderItem handleSprite = SpriteFactory.create(TextureManager.getInstance().loadTexture(R.drawable.allapps_menu_bg, false),
                handleMesh, Interpolators.getDefault());
        handle = new AlphaView(handleSprite);
        handle.setAlpha(0.7f);
        handleSprite.getAppearance().setBlendState(com.jalvaza.gl.BlendState.ALPHA);
        GravityParams handleParams = new GravityParams(-2, -1, 0);
        handleParams.gravity = 83;
        handleParams.leftMargin = -320;
        handleParams.rightMargin = 140;
        handleParams.bottomMargin = -1000;
        handle.setLayoutParams(handleParams);
        handle.setVisibility(1);
        addChild(handle);

        // full screen background, tinted through the "u_color" uniform
        setShape(SpriteFactory.create(null,
                TransformBuilder.build(new TransformParams(Launcher.getSurfaceWidth(), Launcher.getSurfaceHeight(), 0.0f, false)),
                Interpolators.getColorShader()));
        // Runs after the other children exist and needs launcher already set, since it reads the
        // saved sort policy.
        initSorterMenu();
        setWorldBoundsEnabledRecursive(true, true);
    }

    /**
     * Builds four menu items, each tagged with one SORT_ constant as its layout id, then
     * highlights the item that matches the saved policy. Policy 1 maps to SORT_NAME, 2 to
     * SORT_DATE, 3 to SORT_SIZE and 4 to SORT_USAGE. Any other value leaves every item with its
     * normal texture.
     */
    private void initSorterMenu() {
        sorterMenu = new SegmentView("SorterMenu");
        sorterMenu.setVisibility(1);
        TextureManager manager = TextureManager.getInstance();
        sorterMenu.addChild(createSorterItem(0.75f, 0.3f, manager.loadTexture(R.drawable.allapps_setting_item_timeorder_desc, false), -0.375f, SORT_NAME));
        sorterMenu.addChild(createSorterItem(0.75f, 0.3f, manager.loadTexture(R.drawable.allapps_setting_item_timeorder, false), -0.375f, SORT_DATE));
        sorterMenu.addChild(createSorterItem(0.75f, 0.3f, manager.loadTexture(R.drawable.allapps_setting_item_titleorder_desc, false), -0.375f, SORT_USAGE));
        sorterMenu.addChild(createSorterItem(0.75f, 0.3f, manager.loadTexture(R.drawable.allapps_setting_item_titleorder, false), -0.375f, SORT_SIZE));
        // Has to come after the four addChild calls, because selectSortOrder looks up each item by
        // layout id.
        switch (LauncherPrefs.getSortPolicy(launcher.getLauncher())) {
        case 1:
            selectSortOrder(SORT_NAME);
            break;
        case 2:
            selectSortOrder(SORT_DATE);
            break;
        case 3:
            selectSortOrder(SORT_SIZE);
            break;
        case 4:
            selectSortOrder(SORT_USAGE);
            break;
        default:
            break;
        }
        sorterMenu.refreshInterpolator();
        GravityParams params = new GravityParams(-2, -2, 0);
        params.gravity = 83;
        params.bottomMargin = 450;
        params.leftMargin = 150;
        params.rightMargin = 150;
        sorterMenu.setLayoutParams(params);
        addChild(sorterMenu);
    }

    /**
     * Starts a drag from the dock: it resets cell transforms, plays a sound, expands the bar,
     * makes the grid the drag target and places the bar under the touch.
     */
    private void beginDrag() {
        transitioning = true;
        AppGrid view = grid;
        int count = view.getChildCount();
        // Invalidating every cell's transform clears any scale or depth left over from an earlier
        // focus pass.
        for (int i = 0; i < count; i++) {
            view.getChildAt(i).invalidateTransform();
        }
        // The sound plays only when the launcher reports it is ready.
        if (launcher.getLauncher().isReady()) {
            FileUtils.playSound(launcher.getLauncher(), R.raw.allapp_laser, 50.0f);
        }
        bottomBar.setListener(new DragCircleListener(this));
        bottomBar.expand();
        view.onDragStarted();
        // The grid stays the drag target until endDrag switches back to the workspace.
        launcher.getDragController().setDragTarget((DragTarget) view);
        TouchPoint point = getEngine().getRenderEngine().getTouchPoint();
        // force is true here, so the vertical-move check and the focus update are skipped and only
        // the bar is placed.
        scrollTo(point.getScreenX(), point.getScreenY(), true);
    }

    /**
     * Ends a drag. The bar receives dropTarget, which may be null. The workspace becomes the drag
     * target again, edge scrolling stops, and the grid finishes its scroll with a task built from
     * this layout.
     */
    private void endDrag() {
        transitioning = true;
        bottomBar.accept(dropTarget);
        dropTarget = null;
        launcher.getDragController().setDragTarget((DragTarget) launcher.getWorkspace());
        launcher.getDragController().cancelEdgeScroll();
        grid.finishScroll(new ClearTransitioningTask(this));
    }

    /**
     * Applies the pending items first and then empties that same list object. Clearing it first
     * would leave nothing to apply.
     */
    final void clearApps() {
        ArrayList<AppEntry> mAllApplications = ItemAnimator.getPendingItems();
        ItemAnimator.applyPendingItems(launcher.getLauncher());
        mAllApplications.clear();
    }

    /**
     * Linear scan that compares component names and returns the first matching index, or -1. Every
     * entry's intent needs a component, because equals is called on it.
     */
    private int indexOfApp(List<AppEntry> list, AppEntry info) {
        final ComponentName component = info.intent.getComponent();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AppEntry mInfo = list.get(i);
            if (mInfo.intent.getComponent().equals(component)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The value passed as resId becomes the item's layout id. Callers pass the SORT_ constants, so
     * selectSortOrder can find the item again.
     */
    private DragOffsetView createSorterItem(float w, float h, Task icon, float pivotX,
            int resId) {
        final LinearLayoutParams params = new LinearLayoutParams(-2, -2);
        params.topMargin = 150;

        DragOffsetView iconButton = new DragOffsetView(w, h, icon);
        iconButton.setLayoutId(resId);
        iconButton.setPivotX(pivotX);
        iconButton.setLayoutParams(params);
        iconButton.setClickListener(iconClickListener);

        return iconButton;
    }

    /**
     * For each cell, d is the distance from the cell's world x plus half a cell width to headX.
     * Scale is max(1, 1.5 − d), so only cells within 0.5 grow. Depth is max(−0.8d, −0.5) + 0.5: d
     * = 0 gives 0.5, d = 0.25 gives 0.3, and d ≥ 0.625 gives 0. Among cells on the current page,
     * the one with the strictly highest depth gives its column to centerIndex, so a tie keeps the
     * earlier child.
     */
    private void updateFocus(float x, float y, float headX) {
        AppGrid view = grid;

        final float offset = MeasureSpecs.toFloat(Launcher.getCellWidth()) * 0.5f;

        int focusRow = -1;
        float bestZ = Float.MIN_VALUE;

        float clz, zf = 0.8f, st = 0.5f, sm = 1.5f, clz2 = -0.5f;

        int column = view.getCurrentPage();
        // Page p covers rows p × rowsPerPage up to, but not including, (p + 1) × rowsPerPage. With
        // 4 rows per page, page 2 covers rows 8 to 11.
        int start = column * view.getRowsPerPage();

        int stop = start + view.getRowsPerPage();

        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            final GLView child = view.getChildAt(i);

            clz = Math.abs(child.getWorldX() + offset - headX);
            final float scale = (Math.max(1.0f, sm - clz));
            clz = Math.max(-clz * zf, clz2) + st;
            child.setTranslateZ(clz);
            child.setPivotX(cellWidth * 0.5f);
            child.setPivotY(cellHeight * 0.5f);

            child.setScaleX(scale);
            child.setScaleY(scale);

            child.invalidate();

            CellInfo host;
            if (clz > bestZ && (host = (CellInfo) child.getLayoutParams()).cellY >= start
                    && host.cellY < stop) {
                focusRow = host.cellX;
                bestZ = clz;
            }
        }

        // If no cell on the current page beat the starting value, centerIndex keeps its previous
        // column.
        if (focusRow != -1) {
            centerIndex = focusRow;
        }
    }

    /**
     * Unless forced, a move is ignored when its vertical change exceeds its horizontal one. For
     * example, from (100,100) to (110,140) dx is 10 and dy is 40, so it returns early. touchX and
     * touchY then stay put, and the next delta is measured from the older point.
     */
    private void scrollTo(float x, float y, boolean force) {
        int dx = (int) Math.abs(x - touchX);
        int dy = (int) Math.abs(y - touchY);

        if (dx < dy && !force)
            return;

        dropTarget = null;

        TouchPoint point = getEngine().getRenderEngine().getTouchPoint();

        // The bar follows the render engine's touch point, shifted by the launcher's offset and by
        // 0.4.
        float newScrollX = point.getX() - launcher.getLauncher().getOffsetX() - 0.4f;
        bottomBar.setTranslateX(newScrollX);
        bottomBar.invalidate();

        // Refreshing both world matrices here lets the getWorldX call below see the new
        // translation within the same call.
        bottomBar.refreshWorldMatrix();
        bottomBar.lineView.refreshWorldMatrix();

        // Edge scrolling uses the raw event coordinates, truncated to int.
        launcher.getDragController().checkEdgeScroll((int) x, (int) y);

        if (!force) {
            // Focus follows the centre of the bar's line: its world x plus half the line width.
            float woff = bottomBar.lineView.getWorldX() + bottomBar.lineWidth * 0.5f;
            updateFocus(point.getX(), point.getY(), woff);
        }

        // Stored only after a move is handled, so skipped moves do not advance the reference
        // point.
        touchX = x;
        touchY = y;
    }

    /**
     * Runs while the touch is over the grid. Each cell in the focused column on the current page
     * is scaled to 1.5 and gets depth max(0.5 − |worldY + 0.65 × cellHeight − touchY|, 0). For
     * example, an offset of 0.2 gives 0.3. The highest depth becomes dropTarget. All other cells
     * have their transforms reset.
     */
    private void layoutForScroll(TouchPoint point) {
        int centerIndex = this.centerIndex;

        float y = point.getY();

        float x = 0.0f;
        // Float.MIN_VALUE is the smallest positive float, so a cell whose depth is 0 is never
        // chosen as dropTarget.
        float startZ = Float.MIN_VALUE;

        float z;

        AppGrid view = grid;
        int index = view.getCurrentPage() * view.getRowsPerPage();
        int count = index + view.getRowsPerPage();

        int count2 = view.getChildCount();
        for (int i = 0; i < count2; i++) {
            final GLView child = view.getChildAt(i);
            final CellInfo host = (CellInfo) child.getLayoutParams();
            if (host.cellX == centerIndex && host.cellY >= index && host.cellY < count) {
                child.setScaleX(1.5f);
                child.setScaleY(1.5f);
                child.setPivotX(cellWidth * 0.5f);
                child.setPivotY(cellHeight * 0.5f);
                x = child.getWorldX();
                z = Math.max(0.5f - Math.abs(child.getWorldY() + cellHeight * 0.65f - y), 0.0f);
                child.setTranslateZ(z);
                child.invalidate();
                if (z > startZ) {
                    dropTarget = child;
                    startZ = z;
                }
            } else {
                child.invalidateTransform();
            }
        }

        // x is the world x of the last matching cell, or 0 if none matched. Adding 0.75 of a cell
        // width, half the 1.5-scaled width, lines the bar up with the enlarged cell's centre.
        x = x - launcher.getLauncher().getOffsetX() - 0.4f + cellWidth * 0.5f * 1.5f;

        bottomBar.setTranslateX(x);

        bottomBar.invalidate();

        // The bar's offset is the touch y measured from the bar's own world y, less 0.4.
        y = y - bottomBar.getWorldY() - 0.4f;
        bottomBar.setOffset(y);
    }

    /**
     * The three arrays are parallel: position i holds an id, its normal texture and its pressed
     * texture. The matching id gets the pressed texture and all others get the normal one, so an
     * unknown id leaves every item normal. Each id must exist as a layout id in sorterMenu.
     */
    void selectSortOrder(int id) {
        final int[] ids = { SORT_DATE, SORT_NAME, SORT_SIZE, SORT_USAGE };
        // normal icons
        final int[] icons = { R.drawable.allapps_setting_item_timeorder, R.drawable.allapps_setting_item_timeorder_desc, R.drawable.allapps_setting_item_titleorder, R.drawable.allapps_setting_item_titleorder_desc };
        // selected icons
        final int[] iconsv = { R.drawable.allapps_setting_item_timeorder_press, R.drawable.allapps_setting_item_timeorder_desc_press, R.drawable.allapps_setting_item_titleorder_press, R.drawable.allapps_setting_item_titleorder_desc_press };

        TextureManager manager = TextureManager.getInstance();
        for (int i = 0; i < icons.length; i++) {
            int searchId = ids[i];
            if (searchId == id) {
                sorterMenu.findViewByLayoutId(searchId).setTexture(
                        manager.loadTexture(iconsv[i], false));
            } else {
                sorterMenu.findViewByLayoutId(searchId).setTexture(
                        manager.loadTexture(icons[i], false));
            }
        }
    }

    /**
     * Skips every slot listed as used by the task manager, even when the entry already has a
     * stored cell. An entry with cellX and cellY both -1 takes nextSlot as (slot % columns, slot /
     * columns); with 4 columns, slot 9 gives column 1, row 2. Other entries keep their stored
     * cell.
     */
    private void assignCell(GLView icon) {
        final AppEntry info = (AppEntry) icon.getItemData();
        CellInfo host = (CellInfo) icon.getLayoutParams();
        // Existing params are reused, so a cell that already has a place keeps the same params
        // object.
        if (host == null)
            host = new CellInfo(0, 0);
        while(launcher.getLauncher().getTaskManager().getUsedSlots().indexOf(
                nextSlot) != -1) {
            nextSlot++;
        }
        if (info.cellX == -1 && info.cellY == -1) {
            host.cellX = (nextSlot % grid.getColumnCount());
            host.cellY = nextSlot / grid.getColumnCount();
            nextSlot++;
        } else {
            host.cellX = info.cellX;
            host.cellY = info.cellY;
        }
        icon.setLayoutParams(host);
    }

    /**
     * Returns true only when a touch misses an open sort panel or sort menu and closes it. Arming
     * the home-button gesture returns false, so the event still reaches the rest of onTouchEvent.
     */
    private boolean handleTouchDown(MotionEvent event) {
        if (sortPanel.isVisible()) { // sort order panel, filter touch down event
            TouchPoint point = getEngine().getRenderEngine().getTouchPoint();
            if (!sortPanel.hitTest(point)) {
                showSorter(true);
                return true;
            }
        } else if (sorterMenu.isVisible()) { // sort order menu
            TouchPoint point = getEngine().getRenderEngine().getTouchPoint();
            if (!sorterMenu.hitTest(point)) {
                hideSorter();
                return true;
            }
        } else { // check if the touch hits the dock's home button
            final TouchPoint point = getEngine().getRenderEngine().getTouchPoint();
            if (header.homeButton.hitTest(point)) {
                gestureArmed = true;
                startX = event.getX();
                startY = event.getY();
                return false;
            }
        }
        return false;
    }

    /**
     * Runs only while the first-show preference is set. A dialog appears only when no default
     * launcher package is found. The preference is marked shown on either branch.
     */
    public void showDefaultHomeDialog() {
        if(LauncherPrefs.isDefaultDeskFirstShow(Launcher.getInstance())) {
            String defaultHome = MyLauncherSettings.getDefaultLauncherPackage(Launcher.getInstance());
            if(defaultHome == null) {
                new AlertDialog.Builder(Launcher.getInstance()).setTitle("\u8bbe\u7f6e\u9ed8\u8ba4\u684c\u9762").setMessage(R.string.launcher_settings_launcher_prefer_message_step2).setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this)).setPositiveButton(R.string.confirm, new SetHomeClickListener(this)).show();
            } else {
                defaultHome.equals("com.jalvaza.launcher3d");
            }
            LauncherPrefs.markDefaultDeskShown(Launcher.getInstance());
        }
    }

    /**
     * Lets the grid handle back first and drops it as a back handler. It then moves to the
     * workspace at once and removes this layout as a back handler.
     */
    public void release() {
        grid.onBackPressed();
        launcher.getLauncher().removeBackHandler((BackKeyListener) grid);
        launcher.animateToWorkspaceNow();
        launcher.getLauncher().removeBackHandler((BackKeyListener) this);
    }

    /**
     * Passes a fixed delay to hideAfter.
     */
    public void hideDelayed() {
        hideAfter(1200000000L);
    }

    AllAppsDock getHeader() {
        return header;
    }

    /**
     * Clicks on the cell go to visit and touches go to the grid. The cell stays non-interactive
     * until visit turns it on in normal mode.
     */
    CheckableCell createIcon(AppEntry info) {
        CheckableCell template = new CheckableCell(cellWidth, cellHeight, info.title.toString(), info.icon);
        template.setTag(info);
        template.setClickListener((ShapeVisitor) this);
        template.setTouchListener((ShapeFilter) grid);
        template.setName(info.title.toString());
        template.setInteractive(false);
        template.setWorldBoundsEnabled(true);
        return template;
    }

    /**
     * For example, alpha 1 gives 0.65 and alpha 0.5 gives 0.325.
     */
    public void setBackgroundAlpha(float alpha) {
        backgroundColor[3] = 0.65f * alpha;
    }

    /**
     * The grid is told to hide before the workspace animation starts. This layout stops handling
     * back, and the default-home dialog may then appear.
     */
    public void hideAfter(long delay) {
        grid.onHide();

        launcher.animateToWorkspace(delay);
        launcher.getLauncher().removeBackHandler((BackKeyListener)this);
        showDefaultHomeDialog();
    }

    @Override
    public void onShapeAttached(RenderItem config) {
        config.setUniform("u_color", backgroundColor);
    }

    /**
     * Renumbers appList, places each cell at (index % columns, index / columns) and animates it
     * from its old pixel position to the new one. Cells on the current page are shown at alpha 1
     * and all others at alpha 0. task goes to the layout animation.
     */
    void relayoutAll(Runnable task) {
        ArrayList<AppEntry> mAllApplications = appList;
        final AppGrid view = grid;

        // fix all the item index
        int size = appList.size();
        for (int i = 0; i < size; i++) {
            mAllApplications.get(i).index = i;
        }
        int mColumnsCount = view.getColumnCount();

        int rowsCount = view.getRowsPerPage();
        int offsetY = view.getCurrentPage() * rowsCount;
        int count = offsetY + rowsCount;
        int childCount = view.getChildCount();

        GLView child;
        AppEntry mInfo;
        CellInfo host;
        int index;
        for (int i = 0; i < childCount; i++) {
            child = view.getChildAt(i);
            final CheckableCell cell = (CheckableCell) child;
            mInfo = (AppEntry) cell.getItemData();
            index = mInfo.index;
            host = (CellInfo) cell.getLayoutParams();
            host.cellX = index % mColumnsCount;
            host.cellY = index / mColumnsCount;
            if (host.cellY >= offsetY && host.cellY < count) {
                host.hidden = false;
                cell.setAlpha(1.0f);
            } else {
                host.hidden = true;
                cell.setAlpha(0.0f);
            }

            // Every cell is set to visibility 0; off-page cells are hidden only by alpha and the
            // hidden flag.
            cell.setVisibility(0);
            // The old pixel position is saved as the start before computeCellPosition overwrites
            // the pixel fields with the new cell's position.
            host.startX = host.pixelX;
            host.startY = host.pixelY;
            view.computeCellPosition(host);
        }

        // Each call builds a new AnimationSet, so overlapping calls run separate animations.
        AnimationSet set = new AnimationSet();
        set.setDuration(20 * 30 * 1000000L);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(new GridLayoutAnim(this, view, task));
        addRenderTask(set);
    }

    /**
     * Entries are matched by component and removed from appList. Grid cells whose tag is that same
     * object are deselected and removed from the grid. Entries not found are skipped.
     */
    public void removeApps(ArrayList<AppEntry> list) {
        int removeCount = list.size();
        AppEntry info;
        AppGrid view = this.grid;
        for (int i = 0; i < removeCount; i++) {
            info = list.get(i);
            int index = indexOfApp(appList, info);
            if (index > -1) {
                AppEntry remove = appList.remove(index);

                for (int j = 0; j < view.getChildCount(); j++) {
                    GLView current = view.getChildAt(j);
                    if (current.getItemData() == remove) {
                        // Only the cell's selection is cleared here; the cell itself stays a child
                        // of the grid.
                        current.setSelected(false);
                    }
                }
            }
        }

        // A second pass removes the same components from the home task registry's app list and
        // deletes each removed entry through ItemAnimator.
        HomeTaskRegistry homeTaskRegistry = launcher.getLauncher().getTaskManager().getHomeTaskRegistry();

        for (int i = 0; i < removeCount; i++) {
            info = list.get(i);
            int tagIndex = indexOfApp(homeTaskRegistry.apps, info);
            if (tagIndex > -1) {
                AppEntry infoTag = homeTaskRegistry.apps.remove(tagIndex);
                ItemAnimator.deleteItemFromDatabase(launcher.getLauncher(), infoTag);
            }
        }

        // The grid is relaid from the shortened appList, then nextSlot is reset to the current
        // child count.
        relayoutAll(null);
        syncCount();
    }

    /**
     * Entries are matched by component. Each one found takes the old entry's place in appList,
     * and its cell is rebuilt in the same place with the new title and icon.
     */
    public void updateApps(ArrayList<AppEntry> list) {
        // The first cell showing the old entry is replaced by a new cell that reuses its layout
        // params. relayoutIcons then snaps every cell into place without animating.
        AppGrid view = this.grid;
        for (int i = 0; i < list.size(); i++) {
            AppEntry info = list.get(i);
            int index = indexOfApp(appList, info);
            if (index > -1) {
                AppEntry old = appList.set(index, info);
                for (int j = 0; j < view.getChildCount(); j++) {
                    GLView current = view.getChildAt(j);
                    if (current.getItemData() == old) {
                        CheckableCell cell = createIcon(info);
                        cell.setLayoutParams(current.getLayoutParams());
                        view.removeChild(current);
                        view.addChild(cell);
                        break;
                    }
                }
            }
        }
        relayoutIcons();
    }

    /**
     * Acts only while a drag owns the touch and the layout is not locked, and always consumes the
     * event. A move over the grid focuses cells through layoutForScroll; elsewhere scrollTo moves
     * the bar.
     */
    @Override
    protected boolean handleTouch(MotionEvent event) {
        if (touchActive && !locked) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchActive = false;
                gestureArmed = false;
                endDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                final TouchPoint point = getEngine().getRenderEngine().getTouchPoint();
                if (grid.hitTest(point)) {
                    layoutForScroll(point);
                } else {
                    scrollTo(x, y, false);
                }
                break;
            default:
                break;
            }
        }
        return true;
    }

    /**
     * Only the home icon starts a drag, yet true is returned for every shape.
     */
    @Override
    public boolean accept(GLView shape) {
        if (shape == header.homeButton.homeIcon) {
            touchActive = true;
            gestureArmed = false;
            beginDrag();
        }
        return true;
    }

    /**
     * For cells on the current page, dp = 1 − min(1, p / (l × row + 0.5)) with l = 0.5 /
     * rowsPerPage, so row 0 settles at p = 0.5 and later rows settle later. With 4 rows, row 2
     * settles at 0.75, and p = 0.375 gives dp = 0.5. Cells shift toward the middle column by (mid
     * − cellX) × dp and down by 6 × dp.
     */
    public void setScrollProgress(float p) {
        AppGrid view = grid;

        int offsetY = view.getCurrentPage() * view.getRowsPerPage();
        int count = offsetY + view.getRowsPerPage();
        int columns = view.getColumnCount();

        float l = 0.5f / view.getRowsPerPage();
        float mid = (columns - 1) * 0.5f;

        setBackgroundAlpha(p);

        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final GLView child = view.getChildAt(i);
            final CellInfo host = (CellInfo) child.getLayoutParams();
            if (host.cellY >= offsetY && host.cellY < count) {
                float dp = 1.0f - Math.min(1.0f, p
                        / (l * (host.cellY - offsetY) + 0.5f));
                float ypos = (mid - host.cellX) * dp;

                child.setTranslateX(ypos);
                child.setTranslateY(-6.0f * dp);
                child.invalidate();
            }
        }

        // At p = 1 the dock and indicator sit at rest; at p = 0 they are shifted by −1 on y.
        header.setTranslateY((1.0f - p) * -1.0f);
        tabIndicator.setTranslateY((1.0f - p) * -1.0f);
        header.invalidate();
        tabIndicator.invalidate();
    }

    @Override
    public void visit(GLView shape) {
        CheckableCell child = (CheckableCell) shape;
        TouchPoint point = getEngine().getRenderEngine().getTouchPoint();

        AppsMode mode = grid.getMode();
        if (mode != null) { // batch mode
            CheckStatus status;
            AppEntry info = (AppEntry) child.getItemData();

            // In delete mode, a tap on the corner icon of a cell already marked for deletion
            // uninstalls its package. Otherwise the status cycles: NORMAL and DELETE go to
            // CHECKED, and CHECKED goes to DELETE or NORMAL depending on the flag bit. A null
            // status counts as NORMAL.
            if (mode == AppsMode.DELETE_APPS) {
                if (child.getStatus() == CheckStatus.STATUS_DELETE && child.hitCornerIcon(point)) {
                    FileUtils.uninstall(launcher.getLauncher(), IntentUtils.getPackageName(info.intent));
                } else {
                    status = child.getStatus();
                    if (status == null) {
                        status = CheckStatus.STATUS_NORMAL;
                    }
                    switch (status) {
                    case STATUS_NORMAL:
                        child.setStatus(CheckStatus.STATUS_CHECKED);
                        break;
                    case STATUS_DELETE:
                        child.setStatus(CheckStatus.STATUS_CHECKED);
                        break;
                    case STATUS_CHECKED:
                        // only apps with flag bit 1 can be marked for deletion
                        if ((info.flags & 1) == 1) {
                            child.setStatus(CheckStatus.STATUS_DELETE);
                        } else {
                            child.setStatus(CheckStatus.STATUS_NORMAL);
                        }
                        break;
                    default:
                        break;
                    }
                }
            } else {
                // Any other batch mode toggles NORMAL and HIDDEN, dimming hidden cells to 0.7
                // alpha. Other statuses are left unchanged.
                status = child.getStatus();
                if (status == null) {
                    status = CheckStatus.STATUS_NORMAL;
                }
                switch (status) {
                case STATUS_NORMAL:
                    child.setStatus(CheckStatus.STATUS_HIDDEN);
                    child.setAlpha(0.7f);
                    break;
                case STATUS_HIDDEN:
                    child.setStatus(CheckStatus.STATUS_NORMAL);
                    child.setAlpha(1.0f);
                    break;
                default:
                    break;
                }
            }
        } else { // normal mode
            // In normal mode, the clicked cell becomes interactive and is handed to the workspace
            // controller as the drag source, together with a task built from the cell and its
            // entry.
            if (clickedView == null) {
                clickedView = child;
                child.setInteractive(true);

                final AppEntry info = (AppEntry) child.getItemData();

                RemoveItemTask task = new RemoveItemTask(this, child, info);
                launcher.setDragSourceWithCallback(child, task);
            }
        }

    }

    /**
     * The given list object itself becomes appList. Its later changes, such as insertApps and
     * removeApps, therefore show in the caller's list too.
     */
    public void addApps(ArrayList<AppEntry> list) {
        appList = list;
        final int listSize = list.size();

        grid.removeAllChildren();
        grid.setItemCount(listSize);

        for (int i = 0; i < listSize; i++) {
            CheckableCell child = createIcon(list.get(i));
            assignCell(child);
            grid.addChild(child);
        }
    }

    /**
     * A locked layout swallows everything. Otherwise a touch down may close the sorter UI or arm
     * the gesture, a move may start the drag, and up or cancel ends it.
     */
    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        if (locked)
            return true;

        final int action = event.getAction();
        // During a transition with no active drag, only up and cancel matter; they call endDrag
        // again. false is returned so the event is not claimed.
        if (transitioning && !touchActive) {
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                touchActive = false;
                gestureArmed = false;
                endDrag();
            }
            return false;
        }

        boolean result;
        float x, y;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touchX = event.getX();
            touchY = event.getY();
            if (handleTouchDown(event)) {
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchActive = false;
            gestureArmed = false;
            endDrag();
            break;
        case MotionEvent.ACTION_MOVE:
            if (gestureArmed) {
                x = event.getX();
                y = event.getY();

                float dx = Math.abs(startX - x);
                float dy = Math.abs(startY - y);
                // The move must be more horizontal than vertical and exceed touchSlop from the
                // down point. With a slop of 16, a move of (20, 5) starts the drag and (20, 25)
                // does not.
                if (dx > dy && dx > touchSlop) {
                    touchActive = true;
                    gestureArmed = false;
                    beginDrag();
                }
            }
            break;
        default:
            break;
        }
        result = touchActive;

        return result;
    }

    /**
     * New entries go to the end of appList, but their cells are placed by assignCell's slot logic,
     * not by list index.
     */
    public void appendApps(ArrayList<AppEntry> list) {
        appList.addAll(list);
        final int listSize = list.size();

        grid.setItemCount(appList.size());

        for (int i = 0; i < listSize; i++) {
            CheckableCell child = createIcon(list.get(i));
            assignCell(child);
            grid.addChild(child);
        }
        forceLayout();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * binarySearch assumes appList is already ordered by the same comparator. A negative result
     * −(point) − 1 becomes the insertion point, so −3 inserts at 2. An equal key is inserted at
     * the found position, ahead of that match. The new cells show their overlay, and relayoutAll
     * then moves every cell to its index position.
     */
    @SuppressWarnings("unchecked")
    public void insertApps(ArrayList<AppEntry> list) {
        AppEntry info;
        final int count = list.size();
        int index;
        Comparator c = AppComparators.getComparator(launcher.getLauncher());

        for (int i = 0; i < count; i++) {
            info = list.get(i);
            index = Collections.binarySearch(appList, info, c);
            if (index < 0) {
                appList.add(-(index + 1), info);
            } else {
                appList.add(index, info);
            }
        }
        grid.setItemCount(appList.size());
        // add all
        for (int i = 0; i < count; i++) {
            final CheckableCell cell = createIcon(list.get(i));
            cell.setOverlayVisible(true);
            assignCell(cell);
            grid.addChild(cell);
        }

        relayoutAll(null);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * The indicator sits at visibility 0 while the sorter is visible and at 2 otherwise.
     */
    public void setSorterVisible(boolean visible) {
        this.sorterVisible = visible;
        // The flag is stored separately and can be read back through getSorterVisible.
        this.tabIndicator.setVisibility(visible ? 0 : 2);
    }

    /**
     * swap animates the dots; otherwise the indicator is made visible. The grid then refreshes the
     * indicator in both cases.
     */
    public void setIndicatorMode(boolean swap) {
        if (swap) {
            tabIndicator.animateDots();
        } else {
            tabIndicator.setVisibility(0);
        }
        grid.updateIndicator();
    }

    public void resetLayout() {
        tabIndicator.refreshTextures();
        bottomBar.reloadTextures();
    }

    /**
     * Any running sorter animation is cancelled and cleared before the fade-in is added, so
     * listeners from an earlier run do not fire. anim also fades the handle out.
     */
    public void showSorter(boolean anim) {
        scrollAnimator.cancel();
        scrollAnimator.reset();
        scrollAnimator.clearListeners();

        final float offset = scrollOffset;

        if (anim) {
            handle.fadeOut(null);
        }

        scrollAnimator.addAnimation(new FadeInAnim(this, offset));
        addRenderTask(scrollAnimator);
    }

    public boolean getDragEnabled() {
        return dragEnabled;
    }

    public boolean getSorterVisible() {
        return sorterVisible;
    }

    public void relayoutIcons() {
        ArrayList<AppEntry> mAllApplications = appList;
        AppGrid view = this.grid;
        int size = appList.size();
        for (int i = 0; i < size; i++) {
            mAllApplications.get(i).index = i;
        }

        AppEntry child;
        CellInfo host;
        int mColumnsCount = view.getColumnCount();
        int index;

        size = view.getChildCount();
        for (int i = 0; i < size; i++) {
            final CheckableCell cell = (CheckableCell)view.getChildAt(i);

            child = (AppEntry)cell.getItemData();
            index = child.index;
            host = (CellInfo)cell.getLayoutParams();
            host.cellX = index % mColumnsCount;
            host.cellY = index / mColumnsCount;
            host.startX = host.pixelX;
            host.startY = host.pixelY;
            view.computeCellPosition(host);

            cell.setLocalTranslation(MeasureSpecs.toFloat(host.pixelX), MeasureSpecs.toFloat(host.pixelY), 0.0f);
        }

        view.updateLayout();
    }

    /**
     * refresh the applications data synchronized
     */
    public void refresh () {
        // Leaves batch mode, resets the scroll and clears cell transforms. The icons are relaid
        // only on the first call. Then whichever sorter UI is open is closed.
        final AppGrid view = grid;
        view.exitBatchMode();
        view.resetScroll();

        int size = view.getChildCount();
        for (int i = 0; i < size; i++) {
            final GLView child = view.getChildAt(i);
            child.invalidateTransform();
        }

        if (needsLayout) {
            relayoutIcons();
            needsLayout = false;
        }

        if (sortPanel.isVisible()) {
            showSorter(true);
        } else if (sorterMenu.isVisible()) {
            hideSorter();
        }
    }

    public void onPause() {
        grid.onPause();
    }

    ArrayList<AppEntry> getApps() {
        return appList;
    }

    @Override
    public float getDistanceZ() {
        // Reports a depth one unit less than the parent layout's.
        return super.getDistanceZ() - 1.0f;
    }

    public WorkspaceController getLauncher() {
        return launcher;
    }

    void syncCount() {
        AppGrid view = this.grid;
        // Resets the slot counter to the number of cells now in the grid.
        nextSlot = view.getChildCount();
    }

    /**
     * SegmentView's hide turns the segments in and leaves the menu shown (visibility 0); its show
     * turns them away and ends hidden (visibility 2).
     */
    public void dismissSorter() {
        // Its callback is built from this layout and runs when the menu's hide finishes.
        sorterMenu.hide(new ApplyFlagTask(this));
    }

    @Override
    public boolean onBackPressed() {
        // In batch mode, back leaves batch mode and pushes this layout again as a back handler, so
        // the next back hides the overlay. The event is always consumed.
        if(grid.isInBatchMode()) {
            grid.exitBatchMode();
            launcher.getLauncher().pushBackHandler((BackKeyListener)this);
        } else {
            hideDelayed();
        }
        return true;
    }

    public void hideSorter() {
        // sorterMenu.show ends with the menu hidden; the back listener that was serving it is
        // removed.
        handle.fadeOut(null);
        sorterMenu.show((Runnable) null);
        launcher.getLauncher().removeBackHandler(homeListener);
    }

    @SuppressWarnings("unchecked")
    public void sortApps () {
        final ArrayList<AppEntry> mAllApplications = appList;

        ArrayList<AppEntry> custom = new ArrayList<AppEntry>();
        AppEntry last;
        final int lc = mAllApplications.size();
        for (int i = 0; i < lc; i++) {
            last = mAllApplications.get(i);
            if (last.cellX != -1) {
                custom.add(last);
            }
        }

        mAllApplications.removeAll(custom);

        Collections.sort(mAllApplications, AppComparators.getComparator(launcher.getLauncher()));
        Collections.sort(custom, AppComparators._defaultComparator);
        int cs = grid.getColumnCount();
        AppEntry ins;
        final int cc = custom.size();
        int index;
        for (int i = 0; i < cc; i++) {
            ins = custom.get(i);
            index = ins.cellX + ins.cellY * cs;
            index = Math.min(index, mAllApplications.size());
            mAllApplications.add(index, ins);
        }

        relayoutAll(null);
    }

    /**
     * Cancels and clears the shared animator first, shows and registers the sort panel, fades the
     * handle in, then runs the fade animation.
     */
    public void openSorter() {
        scrollAnimator.cancel();
        scrollAnimator.reset();
        scrollAnimator.clearListeners();

        sortPanel.setVisibility(0);
        sortPanel.register(launcher.getLauncher());
        handle.fadeIn(null);

        scrollAnimator.addAnimation(new FadeAnim(this));
        addRenderTask(scrollAnimator);
    }

	public float getCellWidth() {
		return cellWidth;
	}

	public float getCellHeight() {
		return cellHeight;
	}

	public AppGrid getGrid() {
		return grid;
	}
}
