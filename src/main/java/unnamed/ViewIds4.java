/*
 * Holds a flat table of public static final int constants, one per name, with no methods and no
 * instance state, so other code reads each number from the class by name. The names run in ASCII
 * order: uppercase letters come before underscore, and underscore comes before lowercase. The
 * values rise with that order, from 2131361793 at the top to 2131363256 at the bottom, and no
 * value is used twice. Every field is a compile-time constant, so the compiler copies its number
 * into each class that reads it, and a changed value reaches only code that is compiled again.
 */
package unnamed;

/**
 * Declared final, so no subclass can extend the table. No constructor is written, so Java still
 * supplies a public no-argument one, but an instance carries nothing beyond what the static fields
 * already give.
 */
public final class ViewIds4 {
    /**
     * Each initializer is a literal, which makes the field a constant variable that switch case
     * labels and annotation values can use. ALT, at 2131361793, is the smallest number in the
     * class, and the next field is exactly one higher.
     */
    public static final int ALT = 2131361793;
    /**
     * AdjustmentEndStart sorts after ALT because 'L' (76) is below 'd' (100). The values follow
     * the same order, 2131361793 then 2131361794, so a name's place in the listing also fixes
     * where its number falls.
     */
    public static final int AdjustmentEndStart = 2131361794;
    public static final int Album = 2131361795;
    /**
     * The values are not contiguous. Album holds 2131361795 and BOTTOM_END holds 2131361797, so
     * 2131361796 appears under no name in this class. Adding one to a constant does not always
     * give another constant here.
     */
    public static final int BOTTOM_END = 2131361797;
    public static final int BOTTOM_START = 2131361798;
    /**
     * CTRL at 2131361805 sits seven above BOTTOM_START at 2131361798, yet only one field lies
     * between the two names. The distance between two values says nothing about how many names
     * sort between them.
     */
    public static final int CTRL = 2131361805;
    public static final int Counter = 2131361808;
    public static final int Date = 2131361815;
    public static final int Duration = 2131361816;
    public static final int EndText = 2131361817;
    public static final int FUNCTION = 2131361818;
    public static final int FreeOrPaid = 2131361819;
    public static final int META = 2131361823;
    public static final int NO_DEBUG = 2131361825;
    public static final int PickMusicOtherApp = 2131361827;
    /**
     * Recordwaveform (2131361829) and waveform (2131363233) are unrelated fields far apart in the
     * table. Java binds field names exactly, so each reference yields only the number declared
     * under its own spelling.
     */
    public static final int Recordwaveform = 2131361829;
    public static final int RecyclerMyMusic = 2131361830;
    public static final int RunningText = 2131361831;
    /**
     * SHIFT, SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131361833 to 2131361836 in steps of one.
     * 'I' (73) sorts before 'O' (79), and the three SHOW_ names then order by their suffixes, A
     * before P and PATH before PROGRESS.
     */
    public static final int SHIFT = 2131361833;
    public static final int SHOW_ALL = 2131361834;
    public static final int SHOW_PATH = 2131361835;
    public static final int SHOW_PROGRESS = 2131361836;
    public static final int SYM = 2131361842;
    public static final int StartText = 2131361843;
    public static final int TOP_END = 2131361845;
    public static final int TOP_START = 2131361846;
    /**
     * Time (2131361847) and Title (2131361848) have lowercase twins, time and title, near the end
     * of the table with different numbers. The case of the first letter alone decides which value
     * a reference picks up.
     */
    public static final int Time = 2131361847;
    public static final int Title = 2131361848;
    /**
     * TxtButtonDownload at 2131361849 is the last capitalised name, because every
     * uppercase-initial name precedes every lowercase-initial one in ASCII. The lowercase run
     * starts with accelerate at 2131361854, five higher.
     */
    public static final int TxtButtonDownload = 2131361849;
    public static final int accelerate = 2131361854;
    public static final int accessibility_action_clickable_span = 2131361855;
    /**
     * These suffixes sort as text, not as numbers. accessibility_custom_action_10 (2131361858)
     * comes right after _1 (2131361857), while _2 only gets 2131361868. No formula on the suffix
     * recovers a value, so each must be read from its own field.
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
    /**
     * Worked check on the text order: _2 follows _19 because '2' (50) is above '1' (49), giving
     * 2131361867 for _19 and 2131361868 for _2. The single digits 3 to 9 are placed the same way:
     * _3 comes after _29, and _4 after _31.
     */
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
    /**
     * The 32 accessibility_custom_action fields fill 2131361856 through 2131361887 with no hole. A
     * loop from _0's value to _9's value covers exactly this group, though not in suffix order.
     */
    public static final int accessibility_custom_action_9 = 2131361887;
    /**
     * action0 precedes action_bar because '0' (48) is below '_' (95). Its value, 2131361888, is
     * one above accessibility_custom_action_9, so the run continues without a gap.
     */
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
    public static final int action_search = 2131361905;
    public static final int action_text = 2131361906;
    public static final int actions = 2131361907;
    public static final int activity_chooser_view_content = 2131361908;
    /**
     * adContainer, adViewContainer and adView_F take 2131361909, 2131361912 and 2131361914. They
     * sort before the ad_ names because 'C' (67) and 'V' (86) are both below '_' (95).
     */
    public static final int adContainer = 2131361909;
    public static final int adViewContainer = 2131361912;
    public static final int adView_F = 2131361914;
    public static final int ad_app_icon = 2131361915;
    public static final int ad_call_to_action = 2131361916;
    public static final int ad_image = 2131361917;
    public static final int ad_media = 2131361918;
    public static final int ad_stars = 2131361919;
    public static final int ad_store = 2131361920;
    public static final int ad_text_advertiser = 2131361921;
    public static final int ad_text_body = 2131361922;
    public static final int ad_text_headline = 2131361923;
    public static final int ad_text_price = 2131361924;
    /**
     * add at 2131361925 and alertTitle at 2131361929 leave three numbers between them with no
     * name. A value from outside this class that falls in such a gap matches no field here.
     */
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
    public static final int back = 2131361944;
    public static final int bannerAdView = 2131361946;
    public static final int barrier = 2131361948;
    public static final int baseline = 2131361949;
    public static final int beginning = 2131361951;
    public static final int blocking = 2131361957;
    /**
     * bottom (2131361958) and bottom_to_top (2131361961) are lowercase and differ from BOTTOM_END
     * and BOTTOM_START near the top. Upper and lower case give separate fields with separate
     * numbers.
     */
    public static final int bottom = 2131361958;
    public static final int bottom_to_top = 2131361961;
    public static final int bounce = 2131361962;
    public static final int browser_actions_header_text = 2131361963;
    public static final int browser_actions_menu_item_icon = 2131361964;
    public static final int browser_actions_menu_item_text = 2131361965;
    public static final int browser_actions_menu_items = 2131361966;
    public static final int browser_actions_menu_view = 2131361967;
    /**
     * btnAddMusic (2131361974) and btnAddmusic (2131361980) differ only in the case of one letter
     * but carry different numbers, so they cannot stand in for each other. 'M' (77) sorts before
     * 'S' (83), and 'S' before 'm' (109), which places btnAddSpeech between them.
     */
    public static final int btnAddMusic = 2131361974;
    public static final int btnAddSpeech = 2131361976;
    public static final int btnAddmusic = 2131361980;
    public static final int btnBack = 2131361987;
    public static final int btnBottomTop = 2131361990;
    public static final int btnCancel = 2131361992;
    public static final int btnDelete = 2131362017;
    public static final int btnDownloadMusic = 2131362018;
    public static final int btnGoto = 2131362033;
    public static final int btnInstall = 2131362056;
    public static final int btnLoadMore = 2131362079;
    public static final int btnMoreApp = 2131362085;
    /**
     * btnOk (2131362091) and btn_ok (2131362171) are also separate constants. Every btn_ name
     * comes after every btn name followed by a capital, because '_' (95) lies above every
     * uppercase letter.
     */
    public static final int btnOk = 2131362091;
    public static final int btnPlay = 2131362092;
    public static final int btnSkip = 2131362117;
    public static final int btnUseMusic = 2131362135;
    public static final int btn_clear = 2131362147;
    public static final int btn_copy = 2131362148;
    public static final int btn_ok = 2131362171;
    public static final int buttonPanel = 2131362183;
    public static final int cancel_action = 2131362187;
    public static final int cancel_button = 2131362188;
    public static final int cardCategory = 2131362194;
    public static final int card_view = 2131362198;
    public static final int card_view_main_container = 2131362199;
    public static final int center = 2131362201;
    public static final int center_vertical = 2131362203;
    public static final int cf_button_layout = 2131362204;
    public static final int chain = 2131362205;
    public static final int checkbox = 2131362207;
    public static final int checked = 2131362208;
    public static final int chip = 2131362209;
    /**
     * chip, chip1, chip2, chip3 and chip_group hold five consecutive numbers, 2131362209 to
     * 2131362213. A shorter name sorts before any longer name it starts, and digits (48 to 57)
     * precede '_'.
     */
    public static final int chip1 = 2131362210;
    public static final int chip2 = 2131362211;
    public static final int chip3 = 2131362212;
    public static final int chip_group = 2131362213;
    public static final int chronometer = 2131362215;
    public static final int chronometerTimer = 2131362216;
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
    public static final int createNewTTS = 2131362255;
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
    /**
     * disableHome at 2131362303 is 24 above dialog_button at 2131362279, the widest step in this
     * stretch. A range check written around one group must not assume its neighbours lie close by.
     */
    public static final int disableHome = 2131362303;
    public static final int disjoint = 2131362306;
    public static final int dividerBottom = 2131362308;
    public static final int dividerTop = 2131362309;
    public static final int downloadAlbum = 2131362311;
    public static final int downloadDuration = 2131362312;
    public static final int downloadTitle = 2131362313;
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
    /**
     * The six edit time fields form an unbroken run from 2131362325 to 2131362330. End sorts
     * before Start because 'E' precedes 'S', and Hours, Minute, Second follow in alphabetical
     * order. Stepping by one from editEndHours reaches each of them only while no other name sorts
     * among them.
     */
    public static final int editEndHours = 2131362325;
    public static final int editEndMinute = 2131362326;
    public static final int editEndSecond = 2131362327;
    public static final int editStartHours = 2131362328;
    public static final int editStartMinute = 2131362329;
    public static final int editStartSecond = 2131362330;
    public static final int editTextLay = 2131362331;
    public static final int edit_query = 2131362332;
    public static final int edittxt = 2131362334;
    public static final int elastic = 2131362336;
    public static final int emptyView = 2131362337;
    public static final int end = 2131362338;
    public static final int endToStart = 2131362339;
    public static final int end_padder = 2131362340;
    public static final int endmarker = 2131362341;
    public static final int errorMsg = 2131362344;
    public static final int errorProgressBar = 2131362345;
    public static final int errorView = 2131362346;
    /**
     * The exo_ names run from 2131362354 to 2131362402. Neither 2131362383 nor 2131362400 belongs
     * to a field, so the group has 47 names, not the 49 numbers the range spans.
     */
    public static final int exo_ad_overlay = 2131362354;
    public static final int exo_artwork = 2131362355;
    public static final int exo_basic_controls = 2131362356;
    public static final int exo_bottom_bar = 2131362357;
    public static final int exo_buffering = 2131362358;
    public static final int exo_center_view = 2131362359;
    public static final int exo_center_view_background = 2131362360;
    public static final int exo_check = 2131362361;
    public static final int exo_content_frame = 2131362362;
    public static final int exo_controller = 2131362363;
    public static final int exo_controller_placeholder = 2131362364;
    public static final int exo_duration = 2131362365;
    public static final int exo_embedded_transport_controls = 2131362366;
    public static final int exo_error_message = 2131362367;
    public static final int exo_extra_controls = 2131362368;
    public static final int exo_extra_controls_scroll_view = 2131362369;
    public static final int exo_ffwd = 2131362370;
    public static final int exo_ffwd_with_amount = 2131362371;
    public static final int exo_fullscreen = 2131362372;
    public static final int exo_icon = 2131362373;
    public static final int exo_main_text = 2131362374;
    public static final int exo_minimal_controls = 2131362375;
    public static final int exo_next = 2131362376;
    public static final int exo_overflow_hide = 2131362377;
    public static final int exo_overflow_show = 2131362378;
    public static final int exo_overlay = 2131362379;
    public static final int exo_pause = 2131362380;
    public static final int exo_play = 2131362381;
    public static final int exo_play_pause = 2131362382;
    /**
     * exo_position follows exo_play_pause (2131362382) with 2131362383 skipped, the first of the
     * two holes in the exo_ run.
     */
    public static final int exo_position = 2131362384;
    public static final int exo_prev = 2131362385;
    public static final int exo_progress = 2131362386;
    public static final int exo_progress_placeholder = 2131362387;
    public static final int exo_repeat_toggle = 2131362388;
    public static final int exo_rew = 2131362389;
    public static final int exo_rew_with_amount = 2131362390;
    public static final int exo_settings = 2131362391;
    public static final int exo_settings_listview = 2131362392;
    public static final int exo_shuffle = 2131362393;
    public static final int exo_shutter = 2131362394;
    public static final int exo_sub_text = 2131362395;
    public static final int exo_subtitle = 2131362396;
    public static final int exo_subtitles = 2131362397;
    public static final int exo_text = 2131362398;
    public static final int exo_time = 2131362399;
    /**
     * exo_track_selection_view at 2131362401 follows exo_time at 2131362399, the second hole in
     * the exo_ run, where 2131362400 has no name.
     */
    public static final int exo_track_selection_view = 2131362401;
    public static final int exo_vr = 2131362402;
    public static final int expand_activities_button = 2131362403;
    public static final int expanded_menu = 2131362404;
    public static final int fade = 2131362407;
    /**
     * fill (2131362409) and filled (2131362412) leave a gap of three, so even names that share a
     * prefix need not have adjacent numbers.
     */
    public static final int fill = 2131362409;
    public static final int filled = 2131362412;
    public static final int fit = 2131362416;
    public static final int fixed = 2131362419;
    public static final int fixed_height = 2131362420;
    public static final int fixed_width = 2131362421;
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
    public static final int img = 2131362483;
    public static final int imgBanner = 2131362485;
    public static final int imgLoadProgress = 2131362494;
    public static final int imgLogoLayer = 2131362495;
    public static final int imgTTSLanguageRefresh = 2131362513;
    public static final int imgViewMusic = 2131362516;
    public static final int imgViewMusicCat = 2131362517;
    public static final int imgViewSelectMusicCat = 2131362518;
    public static final int info = 2131362531;
    public static final int invisible = 2131362532;
    public static final int inward = 2131362533;
    public static final int italic = 2131362536;
    public static final int item_touch_helper_previous_elevation = 2131362537;
    public static final int iv_btn_info = 2131362553;
    public static final int jumpToEnd = 2131362556;
    public static final int jumpToStart = 2131362557;
    public static final int labelError = 2131362563;
    public static final int labelGroup = 2131362564;
    public static final int labeled = 2131362565;
    public static final int largeLabel = 2131362566;
    public static final int layBanner = 2131362571;
    public static final int layCategory = 2131362577;
    public static final int layFailedView = 2131362583;
    public static final int layLoadingView = 2131362589;
    public static final int layMainContent = 2131362590;
    public static final int layNativeLogo = 2131362593;
    public static final int laySearch = 2131362602;
    /**
     * The step from laySearch (2131362602) to layout (2131362624) is 22, the widest in the lay
     * group. 'S' (83) precedes 'o' (111), so every lay name followed by a capital comes before
     * layout and its longer layout names.
     */
    public static final int layout = 2131362624;
    public static final int layoutDisplayDetails = 2131362626;
    public static final int layoutEmptyView = 2131362627;
    public static final int layoutEmptyViewCategory = 2131362628;
    public static final int layoutEmptyViewTTS = 2131362629;
    public static final int layoutErrorView = 2131362630;
    public static final int layoutFHostFragment = 2131362631;
    public static final int layoutFHostFront = 2131362632;
    public static final int layoutNativeView = 2131362634;
    public static final int layoutNone = 2131362635;
    public static final int layoutPermission = 2131362636;
    public static final int layoutRecording = 2131362637;
    public static final int layoutRemoveOriginalSound = 2131362638;
    /**
     * leftToRight (2131362647) and left_to_right (2131362649) are two separate constants. Using
     * one in place of the other still compiles and quietly yields the other number.
     */
    public static final int left = 2131362646;
    public static final int leftToRight = 2131362647;
    public static final int left_to_right = 2131362649;
    public static final int line1 = 2131362652;
    public static final int line3 = 2131362653;
    public static final int line_wave = 2131362655;
    public static final int linear = 2131362656;
    public static final int linearLayMain = 2131362657;
    public static final int linearProgressIndicator = 2131362660;
    public static final int linearSpinnerLay = 2131362661;
    public static final int listFirstFiveItemFeatured = 2131362675;
    public static final int listItemLayer = 2131362676;
    public static final int listMode = 2131362677;
    public static final int listOtherItemFeatured = 2131362678;
    public static final int list_item = 2131362681;
    public static final int loadMore = 2131362689;
    /**
     * From masked at 2131362702 to media_actions at 2131362722, the numbers rise by exactly one
     * per line, across 21 fields.
     */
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
    public static final int merge_editview_ = 2131362729;
    public static final int merge_textview = 2131362730;
    public static final int message = 2131362731;
    public static final int middle = 2131362732;
    public static final int mini = 2131362733;
    /**
     * month_grid through mtrl_view_tag_bottom_padding, 30 fields, take 2131362736 to 2131362765
     * without a gap. In this stretch a field's value is 2131362736 plus its position counted from
     * month_grid. For example, mtrl_picker_header_toggle is at position 24 and holds 2131362760.
     */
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
    /**
     * packed through pathRelative, ten fields, fill 2131362790 to 2131362799 without a gap. Within
     * it, parent, parentPanel, parentRelative and parent_matrix sort as end of name, then 'P'
     * (80), 'R' (82) and '_' (95).
     */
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
    public static final int play = 2131362809;
    public static final int player_view = 2131362811;
    public static final int position = 2131362812;
    public static final int postLayout = 2131362814;
    /**
     * progressBar, progressBar2 and progressBarBanner hold 2131362822 to 2131362824. '2' (50) is
     * below 'B' (66), which sets that order.
     */
    public static final int progressBar = 2131362822;
    public static final int progressBar2 = 2131362823;
    public static final int progressBarBanner = 2131362824;
    public static final int progress_circular = 2131362827;
    public static final int progress_horizontal = 2131362828;
    public static final int radial = 2131362829;
    public static final int radio = 2131362831;
    public static final int ratingBar = 2131362832;
    public static final int rectangles = 2131362834;
    public static final int recyclerCategoryMusicList = 2131362835;
    public static final int recyclerListCategory = 2131362836;
    public static final int recylerTextToSpeech = 2131362838;
    public static final int rel_artist = 2131362841;
    public static final int rel_credit_info = 2131362843;
    public static final int rel_instruments = 2131362844;
    public static final int rel_music_name = 2131362845;
    public static final int rel_music_promoted = 2131362846;
    public static final int rel_site_name = 2131362847;
    public static final int rel_text_info = 2131362849;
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
    public static final int saveText = 2131362875;
    public static final int save_non_transition_alpha = 2131362876;
    public static final int save_overlay_view = 2131362877;
    public static final int sawtooth = 2131362878;
    public static final int scale = 2131362881;
    public static final int screen = 2131362884;
    public static final int scrollIndicatorDown = 2131362886;
    public static final int scrollIndicatorUp = 2131362887;
    /**
     * scrollView (2131362888), scrollable (2131362889) and scrollview (2131362890) are three
     * distinct constants. scrollable sorts between the other two because 'V' (86) < 'a' (97) < 'v'
     * (118).
     */
    public static final int scrollView = 2131362888;
    public static final int scrollable = 2131362889;
    public static final int scrollview = 2131362890;
    public static final int searchTemplate = 2131362892;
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
    /**
     * The three seekbar constants hold 2131362911 to 2131362913. Any reference to the third must
     * match its declared spelling exactly, or compilation fails.
     */
    public static final int seekbarSpeechPitch = 2131362911;
    public static final int seekbarSpeechRate = 2131362912;
    public static final int seekbarSpeechVolumn = 2131362913;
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
    public static final int speakOut = 2131362942;
    public static final int spherical_gl_surface_view = 2131362943;
    public static final int spinnerLanguage = 2131362944;
    public static final int spline = 2131362946;
    public static final int split_action_bar = 2131362947;
    public static final int spread = 2131362948;
    public static final int spread_inside = 2131362949;
    public static final int square = 2131362950;
    public static final int src_atop = 2131362951;
    public static final int src_in = 2131362952;
    public static final int src_over = 2131362953;
    public static final int standard = 2131362954;
    /**
     * start through startmarker take 2131362955 to 2131362959. startmarker comes after
     * startVertical because lowercase 'm' (109) sorts above uppercase 'V' (86).
     */
    public static final int start = 2131362955;
    public static final int startHorizontal = 2131362956;
    public static final int startToEnd = 2131362957;
    public static final int startVertical = 2131362958;
    public static final int startmarker = 2131362959;
    public static final int staticLayout = 2131362963;
    public static final int staticPostLayout = 2131362964;
    public static final int status_bar_latest_event_content = 2131362965;
    public static final int stop = 2131362972;
    public static final int stretch = 2131362973;
    public static final int submenuarrow = 2131362976;
    public static final int submit_area = 2131362977;
    public static final int surface_view = 2131362978;
    public static final int swipeRefresh = 2131362980;
    public static final int tabLayout = 2131362982;
    public static final int tabMode = 2131362983;
    public static final int tab_layout = 2131362986;
    /**
     * The eight tag_ fields fill 2131362990 to 2131362997 consecutively.
     * tag_unhandled_key_event_manager precedes tag_unhandled_key_listeners because 'e' sorts
     * before 'l'.
     */
    public static final int tag_accessibility_actions = 2131362990;
    public static final int tag_accessibility_clickable_spans = 2131362991;
    public static final int tag_accessibility_heading = 2131362992;
    public static final int tag_accessibility_pane_title = 2131362993;
    public static final int tag_screen_reader_focusable = 2131362994;
    public static final int tag_transition_group = 2131362995;
    public static final int tag_unhandled_key_event_manager = 2131362996;
    public static final int tag_unhandled_key_listeners = 2131362997;
    public static final int test_checkbox_android_button_tint = 2131363002;
    public static final int test_checkbox_app_button_tint = 2131363003;
    public static final int test_radiobutton_android_button_tint = 2131363004;
    public static final int test_radiobutton_app_button_tint = 2131363005;
    /**
     * text (2131363006) and text2 (2131363007) are adjacent because a name sorts before any longer
     * name it starts. Longer text names then follow from 2131363010, with gaps.
     */
    public static final int text = 2131363006;
    public static final int text2 = 2131363007;
    public static final int textEndHours = 2131363010;
    public static final int textSpacerNoButtons = 2131363012;
    public static final int textSpacerNoTitle = 2131363013;
    public static final int textStartHours = 2131363015;
    public static final int textTitle = 2131363018;
    public static final int textViewLanguage = 2131363020;
    public static final int textViewWriteText = 2131363022;
    public static final int text_input_end_icon = 2131363025;
    public static final int text_input_error_icon = 2131363026;
    public static final int text_input_start_icon = 2131363027;
    public static final int textinput_counter = 2131363031;
    public static final int textinput_error = 2131363032;
    public static final int textinput_helper_text = 2131363033;
    public static final int textinput_placeholder = 2131363034;
    public static final int textinput_prefix_text = 2131363035;
    public static final int textinput_suffix_text = 2131363036;
    public static final int texture_view = 2131363038;
    public static final int textviewDot = 2131363039;
    public static final int time = 2131363044;
    public static final int title = 2131363050;
    public static final int titleDividerNoCustom = 2131363051;
    public static final int title_template = 2131363052;
    /**
     * toolBar (2131363055) and toolbar (2131363058) differ only in case and hold different
     * numbers. 'B' (66) sorts below 'b' (98), which puts toolBar first.
     */
    public static final int toolBar = 2131363055;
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
    /**
     * ttsFileName (2131363078) and tts_filename_layout (2131363079) are adjacent because 'F' (70)
     * sorts below '_' (95).
     */
    public static final int ttsFileName = 2131363078;
    public static final int tts_filename_layout = 2131363079;
    public static final int tv_artist = 2131363092;
    public static final int tv_creditInfo = 2131363094;
    public static final int tv_creditNote = 2131363095;
    public static final int tv_instruments = 2131363097;
    public static final int tv_musicName = 2131363099;
    public static final int tv_music_promoted = 2131363100;
    public static final int tv_site_name = 2131363103;
    /**
     * The five tv_text_ fields run consecutively from 2131363104 to 2131363108, ordered by what
     * follows the second underscore.
     */
    public static final int tv_text_artistName = 2131363104;
    public static final int tv_text_instrumentName = 2131363105;
    public static final int tv_text_musicName = 2131363106;
    public static final int tv_text_musicPromoted = 2131363107;
    public static final int tv_text_siteName = 2131363108;
    /**
     * txtBottomPanel (2131363118) and txtMusicCat (2131363136) are 18 apart. Names in the same
     * prefix group can still be far apart in value.
     */
    public static final int txtBottomPanel = 2131363118;
    public static final int txtMusicCat = 2131363136;
    public static final int txtMusicDownload = 2131363137;
    public static final int txtNewAppDesc = 2131363138;
    public static final int txtNewAppName = 2131363139;
    public static final int txtNewAppRate = 2131363140;
    public static final int txtPreviewMsg = 2131363154;
    public static final int txtProgress = 2131363155;
    public static final int txtProgressIndicator = 2131363156;
    public static final int txtSelectMusicCat = 2131363162;
    public static final int txtTitle = 2131363174;
    public static final int txtToolBarTitle = 2131363175;
    /**
     * unchecked at 2131363198 is 23 above txtToolBarTitle at 2131363175.
     */
    public static final int unchecked = 2131363198;
    public static final int uniform = 2131363200;
    public static final int unlabeled = 2131363201;
    public static final int up = 2131363203;
    public static final int useLogo = 2131363204;
    public static final int video_decoder_gl_surface_view = 2131363213;
    public static final int viewBackground = 2131363222;
    public static final int viewForeground = 2131363223;
    public static final int view_offset_helper = 2131363229;
    public static final int viewpager = 2131363231;
    public static final int visible = 2131363232;
    public static final int waveform = 2131363233;
    public static final int when_playing = 2131363235;
    public static final int withText = 2131363238;
    public static final int withinBounds = 2131363241;
    /**
     * wrap (2131363245) and wrap_content (2131363246) are adjacent. The shorter name is the
     * smaller number, as with text and text2.
     */
    public static final int wrap = 2131363245;
    public static final int wrap_content = 2131363246;
    /**
     * zero_corner_chip (2131363255) and zoom (2131363256) close the table, and zoom holds the
     * largest value. Integer.MAX_VALUE, 2147483647, is 16120391 above it, so every value here fits
     * in a positive int.
     */
    public static final int zero_corner_chip = 2131363255;
    public static final int zoom = 2131363256;
}
