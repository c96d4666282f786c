/*
 * Shows a garbage bin next to the dragged view when a drag starts, and deletes what is dropped on
 * it. onDragStart picks the bin position and calls showAt; its DropAnimationListener snaps the
 * zone to a cell and grows the bin. Entering and leaving the zone fade the red color delta through
 * one shared animator. onDrop flies the dragged view into the bin with DragFlyListener and deletes
 * the records at once. The bin is shrunk by HideBinListener, either at the end of the fly or from
 * onDragEnd when the drag ended elsewhere. setDragLayer must run before any drag callback, since
 * dragLayer is used with no null check.
 */
package com.jalvaza.launcher3d.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.render.queue.RenderQueue;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.LauncherAppWidgetInfo;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherAppWidgetHost;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.drag.DropListener;
import com.jalvaza.launcher3d.drag.DropTarget;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.dock.DockGrid;
import com.jalvaza.launcher3d.view.dock.DockSpace;
import com.jalvaza.launcher3d.view.folder.Folder;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import engine.math.MathUtils;
import engine.scene.math.culling.Frustum;

import java.util.ArrayList;

public class DeleteZone extends GLView implements DropListener, DropTarget {
	/**
	 * Bin centre for the current drag: the corner computed in onDragStart plus 0.3, half of the
	 * 0.6 bin size.
	 */
	private float			targetX;
	private float			targetY;
	private float			targetDistance;
	GLView					garbageBin;
	WorkspaceController		dragLayer;
	/**
	 * Set only by onDrop and cleared by showAt; onDragEnd reads it to decide whether it must
	 * shrink the bin itself.
	 */
	private boolean			dragging	= false;

	private int				shakeOffset	= 0;

	/**
	 * One animation set reused for both fades; fadeIn and fadeOut swap in showListener or
	 * hideListener.
	 */
	private AnimationSet	animator;

	/**
	 * Shared with GarbageBin, which passes this array as uniform u_color_delta; the fade listeners
	 * write only index 0, with values from 0 to 1.
	 */
	float[]					colorDelta	= new float[] {0, 0};

	public DeleteZone(int x, int y, int width) {
		super("delete_zone_framelayout");
		setVisibility(2);
		animator = new AnimationSet();
		animator.setDuration(200000000);
		createGarbageBin();
		setWorldBoundsEnabled(true);
	}

	private AnimationListener	showListener	= new FadeInListener(this);
	private AnimationListener	hideListener	= new FadeOutListener(this);

	void setColorDeltaRed(float value) {
		colorDelta[0] = value;
	}

	private void deleteItem(DragEvent dragInfo) {
		final Object object = dragInfo.dragInfo;
		if (dragInfo.source instanceof GLWorkspace) {
			final GLWorkspace glWorkspace = dragLayer.getWorkspace();
			// In reorder mode every selected workspace item is deleted, not only
			// dragInfo.dragInfo; a folder first has its contents removed, then its own record.
			if (dragInfo.mode == DragController.MODE_REORDER) {
				ArrayList<Deletable> deletables = glWorkspace.getSelectedItems();
				int count = deletables.size();
				for (int i = 0; i < count; i++) {
					AppItemInfo info = (AppItemInfo) deletables.get(i).getItemData();
					if (!(info instanceof FolderInfo)) {
						ItemAnimator.deleteItemFromDatabase(dragLayer.getLauncher(), info);
					} else {
						ItemAnimator.removeFolderContents(dragLayer.getLauncher(), (FolderInfo) info, false);
						ItemAnimator.deleteItemFromDatabase(dragLayer.getLauncher(), info);
					}
				}
			} else {
				AppItemInfo info = (AppItemInfo) object;
				// A single item leaves the workspace view before its record goes. A widget also
				// leaves the launcher, and when a host exists its id is released on a separate
				// thread.
				glWorkspace.removeItemByTag(info);
				if (info instanceof LauncherAppWidgetInfo) {
					LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) info;
					dragLayer.getLauncher().removeAppWidget(item);
					LauncherAppWidgetHost host = dragLayer.getLauncher().getAppWidgetHost();
					if (host != null) {
						Thread deleteThread = new WidgetDeleteThread(this, "deleteAppWidgetId", host, item);
						deleteThread.start();
					}
				}
				ItemAnimator.deleteItemFromDatabase(dragLayer.getLauncher(), info);
			}
		} else if (dragInfo.source instanceof Folder || dragInfo.source instanceof DockSpace
				|| dragInfo.source instanceof DockGrid) {
			// Folder and dock sources only delete the database record; no view is removed here,
			// and other sources change nothing.
			AppItemInfo info = (AppItemInfo) object;
			ItemAnimator.deleteItemFromDatabase(dragLayer.getLauncher(), info);
		}
	}

	/**
	 * Shrinks the bin over 500,000,000 duration units. HideBinListener puts the visibility back to 2
	 * at the end.
	 */
	void animateDelete(DragEvent dragInfo) {
		AnimationSet animation = new AnimationSet();
		animation.setDuration(500000000L);
		animation.setInterpolator(new DecelerateInterpolator(1.0F));
		animation.setListener(new HideBinListener(this));
		addRenderTask(animation);
	}

	private void createGarbageBin() {
		Mesh mesh = TransformBuilder.build(0.6f, 0.6f, 0, false);
		Task texture = DrawableLoader.loadTexture(R.drawable.trashcan_normal);
		final Appearance appearance = new Appearance();
		appearance.setTexture(texture);
		appearance.setBlendState(BlendState.ALPHA);
		RenderItem shape = new RenderItem();
		shape.setMesh(mesh);
		shape.setAppearance(appearance);
		shape.setInterpolator(Interpolators.createTransform());

		garbageBin = new GarbageBin(this, "garbage_bin", shape);
		garbageBin.setPosition(-0.3f, -0.3f, 0);
		garbageBin.setPivotX(0.3f);
		garbageBin.setPivotY(0.3f);
		garbageBin.setWorldBoundsEnabled(true);
		garbageBin.setCullingDisabled(true);
		this.addChild(garbageBin);
	}

	/**
	 * Makes the zone visible and clears the wobble, drop flag and red delta for the new drag; x
	 * and y only go to DropAnimationListener, which turns them into cells when the grow starts.
	 */
	public void showAt(float x, float y) {
		setVisibility(0);
		shakeOffset = 0;
		dragging = false;
		setColorDeltaRed(0);
		AnimationSet animation = new AnimationSet();
		animation.setDuration(500000000L);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setListener(new DropAnimationListener(this, x, y));
		addRenderTask(animation);
	}

	@Override
	public void onDragStart(DragSource dragSource, Object info, int dragAction) {
		if (!dragLayer.isAllAppsVisible()) {
			DragView dragView = dragLayer.getDragController().getDragView();
			dragView.refreshWorldMatrix();
			float fx = dragView.getEngine().getRenderEngine().getTouchPoint().getX();
			float fy = dragView.getEngine().getRenderEngine().getTouchPoint().getY();
			float dy = dragView.getWorldY();
			// Centres the 0.6-wide bin on a span 1.2 times the view width: width 1.0 gives worldX
			// + (1.2 - 0.6) * 0.5 = worldX + 0.3.
			float x = dragView.getWorldX() + (dragView.getWidth() * 1.2f - 0.6f) * 0.5f;
			float y;
			// Usually the bin goes 0.6 below the view's Y, and 0.2 lower still when the touch is
			// at most 0.3 above it: dy 0.5 and fy 1.0 give y = -0.1. Views lower than the visible
			// half height plus 1 get the bin 0.25 above their top instead.
			if ((dy > -dragLayer.getLauncher().getVisibleHalfHeight() - 1)) {
				y = dy - 0.6f - (fy - dy > 0.3f ? 0f : 0.2f);
			} else {
				float placeY = dragView.getHeight() + dy + 0.25f;
				y = placeY;
			}
			// A position above 2.0 is replaced by one 1.0 below the view.
			if (y > 2.0f) {
				y = dy - 1.0f;
			}
			targetX = x + 0.3f;
			targetY = y + 0.3f;

			// 1.21 times the Manhattan distance from touch to bin centre: target (0.2, 0.2) and
			// touch (1.0, 1.0) give 1.21 * 1.6 = 1.936.
			targetDistance = 1.21f * (MathUtils.abs(targetX - fx) + MathUtils.abs(targetY - fy));
			showAt(x, y);
		}
	}

	@Override
	public boolean isDropEnabled() {
		return isVisible();
	}

	@Override
	public void onDrop(DragEvent dragInfo) {
		dragging = true;
		DragView dragView = dragInfo.dragView;
		float fromX = dragInfo.x;
		float fromY = dragInfo.y;
		float fromZ = dragInfo.z;
		float toX = getWorldX() + 0.3f;
		float toY = getWorldY() + 0.3f;
		float duration = 400f;
		AnimationSet flyAnimation = new AnimationSet();
		// 400 times 1,000,000 gives 400,000,000, in the same units as the 500,000,000 used by
		// showAt and animateDelete.
		flyAnimation.setDuration((long) (1000000 * duration));
		dragView.setPivotX(dragView.getOffsetX());
		dragView.setPivotY(dragView.getOffsetY());
		AnimationListener listener = new DragFlyListener(this, dragView, fromX, toX - fromX, fromY, toY - fromY, fromZ, dragInfo);
		flyAnimation.setListener(listener);
		addRenderTask(flyAnimation);
		// The records are deleted now, while the fly animation is still running, not in its onEnd.
		deleteItem(dragInfo);
	}

	@Override
	public void onDragEnter(DragEvent dragInfo) {
		// Enter and exit mirror each other: they start or reverse the drag view's animation, fade
		// the red in or out, and schedule or cancel the widget manager's hide while the drag layer
		// is flying back.
		dragInfo.dragView.startDragAnimation();
		fadeIn();
		if (dragLayer.getDragLayer().isFlyingBack()) {
			dragLayer.getWidgetManager().scheduleHide();
		}
	}

	@Override
	public void onDragOver(DragEvent dragInfo) {

	}

	public void showGarbageHint() {
		garbageBin.getShape().getAppearance().getTexture().setBitmap(ThemeResources.getBitmap("delete_hole"));
		requestRedraw();
	}

	@Override
	public void onDragExit(DragEvent dragInfo) {
		// Ignored while the touch point still hits the zone, so the fade out starts only once the
		// touch has left its bounds.
		if (!hitTest(getEngine().getRenderEngine().getTouchPoint())) {
			dragInfo.dragView.startReverseAnimation();
			fadeOut();
			if (dragLayer.getDragLayer().isFlyingBack()) {
				dragLayer.getWidgetManager().cancelHide();
			}
		}
	}

	public void setDragLayer(WorkspaceController dragLayer) {
		this.dragLayer = dragLayer;
	}

	// Shakes the bin a little more on every frame
	@Override
	protected boolean onRender(Frustum camera, RenderQueue context) {
		// The rotation is the sine of the angle, so it swings between -1 and 1; at 4 degrees a
		// step, one full swing takes 90 frames.
		garbageBin.setRotationZ(MathUtils.sinDegrees(shakeOffset));
		garbageBin.invalidate();
		shakeOffset -= 4;
		return super.onRender(camera, context);
	}

	@Override
	public DropTarget getDropTargetDelegate(DragEvent info) {
		return null;
	}

	@Override
	public boolean acceptDrop(DragEvent dragEvent) {
		return true;
	}

	public void fadeIn() {
		// Stops and rewinds any fade still running before the listener swap, so only one fade
		// drives the red delta at a time.
		animator.cancel();
		animator.reset();
		animator.setListener(showListener);
		getEngine().getRenderEngine().startAnimation(animator);
	}

	public void fadeOut() {
		animator.cancel();
		animator.reset();
		animator.setListener(hideListener);
		addRenderTask(animator);
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public float getTargetDistance() {
		return targetDistance;
	}

	@Override
	public void onDragEnd() {
		// Only a drag that ended elsewhere shrinks the bin here, because after a drop
		// DragFlyListener.onEnd does it; onDropAnimationDone(false) is reported in every case.
		if (!dragging && isVisible()) {
			animateDelete(null);
		}
		dragLayer.onDropAnimationDone(false);
	}

}
