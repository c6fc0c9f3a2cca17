/*
 * Holds string resource IDs as int constants, each marked @StringRes so lint can flag a wrong kind
 * of int where a string ID is expected. Most fields have literal initializers. Ten are blank
 * finals assigned in the static block, so other classes read them from this class at run time
 * instead of having them folded in. InfoDialogFragment passes OB_STOCK_VIDEO_INFO to getString.
 */
package unnamed;

import androidx.annotation.StringRes;

/**
 * Values rise strictly in declaration order, and that order is ASCII name order. Uppercase names
 * come first, and an underscore sorts before any lowercase letter, as with app_name before
 * appbar_scrolling_view_behavior. This holds for the static-block fields too. The values are not
 * contiguous, so subtracting two IDs says nothing about how many fields lie between them.
 */
public final class StringRes2 {
    /**
     * A literal initializer makes each such field a constant variable. The compiler copies the
     * number into every class that uses it, so a changed value reaches those classes only when
     * they are recompiled. Reading such a field from elsewhere does not initialize StringRes2.
     */
    @StringRes
    public static final int OB_LAB_DEVELOPER_ID = 2131820557;
    @StringRes
    public static final int OB_LAB_PLAYSTORE_LINK = 2131820558;
    @StringRes
    public static final int OB_LAB_PRIVACY_POLICY = 2131820559;
    /**
     * Blank final, set in the static block to 2131820560, between OB_LAB_PRIVACY_POLICY
     * (2131820559) and the first abc_ field (2131820586). InfoDialogFragment fetches this string,
     * parses it with Uri.parse and starts an ACTION_VIEW intent with it. So the text must form a
     * URI that some installed app can open, or startActivity throws ActivityNotFoundException.
     */
    @StringRes
    public static final int OB_STOCK_VIDEO_INFO;
    /**
     * The 27 abc_ fields from here to abc_toolbar_collapse_description take the consecutive values
     * 2131820586 through 2131820612 with no gap.
     */
    @StringRes
    public static final int abc_action_bar_home_description = 2131820586;
    @StringRes
    public static final int abc_action_bar_up_description = 2131820587;
    @StringRes
    public static final int abc_action_menu_overflow_description = 2131820588;
    @StringRes
    public static final int abc_action_mode_done = 2131820589;
    @StringRes
    public static final int abc_activity_chooser_view_see_all = 2131820590;
    @StringRes
    public static final int abc_activitychooserview_choose_application = 2131820591;
    @StringRes
    public static final int abc_capital_off = 2131820592;
    @StringRes
    public static final int abc_capital_on = 2131820593;
    @StringRes
    public static final int abc_menu_alt_shortcut_label = 2131820594;
    @StringRes
    public static final int abc_menu_ctrl_shortcut_label = 2131820595;
    @StringRes
    public static final int abc_menu_delete_shortcut_label = 2131820596;
    @StringRes
    public static final int abc_menu_enter_shortcut_label = 2131820597;
    @StringRes
    public static final int abc_menu_function_shortcut_label = 2131820598;
    @StringRes
    public static final int abc_menu_meta_shortcut_label = 2131820599;
    @StringRes
    public static final int abc_menu_shift_shortcut_label = 2131820600;
    @StringRes
    public static final int abc_menu_space_shortcut_label = 2131820601;
    @StringRes
    public static final int abc_menu_sym_shortcut_label = 2131820602;
    @StringRes
    public static final int abc_prepend_shortcut_label = 2131820603;
    @StringRes
    public static final int abc_search_hint = 2131820604;
    @StringRes
    public static final int abc_searchview_description_clear = 2131820605;
    @StringRes
    public static final int abc_searchview_description_query = 2131820606;
    @StringRes
    public static final int abc_searchview_description_search = 2131820607;
    @StringRes
    public static final int abc_searchview_description_submit = 2131820608;
    @StringRes
    public static final int abc_searchview_description_voice = 2131820609;
    @StringRes
    public static final int abc_shareactionprovider_share_with = 2131820610;
    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 2131820611;
    @StringRes
    public static final int abc_toolbar_collapse_description = 2131820612;
    /**
     * The numbering jumps here: ad_mob_app_id is 2131820620, eight above the last abc_ value.
     */
    @StringRes
    public static final int ad_mob_app_id = 2131820620;
    @StringRes
    public static final int ad_text = 2131820621;
    @StringRes
    public static final int adv_cat_id = 2131820625;
    @StringRes
    public static final int android_animations_lib_name = 2131820626;
    @StringRes
    public static final int app_content_provider = 2131820628;
    /**
     * Blank final, assigned 2131820629 in the static block, one above app_content_provider.
     */
    @StringRes
    public static final int app_name;
    @StringRes
    public static final int appbar_scrolling_view_behavior = 2131820637;
    /**
     * Blank final, assigned 2131820638 in the static block. With appbar_scrolling_view_behavior at
     * 2131820637 and apps_formate at 2131820639, these three names hold three consecutive IDs.
     */
    @StringRes
    public static final int application;
    @StringRes
    public static final int apps_formate = 2131820639;
    @StringRes
    public static final int banner_ad1 = 2131820642;
    @StringRes
    public static final int bg_sub_cat_id = 2131820643;
    @StringRes
    public static final int bottom_sheet_behavior = 2131820645;
    @StringRes
    public static final int bottomsheet_action_expand_halfway = 2131820646;
    @StringRes
    public static final int btn_restore_pashape_sub_cat_idyment = 2131820667;
    @StringRes
    public static final int category_app_id = 2131820671;
    @StringRes
    public static final int category_game_id = 2131820672;
    @StringRes
    public static final int character_counter_content_description = 2131820673;
    @StringRes
    public static final int character_counter_overflowed_content_description = 2131820674;
    @StringRes
    public static final int character_counter_pattern = 2131820675;
    @StringRes
    public static final int chip_text = 2131820676;
    @StringRes
    public static final int clear_text_end_icon_content_description = 2131820677;
    @StringRes
    public static final int common_google_play_services_unknown_issue = 2131820688;
    @StringRes
    public static final int default_all_font_path = 2131820703;
    @StringRes
    public static final int default_all_font_path1 = 2131820704;
    @StringRes
    public static final int default_title_font_path = 2131820707;
    @StringRes
    public static final int display_name = 2131820713;
    /**
     * The five drawer_ fields take 2131820714 to 2131820718 in a row, directly after display_name
     * at 2131820713.
     */
    @StringRes
    public static final int drawer_about_us = 2131820714;
    @StringRes
    public static final int drawer_custom_ratio = 2131820715;
    @StringRes
    public static final int drawer_feedback = 2131820716;
    @StringRes
    public static final int drawer_premium = 2131820717;
    @StringRes
    public static final int drawer_tutorial_video = 2131820718;
    /**
     * The err_ values are not consecutive: 2131820723 and 2131820724 are followed by
     * err_no_app_found at 2131820728.
     */
    @StringRes
    public static final int err_empty_list = 2131820723;
    @StringRes
    public static final int err_error_list = 2131820724;
    @StringRes
    public static final int err_no_app_found = 2131820728;
    @StringRes
    public static final int error_icon_content_description = 2131820743;
    /**
     * The exo_controls_ fields run from 2131820744 to 2131820772 but skip 2131820747 and
     * 2131820763, so 27 names cover a span of 29 numbers.
     */
    @StringRes
    public static final int exo_controls_cc_disabled_description = 2131820744;
    @StringRes
    public static final int exo_controls_cc_enabled_description = 2131820745;
    @StringRes
    public static final int exo_controls_custom_playback_speed = 2131820746;
    @StringRes
    public static final int exo_controls_fastforward_description = 2131820748;
    @StringRes
    public static final int exo_controls_fullscreen_enter_description = 2131820749;
    @StringRes
    public static final int exo_controls_fullscreen_exit_description = 2131820750;
    @StringRes
    public static final int exo_controls_hide = 2131820751;
    @StringRes
    public static final int exo_controls_next_description = 2131820752;
    @StringRes
    public static final int exo_controls_overflow_hide_description = 2131820753;
    @StringRes
    public static final int exo_controls_overflow_show_description = 2131820754;
    @StringRes
    public static final int exo_controls_pause_description = 2131820755;
    @StringRes
    public static final int exo_controls_play_description = 2131820756;
    @StringRes
    public static final int exo_controls_playback_speed = 2131820757;
    @StringRes
    public static final int exo_controls_playback_speed_normal = 2131820758;
    @StringRes
    public static final int exo_controls_previous_description = 2131820759;
    @StringRes
    public static final int exo_controls_repeat_all_description = 2131820760;
    @StringRes
    public static final int exo_controls_repeat_off_description = 2131820761;
    @StringRes
    public static final int exo_controls_repeat_one_description = 2131820762;
    @StringRes
    public static final int exo_controls_rewind_description = 2131820764;
    @StringRes
    public static final int exo_controls_seek_bar_description = 2131820765;
    @StringRes
    public static final int exo_controls_settings_description = 2131820766;
    @StringRes
    public static final int exo_controls_show = 2131820767;
    @StringRes
    public static final int exo_controls_shuffle_off_description = 2131820768;
    @StringRes
    public static final int exo_controls_shuffle_on_description = 2131820769;
    @StringRes
    public static final int exo_controls_stop_description = 2131820770;
    @StringRes
    public static final int exo_controls_time_placeholder = 2131820771;
    @StringRes
    public static final int exo_controls_vr_description = 2131820772;
    /**
     * The six exo_download_ fields are consecutive from 2131820773 to 2131820778, and
     * exo_item_list follows directly at 2131820779.
     */
    @StringRes
    public static final int exo_download_completed = 2131820773;
    @StringRes
    public static final int exo_download_description = 2131820774;
    @StringRes
    public static final int exo_download_downloading = 2131820775;
    @StringRes
    public static final int exo_download_failed = 2131820776;
    @StringRes
    public static final int exo_download_notification_channel_name = 2131820777;
    @StringRes
    public static final int exo_download_removing = 2131820778;
    @StringRes
    public static final int exo_item_list = 2131820779;
    /**
     * From here through exo_track_unknown the 17 values run unbroken from 2131820780 to
     * 2131820796, although the exo_track_role_ and exo_track_selection_ names sit inside the run.
     */
    @StringRes
    public static final int exo_track_bitrate = 2131820780;
    @StringRes
    public static final int exo_track_mono = 2131820781;
    @StringRes
    public static final int exo_track_resolution = 2131820782;
    @StringRes
    public static final int exo_track_role_alternate = 2131820783;
    @StringRes
    public static final int exo_track_role_closed_captions = 2131820784;
    @StringRes
    public static final int exo_track_role_commentary = 2131820785;
    @StringRes
    public static final int exo_track_role_supplementary = 2131820786;
    @StringRes
    public static final int exo_track_selection_auto = 2131820787;
    @StringRes
    public static final int exo_track_selection_none = 2131820788;
    @StringRes
    public static final int exo_track_selection_title_audio = 2131820789;
    @StringRes
    public static final int exo_track_selection_title_text = 2131820790;
    @StringRes
    public static final int exo_track_selection_title_video = 2131820791;
    @StringRes
    public static final int exo_track_stereo = 2131820792;
    @StringRes
    public static final int exo_track_surround = 2131820793;
    @StringRes
    public static final int exo_track_surround_5_point_1 = 2131820794;
    @StringRes
    public static final int exo_track_surround_7_point_1 = 2131820795;
    @StringRes
    public static final int exo_track_unknown = 2131820796;
    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131820797;
    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131820798;
    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131820799;
    /**
     * font_path and font_path1 are two distinct IDs, 2131820834 and 2131820835.
     */
    @StringRes
    public static final int font_path = 2131820834;
    @StringRes
    public static final int font_path1 = 2131820835;
    @StringRes
    public static final int frame_sub_cat_id = 2131820837;
    @StringRes
    public static final int hide_bottom_view_on_scroll_behavior = 2131820848;
    @StringRes
    public static final int icon_content_description = 2131820856;
    /**
     * The five interstitial_ fields take 2131820858 to 2131820862, and the two is_ fields continue
     * the run at 2131820863 and 2131820864.
     */
    @StringRes
    public static final int interstitial_ad1_card_click = 2131820858;
    @StringRes
    public static final int interstitial_ad2_save = 2131820859;
    @StringRes
    public static final int interstitial_ad3_inside_editor = 2131820860;
    @StringRes
    public static final int interstitial_ad4 = 2131820861;
    @StringRes
    public static final int interstitial_ad5 = 2131820862;
    @StringRes
    public static final int is_allow_add_bg = 2131820863;
    @StringRes
    public static final int is_featured_category_required = 2131820864;
    @StringRes
    public static final int item_view_role_description = 2131820866;
    @StringRes
    public static final int label_camera = 2131820868;
    @StringRes
    public static final int label_frames = 2131820870;
    /**
     * Blank final, assigned 2131820880 in the static block, between label_frames (2131820870) and
     * material_clock_display_divider (2131820882).
     */
    @StringRes
    public static final int loading_ad;
    /**
     * The 15 material_ fields are consecutive from 2131820882 to 2131820896.
     */
    @StringRes
    public static final int material_clock_display_divider = 2131820882;
    @StringRes
    public static final int material_clock_toggle_content_description = 2131820883;
    @StringRes
    public static final int material_hour_selection = 2131820884;
    @StringRes
    public static final int material_hour_suffix = 2131820885;
    @StringRes
    public static final int material_minute_selection = 2131820886;
    @StringRes
    public static final int material_minute_suffix = 2131820887;
    @StringRes
    public static final int material_slider_range_end = 2131820888;
    @StringRes
    public static final int material_slider_range_start = 2131820889;
    @StringRes
    public static final int material_timepicker_am = 2131820890;
    @StringRes
    public static final int material_timepicker_clock_mode_description = 2131820891;
    @StringRes
    public static final int material_timepicker_hour = 2131820892;
    @StringRes
    public static final int material_timepicker_minute = 2131820893;
    @StringRes
    public static final int material_timepicker_pm = 2131820894;
    @StringRes
    public static final int material_timepicker_select_time = 2131820895;
    @StringRes
    public static final int material_timepicker_text_input_mode_description = 2131820896;
    /**
     * The 35 mtrl_ fields span 2131820899 to 2131820933 without a gap.
     */
    @StringRes
    public static final int mtrl_badge_numberless_content_description = 2131820899;
    @StringRes
    public static final int mtrl_chip_close_icon_content_description = 2131820900;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820901;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820902;
    @StringRes
    public static final int mtrl_picker_a11y_next_month = 2131820903;
    @StringRes
    public static final int mtrl_picker_a11y_prev_month = 2131820904;
    @StringRes
    public static final int mtrl_picker_announce_current_selection = 2131820905;
    @StringRes
    public static final int mtrl_picker_cancel = 2131820906;
    @StringRes
    public static final int mtrl_picker_confirm = 2131820907;
    @StringRes
    public static final int mtrl_picker_date_header_selected = 2131820908;
    @StringRes
    public static final int mtrl_picker_date_header_title = 2131820909;
    @StringRes
    public static final int mtrl_picker_date_header_unselected = 2131820910;
    @StringRes
    public static final int mtrl_picker_day_of_week_column_header = 2131820911;
    @StringRes
    public static final int mtrl_picker_invalid_format = 2131820912;
    @StringRes
    public static final int mtrl_picker_invalid_format_example = 2131820913;
    @StringRes
    public static final int mtrl_picker_invalid_format_use = 2131820914;
    @StringRes
    public static final int mtrl_picker_invalid_range = 2131820915;
    @StringRes
    public static final int mtrl_picker_navigate_to_year_description = 2131820916;
    @StringRes
    public static final int mtrl_picker_out_of_range = 2131820917;
    @StringRes
    public static final int mtrl_picker_range_header_only_end_selected = 2131820918;
    @StringRes
    public static final int mtrl_picker_range_header_only_start_selected = 2131820919;
    @StringRes
    public static final int mtrl_picker_range_header_selected = 2131820920;
    @StringRes
    public static final int mtrl_picker_range_header_title = 2131820921;
    @StringRes
    public static final int mtrl_picker_range_header_unselected = 2131820922;
    @StringRes
    public static final int mtrl_picker_save = 2131820923;
    @StringRes
    public static final int mtrl_picker_text_input_date_hint = 2131820924;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820925;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820926;
    @StringRes
    public static final int mtrl_picker_text_input_day_abbr = 2131820927;
    @StringRes
    public static final int mtrl_picker_text_input_month_abbr = 2131820928;
    @StringRes
    public static final int mtrl_picker_text_input_year_abbr = 2131820929;
    @StringRes
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820930;
    @StringRes
    public static final int mtrl_picker_toggle_to_day_selection = 2131820931;
    @StringRes
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820932;
    @StringRes
    public static final int mtrl_picker_toggle_to_year_selection = 2131820933;
    @StringRes
    public static final int native_ad1 = 2131820937;
    @StringRes
    public static final int ob_ads_content_provider = 2131820988;
    @StringRes
    public static final int ob_ads_name = 2131820989;
    @StringRes
    public static final int obadmob_Install = 2131821068;
    @StringRes
    public static final int obadmob_banner_ad_fail_to_load = 2131821069;
    @StringRes
    public static final int obadmob_banner_ad_load = 2131821070;
    @StringRes
    public static final int obadmob_rewarded_ad_failt_to_load = 2131821071;
    @StringRes
    public static final int obadmob_rewarded_ad_failt_to_show = 2131821072;
    /**
     * Blank final. With the next two fields, it receives 2131821246, 2131821247 and 2131821248 in
     * the static block, directly before obstockvideo_go at 2131821249.
     */
    @StringRes
    public static final int obstockvideo_err_error_list;
    @StringRes
    public static final int obstockvideo_err_error_video_not_play;
    @StringRes
    public static final int obstockvideo_err_no_internet;
    @StringRes
    public static final int obstockvideo_go = 2131821249;
    @StringRes
    public static final int obstockvideo_info = 2131821250;
    /**
     * Blank final, assigned 2131821251 in the static block. It fills the slot between
     * obstockvideo_info and obstockvideo_no_video_found, so the obstockvideo_ IDs run unbroken
     * from 2131821246 to 2131821267.
     */
    @StringRes
    public static final int obstockvideo_learn_more_info_dailog;
    @StringRes
    public static final int obstockvideo_no_video_found = 2131821252;
    @StringRes
    public static final int obstockvideo_search_videos = 2131821253;
    @StringRes
    public static final int obstockvideo_set_as_background = 2131821254;
    @StringRes
    public static final int obstockvideo_stock_videos = 2131821255;
    @StringRes
    public static final int obstockvideo_tag = 2131821256;
    @StringRes
    public static final int obstockvideo_tags = 2131821257;
    @StringRes
    public static final int obstockvideo_try_to_search_different_word = 2131821258;
    @StringRes
    public static final int obstockvideo_txt_close = 2131821259;
    @StringRes
    public static final int obstockvideo_txt_video_note = 2131821260;
    @StringRes
    public static final int obstockvideo_unlimited_access = 2131821261;
    @StringRes
    public static final int obstockvideo_unlimited_note = 2131821262;
    /**
     * Blank final, as is the next field. The static block gives them 2131821263 and 2131821264,
     * between obstockvideo_unlimited_note and obstockvideo_upgrade_now_txt.
     */
    @StringRes
    public static final int obstockvideo_unlimited_note_txt;
    @StringRes
    public static final int obstockvideo_unlimited_warn_txt;
    @StringRes
    public static final int obstockvideo_upgrade_now_txt = 2131821265;
    @StringRes
    public static final int obstockvideo_video_information = 2131821266;
    @StringRes
    public static final int obstockvideo_video_preview = 2131821267;
    /**
     * The offline_ fields continue straight on from the obstockvideo_ run, taking 2131821268 to
     * 2131821274.
     */
    @StringRes
    public static final int offline_notification_text = 2131821268;
    @StringRes
    public static final int offline_notification_title = 2131821269;
    @StringRes
    public static final int offline_opt_in_confirm = 2131821270;
    @StringRes
    public static final int offline_opt_in_confirmation = 2131821271;
    @StringRes
    public static final int offline_opt_in_decline = 2131821272;
    @StringRes
    public static final int offline_opt_in_message = 2131821273;
    @StringRes
    public static final int offline_opt_in_title = 2131821274;
    @StringRes
    public static final int password_toggle_content_description = 2131821276;
    @StringRes
    public static final int path_password_eye = 2131821277;
    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131821278;
    @StringRes
    public static final int path_password_eye_mask_visible = 2131821279;
    @StringRes
    public static final int path_password_strike_through = 2131821280;
    @StringRes
    public static final int plateform_id = 2131821286;
    @StringRes
    public static final int please_wait = 2131821287;
    @StringRes
    public static final int premium_access = 2131821291;
    @StringRes
    public static final int publisher_id = 2131821298;
    @StringRes
    public static final int purchase_ad_free = 2131821299;
    @StringRes
    public static final int remove_ads = 2131821315;
    @StringRes
    public static final int rewarded_video_ad1 = 2131821317;
    /**
     * s1 through s7 hold the seven consecutive IDs 2131821318 to 2131821324.
     */
    @StringRes
    public static final int s1 = 2131821318;
    @StringRes
    public static final int s2 = 2131821319;
    @StringRes
    public static final int s3 = 2131821320;
    @StringRes
    public static final int s4 = 2131821321;
    @StringRes
    public static final int s5 = 2131821322;
    @StringRes
    public static final int s6 = 2131821323;
    @StringRes
    public static final int s7 = 2131821324;
    @StringRes
    public static final int search_menu_title = 2131821336;
    @StringRes
    public static final int status_bar_notification_info_overflow = 2131821346;
    @StringRes
    public static final int sticker_sub_cat_id = 2131821348;
    /**
     * The eight test_ fields run from 2131821363 to 2131821370 without a gap.
     */
    @StringRes
    public static final int test_banner_ad1 = 2131821363;
    @StringRes
    public static final int test_interstitial_ad1_card_click = 2131821364;
    @StringRes
    public static final int test_interstitial_ad2_save = 2131821365;
    @StringRes
    public static final int test_interstitial_ad3_inside_editor = 2131821366;
    @StringRes
    public static final int test_interstitial_ad4 = 2131821367;
    @StringRes
    public static final int test_interstitial_ad5 = 2131821368;
    @StringRes
    public static final int test_native_ad1 = 2131821369;
    @StringRes
    public static final int test_rewarded_video_ad1 = 2131821370;
    @StringRes
    public static final int todo = 2131821378;
    /**
     * This is the last and largest ID in the class.
     */
    @StringRes
    public static final int touch_view_transition = 2131821382;

    static {
        // The JVM runs this block once, when StringRes2 is initialized, for example on the first
        // read of any of these ten fields from another class. Java requires each blank final here
        // to be assigned exactly once, or the class does not compile.
        OB_STOCK_VIDEO_INFO = 2131820560;
        // The declarations of these fields have no initializer, so they are not constant
        // expressions. They cannot serve as switch case labels or annotation values, unlike the
        // fields with literal initializers.
        app_name = 2131820629;
        application = 2131820638;
        loading_ad = 2131820880;
        // After obadmob_rewarded_ad_failt_to_show at 2131821072, the numbering jumps by 174 to
        // reach this value.
        obstockvideo_err_error_list = 2131821246;
        obstockvideo_err_error_video_not_play = 2131821247;
        obstockvideo_err_no_internet = 2131821248;
        obstockvideo_learn_more_info_dailog = 2131821251;
        obstockvideo_unlimited_note_txt = 2131821263;
        obstockvideo_unlimited_warn_txt = 2131821264;
    }
}
