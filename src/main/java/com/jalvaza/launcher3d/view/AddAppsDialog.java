/*
 * Builds and runs a modal dialog for picking apps to add. On its first measure it builds a centred
 * panel holding a title, an app grid, two thin separators and an OK/Cancel row. show() fills
 * appList from an ItemProvider, records the items already on the workspace, and queues a
 * PageLoadTask that fills the grid after show returns. Taps arrive in visit(): grid cells toggle
 * between checked and normal and report to the callback, while the two buttons report to the
 * callback and then dismiss. open() and dismiss() are a pair: open shows the bottom shelf and
 * pushes the back handler, and dismiss clears every list and undoes both.
 */
package com.jalvaza.launcher3d.view;

import android.os.Handler;
import android.view.Gravity;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.TransformParams;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.LayoutParams;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.layout.gravity.LinearLayout2;
import com.jalvaza.layout.gravity.LinearLayoutParams;
import com.jalvaza.layout.gravity.MeasureSpecs;
import com.jalvaza.gl.view.text.Alignment;
import com.jalvaza.launcher3d.BackKeyListener;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.ToastMessenger;
import com.jalvaza.launcher3d.drag.CheckStatus;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.model.AppEntry;
import com.jalvaza.launcher3d.model.AppItemInfo;
import com.jalvaza.launcher3d.model.ItemInfo2;
import com.jalvaza.launcher3d.workspace.WorkspaceController;

import java.util.ArrayList;

public class AddAppsDialog extends LinearLayout2 implements ShapeVisitor, BackKeyListener {

  /**
   * Gives access to the Launcher for resources and strings, to the workspace, and to the bottom
   * shelf.
   */
  private WorkspaceController launcher;

  /**
   * Set by show and set to null by dismiss; the button and back-key paths check it for null before
   * using it.
   */
  private AddAppsCallback callback;//回调函数

  /**
   * One nine-patch texture, loaded once, that both separators built by createIconView draw with.
   */
  private Task iconTexture;

  /**
   * Fractions of the measured size that the panel covers. For example, a 10 by 16 measure gives a
   * 9.2 by 13.12 panel; the same ratios scale the background bitmap to screen pixels.
   */
  private final float widthRatio = 0.92f;
  private final float heightRatio = 0.82f;

  FolderPage appGrid;
  private LinearLayout2 dialogRoot;
  private TextLabel okButton;
  private TextLabel cancelButton;

  /**
   * Makes sure buildDialog runs on the first onMeasure only, so later measures do not add a second
   * set of children.
   */
  private boolean firstLayout = true;

  public AddAppsDialog(WorkspaceController launcher) {
    this.launcher = launcher;
    setLayoutParams(LayoutParams.createDefault());
    setOrientation(1);
    setGravity(Gravity.CENTER_VERTICAL);
    this.iconTexture = DrawableLoader.loadNinePatch(R.drawable.ic_add_apps_dialog_midline, 512, 8, true);
  }

  /**
   * 生成层次背景
   */
  private LinearLayout2 createBackgroundView(float width, float height, float depth) {
    // The bitmap is sized in screen pixels, while the mesh below uses the world-unit width and
    // height passed in, so the two are scaled independently.
    Task task = DrawableLoader.loadScaled(R.drawable.widget_bg, (int) (Launcher.getScreenWidth() * widthRatio), (int) (Launcher.getScreenHeight() * heightRatio));
    LinearLayout2 result = new LinearLayout2();
    result.setOrientation(1);
    LinearLayoutParams params = new LinearLayoutParams(MeasureSpecs.toFixedPoint(width), MeasureSpecs.toFixedPoint(height));
    params.gravity = Gravity.CENTER_HORIZONTAL;
    // Gives the background layer visibility 100, which the upper separator also uses.
    params.frontMargin = 100;
    result.setLayoutParams(params);
    result.setSpacing(0, 0, 100, 100, 0, 0);
    Mesh mesh = TransformBuilder.build(width, height, depth, false);
    Appearance appearance = new Appearance();
    appearance.setTexture(task);
    appearance.setBlendState(BlendState.DEFAULT);
    appearance.setDepthState(DepthState.DEFAULT);

    RenderItem group = new RenderItem();
    group.setMesh(mesh);
    group.setAppearance(appearance);
    group.setInterpolator(Interpolators.getDefault());
    result.setShape(group);

    return result;
  }

  private void buildDialog(float width, float height) {
    // Every row below is sized from these two panel dimensions, not from the full measured size.
    float dialogWidth = widthRatio * width, dialogHeight = heightRatio * height;
    dialogRoot = createBackgroundView(dialogWidth, dialogHeight, 0.0f);
    //创建标题
    float titleWide = (dialogWidth - 0.2f) / 2;
    float titleHigh = dialogHeight * 0.1f;
    TextLabel title = new TextLabel(titleWide, titleHigh, launcher.getLauncher()
            .getString(R.string.title_dialog_add_apps),
            Alignment.LEFT, 30.0f, 60.0f);
    LinearLayoutParams titleParams = new LinearLayoutParams(MeasureSpecs.toFixedPoint(titleWide), MeasureSpecs.toFixedPoint(titleHigh));
    titleParams.leftMargin = 200;
    title.setLayoutParams(titleParams);
    //创建应用选择矩阵
    appGrid = createAppGrid(dialogWidth, dialogHeight);
    //创建分割线
    GLView separator = createIconView(dialogWidth * 0.9f, dialogHeight);
    // Only the upper separator gets frontMargin 100, the same value as the background; the lower
    // one keeps its default params.
    separator.getLayoutParams().frontMargin = 100;
    //创建下分割线 与上同
    GLView separator1 = createIconView(dialogWidth * 0.90f, dialogHeight);
    //创建 按钮布局
    LinearLayout2 buttonArea = createButtonRow(dialogWidth, dialogHeight);
    //将上述控件 加入到 背景中
    dialogRoot.addChild(buttonArea);
    dialogRoot.addChild(separator1);
    dialogRoot.addChild(appGrid);
    dialogRoot.addChild(separator);
    dialogRoot.addChild(title);
    addChild(dialogRoot);
    // Runs after every child is attached, so the recursive setting reaches the whole tree that was
    // just built.
    setWorldBoundsEnabledRecursive(true, true);
  }

  /**
   * Holds the workspace items passed to show, for isAppAdded to compare against; dismiss empties
   * it.
   */
  ArrayList<AppItemInfo> existingItems = new ArrayList<AppItemInfo>();

  private GLView createIconView(float width, float height) {
    // The separator is a strip 0.02 high; the height argument is not used for its size.
    Mesh mesh = TransformBuilder.build(new TransformParams(width, 0.02f, 0, false));
    Appearance appearance = new Appearance();
    appearance.setDepthState(DepthState.DEFAULT);
    appearance.setBlendState(BlendState.DEFAULT);
    appearance.setTexture(iconTexture);
    RenderItem group = new RenderItem();
    group.setMesh(mesh);
    group.setAppearance(appearance);
    group.setInterpolator(Interpolators.getDefault());
    GLView glView = new GLView(group);
    LinearLayoutParams params = new LinearLayoutParams(MeasureSpecs.toFixedPoint(width), MeasureSpecs.toFixedPoint(0.02f));
    params.gravity = Gravity.CENTER_HORIZONTAL;
    glView.setLayoutParams(params);
    return glView;
  }

  private LinearLayout2 createButtonRow(float width, float height) {
    LinearLayout2 buttonAreaLayout = new LinearLayout2();
    // The row spans the panel width less 200 fixed-point units, and it is 10% of the panel height
    // after 0.2 is taken off.
    LinearLayoutParams buttonAreaLayoutParams = new LinearLayoutParams(MeasureSpecs.toFixedPoint(width) - 200, MeasureSpecs.toFixedPoint((height - 0.2f) * 0.1f));
    buttonAreaLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    buttonAreaLayout.setLayoutParams(buttonAreaLayoutParams);
    buttonAreaLayout.setOrientation(0);
    // The midline bitmap is 1 pixel wide, and its pixel height is 15% of (height - 0.2) multiplied
    // by the launcher's Y scale.
    Task midlineDrawable = DrawableLoader.loadScaled(R.drawable.ic_add_apps_dialog_midline, 1, (int) ((height - 0.2f) * 0.15f * Launcher.getScaleY()));
    GLImageView midlineView = new GLImageView(0.01f, (height - 0.2f) * 0.1f, midlineDrawable);
    LinearLayoutParams midlineLp = new LinearLayoutParams(10, MeasureSpecs.toFixedPoint(height * 0.1f));
    buttonAreaLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    midlineView.setLayoutParams(midlineLp);

    float okButtonWide = (width - 0.2f) / 2;
    float okButtonHigh = height * 0.1f;
    // Each button gets half of the row's width. The layout id set below is what visit switches on
    // to tell the buttons apart.
    okButton = new TextLabel(okButtonWide, okButtonHigh, "确定", Alignment.CENTER, 35.0f, 50.0f);
    LinearLayoutParams okButtonLp = new LinearLayoutParams((MeasureSpecs.toFixedPoint(width) - 200) / 2, MeasureSpecs.toFixedPoint(height * 0.1f));
    okButton.setLayoutParams(okButtonLp);
    // Id 1 sends a tap to the confirm branch of visit.
    okButton.setLayoutId(1);
    okButton.setClickListener(this);

    cancelButton = new TextLabel(okButtonWide, okButtonHigh, "取消", Alignment.CENTER, 35.0f, 50.0f);
    LinearLayoutParams cancelButtonLp = new LinearLayoutParams((MeasureSpecs.toFixedPoint(width) - 200) / 2, MeasureSpecs.toFixedPoint(height * 0.1f));
    // Id 2 sends a tap to the cancel branch of visit.
    cancelButton.setLayoutId(2);
    cancelButton.setClickListener(this);
    cancelButton.setLayoutParams(cancelButtonLp);

    buttonAreaLayout.addChild(okButton);
    buttonAreaLayout.addChild(midlineView);
    buttonAreaLayout.addChild(cancelButton);
    return buttonAreaLayout;
  }

  private FolderPage createAppGrid(float width, float height) {
    // The grid shape comes from integer resources; show reads the same resources again for the
    // load task.
    int columns = launcher.getLauncher().getResources().getInteger(R.integer.dialogAppsColumns);
    int rows = launcher.getLauncher().getResources().getInteger(R.integer.dialogAppsRows);
    FolderPage layout = new FolderPage(columns, rows, 5, 4);
    // The grid takes the full panel width and 75% of the panel height.
    layout.setLayoutParams(new LinearLayoutParams(MeasureSpecs.toFixedPoint(width), MeasureSpecs.toFixedPoint(height * 0.75f)));
    return layout;
  }

  /**
   * show sets this to false just before it queues a new load task.
   */
  boolean hasLoaded = false;

  /**
   * Every cell of this show has been handed out; a load task that starts later finds nothing to
   * do until the next show.
   */
  void finishLoading() {
    hasLoaded = true;
  }

  /**
   * 显示 AddAppsDialog / 对话框内容 将 所有应用 刷新到 workspace 中
   */
  public AddAppsDialog show(ItemProvider appListProvider, AddAppsCallback callback, ArrayList<ItemInfo2> appItemList) {
    // When ToastMessenger reports a block, nothing changes and the same dialog is returned;
    // otherwise the block is marked before any state is filled in.
    if (!ToastMessenger.isBlocked()) {
      ToastMessenger.markBlocked();
      this.callback = callback;
      if (appItemList != null)
        existingItems.addAll(appItemList);
      appList.clear();
      appList.addAll(appListProvider.getItems());
      // An empty provider list returns here with the callback already set but no grid reset and no
      // load task queued.
      if (appList.size() == 0) return this;
      // The grid is emptied and sent back to page 0, so the load task fills it from the first
      // page.
      appGrid.removeAllChildren();
      appGrid.setCurrentPage(0);
      float columns = MeasureSpecs.toFloat(launcher.getLauncher().getResources().getInteger(R.integer.dialogAppsColumns));
      float rows = MeasureSpecs.toFloat(launcher.getLauncher().getResources().getInteger(R.integer.dialogAppsRows));
      // The task runs later through queueEvent and is given the render engine's Handler, so the
      // grid is filled after show has returned.
      Handler handler = getEngine().getRenderEngine().getHandler();
      hasLoaded = false;
      getEngine().queueEvent(new PageLoadTask(this, columns, rows, handler));
    }
    return this;
  }

  /**
   * Cells are added to this list when they become checked and removed when they are unchecked;
   * onConfirm receives the list itself.
   */
  ArrayList<ItemInfo2> selectedApps = new ArrayList<ItemInfo2>();//已选择的app
  ArrayList<AppEntry> appList = new ArrayList<AppEntry>();//未选择的app

  /**
   * 从存在的子视图中 取出桌面中 所有的应用 并将其 检查
   */
  boolean isAppAdded(AppEntry appEntry) {
    // Compares package names only, so any workspace item from the same package counts as added. An
    // empty list returns false, and entries that are not ItemInfo2 are skipped.
    if (existingItems == null || existingItems.size() == 0) return false;
    for (int i = 0; i < existingItems.size(); i += 1) {
      ItemInfo2 itemInfo2;
      AppItemInfo itemInfo = existingItems.get(i);
      if (itemInfo instanceof ItemInfo2) {
        itemInfo2 = (ItemInfo2) itemInfo;
        if (itemInfo2.getPackage().equals(appEntry.componentName.getPackageName()))
          return true;
      }
    }
    return false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec, int depthMeasureSpec) {
    int width = MeasureSpecs.getSize(widthMeasureSpec);
    int height = MeasureSpecs.getSize(heightMeasureSpec);
    // The dialog is built from the first measured size, converted to floats.
    if (firstLayout) {
      firstLayout = false;
      buildDialog(MeasureSpecs.toFloat(width), MeasureSpecs.toFloat(height));
    }
    // The super call comes after building, so the new children are measured in the same pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec, depthMeasureSpec);
  }

  @Override
  public void visit(GLView v2) {
    // Grid cells toggle. Any status other than checked is treated as unchecked and becomes
    // checked.
    if (v2 instanceof CheckableCell) {
      CheckableCell cell = (CheckableCell) v2;
      ItemInfo2 appItemInfo = (ItemInfo2) cell.getItemData();
      if (cell.getStatus() != CheckStatus.STATUS_CHECKED) {
        selectedApps.add(appItemInfo);
        callback.onAppSelected(appItemInfo);
        cell.setStatus(CheckStatus.STATUS_CHECKED);//状态变成选择
      } else {
        selectedApps.remove(appItemInfo);
        callback.onAppDeselected(appItemInfo);
        cell.setStatus(CheckStatus.STATUS_NORMAL);//状态变成非选择
      }
    } else
      switch (v2.getLayoutId()) {
        case 1:
          if (callback != null)
            callback.onConfirm(this, selectedApps);
          dismiss();
          break;
        case 2:
          if (callback != null)
            callback.onCancel(this);
          dismiss();
          break;
      }
  }

  public void open() {
    launcher.showBottomShelf();
    // Lifts the workspace to visibility 2 and puts the dialog at 0. dismiss moves the dialog to 8.
    launcher.getWorkspace().setVisibility(2);
    setVisibility(0);
    // The pushed handler routes the back key to onBackPressed until dismiss removes it.
    launcher.getLauncher().pushBackHandler(this);
  }

  public void dismiss() {
    //关闭后的清空阶段
    callback = null;
    existingItems.clear();
    selectedApps.clear();
    appList.clear();
    appGrid.removeAllChildren();
    launcher.hideBottomShelf();
    launcher.getLauncher().removeBackHandler(this);
    setVisibility(8);
    requestRedraw();
  }

  @Override
  public boolean onBackPressed() {
    // Behaves like the Cancel button: it notifies the callback if one is set, then dismisses, and
    // returns true.
    System.out.println("close addAppsDialog...");
    if (callback != null) callback.onCancel(this);
    dismiss();
    return true;
  }
}
