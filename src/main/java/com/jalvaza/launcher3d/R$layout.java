/*
 * Maps layout resource names to identifiers 0x7f030000 through 0x7f03002e, one value each, with
 * values rising in the character order of the names: all_manage_tab is the lowest and vol_item the
 * highest, and searchapp_classify_main (0x7f03001c) comes before searchbar (0x7f03001d) because
 * the underscore sorts before letters.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$layout {
	public static final int desk_theme = 0x7f030005;

	public static final int layout_theme_list = 0x7f030011;

	/**
	 * item01 to item05 hold consecutive values 0x7f03000b to 0x7f03000f, in the order of their
	 * numeric suffixes, directly before item_theme at 0x7f030010.
	 */
	public static final int item01 = 0x7f03000b;
	public static final int item02 = 0x7f03000c;
	public static final int item03 = 0x7f03000d;
	public static final int item04 = 0x7f03000e;

	public static final int item05 = 0x7f03000f;

	public static final int loading_3d = 0x7f030014;

	public static final int layout_theme_previews = 0x7f030012;
	public static final int list_item = 0x7f030013;


	public static final int preview = 0x7f030017;
	public static final int notification_download_progress = 0x7f030016;

	public static final int store_search = 0x7f030021;

	public static final int searchbar = 0x7f03001d;

	public static final int searchapp_classify_main = 0x7f03001c;
	/**
	 * all_manage_tab (0x7f030000) and allmanage_tab (0x7f030002) are separate layouts whose names
	 * differ only by one underscore, with allcomments_layout between them at 0x7f030001.
	 */
	public static final int all_manage_tab = 0x7f030000;

	public static final int item_theme = 0x7f030010;

	public static final int color_choose = 0x7f030004;
    public static final int reply_layout = 0x7f030019;

	public static final int update_version_dialog = 0x7f03002d;
	public static final int allcomments_layout = 0x7f030001;
	public static final int allmanage_tab = 0x7f030002;
	public static final int application = 0x7f030003;
	public static final int download_dialog = 0x7f030006;
	public static final int download_list_items = 0x7f030007;
	public static final int download_manager = 0x7f030008;
	public static final int guidepage_main = 0x7f030009;
	public static final int image_tab_button = 0x7f03000a;
	public static final int new_theme = 0x7f030015;
	public static final int recommend_theme = 0x7f030018;
	public static final int resource_preview = 0x7f03001a;
	public static final int search_gridview_items = 0x7f03001b;
	public static final int searchbar_items = 0x7f03001e;
	public static final int show_item = 0x7f03001f;
	public static final int store_detail_progressdialog = 0x7f030020;
	public static final int store_theme_info = 0x7f030022;
	public static final int tab_button_sub = 0x7f030023;
	public static final int tab_theme = 0x7f030024;
	public static final int tabhost_theme = 0x7f030025;
	public static final int theme_detail_other_item = 0x7f030026;
	public static final int theme_item = 0x7f030027;
	public static final int theme_main = 0x7f030028;
	public static final int theme_preview_item = 0x7f030029;
	public static final int theme_search_item = 0x7f03002a;
	public static final int top_free_theme = 0x7f03002b;
	public static final int top_pay_theme = 0x7f03002c;
	public static final int vol_item = 0x7f03002e;
}
