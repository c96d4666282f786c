package com.jalvaza.launcher3d.view.dock;

import android.view.animation.DecelerateInterpolator;

import com.jalvaza.gl.anim.Animation2;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.view.CellInfo;
import com.jalvaza.launcher3d.view.MaskLayer;

/**
 * Paged grid of cells. Children are laid out row-major, columnCount cells a row and cellsPerRow
 * rows a page; pages lie side by side along x, one grid width apart. Each child carries a
 * CellInfo whose cellY counts rows over all pages. The cursor is the current page; the scroll
 * position, in pages, moves through the hooks setScroll, setProgress and onScrollPosition, which
 * subclasses override to move or show their cells.
 */
public class DockGroup extends GLView {

	/** Width and height of one page, fixed point. */
	protected int gridX;
	protected int gridY;
	/** Size of one cell, fixed point. */
	protected int cellWidth;
	protected int cellHeight;
	/** Rows on one page. */
	protected int cellsPerRow;
	protected int columnCount;
	/** The width spec of the last measure. */
	protected int measureMode;
	/** The page whose cells were last shown; -1 before the first scroll. */
	protected int cachedPage = -1;
	/** Translation of the content for one page of scroll, world units. */
	protected float scrollRange;

	private boolean autoLayout = true;
	private boolean cacheEnabled;
	private boolean animated;
	private boolean clipEnabled;
	private long duration = 300;
	private int cursor;
	private float scrollPosition;
	private boolean locked;
	private MaskLayer mask;
	private AnimationSet scrollAnimation;

	public DockGroup(int rows, int columns) {
		super("DockGroup");
		this.columnCount = columns;
		this.cellsPerRow = rows;
	}

	public void setGridSize(int rows, int columns) {
		if (columns == columnCount && rows == cellsPerRow) {
			return;
		}
		columnCount = columns;
		cellsPerRow = rows;
		forceLayout();
		relayout();
	}

	public int getColumnCount() {
		return columnCount;
	}

	/** Cells are given positions in child order when they are added or relaid out. */
	public void setAutoLayoutEnabled(boolean enabled) {
		autoLayout = enabled;
	}

	/** Only the cells of the current and the next page are drawn while this is on. */
	public void setCacheEnabled(boolean enabled) {
		cacheEnabled = enabled;
	}

	/** Page changes scroll over the duration instead of jumping. */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/** Cells outside the current page are hidden. */
	public void setClipEnabled(boolean enabled) {
		clipEnabled = enabled;
	}

	/** Page change duration in milliseconds. */
	public void setDuration(int millis) {
		duration = millis;
	}

	@Override
	public void insertChild(GLView child, int index, boolean invalidateChild) {
		if (!(child.getLayoutParams() instanceof CellInfo)) {
			child.setLayoutParams(new CellInfo(0, 0));
		}
		super.insertChild(child, index, invalidateChild);
	}

	@Override
	protected LayoutParams createDefaultLayoutParams() {
		return new CellInfo(0, 0);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams layoutParams) {
		return layoutParams instanceof CellInfo;
	}

	@Override
	protected LayoutParams adjustLayoutParams(LayoutParams layoutParams) {
		return layoutParams instanceof CellInfo ? layoutParams : new CellInfo(0, 0);
	}

	/**
	 * The page is the measured size; cells share the room left after the margin and padding of
	 * each axis, as measureChild reserves them. Each child is measured to exactly one cell.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		measureMode = widthSpec;
		int width = MeasureSpecs.getSize(widthSpec);
		int height = MeasureSpecs.getSize(heightSpec);
		int depth = MeasureSpecs.getSize(depthSpec);
		setMeasuredSize(width, height, depth);
		gridX = width;
		gridY = height;
		int columns = Math.max(1, columnCount);
		int rows = Math.max(1, cellsPerRow);
		cellWidth = Math.max(0, width - leftMargin - leftPadding) / columns;
		cellHeight = Math.max(0, height - topMargin - topPadding) / rows;
		scrollRange = -MeasureSpecs.toFloat(gridX);
		int cellW = MeasureSpecs.makeSpec(cellWidth, 0x40000000);
		int cellH = MeasureSpecs.makeSpec(cellHeight, 0x40000000);
		int cellD = MeasureSpecs.makeSpec(depth, 0x40000000);
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(cellW, cellH, cellD);
		}
		relayout();
	}

	/**
	 * Gives every child its cell from its index when auto layout is on, then places them all.
	 */
	public void relayout() {
		int columns = Math.max(1, columnCount);
		for (int i = 0; i < childCount; i++) {
			GLView child = getChildAt(i);
			CellInfo cell = cellOf(child);
			if (autoLayout) {
				cell.cellX = i % columns;
				cell.cellY = i / columns;
			}
			placeCell(child);
		}
		if (cursor >= getCapacity()) {
			cursor = getCapacity() - 1;
		}
		onLayoutDone();
		applyScroll(cursor);
	}

	/** Puts the view at its cell's position: columns from the left margin, rows from the top padding. */
	public void placeCell(GLView child) {
		CellInfo cell = cellOf(child);
		cell.layout(gridX, gridY, cellWidth, cellHeight, cellsPerRow, MeasureSpecs.getMode(measureMode),
				leftMargin, topPadding);
		child.setLocalTranslation(MeasureSpecs.toFloat(cell.pixelX), MeasureSpecs.toFloat(cell.pixelY), 0);
	}

	private CellInfo cellOf(GLView child) {
		LayoutParams lp = child.getLayoutParams();
		if (lp instanceof CellInfo) {
			return (CellInfo) lp;
		}
		CellInfo cell = new CellInfo(0, 0);
		child.setLayoutParams(cell);
		return cell;
	}

	/** Shows the current scroll state again, after cells changed. */
	public void refresh() {
		cachedPage = -1;
		applyScroll(scrollPosition);
		requestRedraw();
	}

	/** Height of the page rows with the padding above and below, world units. */
	public float getPaddedHeight() {
		return MeasureSpecs.toFloat(cellsPerRow * cellHeight + topMargin + topPadding);
	}

	/** Number of pages the children fill; at least one. */
	public int getCapacity() {
		int perPage = Math.max(1, columnCount * cellsPerRow);
		return Math.max(1, (childCount + perPage - 1) / perPage);
	}

	public int getCurrentPage() {
		return cursor;
	}

	public int getCursor() {
		return cursor;
	}

	/** Moves to the page at once, clamped to the pages there are. */
	public void setCursor(int page) {
		stopScroll();
		cursor = Math.max(0, Math.min(page, getCapacity() - 1));
		applyScroll(cursor);
	}

	public void nextPage() {
		if (cursor < getCapacity() - 1) {
			scrollToPage(cursor + 1);
		}
	}

	public void previousPage() {
		if (cursor > 0) {
			scrollToPage(cursor - 1);
		}
	}

	/** The scroll offset in pages; it goes negative as pages advance. */
	public float getScrollPosition() {
		return -scrollPosition;
	}

	/** Translation of the content for one page of scroll. */
	public float getTranslationRange() {
		return scrollRange;
	}

	/**
	 * Shows only the cells on pages first to last - 1 and hides the rest.
	 */
	public void shiftCells(int first, int last) {
		int rows = Math.max(1, cellsPerRow);
		for (int i = 0; i < childCount; i++) {
			GLView child = getChildAt(i);
			int page = cellOf(child).cellY / rows;
			child.setVisibility(page >= first && page < last ? 0 : 2);
		}
		requestRedraw();
	}

	/** While locked, page changes are refused. */
	public void prepareLock() {
		stopScroll();
		locked = true;
	}

	public void prepareRestore() {
		locked = false;
	}

	/** Ends the lock and settles on the current page. */
	public void unlock() {
		locked = false;
		setCursor(cursor);
	}

	/**
	 * Keeps the mask that dims behind this grid; dimmed sets it fully dark, otherwise clear. A
	 * null mask releases the one kept.
	 */
	public void applyMask(MaskLayer mask, boolean dimmed) {
		this.mask = mask;
		if (mask != null) {
			mask.setDimAmount(dimmed ? 1f : 0f);
		}
	}

	public MaskLayer getMask() {
		return mask;
	}

	private void scrollToPage(int page) {
		if (locked) {
			return;
		}
		stopScroll();
		int from = cursor;
		cursor = page;
		if (!animated || duration <= 0) {
			applyScroll(page);
			return;
		}
		AnimationSet set = new AnimationSet();
		set.setDuration(duration * 1000000L);
		set.setInterpolator(new DecelerateInterpolator());
		set.addAnimation(new PageScroll(this, from, page));
		scrollAnimation = set;
		addRenderTask(set);
	}

	private void stopScroll() {
		if (scrollAnimation != null) {
			scrollAnimation.cancel();
			scrollAnimation = null;
		}
	}

	/**
	 * Sets the scroll position, in pages, and passes it to the hooks.
	 */
	void applyScroll(float position) {
		scrollPosition = position;
		if (clipEnabled || cacheEnabled) {
			int page = (int) position;
			int rows = Math.max(1, cellsPerRow);
			int visiblePages = cacheEnabled ? 2 : (position == page ? 1 : 2);
			for (int i = 0; i < childCount; i++) {
				GLView child = getChildAt(i);
				int cellPage = cellOf(child).cellY / rows;
				child.setVisibility(cellPage >= page && cellPage < page + visiblePages ? 0 : 2);
			}
		}
		setScroll(position);
		setProgress(position);
		onScrollPosition(position);
		invalidate();
	}

	/** The scroll position changed; position is in pages. */
	protected void onScrollPosition(float position) {
		requestRedraw();
	}

	/** The page under the scroll position; subclasses show its cells. */
	protected void setScroll(float scroll) {
		cachedPage = (int) scroll;
	}

	/** Scroll progress in pages, for subclasses that move their content with it. */
	protected void setProgress(float progress) {
		setTranslateX(scrollRange * progress);
	}

	/** Scale of a show or hide transition, 0 to 1. */
	protected void applyScale(float scale) {
		setScaleX(scale);
		setScaleY(scale);
		invalidate();
	}

	/** Progress of a show or hide transition, 0 to 1. */
	protected void applyProgress(float progress) {
		applyScale(progress);
	}

	/** The layout was reset to its first page. */
	protected void onReset() {
		cachedPage = -1;
	}

	/** Every cell has its position. */
	protected void onLayoutDone() {
		requestRedraw();
	}

	/** Goes back to the first page with no animation. */
	public void reset() {
		stopScroll();
		cursor = 0;
		onReset();
		applyScroll(0);
	}

	/** Scrolls the grid from one page to another as the animation runs. */
	static class PageScroll extends Animation2 {
		private final DockGroup group;
		private final int from;
		private final int to;

		PageScroll(DockGroup group, int from, int to) {
			this.group = group;
			this.from = from;
			this.to = to;
		}

		@Override
		public void onUpdate(float progress) {
			group.applyScroll(from + (to - from) * progress);
		}

		@Override
		public void onEnd(AnimationEvent event) {
			group.applyScroll(to);
			group.scrollAnimation = null;
		}
	}
}
