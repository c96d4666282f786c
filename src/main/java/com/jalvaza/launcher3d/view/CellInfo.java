package com.jalvaza.launcher3d.view;

/**
 * Layout params of one cell of a paged grid (DockGroup and the grids built on it). cellX is the
 * column and cellY the row counted over all pages, so page = cellY / rows per page. pixelX and
 * pixelY hold the cell's position in fixed point once layout() has run; startX/Y and endX/Y are
 * the two ends of a move between layouts, and fadingOut marks a cell that leaves during it.
 */
public class CellInfo extends CellLayoutParams {
	public int pixelX;
	public int pixelY;

	public int startX;
	public int startY;
	public int endX;
	public int endY;

	public boolean hidden;
	public boolean fadingOut;

	public CellInfo(int cellX, int cellY) {
		super(-2, -2);
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = 1;
		this.spanY = 1;
	}

	/**
	 * Computes pixelX and pixelY. Pages lie side by side along x, each gridX wide and gridY
	 * tall; inside a page the columns run from leftMargin to the right and the rows from
	 * topPadding below the page's top edge downwards (y grows upwards). With cell 100, 3 rows a
	 * page, grid 400 x 400, margins 50: cell (1, 4) is on page 1, row 1, at (850, 150).
	 */
	public void layout(int gridX, int gridY, int cellWidth, int cellHeight, int rowsPerPage,
			int mode, int leftMargin, int topPadding) {
		int page = rowsPerPage > 0 ? cellY / rowsPerPage : 0;
		int row = rowsPerPage > 0 ? cellY % rowsPerPage : cellY;
		pixelX = page * gridX + leftMargin + cellX * cellWidth;
		pixelY = gridY - topPadding - (row + 1) * cellHeight;
	}
}
