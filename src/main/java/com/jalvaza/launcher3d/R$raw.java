/*
 * Lists three raw-resource identifiers, 0x7f050000 to 0x7f050002, declared out of value order.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$raw {
    public static final int open_allapp = 0x7f050002;
    public static final int allapp_laser = 0x7f050000;
    public static final int dock_sliding = 0x7f050001;
}
