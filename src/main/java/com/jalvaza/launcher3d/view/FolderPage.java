/*
 * Paged grid for a folder's items, laid out page after page along a horizontal strip. onMeasure
 * derives the page size, page count and cell gaps, and computes each child's FolderCellParams.
 * onLayout applies those positions and, on the first pass only, sets a clip rectangle one page
 * wide. Scrolling translates the whole strip and sets child visibility by cell index: during a
 * scroll it follows the pages in view, and at scroll end it keeps only the current page. placeCell
 * moves a single child immediately using the gaps from the last measure.
 */
package com.jalvaza.launcher3d.view;

import android.graphics.Rect;

import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.workspace.WorkspaceController;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.layout.gravity.MeasureSpecs;
import engine.math.vector.Vector3;

import java.util.ArrayList;

public class FolderPage extends PagedView {

    public final String logTag = "----------------->GLFolderPageView-->";

    public int columns;

    public int rows;

    public int cellGapX;

    private int cellGapY;

    public int pageCount;

    /**
     * Page that visibility was last computed for during a scroll; onScrollStart sets it to -1.
     */
    private int lastLayoutPage;

    public int cellWidth, pageWidth, pageHeight;

    private int cellHeight;


    /**
     * Upper cap on the computed cell gaps.
     */
    private int maxCellGap = 5000;

    /**
     * Built once in the first onLayout; later layouts keep the same clip.
     */
    private Rect mRect;

    private boolean snapEnabled;

    ArrayList<FolderCellParams> occupied = new ArrayList<FolderCellParams>();

    public FolderPage(int cellWidth, int cellHeight, int rows, int columns) {
        super();
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.rows = rows;
        this.columns = columns;
        setPageDuration(600);
        setSnapEnabled(true);
        setFlingEnabled(false);


    }

    /**
     * Cells on the visible pages get visibility 0 and the rest get 1. With 3 rows, 4 columns and
     * offset 1.0, indices 12..23 are visible. At offset 1.4 it is 12..35. The sign is ignored.
     */
    private void updateVisibleCells(float currentFloat) {
        currentFloat = Math.abs(currentFloat);
        int firstPage = (int) (currentFloat);
        int firstCellIndex = firstPage * rows * columns;


        // A whole offset covers one page; a fractional offset also includes the page being
        // scrolled into.
        int nextPage = (int) (currentFloat) + (currentFloat % 1 == 0 ? 0 : 1) + 1;
        int lastCellIndex = nextPage * (rows * columns);
        // Visibility is recomputed only when the current page changes, not on every scroll step.
        if (lastLayoutPage != getCurrentPage()) {
            lastLayoutPage = getCurrentPage();

            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                GLView child = getChildAt(index);
                AppItemInfo appItemInfo = (( AppItemInfo ) child.getItemData());

                // Cell index is row-major; every child's item data must be an AppItemInfo.
                int mCellIndex = appItemInfo.cellY * columns + appItemInfo.cellX;

                if (mCellIndex >= firstCellIndex && mCellIndex < lastCellIndex) {
                    child.setVisibility(0);
                } else {
                    child.setVisibility(1);
                }

            }
        }
    }

    @Override
    protected void onScrollPosition(float currentOffset) {
        // Shifts the strip by one page width per unit of scroll offset.
        setTranslateX(MeasureSpecs.toFloat(pageWidth) * currentOffset);
        updateVisibleCells(currentOffset);
        invalidate();
    }


    /**
     * Keeps the model and the params in step, then positions the view at once instead of waiting
     * for the next layout pass.
     */
    public void placeCell(GLView view, int cellX, int cellY) {
        AppItemInfo layout = (( AppItemInfo ) view.getItemData());
        FolderCellParams params = (FolderCellParams) view.getLayoutParams();
        layout.cellX = cellX;
        layout.cellY = cellY;
        params.cellX = cellX;
        params.cellY = cellY;
        params.layoutIn(this, this.cellWidth, this.cellHeight, this.cellGapX, this.cellGapY);
        view.setLocalTranslation(MeasureSpecs.toFloat(params.left), MeasureSpecs.toFloat(params.top), 0);


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec, int deltaZ) {

        int widthSize = MeasureSpecs.getSize(widthMeasureSpec);
        int heightSize = MeasureSpecs.getSize(heightMeasureSpec);

        this.pageWidth = widthSize;
        this.pageHeight = heightSize;


        {
            int childCount = this.getChildCount();
            // Ceiling division: 13 children at 12 per page gives 2 pages. The measured width is
            // always at least one page.
            this.pageCount = childCount / (this.columns * this.rows);
            if (childCount % (this.columns * this.rows) > 0) {
                this.pageCount++;
            }

            this.setMeasuredSize(widthSize * (this.pageCount == 0 ? 1 : this.pageCount), heightSize, 0);

        }



        {
            //-------------------3、页面gap------------------//
            int numWidthGaps = this.columns + 1;
            int numHeightGaps = this.rows + 1;

            int hSpace = widthSize - this.leftMargin - this.leftPadding;
            int vSpace = heightSize - this.topMargin - this.topPadding;

            int widthUsed = hSpace - this.columns * this.cellWidth;
            int heightUsed = vSpace - this.rows * this.cellHeight;

            // The spare width is split into columns + 1 gaps. Example: width 1000, no margin or
            // padding, and 4 columns of 200 give (1000 - 800) / 5 = 40. Overflowing cells produce
            // a negative gap, since only the upper cap applies.
            this.cellGapX = Math.min(this.maxCellGap, numWidthGaps > 0 ? widthUsed / numWidthGaps : 0);
            this.cellGapY = Math.min(this.maxCellGap, numHeightGaps > 0 ? heightUsed / numHeightGaps : 0);




            {
                //-------------------4、每一个子元素的size------------------//
                int childCount = this.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    GLView child = this.getChildAt(index);


                    FolderCellParams lp = ( FolderCellParams ) child.getLayoutParams();
                    lp.layoutIn(this, this.cellWidth, this.cellHeight, this.cellGapX, this.cellGapY);
                    // Each child is measured with the width and height that layoutIn just
                    // computed.
                    child.measure(MeasureSpecs.makeSpec(lp.width, 1073741824), MeasureSpecs.makeSpec(lp.height, 1073741824), 0);
                }
            }
        }

    }

    @Override
    protected void onLayout() {

        {
            //-------------------5、每一屏子元素位置坐标------------------//
            int childCount = this.getChildCount();
            for (int index = 0; index < childCount; index++) {
                GLView child = this.getChildAt(index);
                FolderCellParams lp = ( FolderCellParams ) child.getLayoutParams();
                // Uses the left and top from the last onMeasure, converted from fixed point.
                child.setLocalTranslation(MeasureSpecs.toFloat(lp.left), MeasureSpecs.toFloat(lp.top), 0);

            }
        }
        System.out.println("GLFolderPage, onLayout mRect=" + mRect);
        if (mRect == null) {
            WorkspaceController workspaceController = (( WorkspaceController ) this.getEngine().getContentView());
            Vector3 vector3 = new Vector3();
            workspaceController.dispatchEvent(vector3);

            GLView parent = (GLView) getParent();

            // The left edge is the parent's x inset by 0.05, scaled to screen pixels. The right
            // edge is one page width minus both insets further on. The clip spans the full screen
            // height.
            int left = (int) ((parent.getLocalTranslationX() + 0.05f) * Launcher.getScaleX());
            int right = left + (int) ((MeasureSpecs.toFloat(pageWidth) - 0.05f * 2) * Launcher.getScaleX());
            int bottom = Launcher.getScreenHeight();

            mRect = new Rect();
            mRect.set(left, 0, right, bottom);

            setClipRect(mRect);
        }
    }

    /**
     * With snapping, a scroll that stops between two pages settles on the nearer one.
     */
    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    @Override
    protected void onScrollEnd() {
        super.onScrollEnd();
        // Snapping happens only when the scroll stopped at a fractional offset.
        if (snapEnabled && getScrollOffset() % 1 != 0) {
            snapToNearestPage();
        }

        // Once scrolling stops, only the current page's cells keep visibility 0.
        int firstCellIndex = getCurrentPage() * (rows * columns);
        int lastCellIndex = (getCurrentPage() + 1) * (rows * columns);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            GLView child = getChildAt(index);
            AppItemInfo appItemInfo = (( AppItemInfo ) child.getItemData());

            int mCellIndex = appItemInfo.cellY * columns + appItemInfo.cellX;

            if (mCellIndex >= firstCellIndex && mCellIndex < lastCellIndex) {
                child.setVisibility(0);
            } else {
                child.setVisibility(1);
            }

        }
    }

    @Override
    protected void onScrollStart() {
        super.onScrollStart();
        // No page equals -1, so the first scroll update always recomputes visibility.
        lastLayoutPage = -1;

    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

}
