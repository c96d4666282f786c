package com.jalvaza.launcher3d.workspace;

import engine.math.vector.Vector3Ref;
import engine.core.scene.camera.ScreenSize;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.RootView;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.layout.gravity.GravityParams;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.activity.FirstRunGuide;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.effect.PreviewDock;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.AddAppsDialog;
import com.jalvaza.launcher3d.view.DeleteZone;
import com.jalvaza.launcher3d.view.DragCellParams;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLDragLayer;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.LoadingIndicator;
import com.jalvaza.launcher3d.view.MaskLayer;
import com.jalvaza.launcher3d.view.SlideIndicator;
import com.jalvaza.launcher3d.view.allapps.AllAppsLayout;
import com.jalvaza.launcher3d.view.dock.DockSpace;
import com.jalvaza.launcher3d.view.effect.PulseFilter;
import com.jalvaza.launcher3d.view.folder.Folder;
import com.jalvaza.launcher3d.view.folder.FolderDropTarget;
import com.jalvaza.launcher3d.view.shortcut.popup.ShortcutCellView;
import com.jalvaza.launcher3d.view.shortcut.popup.ShortcutPopup;
import com.jalvaza.launcher3d.view.wallpaper.WallpaperLayer;

/**
 * Root of the GL scene. It builds the workspace, dock, all-apps grid and overlays, wires them all
 * to one DragController, and runs the transitions between them.
 */
public class WorkspaceController extends RootView implements ShapeFilter {

	private DragHost launcherModel;
	FirstRunGuide launcherActivity;

	private ScreenSize screenSize = new ScreenSize();
	private boolean pendingAction = false;

	private DeleteZone backgroundLayer;
	private LoadingIndicator overlayView;
	private MaskLayer topShelf;
	private MaskLayer bottomShelf;
	private WallpaperLayer searchBar;
	private ShortcutPopup dragPreview;
	private FolderDropTarget widgetManager;
	private Task allAppsBackground;
	private Task wallpaperDrawable;

	private GLDragLayer dragLayer;

	GLWorkspace workspace;

	AllAppsLayout allAppsView;
	DockSpace hotseat;
	Launcher launcher;
	PreviewDock folderOverlay;

	/**
	 * The drag layer and controller must exist before initLayout runs, because it registers the
	 * workspace, dock and delete zone with dragController.
	 */
	public WorkspaceController(Launcher launcher, DragHost launcherModel) {
		this.launcher = launcher;
		this.launcherModel = launcherModel;
		launcherActivity = launcher.createMenuHelper();
		dragLayer = (GLDragLayer) getOverlayRoot();
		dragController = new DragController(launcher, launcherModel);
		dragLayer.setup(dragController, this);

		missedCallCount = FileUtils.getMissedCallCount(launcher);
		unreadSmsCount = FileUtils.getUnreadSmsCount(launcher);
		initLayout();
	}

	@Override
	protected GLView createOverlayRoot() {
		return new GLDragLayer();
	}

	/**
	 * Removes the launcher's horizontal offset before converting to fixed point; toCellY does the
	 * same vertically.
	 */
	public int toCellX(float x) {
		return MeasureSpecs.toFixedPoint(x - launcher.getOffsetX());
	}

	public int toCellY(float y) {
		return MeasureSpecs.toFixedPoint(y - launcher.getOffsetY());
	}

	/**
	 * Scene space has its origin at the centre with y pointing up, while the screen has its origin
	 * at the top left with y pointing down. Example: scene width 4, screen 1080 px, v.x = 1 gives
	 * (1 + 2) / 4 * 1080 = 810. Scene height 6, screen 1920 px, v.y = 1 gives (3 - 1) / 6 * 1920 =
	 * 640.
	 */
	public Point toScreenPoint(Vector3Ref v) {
		ScreenSize s = new ScreenSize();
		Point p = new Point();
		launcherModel.measureScreen(s, 0.0f);
		p.x = (int) ((v.getX() + s.getWidth() * 0.5f) / s.getWidth() * Launcher.getScreenWidth());
		p.y = (int) ((s.getHeight() * 0.5f - v.getY()) / s.getHeight() * Launcher.getScreenHeight());
		return p;
	}

	public void dispatchEvent(Vector3Ref v) {
		launcher.applyOffset(v);
	}

	/**
	 * A quarter of the scene width measured in initLayout.
	 */
	public float getSnapDistance() {
		return screenSize.getWidth() / 4;
	}

	/**
	 * 90% of a page split into five steps; a 1000-wide page gives 180.
	 */
	public float getScrollStep() {
		return workspace.getPageWidth() * 0.9f / 5;
	}

	/**
	 * The item data must be an AppItemInfo. Only the two container values below are handled, and
	 * any other container does nothing. Workspace drops show the long-press tip later, on the UI
	 * thread.
	 */
	public void onItemDropped(GLView dragView) {
		AppItemInfo info = (AppItemInfo) dragView.getItemData();
		System.out.println("info--->" + info.toString());

		if (info.container == -100L) {
			workspace.startDrag(dragView);
			launcher.runOnUiThread(new RefreshRunnable(this, dragView));
		} else if (info.container == -102L) {
			hotseat.collapseMenu();
			dragController.startDrag(dragView, hotseat.getMenuSpace(), info, DragController.MODE_IDLE);
		}
	}

	public void onDropAnimationDone(boolean success) {

	}

	/**
	 * Order matters. Both background Tasks must exist before createScreen shares them, and screens
	 * must be added before pageIndicator reads the child count.
	 */
	private void initLayout() {
		ScreenSize size = screenSize;
		int y = 0;
		launcherModel.measureScreen(size, 0.0f);
		// The scene width in fixed point, later handed to pageIndicator.setPages.
		int safePadding = MeasureSpecs.toFixedPoint(size.getWidth());
		MeasureSpecs.toFixedPoint(size.getHeight());

		/**
		 * 主屏部分
		 */

		workspace = new GLWorkspace();
		workspace.setVisibility(1);
		workspace.setTouchListener(this);
		GravityParams sceneParams = new GravityParams(-1, -1, 0);
		sceneParams.gravity = Gravity.TOP;
		sceneParams.bottomMargin = 600;
		workspace.setLayoutParams(sceneParams);
		workspace.setDragController(dragController);

		dragController.setDragTarget(workspace);
		allAppsBackground = createDefaultBackground();
		Drawable pic = ThemeResources.getDrawable("threed_screen_bg");

		// Shared by every screen. reloadResources swaps the bitmap on this same Task rather than
		// making a new one.
		wallpaperDrawable = new Task();
		wallpaperDrawable.setBitmap(DrawableLoader.drawToBitmap(pic, Launcher.getScreenWidth(), Launcher.getScreenHeight()));

		backgroundLayer = new DeleteZone(600, 600, 0);
		DragCellParams lp3 = new DragCellParams(800, 600, 0);
		backgroundLayer.setLayoutParams(lp3);
		backgroundLayer.setTouchListener(this);
		backgroundLayer.setDragLayer(this);
		workspace.setDeleteZone(backgroundLayer);

		dragController.addDropListener(backgroundLayer);
		dragController.setDeleteZone(backgroundLayer);

		// 10% wider than the scene and shifted left by 5%, so it overhangs both edges equally.
		// With width 4 it is 4.4 wide and offset by -0.2.
		bottomShelf = new MaskLayer(screenSize.getWidth() * 1.1f, screenSize.getHeight());
		GravityParams params = new GravityParams(-1, -1);

		params.leftMargin = -MeasureSpecs.toFixedPoint(size.getWidth() * 0.05f);
		bottomShelf.setLayoutParams(params);
		bottomShelf.setAlpha(0.5f);
		bottomShelf.setVisibility(1);

		searchBar = new WallpaperLayer(this);
		GravityParams wallpaperParams = new GravityParams(-2, -2);
		wallpaperParams.gravity = Gravity.LEFT;
		searchBar.setLayoutParams(wallpaperParams);
		addToScene(searchBar);
		workspace.setOverviewIndicator(searchBar);

		/**
		 * 底部部分
		 */
		hotseat = new DockSpace(size.getWidth(), 0.6f, this);
		GravityParams hotseatParams = new GravityParams(-1, -2, -2);

		hotseatParams.gravity = Gravity.BOTTOM;
		hotseat.setLayoutParams(hotseatParams);
		this.addToScene(hotseat);

		this.addToOverlay(backgroundLayer);
		this.addToScene(workspace);
		this.addToScene(bottomShelf);

		dragController.addDropTarget(hotseat);
		dragController.addDropTarget(backgroundLayer);
		dragController.addDropTarget(workspace);

		dragController.addDropListener(hotseat);
		/**
		 * 所有应用部分
		 */
		allAppsView = new AllAppsLayout(this);
		final GravityParams p = new GravityParams(-1, -1, 0);

		allAppsView.setVisibility(2);
		allAppsView.setLayoutParams(p);
		addToScene(allAppsView);

		// One screen per saved count, named "ScreenLayout#0", "ScreenLayout#1" and so on. A count
		// of zero adds none.
		int screenCount = LauncherPrefs.getScreenCount(launcher);
		for (; y < screenCount; y++) {
			DragObject screen = this.createScreen("ScreenLayout#" + y);
			workspace.addView(screen, y);
		}

		pageIndicator = new SlideIndicator();
		GravityParams indicatorParams = new GravityParams(-2, -2);
		indicatorParams.gravity = Gravity.TOP | Gravity.LEFT;
		pageIndicator.setLayoutParams(indicatorParams);
		// Must run after the screens are added, since it reads the workspace child count.
		pageIndicator.setPages(workspace.getChildCount(), safePadding);
		workspace.setPageIndicator(pageIndicator);

		addToOverlay(pageIndicator);

		/**
		 * 小部件面板
		 */

		widgetPanel = new AddAppsDialog(this);

		widgetPanel.setVisibility(2);
		addToOverlay(widgetPanel);

		// Creates the loading overlay and top shelf; dismissOverlay removes them later.
		this.initOverlay();

	}

	SlideIndicator pageIndicator;
	DragController dragController;
	int missedCallCount;
	int unreadSmsCount;
	private int cellSize = 200;
	private AddAppsDialog widgetPanel;

	/**
	 * Every screen receives the same two background Tasks.
	 */
	public DragObject createScreen(String name) {
		DragObject screen = new DragObject(allAppsBackground, wallpaperDrawable);
		screen.setLayoutParams(LayoutParams.createDefault());
		screen.setSpacing(cellSize, cellSize, 300, 700, 0, 0);

		screen.setName(name);
		return screen;
	}

	/**
	 * Guards both transitions. It is cleared only in the animations' onEnd, so a call made while a
	 * transition is running is ignored.
	 */
	boolean transitionRunning = false;

	private boolean transitioning;

	private boolean resumed;

	/**
	 * Clears pendingAction so back presses do nothing during the move. The workspace transition
	 * sets it again when it ends.
	 */
	public void animateToAllApps() {
		if (!transitionRunning) {
			transitionRunning = true;
			this.setPendingAction(false);
			AnimationSet animation = new AnimationSet();
			animation.setDuration(1200000000L);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.addAnimation(new AllAppsTransitionAnimation(this));
			addRenderTask(animation);
		}
	}

	public void animateToWorkspace(long duration) {
		if (!transitionRunning) {
			transitionRunning = true;
			AnimationSet animation = new AnimationSet();
			animation.setInterpolator(new DecelerateInterpolator());
			animation.setDuration(duration);
			animation.addAnimation(new WorkspaceTransitionAnimation(this));

			this.addRenderTask(animation);
		}
	}

	public void animateToWorkspaceNow() {
		this.animateToWorkspace(1200000000L);
	}

	public void setPendingAction(boolean pendingAction) {
		this.pendingAction = pendingAction;
	}

	/**
	 * Acts only while pendingAction is set. A running drag is cancelled; otherwise the dock menu
	 * closes.
	 */
	public void handleBackAction() {
		if (pendingAction) {
			if (!dragLayer.isDragging()) {
				if (hotseat != null) {
					hotseat.collapseMenu();
				}
			} else {
				dragLayer.cancelIconDrag();
			}
		}
	}

	public void handleNewIntent(Intent intent) {
		// only react when the launcher was not merely brought to the front
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
			// Closing all apps takes priority over cancelling a drag.
			if (isAllAppsVisible()) {
				allAppsView.hideDelayed();
			} else if (dragLayer.isDragging()) {
				dragLayer.cancelIconDrag();
			}
		}
	}

	/**
	 * While resumed and idle, the dock pager moves from page 3 to page 4, and from any other
	 * nonzero page to page 0. The workspace returns to page 1 only when idle and no transition or
	 * drag animation is running. It also needs at least two screens, so that page 1 exists.
	 */
	public void autoScrollPages() {
		if (this.resumed) {
			DockSpace hotseat = this.hotseat;
			int l = hotseat.getPageGroup().getCurrentPage();
			if (l != 0 && !hotseat.getPageGroup().isScrolling() && !transitioning) {
				if (l == 3) {
					hotseat.getPageGroup().animateToPage(4, 500);

				} else {
					hotseat.getPageGroup().animateToPage(0, 500);
				}
			}
		}

		GLWorkspace workspace = this.workspace;
		int p = workspace.getCurrentPage();
		System.out.println("dragViewAnimating:" + dragLayer.isAnimating());
		if (p != 1 && !workspace.isScrolling() && !dragLayer.isAnimating() && !transitioning
				&& workspace.getPageCount() >= 2) {
			workspace.animateToPage(1, 500);
		}

	}

	/**
	 * Runs once per overlay: overlayView is nulled, so repeat calls do nothing until initOverlay
	 * runs again. Setting pendingAction activates back handling.
	 */
	public void dismissOverlay() {
		if (overlayView != null) {
			this.pendingAction = true;
			workspace.refreshScrollOffset();
			workspace.setVisibility(0);
			this.removeFromOverlay(overlayView);
			overlayView = null;
			this.hideTopShelf();
			if (launcher.getWorkspace() != null) {
				launcher.getWorkspace().setDirectionMask(1);
			}
			allAppsView.getGrid().scrollToTop();
		}

	}

	/**
	 * Fixed-point size 0.5 by 0.5, centred.
	 */
	public void initOverlay() {
		overlayView = new LoadingIndicator(0.5f, 0.5f);
		GravityParams p = new GravityParams(MeasureSpecs.toFixedPoint(0.5f),
				MeasureSpecs.toFixedPoint(0.5f));
		p.leftMargin = MeasureSpecs.toFixedPoint(0.5f * 0.5f);
		p.bottomMargin = MeasureSpecs.toFixedPoint(0.5f * 0.5f);
		p.gravity = Gravity.CENTER;
		overlayView.setLayoutParams(p);
		this.getOrCreateTopShelf();
		this.addToOverlay(overlayView);
	}

	public boolean isAllAppsVisible() {
		return this.allAppsView.isVisible();
	}

	public ViewConfiguration getViewConfig() {
		return ViewConfiguration.get(launcher);
	}

	public DragHost getModel() {
		return this.launcherModel;
	}

	public AddAppsDialog getWidgetPanel() {
		return this.widgetPanel;
	}

	public PreviewDock getFolderOverlay() {
		return this.folderOverlay;
	}

	public void setDragSource(ViewportInfo viewport) {
		this.dragLayer.showTouchEffect(viewport);
	}

	public void setDragSourceWithCallback(ViewportInfo viewport, Runnable callback) {
		this.dragLayer.showTouchEffect(viewport, callback);
	}

	/**
	 * The first call creates, adds and loads the overlay. With reload also set it loads twice.
	 */
	public void showFolderOverlay(final boolean affectsWorkspace, boolean reload) {
		if (folderOverlay == null) {
			folderOverlay = new PreviewDock(this);
			GravityParams p = new GravityParams(-1, 1000, -2);
			p.gravity = Gravity.BOTTOM;
			folderOverlay.setLayoutParams(p);
			folderOverlay.setVisibility(1);
			addToOverlay(folderOverlay);
			folderOverlay.selectFirstTab();
		}
		if (reload) {
			folderOverlay.selectFirstTab();
		}
		AnimationSet animation = new AnimationSet();
		animation.setDuration(600000000L);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.addAnimation(new ShowFolderAnimation(this, affectsWorkspace));
		addRenderTask(animation);
	}

	/**
	 * Preview mode shows the preview dock and, when asked, moves the screens with it; leaving it
	 * slides both back. Without a preview dock shown yet there is nothing to leave.
	 */
	public void setPreviewState(boolean preview, boolean affectsWorkspace) {
		if (preview) {
			showFolderOverlay(affectsWorkspace, false);
		} else if (folderOverlay != null) {
			hideFolderOverlay(affectsWorkspace);
		}
	}

	/**
	 * A tile dropped from the preview dock ends the preview.
	 */
	public void finishDrop() {
		workspace.exitPreviewMode();
	}

	public void hideFolderOverlay(final boolean affectsWorkspace) {
		AnimationSet animation = new AnimationSet();
		animation.setDuration(600000000L);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.addAnimation(new HideFolderAnimation(this, affectsWorkspace));
		addRenderTask(animation);
	}

	/**
	 * Created lazily on the first folder; refreshWidgetManager detaches only when it exists.
	 */
	public void attachFolder(Folder folder) {
		if (widgetManager == null) {
			widgetManager = new FolderDropTarget(this);
		}
		widgetManager.attachFolder(folder);
	}

	/**
	 * Toggles the popup. It is built and positioned at the first cell only; later calls reuse it
	 * and pass the new coordinates to showAt alone. Showing sets transitioning, which blocks
	 * autoScrollPages until setTransitioning clears it.
	 */
	public void showShortcutPopup(ShortcutCellView cell) {
		float cellX = cell.getScreenX();
		float cellY = cell.getScreenY();
		if (dragPreview == null) {
			dragPreview = new ShortcutPopup(this, cell);
			DragCellParams popupParams = new DragCellParams(-2, -2, 0);
			popupParams.column = MeasureSpecs.toFixedPoint(cellX - launcher.getOffsetX());
			popupParams.row = MeasureSpecs.toFixedPoint(cellY - launcher.getOffsetY());
			dragPreview.setLayoutParams(popupParams);
			dragPreview.setVisibility(2);
			addToOverlay(dragPreview);
		}
		float x = cellX - launcher.getOffsetX();
		float y = cellY - launcher.getOffsetY();
		AppItemInfo info = (AppItemInfo) cell.getItemData();
		if (dragPreview.isVisible()) {
			dragPreview.dismiss();
		} else {
			dragPreview.showAt(x, y, info.itemType == 0);
			transitioning = true;
		}
	}

	/**
	 * Closes the shortcut popup when it is open.
	 */
	public void dismissPopup() {
		if (dragPreview != null) {
			dragPreview.dismiss();
		}
	}

	/**
	 * Every drop is accepted and puts the workspace into preview mode.
	 */
	@Override
	public boolean accept(GLView dragView) {
		this.workspace.enterPreviewMode(true);
		return true;
	}

	public Task createDefaultBackground() {
		return DrawableLoader.loadScaled(R.drawable.menu_space_bg, Launcher.getScreenWidth(),
				Launcher.getScreenHeight());
	}

	/**
	 * A theme drawable that comes back null keeps the current bitmap.
	 */
	public void reloadResources() {
		int width = Launcher.getScreenWidth();
		int height = Launcher.getScreenHeight();
		Drawable pic = ThemeResources.getDrawable("threed_screen_bg");
		if (pic != null) {
			wallpaperDrawable.setBitmap(DrawableLoader.drawToBitmap(pic, width, height));
		}
		pic = ThemeResources.getDrawable("appdrawer_allappz_bg");
		if (pic != null) {
			allAppsBackground.setBitmap(DrawableLoader.drawToBitmap(pic, width, height));
		}

		backgroundLayer.showGarbageHint();
		pageIndicator.reloadImage();
		hotseat.loadBackground();
		allAppsView.resetLayout();

		if (folderOverlay != null) {
			folderOverlay.loadIcons();
		}

		Task folderBackground = DrawableLoader.loadNinePatch(R.drawable.ppt_control_background_normal, 256, 256, true);
		pic = ThemeResources.getDrawable("folder_bg");
		if (pic != null) {
			folderBackground.setBitmap(DrawableLoader.drawToBitmap(pic, 256, 256));
		}
		this.requestRedraw();
	}

	/**
	 * Returns true only when packageName differs from the current theme, and only then reloads. A
	 * null name never equals the current one, so it also triggers a reload.
	 */
	public boolean applyTheme(String packageName) {
		boolean wallpaperChanged;
		if (ThemeResources.getThemePackageName().equals(packageName)) {
			wallpaperChanged = false;
		} else {
			launcher.showMessage("正在更新主题,请稍后");
			ThemeResources.applyWallpaperTheme(packageName);
			reloadResources();
			wallpaperChanged = true;
		}
		return wallpaperChanged;
	}

	public void showBottomShelf() {
		bottomShelf.setDimAmount(1f);
		this.bottomShelf.show();
	}

	public MaskLayer getBottomShelf() {
		return bottomShelf;
	}

	/**
	 * Created once, sized and offset like bottomShelf. Every call shows it.
	 */
	public MaskLayer getOrCreateTopShelf() {
		if (topShelf == null) {
			ScreenSize size = new ScreenSize();
			launcherModel.measureScreen(size, 0.0f);
			topShelf = new MaskLayer(size.getWidth() * 1.1f, size.getHeight());
			GravityParams hotshelfParams = new GravityParams(-1, -1);

			hotshelfParams.leftMargin = -MeasureSpecs.toFixedPoint(size.getWidth() * 0.05f);
			topShelf.setLayoutParams(hotshelfParams);
			addToOverlay(topShelf);
		}
		this.topShelf.show();
		return topShelf;
	}

	public void hideBottomShelf() {
		if (bottomShelf != null) {
			bottomShelf.hide();
		}
	}

	public void setResumed(boolean resumed) {
		this.resumed = resumed;
	}

	public void hideTopShelf() {

		if (topShelf != null) {
			topShelf.hide();

		}
	}

	public void setTransitioning(boolean transitioning) {
		this.transitioning = transitioning;

	}

	public WallpaperLayer getSearchBar() {
		return searchBar;
	}

	public AllAppsLayout getAllAppsView() {
		return allAppsView;
	}

	public GLDragLayer getDragLayer() {
		return dragLayer;
	}

	public GLWorkspace getWorkspace() {
		return workspace;
	}

	public ShortcutPopup getDragPreview() {
		return dragPreview;
	}

	public DockSpace getHotseat() {
		return hotseat;
	}

	public GLWorkspace getWorkspaceView() {
		return workspace;
	}

	public Launcher getLauncher() {
		return launcher;
	}

	ConfigRefreshThread refreshThread;

	/**
	 * At most one refresh thread at a time. The thread clears refreshThread itself when it
	 * finishes.
	 */
	public void startConfigRefresh() {
		if (refreshThread == null) {
			refreshThread = new ConfigRefreshThread(this);
			refreshThread.start();

		}
	}

	/**
	 * Visits workspace items, then dock items. ItemIdMatcher always returns false, so every item
	 * is visited.
	 */
	public void applyItemUpdate(int itemId, int newValue) {
		PulseFilter filter = new ItemIdMatcher(this, itemId, newValue);
		new ItemCallbackRunnable(this, workspace, filter).run();
	}

	/**
	 * Posted to the host view so the walk runs on that view's thread.
	 */
	public void applyFilter(PulseFilter filter) {
		GLWorkspace workspace = this.workspace;
		launcher.getSurfaceView().post(new ItemCallbackRunnable(this, workspace, filter));
	}

	public SlideIndicator getPageIndicator() {
		return pageIndicator;
	}

	public DragController getDragController() {
		return dragController;
	}

	public void animateHotseatIn() {
		AnimationSet animation = new AnimationSet();
		animation.setDuration(600000000L);
		animation.addAnimation(new HotseatInAnimation(this));
		addRenderTask(animation);
	}

	public void animateHotseatOut() {
		AnimationSet animation = new AnimationSet();
		animation.setDuration(600000000L);
		animation.addAnimation(new HotseatOutAnimation(this));
		addRenderTask(animation);
	}

	public FolderDropTarget getWidgetManager() {
		return widgetManager;
	}

	public void refreshWidgetManager() {
		if (widgetManager != null) {
			widgetManager.detachFolder();
		}

	}

}
