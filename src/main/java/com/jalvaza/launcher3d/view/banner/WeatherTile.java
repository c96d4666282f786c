/*
 * Banner tile that offers to install one app package and, once it is installed, lets the user pick
 * one of that package's app widgets to replace the tile. refreshState tests installation and sets
 * the state and texture together; it is called on attach, before every click is handled, and from
 * the launcher's item-added and item-removed callbacks, which the tile subscribes to in onAttach
 * and leaves in onDetach. A click in widget mode opens the widget picker with this tile as filter,
 * after which acceptWidget limits providers to the package and handleTouch gives the tile's cell
 * to the new widget.
 */
package com.jalvaza.launcher3d.view.banner;

import android.appwidget.AppWidgetProviderInfo;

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
import com.jalvaza.launcher3d.AppWidgetFilter;
import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.ItemChangeListener;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.view.DragObject;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import java.util.ArrayList;

public class WeatherTile extends GLView implements ShapeVisitor, WidgetViewDelegate, AppWidgetFilter,
		ItemChangeListener {

	static final int STATE_INSTALL = 1;
	static final int STATE_WIDGET = 2;

	private WorkspaceController launcher;
	/**
	 * Zero before refreshState first runs; visit refreshes before branching on it.
	 */
	private int state;
	private float[] alpha = { 1.0f };
	private static final String PACKAGE = "com.moji.mjweather";

	public WeatherTile(WorkspaceController controller) {
		launcher = controller;

		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		// This download image is replaced as soon as refreshState runs from onAttach.
		setShape(SpriteFactory.create(
				TextureManager.getInstance().loadTexture(R.drawable.widget_tqt_download, false),
				TransformBuilder.build(new TransformParams(w, h, 0.0f, false)), Interpolators.getDefault()));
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
	public void onItemsAdded(ArrayList<AppEntry> items) {
		int size = items.size();
		for (int i = 0; i < size; ++i) {
			AppEntry e = items.get(i);
			// Only an added entry from the tracked package triggers a refresh, and the loop stops
			// after the first one.
			if (PACKAGE.equals(AppItemInfo.packageOf(e.info))) {
				refreshState();
				break;
			}
		}
	}

	@Override
	public Mesh getPanel() {
		float width = getWidth();
		float height = getHeight();
		return TransformBuilder.build(new TransformParams(width, height, 0.0f, false));
	}

	@Override
	protected void onMeasure(int index, int arg1, int phase) {
		float w = launcher.getSnapDistance() * 4.0f;
		float h = launcher.getScrollStep();
		super.onMeasure(MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(w), 1073741824),
				MeasureSpecs.makeSpec(MeasureSpecs.toFixedPoint(h), 1073741824), phase);
	}

	@Override
	public void onItemsRemoved(ArrayList<AppEntry> items) {
		// Every removal refreshes, whichever package it concerns.
		refreshState();
	}

	@Override
	public void visit(GLView v) {
		refreshState();
		if (state == STATE_WIDGET) {
			// The picker is opened before this tile is set as the widget filter, and acceptWidget
			// vets the provider picked.
			launcher.getLauncher().showMessage("请选择天气插件");
			launcher.getLauncher().pickAppWidget();
			launcher.getLauncher().setAppWidgetFilter(this);
		} else {
			launcher.getLauncher().openDownloadedApp(PACKAGE, "墨迹天气");
		}
	}

	@Override
	public void onDetach() {
		launcher.getLauncher().removeLauncherCallback(this);
	}

	@Override
	public void onAttach() {
		refreshState();
		setTouchListener((ShapeFilter) launcher.getLauncher());
		launcher.getLauncher().addLauncherCallback(this);
	}

	void refreshState() {
		if (FileUtils.isAppInstalled(launcher.getLauncher(), PACKAGE)) {
			state = STATE_WIDGET;
			setTexture(TextureManager.getInstance().loadTexture(R.drawable.widget_moji_add, false));
		} else {
			state = STATE_INSTALL;
			setTexture(TextureManager.getInstance().loadTexture(R.drawable.widget_moji_download, false));
		}
		requestRedraw();
	}

	@Override
	protected boolean hasShape() {
		return alpha[0] > 0.0f;
	}

	@Override
	public boolean acceptWidget(AppWidgetProviderInfo info) {
		// Only the provider's package name is compared; everything else is refused with a message.
		if (PACKAGE.equals(info.provider.getPackageName())) {
			return true;
		}
		launcher.getLauncher().showMessage("只能添加墨迹天气插件");
		return false;
	}

	@Override
	public boolean handleTouch(int[] currentCell, int dx, int dy) {
		// give the tile's cell to the widget and remove the tile and its row, then hand the touch to the current screen
		AppItemInfo item = (AppItemInfo) getItemData();
		// Writes the tile's cell into the caller's array and deletes the tile's row, so the widget
		// takes over the same cell.
		currentCell[0] = item.cellX;
		currentCell[1] = item.cellY;
		setSelected(false);
		ItemAnimator.deleteItemFromDatabase(launcher.getLauncher(), item);

		GLWorkspace ws = launcher.getWorkspace();
		DragObject view = (DragObject) ws.getChildAt(ws.getCurrentPage());
		// Falls back to the array form of dispatchTouch only when the coordinate form returns
		// false.
		if (view.dispatchTouch(currentCell[0], currentCell[1], dx, dy)) {
			return true;
		} else {
			return view.dispatchTouch(currentCell, dx, dy);
		}
	}
}
