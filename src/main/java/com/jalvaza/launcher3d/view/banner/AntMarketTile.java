/*
 * Shows a fixed advertising image as a workspace banner tile and, when clicked, opens the app
 * recommendation list of the DevInstance SDK. The constructor sizes the sprite from the launcher's
 * snap distance and scroll step, registers the tile as its own click listener and configures the
 * SDK, so visit can rely on adSdk being set. A one-element alpha array feeds the shader uniform
 * u_alpha; setOffset writes its single element and hasShape reads it.
 */
package com.jalvaza.launcher3d.view.banner;

import cn.android.vip.feng.devmain.DevInstance;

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

public class AntMarketTile extends GLView implements ShapeVisitor, WidgetViewDelegate {

	private WorkspaceController launcher;
	/**
	 * Kept as an array so that the object handed to setUniform in onShapeAttached is the same one
	 * setOffset writes into.
	 */
	private float[] alpha = { 1.0f };
	private DevInstance adSdk;

	public AntMarketTile(WorkspaceController controller) {
		super("GLAntMarket");
		launcher = controller;
		// Four snap distances wide and one scroll step tall; a snap distance of 120 gives a tile
		// 480 wide.
		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		setShape(SpriteFactory.create(TextureManager.getInstance().loadTexture(R.drawable.ant_ad,
				false), TransformBuilder.build(new TransformParams(w, h, 0.0f, false)), Interpolators.getDefault()));
		setClickListener(this);
		// Runs after launcher is assigned, because initSdk passes launcher.getLauncher() to the
		// SDK.
		initSdk();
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
		// Both incoming specs are ignored, and the size is recomputed from the launcher on every
		// measure pass.
		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		super.onMeasure(MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(w), 1073741824),
				MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(h), 1073741824), phase);
	}

	@Override
	public void onAttach() {
		setTouchListener((ShapeFilter) launcher.getLauncher());
	}

	@Override
	public void visit(GLView v) {
		adSdk.setListSkin("blue");
		adSdk.loadFuns();
	}

	@Override
	protected boolean hasShape() {
		// An offset of zero or below hides the tile instead of drawing it fully transparent.
		return alpha[0] > 0.0f;
	}

	@Override
	public void onDetach() {

	}

	protected void initSdk() {
		adSdk = DevInstance.getInstance();
		// 此处传入各个平台申请的pid
		adSdk.initialize(launcher.getLauncher(), "YOUR_APP_ID", "YOUR_APP_TOKEN");
		adSdk.setDownProgressStyle(0);
		adSdk.setTestMode(true);
		// 自定义通知栏显示ICON
		adSdk.setNotificationIcon(R.drawable.icon);
		// true表示开启积分墙功能
		adSdk.setOpenIntegralWall(true);
		// true表示获取应用积分及提醒用户获取积分，false表示不获取和提醒积分
		adSdk.setScoreRemind(false);
		// true表示点击应用列表中任意应用图标打开推荐应用
		adSdk.openFunsByAnyClick(false);
		adSdk.loadP();
		// 自定义应用列表页面头部名称
		adSdk.setListName("热门应用推荐");
	}
}
