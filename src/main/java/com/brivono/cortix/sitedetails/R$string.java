/*
 * Holds a flat table of named int constants, one per string entry, with no methods, no mutable
 * state and no behavior beyond the values themselves. Every value lies between 2131820544 and
 * 2131820996. Names ascend in ASCII order (capitals first, then names starting with an underscore,
 * then lowercase), and values ascend with them, so the first name holds the lowest value and the
 * last name the highest. Each field is a static final int initialized with a literal, which makes
 * it a compile-time constant that javac copies into any class that reads it. Code that uses these
 * names is therefore tied to the exact numbers present when it was compiled.
 */
package com.brivono.cortix.sitedetails;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static.
 * Callers read the fields as R$string.name; the dollar sign is an ordinary identifier character
 * here and the class is top-level in its package. Values strictly increase down the table, so no
 * two names share a value, and any of them can appear together as case labels in one switch
 * without a duplicate-label error.
 */
public final class R$string {
    /**
     * Base of the numbering and the lowest value in the table, 2131820544. Early entries are this
     * base plus their position, for example Null at position 1 is 2131820545 and _state at
     * position 9 is 2131820553. Fifteen numbers are skipped further down, so past the first gap a
     * value cannot be worked out from its position and must always be read from its field.
     */
    public static final int IndicesFilter = 2131820544;
    /**
     * Null and Nullval are separate from the lowercase nulln and nullnval further down. Java names
     * are case-sensitive, so these pairs never collide even though they differ only in letter case
     * and spelling.
     */
    public static final int Null = 2131820545;
    public static final int Nullval = 2131820546;
    /**
     * Names that begin with an underscore sort after capital letters (ASCII 95 versus 65 to 90)
     * and before lowercase letters (97 onward). That is why _day through _state sit between
     * Nullval and the abc_ entries, holding 2131820547 to 2131820553 with no gaps.
     */
    public static final int _day = 2131820547;
    public static final int _error = 2131820548;
    public static final int _for = 2131820549;
    public static final int _good = 2131820550;
    public static final int _in = 2131820551;
    public static final int _search = 2131820552;
    public static final int _state = 2131820553;
    /**
     * The abc_ entries form one unbroken run of 27 values, 2131820554 through 2131820580, with
     * each name one more than the last. If the table is regenerated with a name added inside or
     * before this run, every later value shifts. Classes compiled against the old numbers keep
     * their inlined copies until they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131820554;
    public static final int abc_action_bar_up_description = 2131820555;
    public static final int abc_action_menu_overflow_description = 2131820556;
    public static final int abc_action_mode_done = 2131820557;
    public static final int abc_activity_chooser_view_see_all = 2131820558;
    public static final int abc_activitychooserview_choose_application = 2131820559;
    public static final int abc_capital_off = 2131820560;
    public static final int abc_capital_on = 2131820561;
    public static final int abc_menu_alt_shortcut_label = 2131820562;
    public static final int abc_menu_ctrl_shortcut_label = 2131820563;
    public static final int abc_menu_delete_shortcut_label = 2131820564;
    public static final int abc_menu_enter_shortcut_label = 2131820565;
    public static final int abc_menu_function_shortcut_label = 2131820566;
    public static final int abc_menu_meta_shortcut_label = 2131820567;
    public static final int abc_menu_shift_shortcut_label = 2131820568;
    public static final int abc_menu_space_shortcut_label = 2131820569;
    public static final int abc_menu_sym_shortcut_label = 2131820570;
    public static final int abc_prepend_shortcut_label = 2131820571;
    public static final int abc_search_hint = 2131820572;
    public static final int abc_searchview_description_clear = 2131820573;
    public static final int abc_searchview_description_query = 2131820574;
    public static final int abc_searchview_description_search = 2131820575;
    public static final int abc_searchview_description_submit = 2131820576;
    public static final int abc_searchview_description_voice = 2131820577;
    public static final int abc_shareactionprovider_share_with = 2131820578;
    public static final int abc_shareactionprovider_share_with_application = 2131820579;
    public static final int abc_toolbar_collapse_description = 2131820580;
    /**
     * The about_ entries hold 2131820581 to 2131820586. about_1_para comes before
     * about_cortix_pltfrm_heading because the character '1' (ASCII 49) precedes 'c' (ASCII 99).
     * Both come before about_para_2 through about_para_5, which follow in numeric suffix order.
     */
    public static final int about_1_para = 2131820581;
    public static final int about_cortix_pltfrm_heading = 2131820582;
    public static final int about_para_2 = 2131820583;
    public static final int about_para_3 = 2131820584;
    public static final int about_para_4 = 2131820585;
    public static final int about_para_5 = 2131820586;
    /**
     * Names here are sorted character by character, not by word. That is why accept,
     * accept_permisison_msg and accept_permission follow one another as 2131820587 to 2131820589:
     * the shorter name comes first, and 'i' after the shared prefix sorts before the end of the
     * longer spelling.
     */
    public static final int accept = 2131820587;
    public static final int accept_permisison_msg = 2131820588;
    public static final int accept_permission = 2131820589;
    public static final int action_initiated = 2131820590;
    public static final int action_not_initiated = 2131820591;
    public static final int actionable_history = 2131820592;
    public static final int actionable_insights = 2131820593;
    public static final int add = 2131820594;
    public static final int add_comments = 2131820595;
    public static final int add_feedback_source = 2131820596;
    public static final int add_id = 2131820597;
    public static final int add_source_id = 2131820598;
    public static final int add_to_favorites = 2131820599;
    public static final int add_work_order = 2131820600;
    public static final int additional_fixes = 2131820601;
    public static final int age = 2131820602;
    public static final int agree = 2131820603;
    public static final int alert = 2131820604;
    public static final int all = 2131820605;
    public static final int all_equip_desc = 2131820606;
    public static final int all_good = 2131820607;
    public static final int allgood_to_hold = 2131820608;
    public static final int allow = 2131820609;
    public static final int allow_access_to_files_media = 2131820610;
    public static final int and = 2131820611;
    public static final int api_failure_message = 2131820612;
    public static final int api_failure_msg = 2131820613;
    public static final int app_loading = 2131820614;
    public static final int app_name = 2131820615;
    public static final int appbar_scrolling_view_behavior = 2131820616;
    public static final int apply = 2131820617;
    public static final int asset_details = 2131820618;
    public static final int assets = 2131820619;
    /**
     * at_leaset_one_from is 2131820620, and the next entry, availability, jumps to 2131820623. The
     * two numbers in between belong to no name in this table, so code must not assume that
     * neighbouring names differ by exactly one.
     */
    public static final int at_leaset_one_from = 2131820620;
    public static final int availability = 2131820623;
    public static final int average = 2131820624;
    public static final int avg = 2131820625;
    public static final int avg_equip_desc = 2131820626;
    public static final int bavg = 2131820627;
    public static final int bavg_desc = 2131820628;
    public static final int behaviour = 2131820629;
    public static final int belowavg = 2131820630;
    public static final int benefits = 2131820631;
    public static final int bookmark = 2131820632;
    public static final int bookmarked = 2131820633;
    public static final int bookmarks = 2131820634;
    public static final int bottom_sheet_behavior = 2131820635;
    public static final int bottomsheet_action_expand_halfway = 2131820636;
    public static final int broker_processing = 2131820637;
    public static final int browse_equipments = 2131820638;
    public static final int cancel = 2131820639;
    public static final int category = 2131820640;
    public static final int ccmpliance = 2131820641;
    public static final int character_counter_content_description = 2131820642;
    public static final int character_counter_overflowed_content_description = 2131820643;
    public static final int character_counter_pattern = 2131820644;
    public static final int check = 2131820645;
    public static final int check_network_connection = 2131820646;
    /**
     * chip_text is 2131820648 while the preceding check_network_connection is 2131820646. This is
     * the second gap: one skipped value, 2131820647.
     */
    public static final int chip_text = 2131820648;
    public static final int choose_reason = 2131820649;
    public static final int clear_text_end_icon_content_description = 2131820650;
    public static final int close_the_app = 2131820651;
    public static final int comments = 2131820652;
    /**
     * The common_google_play_services_ entries form an unbroken run of 15 values, 2131820653
     * through 2131820667. They are followed directly by common_open_on_phone and the two
     * common_signin_ names, which continue the count to 2131820670.
     */
    public static final int common_google_play_services_enable_button = 2131820653;
    public static final int common_google_play_services_enable_text = 2131820654;
    public static final int common_google_play_services_enable_title = 2131820655;
    public static final int common_google_play_services_install_button = 2131820656;
    public static final int common_google_play_services_install_text = 2131820657;
    public static final int common_google_play_services_install_title = 2131820658;
    public static final int common_google_play_services_notification_channel_name = 2131820659;
    public static final int common_google_play_services_notification_ticker = 2131820660;
    public static final int common_google_play_services_unknown_issue = 2131820661;
    public static final int common_google_play_services_unsupported_text = 2131820662;
    public static final int common_google_play_services_update_button = 2131820663;
    public static final int common_google_play_services_update_text = 2131820664;
    public static final int common_google_play_services_update_title = 2131820665;
    public static final int common_google_play_services_updating_text = 2131820666;
    public static final int common_google_play_services_wear_update_text = 2131820667;
    public static final int common_open_on_phone = 2131820668;
    public static final int common_signin_button_text = 2131820669;
    public static final int common_signin_button_text_long = 2131820670;
    public static final int compliance_impacting = 2131820671;
    public static final int condition = 2131820672;
    public static final int conduction_all = 2131820673;
    public static final int confirm = 2131820674;
    public static final int contract = 2131820675;
    public static final int current_ver = 2131820676;
    public static final int customer_name = 2131820677;
    public static final int date = 2131820678;
    public static final int date_of_report = 2131820679;
    public static final int dateval = 2131820680;
    public static final int day = 2131820681;
    public static final int days = 2131820682;
    /**
     * disclaimer is 2131820684, one past the expected 2131820683 after days at 2131820682. Its
     * four numbered paragraph entries then run without a break from 2131820685 to 2131820688.
     */
    public static final int disclaimer = 2131820684;
    public static final int disclaimer_para_1 = 2131820685;
    public static final int disclaimer_para_2 = 2131820686;
    public static final int disclaimer_para_3 = 2131820687;
    public static final int disclaimer_para_4 = 2131820688;
    /**
     * efficiency is 2131820690 although disclaimer_para_4 holds 2131820688, so 2131820689 is
     * skipped here. From this point each value is five more than base plus position would give:
     * efficiency sits at position 141 and 2131820544 plus 141 plus 5 equals 2131820690.
     */
    public static final int efficiency = 2131820690;
    public static final int enter_favorite_name_message = 2131820691;
    public static final int entire_list = 2131820692;
    public static final int equip_cat_avail = 2131820693;
    public static final int equip_display_name = 2131820694;
    public static final int equipment_cat = 2131820695;
    public static final int error = 2131820696;
    public static final int error_icon_content_description = 2131820697;
    public static final int error_msg_sitelist_filter_ = 2131820698;
    public static final int error_occurred = 2131820699;
    public static final int exposed_dropdown_menu_content_description = 2131820700;
    public static final int fab_transformation_scrim_behavior = 2131820701;
    public static final int fab_transformation_sheet_behavior = 2131820702;
    public static final int facebook = 2131820703;
    /**
     * The favorite_ names keep the strict character order, so favorite alone (2131820704) precedes
     * all favorite_-prefixed names. Those run without a break through
     * favorite_user_not_associated_error at 2131820716.
     */
    public static final int favorite = 2131820704;
    public static final int favorite_added_message = 2131820705;
    public static final int favorite_create_new_folder = 2131820706;
    public static final int favorite_enter_folder_name = 2131820707;
    public static final int favorite_folder_deleted_success = 2131820708;
    public static final int favorite_folder_name_empty_message = 2131820709;
    public static final int favorite_folders = 2131820710;
    public static final int favorite_name_empty_message = 2131820711;
    public static final int favorite_name_hint = 2131820712;
    public static final int favorite_other_options = 2131820713;
    public static final int favorite_remove_message = 2131820714;
    public static final int favorite_removing_favorite_message = 2131820715;
    public static final int favorite_user_not_associated_error = 2131820716;
    public static final int feedback = 2131820717;
    public static final int feedback_updated_success = 2131820718;
    public static final int field_visit = 2131820719;
    public static final int filter = 2131820720;
    public static final int filter_by = 2131820721;
    public static final int filter_indices = 2131820722;
    /**
     * folder_list is 2131820724, skipping 2131820723 after filter_indices at 2131820722. The
     * running offset between base plus position and the actual value grows from five to six here.
     */
    public static final int folder_list = 2131820724;
    public static final int footer_text = 2131820725;
    public static final int force_update_text = 2131820726;
    public static final int from = 2131820727;
    /**
     * generated_by is 2131820729, skipping 2131820728 after from at 2131820727. The offset between
     * base plus position and the stored value becomes seven.
     */
    public static final int generated_by = 2131820729;
    public static final int good = 2131820730;
    public static final int good_equip_desc = 2131820731;
    public static final int goodval = 2131820732;
    /**
     * health is 2131820737 while goodval holds 2131820732. The four values 2131820733 to
     * 2131820736 are skipped, the widest gap in the table, and the offset becomes eleven.
     */
    public static final int health = 2131820737;
    public static final int hello_blank_fragment = 2131820738;
    public static final int here = 2131820739;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820740;
    public static final int history = 2131820741;
    public static final int hold = 2131820742;
    public static final int hold_to_allgood = 2131820743;
    public static final int hold_to_none = 2131820744;
    public static final int hour = 2131820745;
    public static final int hours = 2131820746;
    /**
     * The five http_auth_dialog_ entries run without a break from 2131820747 to 2131820751. Within
     * the run their suffixes sort alphabetically: cancel, login, password, title, username.
     */
    public static final int http_auth_dialog_cancel = 2131820747;
    public static final int http_auth_dialog_login = 2131820748;
    public static final int http_auth_dialog_password = 2131820749;
    public static final int http_auth_dialog_title = 2131820750;
    public static final int http_auth_dialog_username = 2131820751;
    public static final int icon_content_description = 2131820752;
    public static final int id = 2131820753;
    public static final int impacts = 2131820754;
    /**
     * ind, indicator, indicators_all, indicies and indictor are distinct names that share a
     * prefix. They sort by their first differing character and hold consecutive values 2131820755
     * to 2131820759.
     */
    public static final int ind = 2131820755;
    public static final int indicator = 2131820756;
    public static final int indicators_all = 2131820757;
    public static final int indicies = 2131820758;
    public static final int indictor = 2131820759;
    public static final int inventory_avg = 2131820760;
    public static final int inventory_bavg = 2131820761;
    public static final int inventory_good = 2131820762;
    public static final int inventory_insights = 2131820763;
    public static final int inventory_not_available = 2131820764;
    public static final int inventory_report_name = 2131820765;
    public static final int inventory_reprot = 2131820766;
    public static final int item_view_role_description = 2131820767;
    public static final int language = 2131820768;
    public static final int last_changed_on = 2131820769;
    public static final int latest_ver = 2131820770;
    public static final int license_agreement = 2131820771;
    public static final int linkedIn = 2131820772;
    public static final int list = 2131820773;
    public static final int live = 2131820774;
    public static final int live_connect = 2131820775;
    public static final int marked_work_in_progress = 2131820776;
    public static final int master_indices = 2131820777;
    /**
     * The material_ entries form an unbroken run of 20 values, 2131820778 through 2131820797. The
     * material_timepicker_ names come last within the run because 't' sorts after 'c', 'h', 'm'
     * and 's'.
     */
    public static final int material_clock_display_divider = 2131820778;
    public static final int material_clock_toggle_content_description = 2131820779;
    public static final int material_hour_selection = 2131820780;
    public static final int material_hour_suffix = 2131820781;
    public static final int material_minute_selection = 2131820782;
    public static final int material_minute_suffix = 2131820783;
    public static final int material_motion_easing_accelerated = 2131820784;
    public static final int material_motion_easing_decelerated = 2131820785;
    public static final int material_motion_easing_emphasized = 2131820786;
    public static final int material_motion_easing_linear = 2131820787;
    public static final int material_motion_easing_standard = 2131820788;
    public static final int material_slider_range_end = 2131820789;
    public static final int material_slider_range_start = 2131820790;
    public static final int material_timepicker_am = 2131820791;
    public static final int material_timepicker_clock_mode_description = 2131820792;
    public static final int material_timepicker_hour = 2131820793;
    public static final int material_timepicker_minute = 2131820794;
    public static final int material_timepicker_pm = 2131820795;
    public static final int material_timepicker_select_time = 2131820796;
    public static final int material_timepicker_text_input_mode_description = 2131820797;
    public static final int menu_about = 2131820798;
    public static final int menu_help = 2131820799;
    public static final int menu_home = 2131820800;
    public static final int menu_license_agreement = 2131820801;
    public static final int menu_logout = 2131820802;
    public static final int menu_pref = 2131820803;
    public static final int model_name = 2131820804;
    /**
     * The mtrl_ entries form the longest unbroken run, 35 values from 2131820805 through
     * 2131820839. The 30 mtrl_picker_ names inside it keep the same strict character order.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820805;
    public static final int mtrl_chip_close_icon_content_description = 2131820806;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820807;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820808;
    public static final int mtrl_picker_a11y_next_month = 2131820809;
    public static final int mtrl_picker_a11y_prev_month = 2131820810;
    public static final int mtrl_picker_announce_current_selection = 2131820811;
    public static final int mtrl_picker_cancel = 2131820812;
    public static final int mtrl_picker_confirm = 2131820813;
    public static final int mtrl_picker_date_header_selected = 2131820814;
    public static final int mtrl_picker_date_header_title = 2131820815;
    public static final int mtrl_picker_date_header_unselected = 2131820816;
    public static final int mtrl_picker_day_of_week_column_header = 2131820817;
    public static final int mtrl_picker_invalid_format = 2131820818;
    public static final int mtrl_picker_invalid_format_example = 2131820819;
    public static final int mtrl_picker_invalid_format_use = 2131820820;
    public static final int mtrl_picker_invalid_range = 2131820821;
    public static final int mtrl_picker_navigate_to_year_description = 2131820822;
    public static final int mtrl_picker_out_of_range = 2131820823;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820824;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820825;
    public static final int mtrl_picker_range_header_selected = 2131820826;
    public static final int mtrl_picker_range_header_title = 2131820827;
    public static final int mtrl_picker_range_header_unselected = 2131820828;
    public static final int mtrl_picker_save = 2131820829;
    public static final int mtrl_picker_text_input_date_hint = 2131820830;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820831;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820832;
    public static final int mtrl_picker_text_input_day_abbr = 2131820833;
    public static final int mtrl_picker_text_input_month_abbr = 2131820834;
    public static final int mtrl_picker_text_input_year_abbr = 2131820835;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820836;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820837;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820838;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820839;
    public static final int my_site_services = 2131820840;
    public static final int na = 2131820841;
    public static final int na_equip_desc = 2131820842;
    public static final int nan = 2131820843;
    public static final int nanval = 2131820844;
    /**
     * naval is 2131820847 while nanval holds 2131820844, so two values, 2131820845 and 2131820846,
     * are skipped. The offset between base plus position and the stored value becomes thirteen.
     */
    public static final int naval = 2131820847;
    public static final int navigation_drawer_close = 2131820848;
    public static final int navigation_drawer_open = 2131820849;
    public static final int new_update_available = 2131820850;
    public static final int next = 2131820851;
    public static final int no_additional_fixes = 2131820852;
    public static final int no_comments_available = 2131820853;
    public static final int no_data_avail = 2131820854;
    public static final int no_data_available = 2131820855;
    public static final int no_favorites = 2131820856;
    public static final int no_graph_data = 2131820857;
    public static final int no_internet = 2131820858;
    public static final int no_pi_data = 2131820859;
    public static final int no_problems_found = 2131820860;
    public static final int no_sr_data = 2131820861;
    public static final int nointernet = 2131820862;
    public static final int none_to_hold = 2131820863;
    public static final int not_serviced_user_message = 2131820864;
    public static final int notavailable = 2131820865;
    public static final int null_equip_desc = 2131820866;
    /**
     * nulln and nullnval follow null_equip_desc because '_' (ASCII 95) sorts before 'n' (ASCII
     * 110). They are unrelated to the capitalized Null and Nullval at the top of the table.
     */
    public static final int nulln = 2131820867;
    public static final int nullnval = 2131820868;
    public static final int of = 2131820869;
    public static final int ok = 2131820870;
    public static final int open = 2131820871;
    public static final int optiona_app_update_text = 2131820872;
    public static final int order = 2131820873;
    public static final int organization = 2131820874;
    public static final int others = 2131820875;
    public static final int password_toggle_content_description = 2131820876;
    public static final int path_password_eye = 2131820877;
    public static final int path_password_eye_mask_strike_through = 2131820878;
    public static final int path_password_eye_mask_visible = 2131820879;
    public static final int path_password_strike_through = 2131820880;
    public static final int permission_required = 2131820881;
    public static final int plan = 2131820882;
    public static final int plan_to_urgent = 2131820883;
    public static final int please_enter_id = 2131820884;
    public static final int please_select_region = 2131820885;
    public static final int please_select_the_date = 2131820886;
    public static final int please_select_the_order = 2131820887;
    public static final int please_select_work_status = 2131820888;
    /**
     * please_take_action is 2131820890, skipping 2131820889 after please_select_work_status at
     * 2131820888. The offset becomes fourteen.
     */
    public static final int please_take_action = 2131820890;
    public static final int please_take_action_other = 2131820891;
    public static final int please_wait = 2131820892;
    public static final int please_wait_launched_to_actionable_insights = 2131820893;
    public static final int previous = 2131820894;
    public static final int processed_at = 2131820895;
    public static final int progress_started = 2131820896;
    public static final int progress_stopped = 2131820897;
    /**
     * query_shd_not_be_less_than_3_letters is 2131820899, skipping 2131820898 after
     * progress_stopped. This is the last gap: the offset stays fifteen through the end of the
     * table.
     */
    public static final int query_shd_not_be_less_than_3_letters = 2131820899;
    public static final int raw = 2131820900;
    public static final int reason_for_use = 2131820901;
    public static final int recent = 2131820902;
    public static final int recent_searches = 2131820903;
    public static final int recommendation = 2131820904;
    public static final int reconfirm = 2131820905;
    public static final int release_date = 2131820906;
    public static final int remote_and_field_visit = 2131820907;
    public static final int remote_field = 2131820908;
    public static final int remote_fix = 2131820909;
    public static final int remote_fix_field_visit = 2131820910;
    public static final int remove = 2131820911;
    public static final int remove_favorite = 2131820912;
    public static final int removing_favorite_folder = 2131820913;
    public static final int report = 2131820914;
    public static final int reset = 2131820915;
    public static final int retry = 2131820916;
    public static final int screen_shot_terms_conditions = 2131820917;
    public static final int search = 2131820918;
    public static final int search_menu_title = 2131820919;
    public static final int search_results = 2131820920;
    public static final int searchasset = 2131820921;
    public static final int searchname = 2131820922;
    public static final int select_all = 2131820923;
    public static final int select_date = 2131820924;
    public static final int select_region = 2131820925;
    public static final int sequence_impacted_indices = 2131820926;
    public static final int serial_num = 2131820927;
    public static final int service = 2131820928;
    public static final int service_code = 2131820929;
    public static final int service_notes = 2131820930;
    public static final int service_recommendation = 2131820931;
    public static final int setting_tune_up = 2131820932;
    public static final int settings = 2131820933;
    public static final int share = 2131820934;
    public static final int share_via = 2131820935;
    public static final int should_be_selected = 2131820936;
    public static final int site_code = 2131820937;
    public static final int site_detail = 2131820938;
    public static final int site_list = 2131820939;
    public static final int site_name = 2131820940;
    public static final int sites = 2131820941;
    public static final int skip = 2131820942;
    public static final int software_version = 2131820943;
    public static final int software_version_avail = 2131820944;
    public static final int software_versions = 2131820945;
    public static final int something_went_wrong = 2131820946;
    public static final int something_went_wrong_please_try_again = 2131820947;
    public static final int sort = 2131820948;
    public static final int sort_by = 2131820949;
    public static final int splash_screen_loading = 2131820950;
    public static final int sresult = 2131820951;
    public static final int stage = 2131820952;
    public static final int start_progress = 2131820953;
    /**
     * state precedes its state_-prefixed variants because it is their prefix, and the shorter
     * string always sorts first. stateval follows all of them because 'v' (ASCII 118) sorts after
     * '_' (ASCII 95). Together they span 2131820954 to 2131820962.
     */
    public static final int state = 2131820954;
    public static final int state_avg = 2131820955;
    public static final int state_bavg = 2131820956;
    public static final int state_good = 2131820957;
    public static final int state_na = 2131820958;
    public static final int state_nan = 2131820959;
    public static final int state_null = 2131820960;
    public static final int state_nulln = 2131820961;
    public static final int stateval = 2131820962;
    public static final int status = 2131820963;
    public static final int status_bar_notification_info_overflow = 2131820964;
    public static final int stop_progress = 2131820965;
    public static final int submit = 2131820966;
    public static final int subscription_code = 2131820967;
    public static final int subscription_period = 2131820968;
    public static final int summary_of_improvement_opportunities_and_benefits = 2131820969;
    public static final int tap_on_this_for_actionable_insights_view = 2131820970;
    public static final int terms_of_use = 2131820971;
    public static final int timeaxis = 2131820972;
    public static final int timeaxisdays = 2131820973;
    public static final int timeline = 2131820974;
    public static final int to = 2131820975;
    public static final int total_assets = 2131820976;
    public static final int twitter = 2131820977;
    /**
     * unit, unit2, unit_1 and unit_2 hold 2131820978 to 2131820981 in that order. The digit '2'
     * (ASCII 50) sorts before '_' (ASCII 95), so unit2 comes before unit_1.
     */
    public static final int unit = 2131820978;
    public static final int unit2 = 2131820979;
    public static final int unit_1 = 2131820980;
    public static final int unit_2 = 2131820981;
    public static final int unmarked_work_in_progress = 2131820982;
    public static final int update_it_later = 2131820983;
    public static final int update_now = 2131820984;
    public static final int update_state = 2131820985;
    public static final int updating = 2131820986;
    public static final int urgent = 2131820987;
    public static final int urgent_to_plan = 2131820988;
    public static final int version = 2131820989;
    public static final int view = 2131820990;
    public static final int with_recommendation = 2131820991;
    public static final int without_recommendation = 2131820992;
    public static final int work_in_progress = 2131820993;
    public static final int work_order = 2131820994;
    public static final int work_order_date = 2131820995;
    /**
     * The last and highest value, 2131820996. The table spans 453 possible values from 2131820544
     * to here and holds 438 names, which accounts for exactly the 15 skipped numbers noted above.
     * Any value outside this range, or equal to a skipped number, has no name in this class.
     */
    public static final int you_can_also_add_an_id_here_if_you_are_using_pai_from_another_workflow_and_want_to_track_it = 2131820996;
}
