package com.jalvaza.launcher3d.view.allapps;

import android.view.MotionEvent;

import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.drag.DragTarget;
import com.jalvaza.launcher3d.drag.PageScrollListener;
import com.jalvaza.launcher3d.view.CellInfo;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.Deletable;

import java.util.ArrayList;

/**
 * The paged grid of the all-apps screen. Each child is a CheckableCell whose CellInfo gives its
 * column (cellX) and its row counted over all pages (cellY), so page p holds rows p * rows to
 * p * rows + rows - 1. Only the current page shows. A horizontal swipe, or a drag resting at a
 * screen edge, turns the page. A long press drags a copy of the app out to the home screen. In a
 * batch mode (AppsMode) taps mark cells instead of launching them.
 */
public class AppGrid extends GLView implements DragSource, DragTarget, ShapeFilter, BackKeyListener {

	final AllAppsLayout host;
	private int columns = 4;
	private int rows = 5;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int itemCount;
	private int pageCount = 1;
	private int currentPage;
	private AppsMode mode;
	private PageScrollListener pageListener;
	/** Quick scrolling: pages turn at once, with no relayout animation. */
	private boolean quickScroll;
	/** Set while the slide-launch circle is dragged; edge scrolling turns pages only then. */
	private boolean circleDrag;
	private boolean animating;
	private float downX, downY;
	private boolean swiping;
	/** The number of cells when they were last placed by a measure. */
	private int placedCount = -1;

	public AppGrid(AllAppsLayout host) {
		super("AppGrid");
		this.host = host;
		setCaptureTouch(true);
		// the grid's hit box holds its cells, on whichever page they stand
		setChildrenChanged(true);
	}

	public void setGridSize(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		setItemCount(itemCount);
	}

	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
	}

	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
	}

	public void setPageListener(PageScrollListener listener) {
		pageListener = listener;
		updateIndicator();
	}

	public int getColumnCount() {
		return columns;
	}

	public int getRowsPerPage() {
		return rows;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * One page per columns * rows items, at least one. 21 items in a 4 x 5 grid make 2 pages.
	 */
	public void setItemCount(int count) {
		itemCount = count;
		int perPage = columns * rows;
		pageCount = Math.max(1, (count + perPage - 1) / perPage);
		if (currentPage >= pageCount) {
			currentPage = pageCount - 1;
		}
		updateIndicator();
	}

	public void updateIndicator() {
		if (pageListener != null) {
			pageListener.setPageCount(pageCount);
			pageListener.setSelectedPage(currentPage);
		}
	}

	public void setIndicatorMode(boolean quick) {
		quickScroll = quick;
	}

	/**
	 * Pages lie side by side, each as wide as the grid; inside a page the cells are laid out
	 * from the top left, centred across the width. The new place is both pixelX/pixelY and the
	 * end of the relayout animation; the caller saves the old place in startX/startY first.
	 */
	public void computeCellPosition(CellInfo info) {
		int cellWidth = Launcher.getCellWidth();
		int cellHeight = Launcher.getCellHeight();
		int gridWidth = columns * cellWidth + (columns - 1) * horizontalSpacing;
		int left = (getMeasuredWidth() - gridWidth) / 2;
		int page = info.cellY / rows;
		int row = info.cellY % rows;
		info.pixelX = page * getMeasuredWidth() + left + info.cellX * (cellWidth + horizontalSpacing);
		info.pixelY = getMeasuredHeight() - (row + 1) * cellHeight - row * verticalSpacing;
		info.endX = info.pixelX;
		info.endY = info.pixelY;
	}

	/**
	 * Moves every cell to its computed place at once and brings the current page into view.
	 * Cells of other pages do not take touches.
	 */
	public void updateLayout() {
		int first = currentPage * rows;
		for (int i = 0; i < childCount; i++) {
			GLView child = getChildAt(i);
			CellInfo info = (CellInfo) child.getLayoutParams();
			info.hidden = info.cellY < first || info.cellY >= first + rows;
			if (info.hidden) {
				child.setNotTouchable();
			} else {
				child.setTouchable();
			}
			child.setLocalTranslation(MeasureSpecs.toFloat(info.pixelX), MeasureSpecs.toFloat(info.pixelY), 0f);
		}
		setTranslateX(-currentPage * MeasureSpecs.toFloat(getMeasuredWidth()));
		// the cells' hit boxes follow the grid to the page shown
		invalidate();
		requestRedraw();
	}

	/**
	 * Cells are placed again when the grid's size or the number of cells changed since the last
	 * measure, unless a relayout animation is moving them.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		int width = MeasureSpecs.getSize(widthSpec);
		int height = MeasureSpecs.getSize(heightSpec);
		boolean changed = width != getMeasuredWidth() || height != getMeasuredHeight()
				|| childCount != placedCount;
		int cellWidthSpec = MeasureSpecs.makeSpec(Launcher.getCellWidth(), 1073741824);
		int cellHeightSpec = MeasureSpecs.makeSpec(Launcher.getCellHeight(), 1073741824);
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(cellWidthSpec, cellHeightSpec, depthSpec);
		}
		setMeasuredSize(width, height, 0);
		if (changed && !animating) {
			placedCount = childCount;
			for (int i = 0; i < childCount; i++) {
				computeCellPosition((CellInfo) getChildAt(i).getLayoutParams());
			}
			updateLayout();
		}
	}

	/** Turns to the page, moving the cells there with the relayout animation unless quick. */
	public void setCurrentPage(int page) {
		page = Math.max(0, Math.min(page, pageCount - 1));
		if (page == currentPage) {
			return;
		}
		currentPage = page;
		if (pageListener != null) {
			pageListener.setSelectedPage(page);
		}
		if (quickScroll) {
			host.relayoutIcons();
		} else {
			host.relayoutAll(null);
		}
	}

	public void nextPage() {
		setCurrentPage(currentPage + 1);
	}

	public void previousPage() {
		setCurrentPage(currentPage - 1);
	}

	public void scrollToTop() {
		setCurrentPage(0);
	}

	/** Drops any offset a swipe or the slide-launch circle left on the grid. */
	public void resetScroll() {
		swiping = false;
		setTranslateX(-currentPage * MeasureSpecs.toFloat(getMeasuredWidth()));
		invalidate();
		updateIndicator();
	}

	/** Start of the relayout animation: touch is ignored until finish. */
	void prepare() {
		animating = true;
	}

	void finish() {
		animating = false;
		updateLayout();
	}

	/** Brings the current page into view as a relayout starts. */
	void reset() {
		swiping = false;
		setTranslateX(-currentPage * MeasureSpecs.toFloat(getMeasuredWidth()));
	}

	/** The slide-launch circle has started; drags at the screen edges turn pages. */
	public void onDragStarted() {
		circleDrag = true;
	}

	/**
	 * The slide-launch circle was released: the lifted and enlarged cells settle back, then
	 * done runs.
	 */
	public void finishScroll(Runnable done) {
		circleDrag = false;
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).invalidateTransform();
		}
		updateLayout();
		if (done != null) {
			done.run();
		}
	}

	public AppsMode getMode() {
		return mode;
	}

	/**
	 * Enters a batch mode: every cell starts unmarked, and back leaves the mode.
	 */
	public void setMode(AppsMode mode) {
		if (mode == this.mode) {
			return;
		}
		this.mode = mode;
		for (int i = 0; i < childCount; i++) {
			CheckableCell cell = (CheckableCell) getChildAt(i);
			if (cell.getStatus() != CheckStatus.STATUS_HIDDEN) {
				cell.setStatus(CheckStatus.STATUS_NORMAL);
			}
		}
		Launcher launcher = host.getLauncher().getLauncher();
		launcher.removeBackHandler(this);
		launcher.pushBackHandler(this);
		requestRedraw();
	}

	public boolean isInBatchMode() {
		return mode != null;
	}

	/**
	 * Leaves the batch mode: marks for selection and uninstall are cleared; apps marked hidden
	 * stay hidden (dimmed).
	 */
	public void exitBatchMode() {
		if (mode == null) {
			return;
		}
		mode = null;
		for (int i = 0; i < childCount; i++) {
			CheckableCell cell = (CheckableCell) getChildAt(i);
			CheckStatus status = cell.getStatus();
			if (status != null && status != CheckStatus.STATUS_HIDDEN) {
				cell.setStatus(CheckStatus.STATUS_NORMAL);
			}
		}
		host.getLauncher().getLauncher().removeBackHandler(this);
		requestRedraw();
	}

	/** The cells marked in a batch mode, or null outside one. */
	public ArrayList<Deletable> getSelection() {
		return mode == null ? null : getSelectedItems();
	}

	/** The cells marked checked. */
	public ArrayList<Deletable> getSelectedItems() {
		ArrayList<Deletable> selected = new ArrayList<Deletable>();
		for (int i = 0; i < childCount; i++) {
			CheckableCell cell = (CheckableCell) getChildAt(i);
			if (cell.getStatus() == CheckStatus.STATUS_CHECKED) {
				selected.add(cell);
			}
		}
		return selected;
	}

	@Override
	public boolean onBackPressed() {
		exitBatchMode();
		return true;
	}

	public void onPause() {
		swiping = false;
		circleDrag = false;
	}

	/** All apps is closing. */
	public void onHide() {
		exitBatchMode();
		onPause();
	}

	/** A drag rests on the home button: the grid lets go before all apps closes. */
	public void dismiss() {
		exitBatchMode();
		onPause();
		setCurrentPage(0);
	}

	/**
	 * Long press on a cell: outside batch modes, a copy of the app is dragged out; the home
	 * button closes all apps under it.
	 */
	@Override
	public boolean accept(GLView cell) {
		if (mode != null || animating) {
			return false;
		}
		swiping = false;
		host.getLauncher().getDragController().startDrag(cell, this, cell.getItemData(),
				DragController.MODE_IDLE);
		return true;
	}

	/**
	 * The app stays in the grid whatever the drop did. A drop nobody took releases the copy.
	 */
	@Override
	public void onDropCompleted(GLView target, DragEvent event, boolean reverted, boolean success) {
		if (event.originalView != null) {
			event.originalView.setVisibility(0);
		}
		// the drag is over: the home button takes the next one
		host.getHeader().homeButton.active = true;
		if (target == null || !success) {
			event.dragView.endDrag();
		}
		requestRedraw();
	}

	@Override
	public boolean onEnterScrollArea(int x, int y, int direction) {
		if (!circleDrag) {
			return false;
		}
		return direction == 0 ? currentPage > 0 : currentPage < pageCount - 1;
	}

	@Override
	public void onExitScrollArea() {
	}

	@Override
	public void scrollLeft() {
		previousPage();
	}

	@Override
	public void scrollRight() {
		nextPage();
	}

	/** Takes over the gesture once it is a horizontal swipe past the touch slop. */
	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		if (animating) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - downX);
			if (dx > Math.abs(event.getY() - downY) && dx > host.getLauncher().getModel().getTouchSlop()) {
				swiping = true;
			}
			return swiping;
		default:
			return swiping;
		}
	}

	/**
	 * A swipe to the left turns to the next page and one to the right to the previous page.
	 */
	@Override
	protected boolean handleTouch(MotionEvent event) {
		int action = event.getAction();
		if (swiping && action == MotionEvent.ACTION_UP) {
			swiping = false;
			if (event.getX() < downX) {
				nextPage();
			} else {
				previousPage();
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			swiping = false;
		}
		return true;
	}
}
