/*
 * Lays out grid cells as children whose CellInfo params hold both a column/row slot and a pixel
 * position. placeCell snaps a view to its slot, and moveCell retargets a cell and animates it
 * there with a CellMoveTween. advanceCursor walks the cells between an empty slot and a target
 * slot, shifting each one into the hole so the hole travels to the target. setScroll recomputes
 * child visibility only when the current page differs from the cached one.
 */
package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.view.dock.DockGroup;

public class CellGrid extends DockGroup {

	public CellGrid(int cellXCount, int cellYCount) {
		super(cellXCount, cellYCount);
	}

	/**
	 * Linear scan comparing each child's CellInfo column and row. It returns the first match, or
	 * null for an empty slot, which moveCell treats as a no-op. Every child must carry CellInfo
	 * params or the cast fails.
	 */
	GLView findCellView(int x, int y) {

		for (int i = 0; i < childCount; i++) {
			GLView v = getChildAt(i);
			CellInfo cell = (CellInfo) v.getLayoutParams();
			if (cell.cellX == x && cell.cellY == y)
				return v;
		}

		return null;

	}

	public void placeCell(GLView v) {
		// Null views and views whose params are not CellInfo are left untouched.
		if (v != null && v.getLayoutParams() instanceof CellInfo) {

			CellInfo lp = (CellInfo) v.getLayoutParams();
			lp.layout(gridX, gridY, cellWidth, cellHeight, cellsPerRow, MeasureSpecs
					.getMode(measureMode), leftMargin, topPadding);
			v.setLocalTranslation(MeasureSpecs.toFloat(lp.pixelX), MeasureSpecs.toFloat(lp.pixelY), 0);

		}

	}

	/**
	 * 创建一个动画移动cell,目的地在x,y
	 * 
	 * @param forward
	 *            是否是正向的移动，true 正向true; 反向false
	 */
	boolean moveCell(GLView v, int dstColumn, int dstRow, boolean animation, boolean forward) {
		if (v != null) {
			CellInfo lp = (CellInfo) v.getLayoutParams();
			// The start pixels are read before the slot changes, because layout() below overwrites
			// pixelX/pixelY with the destination position.
			int fromX = lp.pixelX;
			int fromY = lp.pixelY;
			lp.cellX = dstColumn;
			lp.cellY = dstRow;
			
			//对目标行列值的设置需要在moveCell()方法中自动完成目标坐标的计算
			lp.layout(gridX, gridY, cellWidth, cellHeight, cellsPerRow, MeasureSpecs
					.getMode(measureMode), leftMargin, topPadding);

			int toX = lp.pixelX;
			int toY = lp.pixelY;
			AnimationSet animationSet = new AnimationSet();
			// Same value as the 300 * 1000000L used by CheckableCell's launch animation.
			animationSet.setDuration(300000000L);

			// The tween writes intermediate positions back into lp, so pixelX/pixelY trail the new
			// cellX/cellY until it finishes.
			CellMoveTween tween2 = new CellMoveTween(this, lp, fromX, toX, fromY, toY, v);

			animationSet.addAnimation(tween2);
			addRenderTask(animationSet);

			return true;
		}

		// False only for a null view, which advanceCursor uses to leave the hole where it is.
		return false;
	}

	/**
	 * Compares [column, row] pairs and is true when c1 comes strictly later in row-major order.
	 * For example, {0,3} against {4,2} is true, and {2,2} against itself is false.
	 */
	boolean isBefore(int[] c1, int[] c2) {
		return c1[1] > c2[1] || (c1[1] == c2[1] && c1[0] > c2[0]);
	}

	@Override
	protected void setScroll(float scroll) {
		// Runs only when the page changes. Scrolling within the same page leaves every visibility as
		// it was.
		if (cachedPage != getCurrentPage()) {

			cachedPage = getCurrentPage();

			// Whole-page part of scroll times cellsPerRow, compared against cellY. With scroll 1.6
			// and cellsPerRow 4, cellY 4 through 11 are shown.
			int startRow = ((int) scroll) * cellsPerRow;
			int endRow = startRow + 2 * cellsPerRow;

			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				GLView child = getChildAt(i);
				CellInfo cell = (CellInfo) child.getLayoutParams();
				if (cell.cellY >= startRow && cell.cellY < endRow) {
					child.setVisibility(0);
				} else {
					child.setVisibility(2);
				}
			}

		}
	}

	public void advanceCursor(int[] emptyCellPos, int[] exchangeCellPos) {
		// The target is later than the hole, so the cells after the hole up to the target each
		// move back one slot. emptyCellPos is updated in place after every move, so the caller
		// sees the final hole.
		if (isBefore(exchangeCellPos, emptyCellPos)) {
			// After.

			int startX;
			// A hole in the last column starts the walk on the next row. Only startY uses this
			// value. With 4 columns, hole {3,1} and target {1,2}, cell {0,2} moves to {3,1}, then
			// {1,2} moves to {0,2}, and the hole ends at {1,2}.
			startX = emptyCellPos[0] >= columnCount - 1 ? 1 : 0;
			int startY = startX != 0 ? emptyCellPos[1] + 1 : emptyCellPos[1];
			for (int y = startY; y <= exchangeCellPos[1]; y++) {
				startX = y == emptyCellPos[1] ? emptyCellPos[0] + 1 : 0;
				int endX = y < exchangeCellPos[1] ? columnCount - 1 : exchangeCellPos[0];
				for (int x = startX; x <= endX; x++) {
					GLView dragView = findCellView(x, y);
					boolean movecCell = moveCell(dragView, emptyCellPos[0], emptyCellPos[1], true,
							true);
					// An empty slot returns false, so the hole stays put and the next cell fills
					// it instead.
					if (movecCell) {
						emptyCellPos[0] = x;
						emptyCellPos[1] = y;
					}
				}
			}
		} else {
			// Before.

			int startX = emptyCellPos[0] == 0 ? 1 : 0;
			// Mirror walk backwards. A hole in column 0 starts on the previous row's last column,
			// and each cell moves forward into the hole.
			int startY = startX != 0 ? emptyCellPos[1] - 1 : emptyCellPos[1];

			for (int y = startY; y >= exchangeCellPos[1]; y--) {
				startX = y == emptyCellPos[1] ? emptyCellPos[0] - 1 : columnCount - 1;
				int endX = y > exchangeCellPos[1] ? 0 : exchangeCellPos[0];
				for (int x = startX; x >= endX; x--) {
					GLView dragView = findCellView(x, y);
					boolean movecCell = moveCell(dragView, emptyCellPos[0], emptyCellPos[1], true,
							true);
					if (movecCell) {
						emptyCellPos[0] = x;
						emptyCellPos[1] = y;
					}
				}
			}

		}
	}

}
