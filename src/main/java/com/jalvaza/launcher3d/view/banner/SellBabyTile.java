/*
 * Banner tile with a fixed image that opens a web search address through an ACTION_VIEW intent
 * when clicked. It sizes itself like the other banner tiles, four snap distances by one scroll
 * step, and fades through a one-element alpha array that backs the u_alpha shader uniform. It
 * registers no launcher callback, so onDetach has nothing to undo.
 */
package com.jalvaza.launcher3d.view.banner;

import android.content.Intent;
import android.net.Uri;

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
import com.jalvaza.launcher3d.R;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

public class SellBabyTile extends GLView implements ShapeVisitor, WidgetViewDelegate {

	private WorkspaceController launcher;
	private float[] alpha = { 1.0f };

	public SellBabyTile(WorkspaceController controller) {
		super("SellBuyBaby");
		launcher = controller;
		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		setShape(SpriteFactory.create(TextureManager.getInstance().loadTexture(R.drawable.sell_buy_baby,
				false), TransformBuilder.build(new TransformParams(w, h, 0.0f, false)), Interpolators.getDefault()));
		setClickListener(this);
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
		float width = getWidth();
		float height = getHeight();
		return TransformBuilder.build(new TransformParams(width, height, 0.0f, false));
	}

	@Override
	protected void onMeasure(int index, int arg1, int phase) {
		// Incoming specs are ignored so the tile always takes the launcher-derived size.
		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		super.onMeasure(MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(w), 1073741824),
				MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(h), 1073741824), phase);
	}

	@Override
	public void visit(GLView v) {
		// An ACTION_VIEW intent with an http URI lets the system choose an activity that handles
		// web links; it is started from the launcher object.
		Intent intent2 = new Intent(Intent.ACTION_VIEW);
		intent2.setData(Uri.parse("http://r.m.taobao.com/s?p=YOUR_PID&q="));
		launcher.getLauncher().startActivity(intent2);
	}

	@Override
	public void onAttach() {
		setTouchListener((ShapeFilter) launcher.getLauncher());
	}

	@Override
	public void onDetach() {

	}

	@Override
	protected boolean hasShape() {
		// An offset of zero or below hides the tile instead of drawing it fully transparent.
		return alpha[0] > 0.0f;
	}
}
