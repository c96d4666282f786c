/*
 * Builds and drives a launcher folder tile in the 3D scene: a themed background, a label strip and
 * a FolderContainer grid of FolderAppIcon cells placed slightly in front of the background.
 * createFolder sizes the tile from the launcher cell size, fills the grid from the FolderInfo and
 * sends clicks to the launcher. Dragging an icon starts in accept, which records its source cell.
 * It ends in onDropCompleted, which either removes the item and reflows the grid or puts the icon
 * back, then writes changed cell positions to the database. The add-apps dialog callbacks rebuild
 * both the database rows and the grid, and showHighlight and hideHighlight run a shared
 * AnimationSet whose onUpdate scales the whole tile.
 */
package com.jalvaza.launcher3d.view.folder;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.anim.AnimationEvent;
import com.jalvaza.gl.anim.AnimationListener;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.input.TouchPoint;
import com.jalvaza.gl.util.SnapshotUtil;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.ShapeFilter;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.ItemAnimator;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.TextBitmapCache;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.drag.DragController;
import com.jalvaza.launcher3d.drag.DragEvent;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.AddAppsCallback;
import com.jalvaza.launcher3d.view.AddAppsDialog;
import com.jalvaza.launcher3d.view.AlphaImage;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.Deletable;
import com.jalvaza.launcher3d.view.CellInfo;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import engine.scene.node.bounds.HitTester;
import engine.scene.node.bounds.TransformNode;

import java.util.ArrayList;
import java.util.Collection;

public class Folder extends GLView implements AnimationListener, ShapeFilter, DragSource,
		Deletable, AddAppsCallback {
	/**
	 * Cell (x, y) where the current drag began; accept fills it, it is the start point given to
	 * advanceCursor, and a returned icon is put back here.
	 */
	private int[] dragOrigin = new int[2];
	/**
	 * Last cell accepted by updatePosition, handed to advanceCursor as the destination.
	 */
	private int[] targetPos = new int[2];
	/**
	 * Second copy of the drag's start cell; onDropCompleted compares it with dragOrigin to decide
	 * whether item positions must be saved.
	 */
	private int[] initialPos = new int[2];

	/**
	 * Cell last accepted by updatePosition, used to skip repeated calls for the same cell; it
	 * starts at (0, 0), so a first call with (0, 0) does nothing.
	 */
	private int[] currentPos = new int[2];

	/**
	 * Side of the square tile and grid; setSize keeps it equal to cellHeight. Package access lets
	 * FolderAppIcon and FolderLayoutRunnable read it.
	 */
	float cellSize;
	float cellHeight;
	private float height;
	float width;

	private FolderInfo info;
	private float previewWidth;
	/**
	 * Offset of the background and grid from the folder's origin, equal to height - cellHeight,
	 * which is also the label's height.
	 */
	float topOffset;
	private AlphaImage background;
	private AlphaImage labelView;
	private FolderContainer iconContainer;
	/**
	 * Set by captureBackground and cleared by unlock; while it is set, onTouchEvent returns false.
	 */
	private boolean interactionLocked;

	private float scale = 1;
	private AlphaImage menuView;
	private CheckStatus status;
	/**
	 * Progress value captured when a highlight animation starts; onUpdate multiplies the growth by
	 * it, so a close that follows an interrupted open starts from the size already reached.
	 */
	private float scaleRange;
	// 1 = opening, 2 = closing
	private int openState;
	/**
	 * One animation set shared by showHighlight and hideHighlight; this folder is its listener, so
	 * each step arrives in onUpdate.
	 */
	private AnimationSet animSet = new AnimationSet();

	/**
	 * Screen rectangle filled by captureBackground; FolderContainer.onLayoutDone uses it as the
	 * grid's clip.
	 */
	Rect snapshot;

	/**
	 * setSize must run first, because every size below is read from the fields it sets. The
	 * nine-patch task is kept only as a texture holder: its bitmap is recycled and replaced with
	 * the theme's folder background drawn at 256 × 256.
	 */
	private Folder(float width, float height, String title) {
		setSize(width, height);

		LayoutParams layout = new LayoutParams(MeasureSpecs.toFixedPoint(cellSize),
				MeasureSpecs.toFixedPoint(cellHeight));

		Drawable drawable = ThemeResources.getDrawable("folder_bg");
		Task task = DrawableLoader.loadNinePatch(R.drawable.icon_tab_bg, 256, 256, true);
		task.getBitmap().recycle();
		task.setBitmap(DrawableLoader.drawToBitmap(drawable, 256, 256));
		background = new AlphaImage(cellSize, cellHeight, task);
		background.setNotTouchable();
		background.setLayoutParams(layout);
		// Centres the tile horizontally and moves it past the label band by topOffset.
		background.setLocalTranslation((this.width - cellSize) * 0.5f, topOffset, 0f);
		addChild(background);

		iconContainer = new FolderContainer(this, cellSize, cellHeight);
		// Same position as the background but 0.01 forward in z, so the icons draw over it.
		iconContainer.setLocalTranslation((this.width - cellSize) * 0.5f, topOffset, 0.01f);
		iconContainer.setLayoutParams(new LayoutParams(MeasureSpecs.toFixedPoint(cellSize),
				MeasureSpecs.toFixedPoint(cellHeight)));
		addChild(iconContainer);

		labelView = new AlphaImage(previewWidth, topOffset, TextBitmapCache.getInstance()
				.getTextBitmap(title));
		labelView.setLayoutParams(new LayoutParams(MeasureSpecs.toFixedPoint(previewWidth),
				MeasureSpecs.toFixedPoint(topOffset)));
		addChild(labelView);

		animSet.setListener(this);

		// Pivot at the centre, so the highlight scaling grows the tile about its middle.
		setPivotX(width * 0.5f);
		setPivotY(height * 0.5f);
	}

	/**
	 * Creates the status badge only on first use, at 0.6 of the tile size, set back 0.8 of its own
	 * size from the folder's width and height. Example: cellSize 60 and width 100 give a 36-unit
	 * badge at x = 100 - 28.8 = 71.2.
	 */
	private void ensureMenu() {
		if (menuView == null) {
			float size = cellSize * 0.6f;
			menuView = new AlphaImage(size, size, null);
			float scaleX = width - size * 0.8f;
			float scaleY = height - size * 0.8f;
			menuView.setLocalTranslation(scaleX, scaleY, 0.01f);
			addChild(menuView);
		}
	}

	/**
	 * Width and height come from the launcher cell size in fixed point. Icons start with their
	 * content hidden until FolderOpenListener shows it when the folder expands.
	 */
	public static Folder createFolder(Launcher launcher, FolderInfo info) {
		float width = MeasureSpecs.toFloat(Launcher.getCellWidth());
		float height = MeasureSpecs.toFloat(Launcher.getCellHeight());
		Folder folder = new Folder(width, height, info.title.toString());
		folder.info = info;
		folder.setTag(info);
		folder.setClickListener((ShapeVisitor) launcher);
		folder.populateIcons(info.items, false);
		folder.setWorldBoundsEnabled(true);
		return folder;
	}

	/**
	 * Rebuilds every icon from items in list order, so child i sits at index i. reload decides
	 * whether each icon's content starts visible: false when the folder is created, true after the
	 * add-apps dialog. The icon sizes are fixed numbers and are not derived from the tile.
	 */
	private void populateIcons(ArrayList<ItemInfo2> items, boolean reload) {
		Launcher launcher = Launcher.getInstance();
		iconContainer.removeAllChildren();
		int n = items.size();
		float iconSize = 0.113f;
		float labelWidth = 0.097f;
		for (int i = 0; i < n; i++) {
			ItemInfo2 item = items.get(i);
			CheckableCell icon = new FolderAppIcon(this, labelWidth, iconSize, item.title.toString(), item.icon);
			icon.setTag(item);
			icon.setContentVisible(reload);
			icon.setClickListener(launcher);
			icon.setTouchListener(this);
			icon.setWorldBoundsEnabledRecursive(true, true);
			iconContainer.insertChild(icon, i, false);
		}
		iconContainer.relayout();
		iconContainer.shiftCells(0, 1);
	}

	/**
	 * Undoes captureBackground: touch handling returns to the folder, the grid becomes untouchable
	 * again, the collapse animation plays and the snapshot clip is dropped.
	 */
	public void unlock() {
		interactionLocked = false;
		iconContainer.unlock();
		iconContainer.setNotTouchable();
		iconContainer.collapseIcons();
		iconContainer.clearClipRect();
	}

	@Override
	public Task getTexture() {
		return background.getShape().getAppearance().getTexture();
	}

	public void dimLabel() {
		labelView.setVisibility(0);
	}

	/**
	 * Only folders in the checked or unchecked state take part in selection; isDraggable narrows
	 * this to checked.
	 */
	public boolean isSelectable() {
		return status == CheckStatus.STATUS_CHECKED || status == CheckStatus.STATUS_UNCHECK;
	}

	@Override
	public float getIconWorldY() {
		return background.getWorldY();
	}

	/**
	 * Any state other than checked, including normal or delete, becomes checked.
	 */
	public void toggleStatus() {
		if (status == CheckStatus.STATUS_CHECKED) {
			setStatus(CheckStatus.STATUS_UNCHECK);
		} else {
			setStatus(CheckStatus.STATUS_CHECKED);
		}
	}

	@Override
	public float getIconSize() {
		return cellSize;
	}

	public float getContainerWidth() {
		return background.getWorldX();
	}

	public float getContainerHeight() {
		return background.getWorldY();
	}

	public void hideLabel() {
		labelView.setVisibility(2);
	}

	/** Height of the label under the folder's tile, where the tile starts. */
	public float getIconOffsetY() {
		return topOffset;
	}

	public float getIconHeight() {
		return cellSize;
	}

	/**
	 * Reverse of lockIcons: each icon takes touches again and the grid stops forwarding them to a
	 * delegate.
	 */
	public void restoreIcons() {
		iconContainer.prepareRestore();
		int n = iconContainer.getChildCount();
		for (int i = 0; i < n; i++) {
			GLView icon = iconContainer.getChildAt(i);
			icon.setTouchable();
		}
		iconContainer.setTouchDelegate(null);
	}

	/**
	 * Makes every icon untouchable and routes the grid's touches to touchDelegate; restoreIcons
	 * undoes this.
	 */
	public void lockIcons(GLView touchDelegate) {
		iconContainer.prepareLock();
		int n = iconContainer.getChildCount();
		for (int i = 0; i < n; i++) {
			GLView icon = iconContainer.getChildAt(i);
			icon.setNotTouchable();
		}
		iconContainer.setTouchDelegate(touchDelegate);
	}

	public float getRawHeight() {
		return height;
	}

	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		return !interactionLocked;
	}

	/**
	 * Highlight step. The tile grows by at most 20%, multiplied by scaleRange. Opening at progress
	 * 0.5 with scaleRange 1 gives scale 1.1. Closing uses 1 + 0.2 × (1 − progress) × scaleRange,
	 * which reaches 1 at the end. scale keeps the raw progress so the next highlight can start
	 * from it.
	 */
	@Override
	public void onUpdate(float progress) {
		scale = progress;
		float factor = 0.2f;
		
		if (openState == 1) {
			factor *= progress;
			factor *= scaleRange;
		} else {
			factor *= (1 - progress);
			factor *= scaleRange;
		}
		
		setScaleX(factor + 1);
		setScaleY(factor + 1);

		invalidate();
		requestRedraw();
	}

	/**
	 * The tile is square at 0.6 of the height, and the label gets the rest. Example: height 100
	 * gives cellHeight and cellSize 60 and topOffset 40.
	 */
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;

		this.cellHeight = 0.6f * height;
		cellSize = cellHeight;

		previewWidth = width;

		topOffset = height - cellHeight;
	}

	/**
	 * Ignores a repeat of the current cell; otherwise moves the grid cursor from the drag origin
	 * towards cell (x, y).
	 */
	public void updatePosition(int x, int y) {
		if (x == currentPos[0] && y == currentPos[1]) {
			return;
		}
		targetPos[0] = x;
		targetPos[1] = y;
		currentPos[0] = x;
		currentPos[1] = y;
		iconContainer.advanceCursor(dragOrigin, targetPos);
	}

	@Override
	public void onStart(AnimationEvent event) {

	}

	
	/**
	 * Starts dragging focused with this folder as the source. The icon's cell is saved twice and
	 * its layout cell is set to (−1, −1) while it is dragged; onDropCompleted restores the icon or
	 * reflows the grid from the saved copy.
	 */
	@Override
	public boolean accept(GLView focused) {
		Launcher launcher = Launcher.getInstance();
		WorkspaceController manager = launcher.getLayoutManager();
		CellInfo pos = (CellInfo) focused.getLayoutParams();
		initialPos[0] = dragOrigin[0] = pos.cellX;
		initialPos[1] = dragOrigin[1] = pos.cellY;
		pos.cellX = pos.cellY = -1;
		manager.getDragController().startDrag(focused, this, focused.getItemData(), DragController.MODE_IDLE);
		return false;
	}

	/**
	 * The folder always reports its own width × height with depth 0, whatever the parent's specs;
	 * the specs are only used to lay out the children.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int depthSpec) {
		int w = MeasureSpecs.toFixedPoint(width);
		int h = MeasureSpecs.toFixedPoint(height);
		layoutChildren(widthSpec, heightSpec, depthSpec);
		setMeasuredSize(w, h, 0);
	}

	@Override
	public void onEnd(AnimationEvent event) {

	}

	@Override
	public void onAppSelected(ItemInfo2 info) {

	}
	
	/**
	 * A drop on a non-null target other than a FolderDropTarget means the item left the folder;
	 * any other outcome, including a null target, puts the icon back in its original cell.
	 */
	@Override
	public void onDropCompleted(GLView target, DragEvent event, boolean success, boolean resend) {
		GLView dragView = event.originalView;
		if (!(target instanceof FolderDropTarget) && target != null) {
			dragView.setSelected(false);
			info.remove((ItemInfo2) dragView.getItemData());
			// The child count picks the cell to move towards: 5 children give (5 % 3, 5 / 3) = (2,
			// 1).
			int count = iconContainer.getChildCount();
			// the folder grid has three columns
			updatePosition(count % 3, count / 3);
			iconContainer.relayout();
			// If the cursor has moved past the last cell of the page, the grid turns to the next
			// page before cells are shifted from the cursor.
			if (iconContainer.getCursor() >= iconContainer.getCapacity()) {
				iconContainer.nextPage();
			}
			iconContainer.shiftCells(iconContainer.getCursor(), 1);
			// Keeps the dock's page indicator in step with the grid's capacity and scroll
			// position.
			Launcher.getInstance().getLayoutManager().getDragLayer().getFlyBackView()
					.setPageState(iconContainer.getCapacity(), Math.abs(iconContainer.getScrollPosition()));
			if (!resend) {
				event.dragView.endDrag();
			}
		} else {
			// return icon to previous place
			CellInfo dropPos = (CellInfo) dragView.getLayoutParams();
			dropPos.cellX = dragOrigin[0];
			dropPos.cellY = dragOrigin[1];
			// placeCell reads the restored cell from the layout params, so they must be set before
			// this call.
			iconContainer.placeCell(dragView);
			dragView.refreshWorldMatrix();
			dragView.setVisibility(0);
			event.dragView.endDrag();
		}

		// Each item's cell coordinates are written to the item and to the database only when
		// dragOrigin no longer equals the start cell saved by accept.
		if (initialPos[0] != dragOrigin[0] || initialPos[1] != dragOrigin[1]) {
			// store the new cell positions of the folder's items
			Launcher launcher = Launcher.getInstance();
			FolderContainer grid = iconContainer;
			int n = grid.getChildCount();
			for (int k = 0; k < n; k++) {
				GLView child = grid.getChildAt(k);
				ItemInfo2 itemInfo = (ItemInfo2) child.getItemData();
				CellInfo params = (CellInfo) child.getLayoutParams();
				itemInfo.cellX = params.cellX;
				itemInfo.cellY = params.cellY;
				ItemAnimator.updateItemInDatabase(launcher, itemInfo);
			}
		}
	}

	@Override
	public void onAppDeselected(ItemInfo2 info) {
	}
	
	@Override
	public void setStatus(CheckStatus status) {

		// Null and the current status are ignored, so repeated calls do not reload the badge
		// texture.
		if (status == null || this.status == status)
			return;
		this.status = status;
		switch (status) {
		case STATUS_CHECKED:
		case STATUS_UNCHECK:
		case STATUS_DELETE:
		case STATUS_HIDDEN:
			ensureMenu();
			// In this view visibility 0 shows an element and 2 hides it, as with the label and the
			// page dots.
			menuView.setVisibility(0);
			Task t = TextureManager.getInstance().loadTexture(status.getIconResId(), false);
			menuView.setTexture(t);
			break;
		case STATUS_NORMAL:
			if (menuView != null) {
				menuView.setVisibility(2);
			}
		}
	}

	/**
	 * The dialog was dismissed without a choice, so only the workspace and the folder dock are
	 * shown again.
	 */
	@Override
	public void onCancel(AddAppsDialog dialog) {
		Launcher launcher = Launcher.getInstance();
		launcher.getWorkspace().setVisibility(0);
		FolderDock dock = launcher.getLayoutManager().getDragLayer().getFlyBackView();
		dock.setVisibility(0);
	}

	/**
	 * Replaces the folder's contents with the dialog's selection. The old database rows are
	 * removed and each new item is inserted at (i % 3, i / 3); for example the seventh item (i =
	 * 6) goes to (0, 2). The model list is then refilled, the icons are rebuilt with content
	 * visible, and the workspace and dock are shown with the page reset to 0.
	 */
	@Override
	public void onConfirm(AddAppsDialog dialog, ArrayList<ItemInfo2> items) {
		FolderContainer iconContainer = this.iconContainer;
		Launcher launcher = Launcher.getInstance();

		ItemAnimator.removeFolderContents(launcher, info, true);

		iconContainer.setCursor(0);

		int n = items.size();
		for (int i = 0; i < n; i++) {
			ItemInfo2 newApp = items.get(i);
			int cellX = i % 3;
			int cellY = i / 3;
			ItemAnimator.addItemToDatabase(launcher, newApp, info.containerId, -1, cellX, cellY, false);
		}

		// The page dots are hidden when nothing was chosen.
		Launcher.getInstance().getLayoutManager().getDragLayer().getFlyBackView().getDots().setVisibility(items.size() == 0 ? 2 : 0);

		info.clear();
		info.addAll((Collection) items);

		populateIcons(info.items, true);
		// Posted rather than run inline, so the forced measure and layout happen on a later pass
		// of the message loop, after the icons above have been rebuilt.
		getHandler().post(new FolderLayoutRunnable(this, iconContainer));

		requestRedraw();

		launcher.getWorkspace().setVisibility(0);

		FolderDock dock = launcher.getLayoutManager().getDragLayer().getFlyBackView();
		dock.setVisibility(0);
		dock.setPageState(iconContainer.getCapacity(), 0);

	}

	public void setListener(FolderListener listener) {
		iconContainer.setListener(listener);
	}

	public void setTitle(String title) {
		labelView.setTexture(TextBitmapCache.getInstance().getTextBitmap(title));
	}

	@Override
	public void onCancel(AnimationEvent event) {

	}

	/**
	 * One progress value drives the offset of the label and background and the alpha of every
	 * icon.
	 */
	@Override
	public void setAlpha(float progress) {
		labelView.setOffset(progress);
		background.setOffset(progress);
		iconContainer.setIconAlpha(progress);

	}

	public boolean dispatchTouch(TouchPoint point) {
		return iconContainer.hitTest(point);
	}

	public void setIconScale(float scale) {
		iconContainer.setIconAlpha(scale);
	}

	/**
	 * The new item takes the next free cell. Example: 4 icons already present gives (1, 1). The
	 * icon copies the folder's visibility so it shows at the same layer.
	 */
	public void addItem(ItemInfo2 info) {

		int count = iconContainer.getChildCount();

		Launcher launcher = Launcher.getInstance();

		int cellX = count % 3;
		int cellY = count / 3;

		ItemAnimator.addItemToDatabase(launcher, info, this.info.containerId, 0, cellX, cellY, false);

		this.info.add(info);

		float iconSize = 0.113f;
		float labelWidth = 0.097f;
		CheckableCell icon = new FolderAppIcon(this, labelWidth, iconSize, info.title.toString(), info.icon);
		icon.setTag(info);
		icon.setContentVisible(false);
		icon.setClickListener(launcher);
		icon.setTouchListener(this);
		icon.setWorldBoundsEnabledRecursive(true, true);
		icon.setVisibility(getVisibility());
		iconContainer.addChild(icon);

		iconContainer.refreshWorldMatrix();
		iconContainer.relayout();

		iconContainer.setCursor(iconContainer.getCursor());

		iconContainer.shiftCells(iconContainer.getCursor(), iconContainer.getCursor() + 1);

	}

	/**
	 * Applies the flag to the label, the background and the whole icon tree before this view
	 * itself.
	 */
	@Override
	public void setWorldBoundsEnabled(boolean enabled) {
		labelView.setWorldBoundsEnabled(enabled);
		background.setWorldBoundsEnabled(enabled);
		iconContainer.setWorldBoundsEnabledRecursive(enabled, true);
		super.setWorldBoundsEnabled(enabled);
	}

	@Override
	public float getIconWorldX() {
		return background.getWorldX();
	}

	@Override
	public Mesh getCamera() {
		return TransformBuilder.build(new TransformParams(cellSize, cellHeight, 0f, false));
	}

	/**
	 * Restarts the grow animation from the beginning, using the last progress as scaleRange;
	 * before any animation has run, scale is 1.
	 */
	public void showHighlight() {
		scaleRange = scale;
		animSet.reset();
		openState = 1;
		addRenderTask(animSet);
	}

	/**
	 * Only reverses an opening highlight, so a second hide, or a hide with no show before it, does
	 * nothing.
	 */
	public void hideHighlight() {
		if (openState == 1) {
			scaleRange = scale;
			animSet.reset();
			openState = 2;
			addRenderTask(animSet);
		}
	}

	public float getScrollOffset() {
		return iconContainer.getScrollPosition();
	}

	public HitTester getLayoutController() {
		return background.getHitTester();
	}

	public int getCurrentPage() {
		return iconContainer.getCursor();
	}

	@Override
	public boolean isDraggable() {
		return status == CheckStatus.STATUS_CHECKED;
	}

	public void prevPage() {
		iconContainer.previousPage();

	}

	@Override
	public float getItemWidth() {
		return width;
	}

	public void nextPage() {
		iconContainer.nextPage();
	}

	@Override
	public float getIconY() {
		return topOffset;
	}

	public void expandFolderIcons() {
		iconContainer.expandIcons();
	}

	@Override
	public float getSpanX() {
		return topOffset;
	}

	/**
	 * Locks the folder while it is open: the grid takes touches, and the tile's screen area,
	 * narrowed by 20 pixels on the left and right, is captured into snapshot. The tile's max
	 * corner gives the top edge and its min corner the bottom edge. unlock is the counterpart.
	 */
	public void captureBackground() {
		interactionLocked = true;
		iconContainer.setTouchable();
		TransformNode node = (TransformNode) background.getHitTester();
		WorkspaceController controller = Launcher.getInstance().getLayoutManager();
		Point topLeft = controller.toScreenPoint(node.getMin());
		Point bottomRight = controller.toScreenPoint(node.getMax());

		Rect area = new Rect();
		area.left = topLeft.x + 20;
		area.right = bottomRight.x - 20;

		area.top = bottomRight.y;
		area.bottom = topLeft.y;

		snapshot = SnapshotUtil.capture(getEngine().getRenderEngine(), area);
	}
	
	@Override
	public float getSpanY() {
		return cellHeight;
	}
}
