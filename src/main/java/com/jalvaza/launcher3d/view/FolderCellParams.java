package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.view.LayoutParams;

public class FolderCellParams extends LayoutParams {
	
	// x coordinate of the view in the layout.
    public int cellX;

    // y coordinate of the view in the layout.
    public int cellY;

    // the number of cells that the item spans horizontally
    public int spanX;

    // the number of cells that the item spans vertically
    public int spanY;

    // Horizontal location of the item in the grid.
    public int left;

    // Vertical location of the item in the grid.
    public int top;
    
    public int depth;
    
    public FolderCellParams(int cellX, int cellY, int spanX, int spanY) {
        super(-1, -1);
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    /**
     * Rows wrap per page and the page comes from the linear index. With 4 columns and 3 rows, cell
     * (1,4) has page (1+16)/12 = 1 and row 1. cellX is not wrapped, so it must stay below columns.
     * Pages sit side by side by pageWidth. top counts down from the measured height, so row 0 gets
     * the largest value.
     */
    public void layoutIn(final FolderPage scene, final int colSize, final int rowSize, final int gapX, final int gapY) {
        int spanX = this.spanX;
        int spanY = this.spanY;
        int cellX = this.cellX;
        int cellY = this.cellY % scene.rows;
        int pageIndex = (this.cellX + this.cellY * scene.columns) / (scene.rows * scene.columns);

        this.width = spanX * colSize + (spanX - 1) * gapX - this.leftMargin - this.rightMargin;
        this.height = spanY * rowSize + (spanY - 1) * gapY - this.topMargin - this.bottomMargin;
        this.left = (int) ((colSize + gapX) * cellX + gapX + this.leftMargin + pageIndex * scene.pageWidth);
        this.top = (int) (scene.getMeasuredHeight() - ((rowSize + gapY) * cellY + this.topMargin + gapY) - this.height);
        this.depth = 0;
    }
	
}
