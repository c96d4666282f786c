package com.jalvaza.launcher3d.view.shortcut.popup;

import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.sprite.SpriteFactory;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

/**
 * The one-key switch tile (item type 10001), four cells wide and one tall. A tap opens the
 * switch panel, ShortcutPopup, at the tile; a second tap closes it.
 */
public class ShortcutCellView extends GLView implements ShapeVisitor, WidgetViewDelegate {

	private WorkspaceController launcher;
	private float[] alpha = { 1.0f };

	public ShortcutCellView(WorkspaceController controller) {
		super("ShortcutCellView");
		launcher = controller;
		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		setShape(SpriteFactory.create(TextureManager.getInstance().loadTexture(R.drawable.switcher_bg,
				false), TransformBuilder.build(new TransformParams(w, h, 0.0f, false)), Interpolators.getDefault()));
		setClickListener(this);
	}

	/** Where the tile is in the scene, along x. */
	public float getScreenX() {
		return getPosX();
	}

	/** Where the tile is in the scene, along y. */
	public float getScreenY() {
		return getPosY();
	}

	@Override
	public void setOffset(float offset) {
		alpha[0] = offset;
	}

	@Override
	public void onShapeAttached(RenderItem shape) {
		shape.setUniform("u_alpha", alpha);
	}

	@Override
	public Mesh getPanel() {
		return TransformBuilder.build(new TransformParams(getWidth(), getHeight(), 0.0f, false));
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		super.onMeasure(MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(w), 1073741824),
				MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(h), 1073741824), depthSpec);
	}

	@Override
	public void onAttach() {
		// Long presses go to the launcher, which drags the tile like any other item.
		setTouchListener((ShapeFilter) launcher.getLauncher());
	}

	/** A panel left open for this tile closes with it. */
	@Override
	public void onDetach() {
		ShortcutPopup popup = launcher.getDragPreview();
		if (popup != null && popup.isVisible()) {
			popup.dismiss();
		}
	}

	@Override
	public void visit(GLView view) {
		launcher.showShortcutPopup(this);
	}

	@Override
	protected boolean hasShape() {
		return alpha[0] > 0.0f;
	}
}
