/*
 * Created by CellGrid.moveCell and run inside an AnimationSet. Each update interpolates from the
 * start to the end pixel and mirrors the value into both the layout params and the view
 * translation.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;

/**
 * Moves a cell view linearly between two pixel positions, writing each step back into its
 * CellInfo.
 */
class CellMoveTween extends Animation2 {
	private final int fromX;
	private final int toX;
	private final int fromY;
	private final int toY;
	private final CellInfo cell;
	private final GLView view;
	final CellGrid owner;

	CellMoveTween(CellGrid owner, CellInfo cell, int fromX, int toX, int fromY, int toY, GLView view) {
		super();
		this.owner = owner;
		this.cell = cell;
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.view = view;
	}

	@Override
	public void onUpdate(float t) {

		// Truncates toward zero. With fromX 10, toX 40 and t 0.5 the result is 25, and t 1 lands
		// exactly on toX.
		int dx = fromX + (int) ((toX - fromX) * t);
		int dy = fromY + (int) ((toY - fromY) * t);
		cell.pixelX = dx;
		cell.pixelY = dy;

		view.setLocalTranslation(MeasureSpecs.toFloat(dx), MeasureSpecs.toFloat(dy), 0);

	}

}
