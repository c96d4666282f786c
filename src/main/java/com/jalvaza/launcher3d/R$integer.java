/*
 * Maps integer resource names to identifiers 0x7f080000 through 0x7f08002d, each used once. A
 * field is the key for looking the number up, not the number itself: hotseat_cell_count is
 * 0x7f08001f, which read as a count would be 2131230751.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$integer {
    /**
     * The sizing entries pair width and height in adjacent values: workspace_cell 0x7f080022/0x23,
     * folder_cell 0x24/0x25, allapp_cell 0x26/0x27, app_icon 0x28/0x29 and allapp_dock_icon
     * 0x2a/0x2b, with cell_count_x and cell_count_y at 0x1d/0x1e.
     */
    public static final int app_icon_width=0x7f080028;
    public static final int drag_circle_line_width=0x7f08002d;
    public static final int allapp_cell_width=0x7f080026;
    public static final int allapp_cell_height=0x7f080027;
    public static final int hotseat_cell_count=0x7f08001f;
    public static final int hotseat_all_apps_index=0x7f080020;
    public static final int app_icon_height=0x7f080029;
    public static final int drag_snap_zone=0x7f08002c;

    public static final int cell_count_y=0x7f08001e;
    public static final int allapp_dock_icon_height=0x7f08002b;
    public static final int allapp_dock_icon_width=0x7f08002a;
    public static final int cell_count_x=0x7f08001d;
    /**
     * All config_ entries hold 0x7f080000 to 0x7f080019, below every other integer in the class,
     * though the sizing entries are declared first.
     */
    public static final int config_allAppsBatchLoadDelay=0x7f08000e;
    public static final int config_allAppsBatchSize=0x7f08000f;
    public static final int config_appsCustomizeDragSlopeThreshold=0x7f08000d;
    public static final int config_appsCustomizeFadeInTime=0x7f080007;
    public static final int config_appsCustomizeFadeOutTime=0x7f080008;
    public static final int config_appsCustomizeSpringLoadedBgAlpha=0x7f080001;
    public static final int config_appsCustomizeWorkspaceAnimationStagger=0x7f08000a;
    public static final int config_appsCustomizeWorkspaceShrinkTime=0x7f080009;
    public static final int config_appsCustomizeZoomInTime=0x7f080004;
    public static final int config_appsCustomizeZoomOutTime=0x7f080005;
    public static final int config_appsCustomizeZoomScaleFactor=0x7f080006;
    public static final int config_cameraDistance=0x7f080019;
    public static final int config_dragFadeOutAlpha=0x7f080017;
    public static final int config_dragFadeOutDuration=0x7f080018;
    public static final int config_dragOutlineFadeTime=0x7f080011;
    public static final int config_dragOutlineMaxAlpha=0x7f080012;
    public static final int config_dropAnimMaxDist=0x7f080016;
    public static final int config_dropAnimMaxDuration=0x7f080014;
    public static final int config_dropAnimMinDuration=0x7f080013;
    public static final int config_dropTargetBgTransitionDuration=0x7f080010;
    public static final int config_flingToDeleteMinVelocity=0x7f080000;
    public static final int config_folderAnimDuration=0x7f080015;
    public static final int config_tabTransitionDuration=0x7f08000c;
    public static final int config_workspaceAppsCustomizeAnimationStagger=0x7f08000b;
    public static final int config_workspaceSpringLoadShrinkPercentage=0x7f080003;
    public static final int config_workspaceUnshrinkTime=0x7f080002;
    public static final int folder_cell_height=0x7f080025;
    public static final int folder_cell_width=0x7f080024;
    /**
     * folder_max_count_x, folder_max_count_y and folder_max_num_items take the consecutive values
     * 0x7f08001a to 0x7f08001c.
     */
    public static final int folder_max_count_x=0x7f08001a;
    public static final int folder_max_count_y=0x7f08001b;
    public static final int folder_max_num_items=0x7f08001c;
    public static final int hotseat_item_scale_percentage=0x7f080021;
    public static final int workspace_cell_height=0x7f080023;
    public static final int workspace_cell_width=0x7f080022;
}
