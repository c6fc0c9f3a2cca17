/*
 * Holds 445 public static final int constants and nothing else: no methods, no instance state, and
 * no logic beyond assigning values. Callers use each field purely as a fixed int value. Most
 * fields get their value in their own declaration, which makes them compile-time constants.
 * Eighteen are declared blank and assigned in the static initializer at the end of the class. The
 * values are distinct and rise strictly in declaration order, and the declarations follow the
 * ASCII order of their names, so upper-case names come first and an underscore sorts after digits
 * and upper-case letters but before lower-case letters.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed. Every member is static, so no code here reads or
 * writes instance state. Because each value is distinct, a lookup or switch on one of these ints
 * maps back to exactly one field. Values sit between 2131361793 for the first field and 2131363255
 * for the last. That span of 1462 covers only 445 fields, so the numbering has gaps and a field's
 * value cannot be worked out from its position.
 */
public final class ViewIds5 {

    /**
     * The upper-case names come first only because upper-case letters sort before lower-case ones
     * in ASCII. For example FUNCTION (2131361818) precedes FreeOrPaid (2131361819) because 'U'
     * sorts before 'r'.
     */
    public static final int ALT = 2131361793;

    public static final int BOTTOM_END = 2131361797;

    public static final int BOTTOM_START = 2131361798;

    public static final int CTRL = 2131361805;

    public static final int FUNCTION = 2131361818;

    public static final int FreeOrPaid = 2131361819;

    public static final int META = 2131361823;

    public static final int NO_DEBUG = 2131361825;

    public static final int SHIFT = 2131361833;

    public static final int SHOW_ALL = 2131361834;

    public static final int SHOW_PATH = 2131361835;

    public static final int SHOW_PROGRESS = 2131361836;

    public static final int SYM = 2131361842;

    public static final int TOP_END = 2131361845;

    public static final int TOP_START = 2131361846;

    public static final int accelerate = 2131361854;

    public static final int accessibility_action_clickable_span = 2131361855;

    /**
     * This run is numbered in string order of the names, not in numeric order of the suffix. For
     * example _0 is 2131361856, _1 is 2131361857, _10 is 2131361858 and _2 only comes at
     * 2131361868. Adding N to the _0 value therefore does not give action N: 2131361856 + 2 lands
     * on _10. Pick each field by name.
     */
    public static final int accessibility_custom_action_0 = 2131361856;

    public static final int accessibility_custom_action_1 = 2131361857;

    public static final int accessibility_custom_action_10 = 2131361858;

    public static final int accessibility_custom_action_11 = 2131361859;

    public static final int accessibility_custom_action_12 = 2131361860;

    public static final int accessibility_custom_action_13 = 2131361861;

    public static final int accessibility_custom_action_14 = 2131361862;

    public static final int accessibility_custom_action_15 = 2131361863;

    public static final int accessibility_custom_action_16 = 2131361864;

    public static final int accessibility_custom_action_17 = 2131361865;

    public static final int accessibility_custom_action_18 = 2131361866;

    public static final int accessibility_custom_action_19 = 2131361867;

    public static final int accessibility_custom_action_2 = 2131361868;

    public static final int accessibility_custom_action_20 = 2131361869;

    public static final int accessibility_custom_action_21 = 2131361870;

    public static final int accessibility_custom_action_22 = 2131361871;

    public static final int accessibility_custom_action_23 = 2131361872;

    public static final int accessibility_custom_action_24 = 2131361873;

    public static final int accessibility_custom_action_25 = 2131361874;

    public static final int accessibility_custom_action_26 = 2131361875;

    public static final int accessibility_custom_action_27 = 2131361876;

    public static final int accessibility_custom_action_28 = 2131361877;

    public static final int accessibility_custom_action_29 = 2131361878;

    public static final int accessibility_custom_action_3 = 2131361879;

    public static final int accessibility_custom_action_30 = 2131361880;

    public static final int accessibility_custom_action_31 = 2131361881;

    public static final int accessibility_custom_action_4 = 2131361882;

    public static final int accessibility_custom_action_5 = 2131361883;

    public static final int accessibility_custom_action_6 = 2131361884;

    public static final int accessibility_custom_action_7 = 2131361885;

    public static final int accessibility_custom_action_8 = 2131361886;

    public static final int accessibility_custom_action_9 = 2131361887;

    public static final int action0 = 2131361888;

    public static final int action_bar = 2131361889;

    public static final int action_bar_activity_content = 2131361890;

    public static final int action_bar_container = 2131361891;

    public static final int action_bar_root = 2131361892;

    public static final int action_bar_spinner = 2131361893;

    public static final int action_bar_subtitle = 2131361894;

    public static final int action_bar_title = 2131361895;

    public static final int action_container = 2131361896;

    public static final int action_context_bar = 2131361897;

    public static final int action_divider = 2131361898;

    public static final int action_image = 2131361899;

    public static final int action_menu_divider = 2131361900;

    public static final int action_menu_presenter = 2131361901;

    public static final int action_mode_bar = 2131361902;

    public static final int action_mode_bar_stub = 2131361903;

    public static final int action_mode_close_button = 2131361904;

    /**
     * The value skips 2131361905 between action_mode_close_button and action_text, one of many
     * gaps in the numbering.
     */
    public static final int action_text = 2131361906;

    public static final int actions = 2131361907;

    public static final int activity_chooser_view_content = 2131361908;

    /**
     * Inline initializers like this one make the field a constant variable. The compiler copies
     * the number into every class that uses it, and the number can serve as a switch case label.
     */
    public static final int adContainer = 2131361909;

    /**
     * A blank final has no initializer here. Its value comes from the static initializer, so it is
     * not a compile-time constant. Callers read it from this class at run time, which forces this
     * class to initialize first, and it cannot be used as a switch case label.
     */
    public static final int adViewContainer;

    /**
     * Written inline even though its neighbours are blank finals. Its value 2131361914 sits
     * between adViewContainer (2131361912) and ad_app_icon (2131361915), so the value order still
     * holds across both styles of declaration.
     */
    public static final int adView_F = 2131361914;

    /**
     * This field and the ten that follow are blank finals too. They are assigned in the static
     * initializer the consecutive values 2131361915 through 2131361924, which fill the range just
     * below add (2131361925).
     */
    public static final int ad_app_icon;

    public static final int ad_call_to_action;

    public static final int ad_image;

    public static final int ad_media;

    public static final int ad_stars;

    public static final int ad_store;

    public static final int ad_text_advertiser;

    public static final int ad_text_body;

    public static final int ad_text_headline;

    public static final int ad_text_price;

    public static final int add = 2131361925;

    public static final int alertTitle = 2131361929;

    public static final int aligned = 2131361930;

    public static final int always = 2131361932;

    public static final int animateToEnd = 2131361933;

    public static final int animateToStart = 2131361934;

    public static final int appBarLayout = 2131361935;

    public static final int asConfigured = 2131361937;

    public static final int async = 2131361938;

    public static final int auto = 2131361939;

    public static final int autoComplete = 2131361940;

    public static final int autoCompleteToEnd = 2131361941;

    public static final int autoCompleteToStart = 2131361942;

    public static final int bannerAdView = 2131361946;

    public static final int barrier = 2131361948;

    public static final int baseline = 2131361949;

    public static final int beginning = 2131361951;

    public static final int blocking = 2131361957;

    public static final int bottom = 2131361958;

    public static final int bottom_to_top = 2131361961;

    public static final int bounce = 2131361962;

    public static final int browser_actions_header_text = 2131361963;

    public static final int browser_actions_menu_item_icon = 2131361964;

    public static final int browser_actions_menu_item_text = 2131361965;

    public static final int browser_actions_menu_items = 2131361966;

    public static final int browser_actions_menu_view = 2131361967;

    /**
     * The value jumps from 2131361967 for the field above to 2131362056 here, so code that steps
     * through a neighbouring field by adding one would land on a number no field holds.
     */
    public static final int btnInstall = 2131362056;

    public static final int buttonPanel = 2131362183;

    public static final int cancel_action = 2131362187;

    public static final int cancel_button = 2131362188;

    public static final int card_view_main_container = 2131362199;

    public static final int center = 2131362201;

    public static final int center_vertical = 2131362203;

    public static final int chain = 2131362205;

    public static final int checkbox = 2131362207;

    public static final int checked = 2131362208;

    public static final int chip = 2131362209;

    /**
     * chip1 to chip3 happen to be consecutive (2131362210 to 2131362212), with chip_group right
     * after at 2131362213, because '_' sorts after the digits.
     */
    public static final int chip1 = 2131362210;

    public static final int chip2 = 2131362211;

    public static final int chip3 = 2131362212;

    public static final int chip_group = 2131362213;

    public static final int chronometer = 2131362215;

    public static final int circle_center = 2131362218;

    public static final int clear_text = 2131362220;

    public static final int clockwise = 2131362224;

    public static final int collapseActionView = 2131362225;

    public static final int confirm_button = 2131362234;

    public static final int container = 2131362235;

    public static final int content = 2131362246;

    public static final int contentPanel = 2131362247;

    public static final int contiguous = 2131362250;

    public static final int coordinator = 2131362251;

    public static final int cos = 2131362252;

    public static final int counterclockwise = 2131362254;

    public static final int custom = 2131362260;

    public static final int customPanel = 2131362261;

    public static final int cut = 2131362263;

    public static final int date_picker_actions = 2131362267;

    public static final int decelerate = 2131362268;

    public static final int decelerateAndComplete = 2131362269;

    public static final int decor_content_parent = 2131362270;

    public static final int default_activity_button = 2131362271;

    public static final int deltaRelative = 2131362272;

    public static final int design_bottom_sheet = 2131362274;

    public static final int design_menu_item_action_area = 2131362275;

    public static final int design_menu_item_action_area_stub = 2131362276;

    public static final int design_menu_item_text = 2131362277;

    public static final int design_navigation_view = 2131362278;

    public static final int dialog_button = 2131362279;

    public static final int disableHome = 2131362303;

    public static final int disjoint = 2131362306;

    /**
     * Blank final, assigned 2131362308 in the static initializer. dividerTop gets 2131362309, just
     * before dragDown (2131362314).
     */
    public static final int dividerBottom;

    public static final int dividerTop;

    public static final int dragDown = 2131362314;

    public static final int dragEnd = 2131362315;

    public static final int dragLeft = 2131362316;

    public static final int dragRight = 2131362317;

    public static final int dragStart = 2131362318;

    public static final int dragUp = 2131362319;

    public static final int dropdown_menu = 2131362321;

    public static final int easeIn = 2131362322;

    public static final int easeInOut = 2131362323;

    public static final int easeOut = 2131362324;

    public static final int edit_query = 2131362332;

    public static final int elastic = 2131362336;

    public static final int emptyView = 2131362337;

    /**
     * end, endToStart and end_padder take 2131362338, 2131362339 and 2131362340. endToStart comes
     * before end_padder because 'T' sorts before '_'.
     */
    public static final int end = 2131362338;

    public static final int endToStart = 2131362339;

    public static final int end_padder = 2131362340;

    public static final int errorProgressBar = 2131362345;

    public static final int errorView = 2131362346;

    public static final int expand_activities_button = 2131362403;

    public static final int expanded_menu = 2131362404;

    public static final int fade = 2131362407;

    public static final int fill = 2131362409;

    public static final int filled = 2131362412;

    public static final int fixed = 2131362419;

    public static final int flip = 2131362426;

    public static final int floating = 2131362427;

    public static final int forever = 2131362428;

    public static final int ghost_view = 2131362434;

    public static final int ghost_view_holder = 2131362435;

    public static final int glide_custom_view_target_tag = 2131362436;

    public static final int gone = 2131362438;

    public static final int group_divider = 2131362441;

    public static final int guideline = 2131362444;

    public static final int header_title = 2131362447;

    public static final int home = 2131362450;

    public static final int homeAsUp = 2131362451;

    public static final int honorRequest = 2131362452;

    public static final int icNewAppItem = 2131362458;

    public static final int icon = 2131362463;

    public static final int icon_group = 2131362464;

    public static final int ifRoom = 2131362468;

    public static final int ignore = 2131362469;

    public static final int ignoreRequest = 2131362470;

    public static final int image = 2131362471;

    public static final int imgBanner = 2131362485;

    public static final int imgLoadProgress = 2131362494;

    public static final int imgLogoLayer = 2131362495;

    public static final int info = 2131362531;

    public static final int invisible = 2131362532;

    public static final int inward = 2131362533;

    public static final int italic = 2131362536;

    public static final int item_touch_helper_previous_elevation = 2131362537;

    public static final int jumpToEnd = 2131362556;

    public static final int jumpToStart = 2131362557;

    public static final int labelError = 2131362563;

    public static final int labelGroup = 2131362564;

    public static final int labeled = 2131362565;

    public static final int largeLabel = 2131362566;

    public static final int layBanner = 2131362571;

    /**
     * This field and the two after it are blank finals. They get 2131362583, 2131362589 and
     * 2131362593 in the static initializer, all between layBanner (2131362571) and layout
     * (2131362624).
     */
    public static final int layFailedView;

    public static final int layLoadingView;

    public static final int layNativeLogo;

    public static final int layout = 2131362624;

    public static final int layoutFHostFront = 2131362632;

    public static final int left = 2131362646;

    public static final int leftToRight = 2131362647;

    public static final int left_to_right = 2131362649;

    public static final int line1 = 2131362652;

    public static final int line3 = 2131362653;

    public static final int linear = 2131362656;

    public static final int listFirstFiveItemFeatured = 2131362675;

    public static final int listItemLayer = 2131362676;

    public static final int listMode = 2131362677;

    public static final int listOtherItemFeatured = 2131362678;

    public static final int list_item = 2131362681;

    public static final int masked = 2131362702;

    public static final int material_clock_display = 2131362703;

    public static final int material_clock_face = 2131362704;

    public static final int material_clock_hand = 2131362705;

    public static final int material_clock_period_am_button = 2131362706;

    public static final int material_clock_period_pm_button = 2131362707;

    public static final int material_clock_period_toggle = 2131362708;

    public static final int material_hour_text_input = 2131362709;

    public static final int material_hour_tv = 2131362710;

    public static final int material_label = 2131362711;

    public static final int material_minute_text_input = 2131362712;

    public static final int material_minute_tv = 2131362713;

    public static final int material_textinput_timepicker = 2131362714;

    public static final int material_timepicker_cancel_button = 2131362715;

    public static final int material_timepicker_container = 2131362716;

    public static final int material_timepicker_edit_text = 2131362717;

    public static final int material_timepicker_mode_button = 2131362718;

    public static final int material_timepicker_ok_button = 2131362719;

    public static final int material_timepicker_view = 2131362720;

    public static final int material_value_index = 2131362721;

    public static final int media_actions = 2131362722;

    public static final int message = 2131362731;

    public static final int middle = 2131362732;

    public static final int mini = 2131362733;

    public static final int month_grid = 2131362736;

    public static final int month_navigation_bar = 2131362737;

    public static final int month_navigation_fragment_toggle = 2131362738;

    public static final int month_navigation_next = 2131362739;

    public static final int month_navigation_previous = 2131362740;

    public static final int month_title = 2131362741;

    public static final int motion_base = 2131362742;

    public static final int mtrl_anchor_parent = 2131362743;

    public static final int mtrl_calendar_day_selector_frame = 2131362744;

    public static final int mtrl_calendar_days_of_week = 2131362745;

    public static final int mtrl_calendar_frame = 2131362746;

    public static final int mtrl_calendar_main_pane = 2131362747;

    public static final int mtrl_calendar_months = 2131362748;

    public static final int mtrl_calendar_selection_frame = 2131362749;

    public static final int mtrl_calendar_text_input_frame = 2131362750;

    public static final int mtrl_calendar_year_selector_frame = 2131362751;

    public static final int mtrl_card_checked_layer_id = 2131362752;

    public static final int mtrl_child_content_container = 2131362753;

    public static final int mtrl_internal_children_alpha_tag = 2131362754;

    public static final int mtrl_motion_snapshot_view = 2131362755;

    public static final int mtrl_picker_fullscreen = 2131362756;

    public static final int mtrl_picker_header = 2131362757;

    public static final int mtrl_picker_header_selection_text = 2131362758;

    public static final int mtrl_picker_header_title_and_selection = 2131362759;

    public static final int mtrl_picker_header_toggle = 2131362760;

    public static final int mtrl_picker_text_input_date = 2131362761;

    public static final int mtrl_picker_text_input_range_end = 2131362762;

    public static final int mtrl_picker_text_input_range_start = 2131362763;

    public static final int mtrl_picker_title_text = 2131362764;

    public static final int mtrl_view_tag_bottom_padding = 2131362765;

    public static final int multiply = 2131362767;

    public static final int navigation_header_container = 2131362769;

    public static final int never = 2131362770;

    public static final int none = 2131362772;

    public static final int normal = 2131362773;

    public static final int notification_background = 2131362774;

    public static final int notification_main_column = 2131362775;

    public static final int notification_main_column_container = 2131362776;

    public static final int off = 2131362780;

    public static final int on = 2131362781;

    public static final int outline = 2131362788;

    public static final int outward = 2131362789;

    public static final int packed = 2131362790;

    public static final int pagerAdvertise = 2131362791;

    public static final int parallax = 2131362792;

    public static final int parent = 2131362793;

    public static final int parentPanel = 2131362794;

    public static final int parentRelative = 2131362795;

    public static final int parent_matrix = 2131362796;

    public static final int password_toggle = 2131362797;

    public static final int path = 2131362798;

    public static final int pathRelative = 2131362799;

    public static final int percent = 2131362806;

    public static final int pin = 2131362808;

    public static final int position = 2131362812;

    public static final int postLayout = 2131362814;

    /**
     * Blank final, assigned 2131362822. The inline progressBar2 below (2131362823) sits between it
     * and the blank progressBarBanner (2131362824), so reading these three together mixes inlined
     * values with values read at run time.
     */
    public static final int progressBar;

    public static final int progressBar2 = 2131362823;

    /**
     * Blank final, assigned 2131362824 in the static initializer.
     */
    public static final int progressBarBanner;

    public static final int progress_circular = 2131362827;

    public static final int progress_horizontal = 2131362828;

    public static final int radial = 2131362829;

    public static final int radio = 2131362831;

    public static final int ratingBar = 2131362832;

    public static final int rectangles = 2131362834;

    public static final int restart = 2131362853;

    public static final int reverse = 2131362854;

    public static final int reverseSawtooth = 2131362855;

    public static final int right = 2131362856;

    public static final int rightBorder = 2131362857;

    public static final int rightToLeft = 2131362858;

    public static final int right_icon = 2131362860;

    public static final int right_side = 2131362861;

    public static final int right_to_left = 2131362862;

    public static final int rootView = 2131362865;

    public static final int rounded = 2131362867;

    public static final int row_index_key = 2131362869;

    public static final int save_non_transition_alpha = 2131362876;

    public static final int save_overlay_view = 2131362877;

    public static final int sawtooth = 2131362878;

    public static final int scale = 2131362881;

    public static final int screen = 2131362884;

    public static final int scrollIndicatorDown = 2131362886;

    public static final int scrollIndicatorUp = 2131362887;

    public static final int scrollView = 2131362888;

    public static final int scrollable = 2131362889;

    public static final int search_badge = 2131362893;

    public static final int search_bar = 2131362894;

    public static final int search_button = 2131362895;

    public static final int search_close_btn = 2131362896;

    public static final int search_edit_frame = 2131362898;

    public static final int search_go_btn = 2131362899;

    public static final int search_mag_icon = 2131362900;

    public static final int search_plate = 2131362901;

    public static final int search_src_text = 2131362902;

    public static final int search_voice_btn = 2131362904;

    public static final int select_dialog_listview = 2131362916;

    public static final int selected = 2131362917;

    public static final int selection_type = 2131362918;

    public static final int shimmer_view_container = 2131362922;

    public static final int shortcut = 2131362923;

    public static final int showCustom = 2131362924;

    public static final int showHome = 2131362925;

    public static final int showTitle = 2131362926;

    public static final int sin = 2131362927;

    public static final int slide = 2131362930;

    public static final int sliderView = 2131362931;

    public static final int smallLabel = 2131362932;

    public static final int snackbar_action = 2131362933;

    public static final int snackbar_text = 2131362934;

    public static final int spacer = 2131362941;

    public static final int spline = 2131362946;

    public static final int split_action_bar = 2131362947;

    public static final int spread = 2131362948;

    public static final int spread_inside = 2131362949;

    public static final int square = 2131362950;

    public static final int src_atop = 2131362951;

    public static final int src_in = 2131362952;

    public static final int src_over = 2131362953;

    public static final int standard = 2131362954;

    public static final int start = 2131362955;

    public static final int startHorizontal = 2131362956;

    public static final int startToEnd = 2131362957;

    public static final int startVertical = 2131362958;

    public static final int staticLayout = 2131362963;

    public static final int staticPostLayout = 2131362964;

    public static final int status_bar_latest_event_content = 2131362965;

    public static final int stop = 2131362972;

    public static final int stretch = 2131362973;

    public static final int submenuarrow = 2131362976;

    public static final int submit_area = 2131362977;

    public static final int swipeRefresh = 2131362980;

    public static final int tabMode = 2131362983;

    public static final int tab_layout = 2131362986;

    public static final int tag_accessibility_actions = 2131362990;

    public static final int tag_accessibility_clickable_spans = 2131362991;

    public static final int tag_accessibility_heading = 2131362992;

    public static final int tag_accessibility_pane_title = 2131362993;

    public static final int tag_screen_reader_focusable = 2131362994;

    public static final int tag_transition_group = 2131362995;

    public static final int tag_unhandled_key_event_manager = 2131362996;

    public static final int tag_unhandled_key_listeners = 2131362997;

    /**
     * These four share a prefix and take consecutive values 2131363002 to 2131363005. They are
     * plain constants like the rest, and nothing in this class ties them to any other use.
     */
    public static final int test_checkbox_android_button_tint = 2131363002;

    public static final int test_checkbox_app_button_tint = 2131363003;

    public static final int test_radiobutton_android_button_tint = 2131363004;

    public static final int test_radiobutton_app_button_tint = 2131363005;

    public static final int text = 2131363006;

    public static final int text2 = 2131363007;

    public static final int textSpacerNoButtons = 2131363012;

    public static final int textSpacerNoTitle = 2131363013;

    public static final int text_input_end_icon = 2131363025;

    public static final int text_input_error_icon = 2131363026;

    public static final int text_input_start_icon = 2131363027;

    public static final int textinput_counter = 2131363031;

    public static final int textinput_error = 2131363032;

    public static final int textinput_helper_text = 2131363033;

    public static final int textinput_placeholder = 2131363034;

    public static final int textinput_prefix_text = 2131363035;

    public static final int textinput_suffix_text = 2131363036;

    public static final int time = 2131363044;

    public static final int title = 2131363050;

    public static final int titleDividerNoCustom = 2131363051;

    public static final int title_template = 2131363052;

    public static final int toolbar = 2131363058;

    public static final int toolbar_title = 2131363061;

    public static final int top = 2131363063;

    public static final int topPanel = 2131363064;

    public static final int top_to_bottom = 2131363066;

    public static final int touch_outside = 2131363067;

    public static final int transition_current_scene = 2131363071;

    public static final int transition_layout_save = 2131363072;

    public static final int transition_position = 2131363073;

    public static final int transition_scene_layoutid_cache = 2131363074;

    public static final int transition_transform = 2131363075;

    public static final int triangle = 2131363076;

    public static final int txtNewAppDesc = 2131363138;

    public static final int txtNewAppName = 2131363139;

    public static final int txtNewAppRate = 2131363140;

    public static final int unchecked = 2131363198;

    public static final int uniform = 2131363200;

    public static final int unlabeled = 2131363201;

    public static final int up = 2131363203;

    public static final int useLogo = 2131363204;

    public static final int view_offset_helper = 2131363229;

    public static final int viewpager = 2131363231;

    public static final int visible = 2131363232;

    public static final int withText = 2131363238;

    public static final int withinBounds = 2131363241;

    public static final int wrap = 2131363245;

    public static final int wrap_content = 2131363246;

    /**
     * The last and largest value in the class. Any new field whose name sorts after this one would
     * need a larger, unused number to keep the ascending order.
     */
    public static final int zero_corner_chip = 2131363255;

    static {
        // Runs once, when the class is first initialized. Java requires each blank final above to
        // be definitely assigned exactly once here, or the class does not compile. Any read from
        // another class triggers this initialization first, so callers only see the assigned
        // values. Changing a number in this block reaches callers without recompiling them, which
        // is not true for the inline constants.
        adViewContainer = 2131361912;
        // These ten assignments form one consecutive block from 2131361915 to 2131361924, matching
        // the declaration order of the ad_ fields.
        ad_app_icon = 2131361915;
        ad_call_to_action = 2131361916;
        ad_image = 2131361917;
        ad_media = 2131361918;
        ad_stars = 2131361919;
        ad_store = 2131361920;
        ad_text_advertiser = 2131361921;
        ad_text_body = 2131361922;
        ad_text_headline = 2131361923;
        ad_text_price = 2131361924;
        // The two divider fields take adjacent values, dividerBottom one below dividerTop, in line
        // with their name order.
        dividerBottom = 2131362308;
        dividerTop = 2131362309;
        // Unlike the ad_ block, these three values are not adjacent: 2131362583, 2131362589 and
        // 2131362593 leave gaps of five and three numbers.
        layFailedView = 2131362583;
        layLoadingView = 2131362589;
        layNativeLogo = 2131362593;
        // These two values, 2131362822 and 2131362824, bracket the inline progressBar2 value
        // 2131362823, so all three stay in ascending name order.
        progressBar = 2131362822;
        progressBarBanner = 2131362824;
    }

}
