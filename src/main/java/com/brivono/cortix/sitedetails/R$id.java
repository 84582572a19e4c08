/*
 * Holds 820 named int constants in one final class, each a public static final field set to a
 * literal, with no methods and no state that changes. A caller gets a number by naming a field.
 * Because every field is a compile-time constant, that number is fixed when the caller is
 * compiled. Fields are listed in character-code order of their names, and their values rise
 * strictly in that same order from 2131296257 to 2131297239, so no two fields here hold the same
 * number. The values skip in places, so a field's position in the list does not give its value.
 */
package com.brivono.cortix.sitedetails;

/**
 * Every member is static, so nothing here needs an instance. The final modifier stops subclassing,
 * though with no explicit constructor Java still supplies a default one. Each field is final,
 * primitive and set from a literal, so Java treats it as a constant variable. Any class that
 * references one has the number copied into its own compiled code, and a switch may use these
 * fields as case labels. A value changed here only reaches code that is compiled again afterwards.
 */
public final class R$id {
  /**
   * Upper-case names such as this one come before all lower-case names because sorting is by
   * character code, where 'A' to 'Z' precede 'a' to 'z'. This first field also carries the lowest
   * value in the class, 2131296257.
   */
  public static final int BOTTOM_END = 2131296257;
  
  public static final int BOTTOM_START = 2131296258;
  
  /**
   * LinearLayout1 (2131296261) directly follows BOTTOM_START (2131296258), so 2131296259 and
   * 2131296260 belong to no field in this class. Because of gaps like this, a value cannot be
   * inferred from its neighbours.
   */
  public static final int LinearLayout1 = 2131296261;
  
  public static final int NO_DEBUG = 2131296263;
  
  public static final int SHOW_ALL = 2131296265;
  
  public static final int SHOW_PATH = 2131296266;
  
  public static final int SHOW_PROGRESS = 2131296267;
  
  public static final int TOP_END = 2131296269;
  
  public static final int TOP_START = 2131296270;
  
  public static final int View0 = 2131296271;
  
  /**
   * View03 (2131296272) ends the upper-case block, and the next field, a, is 2131296273, so the
   * values run on without a break across the change of case.
   */
  public static final int View03 = 2131296272;
  
  public static final int a = 2131296273;
  
  public static final int accelerate = 2131296274;
  
  public static final int accessibility_action_clickable_span = 2131296275;
  
  /**
   * The 32 fields from _0 to _31 are sorted as text, not as numbers. After _1 (2131296277) come
   * _10 to _19, then _2 (2131296288), _20 to _29, _3 (2131296299), _30 and _31, and only then _4
   * to _9. The field for index n therefore cannot be found by adding n to _0's value: _2 is 12
   * above _0, not 2.
   */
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
   * action0 (2131296308) sorts before actionBar (2131296309) because the digit '0' has a lower
   * character code than any letter.
   */
  public static final int action0 = 2131296308;
  
  public static final int actionBar = 2131296309;
  
  /**
   * action_bar (2131296310) and actionBar (2131296309) are separate fields whose names differ only
   * by an underscore and a capital. Java names are case-sensitive, so choosing the wrong spelling
   * still compiles and yields the neighbouring number.
   */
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
  
  public static final int actionable_place_holder = 2131296327;
  
  public static final int actions = 2131296328;
  
  public static final int activity_chooser_view_content = 2131296329;
  
  public static final int add = 2131296330;
  
  /**
   * This value is three above add (2131296330), so the two numbers between them are not held by
   * any field here.
   */
  public static final int additional_fix_container = 2131296333;
  
  public static final int adjust_height = 2131296334;
  
  public static final int adjust_width = 2131296335;
  
  public static final int adornerLayer = 2131296336;
  
  public static final int alertTitle = 2131296337;
  
  public static final int aligned = 2131296338;
  
  public static final int animateToEnd = 2131296341;
  
  public static final int animateToStart = 2131296342;
  
  public static final int annotationSurface = 2131296343;
  
  public static final int arc = 2131296344;
  
  public static final int asConfigured = 2131296345;
  
  public static final int assetCateogryProgressBar = 2131296346;
  
  public static final int assetContentContainer = 2131296347;
  
  /**
   * assetContentContainer (2131296347) comes before asset_category_container (2131296348) because
   * 'C' has a lower character code than '_'. The order depends on each character's code, not on
   * word boundaries.
   */
  public static final int asset_category_container = 2131296348;
  
  public static final int async = 2131296349;
  
  public static final int authorization_activity_content = 2131296350;
  
  public static final int auto = 2131296351;
  
  public static final int autoComplete = 2131296352;
  
  public static final int autoCompleteToEnd = 2131296353;
  
  public static final int autoCompleteToStart = 2131296354;
  
  public static final int axisModifierSurfaceArea = 2131296355;
  
  public static final int barrier = 2131296356;
  
  public static final int baseline = 2131296357;
  
  /**
   * benefits_container (2131296360) follows baseline (2131296357), leaving 2131296358 and
   * 2131296359 unassigned in this class.
   */
  public static final int benefits_container = 2131296360;
  
  public static final int benefits_container_pai_details = 2131296361;
  
  public static final int benefits_icons_layout = 2131296362;
  
  public static final int benefits_layout = 2131296363;
  
  public static final int blocking = 2131296364;
  
  public static final int bookmark = 2131296365;
  
  public static final int bottom = 2131296366;
  
  public static final int bounce = 2131296367;
  
  public static final int browser_actions_header_text = 2131296368;
  
  public static final int browser_actions_menu_item_icon = 2131296369;
  
  public static final int browser_actions_menu_item_text = 2131296370;
  
  public static final int browser_actions_menu_items = 2131296371;
  
  public static final int browser_actions_menu_view = 2131296372;
  
  /**
   * A switch on a value read at run time can list btn_add (2131296373) and btn_retry (2131296380)
   * as separate cases. Every value here is distinct, so no two case labels drawn from this class
   * can clash. Repeating the same field as a case label is a compile error.
   */
  public static final int btn_add = 2131296373;
  
  public static final int btn_add_feedback = 2131296374;
  
  public static final int btn_add_work_order = 2131296375;
  
  public static final int btn_agree = 2131296376;
  
  public static final int btn_dialog_ok = 2131296377;
  
  public static final int btn_feedback_retry = 2131296378;
  
  public static final int btn_retry = 2131296380;
  
  public static final int btn_save_comment = 2131296381;
  
  public static final int btn_service_notes_retry = 2131296382;
  
  public static final int btn_switch = 2131296384;
  
  public static final int buttonPanel = 2131296389;
  
  public static final int buttonPreferencesFragmentBack = 2131296391;
  
  public static final int cancel_action = 2131296397;
  
  public static final int cancel_button = 2131296398;
  
  public static final int cardView = 2131296399;
  
  public static final int cb_all = 2131296400;
  
  public static final int cb_field_technician_mode = 2131296402;
  
  public static final int cb_item = 2131296403;
  
  public static final int cb_no_problems = 2131296404;
  
  /**
   * cb_title (2131296408) comes before cbavg (2131296409) because '_' sorts ahead of every
   * lower-case letter. After it, cbavg through cbnulln hold the consecutive values 2131296409 to
   * 2131296413.
   */
  public static final int cb_title = 2131296408;
  
  public static final int cbavg = 2131296409;
  
  public static final int cbbavg = 2131296410;
  
  public static final int cbgood = 2131296411;
  
  public static final int cbnull = 2131296412;
  
  public static final int cbnulln = 2131296413;
  
  public static final int center = 2131296414;
  
  public static final int chain = 2131296417;
  
  public static final int chartModifierSurface = 2131296419;
  
  public static final int chart_layout = 2131296420;
  
  public static final int checkBox = 2131296421;
  
  /**
   * checkbox (2131296422) and checkBox (2131296421) differ only in the case of one letter but are
   * distinct fields one apart, so a reference must match the case exactly.
   */
  public static final int checkbox = 2131296422;
  
  public static final int checkbox_select_all = 2131296423;
  
  public static final int checked = 2131296424;
  
  public static final int chip = 2131296426;
  
  /**
   * chip (2131296426) is followed by chip1 to chip3 (2131296427 to 2131296429) and then chip_group
   * (2131296431). A name that is a prefix of another sorts first, and digits sort before '_'.
   */
  public static final int chip1 = 2131296427;
  
  public static final int chip2 = 2131296428;
  
  public static final int chip3 = 2131296429;
  
  public static final int chip_group = 2131296431;
  
  public static final int chronometer = 2131296432;
  
  public static final int circle_center = 2131296433;
  
  public static final int clear_text = 2131296434;
  
  public static final int clockwise = 2131296437;
  
  public static final int close = 2131296438;
  
  public static final int colorMapView = 2131296441;
  
  public static final int column = 2131296442;
  
  public static final int column_reverse = 2131296443;
  
  public static final int common_auth_webview = 2131296444;
  
  public static final int common_auth_webview_progressbar = 2131296445;
  
  public static final int confirm_button = 2131296446;
  
  public static final int constraintLayout = 2131296447;
  
  public static final int constraintLayout2 = 2131296448;
  
  /**
   * constraint_layout (2131296449) is a different field from constraintLayout (2131296447) and
   * constraintLayout2 (2131296448). It sorts after both because '_' comes after 'L'.
   */
  public static final int constraint_layout = 2131296449;
  
  public static final int constraint_lt_filterview = 2131296450;
  
  public static final int constraint_lyt = 2131296451;
  
  public static final int container = 2131296452;
  
  public static final int container_pi_card = 2131296453;
  
  public static final int container_reason_for_use = 2131296454;
  
  public static final int container_work_order = 2131296455;
  
  public static final int content = 2131296456;
  
  public static final int contentContainer = 2131296457;
  
  public static final int contentPanel = 2131296458;
  
  public static final int contiguous = 2131296459;
  
  public static final int coordinator = 2131296461;
  
  public static final int coordinatorLayout = 2131296462;
  
  public static final int cos = 2131296463;
  
  public static final int counterclockwise = 2131296464;
  
  public static final int custom = 2131296465;
  
  public static final int customPanel = 2131296466;
  
  public static final int cut = 2131296467;
  
  public static final int cv_indicies = 2131296468;
  
  public static final int cv_ixvevio = 2131296469;
  
  public static final int cv_site_detail = 2131296470;
  
  public static final int dark = 2131296471;
  
  public static final int data_container = 2131296472;
  
  public static final int date_picker_actions = 2131296473;
  
  public static final int date_state_container = 2131296474;
  
  public static final int decelerate = 2131296475;
  
  public static final int decelerateAndComplete = 2131296476;
  
  public static final int decor_content_parent = 2131296477;
  
  public static final int default_activity_button = 2131296478;
  
  public static final int deltaRelative = 2131296479;
  
  public static final int design_bottom_sheet = 2131296480;
  
  public static final int design_menu_item_action_area = 2131296481;
  
  public static final int design_menu_item_action_area_stub = 2131296482;
  
  public static final int design_menu_item_text = 2131296483;
  
  public static final int design_navigation_view = 2131296484;
  
  public static final int dialog_button = 2131296485;
  
  public static final int disjoint = 2131296491;
  
  public static final int donut_chart = 2131296493;
  
  public static final int dragDown = 2131296494;
  
  public static final int dragEnd = 2131296495;
  
  public static final int dragLeft = 2131296496;
  
  public static final int dragRight = 2131296497;
  
  public static final int dragStart = 2131296498;
  
  public static final int dragUp = 2131296499;
  
  public static final int dropdown_menu = 2131296501;
  
  /**
   * easeIn (2131296502) precedes easeInOut (2131296503) because a name that is a prefix of a
   * longer one sorts first. easeInOut then precedes easeOut (2131296504) because 'I' comes before
   * 'O'.
   */
  public static final int easeIn = 2131296502;
  
  public static final int easeInOut = 2131296503;
  
  public static final int easeOut = 2131296504;
  
  public static final int editPassword = 2131296505;
  
  public static final int editUserName = 2131296506;
  
  public static final int edit_query = 2131296507;
  
  public static final int edtv_add_worker_id = 2131296508;
  
  public static final int edtv_comments = 2131296509;
  
  public static final int edtv_reason_id = 2131296510;
  
  public static final int elastic = 2131296511;
  
  public static final int end = 2131296512;
  
  /**
   * endToStart (2131296513) sorts between end (2131296512) and end_padder (2131296514) because 'T'
   * has a lower character code than '_'.
   */
  public static final int endToStart = 2131296513;
  
  public static final int end_padder = 2131296514;
  
  public static final int error_layout = 2131296517;
  
  public static final int ervservicerecdmn = 2131296518;
  
  public static final int eula_toolbar = 2131296519;
  
  public static final int expandImageView = 2131296521;
  
  public static final int expand_activities_button = 2131296522;
  
  public static final int expanded_menu = 2131296523;
  
  public static final int fab_filter = 2131296524;
  
  public static final int fab_sort = 2131296525;
  
  public static final int fade = 2131296526;
  
  public static final int fav_name = 2131296527;
  
  public static final int favorite = 2131296528;
  
  public static final int favorite_asset = 2131296529;
  
  public static final int feedback_data_container = 2131296532;
  
  public static final int feedback_error_container = 2131296533;
  
  public static final int feedback_header_container = 2131296534;
  
  public static final int fill = 2131296535;
  
  public static final int filled = 2131296538;
  
  public static final int fixed = 2131296540;
  
  public static final int flex_end = 2131296541;
  
  public static final int flex_start = 2131296542;
  
  public static final int flexboxlang = 2131296543;
  
  public static final int flexboxunit = 2131296544;
  
  public static final int flexboxview = 2131296545;
  
  public static final int flip = 2131296546;
  
  public static final int floating = 2131296547;
  
  public static final int forever = 2131296548;
  
  public static final int fragment_container_view_tag = 2131296550;
  
  public static final int ghost_view = 2131296551;
  
  public static final int ghost_view_holder = 2131296552;
  
  public static final int glide_custom_view_target_tag = 2131296553;
  
  public static final int gone = 2131296554;
  
  public static final int group_divider = 2131296557;
  
  public static final int guideline = 2131296559;
  
  public static final int gv_indicies = 2131296560;
  
  public static final int header_title = 2131296561;
  
  public static final int historyGraph = 2131296563;
  
  public static final int home = 2131296564;
  
  public static final int honorRequest = 2131296566;
  
  public static final int icon = 2131296567;
  
  public static final int icon_group = 2131296568;
  
  public static final int icon_only = 2131296569;
  
  public static final int ignore = 2131296571;
  
  public static final int ignoreRequest = 2131296572;
  
  public static final int image = 2131296573;
  
  public static final int imageViewExpandView = 2131296576;
  
  public static final int imageViewNamedGroupExpand = 2131296577;
  
  public static final int imageview_right_indicator = 2131296584;
  
  public static final int imgBack = 2131296585;
  
  public static final int img_add_feedback_source = 2131296586;
  
  public static final int img_add_user_recom = 2131296587;
  
  public static final int img_add_work_order = 2131296588;
  
  public static final int img_benefit_comfort = 2131296591;
  
  public static final int img_benefit_conenctivity = 2131296592;
  
  public static final int img_benefit_consumable = 2131296593;
  
  public static final int img_benefit_controls_perf = 2131296594;
  
  public static final int img_benefit_energy_eff = 2131296595;
  
  public static final int img_benefit_health = 2131296596;
  
  public static final int img_benefit_part_failure = 2131296597;
  
  public static final int img_city_space = 2131296598;
  
  public static final int img_confirmed = 2131296600;
  
  public static final int img_cortix_logo = 2131296601;
  
  public static final int img_data_connectivity = 2131296602;
  
  public static final int img_delete_comment = 2131296603;
  
  public static final int img_delete_feedback = 2131296604;
  
  public static final int img_delete_recomm = 2131296605;
  
  public static final int img_delete_work_order = 2131296607;
  
  public static final int img_expand_collapse = 2131296608;
  
  public static final int img_expand_collapse_indices = 2131296609;
  
  public static final int img_feedback_loader = 2131296610;
  
  public static final int img_load_additional_fix = 2131296611;
  
  public static final int img_load_comments = 2131296612;
  
  public static final int img_load_recomm_status = 2131296613;
  
  public static final int img_load_work_order = 2131296614;
  
  public static final int img_loader = 2131296615;
  
  public static final int img_loading = 2131296616;
  
  public static final int img_navigate = 2131296617;
  
  public static final int img_no_problem_loader = 2131296618;
  
  public static final int img_rfs = 2131296620;
  
  public static final int img_view_wip = 2131296622;
  
  public static final int img_work_in_progress = 2131296623;
  
  public static final int imgexp = 2131296624;
  
  public static final int imgv_download_report = 2131296625;
  
  public static final int imgv_loading = 2131296626;
  
  /**
   * include (2131296627), include2 (2131296628) and include_impacted_pi (2131296629) are
   * consecutive. The same rules apply as elsewhere: the bare name first, then the digit, then the
   * underscore.
   */
  public static final int include = 2131296627;
  
  public static final int include2 = 2131296628;
  
  public static final int include_impacted_pi = 2131296629;
  
  public static final int info = 2131296630;
  
  public static final int invisible = 2131296634;
  
  public static final int inward = 2131296635;
  
  public static final int isVisible = 2131296636;
  
  public static final int italic = 2131296637;
  
  public static final int item_touch_helper_previous_elevation = 2131296638;
  
  public static final int item_work_order_container = 2131296639;
  
  public static final int jumpToEnd = 2131296640;
  
  public static final int jumpToStart = 2131296641;
  
  public static final int labeled = 2131296642;
  
  public static final int layout = 2131296643;
  
  public static final int layout_checkBox = 2131296654;
  
  public static final int layout_error = 2131296655;
  
  public static final int layout_order = 2131296656;
  
  public static final int layout_parent_asset_details = 2131296657;
  
  public static final int layout_subscriptionDetail = 2131296658;
  
  public static final int layout_summary_container = 2131296659;
  
  public static final int left = 2131296660;
  
  public static final int leftToRight = 2131296661;
  
  public static final int light = 2131296662;
  
  public static final int lin_layout_not_available = 2131296663;
  
  public static final int lin_layout_out_of_date = 2131296664;
  
  public static final int lin_layout_spinner = 2131296665;
  
  public static final int lin_layout_update_available = 2131296666;
  
  public static final int lin_lt_donut_view = 2131296667;
  
  public static final int line1 = 2131296668;
  
  /**
   * line3 (2131296669) is only one above line1 (2131296668). The digits inside a name do not set
   * its value; only its position in sorted order does.
   */
  public static final int line3 = 2131296669;
  
  public static final int linear = 2131296670;
  
  /**
   * This field (2131296671) is unrelated to LinearLayout1 (2131296261) despite the similar
   * spelling. The upper-case name sits in the first block, 410 values lower.
   */
  public static final int linearLayout = 2131296671;
  
  public static final int linearLayout2 = 2131296672;
  
  public static final int linearLayout3 = 2131296673;
  
  public static final int linear_layout_filter = 2131296674;
  
  public static final int listMode = 2131296675;
  
  public static final int list_item = 2131296676;
  
  public static final int live_connect_toolbar = 2131296677;
  
  public static final int ll_createnewlist = 2131296678;
  
  public static final int ll_nosaved_bmarks = 2131296679;
  
  public static final int ll_otheroptions = 2131296680;
  
  public static final int llcommonprogress = 2131296681;
  
  public static final int llindicator = 2131296682;
  
  public static final int llindicies = 2131296683;
  
  public static final int llindicies1 = 2131296684;
  
  public static final int llnointernet = 2131296685;
  
  public static final int llnointernetind = 2131296686;
  
  public static final int llpicards = 2131296687;
  
  public static final int llscichart = 2131296688;
  
  public static final int llservicerecmdn = 2131296689;
  
  public static final int lyt_impacted_pi_header = 2131296690;
  
  public static final int lyt_service_recommendation_header = 2131296691;
  
  public static final int masked = 2131296692;
  
  /**
   * The nineteen material_ fields from here to material_value_index hold the unbroken run
   * 2131296693 to 2131296711.
   */
  public static final int material_clock_display = 2131296693;
  
  public static final int material_clock_face = 2131296694;
  
  public static final int material_clock_hand = 2131296695;
  
  public static final int material_clock_period_am_button = 2131296696;
  
  public static final int material_clock_period_pm_button = 2131296697;
  
  public static final int material_clock_period_toggle = 2131296698;
  
  public static final int material_hour_text_input = 2131296699;
  
  public static final int material_hour_tv = 2131296700;
  
  public static final int material_label = 2131296701;
  
  public static final int material_minute_text_input = 2131296702;
  
  public static final int material_minute_tv = 2131296703;
  
  public static final int material_textinput_timepicker = 2131296704;
  
  public static final int material_timepicker_cancel_button = 2131296705;
  
  public static final int material_timepicker_container = 2131296706;
  
  public static final int material_timepicker_edit_text = 2131296707;
  
  public static final int material_timepicker_mode_button = 2131296708;
  
  public static final int material_timepicker_ok_button = 2131296709;
  
  public static final int material_timepicker_view = 2131296710;
  
  public static final int material_value_index = 2131296711;
  
  public static final int maximumTextView = 2131296712;
  
  public static final int media_actions = 2131296713;
  
  public static final int message = 2131296715;
  
  public static final int middle = 2131296716;
  
  public static final int middleTextView = 2131296717;
  
  public static final int mini = 2131296718;
  
  public static final int minimumTextView = 2131296719;
  
  public static final int month_grid = 2131296720;
  
  public static final int month_navigation_bar = 2131296721;
  
  public static final int month_navigation_fragment_toggle = 2131296722;
  
  public static final int month_navigation_next = 2131296723;
  
  public static final int month_navigation_previous = 2131296724;
  
  public static final int month_title = 2131296725;
  
  public static final int motion_base = 2131296726;
  
  /**
   * mtrl_anchor_parent (2131296727) follows motion_base (2131296726) because 'o' sorts before 't'.
   * Names that look grouped by a prefix can therefore be separated by others.
   */
  public static final int mtrl_anchor_parent = 2131296727;
  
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
  
  public static final int mtrl_motion_snapshot_view = 2131296739;
  
  public static final int mtrl_picker_fullscreen = 2131296740;
  
  public static final int mtrl_picker_header = 2131296741;
  
  public static final int mtrl_picker_header_selection_text = 2131296742;
  
  public static final int mtrl_picker_header_title_and_selection = 2131296743;
  
  public static final int mtrl_picker_header_toggle = 2131296744;
  
  public static final int mtrl_picker_text_input_date = 2131296745;
  
  public static final int mtrl_picker_text_input_range_end = 2131296746;
  
  public static final int mtrl_picker_text_input_range_start = 2131296747;
  
  public static final int mtrl_picker_title_text = 2131296748;
  
  public static final int mtrl_view_tag_bottom_padding = 2131296749;
  
  public static final int multiply = 2131296750;
  
  public static final int name = 2131296752;
  
  public static final int nav_about = 2131296753;
  
  public static final int nav_bookmarks = 2131296754;
  
  public static final int nav_help = 2131296756;
  
  public static final int nav_license_agreement = 2131296757;
  
  public static final int nav_liveconnect = 2131296758;
  
  public static final int nav_logout = 2131296759;
  
  public static final int nav_pref = 2131296760;
  
  public static final int navigate_to_asset_detail = 2131296761;
  
  public static final int navigation_bar_item_icon_view = 2131296762;
  
  public static final int navigation_bar_item_labels_group = 2131296763;
  
  public static final int navigation_bar_item_large_label_view = 2131296764;
  
  public static final int navigation_bar_item_small_label_view = 2131296765;
  
  public static final int navigation_header_container = 2131296766;
  
  public static final int navigation_view = 2131296767;
  
  /**
   * none (2131296770) follows navigation_view (2131296767), so 2131296768 and 2131296769 are not
   * used by any field here.
   */
  public static final int none = 2131296770;
  
  public static final int normal = 2131296771;
  
  public static final int notification_background = 2131296772;
  
  public static final int notification_main_column = 2131296773;
  
  public static final int notification_main_column_container = 2131296774;
  
  public static final int nowrap = 2131296775;
  
  public static final int nsv = 2131296776;
  
  public static final int off = 2131296777;
  
  public static final int on = 2131296778;
  
  public static final int outline = 2131296780;
  
  public static final int outward = 2131296781;
  
  public static final int packed = 2131296782;
  
  public static final int pager = 2131296783;
  
  public static final int parallax = 2131296784;
  
  public static final int parent = 2131296785;
  
  public static final int parentPanel = 2131296786;
  
  public static final int parentRelative = 2131296787;
  
  public static final int parent_matrix = 2131296788;
  
  public static final int parent_no_data = 2131296789;
  
  public static final int password_toggle = 2131296790;
  
  public static final int path = 2131296791;
  
  public static final int pathRelative = 2131296792;
  
  public static final int pb_eula = 2131296794;
  
  public static final int pdf_view = 2131296795;
  
  public static final int percent = 2131296797;
  
  public static final int pgbar = 2131296798;
  
  public static final int pieChartAsset = 2131296799;
  
  public static final int pin = 2131296800;
  
  public static final int pointMarker = 2131296801;
  
  public static final int position = 2131296802;
  
  public static final int postLayout = 2131296803;
  
  public static final int progressBar = 2131296804;
  
  /**
   * progressBarSc (2131296806) comes before progressBarpc (2131296807) because upper-case 'S'
   * sorts ahead of lower-case 'p'. 2131296805, between progressBar and progressBarSc, is unused
   * here.
   */
  public static final int progressBarSc = 2131296806;
  
  public static final int progressBarpc = 2131296807;
  
  public static final int progress_circular = 2131296808;
  
  public static final int progress_horizontal = 2131296809;
  
  public static final int radio = 2131296810;
  
  public static final int radio_group = 2131296811;
  
  public static final int rectangles = 2131296813;
  
  public static final int recyclerViewAssetHistory = 2131296815;
  
  public static final int relativeLayout = 2131296823;
  
  public static final int renderableSeriesArea = 2131296824;
  
  public static final int reset = 2131296825;
  
  public static final int resolution_container = 2131296826;
  
  public static final int restore = 2131296827;
  
  public static final int retryButton = 2131296828;
  
  public static final int reverseSawtooth = 2131296829;
  
  public static final int right = 2131296830;
  
  public static final int rightToLeft = 2131296831;
  
  public static final int right_arrow = 2131296832;
  
  public static final int right_icon = 2131296833;
  
  public static final int right_side = 2131296834;
  
  public static final int rl = 2131296835;
  
  public static final int rlpreferences = 2131296836;
  
  public static final int rotateLayout = 2131296837;
  
  public static final int rounded = 2131296838;
  
  public static final int row = 2131296839;
  
  /**
   * row (2131296839), row_index_key (2131296841) and row_reverse (2131296843) are each separated
   * by one value that no field in this class holds.
   */
  public static final int row_index_key = 2131296841;
  
  public static final int row_reverse = 2131296843;
  
  /**
   * The eighteen fields from rv through rv_workorder hold the unbroken run 2131296846 to
   * 2131296863.
   */
  public static final int rv = 2131296846;
  
  public static final int rv_additional_fixes = 2131296847;
  
  public static final int rv_comments = 2131296848;
  
  public static final int rv_favdetail = 2131296849;
  
  public static final int rv_feedback = 2131296850;
  
  public static final int rv_feedback_src = 2131296851;
  
  public static final int rv_indicator = 2131296852;
  
  public static final int rv_indices = 2131296853;
  
  public static final int rv_pai_actionable_history = 2131296854;
  
  public static final int rv_pai_list = 2131296855;
  
  public static final int rv_proactive_indicators = 2131296856;
  
  public static final int rv_saved_bmarks = 2131296857;
  
  public static final int rv_servicerecdn = 2131296858;
  
  public static final int rv_single_site = 2131296859;
  
  public static final int rv_subcategory = 2131296860;
  
  public static final int rv_timeline = 2131296861;
  
  public static final int rv_timeline_recommendation = 2131296862;
  
  public static final int rv_workorder = 2131296863;
  
  public static final int save = 2131296864;
  
  public static final int save_non_transition_alpha = 2131296865;
  
  public static final int save_overlay_view = 2131296866;
  
  public static final int sawtooth = 2131296867;
  
  public static final int sc_graphview = 2131296868;
  
  public static final int sc_indicator = 2131296869;
  
  public static final int scale = 2131296870;
  
  public static final int screen = 2131296871;
  
  public static final int scrollIndicatorDown = 2131296873;
  
  public static final int scrollIndicatorUp = 2131296874;
  
  public static final int scrollView = 2131296875;
  
  /**
   * scroll_view (2131296876) and scrollView (2131296875) are distinct adjacent values. As
   * elsewhere, 'V' sorts before '_'.
   */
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
  
  public static final int search_view = 2131296888;
  
  public static final int search_voice_btn = 2131296889;
  
  /**
   * searchview (2131296890) is a separate field from search_view (2131296888). The underscore
   * version sorts first, with search_voice_btn (2131296889) between them.
   */
  public static final int searchview = 2131296890;
  
  public static final int select_dialog_listview = 2131296891;
  
  public static final int selected = 2131296892;
  
  public static final int selected_reo_img = 2131296893;
  
  public static final int selection_type = 2131296894;
  
  public static final int service_container_error = 2131296896;
  
  public static final int service_data_container = 2131296897;
  
  public static final int service_notes_container = 2131296898;
  
  public static final int service_recommendation_tab_container = 2131296899;
  
  public static final int shape_inner = 2131296900;
  
  public static final int share = 2131296901;
  
  public static final int shortcut = 2131296902;
  
  /**
   * sin (2131296912) follows shortcut (2131296902), so the nine values 2131296903 to 2131296911
   * belong to no field in this class.
   */
  public static final int sin = 2131296912;
  
  public static final int slide = 2131296920;
  
  public static final int snackbar_action = 2131296921;
  
  public static final int snackbar_text = 2131296922;
  
  public static final int space_around = 2131296925;
  
  public static final int space_between = 2131296926;
  
  public static final int space_evenly = 2131296927;
  
  public static final int spacer = 2131296928;
  
  public static final int special_effects_controller_view_tag = 2131296929;
  
  public static final int spinner = 2131296930;
  
  public static final int spinner_code = 2131296932;
  
  public static final int spinner_feedback = 2131296933;
  
  public static final int spinner_recommendation = 2131296934;
  
  public static final int spinner_text = 2131296935;
  
  public static final int spinner_work_status = 2131296936;
  
  public static final int spinnerday = 2131296937;
  
  public static final int spline = 2131296938;
  
  public static final int split_action_bar = 2131296939;
  
  public static final int spread = 2131296940;
  
  public static final int spread_inside = 2131296941;
  
  public static final int square = 2131296942;
  
  public static final int src_atop = 2131296943;
  
  public static final int src_in = 2131296944;
  
  public static final int src_over = 2131296945;
  
  public static final int standard = 2131296946;
  
  public static final int start = 2131296947;
  
  public static final int startHorizontal = 2131296948;
  
  public static final int startToEnd = 2131296949;
  
  public static final int startVertical = 2131296950;
  
  public static final int staticLayout = 2131296951;
  
  public static final int staticPostLayout = 2131296952;
  
  public static final int status_bar_latest_event_content = 2131296953;
  
  public static final int stop = 2131296954;
  
  public static final int stretch = 2131296955;
  
  public static final int submenuarrow = 2131296956;
  
  public static final int submit_area = 2131296957;
  
  public static final int switch1 = 2131296958;
  
  public static final int tabMode = 2131296959;
  
  public static final int tabs = 2131296960;
  
  /**
   * The thirteen tag_ fields from here to tag_window_insets_animation_callback hold the unbroken
   * run 2131296961 to 2131296973.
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
  
  public static final int test_radiobutton_android_button_tint = 2131296976;
  
  public static final int test_radiobutton_app_button_tint = 2131296977;
  
  public static final int text = 2131296978;
  
  public static final int text2 = 2131296979;
  
  public static final int textSpacerNoButtons = 2131296981;
  
  public static final int textSpacerNoTitle = 2131296982;
  
  /**
   * textView (2131296985) sorts after textSpacerNoTitle (2131296982) because 'V' comes after 'S'.
   * 2131296983 and 2131296984 fall between them unused.
   */
  public static final int textView = 2131296985;
  
  public static final int textView3 = 2131296986;
  
  public static final int textView_timeline_recommendation_item = 2131296987;
  
  public static final int text_asset_status = 2131296988;
  
  public static final int text_input_end_icon = 2131296989;
  
  public static final int text_input_error_icon = 2131296990;
  
  public static final int text_input_start_icon = 2131296991;
  
  public static final int text_view_actionable_insights = 2131296992;
  
  public static final int text_view_asset_category_name = 2131296993;
  
  public static final int text_view_asset_name = 2131296994;
  
  public static final int textinput_counter = 2131296995;
  
  public static final int textinput_error = 2131296996;
  
  public static final int textinput_helper_text = 2131296997;
  
  public static final int textinput_placeholder = 2131296998;
  
  public static final int textinput_prefix_text = 2131296999;
  
  public static final int textinput_suffix_text = 2131297000;
  
  /**
   * time (2131297012) follows textinput_suffix_text (2131297000), leaving the eleven values
   * 2131297001 to 2131297011 unused here.
   */
  public static final int time = 2131297012;
  
  public static final int timeline_history_service_recommendation_header = 2131297013;
  
  public static final int title = 2131297014;
  
  public static final int titleDividerNoCustom = 2131297015;
  
  public static final int titleTextView = 2131297016;
  
  public static final int title_template = 2131297017;
  
  public static final int tool_bar = 2131297019;
  
  public static final int tool_bar_filter = 2131297020;
  
  /**
   * toolbar (2131297021) comes after tool_bar (2131297019) and tool_bar_filter (2131297020)
   * because '_' sorts before 'b'. These three names are distinct fields with distinct numbers.
   */
  public static final int toolbar = 2131297021;
  
  public static final int top = 2131297025;
  
  public static final int topPanel = 2131297026;
  
  public static final int touch_outside = 2131297027;
  
  public static final int transition_current_scene = 2131297030;
  
  public static final int transition_layout_save = 2131297031;
  
  public static final int transition_position = 2131297032;
  
  public static final int transition_scene_layoutid_cache = 2131297033;
  
  public static final int transition_transform = 2131297034;
  
  public static final int triangle = 2131297035;
  
  public static final int tvFilterindicies = 2131297036;
  
  public static final int tvHistoryname = 2131297037;
  
  public static final int tv_additional_fixes = 2131297038;
  
  public static final int tv_apply = 2131297039;
  
  public static final int tv_appversion = 2131297040;
  
  public static final int tv_asset_equip_name = 2131297044;
  
  public static final int tv_asset_name = 2131297045;
  
  public static final int tv_asset_position3 = 2131297046;
  
  public static final int tv_asset_position4 = 2131297047;
  
  public static final int tv_asset_serial_number = 2131297048;
  
  public static final int tv_asset_status = 2131297049;
  
  /**
   * tv_assetname (2131297050), tv_asset_name (2131297045) and tvassetname (2131297171) are three
   * separate fields. They spell the same letters with different underscores, so each reference
   * must match one spelling exactly.
   */
  public static final int tv_assetname = 2131297050;
  
  /**
   * The seven tv_benefit_ fields hold the unbroken run 2131297051 to 2131297057, in the same
   * suffix order as the seven img_benefit_ fields at 2131296591 to 2131296597.
   */
  public static final int tv_benefit_comfort = 2131297051;
  
  public static final int tv_benefit_conenctivity = 2131297052;
  
  public static final int tv_benefit_consumable = 2131297053;
  
  public static final int tv_benefit_controls_perf = 2131297054;
  
  public static final int tv_benefit_energy_eff = 2131297055;
  
  public static final int tv_benefit_health = 2131297056;
  
  public static final int tv_benefit_part_failure = 2131297057;
  
  public static final int tv_category = 2131297058;
  
  public static final int tv_category_count = 2131297059;
  
  public static final int tv_comment = 2131297061;
  
  public static final int tv_comment_date = 2131297062;
  
  public static final int tv_comments_header = 2131297063;
  
  public static final int tv_data_connectivity = 2131297064;
  
  public static final int tv_date = 2131297065;
  
  public static final int tv_days = 2131297066;
  
  public static final int tv_desc = 2131297067;
  
  public static final int tv_equip_name = 2131297068;
  
  public static final int tv_error = 2131297069;
  
  public static final int tv_error_additional_fix = 2131297070;
  
  public static final int tv_error_feedback = 2131297071;
  
  public static final int tv_error_message = 2131297072;
  
  public static final int tv_error_service_notes = 2131297073;
  
  public static final int tv_favdetailname = 2131297074;
  
  public static final int tv_favlistname = 2131297075;
  
  public static final int tv_feature_disabled = 2131297076;
  
  public static final int tv_feedback = 2131297077;
  
  public static final int tv_feedback_date = 2131297078;
  
  public static final int tv_feedback_header = 2131297079;
  
  public static final int tv_feedback_title = 2131297080;
  
  public static final int tv_field_technician_mode = 2131297081;
  
  public static final int tv_filter_by_label = 2131297082;
  
  public static final int tv_filter_by_value = 2131297083;
  
  public static final int tv_header = 2131297084;
  
  public static final int tv_header_benefits = 2131297085;
  
  public static final int tv_header_desc = 2131297087;
  
  public static final int tv_history = 2131297088;
  
  public static final int tv_impacted_pi_header = 2131297089;
  
  public static final int tv_indicator = 2131297090;
  
  public static final int tv_instances_count = 2131297091;
  
  public static final int tv_item_category = 2131297092;
  
  public static final int tv_item_name = 2131297093;
  
  public static final int tv_label_select_option = 2131297094;
  
  public static final int tv_last_processed_date = 2131297095;
  
  public static final int tv_last_processed_label = 2131297096;
  
  public static final int tv_lengend_1 = 2131297097;
  
  public static final int tv_lengend_2 = 2131297098;
  
  public static final int tv_list = 2131297099;
  
  public static final int tv_midays = 2131297101;
  
  public static final int tv_miname = 2131297102;
  
  public static final int tv_no_addtional_fixes = 2131297104;
  
  public static final int tv_no_comments = 2131297105;
  
  public static final int tv_no_data = 2131297106;
  
  public static final int tv_no_feedback_src = 2131297107;
  
  public static final int tv_no_problems = 2131297108;
  
  public static final int tv_no_workorder = 2131297109;
  
  public static final int tv_not_available_label = 2131297110;
  
  public static final int tv_not_available_value = 2131297111;
  
  public static final int tv_order_label = 2131297112;
  
  public static final int tv_org_name = 2131297113;
  
  public static final int tv_out_of_date_label = 2131297114;
  
  public static final int tv_out_of_date_value = 2131297115;
  
  public static final int tv_pai_age = 2131297116;
  
  public static final int tv_pai_condition = 2131297117;
  
  public static final int tv_pai_last_changed_on = 2131297118;
  
  public static final int tv_pai_state = 2131297119;
  
  public static final int tv_pi_days = 2131297120;
  
  public static final int tv_pi_desc = 2131297121;
  
  public static final int tv_pi_name = 2131297122;
  
  public static final int tv_position4 = 2131297123;
  
  public static final int tv_reason_for_use = 2131297124;
  
  public static final int tv_reason_text = 2131297125;
  
  public static final int tv_recom_category = 2131297126;
  
  public static final int tv_recom_code = 2131297127;
  
  public static final int tv_recomm_desc = 2131297128;
  
  public static final int tv_recomm_id = 2131297129;
  
  public static final int tv_recomm_title = 2131297130;
  
  public static final int tv_recommendation_count_info = 2131297131;
  
  public static final int tv_res_field = 2131297132;
  
  public static final int tv_res_field_remote = 2131297133;
  
  public static final int tv_res_remote = 2131297134;
  
  public static final int tv_resolution_field = 2131297135;
  
  public static final int tv_resolution_field_remote = 2131297136;
  
  public static final int tv_resolution_remote = 2131297137;
  
  public static final int tv_resolution_type = 2131297138;
  
  public static final int tv_rfs = 2131297139;
  
  public static final int tv_select_date = 2131297140;
  
  public static final int tv_service_code = 2131297141;
  
  public static final int tv_service_code_label = 2131297142;
  
  public static final int tv_service_code_value = 2131297143;
  
  public static final int tv_service_name = 2131297144;
  
  public static final int tv_service_notes_tab = 2131297145;
  
  public static final int tv_service_recommendation_tab = 2131297146;
  
  public static final int tv_site_name = 2131297148;
  
  public static final int tv_software_versions = 2131297149;
  
  public static final int tv_sort_by = 2131297150;
  
  public static final int tv_srconfirm = 2131297151;
  
  public static final int tv_srname = 2131297152;
  
  public static final int tv_stage = 2131297153;
  
  public static final int tv_status_label = 2131297154;
  
  public static final int tv_subcategory = 2131297155;
  
  public static final int tv_subscription_period_label = 2131297156;
  
  public static final int tv_subscription_period_val = 2131297157;
  
  public static final int tv_timeline_header = 2131297158;
  
  public static final int tv_title = 2131297159;
  
  public static final int tv_update_available = 2131297160;
  
  public static final int tv_update_available_value = 2131297161;
  
  public static final int tv_upto_date = 2131297162;
  
  public static final int tv_upto_date_value = 2131297163;
  
  public static final int tv_work_date = 2131297164;
  
  public static final int tv_work_id = 2131297165;
  
  public static final int tv_work_order_date = 2131297166;
  
  public static final int tv_work_order_label = 2131297167;
  
  public static final int tv_work_status = 2131297168;
  
  public static final int tv_workorder_label = 2131297169;
  
  /**
   * tvapply (2131297170) follows tv_workorder_label (2131297169) because '_' has a lower character
   * code than any lower-case letter. Every tv_ name therefore precedes every name beginning tv
   * plus a letter, and tvapply is a different field from tv_apply (2131297039).
   */
  public static final int tvapply = 2131297170;
  
  public static final int tvassetname = 2131297171;
  
  public static final int tvcancel = 2131297172;
  
  public static final int tvclose = 2131297173;
  
  public static final int tvcondition = 2131297174;
  
  public static final int tvdays = 2131297175;
  
  public static final int tvfavdetailheading = 2131297176;
  
  public static final int tvgvdes = 2131297177;
  
  public static final int tvheading = 2131297178;
  
  public static final int tvheadingname = 2131297179;
  
  public static final int tvhistorylegends = 2131297180;
  
  public static final int tvindicies = 2131297181;
  
  public static final int tvlegends = 2131297182;
  
  public static final int tvmessage = 2131297183;
  
  public static final int tvmessageind = 2131297184;
  
  public static final int tvnoDataFound = 2131297185;
  
  public static final int tvnoDataFoundpc = 2131297186;
  
  public static final int tvnoDataFoundsc = 2131297187;
  
  public static final int tvorgname = 2131297188;
  
  public static final int tvpiAge = 2131297189;
  
  public static final int tvpiName = 2131297190;
  
  public static final int tvservicecode = 2131297191;
  
  public static final int txt_error = 2131297192;
  
  public static final int txt_title = 2131297194;
  
  /**
   * unchecked (2131297195) follows txt_title (2131297194). 2131297193, between txt_error and
   * txt_title, is unused in this class.
   */
  public static final int unchecked = 2131297195;
  
  public static final int uniform = 2131297196;
  
  public static final int unlabeled = 2131297197;
  
  public static final int up = 2131297198;
  
  public static final int upto_date_layout = 2131297199;
  
  public static final int user_name = 2131297201;
  
  /**
   * view (2131297203) is followed by view2, view3 and view4 at 2131297204 to 2131297206. After
   * them come the view_ names, since digits and upper-case 'M' in viewMiStatus sort before '_'.
   */
  public static final int view = 2131297203;
  
  public static final int view2 = 2131297204;
  
  public static final int view3 = 2131297205;
  
  public static final int view4 = 2131297206;
  
  public static final int viewMiStatus = 2131297207;
  
  /**
   * view_avg (2131297208) and view_bavg (2131297210) are not adjacent. view_bar_asset_name
   * (2131297209) sorts between them because "bar" comes before "bav".
   */
  public static final int view_avg = 2131297208;
  
  public static final int view_bar_asset_name = 2131297209;
  
  public static final int view_bavg = 2131297210;
  
  public static final int view_border_line = 2131297212;
  
  public static final int view_circle_indicator = 2131297213;
  
  public static final int view_good = 2131297214;
  
  public static final int view_horizontal_line = 2131297215;
  
  public static final int view_lengend_1_background = 2131297216;
  
  public static final int view_lengend_2_background = 2131297217;
  
  /**
   * view_null (2131297218) and view_nulln (2131297219) are consecutive, with the shorter prefix
   * name first.
   */
  public static final int view_null = 2131297218;
  
  public static final int view_nulln = 2131297219;
  
  public static final int view_offset_helper = 2131297220;
  
  public static final int view_tree_lifecycle_owner = 2131297221;
  
  public static final int view_tree_saved_state_registry_owner = 2131297222;
  
  public static final int view_tree_view_model_store_owner = 2131297223;
  
  public static final int view_underline = 2131297224;
  
  public static final int view_vertical_bar = 2131297225;
  
  public static final int view_vetical_line = 2131297226;
  
  public static final int view_vetical_line2 = 2131297227;
  
  public static final int visible = 2131297228;
  
  public static final int visible_removing_fragment_view_tag = 2131297229;
  
  public static final int webV_consent = 2131297230;
  
  public static final int webView = 2131297231;
  
  public static final int web_view_help = 2131297232;
  
  public static final int wide = 2131297233;
  
  public static final int withinBounds = 2131297235;
  
  public static final int wrap = 2131297236;
  
  public static final int wrap_content = 2131297237;
  
  public static final int wrap_reverse = 2131297238;
  
  /**
   * The last and largest value. Every value in the class is positive and non-zero, so 0 or any
   * negative number matches none of these fields. All values lie 16186408 or more below
   * Integer.MAX_VALUE (2147483647). Adding 16186409 to this field's 2131297239 gives 2147483648,
   * which overflows int and wraps to Integer.MIN_VALUE.
   */
  public static final int zero_corner_chip = 2131297239;
}
