/*
 * Maps drawable resource names to int identifiers; the values run without a gap from 0x7f020000 to
 * 0x7f02018b, each used exactly once, so the next unused value is 0x7f02018c. The first block is
 * in no numeric order, and each of its values fills a hole in the ascending run that starts at
 * action_theme_settings. Each field is a static final int set from a literal, so Java copies the
 * number into every class compiled against it, and a changed value reaches callers only after they
 * are recompiled.
 */
package com.jalvaza.launcher3d;

public final class R$drawable {
    public static final int ic_launcher=0x7f0200d6;
    public static final int theme_preview_bg=0x7f020166;
    public static final int drag_line=0x7f0200b2;
    public static final int tubiao=0x7f020172;
    public static final int pj_ishuaji=0x7f0200f8;
    public static final int store_member_nomal=0x7f02014d;
    public static final int theme_loading=0x7f020164;
    public static final int threed_screen_bg=0x7f02016a;
    public static final int loading_rotate=0x7f0200e6;
    public static final int theme_preview_bg_using=0x7f020168;
    public static final int store_page_line=0x7f02014f;
    public static final int icon_delete = 0x7f0200d9;
    public static final int one_icon_long_click = 0x7f0200f3;
    public static final int app_menu_bg = 0x7f020023;
    public static final int app_bg_base = 0x7f02001c;
    public static final int bottom_bg_store = 0x7f02002b;
    public static final int appname_bottom = 0x7f020028;
    public static final int button = 0x7f02003d;

    public static final int app_bg_mask = 0x7f02001d;
    public static final int desk_setting_music = 0x7f02009e;
    public static final int icon_choice = 0x7f0200d8;
    public static final int detail_tag_long = 0x7f0200a3;
    public static final int detail_tag = 0x7f0200a2;
    public static final int rating_star_light = 0x7f02010b;
    public static final int app_search_clean_btn = 0x7f020025;
    public static final int rating_star_dark = 0x7f02010a;
    public static final int button_normal = 0x7f020041;
    public static final int store_list_button = 0x7f020149;

    public static final int edittext_bg = 0x7f0200b4;
    public static final int gts_td2_am_full = 0x7f0200cd;
    public static final int button_press = 0x7f020042;
    public static final int button_disable = 0x7f02003f;
    public static final int tab_theme_bg = 0x7f020163;
    public static final int app_search_clean_btn_press = 0x7f020026;
    public static final int search_edittext_bg=0x7f020126;
    public static final int store_list_button_disable=0x7f02014a;
    public static final int store_theme_nomal=0x7f020157;
    public static final int store_theme_press=0x7f020158;
    public static final int store_search_button_nomal=0x7f020152;
    public static final int store_search_button_press=0x7f020153;
    public static final int btn_delete = 0x7f020035;

    public static final int notification_icon=0x7f0200f2;
    public static final int store_viewpager_top=0x7f02015d;
    public static final int theme_select=0x7f020169;
    public static final int line = 0x7f0200e2;

    public static final int drag_bg_mark=0x7f0200b1;
    public static final int button_disable1=0x7f020040;
    public static final int indicator_slide_scroll_end=0x7f0200e0;
    public static final int reflash_button=0x7f02010c;
    public static final int no_app_search=0x7f0200f1;
    public static final int resourcebtn=0x7f020110;
    public static final int icon_eyes=0x7f0200da;
    public static final int resize_bg=0x7f02010f;
    public static final int store_top_bg=0x7f02015a;
    public static final int btn_home_pressed=0x7f020038;
    public static final int loading1=0x7f0200e4;
    public static final int star_rating_bar_full=0x7f020144;
    public static final int page_indicator=0x7f0200f6;
    public static final int setting_individuation=0x7f020131;

    public static final int star_hight=0x7f020143;
    public static final int intro_line=0x7f0200e1;
    public static final int app_bg_shade=0x7f02001e;
    public static final int search_apps_edittext_default = 0x7f020117;
    public static final int popupmenu_delete = 0x7f0200fc;
    public static final int dock_add_sys_widget = 0x7f0200aa;
    public static final int manage_tab_press=0x7f0200e9;
    public static final int manage_tab_nomal=0x7f0200e8;
    public static final int update_lines=0x7f020174;
    public static final int setting_line_v=0x7f020134;
    public static final int setting_line=0x7f020133;
    public static final int theme_name_bg=0x7f020165;
    public static final int wallpaper_share_bg = 0x7f020181;
    /**
     * The ascending run begins here at 0x7f020000; every value it skips is held by one of the
     * entries declared above.
     */
    public static final int action_theme_settings = 0x7f020000;
    public static final int air_com_yytou_yuxian_jalvaza = 0x7f020001;
    public static final int airmode_light = 0x7f020002;
    public static final int airmode_nomal = 0x7f020003;
    public static final int allapp_newapp = 0x7f020004;
    public static final int allapps_dock_menu_home = 0x7f020005;
    public static final int allapps_dock_menu_home_border_bg = 0x7f020006;
    public static final int allapps_dock_menu_home_press = 0x7f020007;
    public static final int allapps_dock_menu_pulldown = 0x7f020008;
    public static final int allapps_dock_menu_search = 0x7f020009;
    public static final int allapps_dock_menu_setting = 0x7f02000a;
    public static final int allapps_layout_border_left_bg = 0x7f02000b;
    public static final int allapps_layout_border_right_bg = 0x7f02000c;
    public static final int allapps_menu_bg = 0x7f02000d;
    public static final int allapps_setting_item_frequencyorder = 0x7f02000e;
    public static final int allapps_setting_item_hide = 0x7f02000f;
    public static final int allapps_setting_item_setting = 0x7f020010;
    public static final int allapps_setting_item_timeorder = 0x7f020011;
    public static final int allapps_setting_item_timeorder_desc = 0x7f020012;
    public static final int allapps_setting_item_timeorder_desc_press = 0x7f020013;
    public static final int allapps_setting_item_timeorder_press = 0x7f020014;
    public static final int allapps_setting_item_titleorder = 0x7f020015;
    public static final int allapps_setting_item_titleorder_desc = 0x7f020016;
    public static final int allapps_setting_item_titleorder_desc_press = 0x7f020017;
    public static final int allapps_setting_item_titleorder_press = 0x7f020018;
    public static final int ant_ad = 0x7f020019;
    public static final int apn_light = 0x7f02001a;
    public static final int apn_nomal = 0x7f02001b;
    /**
     * The run jumps from 0x7f02001b to 0x7f02001f because app_bg_base, app_bg_mask and
     * app_bg_shade, declared above, hold 0x7f02001c to 0x7f02001e.
     */
    public static final int app_browser = 0x7f02001f;
    public static final int app_contacts = 0x7f020020;
    public static final int app_counter = 0x7f020021;
    public static final int app_dialer = 0x7f020022;
    /**
     * 0x7f020023 is skipped here because app_menu_bg already holds it.
     */
    public static final int app_mms = 0x7f020024;
    /**
     * 0x7f020025 and 0x7f020026 are missing from the run since app_search_clean_btn and
     * app_search_clean_btn_press take them.
     */
    public static final int appdrawer_allappz_bg = 0x7f020027;
    /**
     * The gap at 0x7f020028 belongs to appname_bottom, declared in the upper block.
     */
    public static final int bluetooth_light = 0x7f020029;
    public static final int bluetooth_nomal = 0x7f02002a;
    /**
     * 0x7f02002b, skipped between bluetooth_nomal and br_shortcut_guide, is bottom_bg_store.
     */
    public static final int br_shortcut_guide = 0x7f02002c;
    public static final int br_shortcut_setting = 0x7f02002d;
    public static final int br_shortcut_theme = 0x7f02002e;
    public static final int brightness_all = 0x7f02002f;
    public static final int brightness_auto = 0x7f020030;
    public static final int brightness_half = 0x7f020031;
    public static final int brightness_no = 0x7f020032;
    public static final int btn_cancel_click = 0x7f020033;
    public static final int btn_cancel_normal = 0x7f020034;
    /**
     * btn_delete holds the skipped 0x7f020035, so btn_delete_pressed follows btn_cancel_normal
     * with a step of two.
     */
    public static final int btn_delete_pressed = 0x7f020036;
    public static final int btn_home_normal = 0x7f020037;
    /**
     * The skipped 0x7f020038 is btn_home_pressed, declared in the upper block.
     */
    public static final int btn_moreapp = 0x7f020039;
    public static final int btn_ok_click = 0x7f02003a;
    public static final int btn_ok_normal = 0x7f02003b;
    public static final int btn_share = 0x7f02003c;
    /**
     * 0x7f02003d is absent from the run because button holds it.
     */
    public static final int button_bg = 0x7f02003e;
    /**
     * The jump from 0x7f02003e to 0x7f020043 leaves room for button_disable, button_disable1,
     * button_normal and button_press, which hold 0x7f02003f to 0x7f020042.
     */
    public static final int button_preview_manage = 0x7f020043;
    public static final int cancel_btn_bg_selector = 0x7f020044;
    public static final int cn_etouch_ecalendar = 0x7f020045;
    public static final int cn_goapk_market = 0x7f020046;
    public static final int cn_kuwo_player = 0x7f020047;
    public static final int cn_ninegame_gamemanager = 0x7f020048;
    public static final int cn_tianya_light = 0x7f020049;
    public static final int com_aiyou_mczxn = 0x7f02004a;
    public static final int com_aiyou_mhsj = 0x7f02004b;
    public static final int com_android_fsandroid = 0x7f02004c;
    public static final int com_androidbox_astjxmjzbmm = 0x7f02004d;
    public static final int com_baidu_browser_apps = 0x7f02004e;
    public static final int com_baidu_searchbox = 0x7f02004f;
    public static final int com_baidu_tieba_mini = 0x7f020050;
    public static final int com_jalvaza_appstore = 0x7f020051;
    public static final int com_jalvaza_informationcenter = 0x7f020052;
    public static final int com_jalvaza_lewan = 0x7f020053;
    public static final int com_jalvaza_navigate = 0x7f020054;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomblzl = 0x7f020055;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksombns = 0x7f020056;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomdota = 0x7f020057;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomhlzy = 0x7f020058;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomkaxx = 0x7f020059;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomkitty = 0x7f02005a;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomkxx = 0x7f02005b;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomtzzt = 0x7f02005c;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomxgjt = 0x7f02005d;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomxqzz = 0x7f02005e;
    public static final int com_cvtt_yh95013 = 0x7f02005f;
    public static final int com_duoku_coolreader = 0x7f020060;
    public static final int com_eoemobile_netmarket = 0x7f020061;
    public static final int com_fone_player = 0x7f020062;
    public static final int com_funshion_video_mobile = 0x7f020063;
    public static final int com_gamebean_stoneageol_hd_jalvaza = 0x7f020064;
    public static final int com_good_br_app = 0x7f020065;
    public static final int com_haowan123_qinmeiren_ssjj = 0x7f020066;
    public static final int com_hummingbird_zhaoqin_ssjjsy = 0x7f020067;
    public static final int com_ifeng_news2 = 0x7f020068;
    public static final int com_ifreyrgames_starwarfaremm = 0x7f020069;
    public static final int com_itubar_tubar = 0x7f02006a;
    public static final int com_jingdong_app_mall = 0x7f02006b;
    public static final int com_julian_game_dkiii = 0x7f02006c;
    public static final int com_letang_game = 0x7f02006d;
    public static final int com_lftx_fish = 0x7f02006e;
    public static final int com_locojoy_punchbox_immt_a_chs = 0x7f02006f;
    public static final int com_majiang = 0x7f020070;
    public static final int com_mango_sanguo15_jalvaza = 0x7f020071;
    public static final int com_mas_wawagame_jjlordxl_wyx = 0x7f020072;
    public static final int com_meilishuo = 0x7f020073;
    public static final int com_mgmj_tomkgkj_pkddz = 0x7f020074;
    public static final int com_moji_mjweather = 0x7f020075;
    public static final int com_mr_anhei_nq_small = 0x7f020076;
    public static final int com_oupeng_mini_android = 0x7f020077;
    public static final int com_pplive_androidphone = 0x7f020078;
    public static final int com_qihoo360_mobilesafe = 0x7f020079;
    public static final int com_qiyi_video = 0x7f02007a;
    public static final int com_sina_news = 0x7f02007b;
    public static final int com_sina_weibo = 0x7f02007c;
    public static final int com_sogou_map_android_maps = 0x7f02007d;
    public static final int com_sohu_newsclient = 0x7f02007e;
    public static final int com_storm_smart = 0x7f02007f;
    public static final int com_sxiaoao_car3d = 0x7f020080;
    public static final int com_sxiaoao_car3d2 = 0x7f020081;
    public static final int com_sxiaoao_moto3donline = 0x7f020082;
    public static final int com_tadu_android = 0x7f020083;
    public static final int com_tencent_mm = 0x7f020084;
    public static final int com_tencent_mobileqq = 0x7f020085;
    public static final int com_tencent_mtt = 0x7f020086;
    public static final int com_tencent_qqpimsecure = 0x7f020087;
    public static final int com_tqkj_shenzhi = 0x7f020088;
    public static final int com_tudou_android = 0x7f020089;
    public static final int com_ucmobile = 0x7f02008a;
    public static final int com_vikings_kingdoms = 0x7f02008b;
    public static final int com_wargod_game_br = 0x7f02008c;
    public static final int com_wowotuan = 0x7f02008d;
    public static final int com_yinhan_hunter_br = 0x7f02008e;
    public static final int com_youai_dreamonepiece_platform_sina_wyx = 0x7f02008f;
    public static final int com_youai_dreamonepiece_platform_sy4399 = 0x7f020090;
    public static final int com_youyuan_yyhl = 0x7f020091;
    public static final int com_zhongsou_souyue = 0x7f020092;
    public static final int comment_dialogbg = 0x7f020093;
    public static final int comment_editbg = 0x7f020094;
    public static final int db_op_br = 0x7f020095;
    public static final int delete_hole = 0x7f020096;
    public static final int desk_setting_about = 0x7f020097;
    public static final int desk_setting_app = 0x7f020098;
    public static final int desk_setting_cleardata = 0x7f020099;
    public static final int desk_setting_default_launcher = 0x7f02009a;
    public static final int desk_setting_effect = 0x7f02009b;
    public static final int desk_setting_exit = 0x7f02009c;
    public static final int desk_setting_gesture = 0x7f02009d;
    /**
     * desk_setting_music holds 0x7f02009e, the one value missing between desk_setting_gesture and
     * desk_setting_restart.
     */
    public static final int desk_setting_restart = 0x7f02009f;
    public static final int desk_setting_screen = 0x7f0200a0;
    public static final int desk_setting_visual = 0x7f0200a1;
    /**
     * detail_tag and detail_tag_long take 0x7f0200a2 and 0x7f0200a3, which the run skips here.
     */
    public static final int dialog_line_bg = 0x7f0200a4;
    public static final int dock_add_app = 0x7f0200a5;
    public static final int dock_add_br_wallpaper = 0x7f0200a6;
    public static final int dock_add_br_widget = 0x7f0200a7;
    public static final int dock_add_folder = 0x7f0200a8;
    public static final int dock_add_shortcut = 0x7f0200a9;
    /**
     * The gap at 0x7f0200aa is dock_add_sys_widget.
     */
    public static final int dockbox_top_bg = 0x7f0200ab;
    public static final int download_btn_bg_selector = 0x7f0200ac;
    public static final int download_cancel = 0x7f0200ad;
    public static final int download_continue = 0x7f0200ae;
    public static final int download_my = 0x7f0200af;
    public static final int download_stop = 0x7f0200b0;
    /**
     * drag_bg_mark and drag_line hold the skipped 0x7f0200b1 and 0x7f0200b2.
     */
    public static final int drag_src_mark = 0x7f0200b3;
    /**
     * 0x7f0200b4, skipped just before effect_1, is edittext_bg.
     */
    public static final int effect_1 = 0x7f0200b5;
    public static final int effect_2 = 0x7f0200b6;
    public static final int effect_3 = 0x7f0200b7;
    public static final int effect_add = 0x7f0200b8;
    public static final int effects_setting_icon = 0x7f0200b9;
    public static final int feature_guide_1 = 0x7f0200ba;
    public static final int feature_guide_2 = 0x7f0200bb;
    public static final int feature_guide_3 = 0x7f0200bc;
    public static final int feature_guide_4 = 0x7f0200bd;
    public static final int fm_xiami_main = 0x7f0200be;
    public static final int focused_bg = 0x7f0200bf;
    public static final int folder_add_icon = 0x7f0200c0;
    public static final int folder_add_icon_foucs = 0x7f0200c1;
    public static final int folder_bg = 0x7f0200c2;
    public static final int folder_box_bg = 0x7f0200c3;
    public static final int folder_more_3g = 0x7f0200c4;
    public static final int folder_more_game = 0x7f0200c5;
    public static final int folder_more_software = 0x7f0200c6;
    public static final int folder_more_theme = 0x7f0200c7;
    public static final int func_pagedot_normal = 0x7f0200c8;
    public static final int func_pagedot_selected = 0x7f0200c9;
    public static final int gps_light = 0x7f0200ca;
    public static final int gps_nomal = 0x7f0200cb;
    public static final int grid_bg = 0x7f0200cc;
    /**
     * gts_td2_am_full holds 0x7f0200cd, the value missing between grid_bg and guide_btn_cancel.
     */
    public static final int guide_btn_cancel = 0x7f0200ce;
    public static final int guide_btn_confirm_install = 0x7f0200cf;
    public static final int guide_btn_install = 0x7f0200d0;
    public static final int guide_btn_next = 0x7f0200d1;
    public static final int guidepage_selector = 0x7f0200d2;
    public static final int hotseat_bg = 0x7f0200d3;
    public static final int hyrzzqdj_brhyrz = 0x7f0200d4;
    public static final int ic_allapps = 0x7f0200d5;
    /**
     * 0x7f0200d6 is skipped because ic_launcher, the first entry of the class, holds it.
     */
    public static final int icon = 0x7f0200d7;
    /**
     * icon_choice, icon_delete and icon_eyes hold 0x7f0200d8 to 0x7f0200da, the three values
     * skipped before icon_loading_yuan.
     */
    public static final int icon_loading_yuan = 0x7f0200db;
    public static final int icon_no_choice = 0x7f0200dc;
    public static final int icon_no_eyes = 0x7f0200dd;
    public static final int indeicator_line = 0x7f0200de;
    public static final int indicator_slide_scroll = 0x7f0200df;
    /**
     * The run leaps from 0x7f0200df to 0x7f0200e3; indicator_slide_scroll_end, intro_line and line
     * fill 0x7f0200e0 to 0x7f0200e2.
     */
    public static final int livewallpaper_select = 0x7f0200e3;
    /**
     * loading1 holds the skipped 0x7f0200e4.
     */
    public static final int loading2 = 0x7f0200e5;
    /**
     * loading_rotate takes 0x7f0200e6, the value missing before manage_bottom_line.
     */
    public static final int manage_bottom_line = 0x7f0200e7;
    /**
     * manage_tab_nomal and manage_tab_press hold 0x7f0200e8 and 0x7f0200e9, which the run skips
     * here.
     */
    public static final int manage_tab_selected = 0x7f0200ea;
    public static final int masklayer = 0x7f0200eb;
    public static final int member_select = 0x7f0200ec;
    public static final int more_light = 0x7f0200ed;
    public static final int more_nomal = 0x7f0200ee;
    public static final int more_switcher_bg = 0x7f0200ef;
    public static final int navigate_guide_image = 0x7f0200f0;
    /**
     * no_app_search, notification_icon and one_icon_long_click occupy 0x7f0200f1 to 0x7f0200f3,
     * skipped between navigate_guide_image and this entry.
     */
    public static final int org_cocos2dx_froyopublish = 0x7f0200f4;
    public static final int org_cocos2dx_tests = 0x7f0200f5;
    /**
     * 0x7f0200f6 is absent here because page_indicator holds it.
     */
    public static final int page_indicator_focused = 0x7f0200f7;
    /**
     * pj_ishuaji holds 0x7f0200f8, the value skipped before plug_loading.
     */
    public static final int plug_loading = 0x7f0200f9;
    public static final int plug_select = 0x7f0200fa;
    public static final int popupmenu_alignment = 0x7f0200fb;
    /**
     * The gap at 0x7f0200fc belongs to popupmenu_delete.
     */
    public static final int popupmenu_disperse = 0x7f0200fd;
    public static final int popupmenu_mergefolder = 0x7f0200fe;
    public static final int popupmenu_multiple_choice = 0x7f0200ff;
    public static final int popupmenu_rename = 0x7f020100;
    public static final int popupmenu_reset = 0x7f020101;
    public static final int popupmenu_restore = 0x7f020102;
    public static final int preview_1 = 0x7f020103;
    public static final int preview_2 = 0x7f020104;
    public static final int preview_3 = 0x7f020105;
    public static final int preview_bg1 = 0x7f020106;
    public static final int progress_bg = 0x7f020107;
    public static final int progress_go = 0x7f020108;
    public static final int promotion_download = 0x7f020109;
    /**
     * rating_star_dark, rating_star_light and reflash_button fill 0x7f02010a to 0x7f02010c, which
     * the run jumps over after promotion_download.
     */
    public static final int res_menu_item_pressed = 0x7f02010d;
    public static final int res_menu_selector = 0x7f02010e;
    /**
     * resize_bg and resourcebtn hold 0x7f02010f and 0x7f020110, skipped before room_rating_bar.
     */
    public static final int room_rating_bar = 0x7f020111;
    public static final int rotate_light = 0x7f020112;
    public static final int rotate_nomal = 0x7f020113;
    public static final int search_allapps_intellgent_classify_bg = 0x7f020114;
    public static final int search_allapps_intellgent_classify_menu_bg = 0x7f020115;
    public static final int search_app_edittext_selector = 0x7f020116;
    /**
     * search_apps_edittext_default takes the skipped 0x7f020117.
     */
    public static final int search_apps_edittext_pressed = 0x7f020118;
    public static final int search_apps_gongju_default = 0x7f020119;
    public static final int search_apps_gongju_pressed = 0x7f02011a;
    public static final int search_apps_intellgent_default = 0x7f02011b;
    public static final int search_apps_intellgent_pressed = 0x7f02011c;
    public static final int search_apps_intellgent_selector = 0x7f02011d;
    public static final int search_apps_qita_default = 0x7f02011e;
    public static final int search_apps_qita_pressed = 0x7f02011f;
    public static final int search_apps_system_default = 0x7f020120;
    public static final int search_apps_system_pressed = 0x7f020121;
    public static final int search_apps_yingyin_default = 0x7f020122;
    public static final int search_apps_yingyin_pressed = 0x7f020123;
    public static final int search_apps_youxi_default = 0x7f020124;
    public static final int search_apps_youxi_pressed = 0x7f020125;
    /**
     * 0x7f020126, missing before selector, is search_edittext_bg.
     */
    public static final int selector = 0x7f020127;
    public static final int sell_buy_baby = 0x7f020128;
    public static final int seperate_line_h = 0x7f020129;
    public static final int setting_add = 0x7f02012a;
    public static final int setting_caculator = 0x7f02012b;
    public static final int setting_calendar = 0x7f02012c;
    public static final int setting_camera = 0x7f02012d;
    public static final int setting_clock = 0x7f02012e;
    public static final int setting_feedback = 0x7f02012f;
    public static final int setting_gallery = 0x7f020130;
    /**
     * setting_individuation holds 0x7f020131, the single value skipped here.
     */
    public static final int setting_launcher = 0x7f020132;
    /**
     * setting_line and setting_line_v take 0x7f020133 and 0x7f020134, so the run steps from
     * 0x7f020132 straight to 0x7f020135.
     */
    public static final int setting_lockscreen = 0x7f020135;
    public static final int setting_manage_allapps = 0x7f020136;
    public static final int setting_screenedit = 0x7f020137;
    public static final int setting_system = 0x7f020138;
    public static final int setting_theme = 0x7f020139;
    public static final int setting_wallpaper = 0x7f02013a;
    public static final int setting_widget = 0x7f02013b;
    public static final int shuaxin_1 = 0x7f02013c;
    public static final int shuaxin_2 = 0x7f02013d;
    public static final int sina_mobile_tianqitong = 0x7f02013e;
    public static final int sky_aoshi_app = 0x7f02013f;
    public static final int sound_light = 0x7f020140;
    public static final int sound_nomal = 0x7f020141;
    public static final int star_dark = 0x7f020142;
    /**
     * star_hight and star_rating_bar_full hold 0x7f020143 and 0x7f020144, skipped between
     * star_dark and this entry.
     */
    public static final int start_launcher_clicked = 0x7f020145;
    public static final int start_launcher_default = 0x7f020146;
    public static final int store_free_button_nomal = 0x7f020147;
    public static final int store_free_button_press = 0x7f020148;
    /**
     * store_list_button and store_list_button_disable fill the gap at 0x7f020149 and 0x7f02014a.
     */
    public static final int store_livewallpaper_nomal = 0x7f02014b;
    public static final int store_livewallpaper_press = 0x7f02014c;
    /**
     * 0x7f02014d is skipped because store_member_nomal holds it.
     */
    public static final int store_member_press = 0x7f02014e;
    /**
     * store_page_line takes 0x7f02014f, the value missing before store_plug_nomal.
     */
    public static final int store_plug_nomal = 0x7f020150;
    public static final int store_plug_press = 0x7f020151;
    /**
     * store_search_button_nomal and store_search_button_press hold 0x7f020152 and 0x7f020153,
     * skipped before store_search_button_select.
     */
    public static final int store_search_button_select = 0x7f020154;
    public static final int store_tag_line_no = 0x7f020155;
    public static final int store_tag_line_yes = 0x7f020156;
    /**
     * store_theme_nomal and store_theme_press take 0x7f020157 and 0x7f020158, which the run jumps
     * over here.
     */
    public static final int store_theme_preview_bg = 0x7f020159;
    /**
     * 0x7f02015a, skipped before store_topic_nomal, belongs to store_top_bg.
     */
    public static final int store_topic_nomal = 0x7f02015b;
    public static final int store_topic_press = 0x7f02015c;
    /**
     * store_viewpager_top holds the skipped 0x7f02015d.
     */
    public static final int store_voltage_arrow = 0x7f02015e;
    public static final int store_voltage_button_nomal = 0x7f02015f;
    public static final int store_voltage_button_press = 0x7f020160;
    public static final int store_voltage_button_select = 0x7f020161;
    public static final int switcher_bg = 0x7f020162;
    /**
     * The largest gap, 0x7f020163 to 0x7f020166, is held by tab_theme_bg, theme_loading,
     * theme_name_bg and theme_preview_bg.
     */
    public static final int theme_preview_bg_unuse = 0x7f020167;
    /**
     * theme_preview_bg_using, theme_select and threed_screen_bg occupy 0x7f020168 to 0x7f02016a,
     * skipped before timeout_10m.
     */
    public static final int timeout_10m = 0x7f02016b;
    public static final int timeout_15s = 0x7f02016c;
    public static final int timeout_1m = 0x7f02016d;
    public static final int timeout_30s = 0x7f02016e;
    public static final int timeout_5m = 0x7f02016f;
    public static final int timeout_unlimited = 0x7f020170;
    public static final int topic_select = 0x7f020171;
    /**
     * tubiao holds 0x7f020172, the value missing between topic_select and tv_pps_mobile.
     */
    public static final int tv_pps_mobile = 0x7f020173;
    /**
     * 0x7f020174 is skipped because update_lines holds it.
     */
    public static final int vibrate_light = 0x7f020175;
    public static final int vol_bg = 0x7f020176;
    public static final int vol_bg_jt = 0x7f020177;
    public static final int vol_item_bg1 = 0x7f020178;
    public static final int vol_item_bg2 = 0x7f020179;
    public static final int vol_item_bg_bleft = 0x7f02017a;
    public static final int vol_item_bg_bright = 0x7f02017b;
    public static final int vol_item_bg_tleft = 0x7f02017c;
    public static final int vol_item_bg_tright = 0x7f02017d;
    public static final int vol_item_pre = 0x7f02017e;
    public static final int wallpaper = 0x7f02017f;
    public static final int wallpaper_back = 0x7f020180;
    /**
     * wallpaper_share_bg takes 0x7f020181, the last value the run skips.
     */
    public static final int widget_3gnavigat_add = 0x7f020182;
    public static final int widget_3gnavigat_download = 0x7f020183;
    public static final int widget_moji_add = 0x7f020184;
    public static final int widget_moji_download = 0x7f020185;
    public static final int widget_resize_frame_holo = 0x7f020186;
    public static final int widget_resize_handle_bottom = 0x7f020187;
    public static final int widget_tqt_add = 0x7f020188;
    public static final int widget_tqt_download = 0x7f020189;
    public static final int wifi_light = 0x7f02018a;
    /**
     * wifi_nomal closes the run at 0x7f02018b, the highest drawable value.
     */
    public static final int wifi_nomal = 0x7f02018b;
}
