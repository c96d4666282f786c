/*
 * Groups attribute identifiers from R$attr into int arrays, with each companion int giving a
 * position in its array. The arrays list attributes in ascending value order, not in R$attr's
 * declaration order, so Favorite_container is 10 and Favorite[10] is 0x7f01000a, the value of
 * R$attr.container.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$styleable {
	/**
	 * Extra holds only the key and value attributes, 0x7f010011 and 0x7f010012, which Favorite
	 * does not include; Extra_key and Extra_value index them as 0 and 1.
	 */
	public static final int[] Extra={
		0x7f010011,0x7f010012
	};
	public static final int Extra_key=0;
	public static final int Extra_value=1;
	/**
	 * final fixes only the array reference, so the Favorite_ index constants below stay correct
	 * only while these seventeen elements keep this order.
	 */
	public static final int[] Favorite={
		0x7f010000,0x7f010001,0x7f010002,0x7f010003,
		0x7f010004,0x7f010005,0x7f010006,0x7f010007,
		0x7f010008,0x7f010009,0x7f01000a,0x7f01000b,0x7f01000c,
		0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010
	};
	public static final int Favorite_className=0;
	public static final int Favorite_packageName=1;
	public static final int Favorite_screen=2;
	public static final int Favorite_x=3;
	public static final int Favorite_y=4;
	public static final int Favorite_z=5;
	public static final int Favorite_actionId=6;
	public static final int Favorite_spanX=7;
	public static final int Favorite_spanY=8;
	public static final int Favorite_icon=9;
	public static final int Favorite_container=10;
	public static final int Favorite_title=11;
	public static final int Favorite_uri=12;
	public static final int Favorite_check=13;
	public static final int Favorite_type=14;
	public static final int Favorite_iconType=15;
	public static final int Favorite_drawableName=16;
}
