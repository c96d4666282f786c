/*
 * A three-by-three group of nine tappable slots on a square yellow panel. Each slot starts as a
 * blank add button; setItemInfo fills the slot at info.cellX with an icon, a title and the info as
 * its tag, and resetItem restores the blank look. A tap on a slot that is not already being
 * launched posts a LaunchRunnable, which starts the stored item or asks for a shortcut to be
 * created for that index. As a drag source, a finished drop either shows the slot again or clears
 * it if the item moved away.
 */
package com.jalvaza.launcher3d.view.dock;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.view.TextButton;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

public class DockGrid extends DockGroup implements ShapeVisitor, ShapeFilter,
		DragSource {

	WorkspaceController host;
	/**
	 * Starts at 0, and addItems sets every button to 0 as well, so the whole grid begins invisible
	 * until setAlpha raises it.
	 */
	private float[] alphaValue = new float[] { 0.0f };
	private float cubeSize;
	/**
	 * Slot whose launch is queued; visit ignores further taps on it until LaunchRunnable clears
	 * the field.
	 */
	GLView focusedItem;
	/**
	 * In flat mode getDistanceZ reports a fixed -90; otherwise it reports one more than the
	 * group's own distance.
	 */
	private boolean flatMode = true;

	public DockGrid(WorkspaceController layout, float cubeSize) {
		super(3, 3);
		this.cubeSize = cubeSize;
		this.host = layout;
		Mesh shape = TransformBuilder.build(cubeSize, cubeSize, 0.0f, false);
		Appearance appearance = new Appearance();
		appearance.setDepthState(DepthState.DEFAULT);
		appearance.setBlendState(BlendState.ALPHA);
		appearance.setTexture(DrawableLoader.loadScaled(R.drawable.icon_background_yellow, 512,
				512));
		RenderItem render = new RenderItem();
		render.setMesh(shape);
		render.setAppearance(appearance);
		render.setInterpolator(Interpolators.getDefault());
		setShape(render);
		addItems();
		setSpacing(300, 300, 300, 300, 0, 0);
	}

	private void addItems() {
		int[] iconIds = { R.drawable.add, R.drawable.add, R.drawable.add,
				R.drawable.add, R.drawable.add, R.drawable.add, R.drawable.add,
				R.drawable.add, R.drawable.add };
		TextButton button;
		Task texture;
		for (int i = 0; i < iconIds.length; i++) {
			texture = TextureManager.getInstance().loadTexture(iconIds[i], false);
			button = new TextButton(0.45f, 0.65f, texture, host.getLauncher()
					.getString(R.string.empty), 25.0f, 25.0f);
			// The grid is every button's root and handles both clicks and touches for all of them.
			button.propagateRootView(this);
			button.setClickListener(this);
			button.setTouchListener(this);
			button.setAlpha(0.0f);
			addChild(button);
		}
	}

	private void resetItem(GLView target) {
		// Views that are not slots of this grid are ignored.
		if (indexOfChild(target) != -1) {
			TextButton button = (TextButton) target;
			button.setTag(null);
			Task texture = TextureManager.getInstance().loadTexture(R.drawable.add, false);
			button.setIconImage(texture);
			button.setLabel(host.getLauncher().getString(R.string.empty));
			button.setVisibility(0);
		}

	}

	public void resetAll() {
		for (int i = 0, count = childCount; i < count; i++) {
			resetItem(getChildAt(i));
		}
	}

	@Override
	protected void applyProgress(float progres) {
		// Each slot turns about its own vertical centre line: progress 1 gives a quarter turn and
		// 0.5 gives 45 degrees.
		float angle = 1.5707964f * progres;
		GLView child;
		for (int i = 0, count = childCount; i < count; i++) {
			child = getChildAt(i);
			child.setPivotX(child.getWidth() * 0.5f);
			child.setRotationY(angle);
		}
		invalidate();
	}

	@Override
	public void onShapeAttached(RenderItem target) {
		target.setUniform("u_alpha", alphaValue);
	}

	@Override
	public void onDropCompleted(GLView target, DragEvent event, boolean restoreLayout,
			boolean moved) {
		// Not moved: the drag view is reset and the original slot shown again. Moved: the slot
		// goes back to its blank add state.
		if (!moved) {
			event.dragView.reset();
			event.originalView.setVisibility(0);
		} else {
			resetItem(event.originalView);
		}
	}

	public void setItemInfo(ItemInfo2 info) {
		int position = info.cellX;
		// Only cellX from 0 to childCount - 1 (0 to 8 with nine slots) fills a slot; any other
		// value changes nothing.
		if (position >= 0 && position < childCount) {
			TextButton button = (TextButton) getChildAt(position);
			button.setIconImage(info.icon);
			// A null title shows as an empty label.
			button.setLabel(info.title == null ? "" : info.title.toString());
			button.setTag(info);
		} else {
			System.out
					.println("locX must be >=0 and <= 8");
		}
	}

	@Override
	public boolean accept(GLView target) {
		// As a shape filter, a view that carries item data is passed to the host as a drop after
		// the drag state is reset; the result is always false.
		if (target.getItemData() != null) {
			host.getDragLayer().resetDragState();
			host.onItemDropped(target);
		}
		return false;
	}

	@Override
	public void visit(GLView view) {
		int index = indexOfChild(view);
		if (index != -1) {
			// Repeated taps on the same slot before the runnable runs queue nothing more.
			if (focusedItem != view) {
				focusedItem = view;
				LaunchRunnable runnable = new LaunchRunnable(this, view, index);
				((TextButton) view).postTask(runnable);
			}
		}
	}

	/**
	 * The panel's u_alpha and every button get the same value.
	 */
	public void setAlpha(float alpha) {
		alphaValue[0] = alpha;
		TextButton button;
		for (int i = 0, count = childCount; i < count; i++) {
			button = (TextButton) getChildAt(i);
			button.setAlpha(alpha);
		}
	}

	public void setFlatMode(boolean flatMode) {
		this.flatMode = flatMode;
	}

	@Override
	public float getDistanceZ() {
		return flatMode ? -90.0f : super.getDistanceZ() + 1.0f;
	}
}
