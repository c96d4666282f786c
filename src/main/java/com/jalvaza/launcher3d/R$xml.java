/*
 * Lists four XML-resource identifiers, 0x7f040000 to 0x7f040003; allapps_settings, declared last,
 * holds the lowest.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$xml {
    public static final int launcher_settings=0x7f040003;
    public static final int appfilter=0x7f040001;
    public static final int default_workspace=0x7f040002;
    public static final int allapps_settings=0x7f040000;
}
