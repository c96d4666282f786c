/*
 * Maps string resource names to identifiers; the 401 values fill 0x7f0b0000 to 0x7f0b0190 with no
 * gap or repeat. The first six entries stand outside the order of the rest, and from affirm on the
 * list follows name order while the values jump, so strings that belong together usually sit next
 * to each other by value rather than by position in the list.
 */
package com.jalvaza.launcher3d;

@SuppressWarnings("all")
public final class R$string {
    /**
     * activity_not_found (0x7f0b0005), app_name (0x03), app_sms (0x09) and app_dialer (0x06) sit
     * among the lowest values, alongside launcher_name at 0x7f0b0000, channel_id at 0x01 and
     * version at 0x02.
     */
    public static final int activity_not_found=0x7f0b0005;
    public static final int app_name=0x7f0b0003;
    public static final int app_sms=0x7f0b0009;
    /**
     * app_dialer, app_contacts and app_browser also name R$drawable entries (0x7f020022,
     * 0x7f020020 and 0x7f02001f); the string and drawable versions are unrelated ints, and passing
     * one where the other is expected still compiles.
     */
    public static final int app_dialer=0x7f0b0006;

    public static final int app_contacts=0x7f0b0007;

    public static final int app_browser=0x7f0b000a;
    /**
     * affirm (0x7f0b0119) and confirm (0x7f0b0087) are separate strings far apart in value, as are
     * cancel (0x7f0b0088) and cancel_action (0x7f0b0132).
     */
    public static final int affirm = 0x7f0b0119;
    /**
     * Most com_- and cn_-prefixed names here, together with a few such as pj_ishuaji and
     * gts_td2_am_full, also exist in R$drawable; in this class they occupy 0x7f0b0013 to
     * 0x7f0b0071 with five _title entries mixed in, and three more _title entries sit just below
     * at 0x7f0b0010 to 0x7f0b0012.
     */
    public static final int air_com_yytou_yuxian_jalvaza = 0x7f0b004a;
    public static final int all = 0x7f0b0116;
    /**
     * The all-apps strings are split: allapps_list is 0x7f0b008b and allapps_hide_mode_toast 0x8d,
     * while search_result (0x9e) and search_record (0x9f) lead straight into the allapps_search_
     * run from 0xa0 (delete_records) to 0xad (noresult_text).
     */
    public static final int allapps_hide_mode_toast = 0x7f0b008d;
    public static final int allapps_list = 0x7f0b008b;
    public static final int allapps_long_click_to_drag = 0x7f0b00df;
    public static final int allapps_search_delete_records = 0x7f0b00a0;
    public static final int allapps_search_edittext = 0x7f0b00a4;
    public static final int allapps_search_edittext_tolong = 0x7f0b00a2;
    public static final int allapps_search_intellgent_classify = 0x7f0b00a3;
    public static final int allapps_search_internet_exception_with_database = 0x7f0b00a5;
    public static final int allapps_search_no_records = 0x7f0b00a1;
    public static final int allapps_search_no_res = 0x7f0b00ac;
    public static final int allapps_search_noresult_text = 0x7f0b00ad;
    public static final int allapps_search_text_gongju = 0x7f0b00a6;
    public static final int allapps_search_text_qita = 0x7f0b00a8;
    public static final int allapps_search_text_system = 0x7f0b00ab;
    public static final int allapps_search_text_yingyin = 0x7f0b00aa;
    public static final int allapps_search_text_youxi = 0x7f0b00a9;
    public static final int allapps_search_text_zuijin = 0x7f0b00a7;
    /**
     * app_download_message, app_download_rightnow and app_download_cancel take 0x7f0b007a to
     * 0x7f0b007c, just before file_invalid (0x7d) and the download_ messages from download_start
     * (0x7e) to download_current_tasks_running (0x86).
     */
    public static final int app_download_cancel = 0x7f0b007c;
    public static final int app_download_message = 0x7f0b007a;
    public static final int app_download_rightnow = 0x7f0b007b;
    public static final int apps_change = 0x7f0b00b3;
    public static final int apps_change_message = 0x7f0b00b4;
    public static final int appstore_description = 0x7f0b012b;
    public static final int author_name = 0x7f0b012c;
    public static final int autoclass_add_to_workspace = 0x7f0b00b2;
    public static final int autoclass_app_info = 0x7f0b00b1;
    public static final int autoclass_more_action = 0x7f0b00b0;
    /**
     * boutique_recommend stands alone at 0x7f0b0101, while boutique_soft, boutique_game,
     * boutique_plug and boutique_lock form a separate run from 0x7f0b0138 to 0x7f0b013b in that
     * order.
     */
    public static final int boutique_game = 0x7f0b0139;
    public static final int boutique_lock = 0x7f0b013b;
    public static final int boutique_plug = 0x7f0b013a;
    public static final int boutique_recommend = 0x7f0b0101;
    public static final int boutique_soft = 0x7f0b0138;
    public static final int buy_theme = 0x7f0b0134;
    public static final int cancel = 0x7f0b0088;
    public static final int cancel_action = 0x7f0b0132;
    public static final int category = 0x7f0b00ff;
    public static final int change_default_theme = 0x7f0b00ec;
    public static final int channel_id = 0x7f0b0001;
    public static final int charge_charts = 0x7f0b0103;
    public static final int checked_with_folder = 0x7f0b008c;
    public static final int chosen_color = 0x7f0b00cd;
    public static final int click_to_install = 0x7f0b010a;
    public static final int cn_etouch_ecalendar = 0x7f0b0063;
    public static final int cn_goapk_market = 0x7f0b001a;
    public static final int cn_kuwo_player = 0x7f0b0028;
    public static final int cn_ninegame_gamemanager = 0x7f0b001b;
    public static final int cn_tianya_light = 0x7f0b0060;
    public static final int com_3g_title = 0x7f0b0011;
    public static final int com_aiyou_mczxn = 0x7f0b0047;
    public static final int com_aiyou_mhsj = 0x7f0b003e;
    public static final int com_android_fsandroid = 0x7f0b004b;
    public static final int com_androidbox_astjxmjzbmm = 0x7f0b0055;
    public static final int com_baidu_browser_apps = 0x7f0b0056;
    public static final int com_baidu_browser_title = 0x7f0b0017;
    public static final int com_baidu_searchbox = 0x7f0b0018;
    public static final int com_baidu_tieba_mini = 0x7f0b0065;
    public static final int com_jalvaza_appstore = 0x7f0b005a;
    public static final int com_jalvaza_informationcenter = 0x7f0b0033;
    public static final int com_jalvaza_lewan = 0x7f0b0059;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomblzl = 0x7f0b006d;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksombns = 0x7f0b0069;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomdota = 0x7f0b006e;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomhlzy = 0x7f0b006c;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomkaxx = 0x7f0b006a;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomkitty = 0x7f0b006f;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomkxx = 0x7f0b0070;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomtzzt = 0x7f0b0071;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomxgjt = 0x7f0b006b;
    public static final int com_jalvaza_theme3d_lhdblaaczlcksomxqzz = 0x7f0b0068;
    public static final int com_cvtt_yh95013 = 0x7f0b003b;
    public static final int com_duoku_coolreader = 0x7f0b0057;
    public static final int com_duoku_coolreader_title = 0x7f0b0010;
    public static final int com_eoemobile_netmarket = 0x7f0b0027;
    public static final int com_fone_player = 0x7f0b0026;
    public static final int com_fone_player_title = 0x7f0b001d;
    public static final int com_funshion_video_mobile = 0x7f0b0037;
    public static final int com_gamebean_stoneageol_hd_jalvaza = 0x7f0b0061;
    public static final int com_good_br_app = 0x7f0b0034;
    public static final int com_haowan123_qinmeiren_ssjj = 0x7f0b0049;
    public static final int com_hummingbird_zhaoqin_ssjjsy = 0x7f0b003f;
    public static final int com_ifeng_news2 = 0x7f0b005d;
    public static final int com_ifreyrgames_starwarfaremm = 0x7f0b0066;
    public static final int com_itubar_tubar = 0x7f0b002b;
    public static final int com_jingdong_app_mall = 0x7f0b005f;
    public static final int com_julian_game_dkiii = 0x7f0b004d;
    public static final int com_letang_game = 0x7f0b0052;
    public static final int com_lftx_fish = 0x7f0b0043;
    public static final int com_locojoy_punchbox_immt_a_chs = 0x7f0b0045;
    public static final int com_majiang = 0x7f0b0042;
    public static final int com_mango_sanguo15_jalvaza = 0x7f0b004e;
    /**
     * This entry and the next differ in name only by letter case and hold different values,
     * 0x7f0b003d here and 0x7f0b0015 below; only the lower-case spelling has an R$drawable
     * counterpart.
     */
    public static final int com_mas_wawagame_jjlordXL_wyx = 0x7f0b003d;
    public static final int com_mas_wawagame_jjlordxl_wyx = 0x7f0b0015;
    public static final int com_meilishuo = 0x7f0b0039;
    public static final int com_mgmj_tomkgkj_pkddz = 0x7f0b0046;
    public static final int com_moji_mjweather = 0x7f0b0058;
    public static final int com_mr_anhei_nq_small = 0x7f0b0054;
    public static final int com_oupeng_mini_android = 0x7f0b002e;
    public static final int com_pplive_androidphone = 0x7f0b0021;
    public static final int com_qihoo360_mobilesafe = 0x7f0b0025;
    public static final int com_qiyi_video = 0x7f0b0067;
    public static final int com_sina_news = 0x7f0b0064;
    public static final int com_sina_weibo = 0x7f0b0014;
    public static final int com_sogou_map_android_maps = 0x7f0b005e;
    public static final int com_sohu_newsclient = 0x7f0b003a;
    public static final int com_storm_smart = 0x7f0b0032;
    public static final int com_sxiaoao_car3d = 0x7f0b004c;
    public static final int com_sxiaoao_car3d2 = 0x7f0b0041;
    public static final int com_sxiaoao_moto3donline = 0x7f0b003c;
    public static final int com_tadu_android = 0x7f0b0038;
    public static final int com_tencent_mm = 0x7f0b0019;
    public static final int com_tencent_mobileqq = 0x7f0b001c;
    public static final int com_tencent_mtt = 0x7f0b0024;
    public static final int com_tencent_qqpimsecure = 0x7f0b0023;
    public static final int com_tencent_qqpimsecure_title = 0x7f0b001e;
    public static final int com_tqkj_shenzhi = 0x7f0b002f;
    public static final int com_tudou_android = 0x7f0b002c;
    public static final int com_uc_browser = 0x7f0b005b;
    public static final int com_ucmobile = 0x7f0b0062;
    public static final int com_vikings_kingdoms = 0x7f0b0030;
    public static final int com_wargod_game_br = 0x7f0b0053;
    public static final int com_weather_title = 0x7f0b0012;
    public static final int com_wowotuan = 0x7f0b0031;
    public static final int com_yinhan_hunter_br = 0x7f0b0044;
    public static final int com_yinhan_hunter_br_title = 0x7f0b001f;
    public static final int com_youai_dreamonepiece_platform_sina_wyx = 0x7f0b0050;
    public static final int com_youai_dreamonepiece_platform_sy4399 = 0x7f0b004f;
    public static final int com_youyuan_yyhl = 0x7f0b0022;
    public static final int com_youyuan_yyhl_title = 0x7f0b0016;
    public static final int com_zhongsou_souyue = 0x7f0b002a;
    /**
     * The comment strings form one run: comment 0x7f0b0118, affirm 0x119, submit_now 0x11a,
     * wait_latter 0x11b, opinion_num 0x11c, then comment_input_please, comment_word_num,
     * comment_num, comment_success and comment_fail from 0x11d to 0x121.
     */
    public static final int comment = 0x7f0b0118;
    public static final int comment_fail = 0x7f0b0121;
    public static final int comment_input_please = 0x7f0b011d;
    public static final int comment_num = 0x7f0b011f;
    public static final int comment_success = 0x7f0b0120;
    public static final int comment_word_num = 0x7f0b011e;
    public static final int confirm = 0x7f0b0087;
    public static final int current_price = 0x7f0b0130;
    public static final int db_op_br = 0x7f0b0035;
    public static final int delete_theme = 0x7f0b00f9;
    public static final int dialog_clear_data = 0x7f0b018b;
    public static final int dock_contacts_add = 0x7f0b00e0;
    public static final int dock_menu_class_not_found = 0x7f0b00e1;
    public static final int donwload_dialog_version = 0x7f0b0094;
    /**
     * down_load (0x7f0b0106) and download (0x7f0b008a) are separate strings, and R$id.download is
     * an unrelated view id, 0x7f0a0069.
     */
    public static final int down_load = 0x7f0b0106;
    public static final int download = 0x7f0b008a;
    public static final int download_click_to_install = 0x7f0b0080;
    public static final int download_complete = 0x7f0b007f;
    public static final int download_current_tasks_running = 0x7f0b0086;
    public static final int download_dialog_name = 0x7f0b0093;
    public static final int download_dialog_size = 0x7f0b0092;
    public static final int download_dialog_title = 0x7f0b0091;
    public static final int download_exception = 0x7f0b0081;
    public static final int download_internet_exception = 0x7f0b0083;
    public static final int download_largesttasks_1 = 0x7f0b0084;
    public static final int download_largesttasks_2 = 0x7f0b0085;
    public static final int download_null_connection = 0x7f0b0082;
    public static final int download_start = 0x7f0b007e;
    public static final int efforts_loading = 0x7f0b010f;
    /**
     * ensure_delete_theme (0x7f0b00f2) belongs with the theme strings, while ensure_exit sits at
     * 0x7f0b0146 next to vol_txt and other_txt.
     */
    public static final int ensure_delete_theme = 0x7f0b00f2;
    public static final int ensure_exit = 0x7f0b0146;
    public static final int err_retry = 0x7f0b0109;
    public static final int error_url = 0x7f0b010b;
    public static final int fail_pay = 0x7f0b0137;
    public static final int feedback_user_good = 0x7f0b0143;
    public static final int feedback_user_title = 0x7f0b0142;
    public static final int file_has_exist = 0x7f0b010c;
    public static final int file_invalid = 0x7f0b007d;
    public static final int finish_load = 0x7f0b0108;
    public static final int fm_xiami_main = 0x7f0b0029;
    /**
     * folder1_name to folder4_name and folder5_theme hold consecutive values 0x7f0b000b to
     * 0x7f0b000f, directly after app_browser at 0x0a; folder_name sits apart at 0x04.
     */
    public static final int folder1_name = 0x7f0b000b;
    public static final int folder2_name = 0x7f0b000c;
    public static final int folder3_name = 0x7f0b000d;
    public static final int folder4_name = 0x7f0b000e;
    public static final int folder5_theme = 0x7f0b000f;
    public static final int folder_name = 0x7f0b0004;
    /**
     * folder_rename, folder_name_cannot_null and folder_name_too_long occupy 0x7f0b00dc to
     * 0x7f0b00de; guidepage_folder_rename is a different string at 0x7f0b00b8.
     */
    public static final int folder_name_cannot_null = 0x7f0b00dd;
    public static final int folder_name_too_long = 0x7f0b00de;
    public static final int folder_rename = 0x7f0b00dc;
    public static final int free_charts = 0x7f0b0102;
    public static final int free_download = 0x7f0b0128;
    public static final int gts_td2_am_full = 0x7f0b0040;
    /**
     * The guidepage_ strings span 0x7f0b00b7 to 0x7f0b00cc, but name order hides value order:
     * gesture_down 0xbb, dockspace_1 0xbc, shortcut_click 0xbd, gesture_up 0xbe and dockspace_2
     * 0xbf are interleaved by value.
     */
    public static final int guidepage_3gnavigate_text = 0x7f0b00ca;
    public static final int guidepage_allapps_click = 0x7f0b00c0;
    public static final int guidepage_allapps_guide = 0x7f0b00b7;
    public static final int guidepage_allapps_laser = 0x7f0b00c1;
    public static final int guidepage_allapps_long_clicked = 0x7f0b00c3;
    public static final int guidepage_allapps_settings = 0x7f0b00c2;
    public static final int guidepage_dockspace = 0x7f0b00c4;
    public static final int guidepage_dockspace_change_dockbar = 0x7f0b00c7;
    public static final int guidepage_dockspace_contacts = 0x7f0b00c5;
    public static final int guidepage_dockspace_desktop_menu = 0x7f0b00c6;
    public static final int guidepage_folder_add_shortcut = 0x7f0b00b9;
    public static final int guidepage_folder_click_shortcut = 0x7f0b00ba;
    public static final int guidepage_folder_rename = 0x7f0b00b8;
    public static final int guidepage_menu_first_fling_down = 0x7f0b00c9;
    public static final int guidepage_menu_first_fling_up = 0x7f0b00c8;
    public static final int guidepage_workspace_dockspace_1 = 0x7f0b00bc;
    public static final int guidepage_workspace_dockspace_2 = 0x7f0b00bf;
    public static final int guidepage_workspace_gesture_down = 0x7f0b00bb;
    public static final int guidepage_workspace_gesture_up = 0x7f0b00be;
    public static final int guidepage_workspace_icon_long_clicked = 0x7f0b00cb;
    public static final int guidepage_workspace_icons_long_clicked = 0x7f0b00cc;
    public static final int guidepage_workspace_shortcut_click = 0x7f0b00bd;
    public static final int has_buy_down = 0x7f0b0131;
    public static final int hyrzzqdj_brhyrz = 0x7f0b0020;
    public static final int ic_allapps = 0x7f0b0008;
    public static final int install_theme = 0x7f0b00f8;
    public static final int item_uninstall = 0x7f0b00f0;
    public static final int jump = 0x7f0b0089;
    /**
     * launcher_appname_hidden holds 0x7f0b0166, inside the span of the launcher_settings_ strings
     * rather than beside other launcher_ names.
     */
    public static final int launcher_appname_hidden = 0x7f0b0166;
    public static final int launcher_name = 0x7f0b0000;
    /**
     * launcher_settings through launcher_settings_shortcutbar_scroll_dockcube cover 0x7f0b0150 to
     * 0x7f0b0176, with launcher_wallpaper (0x162) and launcher_appname_hidden (0x166) inside that
     * span; the two prefer_message steps are apart at 0x18f and 0x190, the highest string values.
     */
    public static final int launcher_settings = 0x7f0b0150;
    public static final int launcher_settings_about = 0x7f0b015b;
    public static final int launcher_settings_advanced_setting = 0x7f0b0158;
    public static final int launcher_settings_backup_and_restore = 0x7f0b015a;
    public static final int launcher_settings_clear_launcher_data = 0x7f0b0173;
    public static final int launcher_settings_connect_us = 0x7f0b015e;
    public static final int launcher_settings_context_menu_setting = 0x7f0b0154;
    public static final int launcher_settings_contextmenu_scorll_loop = 0x7f0b0170;
    public static final int launcher_settings_contextmenu_scorll_quickly = 0x7f0b0171;
    public static final int launcher_settings_contextmenu_settings = 0x7f0b016f;
    public static final int launcher_settings_contextmenu_textcolor = 0x7f0b0172;
    public static final int launcher_settings_default_settings = 0x7f0b0156;
    public static final int launcher_settings_desktop_sound = 0x7f0b0175;
    public static final int launcher_settings_effect_setting = 0x7f0b0155;
    public static final int launcher_settings_exit = 0x7f0b015f;
    public static final int launcher_settings_gesture_setting = 0x7f0b0157;
    public static final int launcher_settings_hide_stereo_effect = 0x7f0b016d;
    public static final int launcher_settings_launcher_prefer_message_step1 = 0x7f0b018f;
    public static final int launcher_settings_launcher_prefer_message_step2 = 0x7f0b0190;
    public static final int launcher_settings_launcher_show = 0x7f0b0161;
    public static final int launcher_settings_mainscreen_scorll_loop = 0x7f0b0167;
    public static final int launcher_settings_mainscreen_scorll_quickly = 0x7f0b0168;
    public static final int launcher_settings_mainscreen_settings = 0x7f0b0151;
    public static final int launcher_settings_mainscreen_textcolor = 0x7f0b016c;
    public static final int launcher_settings_more_settings = 0x7f0b0159;
    public static final int launcher_settings_page_indicator = 0x7f0b0169;
    public static final int launcher_settings_page_indicator_auto_hide = 0x7f0b016a;
    public static final int launcher_settings_quick_settings = 0x7f0b0164;
    public static final int launcher_settings_restart = 0x7f0b015c;
    public static final int launcher_settings_return_main_shortcutbar = 0x7f0b016e;
    public static final int launcher_settings_screen_orientation = 0x7f0b0160;
    public static final int launcher_settings_screen_setting = 0x7f0b0152;
    public static final int launcher_settings_set_to_default_launcher = 0x7f0b0165;
    public static final int launcher_settings_shortcutbar_scroll_dockcube = 0x7f0b0176;
    public static final int launcher_settings_shortcutbar_setting = 0x7f0b0153;
    public static final int launcher_settings_statusbar = 0x7f0b0163;
    public static final int launcher_settings_topspeed_mode = 0x7f0b0174;
    public static final int launcher_settings_update = 0x7f0b015d;
    public static final int launcher_settings_wallpaper_scorll = 0x7f0b016b;
    public static final int launcher_wallpaper = 0x7f0b0162;
    /**
     * layout_theme_previews_title, _apply and _delete take 0x7f0b00f3 to 0x7f0b00f5; the layout
     * with the matching stem, R$layout.layout_theme_previews, is 0x7f030012.
     */
    public static final int layout_theme_previews_apply = 0x7f0b00f4;
    public static final int layout_theme_previews_delete = 0x7f0b00f5;
    public static final int layout_theme_previews_title = 0x7f0b00f3;
    public static final int listview_foot_loading = 0x7f0b0144;
    public static final int live_wallpaper = 0x7f0b013c;
    public static final int load_times = 0x7f0b012d;
    public static final int loading_and_wait = 0x7f0b00d6;
    public static final int loading_now = 0x7f0b0104;
    public static final int loading_try_best = 0x7f0b00af;
    public static final int local_not_theme = 0x7f0b00ea;
    public static final int lock_settings = 0x7f0b00e4;
    public static final int mistake_message = 0x7f0b00b6;
    public static final int month_charts = 0x7f0b0114;
    public static final int myweb_search = 0x7f0b0122;
    public static final int network_tryAgain = 0x7f0b0107;
    public static final int new_grounding = 0x7f0b0100;
    public static final int no_category_info = 0x7f0b0111;
    public static final int no_resource = 0x7f0b0110;
    public static final int no_sdcard = 0x7f0b010e;
    public static final int no_space_widget = 0x7f0b00ce;
    public static final int not_sufficient_funds = 0x7f0b0136;
    public static final int notification_update_check_new_version = 0x7f0b009c;
    public static final int notification_update_new_version = 0x7f0b009b;
    public static final int notification_update_start = 0x7f0b009d;
    public static final int opinion_num = 0x7f0b011c;
    public static final int org_cocos2dx_froyopublish = 0x7f0b0048;
    public static final int org_cocos2dx_tests = 0x7f0b0036;
    public static final int other_txt = 0x7f0b0147;
    /**
     * The permission strings alternate label and description from 0x7f0b0072 to 0x7f0b0079:
     * install 0x72/0x73, uninstall 0x74/0x75, read 0x76/0x77, write 0x78/0x79, each permlab_ even
     * and its permdesc_ odd.
     */
    public static final int permdesc_install_shortcut = 0x7f0b0073;
    public static final int permdesc_read_settings = 0x7f0b0077;
    public static final int permdesc_uninstall_shortcut = 0x7f0b0075;
    public static final int permdesc_write_settings = 0x7f0b0079;
    public static final int permlab_install_shortcut = 0x7f0b0072;
    public static final int permlab_read_settings = 0x7f0b0076;
    public static final int permlab_uninstall_shortcut = 0x7f0b0074;
    public static final int permlab_write_settings = 0x7f0b0078;
    public static final int pj_ishuaji = 0x7f0b005c;
    /**
     * The three pref_dialog_ strings hold 0x7f0b018c to 0x7f0b018e in the order
     * message_color_picker, title_color_picker, message_alpha, right after dialog_clear_data at
     * 0x18b.
     */
    public static final int pref_dialog_message_alpha = 0x7f0b018e;
    public static final int pref_dialog_message_color_picker = 0x7f0b018c;
    public static final int pref_dialog_title_color_picker = 0x7f0b018d;
    /**
     * preview_ strings run from preview_add (0x7f0b00cf) to preview_wallpaper_choser (0xdb), with
     * loading_and_wait at 0xd6 and the two widget_ strings at 0xd8 and 0xd9 inside that span.
     */
    public static final int preview_add = 0x7f0b00cf;
    public static final int preview_cannot_addscreen = 0x7f0b00d7;
    public static final int preview_choose_screen = 0x7f0b00d0;
    public static final int preview_folder = 0x7f0b00d4;
    public static final int preview_screen_max = 0x7f0b00da;
    public static final int preview_shortcut = 0x7f0b00d5;
    public static final int preview_wallpaper = 0x7f0b00d2;
    public static final int preview_wallpaper_jalvaza = 0x7f0b00d3;
    public static final int preview_wallpaper_choser = 0x7f0b00db;
    public static final int preview_widgets = 0x7f0b00d1;
    /**
     * refresh (0x7f0b00ae) and loading_try_best (0xaf) follow directly after the allapps_search_
     * run and before the autoclass_ strings at 0xb0 to 0xb2.
     */
    public static final int refresh = 0x7f0b00ae;
    public static final int request_wait = 0x7f0b0117;
    public static final int resource_content = 0x7f0b012e;
    /**
     * resource_share, resource_remark, resource_onclick_remark and resource_more_remark take
     * 0x7f0b0123 to 0x7f0b0126, while resource_content sits apart at 0x12e.
     */
    public static final int resource_more_remark = 0x7f0b0126;
    public static final int resource_onclick_remark = 0x7f0b0125;
    public static final int resource_remark = 0x7f0b0124;
    public static final int resource_share = 0x7f0b0123;
    /**
     * The store search strings run search_noresource 0x7f0b0148, search_nonetwork 0x149,
     * search_theme 0x14a, search_plug 0x14b, search_trendsWallpaper 0x14c, search_lock 0x14d and
     * search_content 0x14e; R$id.search_content is an unrelated view id, 0x7f0a0081.
     */
    public static final int search_content = 0x7f0b014e;
    public static final int search_lock = 0x7f0b014d;
    public static final int search_nonetwork = 0x7f0b0149;
    public static final int search_noresource = 0x7f0b0148;
    public static final int search_plug = 0x7f0b014b;
    public static final int search_record = 0x7f0b009f;
    public static final int search_result = 0x7f0b009e;
    public static final int search_theme = 0x7f0b014a;
    public static final int search_trendsWallpaper = 0x7f0b014c;
    /**
     * share_txt_1 to share_txt_4 hold 0x7f0b013d to 0x7f0b0140 by suffix, followed by share_way at
     * 0x141 and the two feedback_user_ strings at 0x142 and 0x143.
     */
    public static final int share_txt_1 = 0x7f0b013d;
    public static final int share_txt_2 = 0x7f0b013e;
    public static final int share_txt_3 = 0x7f0b013f;
    public static final int share_txt_4 = 0x7f0b0140;
    public static final int share_way = 0x7f0b0141;
    public static final int shortcut_change_theme = 0x7f0b0090;
    public static final int shortcut_guide = 0x7f0b008f;
    public static final int sina_mobile_tianqitong = 0x7f0b0013;
    public static final int sky_aoshi_app = 0x7f0b0051;
    public static final int storage_space_no_enough = 0x7f0b010d;
    /**
     * store_detail_info and store_detail_intro take 0x7f0b0129 and 0x12a, away from the store_ tab
     * strings, which run theme 0xfa, wallpaper 0xfb, plug 0xfc, topic 0xfd, member 0xfe.
     */
    public static final int store_detail_info = 0x7f0b0129;
    public static final int store_detail_intro = 0x7f0b012a;
    public static final int store_member = 0x7f0b00fe;
    public static final int store_plug = 0x7f0b00fc;
    public static final int store_theme = 0x7f0b00fa;
    public static final int store_topic = 0x7f0b00fd;
    public static final int store_wallpaper = 0x7f0b00fb;
    public static final int submit_now = 0x7f0b011a;
    /**
     * The summary strings fill 0x7f0b0177 to 0x7f0b018a, directly after the launcher_settings_
     * run, and pair with those entries by name only; for example launcher_settings_desktop_sound
     * is 0x175 and summary_desktop_sound 0x178. The four summray_ entries, 0x17c to 0x17f, are
     * listed after every summary_ name.
     */
    public static final int summary_connect_us = 0x7f0b0179;
    public static final int summary_current_version_name = 0x7f0b017b;
    public static final int summary_desktop_sound = 0x7f0b0178;
    public static final int summary_hide_stereo_effect = 0x7f0b0181;
    /**
     * On/off pairs do not share one value order: mainscreen loop_on 0x187 precedes loop_off 0x188
     * and contextmenu loop_on 0x17e precedes loop_off 0x17f, but contextmenu quickly_off 0x17c
     * precedes quickly_on 0x17d; statusbar_show 0x189 precedes statusbar_hidden 0x18a.
     */
    public static final int summary_mainscreen_scorll_loop_off = 0x7f0b0188;
    public static final int summary_mainscreen_scorll_loop_on = 0x7f0b0187;
    public static final int summary_mainscreen_scorll_quickly = 0x7f0b0185;
    public static final int summary_page_indicator = 0x7f0b0184;
    public static final int summary_page_indicator_auto_hide = 0x7f0b0183;
    public static final int summary_return_main_shortcutbar = 0x7f0b0180;
    public static final int summary_set_to_default_launcher = 0x7f0b0186;
    public static final int summary_shortcutbar_scroll_dockcube = 0x7f0b0177;
    public static final int summary_statusbar_hidden = 0x7f0b018a;
    public static final int summary_statusbar_show = 0x7f0b0189;
    public static final int summary_topspeed_mode = 0x7f0b017a;
    public static final int summary_wallpaper_scorll = 0x7f0b0182;
    public static final int summray_contextmenu_scorll_loop_off = 0x7f0b017f;
    public static final int summray_contextmenu_scorll_loop_on = 0x7f0b017e;
    public static final int summray_contextmenu_scorll_quickly_off = 0x7f0b017c;
    public static final int summray_contextmenu_scorll_quickly_on = 0x7f0b017d;
    public static final int tautology = 0x7f0b0112;
    /**
     * Most theme strings lie in 0x7f0b00e2 (theme_settings_3d) to 0xf9 (delete_theme), but
     * theme_free (0x105), theme_more (0x127) and theme_search_result (0x14f) sit elsewhere.
     */
    public static final int theme_free = 0x7f0b0105;
    public static final int theme_installed = 0x7f0b00e6;
    public static final int theme_more = 0x7f0b0127;
    public static final int theme_not_exist = 0x7f0b00f6;
    public static final int theme_not_installed = 0x7f0b00e9;
    public static final int theme_prompt = 0x7f0b00eb;
    public static final int theme_search_result = 0x7f0b014f;
    public static final int theme_settings = 0x7f0b00e3;
    public static final int theme_settings_3d = 0x7f0b00e2;
    public static final int theme_use_finish = 0x7f0b00f1;
    public static final int theme_used = 0x7f0b00ee;
    public static final int title_mistake = 0x7f0b00b5;
    public static final int to_delete = 0x7f0b00e8;
    public static final int to_install = 0x7f0b00e7;
    public static final int total_charts = 0x7f0b0115;
    public static final int tv_pps_mobile = 0x7f0b002d;
    /**
     * The update strings run update_internet_exception 0x7f0b0095, update_check_version 0x96,
     * update_check_version_new 0x97, update_version 0x98, update_version_complete 0x99 and
     * update_confirm 0x9a, then the notification_update_ strings 0x9b to 0x9d; update_date is
     * unrelated at 0x12f.
     */
    public static final int update_check_version = 0x7f0b0096;
    public static final int update_check_version_new = 0x7f0b0097;
    public static final int update_confirm = 0x7f0b009a;
    public static final int update_date = 0x7f0b012f;
    public static final int update_internet_exception = 0x7f0b0095;
    public static final int update_version = 0x7f0b0098;
    public static final int update_version_complete = 0x7f0b0099;
    public static final int use_theme = 0x7f0b00ef;
    public static final int user_not_exist = 0x7f0b0135;
    public static final int using_now = 0x7f0b00f7;
    public static final int using_theme = 0x7f0b00ed;
    public static final int version = 0x7f0b0002;
    public static final int vol_txt = 0x7f0b0145;
    public static final int wait_latter = 0x7f0b011b;
    public static final int wallpaper_settings = 0x7f0b00e5;
    /**
     * The chart strings come in two runs: free_charts 0x7f0b0102 and charge_charts 0x103, then
     * week_charts 0x113, month_charts 0x114, total_charts 0x115 and all at 0x116.
     */
    public static final int week_charts = 0x7f0b0113;
    public static final int whether_buy = 0x7f0b0133;
    public static final int widget_jalvaza = 0x7f0b00d9;
    public static final int widget_system = 0x7f0b00d8;
    /**
     * The list ends by name, not by value: workspace_choose_mode_toast is 0x7f0b008e, next to
     * allapps_hide_mode_toast at 0x8d, while the highest value, 0x7f0b0190, is declared among the
     * launcher_settings_ entries.
     */
    public static final int workspace_choose_mode_toast = 0x7f0b008e;
}
