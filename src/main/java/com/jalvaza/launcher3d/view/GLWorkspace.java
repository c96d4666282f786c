/*
 * Runs a horizontally paged 3D home screen whose pages each hold a cell layout of shortcut, folder
 * and widget views, and acts as both drag source and drop target for them. startDrag records the
 * pressed view and its starting translation in dragState and hands the drag to dragController.
 * onDrop then routes by source (this workspace by drag type, a Folder, the AppGrid or the
 * DockSpace) to a drop routine. Each drop routine either sends the item into the folder left in
 * hoverTarget by onDragOver, or turns the drag view's position into page coordinates, stores it
 * through ItemAnimator and animates the drop on the drag layer. previewMode and the previewManager
 * state machine drive the overview, and a drop made while it is open also leaves it.
 * setDragController and setPageIndicator must be called before drags and scrolls, because those
 * fields are used without null checks.
 */
package com.jalvaza.launcher3d.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.TouchHandler;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.LaunchInterceptor;
import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DragListener;
import com.jalvaza.launcher3d.drag.DragTarget;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.drag.DropTarget;
import com.jalvaza.launcher3d.effect.StateMachine;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.allapps.AppGrid;
import com.jalvaza.launcher3d.view.dock.DockGrid;
import com.jalvaza.launcher3d.view.dock.DockSpace;
import com.jalvaza.launcher3d.view.effect.ClassicEffect;
import com.jalvaza.launcher3d.view.effect.EffectChangeListener;
import com.jalvaza.launcher3d.view.effect.ScreenEffect;
import com.jalvaza.launcher3d.view.folder.Folder;
import com.jalvaza.launcher3d.view.preview.PreviewCallback;
import com.jalvaza.launcher3d.view.wallpaper.WallpaperLayer;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;

import java.util.ArrayList;
import java.util.HashSet;

import engine.math.MathUtils;

/**
 * One object takes the drag source, drop target, drag listener and scroll-area roles, so the drag
 * controller's start, over, drop and completion callbacks all read and write the same dragState,
 * currentScreen and hoverTarget.
 */
public class GLWorkspace extends PagedView implements TouchHandler,
		LaunchInterceptor, BackKeyListener, DropTarget, DragSource,
		DragListener, DragTarget, EffectChangeListener,
		AddAppsCallback {

	/**
	 * Stays null until setWorkspaceStatus is first called; isCheckMode treats null as normal mode.
	 */
	CheckStatus workspaceStatus;

	/**
	 * Created lazily by collectCheckedItems and then reused as the same list object, so
	 * getSelectedItems returns null until that first call.
	 */
	private ArrayList<Deletable> selectedItems;

	/**
	 * Set by setActionType; onConfirm reads it: 1 places each picked app as its own shortcut, 2
	 * groups them into one new folder, and any other value drops the pick.
	 */
	private int actionType;

	/**
	 * Width from the last onMeasure, in float units; it serves as one page's width and bounds the
	 * random placement in addItems and addAsFolder.
	 */
	private float offsetX;

	private float offsetY;

	/**
	 * Cleared while ClassicEffect is the page effect; onScroll only changes background alpha while
	 * this is true.
	 */
	private boolean fadeEnabled = true;

	/**
	 * Page that drops land on. It is set at drag start, on drag enter, after scrollLeft or
	 * scrollRight, and after a long press ends, and it is distinct from currentPage.
	 */
	private DragObject currentScreen;

	/**
	 * Created on the first startDrag and reused afterwards; holds the pressed view, its starting
	 * translation, its container and page, and the drag type read by onDrop.
	 */
	private DragState dragState;

	StateMachine previewManager = new StateMachine(this);

	/**
	 * True from an accepted long press or enterPreviewMode until previewManager.tryExitPreview
	 * succeeds.
	 */
	boolean previewMode;

	protected GLDragLayer animationLayer;

	protected SlideIndicator pageIndicator;

	/**
	 * Folder highlighted under the touch point during the last onDragOver. While it is non-null at
	 * drop time, the drop goes into that folder instead of being placed on the page.
	 */
	protected Folder hoverTarget;

	private WallpaperLayer overviewIndicator;

	/**
	 * Used as the title of the folder built by addAsFolder.
	 */
	private String pendingName;

	/**
	 * Output buffer for findDropCell; each call overwrites it, so it holds only the most recent
	 * cell.
	 */
	private int[] tempPosition = new int[2];

	Launcher launcher = Launcher.getInstance();

	/**
	 * Set when a touch-down follows a long press and cleared at scroll end.
	 */
	private boolean scrollPending = false;

	DragController dragController;

	/**
	 * While true and the drag layer reports a drag, handleTouch sends touch-up events to the drag
	 * layer instead of to paging.
	 */
	private boolean dragTouchActive = false;

	/**
	 * Reported through isDropEnabled; setDimmed turns it off while a folder is open.
	 */
	private boolean interactionEnabled = true;

	/**
	 * Set by an accepted long press so that onLongPressEnd re-picks the drop page once.
	 */
	private boolean needsRefresh = false;

	protected DeleteZone dragSource;

	/**
	 * Cleared while a folder is open, so startDrag returns before locking input.
	 */
	private boolean dragEnabled = true;

	/**
	 * When true, each scroll end reposts autoScrollTask 1000 ms later and each scroll start
	 * cancels it and shows the page indicator.
	 */
	private boolean autoScrollEnabled = false;

	private Point tempPoint = new Point();

	private Runnable autoScrollTask = new AutoScrollRunnable(this);

	public GLWorkspace() {
		this("Workspace");
	}

	public GLWorkspace(String name) {
		super(name);
		// Page snaps run for 600, and the fling threshold is lowered to 100.
		setPageDuration(600);
		setWorldBoundsEnabled(true);

		minFlingVelocity = 100;

		// addView copies the current click listener onto each page, so pages added after this call
		// route clicks to previewManager.
		setPageEffect(previewManager);
		setSlidingLocked(false);
	}

	/**
	 * Keeps an item's fixed-point position inside the page. x stays between the left padding and
	 * page width minus one cell width minus the right padding. y stays between one cell height
	 * minus the top padding and page height minus one cell height. Example: width 1000, cell 100
	 * and paddings 10 clamp x = 950 to min(890, max(10, 950)) = 890.
	 */
	private void clampToScreen(ItemData itemData, DragObject dragObject) {
		int pw = dragObject.getMeasuredWidth();
		int ph = dragObject.getMeasuredHeight();
		itemData.x = Math.min(pw - Launcher.getCellWidth() - dragObject.getPaddingRight(),
				Math.max(dragObject.getPaddingLeft(), itemData.x));
		itemData.y = Math.min(ph - Launcher.getCellHeight(),
				Math.max(Launcher.getCellHeight()
						- dragObject.getTopPadding(), itemData.y));
	}

	/**
	 * Called on each fresh touch-down, so a new gesture is not applied while pages are still
	 * animating.
	 */
	private void stopChildAnimations() {
		for (int i = 0; i < getPageCount(); i++) {
			GLView child = getChildAt(i);
			child.stopAnimation();
		}
	}

	/**
	 * Places each picked item at a random spot at least one cell from the edges: cellX falls
	 * between cellWidth and pageWidth minus cellWidth, in fixed point. Example: with a page of 720
	 * and a cell of 120, cellX is drawn from 120 to 600. Every item is stored, added to the page
	 * and then animated in as one group.
	 */
	public void addItems(ArrayList<ItemInfo2> itemInfos) {
		int cellWidth = Launcher.getCellWidth();
		int maxW = MeasureSpecs.toFixedPoint(offsetX) - cellWidth;
		int cellHeight = Launcher.getCellHeight();
		int maxH = MeasureSpecs.toFixedPoint(offsetY)
				- cellHeight;
		int size = itemInfos.size();
		// Pivot is half a cell in each axis, the centre of the item's cell box, so transforms
		// applied to the new views turn about that point.
		float pivotX = MeasureSpecs.toFloat(Launcher.getCellWidth())
				* 0.5F;
		float pivotY = MeasureSpecs.toFloat(Launcher.getCellHeight())
				* 0.5F;
		ArrayList<GLView> animationList = new ArrayList<GLView>();

		for (int i = 0; i < size; i++) {
			ItemInfo2 itemInfo = itemInfos.get(i);

			int cellX = MathUtils.random(cellWidth,
					maxW);
			int cellY = MathUtils.random(cellHeight,
					maxH);

			itemInfo.cellX = cellX;
			itemInfo.cellY = cellY;

			itemInfo.cellZ = 0;
			itemInfo.container = -100L;
			// The page comes from the preview controller's current index, whereas addAsFolder uses
			// getCurrentScreen.
			itemInfo.screen = previewManager.getPreviewController().getCurrentIndex();
			GLView glView = launcher.createShortcutView(
					itemInfo);
			ItemAnimator.addItemToDatabase(launcher, itemInfo, itemInfo.container,
					itemInfo.screen, itemInfo.cellX,
					itemInfo.cellY, false);
			glView.setPivotX(pivotX);
			glView.setPivotY(pivotY);
			glView.invalidateTransform();
			addInScreen(glView, itemInfo.screen);
			animationList.add(glView);
		}

		// Every new view shares one animation set, and the folder overlay is hidden after that set
		// is queued.
		animateNewViews(animationList);
		launcher.getLayoutManager().showFolderOverlay(false, false);
	}

	/**
	 * Builds one folder from all the picked items at a random spot on the current page. The folder
	 * is stored before its contents, which take fi.id as their container and page 0.
	 */
	private void addAsFolder(ArrayList<ItemInfo2> itemInfos) {
		int offsetW = Launcher.getCellWidth();
		int maxItemX = MeasureSpecs.toFixedPoint(offsetX) - offsetW;
		int offsetH = Launcher.getCellHeight();
		int maxItemY = MeasureSpecs.toFixedPoint(offsetY)
				- offsetH;
		float pivotX = MeasureSpecs.toFloat(Launcher.getCellWidth())
				* 0.5F;
		float pivotY = MeasureSpecs.toFloat(Launcher.getCellHeight())
				* 0.5F;
		FolderInfo fi = FolderInfo.fromItems(itemInfos);
		fi.container = -100L;
		fi.screen = getCurrentScreen();

		fi.title = pendingName;
		fi.cellX = MathUtils.random(offsetW,
				maxItemX);
		fi.cellY = MathUtils.random(offsetH,
				maxItemY);
		ItemAnimator.addItemToDatabase(launcher, fi, fi.container, fi.screen,
				fi.cellX, fi.cellY, false);
		int size = itemInfos.size();
		for (int i = 0; i < size; i++) {
			ItemInfo2 itemInfo = itemInfos.get(i);
			itemInfo.container = fi.id;
			// folder contents are laid out three per row
			itemInfo.cellX = i % 3;
			// Item 4 lands at column 1, row 1, and item 2 at column 2, row 0.
			itemInfo.cellY = i / 3;
			ItemAnimator.addItemToDatabase(launcher, itemInfo, fi.id,
					0, itemInfo.cellX,
					itemInfo.cellY, false);

		}

		GLView view = launcher.createFolderView(fi);
		addInScreen(view, fi.screen);

		view.invalidateTransform();
		view.setPivotX(pivotX);
		view.setPivotY(pivotY);

		ArrayList<GLView> animationList = new ArrayList<GLView>();
		animationList.add(view);
		animateNewViews(animationList);
		launcher.getLayoutManager().showFolderOverlay(false, false);
	}

	/**
	 * An empty list schedules nothing. Otherwise one decelerating set of 500 * 1000000 is added as
	 * a render task, and AnimateViewsTask receives the list as its callback.
	 */
	public void animateNewViews(ArrayList<GLView> mAnimationList) {
		if (mAnimationList.size() == 0) {
			return;
		}
		AnimationSet as = new AnimationSet();
		as.setDuration(500
				* 1000000l);
		as.setInterpolator(new DecelerateInterpolator());
		as.setCallback(new AnimateViewsTask(this, mAnimationList));

		addRenderTask(as);
	}

	/**
	 * An item dropped from an open folder either goes into the hovered folder or becomes a
	 * shortcut on the drop page. Its cell is toFixedPoint(drag view world position minus page
	 * world position) minus the grab offset. Example: a drag view at worldX 3.5 over a page at
	 * worldX 3.0 gives the fixed-point form of 0.5, less xOffset.
	 */
	private void dropFromFolder(DragEvent dragEvent) {

		ItemInfo2 itemInfo = ((ItemInfo2) dragEvent.dragInfo);
		if (!dropItemIntoFolder(dragEvent, itemInfo)) {
			itemInfo.container = -100L;
			itemInfo.screen = getCurrentScreen();
			DragObject js = currentScreen;
			// The world matrix is refreshed before getWorldX and getWorldY are read, so the
			// position reflects the drag view's latest move.
			dragEvent.dragView.refreshWorldMatrix();
			itemInfo.cellX = MeasureSpecs
					.toFixedPoint(dragEvent.dragView.getWorldX()
							- js.getWorldX())
					- dragEvent.xOffset;
			itemInfo.cellY = MeasureSpecs
					.toFixedPoint(dragEvent.dragView.getWorldY()
							- js.getWorldY())
					- dragEvent.yOffset;
			itemInfo.cellZ = 0;

			GLView view = launcher.createShortcutView(itemInfo);
			view.setVisibility(1);
			addInScreen(view, itemInfo.screen);

			ItemAnimator.moveItemInDatabase(launcher, itemInfo, itemInfo.container,
					itemInfo.screen, itemInfo.cellX,
					itemInfo.cellY, itemInfo.cellZ);

			// ModelResetTask is the drop callback only while the delete zone is showing; otherwise
			// animateDrop gets null.
			ModelResetTask resetTask = null;
			if (dragController.isDeleteZoneVisible()) {
				resetTask = new ModelResetTask(this, view);
			}

			// A drop made in preview uses a linear interpolator and 700 instead of 400 (both on
			// the 1000000 scale of animateNewViews), and asks preview to close once its transition
			// allows.
			LinearInterpolator interpolator = null;
			long animDuration = 400000000l;
			if (previewMode) {
				interpolator = new LinearInterpolator();
				animDuration = 700000000l;
				leavePreviewMode(true);
			}

			GLDragLayer dragLayer = dragController.getDragLayer();
			dragLayer.animateDrop(dragEvent, view, js, animDuration, resetTask,
					interpolator);
		}
	}

	/**
	 * Snaps a dragged widget to the cell findDropCell picks for the touch point and the widget's
	 * span. It takes the widget off its old page, flies the drag view to the new spot, and
	 * FadeOutTask then runs ReleaseDragTask, which puts the widget on targetPage.
	 */
	private void dropWidget(DragEvent dragEvent) {
		GLView view = dragState.view;
		DragObject ws = currentScreen;
		int targetPage = indexOfChild(ws);

		DragView dragView = dragEvent.dragView;
		ItemData itemData = (ItemData) view.getLayoutParams();
		if (itemData == null) {
			itemData = new ItemData(0, 0, 0);
		}

		AppItemInfo itemInfo = (AppItemInfo) dragEvent.dragInfo;

		ws.findDropCell(dragEvent.x, dragEvent.y, itemInfo.spanX,
				itemInfo.spanY, dragEvent.originalView,
				tempPosition);
		// taken off its old page here: ReleaseDragTask adds it to the target page
		findScreenOf(view).removeItemView(view);
		ws.moveToCell(view, tempPosition);

		ReleaseDragTask task = new ReleaseDragTask(this, dragView, view,
				targetPage);

		// The database row is moved to the target page with container -100, using the item info's
		// own cellX and cellY.
		ItemAnimator.moveItemInDatabase(launcher, itemInfo, -100L,
				targetPage, itemInfo.cellX, itemInfo.cellY, 0);
		// The target is page x plus the layout x after moveToCell, plus the drag view's own offset
		// and the grab offset, all in float units.
		float toX = ws.getX()
				+ MeasureSpecs.toFloat(itemData.x)
				+ dragEvent.dragView.getOffsetX()
				+ MeasureSpecs.toFloat(dragEvent.xOffset);
		float toY = ws.getY()
				+ MeasureSpecs.toFloat(itemData.y)
				+ dragEvent.dragView.getOffsetY()
				+ MeasureSpecs.toFloat(dragEvent.yOffset);

		Runnable cleanupTask = new FadeOutTask(this, view, task);

		LinearInterpolator interpolator = new LinearInterpolator();
		long duration = 400000000l;
		if (previewMode) {
			duration = 700000000l;
			leavePreviewMode(true);
		}

		animationLayer.animateDragView(dragView, dragEvent.x, dragEvent.y, toX,
				toY, 1.0f, 0, duration, cleanupTask,
				interpolator);
	}

	/**
	 * A multi-item drop lands in the hovered folder when there is one. Otherwise a bounce
	 * animation runs and BounceEndTask finishes the drop.
	 */
	private void dropMultipleItems(DragEvent dragEvent) {
		if (!dropSelectionOnFolder(dragEvent)) {
			final DragView dragView = dragEvent.dragView;
			AnimationSet set = new AnimationSet();
			set.setInterpolator(new BounceInterpolator());
			set.setCallback(new BounceEndTask(this, dragView, dragEvent));
			if (previewMode) {
				leavePreviewMode(true);
			}
			// Started directly on the render engine rather than through addRenderTask as in
			// animateNewViews.
			getEngine().getRenderEngine().startAnimation(set);
		}
	}

	/**
	 * Moves a single workspace item. When the controller does not ask for a revert, the item goes
	 * into the hovered folder or is placed where the drag view is, clamped to the page. When it
	 * does ask for a revert, the drag view flies back to the item's saved start translation and
	 * SettleToScreenTask completes.
	 */
	private void dropSingleItem(DragEvent dragEvent) {
		GLView glView = dragState.view;

		DragObject ws = currentScreen;
		int targetPage = indexOfChild(ws);

		ItemData itemData = (ItemData) glView.getLayoutParams();
		if (itemData == null) {
			itemData = new ItemData(0, 0, 0);
		}

		if (!dragController.shouldRevert()) {
			if (!dropItemIntoFolder(dragEvent,
					(ItemInfo2) dragEvent.dragInfo)) {
				dragEvent.dragView.refreshWorldMatrix();
				itemData.x = MeasureSpecs
						.toFixedPoint(dragEvent.dragView
								.getWorldX()
								- ws.getWorldX())
						- dragEvent.xOffset;
				itemData.y = MeasureSpecs
						.toFixedPoint(dragEvent.dragView
								.getWorldY()
								- ws.getWorldY())
						- dragEvent.yOffset;
				itemData.z = 0;
				clampToScreen(itemData, ws);

				AppItemInfo itemInfo = (AppItemInfo) dragEvent.dragInfo;
				// The view is removed from whichever page holds it and added to the drop page,
				// which moves it between pages when the two differ.
				findScreenOf(glView).removeItemView(glView);
				addInScreen(glView, targetPage);

				ItemAnimator.moveItemInDatabase(launcher, itemInfo,
						-100, targetPage,
						itemData.x, itemData.y, itemData.z);

				// This path passes no completion callback to animateDrop.
				Runnable cleanupTask = null;

				LinearInterpolator interpolator = null;
				long animDuration = 400000000l;
				if (previewMode) {
					interpolator = new LinearInterpolator();
					animDuration = 700000000l;
					leavePreviewMode(true);
				}

				GLDragLayer dragLayer = dragController.getDragLayer();
				dragLayer.animateDrop(dragEvent, glView, ws,
						animDuration, cleanupTask, interpolator);
			}
		} else {
			// The return target is the saved local translation plus the drag view offset and the
			// grab offset; the flight lasts 300 * 1000000.
			float dragViewToX = dragState.x
					+ dragEvent.dragView.getOffsetX()
					+ MeasureSpecs.toFloat(dragEvent.xOffset);
			float dragViewToY = dragState.y
					+ dragEvent.dragView.getOffsetY()
					+ MeasureSpecs.toFloat(dragEvent.yOffset);

			GLView view = dragState.view;
			final DragView dragView = dragEvent.dragView;
			Runnable cleanupTask = new SettleToScreenTask(this, view, dragView);

			GLDragLayer dragLayer = animationLayer;

			dragLayer.animateDragView(
					dragEvent.dragView,
					dragEvent.x,
					dragEvent.y,
					dragViewToX,
					dragViewToY,
					1.0f,
					0,
					300
							* 1000000l,
					cleanupTask, new LinearInterpolator());
		}

	}

	/**
	 * Drops an app from the app grid: a new ItemInfo2 is built from the AppEntry and stored with
	 * addItemToDatabase rather than moved, since no row exists yet.
	 */
	private void dropFromAllApps(DragEvent dragEvent) {
		AppEntry appEntry = (AppEntry) dragEvent.dragInfo;

		ItemInfo2 itemInfo = new ItemInfo2(
				appEntry);
		if (!dropItemIntoFolder(dragEvent, itemInfo)) {
			itemInfo.container = -100L;
			itemInfo.screen = getCurrentScreen();
			DragObject ws = currentScreen;
			dragEvent.dragView.refreshWorldMatrix();
			itemInfo.cellX = MeasureSpecs
					.toFixedPoint(dragEvent.dragView.getWorldX()
							- ws.getWorldX())
					- dragEvent.xOffset;
			itemInfo.cellY = MeasureSpecs
					.toFixedPoint(dragEvent.dragView.getWorldY()
							- ws.getWorldY())
					- dragEvent.yOffset;
			itemInfo.cellZ = 0;

			GLView view = launcher.createShortcutView(itemInfo);

			// The position is clamped on the new view's layout params and copied back into
			// itemInfo, so the stored cell equals where the view is laid out.
			ItemData itemData = (ItemData) view.getLayoutParams();
			clampToScreen(itemData, ws);

			itemInfo.cellX = itemData.x;
			itemInfo.cellY = itemData.y;

			view.setVisibility(1);
			addInScreen(view, itemInfo.screen);

			ItemAnimator.addItemToDatabase(launcher, itemInfo, itemInfo.container,
					itemInfo.screen, itemInfo.cellX,
					itemInfo.cellY, false);

			final DragView dragView = dragEvent.dragView;
			// AddItemTask receives the drag view to finish once the drop animation ends.
			Runnable onComplete = new AddItemTask(this, dragView);

			LinearInterpolator interpolator = null;
			long duration = 400000000l;
			if (previewMode) {
				interpolator = new LinearInterpolator();
				duration = 700000000l;
				leavePreviewMode(true);
			}

			GLDragLayer dragLayer = dragController.getDragLayer();
			dragLayer.animateDrop(dragEvent, view, ws, duration,
					onComplete, interpolator);
		}
	}

	/**
	 * Moves a dock item onto the page the same way as an app-grid drop, but it updates the
	 * existing database row with moveItemInDatabase instead of adding one.
	 */
	private void dropFromDock(DragEvent dragEvent) {
		// add to workspace
		ItemInfo2 itemInfo = (ItemInfo2) dragEvent.dragInfo;
		if (!dropItemIntoFolder(dragEvent, itemInfo)) {
			itemInfo.container = -100L;
			itemInfo.screen = getCurrentScreen();
			DragObject ws = currentScreen;
			dragEvent.dragView.refreshWorldMatrix();
			itemInfo.cellX = MeasureSpecs
					.toFixedPoint(dragEvent.dragView.getWorldX()
							- ws.getWorldX())
					- dragEvent.xOffset;
			itemInfo.cellY = MeasureSpecs
					.toFixedPoint(dragEvent.dragView.getWorldY()
							- ws.getWorldY())
					- dragEvent.yOffset;
			itemInfo.cellZ = 0;

			CheckableCell view = launcher.createShortcutView(itemInfo);
			ItemData itemData = (ItemData) view.getLayoutParams();
			clampToScreen(itemData, ws);

			itemInfo.cellX = itemData.x;
			itemInfo.cellY = itemData.y;

			view.setVisibility(1);
			addInScreen(view, itemInfo.screen);

			// Item type 10005 gets the music count as a badge and type 10006 the video count; a
			// count of zero or less leaves the badge unset.
			if (itemInfo.itemType == 10005) {
				int musicCount = FileUtils.getMusicCount(launcher);
				if (musicCount > 0)
					view.setBadgeCount(musicCount);
			} else if (itemInfo.itemType == 10006) {
				int videoCount = FileUtils.getVideoCount(launcher);
				if (videoCount > 0)
					view.setBadgeCount(videoCount);
			}
			ItemAnimator.moveItemInDatabase(launcher, itemInfo, itemInfo.container,
					itemInfo.screen, itemInfo.cellX,
					itemInfo.cellY, itemInfo.cellZ);

			final DragView dragView = dragEvent.dragView;
			Runnable onComplete = new AddItemTask(this, dragView);

			LinearInterpolator interpolator = null;
			long duration = 400000000l;
			if (previewMode) {
				interpolator = new LinearInterpolator();
				duration = 700000000l;
				leavePreviewMode(true);
			}

			GLDragLayer dragLayer = dragController.getDragLayer();
			dragLayer.animateDrop(dragEvent, view, ws, duration,
					onComplete, interpolator);
		}
	}

	/**
	 * Centres the overview layer at minus half of (page count minus 1). Example: 5 pages give an
	 * offset of -2.
	 */
	public void resetOverviewPosition() {

		if (overviewIndicator != null) {
			overviewIndicator.applyOffset(-(getChildCount() - 1) * 0.5F, true);
		}

	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public SlideIndicator getPageIndicator() {
		return pageIndicator;
	}

	@Override
	public void onDragStarted() {
		// While in preview, the preview controller is paused for the length of the drag.
		if (previewMode) {
			previewManager.getPreviewController().onPause();
		}
		// The drop page is fixed to the page being scrolled to, or to the current page when no
		// scroll target is set.
		currentScreen = getTargetScreen();
	}

	public StateMachine getPreviewManager() {
		return previewManager;
	}

	/**
	 * Undoes a drag in order: show the multi-dragged items, leave check mode, detach the drag
	 * view, put the original view back and unlock input. It does nothing if no drag has ever
	 * started.
	 */
	public void resetDragState() {
		if (dragState != null) {
			unbindDragItems();
			exitCheckMode();
			dragController.getDragView().removeFromParent();
			restoreDragView();
			unlockInput();
		}
	}

	/**
	 * Shows the multi-dragged items again and lets go of them. Returns this workspace.
	 */
	public GLWorkspace unbindDragItems() {
		if (dragState != null && dragState.items != null) {
			ArrayList<Deletable> items = dragState.items;
			int size = items.size();
			for (int i = 0; i < size; i++) {
				((GLView) items.get(i)).setVisibility(0);
			}
			// dragState.items is the same list object as selectedItems, since startDrag stores
			// collectCheckedItems' result, so clearing it empties the selection as well.
			dragState.items.clear();
			dragState.items = null;
		}
		return this;
	}

	/**
	 * Puts a detached dragged view back on the current page and shows it. Returns this workspace.
	 */
	public GLWorkspace restoreDragView() {
		if (dragState != null && dragState.view != null) {
			// The view is re-added only when detached, and it goes to the current page, which may
			// not be the page it came from.
			if (dragState.view.getParent() == null) {
				addInScreen(dragState.view, getCurrentScreen());
			}
			dragState.view.setVisibility(0);
			// Dropping the reference makes later calls to this method, hideDraggedView and
			// deleteDraggedItems skip the single view.
			dragState.view = null;
		}
		return this;
	}

	public void hideDraggedView() {
		if (dragState != null && dragState.view != null) {
			dragState.view.setVisibility(1);
		}
	}

	/**
	 * Deactivates the single dragged view and each multi-dragged view and deletes their database
	 * rows; the views stay on their pages here.
	 */
	public void deleteDraggedItems() {
		if (dragState != null) {
			if (dragState.view != null) {
				dragState.view.setActive(false);
				AppItemInfo itemInfo = (AppItemInfo) dragState.view.getItemData();
				ItemAnimator.deleteItemFromDatabase(launcher, itemInfo);
			}
			if (dragState.items != null) {
				ArrayList<Deletable> items = dragState.items;
				for (int i = 0; i < items.size(); i++) {
					((GLView) items.get(i)).setActive(false);
					AppItemInfo itemInfo = (AppItemInfo) items.get(i).getItemData();
					ItemAnimator.deleteItemFromDatabase(launcher, itemInfo);
				}
			}
		}
	}

	/**
	 * Starts dragging the given view.
	 * 
	 * @param v
	 *            the view to drag
	 */
	public void startDrag(final GLView v) {
		if (!dragEnabled) {
			return;
		}

		// Input is locked before any branch. The branches that start no drag (too few items, or an
		// animating drag layer) unlock it again.
		lockInput();

		if (dragState == null) {
			dragState = new DragState();
		}

		AppItemInfo itemInfo = (AppItemInfo) v.getItemData();
		// The starting translation is saved so the revert paths in dropSingleItem, onDropCompleted
		// and completeDrop can fly the drag view back.
		dragState.x = v.getLocalTranslationX();
		dragState.y = v.getLocalTranslationY();
		dragState.z = v.getZ();
		// drag types: 1 = single item, 2 = checked items, 3 = folder, 5 = widget
		if (isCheckMode()) {
			// if the dragged source item is checkable,
			// drag all the other checked items with it.
			ArrayList<Deletable> selectItems = collectCheckedItems();
			dragState.view = v;
			dragState.container = itemInfo.container;
			dragState.dragType = 2;
			dragState.screen = itemInfo.screen;

			// collectCheckedItems returns every draggable item on all pages. A multi-drag needs at
			// least two of them with the pressed view among them; otherwise a message is shown and
			// input is unlocked.
			if (selectItems.size() >= 2
					&& selectItems.contains(v)) {
				dragState.items = selectItems;

				// Check mode ends and the page listener is removed before the controller starts
				// the multi-drag.
				setWorkspaceStatus(CheckStatus.STATUS_NORMAL);
				launcher.getLayoutManager().getHotseat().collapseMenu();
				launcher.removePageListener(this);

				dragController.startMultiDrag(
						(Deletable) v, selectItems, this);
			} else {
				launcher.showMessage(launcher
						.getString(R.string.select_multi_items));
				unlockInput();
			}
		} else if (v instanceof CheckableCell) {
			dragState.view = v;
			dragState.container = itemInfo.container;
			dragState.dragType = 1;
			dragState.screen = itemInfo.screen;
			dragController.startDrag(v, this, itemInfo,
					DragController.MODE_IDLE);
		} else if (v instanceof Folder) {
			dragState.view = v;
			dragState.container = itemInfo.container;
			dragState.dragType = 3;
			dragState.screen = itemInfo.screen;
			dragController.startFolderDrag((Folder) v, this,
					itemInfo, DragController.MODE_RESIZE);

		} else if (v instanceof WidgetViewDelegate) {
			// A widget drag is refused while the drag layer is still animating.
			if (!animationLayer.isAnimating()) {
				dragState.view = v;
				dragState.container = itemInfo.container;
				dragState.dragType = 5;
				dragState.screen = itemInfo.screen;
				dragController.startWidgetDrag(v, this, itemInfo,
						DragController.MODE_RESIZE);
			} else {
				unlockInput();
			}
		}
	}

	/**
	 * Adds without forcing a layout.
	 */
	public void addInScreen(GLView v, int targetPage) {
		addInScreenWithLayout(v, targetPage, false);
	}

	@Override
	public void onDropCompleted(GLView v, DragEvent dragEvent,
			boolean copied, boolean success) {
		// Removes the drop preview that onDragOver showed for a widget.
		if (dragEvent.originalView instanceof WidgetViewDelegate) {
			DragObject.clearDropPreview();
		}

		if (!success) {
			// A failed idle-mode drag flies the drag view back to the item's start over 300 *
			// 1000000 with deceleration, and DropAnimEndTask restores the view.
			if (dragEvent.mode == DragController.MODE_IDLE) {
				float dragViewToX = dragState.x
						+ dragEvent.dragView.getOffsetX()
						+ MeasureSpecs.toFloat(dragEvent.xOffset);
				float dragViewToY = dragState.y
						+ dragEvent.dragView.getOffsetY()
						+ MeasureSpecs.toFloat(dragEvent.yOffset);
				GLView view = dragState.view;
				Runnable clean = new DropAnimEndTask(this, view);
				animationLayer.animateDragView(
						dragEvent.dragView,
						dragEvent.x,
						dragEvent.y,
						dragViewToX,
						dragViewToY,
						1.0f,
						0,
						300
								* 1000000l,
						clean, new DecelerateInterpolator());
			} else if (dragEvent.mode == DragController.MODE_RESIZE) {
				// A failed resize-mode drag of a folder is restored by completeDrop(false). A
				// widget either stays put, when a revert is asked for, or is placed by dropWidget.
				if (dragEvent.originalView instanceof Folder) {
					completeDrop(dragEvent, false);
				} else if (dragController.shouldRevert()) {
					// a lift cut short: the tile stays in its cell
					dragEvent.dragView.endDrag();
					unlockInput();
				} else {
					dropWidget(dragEvent);
				}

			} else if (dragEvent.mode == DragController.MODE_REORDER) {
				// A failed reorder stops the drag view's animation and runs its end runnable at
				// once.
				dragEvent.dragView.stopAnimation();
				dragEvent.dragView.endRunnable
						.run();
				unlockInput();
			}
		} else {
			unlockInput();
		}

		// A drop onto the delete zone while the zone is showing resets the drag layer's state.
		if (v instanceof DeleteZone
				&& dragController.isDeleteZoneVisible()) {
			animationLayer.resetDragState();
		}

	}

	public void setDragController(DragController dc) {
		// animationLayer is taken from the controller here and is the same layer that the drop
		// routines fetch again through getDragLayer.
		dragController = dc;
		animationLayer = dragController
				.getDragLayer();
	}

	@Override
	public void onDrop(DragEvent dragEvent) {
		// Drags started on this workspace are routed by dragState.dragType: 1 single, 2 multi, 3
		// folder, 5 widget. Any other value, or a null currentScreen, ignores the drop.
		if (dragEvent.source instanceof GLWorkspace) {
			if (currentScreen != null) {

				switch (dragState.dragType) {
				case 1: {
					dropSingleItem(dragEvent);
					break;
				}
				case 2: {
					dropMultipleItems(dragEvent);
					break;
				}
				case 3: {
					completeDrop(dragEvent, true);
					break;
				}
				case 5: {
					dropWidget(dragEvent);
					break;
				}
				}

			}
		} else if (dragEvent.source instanceof Folder) {
			dropFromFolder(dragEvent);
		} else if (dragEvent.source instanceof AppGrid) {
			// Reorder mode from the app grid carries a multi-selection, so it takes the multi-item
			// path.
			if (dragEvent.mode == DragController.MODE_REORDER) {
				dropMultipleItems(dragEvent);
			} else {
				dropFromAllApps(dragEvent);
			}
		} else if (dragEvent.source instanceof DockSpace) {
			dropFromDock(dragEvent);
		}
	}

	/**
	 * Passes the status to each page. Entering check mode registers this workspace as a page
	 * listener, shows the hotseat menu and installs a widget filter; leaving it stops routing
	 * touches to the drag layer.
	 */
	public void setWorkspaceStatus(CheckStatus checkStatus) {
		this.workspaceStatus = checkStatus;

		int count = getPageCount();
		for (int i = 0; i < count; i++) {
			DragObject cl = (DragObject) getChildAt(i);
			cl.setCheckStatus(checkStatus);
		}
		if (checkStatus.isCheckMode()) {
			launcher.addPageListener(this);
			launcher.getLayoutManager().getHotseat().showMenu();

			launcher.setAppWidgetFilter(new AppWidgetFilterImpl(this));
		} else {
			dragTouchActive = false;
		}
	}

	@Override
	public void onCancel(AddAppsDialog picker) {
		setVisibility(0);
		launcher.getLayoutManager().showFolderOverlay(false, false);
	}

	@Override
	public void onConfirm(AddAppsDialog picker,
			ArrayList<ItemInfo2> itemInfos) {
		setVisibility(0);
		// After the picker confirms, the workspace is shown again and the picks are placed
		// according to actionType.
		if (actionType == 1) {
			addItems(itemInfos);
		} else if (actionType == 2) {
			addAsFolder(itemInfos);
		}
	}

	@Override
	public void onAppSelected(ItemInfo2 itemInfo) {
	}

	@Override
	public void onAppDeselected(ItemInfo2 itemInfo) {
	}

	public void setDeleteZone(DeleteZone deleteZone) {
		this.dragSource = deleteZone;
	}

	@Override
	public void onEffectChanged(ScreenEffect target) {
		// The classic effect clears every page background to alpha 0 and turns off scroll fading;
		// any other effect only turns fading back on.
		if (target instanceof ClassicEffect) {
			fadeEnabled = false;
			for (int i = 0; i < getPageCount(); i++) {
				DragObject ws = (DragObject) getChildAt(i);
				ws.setBackgroundAlpha(0.0f);
			}
		} else {
			fadeEnabled = true;
		}
	}

	/**
	 * The package names of the removed apps are gathered into a set, then one ShortcutRemovalTask
	 * per page is posted to the handler with that page's child count as it is now.
	 */
	public void removeApps(ArrayList<AppEntry> removed) {
		HashSet<String> removeSet = new HashSet<String>();
		int size = removed.size();
		for (int i = 0; i < size; i++) {
			removeSet.add(removed.get(i).componentName.getPackageName());
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			DragObject workspace = (DragObject) getChildAt(i);
			WorkspaceView cl = workspace.getCellLayout();
			int childCount2 = cl.getChildCount();
			getHandler().post(
					new ShortcutRemovalTask(this, childCount2, cl, removeSet,
							workspace));
		}
	}

	public void requestPreview(PreviewCallback callback) {
		// The preview request runs later on the handler rather than inside this call.
		getHandler().post(new PreviewRequestTask(this, callback));
	}

	public void setPendingName(String name) {
		pendingName = name;
	}

	@Override
	public boolean onBackPressed() {
		// Always reports the key as consumed. In preview, when the state machine cannot exit yet,
		// this workspace re-registers itself so the next back press tries again.
		if (previewMode) {
			if (previewManager.tryExitPreview()) {
				previewMode = false;
				launcher.getLayoutManager().hideTopShelf();
				launcher.getLayoutManager().setPreviewState(false, true);
			} else {
				launcher.pushBackHandler(this);
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int i, int j, int k) {
		int w = MeasureSpecs.getSize(i);
		int h = MeasureSpecs.getSize(j);
		int depth = MeasureSpecs.getSize(k);

		int sum = 0;
		int count = getPageCount();
		offsetX = MeasureSpecs.toFloat(w);
		offsetY = MeasureSpecs.toFloat(h);
		for (int index = 0; index < count; index++) {
			GLView c = getChildAt(index);
			measureChild(c, i, j, k);
			sum += c.getMeasuredWidth();
		}

		setMeasuredSize(sum, h, depth);
	}

	@Override
	protected void onSwipeDirection(int direction) {
		// Direction 3 toggles the hotseat menu and direction 2 expands the status bar; other
		// directions are ignored.
		if (direction == 2 || direction == 3) {
			if (direction == 3) {
				launcher.getLayoutManager().getHotseat().toggleMenu();
			} else {
				launcher.expandStatusBar();
			}
		}
	}

	/**
	 * The arguments are not read; the touch point comes from the render engine. A long press on an
	 * empty spot enters preview once, opens the top shelf, registers the back handler and cancels
	 * any drag the press started.
	 */
	public boolean onLongPress(int action, int touchX, int touchY) {
		boolean result = true;
		if (!handleLongPressAt(getEngine().getRenderEngine().getTouchPoint())) {
			result = false;
		} else {
			needsRefresh = true;
			if (!previewMode) {
				previewMode = true;
				previewManager.enterPreview();
				launcher.getLayoutManager().getOrCreateTopShelf();
				launcher.getLayoutManager().setPreviewState(true, true);
				launcher.pushBackHandler(this);
				dragController.cancelDrag();
			}
		}
		return result;
	}

	@Override
	protected boolean onRender(engine.scene.math.culling.Frustum task, RenderQueue queue) {
		// While the preview transition animates, this returns true without calling the parent's
		// render.
		if (previewManager.isAnimating()) {
			return true;
		}
		return super.onRender(task, queue);
	}

	@Override
	protected boolean handleTouch(MotionEvent ev) {
		// Touch-up priority: the drag layer while a check-mode drag is active, then the preview
		// manager, then normal paging.
		boolean handled = true;
		if (dragTouchActive && animationLayer.isDragging()) {
			animationLayer.onTouchUpEvent(ev);
		} else if (!previewManager.onTouchUp(ev)) {
			handled = super.handleTouch(ev);
		}

		return handled;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev, GLView view) {
		// A touch-down right after a long press only marks a pending scroll; otherwise page
		// animations are stopped.
		if (longPressed) {
			scrollPending = true;
		} else {
			stopChildAnimations();
			scrollPending = false;
		}
		return true;
	}

	public boolean onScroll(GLView view, float distance) {
		int count = getPageCount();
		if (fadeEnabled) {
			for (int i = 0; i < count; i++) {
				// Alpha grows with the scroll distance and saturates at 0.3. Example: a distance
				// of 0.15 gives 0.5, and 0.45 gives 1. It is set on the view passed in, and the
				// call reports false whether fading is on or not.
				float alpha = Math.min(Math.abs(distance) / 0.3F, 1.0F);
				((DragObject) view).setBackgroundAlpha(alpha);
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean interceptLaunch(GLView view, Intent intent) {
		// Shortcut cells play their launch animation and consume the launch; any other view lets
		// it proceed.
		if (view instanceof CheckableCell) {
			((CheckableCell) view).playLaunchAnimation();
			return true;
		}
		return false;
	}

	public int removeView(GLView child) {
		// Listeners that addView set are detached before removal, and the overview layer's page
		// count is updated.
		child.setClickListener(null);
		child.setTouchListener(null);
		int index = super.removeChild(child);
		if (overviewIndicator != null) {
			overviewIndicator.setPageCount(getChildCount());
		}

		return index;
	}

	@Override
	public void onDragEnter(DragEvent dragEvent) {
		// On drag enter the drop page becomes the target page.
		DragObject curPageLayout = getTargetScreen();
		setDropScreen(curPageLayout);
	}

	@Override
	protected boolean onTouchEvent(MotionEvent ev) {
		// In check mode, touches are offered to the drag layer first, and touch-ups are routed to
		// it from now on.
		if (isCheckMode()) {
			dragTouchActive = true;
			// while items are checked the drag layer gets the touches first
			if (animationLayer.onTouchMoveEvent(ev)) {
				return true;
			}
		}
		if (previewManager.onTouchDown(ev)) {
			return true;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchUp(MotionEvent ev, GLView view) {
		return false;
	}

	@Override
	public void onDragFinished() {
		if (previewMode) {
			previewManager.getPreviewController().onPause();
		}
	}

	@Override
	public void onDragOver(DragEvent dragEvent) {
		// For a widget drag, the drop cell under the pointer is previewed on the drop page.
		if (dragEvent.originalView instanceof WidgetViewDelegate) {
			AppItemInfo itemInfo = (AppItemInfo) dragEvent.originalView
					.getItemData();
			currentScreen.findDropCell(dragEvent.x, dragEvent.y,
					itemInfo.spanX, itemInfo.spanY, dragEvent.originalView,
					tempPosition);
			currentScreen.showWidgetDropPreview((WidgetViewDelegate) dragEvent.originalView,
					tempPosition);
		}
		if (currentScreen != null) {
			WorkspaceView cl = currentScreen.getCellLayout();
			TouchPoint tp = getEngine().getRenderEngine().getTouchPoint();
			Folder hitView = null;
			// Other drags hit-test the folders on the drop page in child order; the first folder
			// hit is highlighted and any previous highlight is hidden.
			if (!(dragEvent.originalView instanceof WidgetViewDelegate)) {
				int count = cl.getChildCount();
				for (int i = 0; i < count; i++) {
					GLView childView = cl.getChildAt(i);
					if (childView instanceof Folder) {

						if (childView.hitTest(tp)) {
							hitView = (Folder) childView;
							break;
						}
					}
				}

				if (hitView != null) {
					if (hoverTarget != hitView) {
						if (hoverTarget != null)
							hoverTarget.hideHighlight();
						hitView.showHighlight();
						hoverTarget = hitView;
					}
				} else {
					if (hoverTarget != null)
						hoverTarget.hideHighlight();
				}
				// After each pass hoverTarget is either the folder now hit or null, so leaving a
				// folder clears the drop-into-folder choice.
				hoverTarget = hitView;
			}
		}
	}

	@Override
	public void onDragExit(DragEvent dragEvent) {
		System.out.println("GLWorkspace dragExit");
	}

	public DragObject getTargetScreen() {
		// A targetPage of -100 means the current page is used.
		int targetPage = this.targetPage != -100 ? this.targetPage : currentPage;
		return (DragObject) getChildAt(targetPage);
	}

	/**
	 * Requires a prior collectCheckedItems, since selectedItems is dereferenced directly.
	 */
	public void deactivateSelectedItems() {
		int size = selectedItems.size();
		for (int j = 0; j < size; j++) {
			Deletable target = selectedItems.get(j);
			((GLView) target).setActive(false);
		}
	}

	public boolean isCheckMode() {
		return workspaceStatus != null
				&& workspaceStatus.isCheckMode();
	}

	public void exitCheckMode() {

		// Status propagation also resets dragTouchActive; the hotseat menu is collapsed and the
		// selection emptied.
		setWorkspaceStatus(CheckStatus.STATUS_NORMAL);

		launcher.getLayoutManager().getHotseat().collapseMenu();
		if (selectedItems != null) {
			selectedItems.clear();
		}
	}

	public ArrayList<Deletable> getSelectedItems() {
		return selectedItems;
	}

	public ArrayList<Deletable> collectCheckedItems() {
		// Rebuilds the shared list on each call, so any earlier result held by a caller, including
		// dragState.items, changes with it.
		if (selectedItems == null) {
			selectedItems = new ArrayList<Deletable>();
		}
		selectedItems.clear();
		int count = getPageCount();
		for (int k = 0; k < count; k++) {
			DragObject ws = (DragObject) getChildAt(k);
			WorkspaceView cl = ws.getCellLayout();
			for (int i = 0; i < cl.getChildCount(); i++) {
				GLView glView = cl.getChildAt(i);
				if (glView instanceof Deletable) {
					Deletable target = (Deletable) glView;
					if (target.isDraggable()) {
						selectedItems.add(target);
					}
				}
			}
		}
		return selectedItems;
	}

	public void clearSelectedItems() {
		if (selectedItems != null) {
			selectedItems.clear();
		}
	}

	/**
	 * Opens a one-line rename dialog limited to 8 characters and prefilled with the current title
	 * fully selected; RenameConfirmListener applies the result. Requires dragState.view to be set.
	 */
	public void renameDraggedItem() {
		if (dragState != null) {
			GLView view = dragState.view;
			AppItemInfo itemInfo = (AppItemInfo) view.getItemData();
			Launcher context = launcher;
			final EditText editText = new EditText(context);
			InputFilter lengthfilter = new InputFilter.LengthFilter(8);
			editText.setFilters(new InputFilter[] { lengthfilter });
			editText.setSingleLine(true);
			editText.setLines(1);
			editText.setText(itemInfo.title);
			editText.selectAll();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("\u91cd\u547d\u540d")
					.setView(editText)
					.setPositiveButton(
							"\u786e\u5b9a",
							new RenameConfirmListener(this,
									editText, context, view, itemInfo))
					.setNegativeButton(
							"\u53d6\u6d88",
							new RenameCancelListener(this)).create()
					.show();
			// The soft keyboard is requested for the field once the dialog is shown.
			FileUtils.showSoftInput(editText);
		}

	}

	/**
	 * Every page enters edit mode, paging is locked, and the hotseat is animated out, collapsed
	 * and locked against drags; exitEditMode reverses each step and also refreshes the hotseat
	 * pages.
	 */
	public void enterEditMode() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			DragObject ws = (DragObject) getChildAt(i);
			ws.enterEditMode();
		}
		setSlidingLocked(true);
		launcher.getLayoutManager().animateHotseatOut();
		launcher.getLayoutManager().getHotseat().collapseMenu();
		launcher.getLayoutManager().getHotseat().setDragLocked(true);
	}

	public void exitEditMode() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			DragObject ws = (DragObject) getChildAt(i);
			ws.exitEditMode();
		}
		setSlidingLocked(false);

		launcher.getLayoutManager().animateHotseatIn();
		launcher.getLayoutManager().getHotseat().refreshPages();
		launcher.getLayoutManager().getHotseat().setDragLocked(false);
	}

	public void exitPreviewMode() {
		System.out.println("exit  previewMode.........");
		leavePreviewMode(false);
	}

	/**
	 * Places the dragged view at a point in world units relative to the drop page's cell layout. x
	 * is shifted left by half of (item width minus icon size), and y up by the icon height.
	 * Example: an item width of 1.2 and an icon of 0.8 move x left by 0.2.
	 */
	void dropDraggedViewAt(float x, float y, float z) {
		GLView view = dragState.view;
		WorkspaceView cellLayout = currentScreen.getCellLayout();
		int screen = indexOfChild(currentScreen);
		ItemData itemData = (ItemData) view.getLayoutParams();
		if (itemData == null) {
			itemData = new ItemData(0, 0, 0);
		}
		Deletable item = (Deletable) view;
		itemData.x = MeasureSpecs.toFixedPoint(x - cellLayout.getX()
				- (item.getItemWidth() - item.getIconSize()) * 0.5F);
		AppItemInfo itemInfo;
		if (view instanceof CheckableCell) {
			itemData.y = MeasureSpecs.toFixedPoint(y - cellLayout.getY()
					- ((CheckableCell) view).getIconHeight());
			itemData.z = MeasureSpecs.toFixedPoint(z - cellLayout.getZ());
			itemInfo = (AppItemInfo) view.getItemData();
			// A cell is detached from its old page, while a folder removes the controller's drag
			// view instead; both are then added to the drop page.
			findScreenOf(view).removeItemView(view);
			addInScreen(view, screen);
		} else {
			itemData.y = MeasureSpecs.toFixedPoint(y - cellLayout.getY()
					- ((Folder) view).getIconHeight());
			itemData.z = MeasureSpecs.toFixedPoint(z - cellLayout.getZ());
			itemInfo = (AppItemInfo) view.getItemData();
			dragController.getDragView().removeFromParent();
			addInScreen(view, screen);
		}
		int count = cellLayout.getChildCount();
		// Every item on the page is deactivated and the layout forced before the view is shown and
		// its new position stored.
		for (int i = 0; i < count; i++) {
			cellLayout.getChildAt(i).setActive(false);
		}
		cellLayout.forceLayout();
		view.setVisibility(0);
		getEngine().requestRender();
		ItemAnimator.moveItemInDatabase(launcher, itemInfo, -100, screen,
				itemData.x, itemData.y, itemData.z);
	}

	/**
	 * Checks each Deletable on the target page whose hit tester intersects the region; items
	 * outside it keep their current status.
	 */
	public void checkItemsIn(engine.scene.node.bounds.HitTester region) {
		DragObject lastWs = getTargetScreen();
		WorkspaceView wl = lastWs.getCellLayout();
		int count = wl.getChildCount();

		for (int i = 0; i < count; i++) {
			GLView glView = wl.getChildAt(i);
			if (glView instanceof Deletable
					&& glView.getHitTester().intersects((engine.scene.node.bounds.TransformNode) region)) {
				Deletable target = (Deletable) glView;
				target.setStatus(CheckStatus.STATUS_CHECKED);
			}
		}

	}

	public void setScreensAlpha(float progress) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			DragObject ws = (DragObject) getChildAt(i);
			ws.setBackgroundAlpha(progress);
		}
	}

	/**
	 * Fades every page's items but the folders, 0 hidden to 1 shown, while a folder zooms open or
	 * flies back.
	 */
	public void setItemsAlpha(float alpha) {
		for (int i = 0; i < getChildCount(); i++) {
			WorkspaceView items = ((DragObject) getChildAt(i)).getCellLayout();
			for (int j = 0; j < items.getChildCount(); j++) {
				GLView item = items.getChildAt(j);
				if (item instanceof Deletable && !(item instanceof Folder)) {
					((Deletable) item).setAlpha(alpha);
				}
			}
		}
		requestRedraw();
	}

	public void setScreensOffset(float left) {
		int count = getPageCount();
		for (int i = 0; i < count; i++) {
			DragObject mPageLayout = (DragObject) getChildAt(i);
			mPageLayout.setLeftOffset(left);
		}
	}

	@Override
	protected void onScrollPosition(float xOffset) {
		// allowed overscroll past the first and last page
		float w1 = 0.8f;

		if (xOffset < -(getPageCount() - 1 + w1)) {
			xOffset = -(w1 + getPageCount() - 1);
		} else if (xOffset > w1) {
			xOffset = w1;
		}

		previewManager.scrollBy(xOffset);
		pageIndicator.setScroll(xOffset);
		if (overviewIndicator != null) {
			overviewIndicator.setOffset(xOffset);
		}
	}

	public void setOverviewIndicator(WallpaperLayer indicator) {
		this.overviewIndicator = indicator;
	}

	/**
	 * The input is scaled by 6 degrees and converted to radians. Example: 2 gives 12 degrees,
	 * about 0.209 rad.
	 */
	public void setTilt(float rotateY) {
		rotateY *= 6;
		setRotationY((float) Math.toRadians(rotateY));
		invalidate();
	}

	public void setPageIndicator(SlideIndicator pageIndicator) {
		this.pageIndicator = pageIndicator;
	}

	public void setOverviewIndicatorVisible(boolean show) {
		if (overviewIndicator != null) {
			overviewIndicator.setScrollEnabled(show);
		}
	}

	@Override
	protected void onLayout() {
		// Only the preview layout is positioned here: pages sit side by side from the left
		// padding, each shifted by the widths of those before it.
		if (previewManager.isPreviewLayout()) {
			int count = getPageCount();
			int offset = leftPadding;
			int scroll = topPadding;
			int front = frontPadding;
			for (int i = 0; i < count; i++) {
				GLView cl = getChildAt(i);
				cl.setPosition(MeasureSpecs.toFloat(offset),
						MeasureSpecs.toFloat(scroll),
						MeasureSpecs.toFloat(front));
				offset += cl.getMeasuredWidth();
			}
		}
	}

	@Override
	public boolean acceptDrop(DragEvent dragEvent) {
		// Drops that come from the dock grid are refused.
		return !(dragEvent.source instanceof DockGrid);
	}

	@Override
	public DropTarget getDropTargetDelegate(DragEvent dragEvent) {
		return null;
	}

	@Override
	protected void onScrollEnd() {
		super.onScrollEnd();
		// Each scroll that ends on page 2 posts DeferredLoadTask to the UI thread.
		if (currentPage == 2) {
			Launcher.getInstance().runOnUiThread(new DeferredLoadTask(this));
		}

		if (scrollPending) {
			scrollPending = false;
		}

		if (autoScrollEnabled) {
			// With auto-scroll on, the pending task is replaced so that only one run is due, 1000
			// ms after the last scroll end.
			getHandler().removeCallbacks(autoScrollTask);
			getHandler().postDelayed(autoScrollTask, 1000l);
		}
	}

	@Override
	protected void onScrollStart() {
		super.onScrollStart();
		if (autoScrollEnabled) {
			getHandler().removeCallbacks(autoScrollTask);
			pageIndicator.show();
		}
	}

	public void setDropEnabled(boolean enabled) {
		interactionEnabled = enabled;
	}

	@Override
	public boolean isDropEnabled() {
		return interactionEnabled;
	}

	@Override
	public int getPageCount() {
		return getChildCount();
	}

	public void enterPreviewMode(boolean animate) {
		// Preview is entered only when no scroll is running, check mode is off and preview is not
		// already open.
		if (!isScrolling() && !isCheckMode() && !previewMode) {
			previewMode = true;
			previewManager.enterPreview();
			launcher.getLayoutManager().dismissPopup();
			launcher.getLayoutManager().getOrCreateTopShelf();
			launcher.getLayoutManager().setPreviewState(true, animate);
			launcher.pushBackHandler(this);
		}
	}

	public void leavePreviewMode(boolean waitForTransition) {
		// When the state machine cannot exit yet and waitForTransition is set, ExitPreviewTask is
		// left as its end callback; without waitForTransition the request is dropped.
		if (previewMode) {
			if (previewManager.tryExitPreview()) {
				previewMode = false;
				launcher.getLayoutManager().hideTopShelf();
				launcher.getLayoutManager().setPreviewState(false, true);
				launcher.removeBackHandler(this);
			} else if (waitForTransition) {
				previewManager.setEndCallback(new ExitPreviewTask(this));
			}
		}
	}

	public void syncScrollOffset() {
		// Reapplies the current scroll offset to the state machine and indicator after the page
		// count changes.
		previewManager.scrollBy(scrollOffset);
		pageIndicator.setScroll(scrollOffset);
	}

	public boolean onLongPressEnd() {
		// Returns true once per accepted long press, after re-picking the drop page.
		if (needsRefresh) {
			needsRefresh = false;
			DragObject target = (DragObject) getChildAt(targetPage != -100 ? targetPage : currentPage);
			setDropScreen(target);
			return true;
		}
		return false;
	}

	/**
	 * Reverses onFolderOpened: drags and drops are allowed again, pages lose their dim, the
	 * hotseat is unlocked, FolderCloseTask is queued on the engine and input is unlocked.
	 */
	public void onFolderClosed(Folder folder) {
		dragEnabled = true;
		setDimmed(false);

		launcher.getLayoutManager().getHotseat().setDragLocked(false);

		FolderCloseTask runnable = new FolderCloseTask(
				this);
		getEngine().queueEvent(runnable);

		unlockInput();
	}

	public void onFolderOpened(Folder folder) {
		// While a folder is open, workspace drags and drops are refused, pages are dimmed, the
		// hotseat is drag-locked and input stays locked until onFolderClosed.
		dragEnabled = false;
		setDimmed(true);

		launcher.getLayoutManager().getHotseat().setDragLocked(true);

		FolderOpenTask runnable = new FolderOpenTask(this,
				folder);
		getEngine().queueEvent(runnable);

		lockInput();
	}

	/**
	 * Finishes a folder drag. A failed drop detaches the drag view and shows the original folder
	 * again. A successful one goes into the hovered folder, flies back on revert, or is placed
	 * where the drag view is.
	 */
	private void completeDrop(DragEvent dragEvent, boolean dropped) {
		if (!dropped) {
			System.out.println("folder Drop unsuccess.....");
			unlockInput();
			dragEvent.dragView.removeFromParent();
			dragEvent.originalView.setVisibility(0);
		} else {
			if (!dropFolderIntoFolder(dragEvent,
					(FolderInfo) dragEvent.dragInfo)) {
				Folder f = (Folder) dragState.view;
				DragObject ws = currentScreen;
				int targetPage = indexOfChild(ws);

				DragView dragView = dragEvent.dragView;
				ItemData itemData = (ItemData) f.getLayoutParams();
				if (itemData == null) {
					itemData = new ItemData(0, 0, 0);
				}

				AppItemInfo itemInfo = (AppItemInfo) dragEvent.dragInfo;

				if (dragController.shouldRevert()) {
					// The revert target y adds the folder's icon height instead of the grab
					// offset.
					float dragViewToX = dragState.x
							+ dragEvent.dragView.getOffsetX()
							+ MeasureSpecs
									.toFloat(dragEvent.xOffset);
					float dragViewToY = dragState.y
							+ dragEvent.dragView.getOffsetY()
							+ f.getIconHeight();

					Runnable cleanupTask = new EndMoveTask(this, dragView);
					GLDragLayer dragLayer = animationLayer;
					dragLayer.animateDragView(
							dragEvent.dragView,
							dragEvent.x,
							dragEvent.y,
							dragViewToX,
							dragViewToY,
							1.0f,
							0,
							300
									* 1000000l,
							cleanupTask, new LinearInterpolator());
				} else {
					// The scale is read before stopAnimation and written back after it, so the
					// drag view keeps the size it had at release.
					float oldScaleX = dragView.getScaleX();
					float oldScaleY = dragView.getScaleY();

					dragView.stopAnimation();
					// Local positions are used here, while the other drop paths use world
					// positions.
					itemData.x = MeasureSpecs
							.toFixedPoint(dragEvent.dragView.getX()
									- currentScreen
											.getX()
									- 0.04f);
					itemData.y = MeasureSpecs
							.toFixedPoint(dragEvent.dragView.getY()
									- currentScreen
											.getY()
									- f.getIconHeight()
									+ 0.07f);
					itemData.z = 0;
					clampToScreen(itemData, ws);
					dragView.setScaleX(oldScaleX);
					dragView.setScaleY(oldScaleY);

					Runnable cleanupTask = new FinishMoveTask(this, dragView,
							f, targetPage);

					ItemAnimator.moveItemInDatabase(launcher, itemInfo,
							-100L, targetPage, itemData.x,
							itemData.y, itemData.z);

					// temporary view used to find where the folder will be laid out
					GLView view = new GLView();
					view.setVisibility(1);
					view.setLayoutParams(itemData);
					// The temporary view is added and laid out only so its position can be read,
					// and it is removed again before the animation starts.
					ws.addTempView(view);
					ws.layoutChild(view);

					float toX = view.getX()
							+ dragEvent.dragView.getOffsetX()
							+ MeasureSpecs.toFloat(dragEvent.xOffset);
					float toY = view.getY()
							+ dragEvent.dragView.getOffsetY()
							+ f.getIconHeight();

					ws.removeItemView(view);
					Runnable runnable = new FinishFadeTask(this, f,
							cleanupTask);
					LinearInterpolator interpolator = null;
					long duration = 400000000l;
					if (previewMode) {
						interpolator = new LinearInterpolator();
						duration = 700000000l;
						leavePreviewMode(true);
					}
					animationLayer.animateDragView(
							dragView, dragEvent.x, dragEvent.y, toX, toY, 1.0f, 0,
							duration, runnable, interpolator);
				}
			}
		}
	}

	/**
	 * Sends a dragged item into the hovered folder, if there is one. Views from this workspace are
	 * detached by matching item data, and a stored row (id not -1) is deleted. The drag view flies
	 * to the folder's centre in mode 3, and FolderAppDropTask adds the item. Returning true tells
	 * callers to skip placement.
	 */
	boolean dropItemIntoFolder(DragEvent dragEvent, ItemInfo2 itemInfo) {
		boolean handled = false;
		if (hoverTarget != null) {
			GLView dragView = dragEvent.originalView;
			Folder target = hoverTarget;

			// views dragged from the workspace itself are detached here
			boolean isWorkspace = !(dragEvent.source instanceof AppGrid || dragEvent.source instanceof Folder);
			if (isWorkspace) {
				removeItemByTag(dragView.getItemData());
			}

			LinearInterpolator interpolator = null;

			interpolator = new LinearInterpolator();
			long duration = 400000000l;
			if (previewMode) {
				duration = 700000000l;
				leavePreviewMode(true);
			}

			float toX = target.getX()
					+ dragEvent.dragView.getOffsetX()
					+ MeasureSpecs.toFloat(dragEvent.xOffset);
			float toY = target.getY()
					+ dragEvent.dragView.getOffsetY()
					+ MeasureSpecs.toFloat(dragEvent.yOffset)
					+ target.getIconHeight() * 0.5f;
			if (itemInfo.id != -1L) {
				ItemAnimator.deleteItemFromDatabase(launcher, itemInfo);
			}
			Runnable cleanupTask = new FolderAppDropTask(this, target,
					itemInfo);
			GLDragLayer dragLayer = dragController.getDragLayer();
			dragLayer.animateDragView(dragEvent.dragView, dragEvent.x,
					dragEvent.y, toX, toY, 1.0f,
					3, duration, cleanupTask,
					interpolator);

			handled = true;
		}

		return handled;
	}

	/**
	 * Like dropItemIntoFolder but for a folder, without detaching any view or deleting rows here;
	 * FolderDropTask receives the original view.
	 */
	boolean dropFolderIntoFolder(DragEvent dragEvent, FolderInfo folderInfo) {
		boolean handled = false;
		if (hoverTarget != null) {
			GLView glView1 = dragEvent.originalView;
			Folder target = hoverTarget;

			LinearInterpolator interpolator = new LinearInterpolator();
			long duration = 400000000l;
			if (previewMode) {
				duration = 700000000l;
				leavePreviewMode(true);
			}
			float toX = target.getX()
					+ dragEvent.dragView.getOffsetX()
					+ MeasureSpecs.toFloat(dragEvent.xOffset);
			float toY = target.getY()
					+ dragEvent.dragView.getOffsetY()
					+ MeasureSpecs.toFloat(dragEvent.yOffset)
					+ target.getIconHeight() * 0.5f;

			Runnable cleanupTask = new FolderDropTask(this, folderInfo, target,
					glView1);

			GLDragLayer dragLayer = dragController.getDragLayer();
			dragLayer.animateDragView(dragEvent.dragView, dragEvent.x,
					dragEvent.y, toX, toY, 1.0f, 3,
					duration, cleanupTask, interpolator);

			handled = true;
		}
		return handled;
	}

	/**
	 * Compares by identity and removes only the first match across all pages.
	 */
	public boolean removeItemByTag(Object tag) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			WorkspaceView cl = ((DragObject) getChildAt(i)).getCellLayout();
			for (int j = 0; j < cl.getChildCount(); j++) {
				if (cl.getChildAt(j).getItemData() == tag) {
					cl.removeChildAt(j);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Moves a whole selection into the hovered folder. From this workspace, shortcuts are taken as
	 * they are and folders are flattened into their contents, and each source view is deactivated
	 * and its row deleted. Any other source is treated as the app grid, and its picks become new
	 * ItemInfo2 entries.
	 */
	boolean dropSelectionOnFolder(DragEvent dragEvent) {
		boolean handled = false;
		if (hoverTarget != null) {
			DragView dragView = dragEvent.dragView;
			Folder f = hoverTarget;
			DragSource source = dragEvent.source;
			LinearInterpolator interpolator = new LinearInterpolator();
			long duration = 400000000l;
			if (previewMode) {
				duration = 700000000l;
				leavePreviewMode(true);
			}

			float toX = f.getX() + dragEvent.dragView.getOffsetX()
					+ MeasureSpecs.toFloat(dragEvent.xOffset);
			float toY = f.getY() + dragEvent.dragView.getOffsetY()
					+ MeasureSpecs.toFloat(dragEvent.yOffset) + f.getIconHeight() * 0.5f;

			ArrayList<ItemInfo2> moveItems = new ArrayList<ItemInfo2>();
			if (source instanceof GLWorkspace) {
				GLWorkspace ll = (GLWorkspace) source;
				ArrayList<Deletable> colls = ll.getSelectedItems();
				int size = colls.size();
				for (int i = 0; i < size; i++) {
					GLView item = (GLView) colls.get(i);
					AppItemInfo itemInfo = (AppItemInfo) item
							.getItemData();
					if (itemInfo instanceof ItemInfo2) {
						moveItems.add((ItemInfo2) itemInfo);
					} else if (itemInfo instanceof FolderInfo) {
						FolderInfo lfi = (FolderInfo) itemInfo;
						ArrayList<ItemInfo2> folderItems = lfi.contents;
						int size2 = folderItems.size();
						for (int j = 0; j < size2; j++) {
							moveItems.add((ItemInfo2) folderItems
									.get(j));
						}
					}
					item.setActive(false);
					ItemAnimator.deleteItemFromDatabase(launcher, itemInfo);

				}
			} else {
				AppGrid allApps = (AppGrid) source;
				ArrayList<Deletable> colls = allApps.getSelectedItems();
				int size = colls.size();
				for (int i = 0; i < size; i++) {
					Deletable colla = colls.get(i);
					moveItems.add(new ItemInfo2(
							(AppEntry) colla.getItemData()));
				}
			}

			Runnable cleanupTask = new FlyToFolderTask(this, moveItems, f,
					dragView);

			GLDragLayer dragLayer = dragController.getDragLayer();
			dragLayer.animateDragView(dragEvent.dragView, dragEvent.x,
					dragEvent.y, toX, toY, 1.0f, 3,
					duration, cleanupTask, interpolator);

			handled = true;
		}

		return handled;
	}

	/**
	 * Returns null when no page holds the view.
	 */
	DragObject findScreenOf(GLView view) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			DragObject ws = (DragObject) getChildAt(i);
			if (ws.containsItem(view)) {
				return ws;
			}
		}
		return null;
	}

	public void setActionType(int action) {
		actionType = action;
	}

	/** A click on a page (addView hands the pages this listener) goes to the preview's states. */
	public void setPageEffect(StateMachine effect) {
		setClickListener(effect);
	}

	public void addView(GLView v, int index) {
		// Each page inherits this workspace's click and touch listeners, which removeView clears
		// again.
		addChildAt(v, index);
		v.setClickListener(clickListener);
		v.setTouchListener(touchListener);

		if (overviewIndicator != null) {
			overviewIndicator.setPageCount(getChildCount());
		}
	}

	public void addInScreenWithLayout(GLView v, int screen, boolean layoutNow) {
		// An out-of-range page is logged and ignored. Example: with 5 pages, screen 5 is rejected.
		// Cells get their content made visible before being added.
		if (screen < 0 || screen >= getChildCount()) {
			Log.e("GLWorkspace", "The screen must be >=0 and <="
					+ getChildCount());
			return;
		}
		DragObject ws = (DragObject) getChildAt(screen);

		if(v instanceof CheckableCell){
			CheckableCell cl = (CheckableCell) v;
			cl.setContentVisible(true);
		}
		ws.addItemView(v);
		if (layoutNow) {
			ws.layoutItems();
		}
	}

	/** Width of one page, world units: the width the workspace was measured to. */
	public float getPageWidth() {
		return offsetX;
	}

	public float getPageHeight() {
		return offsetY;
	}

	/**
	 * A long press counts on the page itself: true when no item of the page shown is under the
	 * touch point.
	 */
	boolean handleLongPressAt(TouchPoint tp) {
		DragObject page = getTargetScreen();
		if (page == null) {
			return false;
		}
		WorkspaceView items = page.getCellLayout();
		// Any item under the touch point makes the press belong to that item rather than to the
		// page.
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i).hitTest(tp)) {
				return false;
			}
		}
		return true;
	}

	/** The item menu closed over a drag in progress: touches go to the drag layer again. */
	public void resumeDragging() {
		dragTouchActive = true;
	}

	public int getCurrentScreen() {
		return currentPage;
	}

	/**
	 * Dimmed pages (while a folder is open) draw their frames half dark and take no drops.
	 */
	private void setDimmed(boolean dimmed) {
		// Pages are dimmed to 0.5 background alpha, or cleared to 0, and drops are disabled for as
		// long as they are dimmed.
		setScreensAlpha(dimmed ? 0.5f : 0f);
		setDropEnabled(!dimmed);
	}

	public void setDropScreen(DragObject mPageLayout) {
		this.currentScreen = mPageLayout;
	}

	public void setPageIndicatorVisible(boolean enable) {
		// Visibility 0 when enabled and 2 otherwise; hiding the indicator also turns auto-scroll
		// off.
		pageIndicator.setVisibility(enable ? 0 : 2);
		if (!enable) {
			autoScrollEnabled = false;
		}
	}

	public void setAutoScrollEnabled(boolean enable) {
		autoScrollEnabled = enable;
	}

	/**
	 * A drag resting at an edge turns the page when there is one on that side.
	 */
	@Override
	public boolean onEnterScrollArea(int x, int y, int direction) {
		// Example: on page 0 of 5, direction 0 returns false and any other direction returns true.
		return direction == 0 ? currentPage > 0 : currentPage < getPageCount() - 1;
	}

	@Override
	public void onExitScrollArea() {
		// nothing to undo: the edge glow belongs to the drag layer
	}

	@Override
	public void scrollLeft() {
		// The drop page is taken from getTargetScreen right after the snap starts, so it is the
		// page being scrolled to.
		animateToPage(currentPage - 1, snapDuration);
		setDropScreen(getTargetScreen());
	}

	@Override
	public void scrollRight() {
		animateToPage(currentPage + 1, snapDuration);
		setDropScreen(getTargetScreen());
	}

	public void requestDeleteScreen(int index) {
		// Refuses out-of-range indexes, and refuses any deletion while 4 or fewer pages remain. A
		// page with items asks for confirmation; an empty page is handed to the preview
		// controller's openItem.
		if (index < 0 || index >= getChildCount()) {
			Log.e("GLWorkspace",
					"deletePreviewScreen at index:" + index
							+ " is invalid because childCount is:" + getChildCount());
			return;
		}

		if (getChildCount() <= 4) {
			launcher.showMessage("\u4e0d\u80fd\u5728\u5220\u9664\u5566. \u6700\u5c11\u89814\u4e2a\u5c4f\u5e55");
			return;
		}

		DragObject dragObject = (DragObject) getChildAt(index);
		if (dragObject.getCellLayout().getChildCount() > 0) {
			new AlertDialog.Builder(launcher)
					.setTitle("\u63d0\u793a")
					.setMessage("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u5c4f\u5e55\u5417, \u8be5\u5c4f\u5e55\u4e0d\u662f\u4e00\u4e2a\u7a7a\u7684\u5c4f\u5e55.")
					.setPositiveButton(
							"\u786e\u5b9a",
							new DeleteScreenConfirmListener(this, index))
					.setNegativeButton(
							"\u53d6\u6d88",
							new DeleteScreenCancelListener(this)).create()
					.show();
		} else {
			previewManager.getPreviewController().openItem(index);
		}
	}

	/**
	 * Deletes every item row on the page, clears and releases the page and removes it. The later
	 * pages are then renamed and each of their items' page number is decremented and stored, and
	 * the new count is saved. Example: deleting page 1 of 5 makes old pages 2 to 4 into 1 to 3.
	 */
	public void deleteScreen(int index) {
		if (index < 0 || index >= getChildCount()) {
			Log.e("GLWorkspace",
					"deleteScreenLayout at index:" + index
							+ " is invalid because childCount is:" + getChildCount());
			return;
		}
		DragObject mPageLayout = (DragObject) getChildAt(index);
		WorkspaceView cl = mPageLayout.getCellLayout();
		int itemCount = cl.getChildCount();
		for (int j = 0; j < itemCount; j++) {
			GLView glView = cl.getChildAt(j);
			AppItemInfo itemInfo = (AppItemInfo) glView
					.getItemData();
			ItemAnimator.deleteItemFromDatabase(launcher, itemInfo);
		}
		mPageLayout.clearItems();

		mPageLayout.getBackgroundView().release();
		mPageLayout.release();

		removeView(mPageLayout);

		int count = getChildCount();
		// Example: deleting page 4 of 5 leaves 4 pages, so the current page becomes 3.
		setCurrentPage(Math.min(index, count - 1));
		syncScrollOffset();
		forceLayout();

		pageIndicator.setCurrentPage(count);

		for (int i = index; i < count; i++) {
			DragObject xn = (DragObject) getChildAt(i);
			WorkspaceView cll = xn.getCellLayout();
			xn.setName("ScreenLayout:" + i);
			int childCount2 = cll.getChildCount();
			for (int j = 0; j < childCount2; j++) {
				GLView glView = cll.getChildAt(j);
				AppItemInfo itemInfo = (AppItemInfo) glView
						.getItemData();
				itemInfo.screen--;
				ItemAnimator.updateItemInDatabase(launcher, itemInfo);
			}
		}
		LauncherPrefs.setScreenCount(launcher, count);
	}

	/**
	 * Index may equal the page count, which appends. The new page is measured to page 0's size, so
	 * at least one page must exist; it starts in edit mode with a full background.
	 */
	public void insertScreen(int index) {

		if (index < 0 || index > getChildCount()) {
			Log.e("GLWorkspace",
					"insertScreenLayout at index:" + index
							+ " is invalid because childCount is:" + getChildCount());
			return;
		}
		DragObject newLayout = launcher.getLayoutManager().createScreen("ScreenLayout:"
				+ index);

		DragObject first = (DragObject) getChildAt(0);
		newLayout.measure(
				MeasureSpecs.makeSpec(first.getMeasuredWidth(), 1073741824),
				MeasureSpecs.makeSpec(first.getMeasuredHeight(), 1073741824),
				MeasureSpecs.makeSpec(first.getMeasuredDepth(), 1073741824));
		newLayout.enterEditMode();
		
		newLayout.setBackgroundAlpha(1.0f);

		addView(newLayout, index);

		int count = getChildCount();

		// The current index is kept unless it exceeds the new last page.
		setCurrentPage(Math.min(currentPage, count - 1));

		syncScrollOffset();
		forceLayout();

		pageIndicator.setCurrentPage(count);

		newLayout.invalidate();
		newLayout.updatePosition();
		newLayout.forceLayout();

		// The loop starts at the new, empty page, so only the shifted old pages' items are
		// renumbered. Example: inserting at 1 moves old page 1's items from screen 1 to 2.
		for (int i = index; i < count; i++) {
			DragObject ws = (DragObject) getChildAt(i);
			WorkspaceView cl = ws.getCellLayout();
			ws.setName("ScreenLayout:" + i);
			int childCount2 = cl.getChildCount();
			for (int j = 0; j < childCount2; j++) {
				GLView glView = cl.getChildAt(j);
				AppItemInfo itemInfo = (AppItemInfo) glView.getItemData();
				itemInfo.screen++;
				ItemAnimator.updateItemInDatabase(launcher, itemInfo);
			}
		}
		LauncherPrefs.setScreenCount(launcher, count);
	}

}
