/*
 * Holds named int constants whose values, between 2131099649 and 2131100304, rise strictly from
 * the first entry to the last, so each name maps to a distinct number. The class has no methods
 * and no state beyond these static finals, and other code reads them by name. Each one is a
 * compile-time constant, so javac copies the number into every class that uses it, and a changed
 * value only reaches those classes once they are recompiled.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed, but it still has the implicit public no-argument
 * constructor; an instance would add nothing, since every member is static.
 */
public final class ColorIds{
	/**
	 * The first 25 entries, through abc_tint_switch_track, fill the unbroken run 2131099649 to
	 * 2131099673. A new name added here needs a number no other entry uses; otherwise two names
	 * share one value, and a switch over both fails to compile with a duplicate case label.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
	public static final int abc_background_cache_hint_selector_material_light = 2131099650;
	public static final int abc_btn_colored_borderless_text_material = 2131099651;
	public static final int abc_btn_colored_text_material = 2131099652;
	public static final int abc_color_highlight_material = 2131099653;
	public static final int abc_decor_view_status_guard = 2131099654;
	public static final int abc_decor_view_status_guard_light = 2131099655;
	public static final int abc_hint_foreground_material_dark = 2131099656;
	public static final int abc_hint_foreground_material_light = 2131099657;
	public static final int abc_primary_text_disable_only_material_dark = 2131099658;
	public static final int abc_primary_text_disable_only_material_light = 2131099659;
	public static final int abc_primary_text_material_dark = 2131099660;
	public static final int abc_primary_text_material_light = 2131099661;
	public static final int abc_search_url_text = 2131099662;
	public static final int abc_search_url_text_normal = 2131099663;
	public static final int abc_search_url_text_pressed = 2131099664;
	public static final int abc_search_url_text_selected = 2131099665;
	public static final int abc_secondary_text_material_dark = 2131099666;
	public static final int abc_secondary_text_material_light = 2131099667;
	public static final int abc_tint_btn_checkable = 2131099668;
	public static final int abc_tint_default = 2131099669;
	public static final int abc_tint_edittext = 2131099670;
	public static final int abc_tint_seek_thumb = 2131099671;
	public static final int abc_tint_spinner = 2131099672;
	public static final int abc_tint_switch_track = 2131099673;
	/**
	 * 2131099674 is skipped, so the sequence resumes at 2131099675. No constant carries a skipped
	 * number, so looking up such a number in this class finds no name.
	 */
	public static final int accent_material_dark = 2131099675;
	public static final int accent_material_light = 2131099676;
	/**
	 * Two values, 2131099677 and 2131099678, are skipped before this pair.
	 */
	public static final int androidx_core_ripple_material_light = 2131099679;
	public static final int androidx_core_secondary_text_default_material_light = 2131099680;
	public static final int background_floating_material_dark = 2131099681;
	public static final int background_floating_material_light = 2131099682;
	public static final int background_material_dark = 2131099683;
	public static final int background_material_light = 2131099684;
	/**
	 * The step from background_material_light (2131099684) to here skips ten numbers, 2131099685
	 * through 2131099694.
	 */
	public static final int bright_foreground_disabled_material_dark = 2131099695;
	public static final int bright_foreground_disabled_material_light = 2131099696;
	public static final int bright_foreground_inverse_material_dark = 2131099697;
	public static final int bright_foreground_inverse_material_light = 2131099698;
	public static final int bright_foreground_material_dark = 2131099699;
	public static final int bright_foreground_material_light = 2131099700;
	/**
	 * 2131099701 to 2131099704 are skipped here; within the bright_foreground and button groups
	 * the values are consecutive.
	 */
	public static final int button_material_dark = 2131099705;
	public static final int button_material_light = 2131099706;
	/**
	 * 2131099707 is skipped, then four consecutive entries run up to 2131099711.
	 */
	public static final int cardview_dark_background = 2131099708;
	public static final int cardview_light_background = 2131099709;
	public static final int cardview_shadow_end_color = 2131099710;
	public static final int cardview_shadow_start_color = 2131099711;
	/**
	 * This entry sits between two gaps: 2131099712 before it, and a jump of 51 numbers (2131099714
	 * to 2131099764) after it.
	 */
	public static final int checkbox_themeable_attribute_color = 2131099713;
	/**
	 * From here, the entries through design_snackbar_background_color and then the four
	 * dim_foreground entries form one unbroken run of 42 values, 2131099765 to 2131099806.
	 */
	public static final int design_bottom_navigation_shadow_color = 2131099765;
	public static final int design_box_stroke_color = 2131099766;
	/**
	 * The design_dark_default_color_ group (2131099767 to 2131099779) matches the
	 * design_default_color_ group after it (2131099780 to 2131099792). Both hold 13 names with the
	 * same suffixes in the same order, so adding 13 to a value in the first group gives its
	 * partner, e.g. 2131099767 + 13 = 2131099780.
	 */
	public static final int design_dark_default_color_background = 2131099767;
	public static final int design_dark_default_color_error = 2131099768;
	public static final int design_dark_default_color_on_background = 2131099769;
	public static final int design_dark_default_color_on_error = 2131099770;
	public static final int design_dark_default_color_on_primary = 2131099771;
	public static final int design_dark_default_color_on_secondary = 2131099772;
	public static final int design_dark_default_color_on_surface = 2131099773;
	public static final int design_dark_default_color_primary = 2131099774;
	public static final int design_dark_default_color_primary_dark = 2131099775;
	public static final int design_dark_default_color_primary_variant = 2131099776;
	public static final int design_dark_default_color_secondary = 2131099777;
	public static final int design_dark_default_color_secondary_variant = 2131099778;
	public static final int design_dark_default_color_surface = 2131099779;
	public static final int design_default_color_background = 2131099780;
	public static final int design_default_color_error = 2131099781;
	public static final int design_default_color_on_background = 2131099782;
	public static final int design_default_color_on_error = 2131099783;
	public static final int design_default_color_on_primary = 2131099784;
	public static final int design_default_color_on_secondary = 2131099785;
	public static final int design_default_color_on_surface = 2131099786;
	public static final int design_default_color_primary = 2131099787;
	public static final int design_default_color_primary_dark = 2131099788;
	public static final int design_default_color_primary_variant = 2131099789;
	public static final int design_default_color_secondary = 2131099790;
	public static final int design_default_color_secondary_variant = 2131099791;
	public static final int design_default_color_surface = 2131099792;
	public static final int design_error = 2131099793;
	public static final int design_fab_shadow_end_color = 2131099794;
	public static final int design_fab_shadow_mid_color = 2131099795;
	public static final int design_fab_shadow_start_color = 2131099796;
	public static final int design_fab_stroke_end_inner_color = 2131099797;
	public static final int design_fab_stroke_end_outer_color = 2131099798;
	public static final int design_fab_stroke_top_inner_color = 2131099799;
	public static final int design_fab_stroke_top_outer_color = 2131099800;
	public static final int design_icon_tint = 2131099801;
	public static final int design_snackbar_background_color = 2131099802;
	public static final int dim_foreground_disabled_material_dark = 2131099803;
	public static final int dim_foreground_disabled_material_light = 2131099804;
	public static final int dim_foreground_material_dark = 2131099805;
	public static final int dim_foreground_material_light = 2131099806;
	/**
	 * Gaps open again here: 2131099807 to 2131099812 are skipped before this entry, 2131099815 to
	 * 2131099828 before foreground_material_dark, and 2131099831 to 2131099836 before
	 * highlighted_text_material_dark.
	 */
	public static final int error_color_material_dark = 2131099813;
	public static final int error_color_material_light = 2131099814;
	public static final int foreground_material_dark = 2131099829;
	public static final int foreground_material_light = 2131099830;
	public static final int highlighted_text_material_dark = 2131099837;
	public static final int highlighted_text_material_light = 2131099838;
	/**
	 * The material_ block skips 2131099839 to 2131099843 at its start and 2131099847 after
	 * material_blue_grey_950. From 2131099848 it then runs unbroken to 2131099872 through the
	 * slider entries.
	 */
	public static final int material_blue_grey_800 = 2131099844;
	public static final int material_blue_grey_900 = 2131099845;
	public static final int material_blue_grey_950 = 2131099846;
	public static final int material_deep_teal_200 = 2131099848;
	public static final int material_deep_teal_500 = 2131099849;
	public static final int material_grey_100 = 2131099850;
	public static final int material_grey_300 = 2131099851;
	/**
	 * material_grey_50 comes after material_grey_300 because the names are ordered as text, not by
	 * their numeric suffix; its value 2131099852 still lies between its neighbours.
	 */
	public static final int material_grey_50 = 2131099852;
	public static final int material_grey_600 = 2131099853;
	public static final int material_grey_800 = 2131099854;
	public static final int material_grey_850 = 2131099855;
	public static final int material_grey_900 = 2131099856;
	public static final int material_on_background_disabled = 2131099857;
	public static final int material_on_background_emphasis_high_type = 2131099858;
	public static final int material_on_background_emphasis_medium = 2131099859;
	public static final int material_on_primary_disabled = 2131099860;
	public static final int material_on_primary_emphasis_high_type = 2131099861;
	public static final int material_on_primary_emphasis_medium = 2131099862;
	public static final int material_on_surface_disabled = 2131099863;
	public static final int material_on_surface_emphasis_high_type = 2131099864;
	public static final int material_on_surface_emphasis_medium = 2131099865;
	public static final int material_on_surface_stroke = 2131099866;
	public static final int material_slider_active_tick_marks_color = 2131099867;
	public static final int material_slider_active_track_color = 2131099868;
	public static final int material_slider_halo_color = 2131099869;
	public static final int material_slider_inactive_tick_marks_color = 2131099870;
	public static final int material_slider_inactive_track_color = 2131099871;
	public static final int material_slider_thumb_color = 2131099872;
	/**
	 * The mtrl_ entries begin after 2131099873 to 2131099877 are skipped and run consecutively to
	 * 2131099912. 2131099913 is skipped before mtrl_outlined_icon_tint, and the run then continues
	 * to 2131099928.
	 */
	public static final int mtrl_bottom_nav_colored_item_tint = 2131099878;
	public static final int mtrl_bottom_nav_colored_ripple_color = 2131099879;
	public static final int mtrl_bottom_nav_item_tint = 2131099880;
	public static final int mtrl_bottom_nav_ripple_color = 2131099881;
	public static final int mtrl_btn_bg_color_selector = 2131099882;
	public static final int mtrl_btn_ripple_color = 2131099883;
	public static final int mtrl_btn_stroke_color_selector = 2131099884;
	public static final int mtrl_btn_text_btn_bg_color_selector = 2131099885;
	public static final int mtrl_btn_text_btn_ripple_color = 2131099886;
	public static final int mtrl_btn_text_color_disabled = 2131099887;
	public static final int mtrl_btn_text_color_selector = 2131099888;
	public static final int mtrl_btn_transparent_bg_color = 2131099889;
	public static final int mtrl_calendar_item_stroke_color = 2131099890;
	public static final int mtrl_calendar_selected_range = 2131099891;
	public static final int mtrl_card_view_foreground = 2131099892;
	public static final int mtrl_card_view_ripple = 2131099893;
	public static final int mtrl_chip_background_color = 2131099894;
	public static final int mtrl_chip_close_icon_tint = 2131099895;
	public static final int mtrl_chip_surface_color = 2131099896;
	public static final int mtrl_chip_text_color = 2131099897;
	public static final int mtrl_choice_chip_background_color = 2131099898;
	public static final int mtrl_choice_chip_ripple_color = 2131099899;
	public static final int mtrl_choice_chip_text_color = 2131099900;
	public static final int mtrl_error = 2131099901;
	public static final int mtrl_fab_bg_color_selector = 2131099902;
	public static final int mtrl_fab_icon_text_color_selector = 2131099903;
	public static final int mtrl_fab_ripple_color = 2131099904;
	public static final int mtrl_filled_background_color = 2131099905;
	public static final int mtrl_filled_icon_tint = 2131099906;
	public static final int mtrl_filled_stroke_color = 2131099907;
	public static final int mtrl_indicator_text_color = 2131099908;
	public static final int mtrl_navigation_item_background_color = 2131099909;
	public static final int mtrl_navigation_item_icon_tint = 2131099910;
	public static final int mtrl_navigation_item_text_color = 2131099911;
	public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099912;
	public static final int mtrl_outlined_icon_tint = 2131099914;
	public static final int mtrl_outlined_stroke_color = 2131099915;
	public static final int mtrl_popupmenu_overlay_color = 2131099916;
	public static final int mtrl_scrim_color = 2131099917;
	public static final int mtrl_tabs_colored_ripple_color = 2131099918;
	public static final int mtrl_tabs_icon_color_selector = 2131099919;
	public static final int mtrl_tabs_icon_color_selector_colored = 2131099920;
	public static final int mtrl_tabs_legacy_text_color_selector = 2131099921;
	public static final int mtrl_tabs_ripple_color = 2131099922;
	public static final int mtrl_text_btn_text_color_selector = 2131099923;
	public static final int mtrl_textinput_default_box_stroke_color = 2131099924;
	public static final int mtrl_textinput_disabled_color = 2131099925;
	public static final int mtrl_textinput_filled_box_default_background_color = 2131099926;
	public static final int mtrl_textinput_focused_box_stroke_color = 2131099927;
	public static final int mtrl_textinput_hovered_box_stroke_color = 2131099928;
	/**
	 * 2131099929 and 2131099930 are skipped before the two notification_ entries.
	 */
	public static final int notification_action_color_filter = 2131099931;
	public static final int notification_icon_bg_color = 2131099932;
	/**
	 * These three camel-case names break the lower-case underscore pattern of the others but keep
	 * the ascending order. They follow a jump of 81 numbers, 2131099933 to 2131100013.
	 */
	public static final int obInAppUpdateSnackActionTxtColor = 2131100014;
	public static final int obInAppUpdateSnackBgColor = 2131100015;
	public static final int obInAppUpdateSnackMsgTxtColor = 2131100016;
	/**
	 * The largest gap in the table comes just before this block: 242 numbers, 2131100017 to
	 * 2131100258, are skipped. After it, eight primary_ entries run consecutively to 2131100266.
	 */
	public static final int primary_dark_material_dark = 2131100259;
	public static final int primary_dark_material_light = 2131100260;
	public static final int primary_material_dark = 2131100261;
	public static final int primary_material_light = 2131100262;
	public static final int primary_text_default_material_dark = 2131100263;
	public static final int primary_text_default_material_light = 2131100264;
	public static final int primary_text_disabled_material_dark = 2131100265;
	public static final int primary_text_disabled_material_light = 2131100266;
	/**
	 * From here to the end, the entries come in short runs between small gaps. The skipped numbers
	 * are 2131100267 to 2131100275, 2131100277, 2131100280, 2131100285 to 2131100290, 2131100297
	 * to 2131100298, and 2131100301 to 2131100302.
	 */
	public static final int radiobutton_themeable_attribute_color = 2131100276;
	public static final int ripple_material_dark = 2131100278;
	public static final int ripple_material_light = 2131100279;
	public static final int secondary_text_default_material_dark = 2131100281;
	public static final int secondary_text_default_material_light = 2131100282;
	public static final int secondary_text_disabled_material_dark = 2131100283;
	public static final int secondary_text_disabled_material_light = 2131100284;
	public static final int switch_thumb_disabled_material_dark = 2131100291;
	public static final int switch_thumb_disabled_material_light = 2131100292;
	public static final int switch_thumb_material_dark = 2131100293;
	public static final int switch_thumb_material_light = 2131100294;
	public static final int switch_thumb_normal_material_dark = 2131100295;
	public static final int switch_thumb_normal_material_light = 2131100296;
	public static final int test_mtrl_calendar_day = 2131100299;
	public static final int test_mtrl_calendar_day_selected = 2131100300;
	public static final int tooltip_background_dark = 2131100303;
	/**
	 * The last constant, at 2131100304, is the table's largest value. The span from the first
	 * entry covers 656 numbers, counting both ends, and 202 of them carry a name.
	 */
	public static final int tooltip_background_light = 2131100304;
}
