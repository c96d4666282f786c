/*
 * Dock bar shown with an open folder, holding its title, page dots, a theme button and a
 * navigation button. bindFolder registers the dock as listener on the folder and its FolderInfo,
 * so scroll and title changes reach the dots and label; unbind reverses this. The navigation
 * button toggles a lazily built 2x2 grid of four shortcut cells by flipping it with the folder
 * (FolderOpenAnimation, FolderCloseAnimation), and touches on the grid go through
 * FolderTouchHandler to launchItem. playThen and collapseThen animate all controls through
 * applyProgress and then run a callback, while the shared animating flag keeps flips from
 * overlapping.
 */
package com.jalvaza.launcher3d.view.folder;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.anim.AnimationSet;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.gl.view.ViewportInfo;
import com.jalvaza.layout.gravity.LinearLayout2;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.gl.view.text.Alignment;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.model.DimensionUtil;
import com.jalvaza.launcher3d.model.FolderInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.view.AddAppsDialog;
import com.jalvaza.launcher3d.view.CheckableCell;
import com.jalvaza.launcher3d.view.DragOffsetView;
import com.jalvaza.launcher3d.view.PageIndicator;
import com.jalvaza.launcher3d.view.TextLabel;
import com.jalvaza.launcher3d.view.dock.DockGroup;
import com.jalvaza.launcher3d.workspace.WorkspaceController;
import com.jalvaza.store.AllManageTab;

import java.net.URISyntaxException;

public class FolderDock extends GLView implements ShapeVisitor, DimensionUtil, FolderListener {

	PageIndicator dots;
	TextLabel titleView;
	DragOffsetView navButton, themeButton;
	/**
	 * One-element holder for the last value passed to applyProgress; only applyProgress writes it
	 * here.
	 */
	float[] pageProgress = { 0f };
	/**
	 * Null until the first navigation-button click builds it in initPages, which is why measuring
	 * and collapseThen check for null.
	 */
	DockGroup pageGroup;

	WorkspaceController launcher;

	LinearLayout2 pageContainer;

	/**
	 * FolderTouchHandler created in initPages; FolderOpenAnimation hands it to folder.lockIcons
	 * when the grid has flipped in.
	 */
	GLView extraPage;

	Folder folder;

	/**
	 * Set by expand, collapse and (only when the grid is showing) collapseThen, and cleared in
	 * each matching animation's onEnd; while true, expand and collapse ignore clicks.
	 */
	boolean animating;

	public FolderDock(WorkspaceController launcher) {
		super("FolderDock");

		this.launcher = launcher;

		// Normal and selected dot textures for the page indicator.
		Task normalTexture = TextureManager.getInstance().loadTexture(
				R.drawable.folder_sum_bg_single, false);
		Task checkTexture = TextureManager.getInstance().loadTexture(
				R.drawable.folder_sum_bg_more_select, false);

		dots = new PageIndicator(normalTexture, checkTexture);
		dots.setSpacing(0.05f);

		titleView = new TextLabel(1.6999999f, 0.5f, "", Alignment.CENTER, 40.0f, 55.0f);
		titleView.setClickListener((ShapeVisitor) this);

		Task themeTexture = TextureManager.getInstance().loadTexture(
				R.drawable.btn_folder_change_theme, false);
		// Only themeButton's offset is later driven by applyProgress; navButton gets the same
		// starting offsets but is not moved by progress.
		themeButton = new DragOffsetView(0.3f, 0.3f, themeTexture);
		themeButton.setClickListener((ShapeVisitor) this);
		themeButton.setOffsetX(0.15f);
		themeButton.setOffsetY(0.15f);

		navButton = new DragOffsetView(0.3f, 0.3f, TextureManager.getInstance()
				.loadTexture(R.drawable.btn_folder_open_floder, false));
		navButton.setClickListener((ShapeVisitor) this);
		navButton.setOffsetX(0.15f);
		navButton.setOffsetY(0.15f);

		addChild(dots);
		addChild(titleView);
		addChild(themeButton);
		addChild(navButton);
		setWorldBoundsEnabledRecursive(true, true);

	}

	/**
	 * Runs a DelayedActionRunnable on the view after a delay of 100, carrying the focus state read
	 * when this is called rather than when it runs.
	 */
	private void postDelayedAction(final View view, final boolean isFocused) {
		view.postDelayed(new DelayedActionRunnable(this, view, isFocused), 100);
	}

	/**
	 * Centring the folder's pivot makes its Y rotation turn about its middle during the flip; the
	 * grid is made visible first so it can rotate into view.
	 */
	private void expand() {
		if (!animating) {
			animating = true;
			pageGroup.setVisibility(0);

			folder.setPivotX(folder.getWidth() * 0.5f);
			folder.setPivotY(folder.getHeight() * 0.5f);

			AnimationSet ani = new AnimationSet();
			ani.setInterpolator(new DecelerateInterpolator());
			ani.addAnimation(new FolderOpenAnimation(this));
			addRenderTask(ani);
		}
	}

	/**
	 * The grid stays visible here; FolderCloseAnimation hides it only when the flip has finished.
	 */
	private void collapse() {
		if (!animating) {
			animating = true;

			AnimationSet ani = new AnimationSet();
			ani.addAnimation(new FolderCloseAnimation(this));
			addRenderTask(ani);
		}
	}

	/**
	 * Pivot 1.3 is half of the 2.6 size, so the grid also flips about its centre. Each cell's
	 * layout id is the key launchItem switches on: 1102 and 1103 open store lists, 1101 opens
	 * AllManageTab and 1104 dispatches the navigation shortcut.
	 */
	private void initPages() {
		pageGroup = new DockGroup(2, 2);
		LayoutParams params = LayoutParams.fromSize(2.6f, 2.6f);
		pageGroup.setLayoutParams(params);
		pageGroup.setPivotX(1.3f);
		pageGroup.setPivotY(1.3f);
		pageGroup.setWorldBoundsEnabled(true);
		pageGroup.setLocalTranslation(0f, 0.5f, 0.1f);

		pageGroup.setSpacing(250, 250, 300, 300, 0, 0);

		TextureManager manager = TextureManager.getInstance();

		CheckableCell cell = new CheckableCell(0.9f, 1.05f, "游戏大厅", manager.loadTexture(
				R.drawable.icona_folder_game, false));
		cell.setLayoutId(1102);
		pageGroup.addChild(cell);

		cell = new CheckableCell(0.9f, 1.05f, "应用中心", manager.loadTexture(
				R.drawable.icona_folder_app, false));
		cell.setLayoutId(1103);
		pageGroup.addChild(cell);

		cell = new CheckableCell(0.9f, 1.05f, "主题换肤", manager.loadTexture(
				R.drawable.icona_folder_theme, false));
		cell.setLayoutId(1101);
		pageGroup.addChild(cell);

		cell = new CheckableCell(0.9f, 1.05f, "3G导航", manager.loadTexture(
				R.drawable.icona_folder_3g_navigate, false));
		cell.setLayoutId(1104);
		pageGroup.addChild(cell);

		pageGroup.setVisibility(1);
		addChild(pageGroup);

		// Added after the grid as a separate child that checks hits against the grid cells itself.
		extraPage = new FolderTouchHandler(this);
		extraPage.setVisibility(2);
		addChild(extraPage);

	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	/**
	 * Single point that moves every sliding control: FolderRunnableAnimation passes alpha here and
	 * FolderCollapseAnimation passes 1 - alpha.
	 */
	void applyProgress(float progress) {
		pageProgress[0] = progress;
		titleView.setProgress(progress);
		dots.setProgress(progress);
		themeButton.setOffset(progress);

		if (pageContainer != null) {
			int childCount = pageContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Every child of pageContainer must be a TextLabel.
				TextLabel child = (TextLabel) pageContainer.getChildAt(i);
				child.setProgress(progress);
			}
		}

	}

	public void setPageState(int pageCount, float scrollOffset) {
		dots.setPageCount(pageCount);
		dots.setSelectedPage(scrollOffset);
	}

	@Override
	public void onItemAdded(ItemInfo2 itemData) {
	}

	/**
	 * Pages hold nine items, so the count rounds up with integer division: 0 items gives (-1)/9 +
	 * 1 = 1, 9 gives 1 and 10 gives 2. The dots still get a count of 1 for an empty folder but are
	 * given the empty-folder visibility. The selected page uses the same absolute scroll offset
	 * that onScrollChanged uses.
	 */
	public void bindFolder(Folder folder) {
		FolderInfo folderInfo = (FolderInfo) folder.getItemData();
		folderInfo.addListener(this);
		folder.setListener((FolderListener) this);
		// nine items per page
		int pageCount = (folderInfo.contents.size() - 1) / 9 + 1;
		dots.setPageCount(pageCount);
		if (folderInfo.contents.size() == 0) {
			dots.setVisibility(2);
		} else {
			dots.setVisibility(0);
		}
		dots.setSelectedPage(Math.abs(folder.getScrollOffset()));
		titleView.setTitle(folderInfo.title.toString());

		this.folder = folder;
		titleView.setVisibility(0);
		if (pageContainer != null) {
			pageContainer.setVisibility(2);
		}

	}

	/**
	 * Reaches the dock through the FolderInfo listener added in bindFolder, and keeps the label
	 * and the folder's own title in step; it assumes a folder is bound.
	 */
	@Override
	public void onTitleChanged(CharSequence title) {
		titleView.setTitle(title.toString());
		folder.setTitle(title.toString());
	}

	/**
	 * The dock is made visible before the animation starts so the controls are drawn while
	 * progress rises from 0 to 1; next runs from the animation's onEnd.
	 */
	public void playThen(Runnable next) {
		AnimationSet ani = new AnimationSet();
		setVisibility(0);
		ani.setDuration(300000000L);
		ani.addAnimation(new FolderRunnableAnimation(this, next));
		addRenderTask(ani);
	}

	/**
	 * Dots get a fixed height of 200 and 60% of the width; the title gets the width minus 900 and
	 * the dock's height spec. The grid and theme button use the dock's own specs, and the dock
	 * always takes the full size it is offered.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec, int mode) {
		int width = MeasureSpecs.getSize(widthSpec);
		int height = MeasureSpecs.getSize(heightSpec);

		int heightSpec2 = MeasureSpecs.makeSpec(200, 1073741824);
		int widthSpec2 = MeasureSpecs.makeSpec((int) (width * 0.6f), 1073741824);
		dots.measure(widthSpec2, heightSpec2, 0);

		widthSpec2 = MeasureSpecs.makeSpec(width - 900, 1073741824);

		titleView.measure(widthSpec2, heightSpec, 0);

		if (pageContainer != null) {
			heightSpec2 = MeasureSpecs.makeSpec(300, 1073741824);
			pageContainer.measure(widthSpec2, heightSpec2, 0);
		}

		if (pageGroup != null) {
			measureChild(pageGroup, widthSpec, heightSpec, mode);
		}

		measureChild(themeButton, widthSpec, heightSpec, mode);

		setMeasuredSize(width, height, 0);
	}

	@Override
	public void onScrollChanged(float offset) {
		dots.onScrollPosition(Math.abs(offset));
	}

	@Override
	public void onItemRemoved(ItemInfo2 itemData) {
	}

	/**
	 * wasExpanded is captured now, so the animation flips the folder back only if the grid was
	 * showing when the collapse began.
	 */
	public void collapseThen(final Runnable next) {
		AnimationSet ani = new AnimationSet();
		boolean wasExpanded = false;

		if (pageGroup != null && pageGroup.isVisible()) {
			wasExpanded = true;
			animating = true;
		}
		ani.setDuration(300000000L);
		ani.addAnimation(new FolderCollapseAnimation(this, wasExpanded, next));
		addRenderTask(ani);
	}

	/**
	 * Layout id of the cell pressed on ACTION_DOWN, or 0 when no cell was hit; FolderTouchHandler
	 * launches only when the release lands on the same id.
	 */
	int launchingItem = 0;

	/**
	 * Each known id first records its own statistic and then starts its target. Any other id,
	 * including 0, starts nothing. A URISyntaxException from parsing the shortcut intent is
	 * printed and nothing is launched. launchingItem is cleared afterwards in every case.
	 */
	void launchItem(int layoutId) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		switch (layoutId) {
		case 1101:
			launcher.getLauncher().getProjector().recordStatistic("statistic_folder_theme");
			Intent intent2 = new Intent(launcher.getLauncher(), AllManageTab.class);
			launcher.getLauncher().startActivitySafely(intent2);
			break;

		case 1102:
			launcher.getLauncher().getProjector()
					.recordStatistic("statistic_folder_game");
			intent.setData(Uri.parse("http://store.example/api/theme/list/tab/game"));
			launcher.getLauncher().startActivitySafely(intent);
			break;

		case 1103:
			launcher.getLauncher().getProjector().recordStatistic("statistic_folder_app");
			intent.setData(Uri.parse("http://store.example/api/theme/list/tab/soft"));
			launcher.getLauncher().startActivitySafely(intent);
			break;
		case 1104:
			launcher.getLauncher().getProjector()
					.recordStatistic("statistic_folder_3gnavigate");
			try {
				Intent launchIntent = Intent
						.parseUri("#Intent;action=com.jalvaza.launcher3.ACTION_SHORTCUT;launchFlags=0x10000000;package=com.jalvaza.navigate;end",
								0);
				AppItemInfo info = new AppItemInfo();
				info.title = "3G导航";
				launcher.getLauncher().dispatchLaunch(null, launchIntent, info);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			break;
		}

		launchingItem = 0;
	}

	/**
	 * Dots are centred horizontally; both buttons are centred vertically using themeButton's
	 * height, which matches navButton's since both are 0.3 square.
	 */
	@Override
	protected void onLayout() {
		float height = getHeight();
		float width = getWidth();
		dots.setLocalTranslation((width - dots.getWidth()) * 0.5f, height, 0.05f);
		titleView.setLocalTranslation(0.45f, 0, 0);

		if (pageContainer != null) {
			pageContainer.setLocalTranslation(0.45f, (height - pageContainer.getHeight()) * 0.5f, 0f);
		}
		themeButton.setLocalTranslation(0.15f, (height - themeButton.getHeight()) * 0.5f, 0f);
		navButton.setLocalTranslation(width - 0.45f, (height - themeButton.getHeight()) * 0.5f, 0f);
	}

	public PageIndicator getDots() {
		return dots;
	}

	/**
	 * Reverse of bindFolder; a folder must be bound, and getFolder returns null afterwards.
	 */
	public void unbind() {
		((FolderInfo) folder.getItemData()).removeListener(this);
		folder.setListener((FolderListener) null);
		folder = null;
	}

	public Folder getFolder() {
		return folder;
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Click handler shared by the title, theme and navigation views. The theme button makes itself
	 * the drag source, opens the add-apps dialog over the folder's contents and hides the dock.
	 * The navigation button builds the grid on first use, then toggles it.
	 */
	@Override
	public void visit(GLView view) {
		if (view == titleView) {
			showRenameDialog();
		} else if (view == themeButton) {
			launcher.setDragSource((ViewportInfo) themeButton);

			AddAppsDialog dialog = launcher.getWidgetPanel();
			FolderInfo info = (FolderInfo) folder.getItemData();
			dialog.show(launcher.getLauncher().getTaskManager(), folder, info.contents).open();
			this.setVisibility(2);
		} else if (view == navButton) {
			if (pageGroup == null) {
				initPages();
			}

			if (pageGroup.isVisible()) {
				collapse();
			} else {
				expand();
			}
		}

	}

	/**
	 * The field starts with the current title fully selected. OK is handled by
	 * RenameClickListener, which checks and saves the name; Cancel goes to CancelClickListener.
	 */
	private void showRenameDialog() {
		final FolderInfo folderInfo = (FolderInfo) folder.getItemData();
		final Launcher context = launcher.getLauncher();
		final EditText et = new EditText(context);
		et.setText(folderInfo.title);
		et.selectAll();
		et.setFocusable(true);
		et.requestFocus();

		postDelayedAction(et, et.isFocused());
		new AlertDialog.Builder(context).setTitle(R.string.dialog_folder_name).setView(et)

		.setPositiveButton(R.string.dialog_ok, new RenameClickListener(this, et, context,
				folderInfo))

		.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this)).create().show();

	}
}
