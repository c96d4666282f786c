/*
 * Names ten style resources with identifiers 0x7f0d0000 through 0x7f0d0009, each used once;
 * AppBaseTheme and AppTheme hold the two lowest although they are declared fifth and sixth.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$style {
    public static final int DownloadDialog=0x7f0d0003;
    public static final int WorkspaceIcon = 0x7f0d0004;
	public static final int StoreScrollBar=0x7f0d0006;
	public static final int SwitcheDialog=0x7f0d0002;
	public static final int AppBaseTheme=0x7f0d0000;
	public static final int AppTheme=0x7f0d0001;
	public static final int MyDialog=0x7f0d0008;
	public static final int MyRatingBar=0x7f0d0007;
	public static final int noLine=0x7f0d0005;
	public static final int roomRatingBar=0x7f0d0009;
}
