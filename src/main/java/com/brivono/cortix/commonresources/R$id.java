/*
 * Gives fixed integer ids to a set of names so code can pass them around as plain ints. Each
 * member is a public static final int. Most get their value in the declaration, so they are
 * compile-time constants that the Java compiler copies into every class that reads them. The rest
 * are declared blank and filled in by the static initializer at the bottom, so readers fetch them
 * from this class at run time. There are no methods or instances; the ids are the only state, and
 * they are fixed once the class has been initialised.
 */
package com.brivono.cortix.commonresources;

/**
 * Final and made only of static fields, so callers never instantiate or extend it; they read ids
 * as R$id.name. Renaming or removing a field breaks every caller that names it, and changing a
 * constant's value has no effect on classes compiled against the old value until they are rebuilt.
 */
public final class R$id {

    /**
     * Fields follow ASCII name order: uppercase before underscore before lowercase. Ids rise with
     * that order but skip values, for example BOTTOM_START 2131296258 to TOP_END 2131296269. So an
     * id's position says nothing about which other ids exist, and a new entry needs an id that
     * collides with no listed value.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int TOP_END = 2131296269;
    public static final int TOP_START = 2131296270;
    /**
     * View0 and View03 hold consecutive ids, 2131296271 and 2131296272, even though no View01 or
     * View02 field sits between them. Neighbouring names do not imply a numeric series.
     */
    public static final int View0 = 2131296271;
    public static final int View03 = 2131296272;
    /**
     * The numbered fields that follow sort as strings, so 10 through 19 come straight after 1 and
     * before 2. An id cannot be computed by adding n to accessibility_custom_action_0. For
     * example, 2131296276 + 2 gives 2131296278, which is accessibility_custom_action_10, while
     * accessibility_custom_action_2 is 2131296288.
     */
    public static final int accessibility_action_clickable_span = 2131296275;
    public static final int accessibility_custom_action_0 = 2131296276;
    public static final int accessibility_custom_action_1 = 2131296277;
    public static final int accessibility_custom_action_10 = 2131296278;
    public static final int accessibility_custom_action_11 = 2131296279;
    public static final int accessibility_custom_action_12 = 2131296280;
    public static final int accessibility_custom_action_13 = 2131296281;
    public static final int accessibility_custom_action_14 = 2131296282;
    public static final int accessibility_custom_action_15 = 2131296283;
    public static final int accessibility_custom_action_16 = 2131296284;
    public static final int accessibility_custom_action_17 = 2131296285;
    public static final int accessibility_custom_action_18 = 2131296286;
    public static final int accessibility_custom_action_19 = 2131296287;
    /**
     * Worked check of the string order: accessibility_custom_action_19 is 2131296287 and this
     * field is 2131296288, one step higher, even though 2 is numerically smaller than 19.
     */
    public static final int accessibility_custom_action_2 = 2131296288;
    public static final int accessibility_custom_action_20 = 2131296289;
    public static final int accessibility_custom_action_21 = 2131296290;
    public static final int accessibility_custom_action_22 = 2131296291;
    public static final int accessibility_custom_action_23 = 2131296292;
    public static final int accessibility_custom_action_24 = 2131296293;
    public static final int accessibility_custom_action_25 = 2131296294;
    public static final int accessibility_custom_action_26 = 2131296295;
    public static final int accessibility_custom_action_27 = 2131296296;
    public static final int accessibility_custom_action_28 = 2131296297;
    public static final int accessibility_custom_action_29 = 2131296298;
    public static final int accessibility_custom_action_3 = 2131296299;
    public static final int accessibility_custom_action_30 = 2131296300;
    public static final int accessibility_custom_action_31 = 2131296301;
    public static final int accessibility_custom_action_4 = 2131296302;
    public static final int accessibility_custom_action_5 = 2131296303;
    public static final int accessibility_custom_action_6 = 2131296304;
    public static final int accessibility_custom_action_7 = 2131296305;
    public static final int accessibility_custom_action_8 = 2131296306;
    public static final int accessibility_custom_action_9 = 2131296307;
    /**
     * actionBar (2131296309) and action_bar (2131296310) are separate fields with separate ids.
     * Using the wrong spelling compiles without complaint and yields the other id.
     */
    public static final int actionBar = 2131296309;
    public static final int action_bar = 2131296310;
    public static final int action_bar_activity_content = 2131296311;
    public static final int action_bar_container = 2131296312;
    public static final int action_bar_root = 2131296313;
    public static final int action_bar_spinner = 2131296314;
    public static final int action_bar_subtitle = 2131296315;
    public static final int action_bar_title = 2131296316;
    public static final int action_container = 2131296317;
    public static final int action_context_bar = 2131296318;
    public static final int action_divider = 2131296319;
    public static final int action_image = 2131296320;
    public static final int action_menu_divider = 2131296321;
    public static final int action_menu_presenter = 2131296322;
    public static final int action_mode_bar = 2131296323;
    public static final int action_mode_bar_stub = 2131296324;
    public static final int action_mode_close_button = 2131296325;
    public static final int action_text = 2131296326;
    /**
     * actions is 2131296328 although action_text is 2131296326, so 2131296327 belongs to no field
     * here. Gaps like this appear throughout, and a value missing from this class is not evidence
     * that it is unused.
     */
    public static final int actions = 2131296328;
    public static final int activity_chooser_view_content = 2131296329;
    public static final int add = 2131296330;
    public static final int adornerLayer = 2131296336;
    public static final int alertTitle = 2131296337;
    public static final int annotationSurface = 2131296343;
    public static final int async = 2131296349;
    public static final int auto = 2131296351;
    public static final int axisModifierSurfaceArea = 2131296355;
    public static final int baseline = 2131296357;
    public static final int blocking = 2131296364;
    public static final int bottom = 2131296366;
    public static final int btn_dialog_ok = 2131296377;
    /**
     * Blank final: its value, 2131296384, is set in the static initializer. Because it is not a
     * constant expression, it cannot be a switch case label, and reading it forces this class to
     * initialise. Its value still falls between bottom (2131296366) and buttonPanel (2131296389),
     * keeping the ascending order.
     */
    public static final int btn_switch;
    public static final int buttonPanel = 2131296389;
    /**
     * Blank final set to 2131296391 in the static initializer. It fits after buttonPanel
     * (2131296389) because 'P' sorts before lowercase letters, so the sort rule holds for
     * initializer-assigned ids too.
     */
    public static final int buttonPreferencesFragmentBack;
    public static final int cancel_button = 2131296398;
    public static final int cardView = 2131296399;
    /**
     * cb_all, cb_item and cb_title are all blank finals. They receive 2131296400, 2131296403 and
     * 2131296408 in the static initializer, in the same order they are declared here.
     */
    public static final int cb_all;
    public static final int cb_item;
    public static final int cb_title;
    public static final int center = 2131296414;
    public static final int chartModifierSurface = 2131296419;
    /**
     * checkBox (2131296421, set in the static initializer) and checkbox (2131296422, inline)
     * differ only in case. Java names are case-sensitive, so they are distinct fields: one can be
     * used as a switch label and the other cannot.
     */
    public static final int checkBox;
    public static final int checkbox = 2131296422;
    public static final int checkbox_select_all;
    public static final int checked = 2131296424;
    public static final int chip = 2131296426;
    public static final int chip_group = 2131296431;
    public static final int chronometer = 2131296432;
    public static final int clear_text = 2131296434;
    public static final int close;
    public static final int colorMapView = 2131296441;
    public static final int column = 2131296442;
    public static final int column_reverse = 2131296443;
    public static final int confirm_button = 2131296446;
    public static final int constraint_lyt = 2131296451;
    public static final int container = 2131296452;
    public static final int content = 2131296456;
    public static final int contentPanel = 2131296458;
    public static final int coordinator = 2131296461;
    public static final int coordinatorLayout = 2131296462;
    public static final int custom = 2131296465;
    public static final int customPanel = 2131296466;
    public static final int cut = 2131296467;
    public static final int date_picker_actions = 2131296473;
    public static final int decor_content_parent = 2131296477;
    public static final int default_activity_button = 2131296478;
    public static final int design_bottom_sheet = 2131296480;
    public static final int design_menu_item_action_area = 2131296481;
    public static final int design_menu_item_action_area_stub = 2131296482;
    public static final int design_menu_item_text = 2131296483;
    public static final int design_navigation_view = 2131296484;
    public static final int dialog_button = 2131296485;
    public static final int dropdown_menu = 2131296501;
    public static final int edit_query = 2131296507;
    public static final int end = 2131296512;
    public static final int expand_activities_button = 2131296522;
    public static final int expanded_menu = 2131296523;
    public static final int fade = 2131296526;
    public static final int fav_name = 2131296527;
    public static final int fill = 2131296535;
    public static final int filled = 2131296538;
    public static final int fixed = 2131296540;
    public static final int flex_end = 2131296541;
    public static final int flex_start = 2131296542;
    public static final int flexboxlang = 2131296543;
    public static final int flexboxunit = 2131296544;
    public static final int flexboxview = 2131296545;
    public static final int forever = 2131296548;
    public static final int fragment_container_view_tag = 2131296550;
    public static final int ghost_view = 2131296551;
    public static final int ghost_view_holder = 2131296552;
    public static final int glide_custom_view_target_tag = 2131296553;
    public static final int gone = 2131296554;
    public static final int group_divider = 2131296557;
    public static final int home = 2131296564;
    public static final int icon = 2131296567;
    public static final int icon_group = 2131296568;
    public static final int image = 2131296573;
    /**
     * imgBack gets 2131296585 in the static initializer and so sorts before img_city_space
     * (2131296598), because 'B' (66) is lower than '_' (95). Names that share a prefix do not sit
     * together numerically.
     */
    public static final int imgBack;
    public static final int img_city_space = 2131296598;
    public static final int img_cortix_logo = 2131296601;
    public static final int imgv_loading;
    public static final int info = 2131296630;
    public static final int invisible = 2131296634;
    public static final int isVisible = 2131296636;
    public static final int italic = 2131296637;
    public static final int item_touch_helper_previous_elevation = 2131296638;
    public static final int labeled = 2131296642;
    public static final int layout_checkBox;
    public static final int left = 2131296660;
    public static final int lin_layout_spinner = 2131296665;
    /**
     * line1 and line3 have adjacent ids, 2131296668 and 2131296669. No line2 field exists, so a
     * loop that steps line numbers and maps them to ids would not find one.
     */
    public static final int line1 = 2131296668;
    public static final int line3 = 2131296669;
    public static final int linear_layout_filter;
    public static final int listMode = 2131296675;
    public static final int list_item = 2131296676;
    public static final int ll_createnewlist = 2131296678;
    public static final int ll_nosaved_bmarks = 2131296679;
    public static final int ll_otheroptions = 2131296680;
    public static final int masked = 2131296692;
    public static final int maximumTextView = 2131296712;
    public static final int message = 2131296715;
    public static final int middleTextView = 2131296717;
    public static final int mini = 2131296718;
    public static final int minimumTextView = 2131296719;
    public static final int month_grid = 2131296720;
    public static final int month_navigation_bar = 2131296721;
    public static final int month_navigation_fragment_toggle = 2131296722;
    public static final int month_navigation_next = 2131296723;
    public static final int month_navigation_previous = 2131296724;
    public static final int month_title = 2131296725;
    public static final int mtrl_calendar_day_selector_frame = 2131296728;
    public static final int mtrl_calendar_days_of_week = 2131296729;
    public static final int mtrl_calendar_frame = 2131296730;
    public static final int mtrl_calendar_main_pane = 2131296731;
    public static final int mtrl_calendar_months = 2131296732;
    public static final int mtrl_calendar_selection_frame = 2131296733;
    public static final int mtrl_calendar_text_input_frame = 2131296734;
    public static final int mtrl_calendar_year_selector_frame = 2131296735;
    public static final int mtrl_card_checked_layer_id = 2131296736;
    public static final int mtrl_child_content_container = 2131296737;
    public static final int mtrl_internal_children_alpha_tag = 2131296738;
    public static final int mtrl_picker_fullscreen = 2131296740;
    public static final int mtrl_picker_header = 2131296741;
    public static final int mtrl_picker_header_selection_text = 2131296742;
    public static final int mtrl_picker_header_title_and_selection = 2131296743;
    public static final int mtrl_picker_header_toggle = 2131296744;
    public static final int mtrl_picker_text_input_date = 2131296745;
    public static final int mtrl_picker_text_input_range_end = 2131296746;
    public static final int mtrl_picker_text_input_range_start = 2131296747;
    public static final int mtrl_picker_title_text = 2131296748;
    public static final int multiply = 2131296750;
    public static final int name = 2131296752;
    public static final int nav_about = 2131296753;
    public static final int nav_bookmarks = 2131296754;
    public static final int nav_help = 2131296756;
    public static final int nav_license_agreement = 2131296757;
    public static final int nav_liveconnect = 2131296758;
    public static final int nav_logout = 2131296759;
    public static final int nav_pref = 2131296760;
    public static final int navigation_header_container = 2131296766;
    public static final int navigation_view = 2131296767;
    public static final int none = 2131296770;
    public static final int normal = 2131296771;
    public static final int notification_background = 2131296772;
    public static final int notification_main_column = 2131296773;
    public static final int notification_main_column_container = 2131296774;
    public static final int nowrap = 2131296775;
    public static final int off = 2131296777;
    public static final int on = 2131296778;
    public static final int outline = 2131296780;
    public static final int packed = 2131296782;
    public static final int parallax = 2131296784;
    public static final int parent = 2131296785;
    public static final int parentPanel = 2131296786;
    public static final int parent_matrix = 2131296788;
    public static final int parent_no_data = 2131296789;
    public static final int password_toggle = 2131296790;
    public static final int percent = 2131296797;
    public static final int pgbar;
    public static final int pin = 2131296800;
    public static final int pointMarker = 2131296801;
    public static final int progressBar = 2131296804;
    public static final int progress_circular = 2131296808;
    public static final int progress_horizontal = 2131296809;
    public static final int radio = 2131296810;
    /**
     * radio_group receives 2131296811 in the static initializer, exactly one above radio
     * (2131296810). Code that needs the group id must still read this field, since it is not
     * inlined like radio's value.
     */
    public static final int radio_group;
    public static final int relativeLayout = 2131296823;
    public static final int renderableSeriesArea = 2131296824;
    public static final int resolution_container = 2131296826;
    public static final int restore;
    public static final int retryButton;
    public static final int right = 2131296830;
    public static final int right_icon = 2131296833;
    public static final int right_side = 2131296834;
    public static final int rlpreferences = 2131296836;
    public static final int rotateLayout = 2131296837;
    public static final int rounded = 2131296838;
    public static final int row = 2131296839;
    public static final int row_reverse = 2131296843;
    /**
     * rv is a blank final set to 2131296846, between row_reverse (2131296843) and rv_favdetail
     * (2131296849). Unlike the inline rv_* ids, its value is read from this class each time it is
     * used.
     */
    public static final int rv;
    public static final int rv_favdetail = 2131296849;
    public static final int rv_saved_bmarks = 2131296857;
    public static final int save;
    public static final int save_non_transition_alpha = 2131296865;
    public static final int save_overlay_view = 2131296866;
    public static final int scale = 2131296870;
    public static final int screen = 2131296871;
    public static final int scrollIndicatorDown = 2131296873;
    public static final int scrollIndicatorUp = 2131296874;
    /**
     * scrollView (2131296875) and scroll_view (2131296876) are different ids. A lookup with one
     * name will not find a view tagged with the other.
     */
    public static final int scrollView = 2131296875;
    public static final int scroll_view = 2131296876;
    public static final int scrollable = 2131296877;
    public static final int search_badge = 2131296879;
    public static final int search_bar = 2131296880;
    public static final int search_button = 2131296881;
    public static final int search_close_btn = 2131296882;
    public static final int search_edit_frame = 2131296883;
    public static final int search_go_btn = 2131296884;
    public static final int search_mag_icon = 2131296885;
    public static final int search_plate = 2131296886;
    public static final int search_src_text = 2131296887;
    public static final int search_voice_btn = 2131296889;
    public static final int searchview = 2131296890;
    public static final int select_dialog_listview = 2131296891;
    public static final int selected = 2131296892;
    public static final int shape_inner = 2131296900;
    public static final int shortcut = 2131296902;
    public static final int slide = 2131296920;
    public static final int snackbar_action = 2131296921;
    public static final int snackbar_text = 2131296922;
    public static final int space_around = 2131296925;
    public static final int space_between = 2131296926;
    public static final int space_evenly = 2131296927;
    public static final int spacer = 2131296928;
    public static final int spinner;
    public static final int spinner_text = 2131296935;
    public static final int split_action_bar = 2131296939;
    public static final int spread = 2131296940;
    public static final int spread_inside = 2131296941;
    public static final int src_atop = 2131296943;
    public static final int src_in = 2131296944;
    public static final int src_over = 2131296945;
    public static final int start = 2131296947;
    public static final int stretch = 2131296955;
    public static final int submenuarrow = 2131296956;
    public static final int submit_area = 2131296957;
    public static final int tabMode = 2131296959;
    /**
     * The tag_* fields form one consecutive run, 2131296961 through 2131296973, with no gaps.
     * Inserting a new name in this range would require renumbering following entries if the run is
     * to stay unbroken.
     */
    public static final int tag_accessibility_actions = 2131296961;
    public static final int tag_accessibility_clickable_spans = 2131296962;
    public static final int tag_accessibility_heading = 2131296963;
    public static final int tag_accessibility_pane_title = 2131296964;
    public static final int tag_on_apply_window_listener = 2131296965;
    public static final int tag_on_receive_content_listener = 2131296966;
    public static final int tag_on_receive_content_mime_types = 2131296967;
    public static final int tag_screen_reader_focusable = 2131296968;
    public static final int tag_state_description = 2131296969;
    public static final int tag_transition_group = 2131296970;
    public static final int tag_unhandled_key_event_manager = 2131296971;
    public static final int tag_unhandled_key_listeners = 2131296972;
    public static final int tag_window_insets_animation_callback = 2131296973;
    public static final int test_checkbox_android_button_tint = 2131296974;
    public static final int test_checkbox_app_button_tint = 2131296975;
    /**
     * text (2131296978) and text2 (2131296979) are adjacent. The next entry, textSpacerNoButtons,
     * is 2131296981, so the run breaks right after text2.
     */
    public static final int text = 2131296978;
    public static final int text2 = 2131296979;
    public static final int textSpacerNoButtons = 2131296981;
    public static final int textSpacerNoTitle = 2131296982;
    public static final int text_input_end_icon = 2131296989;
    public static final int text_input_start_icon = 2131296991;
    public static final int textinput_counter = 2131296995;
    public static final int textinput_error = 2131296996;
    public static final int textinput_helper_text = 2131296997;
    public static final int time = 2131297012;
    public static final int title = 2131297014;
    public static final int titleDividerNoCustom = 2131297015;
    /**
     * Blank final set to 2131297016, placed between titleDividerNoCustom (2131297015) and
     * title_template (2131297017). 'T' sorts before '_', so this is the one free slot between the
     * two inline constants.
     */
    public static final int titleTextView;
    public static final int title_template = 2131297017;
    public static final int tool_bar_filter;
    public static final int top = 2131297025;
    public static final int topPanel = 2131297026;
    public static final int touch_outside = 2131297027;
    public static final int transition_current_scene = 2131297030;
    public static final int transition_layout_save = 2131297031;
    public static final int transition_position = 2131297032;
    public static final int transition_scene_layoutid_cache = 2131297033;
    public static final int transition_transform = 2131297034;
    /**
     * tv_appversion, tv_desc, tv_header and tv_title are blank finals, while their neighbours
     * tv_favdetailname, tv_header_desc and the tv_res_* ids are inline constants. Both kinds are
     * read the same way in source, but only the inline ones are fixed into callers when those
     * callers are compiled.
     */
    public static final int tv_appversion;
    public static final int tv_desc;
    public static final int tv_favdetailname = 2131297074;
    public static final int tv_favlistname = 2131297075;
    public static final int tv_header;
    public static final int tv_header_desc = 2131297087;
    public static final int tv_res_field = 2131297132;
    public static final int tv_res_field_remote = 2131297133;
    public static final int tv_res_remote = 2131297134;
    public static final int tv_title;
    public static final int tvapply = 2131297170;
    public static final int tvcancel = 2131297172;
    public static final int tvfavdetailheading = 2131297176;
    public static final int tvheading = 2131297178;
    public static final int unchecked = 2131297195;
    public static final int uniform = 2131297196;
    public static final int unlabeled = 2131297197;
    public static final int up = 2131297198;
    public static final int user_name = 2131297201;
    public static final int view = 2131297203;
    public static final int view_offset_helper = 2131297220;
    public static final int view_vertical_bar = 2131297225;
    public static final int visible = 2131297228;
    public static final int visible_removing_fragment_view_tag = 2131297229;
    /**
     * web_view_help is the last blank final, set to 2131297232. That value lies between
     * visible_removing_fragment_view_tag (2131297229) and wrap (2131297236), matching where it is
     * declared.
     */
    public static final int web_view_help;
    public static final int wrap = 2131297236;
    public static final int wrap_content = 2131297237;
    public static final int wrap_reverse = 2131297238;
    /**
     * a is declared last, out of name order, but its value 2131296273 falls between View03
     * (2131296272) and accessibility_action_clickable_span (2131296275). Its place in the list is
     * unrelated to its numeric position.
     */
    public static final int a = 2131296273;

    // Assigned here rather than inline, so these ids are not compile-time constants.
    static {
        // Each blank final above must be assigned exactly once in this block, or the class fails
        // to compile. So a field added without an initializer needs a matching line here, and a
        // second assignment to the same field is also rejected. None of these fields reads
        // another, so the order of assignments has no effect.
        btn_switch = 2131296384;
        buttonPreferencesFragmentBack = 2131296391;
        cb_all = 2131296400;
        cb_item = 2131296403;
        cb_title = 2131296408;
        checkBox = 2131296421;
        checkbox_select_all = 2131296423;
        close = 2131296438;
        imgBack = 2131296585;
        // imgv_loading gets 2131296626, four below info (2131296630). It therefore sorts before
        // the inline info constant, as its declaration order shows.
        imgv_loading = 2131296626;
        layout_checkBox = 2131296654;
        linear_layout_filter = 2131296674;
        pgbar = 2131296798;
        radio_group = 2131296811;
        restore = 2131296827;
        retryButton = 2131296828;
        rv = 2131296846;
        save = 2131296864;
        // spinner is 2131296930, five below spinner_text (2131296935). Both names share the
        // prefix, yet only spinner_text is copied into callers at compile time.
        spinner = 2131296930;
        titleTextView = 2131297016;
        tool_bar_filter = 2131297020;
        tv_appversion = 2131297040;
        tv_desc = 2131297067;
        tv_header = 2131297084;
        tv_title = 2131297159;
        // This is the final assignment. After the block finishes, every blank final holds its id,
        // and any later read sees that value.
        web_view_help = 2131297232;
    }
}
