package com.jalvaza.launcher3d.view;

import com.jalvaza.gl.Task;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.widget.WidgetViewDelegate;

import java.util.ArrayList;

/**
 * One home page. It holds a ScreenFrame (the frame with its delete button, shown in edit mode)
 * behind a WorkspaceView with the page's items. Shortcuts and folders sit at free positions
 * (ItemData, fixed point); widgets and tiles take whole cells of a COLUMNS x ROWS grid inside the
 * padding, and the page keeps which cells they hold.
 */
public class DragObject extends GLView {
	static final int COLUMNS = ItemAnimator.getCellCountX();
	static final int ROWS = ItemAnimator.getCellCountY();

	/** Shared outline that shows where a dragged widget would land; on one page at a time. */
	private static MaskLayer dropPreview;

	private final ScreenFrame frame;
	private final WorkspaceView cellLayout;
	private final boolean[][] occupied = new boolean[COLUMNS][ROWS];
	private boolean editing;

	public DragObject(Task frameTexture, Task activeFrameTexture) {
		super("DragObject");
		frame = new ScreenFrame(frameTexture, activeFrameTexture);
		frame.setLayoutParams(LayoutParams.createDefault());
		frame.setFrameAlpha(0f);
		cellLayout = new WorkspaceView(this);
		cellLayout.setLayoutParams(LayoutParams.createDefault());
		// Items may stand past the item layer's own size on the page: its hit box takes theirs in.
		cellLayout.setChildrenChanged(true);
		addChild(frame);
		addChild(cellLayout);
		setWorldBoundsEnabled(true);
	}

	public WorkspaceView getCellLayout() {
		return cellLayout;
	}

	public WorkspaceView getWorkspaceView() {
		return cellLayout;
	}

	public WorkspaceView getView() {
		return cellLayout;
	}

	public ScreenFrame getScreenFrame() {
		return frame;
	}

	public ScreenFrame getBackgroundView() {
		return frame;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		setMeasuredSize(MeasureSpecs.getSize(widthSpec), MeasureSpecs.getSize(heightSpec),
				MeasureSpecs.getSize(depthSpec));
		layoutChildren(widthSpec, heightSpec, depthSpec);
	}

	/** Room left of the items, fixed point: the left margin. */
	public int getPaddingLeft() {
		return leftMargin;
	}

	/** Room right of the items: the left padding, which measureChild reserves with the margin. */
	public int getPaddingRight() {
		return leftPadding;
	}

	// items

	/**
	 * Adds a shortcut, folder or widget. A view without ItemData gets it from its item's cell.
	 */
	public void addItemView(GLView view) {
		if (!(view.getLayoutParams() instanceof ItemData)) {
			Object tag = view.getItemData();
			if (tag instanceof AppItemInfo) {
				AppItemInfo info = (AppItemInfo) tag;
				view.setLayoutParams(new ItemData(info.cellX, info.cellY, info.cellZ));
			} else {
				view.setLayoutParams(new ItemData(0, 0, 0));
			}
		}
		cellLayout.addChild(view);
		layoutChild(view);
	}

	public void removeItemView(GLView view) {
		int index = cellLayout.indexOfChild(view);
		if (index != -1) {
			cellLayout.removeChildAt(index);
		}
	}

	/** The page's items that can be selected and moved. */
	public ArrayList<Deletable> getItems() {
		ArrayList<Deletable> items = new ArrayList<Deletable>();
		for (int i = 0; i < cellLayout.getChildCount(); i++) {
			GLView child = cellLayout.getChildAt(i);
			if (child instanceof Deletable) {
				items.add((Deletable) child);
			}
		}
		return items;
	}

	public boolean containsItem(GLView view) {
		return cellLayout.indexOfChild(view) != -1;
	}

	/** Removes every item; widgets give back their cells. */
	public void clearItems() {
		for (int i = cellLayout.getChildCount() - 1; i >= 0; i--) {
			cellLayout.removeChildAt(i);
		}
	}

	public void layoutItems() {
		cellLayout.forceLayout();
		requestRedraw();
	}

	/** Moves the view to its ItemData position now, without waiting for a layout pass. */
	public void layoutChild(GLView view) {
		LayoutParams lp = view.getLayoutParams();
		if (lp instanceof ItemData) {
			ItemData data = (ItemData) lp;
			view.setLocalTranslation(MeasureSpecs.toFloat(data.x), MeasureSpecs.toFloat(data.y),
					MeasureSpecs.toFloat(data.z));
		}
	}

	/** Adds a helper view to the item layer without placing it. */
	public void addTempView(GLView view) {
		cellLayout.addChild(view);
	}

	/** A dropped item is landing on this page: it is shown at its place. */
	public void onChildDropped(GLView view) {
		if (containsItem(view)) {
			layoutChild(view);
		}
		view.setVisibility(0);
		requestRedraw();
	}

	/** Shows the view at once in the given cell; its item takes the cell. */
	public void placeView(GLView view, int[] cell) {
		Object tag = view.getItemData();
		if (tag instanceof AppItemInfo) {
			((AppItemInfo) tag).cellX = cell[0];
			((AppItemInfo) tag).cellY = cell[1];
		}
		setDragAnchor(view, cell);
		if (!containsItem(view)) {
			cellLayout.addChild(view);
		}
		layoutChild(view);
	}

	// cells

	private int cellWidth() {
		return Math.max(1, (getMeasuredWidth() - leftMargin - leftPadding) / COLUMNS);
	}

	private int cellHeight() {
		return Math.max(1, (getMeasuredHeight() - topMargin - topPadding) / ROWS);
	}

	/** Left edge of a column, fixed point. */
	int cellToX(int column) {
		return getPaddingLeft() + column * cellWidth();
	}

	/**
	 * Bottom edge of an area whose top row is row and which is spanY rows tall; y grows upwards and
	 * the rows start the top padding below the page's top.
	 */
	int cellToY(int row, int spanY) {
		return getMeasuredHeight() - topPadding - (row + spanY) * cellHeight();
	}

	/** Positions a widget's view at its cell. */
	public void setDragAnchor(GLView view, int[] cell) {
		int spanY = 1;
		Object tag = view.getItemData();
		if (tag instanceof AppItemInfo) {
			spanY = ((AppItemInfo) tag).spanY;
		}
		LayoutParams lp = view.getLayoutParams();
		ItemData data = lp instanceof ItemData ? (ItemData) lp : new ItemData(0, 0, 0);
		data.x = cellToX(cell[0]);
		data.y = cellToY(cell[1], spanY);
		view.setLayoutParams(data);
	}

	/** Marks the area taken (occupied true) or free. Cells outside the grid are ignored. */
	public void setDragBounds(int cellX, int cellY, int spanX, int spanY, boolean taken) {
		for (int x = Math.max(0, cellX); x < Math.min(COLUMNS, cellX + spanX); x++) {
			for (int y = Math.max(0, cellY); y < Math.min(ROWS, cellY + spanY); y++) {
				occupied[x][y] = taken;
			}
		}
	}

	private boolean isAreaFree(int cellX, int cellY, int spanX, int spanY, AppItemInfo ignore) {
		if (cellX < 0 || cellY < 0 || cellX + spanX > COLUMNS || cellY + spanY > ROWS) {
			return false;
		}
		for (int x = cellX; x < cellX + spanX; x++) {
			for (int y = cellY; y < cellY + spanY; y++) {
				if (occupied[x][y] && !inArea(ignore, x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean inArea(AppItemInfo info, int x, int y) {
		return info != null && x >= info.cellX && x < info.cellX + info.spanX && y >= info.cellY
				&& y < info.cellY + info.spanY;
	}

	/** The first free area of the span, row by row; false when the page has none. */
	public boolean findEmptyCell(int[] cell, int spanX, int spanY) {
		for (int y = 0; y + spanY <= ROWS; y++) {
			for (int x = 0; x + spanX <= COLUMNS; x++) {
				if (isAreaFree(x, y, spanX, spanY, null)) {
					cell[0] = x;
					cell[1] = y;
					return true;
				}
			}
		}
		return false;
	}

	/** True when the area at cellX, cellY is on the page and free. */
	public boolean dispatchTouch(int cellX, int cellY, int spanX, int spanY) {
		return isAreaFree(cellX, cellY, spanX, spanY, null);
	}

	/** Finds a free area for the span into cell; false when there is none. */
	public boolean dispatchTouch(int[] cell, int spanX, int spanY) {
		return findEmptyCell(cell, spanX, spanY);
	}

	/**
	 * The free area nearest to the world point x, y for a span centred on it. The cells that view
	 * holds count as free, so a widget can land where it is. Without any free area the nearest
	 * area is given.
	 */
	public int[] findDropCell(float x, float y, int spanX, int spanY, GLView view, int[] cell) {
		AppItemInfo ignore = view != null && view.getItemData() instanceof AppItemInfo
				? (AppItemInfo) view.getItemData() : null;
		float localX = MeasureSpecs.toFixedPoint(x - cellLayout.getWorldX()) - getPaddingLeft();
		float localY = getMeasuredHeight() - topPadding
				- MeasureSpecs.toFixedPoint(y - cellLayout.getWorldY());
		float col = localX / cellWidth() - (spanX - 1) * 0.5f;
		float row = localY / cellHeight() - (spanY - 1) * 0.5f;
		int bestX = Math.max(0, Math.min(COLUMNS - spanX, Math.round(col - 0.5f)));
		int bestY = Math.max(0, Math.min(ROWS - spanY, Math.round(row - 0.5f)));
		float best = Float.MAX_VALUE;
		int freeX = -1;
		int freeY = -1;
		for (int cy = 0; cy + spanY <= ROWS; cy++) {
			for (int cx = 0; cx + spanX <= COLUMNS; cx++) {
				if (isAreaFree(cx, cy, spanX, spanY, ignore)) {
					float d = (cx - col + 0.5f) * (cx - col + 0.5f) + (cy - row + 0.5f) * (cy - row + 0.5f);
					if (d < best) {
						best = d;
						freeX = cx;
						freeY = cy;
					}
				}
			}
		}
		cell[0] = freeX != -1 ? freeX : bestX;
		cell[1] = freeY != -1 ? freeY : bestY;
		return cell;
	}

	/** Moves a widget on this page to the cell, giving up its old cells. */
	public void moveToCell(GLView view, int[] cell) {
		Object tag = view.getItemData();
		if (tag instanceof AppItemInfo) {
			AppItemInfo info = (AppItemInfo) tag;
			if (containsItem(view)) {
				setDragBounds(info.cellX, info.cellY, info.spanX, info.spanY, false);
			}
			info.cellX = cell[0];
			info.cellY = cell[1];
			if (containsItem(view)) {
				setDragBounds(info.cellX, info.cellY, info.spanX, info.spanY, true);
			}
		}
		setDragAnchor(view, cell);
		layoutChild(view);
		requestRedraw();
	}

	/** Shows the landing area of the widget at cell on this page. */
	public void showWidgetDropPreview(WidgetViewDelegate widget, int[] cell) {
		AppItemInfo info = (AppItemInfo) ((GLView) widget).getItemData();
		float width = MeasureSpecs.toFloat(info.spanX * cellWidth());
		float height = MeasureSpecs.toFloat(info.spanY * cellHeight());
		clearDropPreview();
		dropPreview = new MaskLayer(width, height);
		dropPreview.setAlpha(0.3f);
		dropPreview.setLayoutParams(new ItemData(cellToX(cell[0]), cellToY(cell[1], info.spanY), 0));
		cellLayout.addChild(dropPreview);
		dropPreview.setLocalTranslation(MeasureSpecs.toFloat(cellToX(cell[0])),
				MeasureSpecs.toFloat(cellToY(cell[1], info.spanY)), 0f);
		requestRedraw();
	}

	/** Takes the drop preview off the page that shows it. */
	public static void clearDropPreview() {
		if (dropPreview != null) {
			GLView parent = (GLView) dropPreview.getParent();
			if (parent != null) {
				parent.removeChild(dropPreview);
			}
			dropPreview = null;
		}
	}

	// modes

	/** Shows the frame and its delete button. */
	public void enterEditMode() {
		editing = true;
		frame.setFrameAlpha(1f);
		frame.activate();
		requestRedraw();
	}

	public void exitEditMode() {
		editing = false;
		frame.setFrameAlpha(0f);
		frame.deactivate();
		requestRedraw();
	}

	public boolean isEditing() {
		return editing;
	}

	/** Gives every item the check status. */
	public void setCheckStatus(CheckStatus status) {
		for (int i = 0; i < cellLayout.getChildCount(); i++) {
			GLView child = cellLayout.getChildAt(i);
			if (child instanceof Deletable) {
				((Deletable) child).setStatus(status);
			}
		}
		requestRedraw();
	}

	/** Alpha of the page frame; the frame is not drawn at 0. */
	public void setBackgroundAlpha(float alpha) {
		frame.setFrameAlpha(alpha);
	}

	/** Shifts the page's content along x, in world units. */
	public void setLeftOffset(float left) {
		cellLayout.setTranslateX(left);
		frame.setTranslateX(left);
		invalidate();
	}

	/** Recomputes the page's world transform after it was moved or inserted. */
	public void updatePosition() {
		refreshWorldMatrix();
	}

	/** The items were placed; lays the item layer out again. */
	public void finish() {
		layoutItems();
	}

	/** Frees what the page holds: its items and the drop preview if it shows here. */
	public void release() {
		if (dropPreview != null && dropPreview.getParent() == cellLayout) {
			clearDropPreview();
		}
		clearItems();
	}
}
