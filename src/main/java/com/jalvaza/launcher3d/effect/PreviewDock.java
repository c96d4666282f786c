/*
 * Bottom preview panel of the 3D workspace: a textured background strip holding a tab row and a
 * content area, with one page of clickable cards per tab, each built the first time its tab is
 * selected. PreviewTab reports each selection to onTabChanged, which creates or reuses the cached
 * page, attaches it to tabContent, zooms the previous page out and the new one in within bounds.
 * Card taps come back through visit, which switches on the card's layout id. Most actions set busy
 * and hand a Runnable to the drag layer's touch effect; that Runnable clears busy, and taps
 * arriving in between are dropped.
 */
package com.jalvaza.launcher3d.effect;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.SparseArray;
import android.widget.EditText;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.drag.DragSource;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.launcher3d.FileUtils;
import com.jalvaza.launcher3d.ItemChangeListener;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.LauncherPrefs;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.GLWorkspace;
import com.jalvaza.launcher3d.view.TextButton;
import com.jalvaza.launcher3d.view.TextLabel;
import com.jalvaza.launcher3d.workspace.WorkspaceController;
import com.jalvaza.store.context.MainTheme;

import java.util.List;

public class PreviewDock extends GLView implements ShapeVisitor, PreviewTabListener {
	/**
	 * Tab ids are the layout ids of the tab labels and the keys of pages; TAB_EFFECT is the tab
	 * that selectFirstTab restores.
	 */
	static final int TAB_EFFECT = 1001;
	static final int TAB_ADD = 1002;
	static final int TAB_WIDGET = 1003;
	static final int TAB_WALLPAPER = 1004;
	static final int TAB_THEMES = 1005;

	/**
	 * Card ids become each button's layout id and are the cases of visit; the leading digit marks
	 * the page: 2 effect, 3 add, 4 widget, 5 wallpaper, 6 themes.
	 */
	static final int CARD_CUBE = 2001;
	static final int CARD_ZIGZAG = 2002;
	static final int CARD_U_SHAPE = 2003;
	static final int CARD_ADD_FACE = 2004;
	static final int CARD_ADD_APP = 3001;
	static final int CARD_ADD_FOLDER = 3002;
	static final int CARD_ADD_SHORTCUT = 3003;
	static final int CARD_SYSTEM_WIDGET = 4001;
	static final int CARD_ONE_KEY_TOGGLE = 4002;
	static final int CARD_WALLPAPER = 5001;
	static final int CARD_DEFAULT_THEME = 6001;
	static final int CARD_INSTALLED_THEME = 6002;
	static final int CARD_MORE_THEMES = 6003;

	/**
	 * The host's workspace: its page width sizes the background and the tabs, its child count
	 * limits new faces, and its preview manager carries the state switches and pauses.
	 */
	GLWorkspace dock;
	Launcher launcher;
	WorkspaceController host;
	/**
	 * Pages built so far, keyed by tab id; a page is created on its tab's first selection and
	 * reused after that.
	 */
	private SparseArray<CubeWorkspace> pages = new SparseArray<CubeWorkspace>();
	private PreviewTabContent tabContent;
	/**
	 * Screen rectangle passed to zoomIn and zoomOut on every tab change; computed once in
	 * setupTabs.
	 */
	private Rect bounds;
	private PreviewTab tabs;
	/**
	 * Set by cards that defer work to a Runnable and cleared by that Runnable; while it is true,
	 * visit returns before handling any card.
	 */
	boolean busy;

	/**
	 * host, launcher and dock must be assigned first, because setupBackground and setupTabs read
	 * the dock's page width and the launcher's strings; world bounds are enabled only after the
	 * tab children exist.
	 */
	public PreviewDock(WorkspaceController host) {
		super("PreviewDock");
		this.host = host;
		launcher = this.host.getLauncher();
		dock = host.getWorkspace();
		setupBackground();
		setupTabs();
		setWorldBoundsEnabledRecursive(true, true);
	}

	/**
	 * Effect page: four cards in a 1x4 grid with labels hidden and a 0.02 offset instead of the
	 * default 0.1, then the cube card is marked selected, the same state refreshFirstPage
	 * restores.
	 */
	private void fillEffectPage(CubeWorkspace current) {
		current.setGridSize(1, 4);
		current.setLeftMargin(100);
		current.setLeftPadding(100);

		Resources resources = ThemeResources.getResources2();
		String pkgName = ThemeResources.getThemePackageName();
		TextButton card1 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.effect_1), CARD_CUBE,
				"立方体", 0.02f, false);
		TextButton card2 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.effect_2), CARD_ZIGZAG,
				"Z字形", 0.02f, false);
		TextButton card3 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.effect_3), CARD_U_SHAPE,
				"U字形", 0.02f, false);
		TextButton card4 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.effect_add), CARD_ADD_FACE,
				"添加", 0.02f, false);

		current.addChild(card1);
		current.addChild(card2);
		current.addChild(card3);
		current.addChild(card4);

		current.selectCard(CARD_CUBE);
	}

	/**
	 * Add page: three labelled cards in a 1x3 grid with margin and padding of 200; the
	 * three-argument createButton shows titles.
	 */
	private void fillDockPage(CubeWorkspace current) {
		current.setGridSize(1, 3);
		current.setLeftMargin(200);
		current.setLeftPadding(200);

		Resources resources = ThemeResources.getResources2();
		String pkgName = ThemeResources.getThemePackageName();
		TextButton card1 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.dock_add_app), CARD_ADD_APP,
				launcher.getString(R.string.preview_add));
		TextButton card2 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.dock_add_folder), CARD_ADD_FOLDER,
				launcher.getString(R.string.preview_folder));
		TextButton card3 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.dock_add_shortcut), CARD_ADD_SHORTCUT,
				launcher.getString(R.string.preview_shortcut));
		current.addChild(card1);
		current.addChild(card2);
		current.addChild(card3);
	}

	/**
	 * Builds the page for a tab id and records a usage statistic for it; an id outside the five
	 * tabs gives an empty page. The themes page gets its two fixed cards at once, and installed
	 * themes are appended when the engine runs the posted ThemeLoader.
	 */
	private CubeWorkspace createPage(int id) {
		CubeWorkspace current = new CubeWorkspace();
		switch (id) {
		case TAB_EFFECT:
			fillEffectPage(current);
			host.getLauncher().getProjector()
					.recordStatistic("statistic_choose_screen");
			break;
		case TAB_ADD:
			host.getLauncher().getProjector()
					.recordStatistic("statistic_add");
			fillDockPage(current);
			break;
		case TAB_WIDGET:
			host.getLauncher().getProjector()
					.recordStatistic("statistic_widget");
			fillWidgetPage(current);
			break;
		case TAB_WALLPAPER:
			host.getLauncher().getProjector()
					.recordStatistic("statistic_wallpaper");
			fillWallpaperPage(current);
			break;
		case TAB_THEMES: {
			// Only the themes page is registered with the launcher as a callback.
			host.getLauncher().addLauncherCallback((ItemChangeListener) current);
			host.getLauncher().getProjector().reportThemeUse();
			current.setName("Themes");
			current.setGridSize(1, 4);
			current.setLeftMargin(100);
			current.setLeftPadding(100);
			// Results of the two theme action queries are joined into one list with no duplicate
			// removal, so an activity matching both actions appears twice and gets two cards.
			Intent themePickerIntent = new Intent(
					"com.jalvaza.launcher3.ACTION_THEME");
			List<ResolveInfo> packages = host.getLauncher().getPackageManager()
					.queryIntentActivities(themePickerIntent, 0);
			themePickerIntent = new Intent("com.jalvaza.launcher.ACTION_THEME");
			packages.addAll(host.getLauncher().getPackageManager()
					.queryIntentActivities(themePickerIntent, 0));
			// The saved theme package decides which label is colored as active, here for the
			// built-in theme and in ThemeLoader for installed ones.
			String currentPkg = LauncherPrefs.getCurrentTheme(host
					.getLauncher());
			TextButton card1 = createButton(TextureManager.getInstance().loadTexture(
					R.drawable.action_theme_settings, false),
					CARD_MORE_THEMES, "更多主题");
			current.addChild(card1);
			TextButton card2 = createButton(TextureManager.getInstance().loadTexture(
					R.drawable.icon, false),
					CARD_DEFAULT_THEME, "默认主题");
			current.addChild(card2);
			// The built-in theme card is highlighted when the saved theme is the launcher's own
			// package.
			if ("com.jalvaza.launcher3d".equals(currentPkg)) {
				card2.getLabel().setColor(0f, 0.8f, 1f, 1f);
			}

			// 已安装的主题交给引擎异步加载
			getEngine().post(
					new ThemeLoader(this, packages, currentPkg, current));
			break;
		}
		}
		return current;
	}

	/**
	 * Widget page: two labelled cards in a 1x2 grid, one opening the system widget picker and one
	 * placing the one-key toggle widget.
	 */
	private void fillWidgetPage(CubeWorkspace current) {
		current.setGridSize(1, 2);
		current.setLeftMargin(200);
		current.setLeftPadding(200);

		Resources resources = ThemeResources.getResources2();
		String pkgName = ThemeResources.getThemePackageName();
		TextButton card1 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.dock_add_sys_widget), CARD_SYSTEM_WIDGET,
				launcher.getString(R.string.widget_system));
		TextButton card2 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.dock_add_br_widget), CARD_ONE_KEY_TOGGLE,
				launcher.getString(R.string.widget_jalvaza));
		current.addChild(card1);
		current.addChild(card2);
	}

	/**
	 * Colors the tapped card's label accent blue and every sibling's white, so one card on the
	 * page stays marked; visit calls it only after applyTheme succeeds. Every child of the page
	 * must be a TextButton or the cast throws.
	 */
	private void highlightSelected(GLView view) {
		CubeWorkspace page = (CubeWorkspace) view.getParent();
		int n = page.getChildCount();
		for (int j = 0; j < n; j++) {
			TextButton btn = (TextButton) page.getChildAt(j);
			TextLabel label = btn.getLabel();
			if (btn == view) {
				label.setColor(0f, 0.8f, 1f, 1f);
			} else {
				label.setColor(1f, 1f, 1f, 1f);
			}
		}
		requestRedraw();
	}

	/**
	 * Wallpaper page: a single labelled card in a 1x1 grid.
	 */
	private void fillWallpaperPage(CubeWorkspace current) {
		current.setGridSize(1, 1);
		current.setLeftMargin(200);
		current.setLeftPadding(200);

		Resources resources = ThemeResources.getResources2();
		String pkgName = ThemeResources.getThemePackageName();
		TextButton card1 = createButton(TextureManager.getInstance().getThemedTexture(resources,
				pkgName, R.drawable.dock_add_br_wallpaper), CARD_WALLPAPER,
				launcher.getString(R.string.preview_wallpaper_jalvaza));
		current.addChild(card1);
	}

	/**
	 * Gives the dock its own textured, alpha-blended strip as wide as a workspace page, drawn with
	 * depth testing off; the dock itself takes neither clicks nor long clicks, only its tabs and
	 * cards do.
	 */
	private void setupBackground() {
		Mesh geo = TransformBuilder.build(dock.getPageWidth(), 0.5f, 0.3f, false);
		Appearance app = new Appearance();
		app.setDepthState(DepthState.DISABLED);
		app.setBlendState(BlendState.ALPHA);
		app.setTexture(TextureManager.getInstance().loadTexture(R.drawable.hotseat_bg, false));

		RenderItem render = new RenderItem();
		render.setMesh(geo);
		render.setAppearance(app);
		render.setInterpolator(Interpolators.getDefault());
		setWorldBoundsEnabled(true);
		setShape(render);
		setClickable(false);
		setLongClickable(false);
	}

	/**
	 * Creates the tab row and the content area with heights 0.5 and 0.6 converted to fixed point,
	 * and attaches both as children in that order.
	 */
	private void setupTabs() {
		tabs = new PreviewTab(dock.getPageWidth(), 0.5f);
		tabContent = new PreviewTabContent(dock.getPageWidth(), 0.6f);

		LayoutParams tlps = new LayoutParams(-1,
				MeasureSpecs.toFixedPoint(0.5f),
				0);
		LayoutParams clps = new LayoutParams(-1,
				MeasureSpecs.toFixedPoint(0.6f),
				0);
		tabs.setLayoutParams(tlps);
		tabContent.setLayoutParams(clps);

		addChild(tabs);
		addChild(tabContent);

		// bounds spans the full screen width and from 0.25 to 1.05 of the scale factor vertically;
		// for example, a scale of 1000 gives top 250 and bottom 1050.
		Rect area = new Rect();
		area.left = 0;
		area.right = Launcher.getScreenWidth();
		area.top = (int) (0.25f * Launcher.getScaleY());
		area.bottom = (int) (1.05f * Launcher.getScaleY());
		bounds = area;

		// Labels are added last, once tabs exists and is attached.
		setupTabLabels();
	}

	private void setupTabLabels() {
		String[] labels = {
				launcher.getString(R.string.preview_choose_screen),
				launcher.getString(R.string.preview_add),
				launcher.getString(R.string.preview_widgets),
				launcher.getString(R.string.preview_wallpaper), 
				"主题"};
		// labels and ids are parallel arrays: entry i becomes a tab with caption labels[i] and
		// layout id ids[i], laid out left to right in this order.
		int[] ids = new int[] { TAB_EFFECT, TAB_ADD,
				TAB_WIDGET, TAB_WALLPAPER, TAB_THEMES };

		for (int i = 0; i < labels.length; i++) {
			tabs.addTab(labels[i], ids[i]);
		}
		// Registering the dock routes every tab selection to onTabChanged; no tab is selected
		// until selectFirstTab runs or a tab is tapped.
		tabs.addListener((PreviewTabListener) this);
	}

	/**
	 * Prompts for a folder name, prefilled with the default folder label and fully selected so
	 * typing replaces it.
	 */
	private void showRenameDialog() {
		Launcher context = host.getLauncher();
		final EditText field = new EditText(context);
		field.setText(launcher.getString(R.string.preview_folder));
		// Typing is capped at 8 characters, the same limit RenameClickListener checks on confirm.
		field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		field.setSingleLine(true);
		field.setLines(1);
		field.selectAll();

		// Confirm goes to RenameClickListener and cancel to CancelClickListener.
		AlertDialog alert = new AlertDialog.Builder(context)
				.setTitle(launcher.getString(R.string.folder_rename))
				.setView(field)
				.setPositiveButton(launcher.getString(R.string.confirm),
						new RenameClickListener(this, field, context))
				.setNegativeButton(launcher.getString(R.string.cancel),
						new CancelClickListener(this)).create();

		alert.show();
		// The soft keyboard is requested for the field once the dialog is showing.
		FileUtils.showSoftInput(field);
	}

	/**
	 * Default card: title shown and a 0.1 offset added to the second size argument.
	 */
	TextButton createButton(Task bitmap, int id, String title) {
		return createButton(bitmap, id, title, 0.1f, true);
	}

	/**
	 * The layout id lets visit tell cards apart, and clicks are routed to this dock's visit; the
	 * second size argument is 0.5 plus yOffset, e.g. 0.52 for effect cards and 0.6 by default.
	 */
	TextButton createButton(Task bitmap, int id,
			String title, float yOffset, boolean showTitle) {
		TextButton card = new TextButton(0.5f, 0.5f + yOffset, bitmap, title,
				18f, 15f);
		card.setLayoutId(id);
		card.setLabelVisible(showTitle);
		card.setClickListener((ShapeVisitor) this);
		card.setWorldBoundsEnabled(true);
		return card;
	}

	/**
	 * Maps slide progress y to a vertical offset: y 1 gives 0 (in place), y 0.5 gives -0.75 and y
	 * 0 gives -1.5.
	 */
	public void onSlide(float y) {
		setTranslateY(-1.5f * (1f - y));
		invalidate();
	}

	/**
	 * tabId is the previously selected tab (-1 when none) and id the new one; the old page is
	 * zoomed out only if it was built.
	 */
	@Override
	public void onTabChanged(int tabId, int id) {
		CubeWorkspace page = pages.get(id);
		if (page == null) {
			page = createPage(id);
			pages.put(id, page);
		}
		// A cached page may already be attached, so it is added only when it has no parent, which
		// keeps revisited tabs from being added twice.
		if (page.getParent() == null) {
			tabContent.addChild(page);
		}
		if (tabId != -1 && pages.get(tabId) != null) {
			CubeWorkspace current = pages.get(tabId);
			current.zoomOut(bounds);
		}
		page.zoomIn(bounds);
	}

	/**
	 * Dispatches a card tap by layout id; every view routed here comes from createButton, so the
	 * TextButton cast holds.
	 */
	@Override
	public void visit(GLView view) {
		int id = view.getLayoutId();
		StateMachine sm = dock.getPreviewManager();
		// Checked before the switch, so while an action is pending every card, including the
		// layout cards, is ignored.
		if (busy)
			return;
		TextButton l = (TextButton) view;
		switch (id) {
		case CARD_CUBE:
			// Each layout card asks the state machine to switch only when it is not already in
			// that state, and marks itself selected only if the switch call returns true.
			if (!sm.isOverview() && sm.showOverview()) {
				CubeWorkspace page = (CubeWorkspace) view.getParent();
				page.setSelectedCard(view);
			}
			break;
		case CARD_ZIGZAG:
			if (!sm.isDefault() && sm.showDefault()) {
				CubeWorkspace page = (CubeWorkspace) view.getParent();
				page.setSelectedCard(view);
			}
			break;
		case CARD_U_SHAPE:
			if (!sm.isCarousel() && sm.showCarousel()) {
				CubeWorkspace page = (CubeWorkspace) view.getParent();
				page.setSelectedCard(view);
			}
			break;
		case CARD_ADD_FACE:
			// A new face is allowed while the workspace has fewer than 9 children, e.g. 8 allows
			// one more; at 9 a limit message is shown. Here busy is not set and the current
			// state's onRelease is called right after the touch effect starts.
			if (dock.getChildCount() < 9) {
				StateHandler gesture = sm.getCurrentState();
				host.getDragLayer().showTouchEffect(l);
				gesture.onRelease();
			} else {
				host.getLauncher().showMessage(
						launcher.getString(R.string.preview_screen_max));
			}
			break;
		case CARD_ADD_APP:
			// Opens the item panel over the workspace, hides the folder overlay, pauses the
			// preview and sets action type 1; folder creation uses 2 in RenameClickListener.
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new ResetBusyAfterEffect(this));
			host.getWidgetPanel()
					.show(host.getLauncher()
					.getTaskManager(), dock, null).open();

			host.hideFolderOverlay(false);
			dock.getPreviewManager().onPause();
			dock.setActionType(1);
			break;
		case CARD_ADD_FOLDER:
			// The folder flow continues in the dialog; busy is cleared when the touch effect ends,
			// whatever the dialog's answer.
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new ResetBusyAfterRename(this));
			showRenameDialog();
			break;
		case CARD_ADD_SHORTCUT:
			// This and the widget, toggle and wallpaper cards do all their work in the Runnable,
			// which runs after the touch effect and clears busy last.
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new ResetWorkspaceRunnable(this));
			break;
		case CARD_SYSTEM_WIDGET:
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new ResetDockRunnable(this));
			break;
		// 当点击一键开关时：
		case CARD_ONE_KEY_TOGGLE: {
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new OneKeyToggleRunnable(this));
			break;
		}
		case CARD_WALLPAPER:
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new WallpaperChooserRunnable(this));
			break;
		case CARD_DEFAULT_THEME: {
			// Applies the launcher's own package as the theme; the highlight moves only if
			// applyTheme reports success.
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new ResetBusyAfterThemePick(this));
			Launcher launcher2 = host.getLauncher();
			String pkg_name = launcher2.getPackageName();
			if (host.applyTheme(pkg_name)) {
				highlightSelected(view);
			}
			break;
		}
		case CARD_INSTALLED_THEME: {
			busy = true;
			host.getDragLayer().showTouchEffect(l,
					new ResetBusyAfterPackagePick(this));
			// The theme's package name is read from the card's item data.
			String themePackageName = (String) l.getItemData();
			if (host.applyTheme(themePackageName)) {
				highlightSelected(view);
			}
			break;
		}
		case CARD_MORE_THEMES:{
			// Starts the MainTheme activity without setting busy, so this card stays tappable.
			Intent i = new Intent(launcher,
					MainTheme.class);
			launcher.startActivitySafely(i);
			break;
		}
		}
	}

	/**
	 * Each listed texture is fetched by drawable id and given the theme bitmap with the same
	 * resource name, covering the effect, add, widget and wallpaper cards; theme cards are not
	 * touched.
	 */
	public void loadIcons() {
		TextureManager.getInstance().loadTexture(R.drawable.effect_1, false)
				.setBitmap(ThemeResources.getBitmap("effect_1"));
		TextureManager.getInstance().loadTexture(R.drawable.effect_2, false)
				.setBitmap(ThemeResources.getBitmap("effect_2"));
		TextureManager.getInstance().loadTexture(R.drawable.effect_3, false)
				.setBitmap(ThemeResources.getBitmap("effect_3"));
		TextureManager.getInstance().loadTexture(R.drawable.effect_add, false)
				.setBitmap(ThemeResources.getBitmap("effect_add"));

		TextureManager.getInstance().loadTexture(R.drawable.dock_add_app, false)
				.setBitmap(ThemeResources.getBitmap("dock_add_app"));
		TextureManager.getInstance().loadTexture(R.drawable.dock_add_folder, false)
				.setBitmap(ThemeResources.getBitmap("dock_add_folder"));
		TextureManager.getInstance().loadTexture(R.drawable.dock_add_shortcut, false)
				.setBitmap(ThemeResources.getBitmap("dock_add_shortcut"));
		TextureManager.getInstance().loadTexture(R.drawable.dock_add_sys_widget, false)
				.setBitmap(ThemeResources.getBitmap("dock_add_sys_widget"));
		TextureManager.getInstance().loadTexture(R.drawable.dock_add_br_widget, false)
				.setBitmap(ThemeResources.getBitmap("dock_add_br_widget"));
		TextureManager.getInstance().loadTexture(R.drawable.dock_add_br_wallpaper, false)
				.setBitmap(ThemeResources.getBitmap("dock_add_br_wallpaper"));

		requestRedraw();
	}

	/**
	 * The tab row is translated by 0.35 minus its height, e.g. a 0.3-tall row sits at 0.05, and
	 * the content area at 0.4.
	 */
	@Override
	protected void onLayout() {
		tabs.setLocalTranslation(0f, 0.35f - tabs.getHeight(), 0f);
		tabContent.setLocalTranslation(0f, 0.4f , 0f);
	}

	/**
	 * 选中第一个标签页，并恢复其默认选项
	 */
	public void selectFirstTab() {
		// selectTab does nothing when the effect tab is already selected, so refreshFirstPage is
		// called anyway to reset the card.
		tabs.selectTab(TAB_EFFECT);
		refreshFirstPage();
	}

	/**
	 * Resets the effect page to the cube card if that page has been built; before the effect tab
	 * is first opened it does nothing.
	 */
	public void refreshFirstPage() {
		CubeWorkspace effect = pages.get(TAB_EFFECT);
		GLView defaultView = null;
		if (effect != null) {
			defaultView = effect.findViewByLayoutId(CARD_CUBE);
			effect.setSelectedCard(defaultView);
			effect.selectCard(CARD_CUBE);
		}
	}
}
