/*
 * Holds a fixed table of named int identifiers, one public static final field per name, with no
 * methods and no state that changes after class initialization. Most fields get their value in
 * their declaration, which makes them compile-time constants that the Java compiler copies into
 * every class that reads them. Five are blank finals that the static block at the end assigns, so
 * readers fetch those from this class at run time. Values rise strictly in declaration order, and
 * declaration order follows the ASCII order of the names, so no two names share a value. Callers
 * name the type R$id, since the dollar sign is part of this top-level class name.
 */
package com.brivono.cortix.pdf;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and an instance carries nothing. Changing the
 * value of an initialized field here means every class that reads it must be recompiled, because
 * each such read was copied into the reader as a literal when the reader was compiled.
 */
public final class R$id {

    /**
     * Names are ordered by ASCII code, which puts upper-case names first. BOTTOM_END, TOP_START
     * and View0 all come before the lower-case a, and their values rise in the same order, from
     * 0x7f0a0001 up to 0x7f0a0011 for a.
     */
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    public static final int TOP_END = 0x7f0a000d;
    public static final int TOP_START = 0x7f0a000e;
    public static final int View0 = 0x7f0a000f;
    public static final int View03 = 0x7f0a0010;
    public static final int a = 0x7f0a0011;
    /**
     * Every value is a positive int. For example, 0x7f0a0013 is 2,131,361,811, which is below
     * Integer.MAX_VALUE of 2,147,483,647, so comparing or sorting these values as signed ints
     * keeps their declaration order.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a0013;
    /**
     * The numeric suffixes sort as text, not as numbers, so the values do not follow the suffix.
     * action_1 is 0x7f0a0015, action_10 through action_19 come next at 0x7f0a0016 to 0x7f0a001f,
     * and action_2 follows only at 0x7f0a0020. Adding a suffix number to action_0's value
     * therefore lands on the wrong field, so each one has to be looked up by name.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0014;
    public static final int accessibility_custom_action_1 = 0x7f0a0015;
    public static final int accessibility_custom_action_10 = 0x7f0a0016;
    public static final int accessibility_custom_action_11 = 0x7f0a0017;
    public static final int accessibility_custom_action_12 = 0x7f0a0018;
    public static final int accessibility_custom_action_13 = 0x7f0a0019;
    public static final int accessibility_custom_action_14 = 0x7f0a001a;
    public static final int accessibility_custom_action_15 = 0x7f0a001b;
    public static final int accessibility_custom_action_16 = 0x7f0a001c;
    public static final int accessibility_custom_action_17 = 0x7f0a001d;
    public static final int accessibility_custom_action_18 = 0x7f0a001e;
    public static final int accessibility_custom_action_19 = 0x7f0a001f;
    /**
     * This is where the text order shows: action_2 takes 0x7f0a0020, one above action_19 at
     * 0x7f0a001f, and action_20 follows at 0x7f0a0021.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0020;
    public static final int accessibility_custom_action_20 = 0x7f0a0021;
    public static final int accessibility_custom_action_21 = 0x7f0a0022;
    public static final int accessibility_custom_action_22 = 0x7f0a0023;
    public static final int accessibility_custom_action_23 = 0x7f0a0024;
    public static final int accessibility_custom_action_24 = 0x7f0a0025;
    public static final int accessibility_custom_action_25 = 0x7f0a0026;
    public static final int accessibility_custom_action_26 = 0x7f0a0027;
    public static final int accessibility_custom_action_27 = 0x7f0a0028;
    public static final int accessibility_custom_action_28 = 0x7f0a0029;
    public static final int accessibility_custom_action_29 = 0x7f0a002a;
    public static final int accessibility_custom_action_3 = 0x7f0a002b;
    public static final int accessibility_custom_action_30 = 0x7f0a002c;
    public static final int accessibility_custom_action_31 = 0x7f0a002d;
    public static final int accessibility_custom_action_4 = 0x7f0a002e;
    public static final int accessibility_custom_action_5 = 0x7f0a002f;
    public static final int accessibility_custom_action_6 = 0x7f0a0030;
    public static final int accessibility_custom_action_7 = 0x7f0a0031;
    public static final int accessibility_custom_action_8 = 0x7f0a0032;
    public static final int accessibility_custom_action_9 = 0x7f0a0033;
    public static final int action0 = 0x7f0a0034;
    /**
     * actionBar sorts before action_bar because 'B' (0x42) is below '_' (0x5F) in ASCII, so it
     * takes 0x7f0a0035 and action_bar takes 0x7f0a0036.
     */
    public static final int actionBar = 0x7f0a0035;
    public static final int action_bar = 0x7f0a0036;
    public static final int action_bar_activity_content = 0x7f0a0037;
    public static final int action_bar_container = 0x7f0a0038;
    public static final int action_bar_root = 0x7f0a0039;
    public static final int action_bar_spinner = 0x7f0a003a;
    public static final int action_bar_subtitle = 0x7f0a003b;
    public static final int action_bar_title = 0x7f0a003c;
    public static final int action_container = 0x7f0a003d;
    public static final int action_context_bar = 0x7f0a003e;
    public static final int action_divider = 0x7f0a003f;
    public static final int action_image = 0x7f0a0040;
    public static final int action_menu_divider = 0x7f0a0041;
    public static final int action_menu_presenter = 0x7f0a0042;
    public static final int action_mode_bar = 0x7f0a0043;
    public static final int action_mode_bar_stub = 0x7f0a0044;
    public static final int action_mode_close_button = 0x7f0a0045;
    public static final int action_text = 0x7f0a0046;
    public static final int actions = 0x7f0a0048;
    public static final int activity_chooser_view_content = 0x7f0a0049;
    public static final int add = 0x7f0a004a;
    public static final int adornerLayer = 0x7f0a0050;
    public static final int alertTitle = 0x7f0a0051;
    public static final int annotationSurface = 0x7f0a0057;
    public static final int async = 0x7f0a005d;
    public static final int auto = 0x7f0a005f;
    public static final int axisModifierSurfaceArea = 0x7f0a0063;
    public static final int baseline = 0x7f0a0065;
    public static final int blocking = 0x7f0a006c;
    public static final int bottom = 0x7f0a006e;
    public static final int btn_dialog_ok = 0x7f0a0079;
    public static final int btn_switch = 0x7f0a0080;
    public static final int buttonPanel = 0x7f0a0085;
    public static final int buttonPreferencesFragmentBack = 0x7f0a0087;
    public static final int cancel_action = 0x7f0a008d;
    public static final int cancel_button = 0x7f0a008e;
    public static final int cardView = 0x7f0a008f;
    public static final int cb_all = 0x7f0a0090;
    public static final int cb_item = 0x7f0a0093;
    public static final int cb_title = 0x7f0a0098;
    public static final int center = 0x7f0a009e;
    public static final int chartModifierSurface = 0x7f0a00a3;
    /**
     * checkBox and checkbox are separate fields with separate values, 0x7f0a00a5 and 0x7f0a00a6.
     * The same holds for scrollView and scroll_view further down, so a caller must use the exact
     * spelling to get the intended value.
     */
    public static final int checkBox = 0x7f0a00a5;
    public static final int checkbox = 0x7f0a00a6;
    public static final int checkbox_select_all = 0x7f0a00a7;
    public static final int checked = 0x7f0a00a8;
    public static final int chip = 0x7f0a00aa;
    public static final int chip_group = 0x7f0a00af;
    public static final int chronometer = 0x7f0a00b0;
    public static final int clear_text = 0x7f0a00b2;
    public static final int close = 0x7f0a00b6;
    public static final int colorMapView = 0x7f0a00b9;
    public static final int column = 0x7f0a00ba;
    public static final int column_reverse = 0x7f0a00bb;
    public static final int confirm_button = 0x7f0a00be;
    public static final int constraint_lyt = 0x7f0a00c3;
    public static final int container = 0x7f0a00c4;
    public static final int content = 0x7f0a00c8;
    public static final int contentPanel = 0x7f0a00ca;
    public static final int coordinator = 0x7f0a00cd;
    public static final int coordinatorLayout = 0x7f0a00ce;
    public static final int custom = 0x7f0a00d1;
    public static final int customPanel = 0x7f0a00d2;
    public static final int cut = 0x7f0a00d3;
    public static final int date_picker_actions = 0x7f0a00d9;
    public static final int decor_content_parent = 0x7f0a00dd;
    public static final int default_activity_button = 0x7f0a00de;
    public static final int design_bottom_sheet = 0x7f0a00e0;
    public static final int design_menu_item_action_area = 0x7f0a00e1;
    public static final int design_menu_item_action_area_stub = 0x7f0a00e2;
    public static final int design_menu_item_text = 0x7f0a00e3;
    public static final int design_navigation_view = 0x7f0a00e4;
    public static final int dialog_button = 0x7f0a00e5;
    public static final int dropdown_menu = 0x7f0a00f5;
    public static final int edit_query = 0x7f0a00fb;
    public static final int end = 0x7f0a0100;
    public static final int end_padder = 0x7f0a0102;
    public static final int expand_activities_button = 0x7f0a010a;
    public static final int expanded_menu = 0x7f0a010b;
    public static final int fade = 0x7f0a010e;
    public static final int fav_name = 0x7f0a010f;
    public static final int fill = 0x7f0a0117;
    public static final int filled = 0x7f0a011a;
    public static final int fixed = 0x7f0a011c;
    public static final int flex_end = 0x7f0a011d;
    public static final int flex_start = 0x7f0a011e;
    public static final int flexboxlang = 0x7f0a011f;
    public static final int flexboxunit = 0x7f0a0120;
    public static final int flexboxview = 0x7f0a0121;
    public static final int forever = 0x7f0a0124;
    public static final int fragment_container_view_tag = 0x7f0a0126;
    public static final int ghost_view = 0x7f0a0127;
    public static final int ghost_view_holder = 0x7f0a0128;
    public static final int glide_custom_view_target_tag = 0x7f0a0129;
    public static final int gone = 0x7f0a012a;
    public static final int group_divider = 0x7f0a012d;
    public static final int home = 0x7f0a0134;
    public static final int icon = 0x7f0a0137;
    public static final int icon_group = 0x7f0a0138;
    public static final int image = 0x7f0a013d;
    public static final int imgBack = 0x7f0a0149;
    public static final int img_city_space = 0x7f0a0156;
    public static final int img_cortix_logo = 0x7f0a0159;
    /**
     * Declared without an initializer, so it is a blank final that only the static block assigns,
     * here 0x7f0a0167. It is therefore not a constant expression: it cannot appear as a case label
     * in a switch, and every read goes through this class at run time instead of being copied into
     * the caller.
     */
    public static final int img_loader;
    public static final int imgv_loading = 0x7f0a0172;
    public static final int info = 0x7f0a0176;
    public static final int invisible = 0x7f0a017a;
    public static final int isVisible = 0x7f0a017c;
    public static final int italic = 0x7f0a017d;
    public static final int item_touch_helper_previous_elevation = 0x7f0a017e;
    public static final int labeled = 0x7f0a0182;
    public static final int layout_checkBox = 0x7f0a018e;
    public static final int left = 0x7f0a0194;
    public static final int lin_layout_spinner = 0x7f0a0199;
    public static final int line1 = 0x7f0a019c;
    public static final int line3 = 0x7f0a019d;
    public static final int linear_layout_filter = 0x7f0a01a2;
    public static final int listMode = 0x7f0a01a3;
    public static final int list_item = 0x7f0a01a4;
    public static final int ll_createnewlist = 0x7f0a01a6;
    public static final int ll_nosaved_bmarks = 0x7f0a01a7;
    public static final int ll_otheroptions = 0x7f0a01a8;
    public static final int masked = 0x7f0a01b4;
    public static final int maximumTextView = 0x7f0a01c8;
    public static final int media_actions = 0x7f0a01c9;
    public static final int message = 0x7f0a01cb;
    public static final int middleTextView = 0x7f0a01cd;
    public static final int mini = 0x7f0a01ce;
    public static final int minimumTextView = 0x7f0a01cf;
    public static final int month_grid = 0x7f0a01d0;
    public static final int month_navigation_bar = 0x7f0a01d1;
    public static final int month_navigation_fragment_toggle = 0x7f0a01d2;
    public static final int month_navigation_next = 0x7f0a01d3;
    public static final int month_navigation_previous = 0x7f0a01d4;
    public static final int month_title = 0x7f0a01d5;
    /**
     * Names sharing a prefix sit next to each other in ASCII order, so this mtrl_ group holds one
     * unbroken run of values, 0x7f0a01d8 to 0x7f0a01e2, and later values continue upward from
     * there.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a01d8;
    public static final int mtrl_calendar_days_of_week = 0x7f0a01d9;
    public static final int mtrl_calendar_frame = 0x7f0a01da;
    public static final int mtrl_calendar_main_pane = 0x7f0a01db;
    public static final int mtrl_calendar_months = 0x7f0a01dc;
    public static final int mtrl_calendar_selection_frame = 0x7f0a01dd;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a01de;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a01df;
    public static final int mtrl_card_checked_layer_id = 0x7f0a01e0;
    public static final int mtrl_child_content_container = 0x7f0a01e1;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a01e2;
    public static final int mtrl_picker_fullscreen = 0x7f0a01e4;
    public static final int mtrl_picker_header = 0x7f0a01e5;
    public static final int mtrl_picker_header_selection_text = 0x7f0a01e6;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a01e7;
    public static final int mtrl_picker_header_toggle = 0x7f0a01e8;
    public static final int mtrl_picker_text_input_date = 0x7f0a01e9;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a01ea;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a01eb;
    public static final int mtrl_picker_title_text = 0x7f0a01ec;
    public static final int multiply = 0x7f0a01ee;
    public static final int name = 0x7f0a01f0;
    public static final int nav_about = 0x7f0a01f1;
    public static final int nav_bookmarks = 0x7f0a01f2;
    public static final int nav_help = 0x7f0a01f4;
    public static final int nav_license_agreement = 0x7f0a01f5;
    public static final int nav_liveconnect = 0x7f0a01f6;
    public static final int nav_logout = 0x7f0a01f7;
    public static final int nav_pref = 0x7f0a01f8;
    public static final int navigation_header_container = 0x7f0a01fe;
    public static final int navigation_view = 0x7f0a01ff;
    public static final int none = 0x7f0a0202;
    public static final int normal = 0x7f0a0203;
    public static final int notification_background = 0x7f0a0204;
    public static final int notification_main_column = 0x7f0a0205;
    public static final int notification_main_column_container = 0x7f0a0206;
    public static final int nowrap = 0x7f0a0207;
    public static final int off = 0x7f0a0209;
    public static final int on = 0x7f0a020a;
    public static final int outline = 0x7f0a020c;
    public static final int packed = 0x7f0a020e;
    public static final int parallax = 0x7f0a0210;
    public static final int parent = 0x7f0a0211;
    public static final int parentPanel = 0x7f0a0212;
    public static final int parent_matrix = 0x7f0a0214;
    public static final int parent_no_data = 0x7f0a0215;
    public static final int password_toggle = 0x7f0a0216;
    /**
     * A blank final like img_loader. The static block gives it 0x7f0a021b, which lies between
     * password_toggle at 0x7f0a0216 and percent at 0x7f0a021d, so the fields assigned late still
     * fit the ascending order.
     */
    public static final int pdf_view;
    public static final int percent = 0x7f0a021d;
    public static final int pgbar = 0x7f0a021e;
    public static final int pin = 0x7f0a0220;
    public static final int pointMarker = 0x7f0a0221;
    public static final int progressBar = 0x7f0a0224;
    public static final int progress_circular = 0x7f0a0228;
    public static final int progress_horizontal = 0x7f0a0229;
    public static final int radio = 0x7f0a022a;
    public static final int radio_group = 0x7f0a022b;
    public static final int relativeLayout = 0x7f0a0237;
    public static final int renderableSeriesArea = 0x7f0a0238;
    public static final int resolution_container = 0x7f0a023a;
    public static final int restore = 0x7f0a023b;
    public static final int retryButton = 0x7f0a023c;
    public static final int right = 0x7f0a023e;
    public static final int right_icon = 0x7f0a0241;
    public static final int right_side = 0x7f0a0242;
    public static final int rlpreferences = 0x7f0a0244;
    public static final int rotateLayout = 0x7f0a0245;
    public static final int rounded = 0x7f0a0246;
    public static final int row = 0x7f0a0247;
    public static final int row_reverse = 0x7f0a024b;
    public static final int rv = 0x7f0a024e;
    public static final int rv_favdetail = 0x7f0a0251;
    public static final int rv_saved_bmarks = 0x7f0a0259;
    public static final int save = 0x7f0a0260;
    public static final int save_non_transition_alpha = 0x7f0a0261;
    public static final int save_overlay_view = 0x7f0a0262;
    public static final int scale = 0x7f0a0266;
    public static final int screen = 0x7f0a0267;
    public static final int scrollIndicatorDown = 0x7f0a0269;
    public static final int scrollIndicatorUp = 0x7f0a026a;
    public static final int scrollView = 0x7f0a026b;
    public static final int scroll_view = 0x7f0a026c;
    public static final int scrollable = 0x7f0a026d;
    public static final int search_badge = 0x7f0a026f;
    public static final int search_bar = 0x7f0a0270;
    public static final int search_button = 0x7f0a0271;
    public static final int search_close_btn = 0x7f0a0272;
    public static final int search_edit_frame = 0x7f0a0273;
    public static final int search_go_btn = 0x7f0a0274;
    public static final int search_mag_icon = 0x7f0a0275;
    public static final int search_plate = 0x7f0a0276;
    public static final int search_src_text = 0x7f0a0277;
    public static final int search_voice_btn = 0x7f0a0279;
    public static final int searchview = 0x7f0a027a;
    public static final int select_dialog_listview = 0x7f0a027b;
    public static final int selected = 0x7f0a027c;
    public static final int shape_inner = 0x7f0a0284;
    /**
     * Another blank final, set to 0x7f0a0285 in the static block. That falls between shape_inner
     * at 0x7f0a0284 and shortcut at 0x7f0a0286, so no other field shares its value.
     */
    public static final int share;
    public static final int shortcut = 0x7f0a0286;
    public static final int slide = 0x7f0a0298;
    public static final int snackbar_action = 0x7f0a0299;
    public static final int snackbar_text = 0x7f0a029a;
    public static final int space_around = 0x7f0a029d;
    public static final int space_between = 0x7f0a029e;
    public static final int space_evenly = 0x7f0a029f;
    public static final int spacer = 0x7f0a02a0;
    public static final int spinner = 0x7f0a02a2;
    public static final int spinner_text = 0x7f0a02a7;
    public static final int split_action_bar = 0x7f0a02ab;
    public static final int spread = 0x7f0a02ac;
    public static final int spread_inside = 0x7f0a02ad;
    public static final int src_atop = 0x7f0a02af;
    public static final int src_in = 0x7f0a02b0;
    public static final int src_over = 0x7f0a02b1;
    public static final int start = 0x7f0a02b3;
    public static final int status_bar_latest_event_content = 0x7f0a02b9;
    public static final int stretch = 0x7f0a02bb;
    public static final int submenuarrow = 0x7f0a02bc;
    public static final int submit_area = 0x7f0a02bd;
    public static final int tabMode = 0x7f0a02bf;
    /**
     * The tag_ names form one consecutive block, 0x7f0a02c1 through 0x7f0a02cd, one value apart,
     * because no other name sorts between them.
     */
    public static final int tag_accessibility_actions = 0x7f0a02c1;
    public static final int tag_accessibility_clickable_spans = 0x7f0a02c2;
    public static final int tag_accessibility_heading = 0x7f0a02c3;
    public static final int tag_accessibility_pane_title = 0x7f0a02c4;
    public static final int tag_on_apply_window_listener = 0x7f0a02c5;
    public static final int tag_on_receive_content_listener = 0x7f0a02c6;
    public static final int tag_on_receive_content_mime_types = 0x7f0a02c7;
    public static final int tag_screen_reader_focusable = 0x7f0a02c8;
    public static final int tag_state_description = 0x7f0a02c9;
    public static final int tag_transition_group = 0x7f0a02ca;
    public static final int tag_unhandled_key_event_manager = 0x7f0a02cb;
    public static final int tag_unhandled_key_listeners = 0x7f0a02cc;
    public static final int tag_window_insets_animation_callback = 0x7f0a02cd;
    public static final int test_checkbox_android_button_tint = 0x7f0a02ce;
    public static final int test_checkbox_app_button_tint = 0x7f0a02cf;
    public static final int text = 0x7f0a02d2;
    public static final int text2 = 0x7f0a02d3;
    public static final int textSpacerNoButtons = 0x7f0a02d5;
    public static final int textSpacerNoTitle = 0x7f0a02d6;
    public static final int text_input_end_icon = 0x7f0a02dd;
    public static final int text_input_start_icon = 0x7f0a02df;
    public static final int textinput_counter = 0x7f0a02e3;
    public static final int textinput_error = 0x7f0a02e4;
    public static final int textinput_helper_text = 0x7f0a02e5;
    public static final int time = 0x7f0a02f4;
    public static final int title = 0x7f0a02f6;
    public static final int titleDividerNoCustom = 0x7f0a02f7;
    public static final int titleTextView = 0x7f0a02f8;
    public static final int title_template = 0x7f0a02f9;
    /**
     * tool_bar and tool_bar_filter hold different values. tool_bar gets 0x7f0a02fb in the static
     * block, while tool_bar_filter's 0x7f0a02fc is a constant in its declaration, so only
     * tool_bar_filter can serve as a switch case label.
     */
    public static final int tool_bar;
    public static final int tool_bar_filter = 0x7f0a02fc;
    public static final int top = 0x7f0a0301;
    public static final int topPanel = 0x7f0a0302;
    public static final int touch_outside = 0x7f0a0303;
    public static final int transition_current_scene = 0x7f0a0306;
    public static final int transition_layout_save = 0x7f0a0307;
    public static final int transition_position = 0x7f0a0308;
    public static final int transition_scene_layoutid_cache = 0x7f0a0309;
    public static final int transition_transform = 0x7f0a030a;
    public static final int tv_appversion = 0x7f0a0310;
    public static final int tv_desc = 0x7f0a032b;
    public static final int tv_favdetailname = 0x7f0a0332;
    public static final int tv_favlistname = 0x7f0a0333;
    public static final int tv_header = 0x7f0a033c;
    public static final int tv_header_desc = 0x7f0a033f;
    public static final int tv_res_field = 0x7f0a036c;
    public static final int tv_res_field_remote = 0x7f0a036d;
    public static final int tv_res_remote = 0x7f0a036e;
    public static final int tv_title = 0x7f0a0387;
    public static final int tvapply = 0x7f0a0392;
    public static final int tvcancel = 0x7f0a0394;
    public static final int tvfavdetailheading = 0x7f0a0398;
    public static final int tvheading = 0x7f0a039a;
    /**
     * A blank final assigned 0x7f0a03a8 in the static block, between tvheading at 0x7f0a039a and
     * unchecked at 0x7f0a03ab.
     */
    public static final int txt_error;
    public static final int unchecked = 0x7f0a03ab;
    public static final int uniform = 0x7f0a03ac;
    public static final int unlabeled = 0x7f0a03ad;
    public static final int up = 0x7f0a03ae;
    public static final int user_name = 0x7f0a03b1;
    public static final int view = 0x7f0a03b3;
    public static final int view_offset_helper = 0x7f0a03c4;
    public static final int view_vertical_bar = 0x7f0a03c9;
    public static final int visible = 0x7f0a03cc;
    public static final int visible_removing_fragment_view_tag = 0x7f0a03cd;
    public static final int web_view_help = 0x7f0a03d0;
    public static final int wrap = 0x7f0a03d4;
    public static final int wrap_content = 0x7f0a03d5;
    /**
     * wrap_reverse is the last name and has the largest value, 0x7f0a03d6. The one-value-per-name
     * property rests on values increasing down the list, so any new name must get a value that
     * keeps that order.
     */
    public static final int wrap_reverse = 0x7f0a03d6;

    static {
        // Java requires each blank final static field to be assigned exactly once before this
        // block ends, so removing one of these five lines, or assigning a field twice, is a
        // compile error. The block runs once, when the class is initialized, for example on the
        // first read of img_loader or another field assigned here. A read of one of the
        // initialized constants does not trigger it, because that read refers to a constant
        // variable.
        img_loader = 0x7f0a0167;
        pdf_view = 0x7f0a021b;
        share = 0x7f0a0285;
        tool_bar = 0x7f0a02fb;
        // The five assignments can go in any order, since none of them reads another field.
        // txt_error's 0x7f0a03a8 is assigned last only because of its place here.
        txt_error = 0x7f0a03a8;
    }
}
