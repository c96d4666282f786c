/*
 * Animates the app grid from one arrangement to another. Each frame moves every cell linearly from
 * its start to its end position and fades it out or in according to its fadingOut flag. At the
 * start the grid is prepared and the owner's grid is reset. At the end every cell is set to full
 * alpha and snapped to its end position, then the optional callback runs.
 */
package com.jalvaza.launcher3d.view.allapps;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.CellInfo;

class GridLayoutAnim extends Animation2 {
	
	private final AppGrid items;
	final AllAppsLayout owner;
	private final Runnable onEnd;

	GridLayoutAnim(AllAppsLayout owner, AppGrid items, Runnable onEnd) {

		this.owner = owner;
		this.items = items;
		this.onEnd = onEnd;
	}

	@Override
	public void onUpdate(float progress) {
		AppGrid group = items;
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			CheckableCell cell = (CheckableCell) group.getChildAt(i);
			CellInfo layoutParams = (CellInfo) cell.getLayoutParams();
			if (layoutParams.fadingOut) {
				cell.setAlpha( 1 - progress);
			} else {
				cell.setAlpha( progress);
			}

			// Positions are fixed-point ints, and the scaled difference is truncated to int before
			// conversion. For example, startX 100, endX 300 and progress 0.5 give 200.
			float x = MeasureSpecs.toFloat(layoutParams.startX + (int) ((layoutParams.endX - layoutParams.startX) * progress));
			float y = MeasureSpecs.toFloat(layoutParams.startY + (int) ((layoutParams.endY - layoutParams.startY) * progress));
			cell.setLocalTranslation(x, y, 0f);
		}


        owner.requestRedraw();
	}

	@Override
	public void onStart(AnimationEvent event) {
		AppGrid group = items;
		group.prepare();
		owner.grid.reset();
	}

	@Override
	public void onEnd(AnimationEvent event) {
		AppGrid group = items;
		group.finish();

		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			CheckableCell cell = (CheckableCell) group.getChildAt(i);
			CellInfo lp = (CellInfo) cell.getLayoutParams();
			cell.setAlpha(1f);
			// Cells that faded out go to visibility 2 and lose the fadingOut flag, so the next run
			// fades them in.
			if (lp.fadingOut) {
				lp.fadingOut = false;
				cell.setVisibility(2);
			}
			cell.setLocalTranslation(MeasureSpecs.toFloat(lp.endX), MeasureSpecs.toFloat(lp.endY), 0f);
		}
		if (onEnd != null) {
			onEnd.run();
		}
	}
}
