/*
 * Maps view identifiers to ints; the 210 values fill 0x7f0a0000 to 0x7f0a00d1 with no gap and no
 * repeat, but declaration order is scattered, so finding where a value is used or free means
 * searching the whole list rather than reading its end. Several names here also appear in other
 * resource classes with unrelated values, and since all are plain ints, passing the wrong one
 * still compiles.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$id {
	/**
	 * The six TAG_ entries hold the six lowest values: TAG_PREVIEW 0x7f0a0000, TAG_POSITION
	 * 0x7f0a0001, TAG_ID 0x7f0a0002, TAG_DRAGVIEW 0x7f0a0003, TAG_VIEWHOLDER 0x7f0a0004 and
	 * TAG_LOADER 0x7f0a0005, though TAG_ID and TAG_POSITION are declared far below.
	 */
	public static final int TAG_DRAGVIEW = 0x7f0a0003;
	public static final int TAG_PREVIEW = 0x7f0a0000;
	public static final int Theme_select=0x7f0a0099;
	public static final int TAG_VIEWHOLDER = 0x7f0a0004;
	public static final int ListnewTheme=0x7f0a0087;
	public static final int TAG_LOADER = 0x7f0a0005;
	public static final int bottom=0x7f0a0060;
	/**
	 * className shares its name with R$attr.className (0x7f010000) but holds 0x7f0a00d0, so the
	 * two are not interchangeable even though both compile wherever an int is accepted.
	 */
	public static final int className=0x7f0a00d0;
	public static final int new_footprogress=0x7f0a0044;
	public static final int color_chosen_image=0x7f0a000e;
	public static final int btn_cancel = 0x7f0a0025;
	public static final int color_alpha_text=0x7f0a000f;
	public static final int btn_okreply=0x7f0a0059;
	public static final int clear=0x7f0a0079;
	public static final int download_times=0x7f0a008c;
	public static final int pager_show=0x7f0a004c;
	public static final int btn_canclereply=0x7f0a005a;
	public static final int color_choose_info=0x7f0a000b;
	public static final int size=0x7f0a008b;
	public static final int footprogress=0x7f0a004f;
	public static final int tv_manage_tab = 0x7f0a0006;
	public static final int iv_gallery=0x7f0a0061;
	public static final int content=0x7f0a003e;
	public static final int current_title=0x7f0a007f;
	public static final int viewGroup=0x7f0a002c;
	public static final int loading_progressbar=0x7f0a0073;
	public static final int search = 0x7f0a0015;
	/**
	 * The new_ ids form one consecutive run: rl_new_theme 0x7f0a0042, new_loading 0x43,
	 * new_footprogress 0x44, new_false 0x45, new_reflash 0x46, Grid_New_Theme 0x47 and
	 * pb_new_loading 0x48.
	 */
	public static final int Grid_New_Theme=0x7f0a0047;
	public static final int tvMore=0x7f0a0067;
	public static final int cursor=0x7f0a001b;
	public static final int arrow = 0x7f0a0014;
	public static final int theme_price=0x7f0a0097;
	public static final int color_alpha_seekbar=0x7f0a0010;
	public static final int line=0x7f0a0084;
	public static final int pay_total_Grid_Theme=0x7f0a00cd;
	public static final int suggest_theme=0x7f0a0065;
	public static final int desk_voltxt=0x7f0a0013;

	public static final int noNet=0x7f0a0086;
	public static final int tv_new_title = 0x7f0a0018;
	/**
	 * item_theme_cover, item_theme_name, item_theme_using, item_theme_apply and item_theme_delete
	 * take consecutive values 0x7f0a0030 to 0x7f0a0034.
	 */
	public static final int item_theme_apply = 0x7f0a0033;
	public static final int theme_preview_delete = 0x7f0a003b;
	public static final int relativelayout = 0x7f0a0077;
	public static final int layout_search_empty=0x7f0a0082;
	public static final int searchbar=0x7f0a0076;
	public static final int rating_bar=0x7f0a0057;
	/**
	 * The recommend run mirrors the new_ run from 0x7f0a004d to 0x7f0a0054, except that its third
	 * slot, 0x7f0a004f, is the unprefixed footprogress rather than a recommend_ name.
	 */
	public static final int Grid_Recommend=0x7f0a0053;
	public static final int new_reflash=0x7f0a0046;
	public static final int scrolllayout=0x7f0a0068;
	public static final int percent_txt=0x7f0a006e;
	public static final int bottomLayout=0x7f0a0092;
	public static final int pb_free_month_loading=0x7f0a00b0;
	public static final int ll_title = 0x7f0a0017;
	public static final int dialog_title = 0x7f0a001e;
	public static final int recommend_loading=0x7f0a004e;
	public static final int progresslayout=0x7f0a003f;
	public static final int item_theme_cover = 0x7f0a0030;

	public static final int detail_tag_intro=0x7f0a008d;
	public static final int more_sugggest=0x7f0a0066;
	public static final int update_time=0x7f0a008a;
	public static final int result=0x7f0a0083;
	public static final int notification_download_progressbar=0x7f0a004b;
	public static final int middleLayout=0x7f0a0091;
	public static final int opition=0x7f0a006a;
	public static final int search_button = 0x7f0a0080;
	public static final int download_list_app_progress = 0x7f0a0028;
	public static final int color_chosen_text=0x7f0a000d;

	public static final int viewGroup1=0x7f0a0075;
	public static final int pay_month_empty=0x7f0a00c3;
	public static final int download_cancel=0x7f0a006d;
	public static final int show_little=0x7f0a007e;
	public static final int page_control=0x7f0a0062;
	public static final int item_theme_delete = 0x7f0a0034;
	public static final int apps_name=0x7f0a007d;
	public static final int rl_recommend_theme=0x7f0a004d;
	public static final int pb_new_loading=0x7f0a0048;
	public static final int rl_reply=0x7f0a0055;
	public static final int download_list_app_pause_or_start = 0x7f0a0029;
	/**
	 * The chart ids form six blocks of seven consecutive values in one fixed order: _Theme,
	 * _themeload, _empty, _false, _reflash, _Grid_Theme, then pb_..._loading. free_week starts at
	 * 0x7f0a00a3, free_month at 0x7f0a00aa, free_total at 0x7f0a00b1, pay_week at 0x7f0a00ba,
	 * pay_month at 0x7f0a00c1 and pay_total at 0x7f0a00c8; for example pay_month_reflash is
	 * 0x7f0a00c1 + 4 = 0x7f0a00c5.
	 */
	public static final int free_total_Grid_Theme=0x7f0a00b6;
	public static final int pb_free_week_loading=0x7f0a00a9;
	public static final int download_stop=0x7f0a006b;
	public static final int free_total_Theme=0x7f0a00b1;
	public static final int download_list = 0x7f0a002a;
	public static final int free_week_Grid_Theme=0x7f0a00a8;
	public static final int tv_top_free_title = 0x7f0a001a;
	public static final int reply_txt=0x7f0a0058;
	public static final int suggest_list=0x7f0a0064;
	public static final int TAG_ID = 0x7f0a0002;
	public static final int loading = 0x7f0a005b;
	public static final int allcolors = 0x7f0a000c;
	public static final int rl_new_theme = 0x7f0a0042;
	public static final int pay_top_sub = 0x7f0a00b9;
	public static final int tv_resource_title=0x7f0a005e;
	public static final int btn_reply=0x7f0a000a;
	public static final int tv_recommend_title = 0x7f0a0019;
	public static final int item_theme_using = 0x7f0a0032;
	public static final int new_false=0x7f0a0045;
	/**
	 * rl_top_free_theme (0x7f0a00a1) and free_top_sub (0x7f0a00a2) sit directly before the free
	 * blocks, just as rl_top_pay_theme (0x7f0a00b8) and pay_top_sub (0x7f0a00b9) sit before the
	 * pay blocks.
	 */
	public static final int rl_top_free_theme=0x7f0a00a1;
	public static final int free_total_false=0x7f0a00b4;
	public static final int item_theme_name = 0x7f0a0031;
	public static final int pay_total_empty=0x7f0a00ca;
	public static final int pay_month_Theme=0x7f0a00c1;
	public static final int pay_week_empty=0x7f0a00bc;
	public static final int button = 0x7f0a002f;
	public static final int pay_week_Grid_Theme=0x7f0a00bf;
	public static final int pay_total_reflash=0x7f0a00cc;
	public static final int tab_title=0x7f0a002e;
	public static final int free_month_Theme=0x7f0a00aa;
	public static final int free_total_themeload=0x7f0a00b2;
	public static final int guidePages=0x7f0a002b;
	public static final int free_top_sub=0x7f0a00a2;
	public static final int mytext=0x7f0a0090;
	public static final int free_month_false=0x7f0a00ad;
	public static final int free_month_Grid_Theme=0x7f0a00af;
	public static final int rl_top_pay_theme=0x7f0a00b8;
	public static final int ll_category = 0x7f0a0012;
	public static final int free_week_empty=0x7f0a00a5;
	/**
	 * notification_download_icon, notification_download_text and notification_download_progressbar
	 * hold consecutive values 0x7f0a0049 to 0x7f0a004b.
	 */
	public static final int notification_download_icon=0x7f0a0049;
	public static final int mask_layer=0x7f0a001d;
	public static final int pb_recommend_loading=0x7f0a0054;
	public static final int new_loading=0x7f0a0043;
	public static final int pay_week_false=0x7f0a00bd;
	public static final int top = 0x7f0a0011;
	public static final int free_week_Theme=0x7f0a00a3;
	public static final int free_month_reflash=0x7f0a00ae;
	public static final int linearLayout1 = 0x7f0a0007;
	public static final int pb_free_total_loading=0x7f0a00b7;
	public static final int free_total_empty=0x7f0a00b3;
	public static final int pay_week_reflash=0x7f0a00be;


	public static final int theme_detail_item=0x7f0a0094;

	public static final int recommend_reflash=0x7f0a0052;

	public static final int pay_total_Theme=0x7f0a00c8;
	public static final int notification_download_text=0x7f0a004a;
	public static final int pay_month_reflash=0x7f0a00c5;
	public static final int txt_num = 0x7f0a0008;
	public static final int pay_month_themeload=0x7f0a00c2;
	/**
	 * numTotal holds 0x7f0a00d1, the highest id value in the class.
	 */
	public static final int numTotal=0x7f0a00d1;

	public static final int free_week_reflash=0x7f0a00a7;
	public static final int user_name = 0x7f0a003c;
	public static final int pb_pay_total_loading=0x7f0a00ce;
	public static final int download_list_appicon = 0x7f0a0026;
	/**
	 * download (0x7f0a0069) begins a run with opition, download_stop, progress_download,
	 * download_cancel and percent_txt up to 0x7f0a006e; R$string.download is a separate string
	 * with value 0x7f0b008a.
	 */
	public static final int download=0x7f0a0069;
	public static final int pay_month_false=0x7f0a00c4;
	public static final int download_more=0x7f0a0093;
	public static final int commentslist=0x7f0a0009;
	public static final int loading_text=0x7f0a0074;
	public static final int pb_pay_month_loading=0x7f0a00c7;
	/**
	 * icon here is 0x7f0a0040, unrelated to R$drawable.icon, which is 0x7f0200d7.
	 */
	public static final int icon=0x7f0a0040;
	public static final int pay_month_Grid_Theme=0x7f0a00c6;
	public static final int pay_total_false=0x7f0a00cb;
	public static final int pay_week_Theme=0x7f0a00ba;
	public static final int pay_total_themeload=0x7f0a00c9;
	public static final int recommend_false=0x7f0a0051;
	public static final int theme_image = 0x7f0a0095;
	public static final int theme_name=0x7f0a0096;
	public static final int pay_week_themeload=0x7f0a00bb;
	public static final int iv_back=0x7f0a005d;
	public static final int download_list_appname_progress = 0x7f0a0027;
	public static final int free_total_reflash=0x7f0a00b5;
	/**
	 * new_empty holds 0x7f0a0036, outside the 0x7f0a0042 to 0x7f0a0048 run of the other new_ ids,
	 * between theme_list_grid and the theme_preview_ ids.
	 */
	public static final int new_empty=0x7f0a0036;
	public static final int app_name_size = 0x7f0a0021;
	public static final int app_icon = 0x7f0a0020;
	public static final int update_version_text=0x7f0a00cf;
	public static final int author_name=0x7f0a0089;
	public static final int TAG_POSITION = 0x7f0a0001;
	public static final int app_introduce = 0x7f0a0023;
	public static final int apps_icon = 0x7f0a007c;
	public static final int bglin = 0x7f0a009b;
	public static final int btn_download = 0x7f0a0024;
	public static final int detail_tag_info = 0x7f0a0088;
	public static final int free_month_empty = 0x7f0a00ac;
	public static final int free_month_themeload = 0x7f0a00ab;
	public static final int free_week_false = 0x7f0a00a6;
	public static final int free_week_themeload = 0x7f0a00a4;
	public static final int icon_name_size = 0x7f0a001f;
	public static final int image = 0x7f0a002d;
	public static final int intro = 0x7f0a008e;
	public static final int intro_title = 0x7f0a008f;
	public static final int ll_gallery = 0x7f0a005f;
	public static final int mainThemeRelay = 0x7f0a0098;
	public static final int message = 0x7f0a0041;
	public static final int no_app_searched = 0x7f0a007a;
	public static final int no_app_searched_classify = 0x7f0a0070;
	public static final int no_app_searched_image = 0x7f0a0071;
	public static final int no_app_searched_text = 0x7f0a0072;
	public static final int pb_pay_week_loading = 0x7f0a00c0;
	public static final int plug_image = 0x7f0a009c;
	public static final int plug_name = 0x7f0a009d;
	public static final int plug_price = 0x7f0a00a0;
	public static final int plug_type = 0x7f0a009f;
	public static final int progress_download = 0x7f0a006c;
	public static final int progressbar = 0x7f0a0022;
	public static final int receive_view = 0x7f0a005c;
	public static final int recommend_empty = 0x7f0a0050;
	public static final int resultEmpty = 0x7f0a0085;
	public static final int search_content = 0x7f0a0081;
	public static final int share_theme = 0x7f0a0063;
	public static final int show_classify_apps = 0x7f0a006f;
	public static final int show_searched_apps = 0x7f0a007b;
	public static final int show_searched_apps_tips = 0x7f0a0078;
	public static final int star = 0x7f0a009e;
	public static final int textView1 = 0x7f0a0016;
	public static final int theme_list_grid = 0x7f0a0035;
	public static final int theme_preview_apply = 0x7f0a003a;
	/**
	 * The theme_preview_ ids run title 0x7f0a0037, gallery 0x38, indicator 0x39, apply 0x3a,
	 * delete 0x3b; theme_preview_item stands apart at 0x7f0a009a and shares its name with
	 * R$layout.theme_preview_item (0x7f030029).
	 */
	public static final int theme_preview_gallery = 0x7f0a0038;
	public static final int theme_preview_indicator = 0x7f0a0039;
	public static final int theme_preview_item = 0x7f0a009a;
	public static final int theme_preview_title = 0x7f0a0037;
	public static final int time = 0x7f0a003d;
	public static final int txt_title = 0x7f0a0056;
	public static final int view_pager = 0x7f0a001c;
}
