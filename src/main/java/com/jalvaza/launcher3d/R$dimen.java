/*
 * Names eight dimension resources with identifiers 0x7f090000 to 0x7f090007, one per value;
 * icon_tip_text_offset is declared first but holds the highest of them.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$dimen {
    public static final int icon_tip_text_offset=0x7f090007;
    public static final int app_icon_size=0x7f090000;
    public static final int layout_width=0x7f090001;
    public static final int layout_height=0x7f090002;
    public static final int icon_text_width=0x7f090003;
    public static final int icon_text_height=0x7f090004;
    public static final int workspace_icon_text_size=0x7f090005;
    public static final int icon_tip_text_size=0x7f090006;
}
