/*
 * Names thirteen color resources with identifiers 0x7f060000 through 0x7f06000c, each value used
 * once and declared mostly in ascending order.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$color {
    public static final int black=0x7f060001;
    public static final int baby_white = 0x7f060002;
    public static final int switchbg_background = 0x7f060003;
    public static final int searchbar_bg = 0x7f060004;
    public static final int manage_button_color = 0x7f060005;
    public static final int white_color = 0x7f060006;
    public static final int blue_store = 0x7f060007;
    public static final int gray_color = 0x7f060008;
    public static final int transparence = 0x7f060009;
    public static final int manage_tab_color = 0x7f06000a;
    public static final int store_tab_color = 0x7f06000b;
    public static final int tab_text_color = 0x7f06000c;

    /**
     * baby_black takes 0x7f060000, the lowest color value, although it is declared last and apart
     * from the rest.
     */
    public static final int baby_black = 0x7f060000;
}
