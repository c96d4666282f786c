/*
 * Lists seven boolean-resource identifiers covering 0x7f070000 to 0x7f070006, one each; the field
 * holds the identifier, so reading allow_rotation directly gives 0x7f070002 rather than a true or
 * false setting.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$bool {
    public static final int allow_rotation=0x7f070002;
    public static final int config_largeHeap=0x7f070000;
    public static final int config_useCustomClings=0x7f070005;
    public static final int config_useDropTargetDownTransition=0x7f070003;
    public static final int config_workspaceFadeAdjacentScreens=0x7f070004;
    public static final int hotseat_transpose_layout_with_orientation=0x7f070006;
    public static final int is_large_screen=0x7f070001;
}
