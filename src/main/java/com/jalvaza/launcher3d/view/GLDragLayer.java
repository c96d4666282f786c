/*
 * Hosts the launcher's drag overlays as lazily created children and routes touch among them. An
 * ACTION_DOWN first goes through handleTouchDown, which checks the open overlays in a fixed order;
 * if one takes the touch, dragState names it and handleTouch sends the rest of the gesture there
 * until UP or CANCEL, otherwise the drag controller gets every event. Opening and closing a folder
 * run as engine animations that share the saved workspace offsets, the deltas and the flyingBack
 * and animatingBack flags with ZoomDropAnimation and FlyBackAnimation.
 */
package com.jalvaza.launcher3d.view;

import android.view.MotionEvent;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.jalvaza.gl.DragHost;
import com.jalvaza.gl.MeshTask;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ViewTouchHelper;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.launcher3d.R;
import com.jalvaza.layout.gravity.GravityLayout;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.allapps.AppGrid;
import com.jalvaza.launcher3d.view.folder.Folder;
import com.jalvaza.launcher3d.view.folder.FolderDock;
import com.jalvaza.launcher3d.view.shortcut.popup.ShortcutPopup;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import engine.math.vector.Vector3;
import engine.math.vector.Vector3Ref;

import java.util.ArrayList;

public class GLDragLayer extends GravityLayout {

	/**
	 * Values of dragState: DRAG_START means no overlay owns the gesture and no move past the slop
	 * has been seen, and the others name the overlay or mode that handleTouch routes to.
	 * scrollState reuses DRAG_INTERACTION, DRAG_WINDOW and DRAG_FOLDER for left shown, right shown
	 * and neither.
	 */
	private static final int DRAG_START = -1;
	private static final int DRAG_INTERACTION = 1;
	private static final int DRAG_WINDOW = 2;
	private static final int DRAG_FOLDER = 3;
	private static final int DRAG_FLY_BACK = 4;
	private static final int DRAG_SCROLL_AREA = 5;

	private AppMenuView2 itemDragLayer;

	private DragSelectorView dragSelector;

	/**
	 * Shared by two paths: onTouchMoveEvent uses it for slop detection (START to INTERACTION),
	 * while handleTouchDown and handleTouch use it to pick the overlay that receives a consumed
	 * gesture. UP or CANCEL and clearDragState return it to DRAG_START.
	 */
	private int dragState = DRAG_START;

	private ArrangeLayout arrangeLayout;
	private TouchEffectView touchEffect;
	private EdgeView leftScrollArea;
	private EdgeView rightScrollArea;
	private int scrollState;

	/**
	 * Set when handleTouchDown takes an ACTION_DOWN; while it is true, handleTouch keeps the
	 * gesture away from the drag controller. Cleared by UP or CANCEL in handleTouch, by
	 * resetDragState and by clearDragFlag.
	 */
	private boolean touchConsumed = false;

	/**
	 * Assigned only by addDragView; handleMoveDrag and MoveIconRunnable also move it.
	 */
	DragView dragView;

	AnimationAssistor iconTarget;
	FolderDock flyBackView;

	DragController dragController;
	WorkspaceController workspaceController;

	public GLDragLayer() {
		super("GLDragLayer");
	}

	/**
	 * Creates the selector once and offsets it by the negated world position of this layer, in
	 * fixed point. Called on every ACTION_DOWN in onTouchMoveEvent, so the visibility and renderer
	 * removal are reapplied each time.
	 */
	private void ensureDragRoot() {
		if (dragSelector == null) {
			dragSelector = new DragSelectorView();
			DragCellParams dragCellParams = new DragCellParams(-2, -2, -2);
			dragSelector.setLayoutParams(dragCellParams);

			Vector3 pos = Vector3.obtain();
			copyPositionTo(pos);
			// onLayout turns the fixed-point column and row back into a local translation, so the
			// selector is placed at minus this layer's world position.
			dragCellParams.column = -MeasureSpecs.toFixedPoint(pos.getX());
			dragCellParams.row = -MeasureSpecs.toFixedPoint(pos.getY());
			Vector3.release(pos);
			addChild(dragSelector);
		}

		dragSelector.setVisibility(1);
		dragSelector.removeFromRenderer();
	}

	/**
	 * Decides whether an ACTION_DOWN belongs to an open overlay. The first matching branch wins,
	 * in this order: item menu, arrange panel, icon target, fly-back dock, hotseat menu, info
	 * panel. A true result makes dragState pick where handleTouch sends the remaining events;
	 * false leaves the whole gesture to the drag controller.
	 */
	private boolean handleTouchDown(MotionEvent event) {
		boolean consumeTouch = false;
		if (isMovingItem()) {// 如果这个时候菜单已经打开了，将事件交给打开的菜单
			TouchPoint tp = getEngine().getRenderEngine().getTouchPoint();
			dragState = DRAG_WINDOW;
			// A tap outside the menu closes it: with menu type 3 the dragged item goes back onto
			// its screen, and with any other type the drop restarts and workspace dragging
			// resumes.
			if (!itemDragLayer.hitTest(tp)) {
				// 没击中菜单区域
				if (itemDragLayer.getCurrentType() == 3) {
					itemDragLayer.hide(new DropItemRunnable(this));
				} else {
					itemDragLayer.hide(new ExitScrollRunnable(this));
				}
			} else if (dragView == null || !dragView.isVisible()
					|| !dragView.hitTest(tp)
					|| !ViewTouchHelper.dispatchTouch(dragView, event)) {
				// Inside the menu the drag view gets the touch first when it is visible and hit;
				// the menu sees it only if the drag view is absent, missed or declines it.
				ViewTouchHelper.dispatchTouch(itemDragLayer, event);
			}
			consumeTouch = true;
		} else if (isMovingSheet()) {
			TouchPoint tp = getEngine().getRenderEngine().getTouchPoint();
			dragState = DRAG_FOLDER;
			// The DOWN is consumed even when the arrange panel neither accepts nor is hit, so
			// later events of the gesture still go to the panel.
			if (arrangeLayout.acceptsDrag(tp) || arrangeLayout.hitTest(tp)) {
				ViewTouchHelper.dispatchTouch(arrangeLayout, event);
			}
			consumeTouch = true;
		} else if (isFolderShown()) {
			TouchPoint tp = getEngine().getRenderEngine().getTouchPoint();
			// Hitting the drag view starts a constrained move, and the clamp bounds for
			// handleMoveDrag are computed once here from the surface and cell sizes. Example:
			// surface width 6 and cell width 1 give minX = -(3 - 0.5) + 0.20 = -2.3 and maxX =
			// 2.3.
			if (dragView.hitTest(tp)) {
				dragState = DRAG_FLY_BACK;
				float surfaceWidth = Launcher.getSurfaceWidth();
				float surfaceHeight = Launcher.getSurfaceHeight();
				minX = -(surfaceWidth * 0.5F - MeasureSpecs
						.toFloat(Launcher.getCellWidth()) * 0.5F) + 0.20F;
				maxX = -minX;
				// The lower bound follows the workspace's world Y; the upper bound stays half a
				// cell plus 0.20 below half the surface height.
				minY = workspaceController.getWorkspace().getWorldY() + 0.20F;
				maxY = surfaceHeight * 0.5F
						- MeasureSpecs.toFloat(Launcher.getCellHeight()) * 0.5F
						- 0.20F;
			} else {
				// A miss finishes the icon target and sets DRAG_START, but the DOWN is still
				// consumed, so handleTouch's default case swallows the rest of this gesture.
				iconTarget.finish();
				dragState = DRAG_START;
			}
			consumeTouch = true;
		} else if (isFlyingBack() && flyBackView.isVisible()) {
			TouchPoint tp = getEngine().getRenderEngine().getTouchPoint();
			// Only a touch that the bound folder declines and that misses the dock is consumed,
			// and it starts the fly-back unless the dock is mid-animation; any other touch falls
			// through to the drag controller.
			if (!flyBackView.getFolder().dispatchTouch(tp)
					&& !flyBackView.hitTest(tp)) {
				if (!flyBackView.isAnimating()) {
					flyBackToStart(true);
				}
				consumeTouch = true;
			}
		} else if (isScrollAreaOpen()) {
			GLView scrollMenuView = workspaceController.getHotseat().getCurrentSpace();
			// With a pending menu but no current space, the DOWN is not consumed and reaches the
			// drag controller.
			if (scrollMenuView != null) {
				TouchPoint tp = getEngine().getRenderEngine().getTouchPoint();
				dragState = DRAG_SCROLL_AREA;
				// Touches on the menu stay with the hotseat through DRAG_SCROLL_AREA; a touch
				// outside also collapses the menu.
				if (!scrollMenuView.hitTest(tp)) {
					workspaceController.getHotseat().collapseMenu();
				}
				consumeTouch = true;
			}
		} else if (isInfoPanelShown()) {
			TouchPoint tp = getEngine().getRenderEngine().getTouchPoint();
			ShortcutPopup infoPanel = workspaceController.getDragPreview();
			// The panel is dismissed and the touch consumed only when both the panel and its
			// content are missed; dragState is left unchanged.
			if (!infoPanel.hitTest(tp) && !infoPanel.getContentView().hitTest(tp)) {// 没有点中Info
																		// panel
				infoPanel.dismiss();
				consumeTouch = true;
			}
		}
		return consumeTouch;
	}

	public boolean isMovingItem() {
		return itemDragLayer != null && itemDragLayer.isVisible();
	}

	public boolean isFlyingBack() {
		return flyingBack;
	}

	public boolean isMovingSheet() {
		return arrangeLayout != null && arrangeLayout.isVisible();
	}

	public FolderDock getFlyBackView() {
		return flyBackView;
	}

	/**
	 * Lazily creates the item menu; dragItemTo and beginMoveItem create it the same way, so all
	 * three share one instance that is added as a child once.
	 */
	public AppMenuView2 getItemDragLayer() {
		if (itemDragLayer == null) {
			itemDragLayer = new AppMenuView2(dragController);
			DragCellParams dragCellParams = new DragCellParams(-2, -2, -2);
			itemDragLayer.setLayoutParams(dragCellParams);
			addChild(itemDragLayer);
		}
		return itemDragLayer;
	}

	/** The drag controller's drag view joins this layer, which draws it above the pages. */
	public void addDragView(DragView view) {
		dragView = view;
		addChild(view);
	}

	public DragView getDragView() {
		return dragView;
	}

	public DragController getDragController() {
		return dragController;
	}

	public GLWorkspace getWorkspace() {
		return workspaceController.getWorkspace();
	}

	public WorkspaceController getWorkspaceController() {
		return workspaceController;
	}

	/**
	 * Must run before any touch or overlay call, because nearly every method dereferences dragController
	 * and workspaceController.
	 */
	public void setup(DragController dragController, WorkspaceController workspaceController) {
		this.workspaceController = workspaceController;
		this.dragController = dragController;
		this.dragController.setDragLayer(this);
		// touchSlop is the threshold onTouchMoveEvent uses to switch from DRAG_START to
		// DRAG_INTERACTION.
		touchSlop = workspaceController.getViewConfig().getScaledTouchSlop();
	}

	/**
	 * Moves the item menu to the given world point, turns it toward that side and shows it,
	 * creating the menu first if needed.
	 */
	public void dragItemTo(float x, float y, float z) {
		if (itemDragLayer == null) {
			itemDragLayer = new AppMenuView2(dragController);
			DragCellParams dragCellParams = new DragCellParams(-2, -2, -2);
			itemDragLayer.setLayoutParams(dragCellParams);
			addChild(itemDragLayer);
		}
		itemDragLayer.moveTo(x, y, z);
		itemDragLayer.rotateToSide(x, y, z);
		itemDragLayer.show();
	}

	public void applyOffset(Vector3Ref ret) {
		dragController.getLauncher().applyOffset(ret);
	}

	public void showTouchEffect(ViewportInfo viewport) {
		showTouchEffect(viewport, null);
	}

	/**
	 * When the viewport has touch disabled nothing plays and the runnable is never run.
	 */
	public void showTouchEffect(ViewportInfo viewport, Runnable runnable) {
		if (viewport.isTouchEnabled()) {
			if (touchEffect == null) {
				touchEffect = new TouchEffectView(workspaceController.getLauncher());
				DragCellParams dragCellParams = new DragCellParams(-2, -2, -2);
				touchEffect.setLayoutParams(dragCellParams);
				addChild(touchEffect);
			}
			touchEffect.playTouchEffect(viewport, runnable);
		}
	}

	/**
	 * Starts the icon target flow: the target is centred on targetView's world position, the drag
	 * view takes the touch offset, drop targets are gathered from the workspace's target screen
	 * and the dragged view is hidden. When the entry animation ends, MoveIconRunnable snaps the
	 * target and the drag view to that position.
	 */
	public void moveIconTo(GLView targetView, float localX, float localY) {
		if (iconTarget == null) {
			iconTarget = new AnimationAssistor(this);
			DragCellParams dragCellParams = new DragCellParams(-2, -2, -2);
			iconTarget.setLayoutParams(dragCellParams);
			addChild(iconTarget);
		}

		// A new vector rather than a pooled one, because MoveIconRunnable keeps it until the entry
		// animation ends.
		Vector3 cp = new Vector3();
		cp.set(targetView.getWorldX(), targetView.getWorldY(),
				targetView.getWorldZ());

		iconTarget.setDownPosition(localX, localY);
		iconTarget.resetLines();
		iconTarget.alignToCenter(cp);
		dragView.setDragOffset(localX, localY);
		iconTarget.collectTargets(getWorkspace().getTargetScreen());

		workspaceController.getWorkspace().hideDraggedView();
		iconTarget.animateIn(new MoveIconRunnable(this, cp));
	}

	/**
	 * Selects the menu for type and sends it to targetView's world position plus the offsets.
	 * Example: target at (1, 2, 0.5) with offX 0.3 and offY -0.1 gives (1.3, 1.9, 0.5); a null
	 * targetView gives (0, 0, 0) with no offsets added.
	 */
	public void beginMoveItem(GLView targetView, int type, float offX,
			float offY) {
		float x = 0, y = 0, z = 0;
		if (targetView != null) {
			x = targetView.getWorldX() + offX;
			y = targetView.getWorldY() + offY;
			z = targetView.getWorldZ();
		}
		if (itemDragLayer == null) {
			itemDragLayer = new AppMenuView2(dragController);
			DragCellParams dragCellParams = new DragCellParams(-2, -2, -2);
			itemDragLayer.setLayoutParams(dragCellParams);
			addChild(itemDragLayer);
		}
		itemDragLayer.selectMenu(type);
		dragItemTo(x, y, z);
	}

	/**
	 * start arrange the sheet icons
	 */
	public void startArrange(GLView targetView, DragSource source) {
		// The base offset comes from the workspace's local Y at the first call only; later calls
		// reuse it.
		if (arrangeLayout == null) {
			DragCellParams dragCellParams = new DragCellParams(-2, -2, -2);
			arrangeLayout = new ArrangeLayout(this);
			arrangeLayout.setLayoutParams(dragCellParams);
			arrangeLayout.setBaseOffset(MeasureSpecs
					.toFixedPoint(getWorkspace().getLocalTranslationY()));
			addChild(arrangeLayout);
		}
		DragCellParams dragCellParams = (DragCellParams) arrangeLayout
				.getLayoutParams();
		Vector3 farNear = new Vector3();
		workspaceController.getLauncher().getDragOrigin(farNear);
		arrangeLayout.resetLayout();
		// The panel sits at column 0 and at a row equal to the layer's measured height minus the
		// panel height, both in fixed point, which onLayout applies.
		dragCellParams.column = 0;
		dragCellParams.row = measuredHeight
				- MeasureSpecs
						.toFixedPoint(arrangeLayout.getPanelHeight());
		// Grid offsets are the target's fixed-point distance from the drag origin, taken relative
		// to the panel's cell. Example: if the target's Y minus the origin's Y converts to 30 and
		// the row is 100, gridOffsetY is 30 - 100 = -70.
		int gridOffsetX = MeasureSpecs.toFixedPoint(targetView.getWorldX()
				- farNear.getX())
				- dragCellParams.column;
		int gridOffsetY = MeasureSpecs.toFixedPoint(targetView.getWorldY()
				- farNear.getY())
				- dragCellParams.row;
		dragController.getDragView().beginDrop(false);
		
		ArrayList<Deletable> deletables = null;
		// Items from a source other than the workspace are copied: the source must be an AppGrid
		// whose selected items hold AppEntry data, and each gets a new shortcut view built from an
		// ItemInfo2. Workspace items are passed on as they are.
		if (!(source instanceof GLWorkspace)) {
			deletables = new ArrayList<Deletable>();
			ArrayList<Deletable> iconItems = ((AppGrid) source).getSelectedItems();
			for (int i = 0, size = iconItems.size(); i < size; i++) {
				Deletable orignalDeleteable = iconItems.get(i);
				AppEntry topFrame = (AppEntry) orignalDeleteable.getItemData();
				ItemInfo2 itemInfo = new ItemInfo2(topFrame);
				Deletable cloned = workspaceController.getLauncher()
						.createShortcutView(itemInfo);
				deletables.add(cloned);
			}
		}else{
			deletables = ((GLWorkspace) source).getSelectedItems();
		}
		arrangeLayout.setDragSource(source);
		arrangeLayout.setItems(deletables, gridOffsetX, gridOffsetY);
		arrangeLayout.animateToPosition(gridOffsetX, gridOffsetY);
		arrangeLayout.registerListener(dragController.getLauncher());
	}

	/**
	 * Flies the drag view from the drag event point onto the dropped view, telling a target that
	 * is a DragObject about the drop first. view must be a CheckableCell or a Folder, because the
	 * icon offset is read through one of those casts. The caller's endAction is wrapped in
	 * AnimEndRunnable, which runs it after the flight.
	 */
	public void animateDrop(DragEvent dragEvent, GLView view, GLView target,
			long duration, Runnable endAction, Interpolator interpolator) {
		animating = true;
		if (target != null && target instanceof DragObject) {
			((DragObject) target).onChildDropped(view);
		}
		float offsetY = view instanceof CheckableCell ? ((CheckableCell) view)
				.getIconOffsetY() : ((Folder) view).getIconOffsetY();
		// Destination X adds the drag view's offset and the event's fixed-point xOffset;
		// destination Y adds the drag view's offset and the icon's vertical offset.
		float toX = view.getWorldX() + dragEvent.dragView.getOffsetX()
				+ MeasureSpecs.toFloat(dragEvent.xOffset);
		float toY = view.getWorldY() + dragEvent.dragView.getOffsetY()
				+ offsetY;
		float fromX = dragEvent.x;
		float fromY = dragEvent.y;
		AnimEndRunnable endRunnable = new AnimEndRunnable(this, view, endAction);
		animateDragView(dragEvent.dragView, fromX, fromY, toX, toY, 1.0F, 0,
				duration, endRunnable, interpolator);
	}

	/**
	 * Starts the flight as an engine AnimationSet driven by ScaleAnimationListener and records it
	 * in dragAnimation so cancelAnimations can stop it. A null interpolator means
	 * BounceInterpolator. animating stays true until the listener's onEnd or cancelAnimations.
	 */
	public void animateDragView(DragView view, float fromX, float fromY,
			float toX, float toY, float scale, int style, long duration,
			Runnable endAction, Interpolator interpolator) {
		animating = true;
		ScaleAnimationListener listener = new ScaleAnimationListener(this,
				fromX, toX, fromY, toY, view, style, endAction);
		AnimationSet set = new AnimationSet();
		set.setListener(listener);
		set.setDuration(duration);
		set.setInterpolator(interpolator == null ? new BounceInterpolator()
				: interpolator);
		dragAnimation = set;
		getEngine().getRenderEngine().startAnimation(set);
	}

	/**
	 * Stops the drag view's running flight, so that a new one owns the drag view.
	 */
	public void cancelAnimations() {
		if (dragAnimation != null && dragAnimation.isRunning()) {
			dragAnimation.cancel();
		}
		// Cleared even when the animation had already finished, so a later cancel has nothing left
		// to act on.
		dragAnimation = null;
		animating = false;
	}

	private AnimationSet dragAnimation;

	/**
	 * flyingBack is true from openFolder until FlyBackAnimation ends. animatingBack covers the
	 * zoom-in until ZoomDropEndRunnable and the fly-back until its end. Together they block a
	 * second openFolder and a fly-back that would overlap a running animation.
	 */
	boolean flyingBack;
	boolean animatingBack;
	private float touchSlop;
	/**
	 * Down position recorded by onTouchMoveEvent for the slop test.
	 */
	private float downX3;
	private float downY3;

	public void openFolder(Folder folder) {
		// Ignored while a folder is open or flying back.
		if (!flyingBack) {
			openFolder(folder, true);
		}
	}

	/**
	 * 显示二次打开的文件夹
	 * 
	 * @param folder
	 */
	public void openFolder(Folder folder, boolean centered) {
		// Ignored while a zoom-in or fly-back is running.
		if (!animatingBack) {
			// The dock is created once, placed at (surface size - 2.6) / 2 on each axis, with
			// visibility 2 at first.
			if (flyBackView == null) {
				flyBackView = new FolderDock(workspaceController);
				DragCellParams dragCellParams = new DragCellParams(
						MeasureSpecs.toFixedPoint(2.6F),
						MeasureSpecs.toFixedPoint(0.5F),
						0);
				float x = (Launcher.getSurfaceWidth() - 2.6F) * 0.5F;
				float y = (Launcher.getSurfaceHeight() - 2.6F) * 0.5F;
				flyBackView.setLocalTranslation(x, y, 0.0F);
				dragCellParams.column = MeasureSpecs.toFixedPoint(x);
				dragCellParams.row = MeasureSpecs.toFixedPoint(y);
				flyBackView.setLayoutParams(dragCellParams);
				flyBackView.setVisibility(2);
				addChild(flyBackView);
			}
			flyingBack = true;
			animatingBack = true;
			flyBackView.bindFolder(folder);
			folder.hideLabel();

			Launcher launcher = workspaceController.getLauncher();

			AnimationSet set = new AnimationSet();
			set.setDuration(500 * 1000000L);
			set.setInterpolator(new DecelerateInterpolator());
			float folderCenterX = folder.getContainerWidth(), folderCenterY = folder
					.getContainerHeight();
			GLWorkspace workspace = workspaceController.getWorkspace();

			// The zoom scale is 2.6 over the folder's icon height. Example: an icon height of 1.3
			// gives startScale 2, so ZoomDropAnimation scales the workspace from 1 to 2.
			float startScale = 1f / (folder.getIconHeight() / 2.6F);
			float sx = folderCenterX - workspace.getWorldX();
			float sy = folderCenterY - workspace.getWorldY();

			// Scaling pivots on folderCenterX and folderCenterY taken relative to the workspace's
			// world position.
			workspace.setPivotX(sx);
			workspace.setPivotY(sy);
			// The translate offset and local position are saved, then the offset is folded into
			// the local translation with translate set to zero; FlyBackAnimation.onEnd restores
			// both from these fields.
			savedOffsetX = workspace.getTranslateX();
			savedOffsetY = workspace.getTranslateY();
			savedPosX = workspace.getLocalTranslationX();
			savedPosY = workspace.getLocalTranslationY();
			workspace.setTranslateX(0);
			workspace.setTranslateY(0);
			sx = savedPosX + savedOffsetX;
			sy = savedPosY + savedOffsetY;
			workspace.setLocalTranslation(sx, sy, 0);

			// Distance the workspace travels during the zoom. Example: surface width 6, launcher
			// offset 0 and folderCenterX 1 give deltaX = 3.4 * 0.5 - 1 = 0.7; Y uses a 0.70 factor
			// instead of 0.50.
			deltaX = (Launcher.getSurfaceWidth() - 2.6F)
					* 0.50f + launcher.getOffsetX() - folderCenterX;
			deltaY = (Launcher.getSurfaceHeight() - 2.6F)
					* 0.70f + launcher.getOffsetY() - folderCenterY;

			set.setListener(new ZoomDropAnimation(this, folder, workspace, startScale));
			// ZoomDropAnimation's onEnd hands off to the dock, and the dock then runs
			// ZoomDropEndRunnable.
			addRenderTask(set);
		}
	}

	/**
	 * Shared with ZoomDropAnimation and FlyBackAnimation: the workspace position and offset saved
	 * by openFolder, and the zoom's travel.
	 */
	float savedPosX;
	float savedPosY;
	float savedOffsetX;
	float savedOffsetY;
	float deltaX;
	float deltaY;

	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (handleTouchDown(event)) {// 如果消费了本次点击事件就不继续管了
				touchConsumed = true;
				return true;
			}
		}
		handled = dragController.onInterceptTouch(event);
		return handled;
	}

	@Override
	protected boolean handleTouch(MotionEvent event) {
		boolean handled = true;
		final int action = event.getAction();
		if (touchConsumed) {
			switch (dragState) {
			case DRAG_WINDOW:
				handled = ViewTouchHelper.dispatchTouch(itemDragLayer, event);
				break;
			case DRAG_FOLDER:
				handled = ViewTouchHelper.dispatchTouch(arrangeLayout, event);
				break;
			case DRAG_FLY_BACK:
				handled = handleMoveDrag(event);
				break;
			case DRAG_SCROLL_AREA:
				handled = ViewTouchHelper.dispatchTouch(workspaceController.getHotseat(), event);
				break;
			default:
				break;
			}
			// The final UP or CANCEL is forwarded to the overlay too; then the state resets.
			if (action == MotionEvent.ACTION_CANCEL
					|| action == MotionEvent.ACTION_UP) {
				touchConsumed = false;
				dragState = DRAG_START;
			}
		} else {
			handled = dragController.onTouchEvent(event);
		}
		return handled;
	}

	/**
	 * Reverses openFolder. It returns early unless a folder is open, no zoom-in or fly-back is
	 * running and the dock is idle; since flyingBack is set only after the dock exists,
	 * flyBackView is non-null past the guard. The dock collapses and stops taking touch, then
	 * FlyBackAnimation scales the workspace from its current scale back to 1, starting from its
	 * current local translation.
	 */
	public void flyBackToStart(boolean dock) {
		if (animatingBack || !flyingBack || flyBackView.isAnimating()) {
			return;
		}
		animatingBack = true;
		flyBackView.collapseThen((Runnable) null);
		flyBackView.setNotTouchable();
		GLWorkspace workspace = workspaceController.getWorkspace();
		Folder folder = flyBackView.getFolder();
		float aimScale = workspace.getScaleX();
		AnimationSet aset = new AnimationSet();
		aset.setDuration(500 * 1000000L);

		aset.setInterpolator(new DecelerateInterpolator());

		final float sx = workspace.getLocalTranslationX();
		final float sy = workspace.getLocalTranslationY();
		aset.setListener(new FlyBackAnimation(this, folder, workspace, aimScale, sx, sy));
		addRenderTask(aset);
	}

	/**
	 * Shows the left edge for 0 and the right edge for any other value, closing a visible item
	 * menu first. scrollState remembers the side shown, so repeating the same value does not
	 * replay the animation.
	 */
	public void setScrollState(int scrollState) {
		if (itemDragLayer != null && itemDragLayer.isVisible()) {
			itemDragLayer.animateClose(0, null);
		}
		if (scrollState == 0) {
			if (this.scrollState != DRAG_INTERACTION) {
				this.scrollState = DRAG_INTERACTION;
				showLeftScrollArea();
			}

		} else {
			if (this.scrollState != DRAG_WINDOW) {
				this.scrollState = DRAG_WINDOW;
				showRightScrollArea();
			}
		}
	}

	/**
	 * Tracks a press for drag detection: DOWN records the point, resets dragState and readies the
	 * selector, and a MOVE in DRAG_START switches to DRAG_INTERACTION once either axis passes
	 * touchSlop. Distances are truncated to int first, so with touchSlop 16 a move of 16.9 px
	 * stays below it and 17 px crosses it. Returns true once the drag has started.
	 */
	boolean onTouchMoveEvent(MotionEvent ev) {
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX3 = ev.getX();
			downY3 = ev.getY();
			dragState = DRAG_START;
			ensureDragRoot();
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragState == DRAG_START) {
				// Check if we've moved far enough that we really think the
				// user is dragging
				int xDiff = (int) Math.abs(x - downX3);
				int yDiff = (int) Math.abs(y - downY3);
				boolean xPaged = xDiff > touchSlop;
				boolean yPaged = yDiff > touchSlop;
				if (xPaged || yPaged) {
					dragState = DRAG_INTERACTION;
					requestRender();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragState = DRAG_START;
			break;
		}

		return dragState == DRAG_START ? false : true;
	}

	/**
	 * Passes every event to the selector, so ensureDragRoot must have run on an earlier DOWN
	 * through onTouchMoveEvent. UP or CANCEL reset dragState, and the result is always true.
	 */
	boolean onTouchUpEvent(MotionEvent event) {
		boolean handled = true;
		final int action = event.getAction();

		dragSelector.handleTouch2(event);
		
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			dragState = DRAG_START;
		}

		return handled;
	}

	private float minX, maxX, minY, maxY;

	/**
	 * Used while dragState is DRAG_FLY_BACK. Each MOVE projects the touch onto the drag plane,
	 * clamps it to the bounds set in handleTouchDown and moves the icon target and drag view
	 * there; other actions do nothing. Example: with maxX 2.3, a projected x of 3 is pinned to
	 * 2.3.
	 */
	boolean handleMoveDrag(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			Vector3 pos = Vector3.obtain();

			getEngine().getRenderEngine().getTouchPoint()
					.unproject(DragHost.DRAG_PLANE, pos);

			if (pos.getX() > maxX) {
				pos.setX(maxX);
			} else if (pos.getX() < minX) {
				pos.setX(minX);
			}
			if (pos.getY() > maxY) {
				pos.setY(maxY);
			} else if (pos.getY() < minY) {
				pos.setY(minY);
			}

			iconTarget.alignTo(pos, false);
			dragView.setPositionFrom(pos);
			Vector3.release(pos);
			break;
		}
		return true;
	}

	/**
	 * Set by animateDrop and animateDragView; cleared by ScaleAnimationListener.onEnd,
	 * AnimEndRunnable or cancelAnimations, so a cancelled flight clears it only through
	 * cancelAnimations.
	 */
	boolean animating;

	@Override
	protected void onLayout() {
		super.onLayout();
		for (int i = 0; i < childCount; i++) {
			GLView childView = getChildAt(i);
			if (childView.getLayoutParams() instanceof DragCellParams
					&& childView.getVisibility() != 2) {
				DragCellParams dragCellParams = (DragCellParams) childView
						.getLayoutParams();
				childView.setLocalTranslation(
						MeasureSpecs.toFloat(dragCellParams.column),
						MeasureSpecs.toFloat(dragCellParams.row),
						MeasureSpecs.toFloat(dragCellParams.span));
			}
		}
	}

	/**
	 * 拖动结束
	 */
	public void stopDragging() {
		if (itemDragLayer != null && itemDragLayer.isVisible()) {
			itemDragLayer.hide();
		}
	}

	/**
	 * Created once with width 0.30 and the layer's height at that moment; its column is fixed at
	 * creation. Every call replays the show animation.
	 */
	public void showRightScrollArea() {
		if (rightScrollArea == null) {
			float surfaceWidth = this.getWidth();
			float surfaceHeight = this.getHeight();
			MeshTask borderTask = DrawableLoader.loadNinePatch(
					R.drawable.allapps_layout_border_right_bg, 64, 512, true);
			rightScrollArea = new EdgeView(0.30F, surfaceHeight, borderTask);
			rightScrollArea.setLocalTranslation(surfaceWidth - 0.30F, 0, 0);
			DragCellParams dragCellParams = new DragCellParams(-2, -2, 0);
			dragCellParams.column = MeasureSpecs.toFixedPoint(surfaceWidth
					- 0.30F);
			dragCellParams.row = MeasureSpecs.toFixedPoint(0);
			rightScrollArea.setLayoutParams(dragCellParams);
			addChild(rightScrollArea);
		}
		rightScrollArea.animateShowing();
	}

	public void showLeftScrollArea() {
		if (leftScrollArea == null) {
			float surfaceHeight = this.getHeight();
			MeshTask borderTask = DrawableLoader.loadNinePatch(
					R.drawable.allapps_layout_border_left_bg, 64, 512, true);
			leftScrollArea = new EdgeView(0.30F, surfaceHeight, borderTask);
			leftScrollArea.setLocalTranslation(0, 0, 0);
			DragCellParams dragCellParams = new DragCellParams(-2, -2, 0);
			dragCellParams.column = 0;
			dragCellParams.row = 0;
			leftScrollArea.setLayoutParams(dragCellParams);
			addChild(leftScrollArea);
		}
		leftScrollArea.animateShowing();
	}

	public void onExitScrollArea() {
		System.out.println("onExitScrollArea ");
		// DRAG_FOLDER matches neither side, so the next setScrollState call shows an edge again.
		scrollState = DRAG_FOLDER;
		if (leftScrollArea != null && leftScrollArea.isVisible()) {
			leftScrollArea.animateHiding();
		}
		if (rightScrollArea != null && rightScrollArea.isVisible()) {
			rightScrollArea.animateHiding();
		}
	}

	public void resetDragState() {
		// Ends overlay routing and hides a visible item menu; clearDragFlag does only the first
		// part.
		touchConsumed = false;

		stopDragging();
	}

	/**
	 * 不中断进程直接删除拖动标记(d'n'd)
	 */
	public void clearDragFlag() {
		touchConsumed = false;
	}

	/**
	 * cancel the icon drag opetation
	 */
	public void cancelIconDrag() {
		// Sets the icon target's visibility to 2 and resets dragState without touching
		// touchConsumed.
		if (iconTarget != null) {
			iconTarget.setVisibility(2);
		}
		clearDragState();
	}

	public void cancelLeftDrag() {
		if (dragView != null) {
			dragView.setVisibility(2);
		}
	}

	public void cancelSheetDrag() {
		if (arrangeLayout != null) {
			arrangeLayout.setVisibility(2);
		}
	}

	public boolean isDragging() {
		// True only after onTouchMoveEvent saw a move past the slop; the overlay routing states do
		// not count.
		return dragState == DRAG_INTERACTION;
	}

	public void clearDragState() {
		dragState = DRAG_START;
	}

	public void stopTouchHandling() {
		if(dragSelector != null) {
			dragSelector.setVisibility(2);
		}
	}

	public boolean isAnimating() {
		return animating;
	}

	public boolean isInfoPanelShown() {
		ShortcutPopup infoPanel = workspaceController.getDragPreview();
		return infoPanel != null && infoPanel.isVisible();
	}

	public boolean isFolderShown() {
		return iconTarget != null && iconTarget.isVisible();
	}

	public boolean isScrollAreaOpen() {
		// Open when the hotseat has a current space or a pending menu; handleTouchDown consumes
		// the touch only in the first case.
		return workspaceController.getHotseat().getCurrentSpace() != null || workspaceController.getHotseat().isMenuPending();
	}
}
