/*
 * Draws the dock's shortcut menu face as a textured square with one TextButton per menu entry, and
 * turns button clicks into launches. The constructor builds the face's render item and then adds
 * the buttons. Clicks arrive at visit, which posts a MenuItemClick on the button and ignores
 * further clicks until that task clears pressedItem. setAlpha fades the face and its buttons
 * together. The click handler uses launchFirstAvailable for the component lists below.
 */
package com.jalvaza.launcher3d.view.dock;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.jalvaza.gl.Appearance;
import com.jalvaza.gl.BlendState;
import com.jalvaza.gl.DepthState;
import com.jalvaza.gl.Interpolators;
import com.jalvaza.gl.Mesh;
import com.jalvaza.gl.RenderItem;
import com.jalvaza.gl.Task;
import com.jalvaza.gl.TextureManager;
import com.jalvaza.gl.TransformBuilder;
import com.jalvaza.gl.view.GLView;
import com.jalvaza.gl.view.ShapeVisitor;
import com.jalvaza.launcher3d.Launcher;
import com.jalvaza.launcher3d.R;
import com.jalvaza.launcher3d.m.DrawableLoader;
import com.jalvaza.launcher3d.resources.ThemeResources;
import com.jalvaza.launcher3d.view.TextButton;

/**
 * Dock face holding the grid of shortcut buttons.
 */
class DockMenu extends DockGroup implements ShapeVisitor {
    DockSpace dockSpace;
    private float iconSize;
    /**
     * One-element array that onShapeAttached hands to the shape as its u_alpha uniform. setAlpha
     * changes the value in place after the shape is attached.
     */
    private float[] alpha = {0};
    /**
     * Button whose click task is still pending. While it is non-null, visit ignores new clicks,
     * and MenuItemClick.run sets it back to null.
     */
    GLView pressedItem;

    /**
     * Candidate activities in package/class form, tried in order by launchFirstAvailable. The
     * first one that starts wins, so earlier entries take precedence when several are installed.
     */
    String[] calculatorApps = {
            "com.sec.android.app.popupcalculator/com.sec.android.app.popupcalculator.Calculator",
            "com.android.calculator2/com.android.calculator2.Calculator",
            "com.sec.android.app.calculator/com.sec.android.app.calculator.Calculator" };
    String[] cameraApps = {
            "com.sec.android.app.camera/com.sec.android.app.camera.Camera",
            "com.motorola.Camera/com.motorola.Camera.Camera",
            "com.android.camera/com.android.camera.CameraEntry",
            "com.sec.android.app.camera/com.sec.android.app.camera.Camera",
            "com.google.android.camera/com.android.camera.Camera",
            "com.android.camera/com.android.camera.Camera",
            "com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity",
            "com.android.gallery3d/com.android.camera.CameraLauncher" };
    String[] clockApps = { "com.android.deskclock/com.android.deskclock.DeskClock",
            "com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.ClockPackage",
            "com.htc.android.worldclock/com.htc.android.worldclock.WorldClockTabControl",
            "com.yulong.android.xtime/yulong.xtime.ui.main.XTimeActivity" };
    String[] galleryApps = {
            "com.sec.android.gallery3d/com.sec.android.gallery3d.app.Gallery",
            "com.cooliris.media/com.cooliris.media.Gallery",
            "com.google.android.gallery3d/com.cooliris.media.Gallery",
            "com.htc.album/com.htc.album.AlbumMain.ActivityMainDropList",
            "com.google.android.gallery3d/com.android.gallery3d.app.Gallery",
            "com.android.gallery3d/com.android.gallery3d.app.Gallery"};
    String[] calendarApps = {"com.android.calendar/com.android.calendar.LaunchActivity",
            "com.htc.calendar/com.htc.calendar.LaunchActivity",
            "com.google.android.calendar/com.android.calendar.LaunchActivity",
            "com.google.android.calendar/com.android.calendar.AllInOneActivity",
            "com.android.calendar/com.android.calendar.AllInOneActivity",
            "com.yulong.android.calendar/com.yulong.android.calendar.ui.base.LaunchActivity"};

    public DockMenu(DockSpace dockSpace, float iconSize) {
        super(3, 3);
        this.iconSize = iconSize;
        this.dockSpace = dockSpace;

        Mesh mesh = TransformBuilder.build(iconSize, iconSize, 0, false);
        Appearance app = new Appearance();
        app.setBlendState(BlendState.DEFAULT);
        app.setDepthState(DepthState.DISABLED);
        // The face ends up textured with the themed dockbox_top_bg drawable, drawn at the same 512
        // by 512 size. The bitmap loaded here is recycled before the swap and must not be used
        // afterwards.
        Task tex = DrawableLoader.loadScaled(R.drawable.dock_grid_bg, 512, 512);
        // remove the old bitmap.
        tex.getBitmap().recycle();
        // replace the texture with new one.

        tex.setBitmap(DrawableLoader.drawToBitmap(ThemeResources
                .getDrawable("dockbox_top_bg"), 512, 512));

        app.setTexture(tex);

        RenderItem item = new RenderItem();
        item.setMesh(mesh);
        item.setAppearance(app);
        item.setInterpolator(Interpolators.getDefault());
        setShape(item);

        // Buttons are added after the shape is set, and each has this menu as its root view and
        // click listener.
        addIcons();

        setSpacing(300, 300, 300, 300, 0, 0);
    }

    /**
     * Adds one TextButton per drawable in icons, labelled by the entry at the same index of the
     * menu_labels string array. That array therefore needs at least as many entries as icons has
     * (nine), or the loop throws. Each button's layout id is its drawable id, which MenuItemClick
     * switches on. Each button starts fully transparent until setAlpha raises it.
     */
    private void addIcons() {
        int[] icons = { R.drawable.dc_launcher_camera,
                R.drawable.dc_launcher_gallery,
                R.drawable.dc_launcher_clock,

                R.drawable.dc_launcher_calendar, R.drawable.dc_launcher_calculator,
                R.drawable.dc_launcher_allapps, R.drawable.dc_launcher_mitem,
                R.drawable.dc_launcher_settings, R.drawable.launcher_icon_settings

        };

        String[] names = Launcher.getInstance().getResources().getStringArray(R.array.menu_labels);

        for (int i = 0; i < icons.length; i++) {
            Task task = TextureManager.getInstance().loadTexture(icons[i], false);
            TextButton button = new TextButton(0.5f, 0.7f, 0.4f, task, names[i], 25f, 25f);
            button.setLayoutId(icons[i]);
            button.setClickListener(this);
            button.propagateRootView(this);
            button.setAlpha(0f);
            addChild(button);
        }
    }

    @Override
    protected void applyScale(float scale) {
        final int count = childCount;
        for (int i = 0; i < count; i++) {
            final GLView child = getChildAt(i);
            child.setPivotX(child.getWidth() * 0.5f);
            child.setRotationY((float) Math.PI / 2f * scale);
        }
        invalidate();
    }

    @Override
    public float getPaddedHeight() {
        // Reports one unit more than the inherited padded height.
        return super.getPaddedHeight() + 1f;
    }

    @Override
    public void onShapeAttached(RenderItem item) {

        item.setUniform("u_alpha", alpha);
    }
    @Override
    public void visit(GLView child) {
        // Only the first click is handled while a task is pending. child is cast to TextButton,
        // which holds for every child addIcons adds.
        if (pressedItem == null) {
            pressedItem = child;
            MenuItemClick task = new MenuItemClick(this, child);
            ((TextButton)child).postTask(task);
        }
    }
    /**
     * Tries each flattened component name in order with an ACTION_MAIN intent and stops at the
     * first whose startActivity call does not throw; any exception moves on to the next entry. The
     * "app not found" toast appears only when nothing started and partitioned was passed in as
     * false, so a caller passing true suppresses it. An empty array goes straight to the toast
     * check.
     */
    void launchFirstAvailable(String[] apps, boolean partitioned) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (int i=0; i < apps.length; i++) {
            intent.setComponent(ComponentName.unflattenFromString(apps[i]));
            try {
                dockSpace.getLauncher().getLauncher().startActivity(intent);
                partitioned = true;
                break;
            } catch (Exception e) {
                continue;
            }
        }
        if (!partitioned) {
            Toast.makeText(dockSpace.getLauncher().getLauncher(), R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Writes the uniform value and the alpha of every child, all of which must be TextButtons.
     */
    public void setAlpha(float alph) {
        alpha[0] = alph;
        final int count = childCount;
        for (int i = 0; i < count; i++) {
            TextButton child = (TextButton) getChildAt(i);
            child.setAlpha(alph);
        }
    }
}
