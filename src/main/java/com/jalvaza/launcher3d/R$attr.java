/*
 * Defines nineteen attribute identifiers, 0x7f010000 through 0x7f010012, each value used once; the
 * int arrays in R$styleable list them as members. Declaration order is not value order: screen is
 * declared second but holds 0x7f010002, while packageName, declared below it, holds 0x7f010001.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$attr {
    public static final int className=0x7f010000;
    public static final int screen=0x7f010002;
    public static final int packageName=0x7f010001;
    public static final int x=0x7f010003;
    public static final int y=0x7f010004;
    public static final int z=0x7f010005;
    public static final int actionId=0x7f010006;
    public static final int spanX=0x7f010007;
    public static final int spanY=0x7f010008;
    public static final int icon=0x7f010009;
    public static final int container=0x7f01000a;
    public static final int title=0x7f01000b;
    public static final int uri=0x7f01000c;
    public static final int check=0x7f01000d;
    public static final int type=0x7f01000e;
    public static final int iconType=0x7f01000f;
    public static final int drawableName=0x7f010010;
    /**
     * key and value take the two highest values, 0x7f010011 and 0x7f010012, and form the
     * R$styleable Extra array rather than the Favorite one.
     */
    public static final int key=0x7f010011;
    public static final int value=0x7f010012;
}
