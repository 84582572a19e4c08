/*
 * Holds only public static final int constants, one per string-resource name, in the shape of the
 * Android build's generated R class for strings, so other code can name a string and pass the int
 * wherever a resource id is expected. Nothing here runs: there are no methods, no mutable state
 * and no order of calls to respect. Every initializer is a compile-time constant, so each caller
 * copies the number into its own bytecode when it is compiled rather than reading this class at
 * run time. All values are distinct, and almost all rise with declaration order, followed by a
 * short tail of fields that fill earlier gaps.
 */
package com.brivono.cortix.scichartmodule;

/**
 * The $ is an ordinary identifier character here, so this is a top-level class named R$string,
 * referenced as R$string and not as a nested R.string. Being final and declaring no constructor,
 * it has only the implicit public no-argument constructor, and an instance would hold nothing of
 * its own, because every member is static.
 */
public final class R$string {
    /**
     * The lowest value in the class; the fields from here to _search run from 2131820544 up to
     * 2131820552 in steps of one. Because the constant is inlined into each compiled caller,
     * changing this number affects only code recompiled afterwards, while classes built earlier
     * keep using 2131820544.
     */
    public static final int IndicesFilter = 2131820544;
    /**
     * Null is an ordinary identifier, not the lowercase literal null, and identifiers are
     * case-sensitive, so Null (2131820545), Nullval (2131820546), nulln (2131820867) and nullnval
     * (2131820868) are four separate constants with four different values.
     */
    public static final int Null = 2131820545;
    public static final int Nullval = 2131820546;
    /**
     * A leading underscore is legal in an identifier, so _day (2131820547) and day (2131820681)
     * are unrelated fields; likewise _error against error (2131820548 versus 2131820696) and _good
     * against good (2131820550 versus 2131820730).
     */
    public static final int _day = 2131820547;
    public static final int _error = 2131820548;
    public static final int _for = 2131820549;
    public static final int _good = 2131820550;
    public static final int _in = 2131820551;
    public static final int _search = 2131820552;
    /**
     * The run skips a value here: _search above is 2131820552 and this field is 2131820554, so
     * 2131820553 belongs to no field in this class. Gaps like this recur throughout, so adding one
     * to a known id does not reliably give the id of the next name.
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
     * The preceding field is 2131820580, so 2131820581 through 2131820586 are held by no field
     * here, and this one starts again at 2131820587.
     */
    public static final int accept = 2131820587;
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
    public static final int all_good = 2131820607;
    public static final int allgood_to_hold = 2131820608;
    public static final int allow = 2131820609;
    public static final int allow_access_to_files_media = 2131820610;
    public static final int and = 2131820611;
    /**
     * api_failure_message (2131820612) and api_failure_msg (2131820613) are separate constants;
     * code that refers to one gets a different id from code that refers to the other.
     */
    public static final int api_failure_message = 2131820612;
    public static final int api_failure_msg = 2131820613;
    public static final int app_loading = 2131820614;
    public static final int app_name = 2131820615;
    public static final int appbar_scrolling_view_behavior = 2131820616;
    public static final int apply = 2131820617;
    public static final int asset_details = 2131820618;
    public static final int assets = 2131820619;
    public static final int at_leaset_one_from = 2131820620;
    /**
     * availability is 2131820623 and avg below is 2131820625; the value between them, 2131820624,
     * is not left unused but is given to average in the tail at the end of the class.
     */
    public static final int availability = 2131820623;
    public static final int avg = 2131820625;
    public static final int bavg = 2131820627;
    public static final int behaviour = 2131820629;
    public static final int benefits = 2131820631;
    public static final int bookmark = 2131820632;
    public static final int bookmarked = 2131820633;
    public static final int bookmarks = 2131820634;
    public static final int bottom_sheet_behavior = 2131820635;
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
    public static final int chip_text = 2131820648;
    public static final int choose_reason = 2131820649;
    public static final int clear_text_end_icon_content_description = 2131820650;
    public static final int close_the_app = 2131820651;
    public static final int comments = 2131820652;
    /**
     * The largest jump in the first half of the class: comments above is 2131820652 and this field
     * is 2131820671, so the 18 values 2131820653 through 2131820670 belong to no field.
     */
    public static final int compliance_impacting = 2131820671;
    public static final int condition = 2131820672;
    public static final int conduction_all = 2131820673;
    public static final int confirm = 2131820674;
    public static final int contract = 2131820675;
    public static final int dateval = 2131820680;
    public static final int day = 2131820681;
    public static final int efficiency = 2131820690;
    public static final int enter_favorite_name_message = 2131820691;
    public static final int entire_list = 2131820692;
    public static final int error = 2131820696;
    public static final int error_icon_content_description = 2131820697;
    public static final int error_msg_sitelist_filter_ = 2131820698;
    public static final int error_occurred = 2131820699;
    public static final int exposed_dropdown_menu_content_description = 2131820700;
    public static final int fab_transformation_scrim_behavior = 2131820701;
    public static final int fab_transformation_sheet_behavior = 2131820702;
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
    public static final int folder_list = 2131820724;
    public static final int force_update_text = 2131820726;
    public static final int from = 2131820727;
    public static final int good = 2131820730;
    public static final int health = 2131820737;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820740;
    public static final int history = 2131820741;
    public static final int hold = 2131820742;
    public static final int hold_to_allgood = 2131820743;
    public static final int hold_to_none = 2131820744;
    public static final int hours = 2131820746;
    public static final int http_auth_dialog_cancel = 2131820747;
    public static final int http_auth_dialog_login = 2131820748;
    public static final int http_auth_dialog_password = 2131820749;
    public static final int http_auth_dialog_title = 2131820750;
    public static final int http_auth_dialog_username = 2131820751;
    public static final int icon_content_description = 2131820752;
    public static final int id = 2131820753;
    public static final int impacts = 2131820754;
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
    public static final int language = 2131820768;
    public static final int last_changed_on = 2131820769;
    public static final int license_agreement = 2131820771;
    public static final int list = 2131820773;
    public static final int live = 2131820774;
    public static final int live_connect = 2131820775;
    public static final int marked_work_in_progress = 2131820776;
    public static final int master_indices = 2131820777;
    /**
     * master_indices above is 2131820777 and this field is 2131820798, leaving the 20 values
     * 2131820778 through 2131820797 unassigned, the widest gap in the class.
     */
    public static final int menu_about = 2131820798;
    public static final int menu_help = 2131820799;
    public static final int menu_home = 2131820800;
    public static final int menu_license_agreement = 2131820801;
    public static final int menu_logout = 2131820802;
    public static final int menu_pref = 2131820803;
    /**
     * The mtrl_ group from here to mtrl_picker_toggle_to_year_selection covers 2131820805 to
     * 2131820839 with only 2131820807 unused, so any value in that range other than 2131820807
     * maps to exactly one mtrl_ field, found by ascending order.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820805;
    public static final int mtrl_chip_close_icon_content_description = 2131820806;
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
    /**
     * na, nan, nanval and naval are four separate constants, 2131820841, 2131820843, 2131820844
     * and 2131820847; their values rise with declaration order but skip 2131820842, 2131820845 and
     * 2131820846.
     */
    public static final int na = 2131820841;
    public static final int nan = 2131820843;
    public static final int nanval = 2131820844;
    public static final int naval = 2131820847;
    public static final int navigation_drawer_close = 2131820848;
    public static final int navigation_drawer_open = 2131820849;
    public static final int new_update_available = 2131820850;
    public static final int next = 2131820851;
    public static final int no_additional_fixes = 2131820852;
    public static final int no_comments_available = 2131820853;
    /**
     * no_data_avail (2131820854) and no_data_available (2131820855) differ by one letter group and
     * by one in value; they are distinct ids, not aliases.
     */
    public static final int no_data_avail = 2131820854;
    public static final int no_data_available = 2131820855;
    public static final int no_favorites = 2131820856;
    public static final int no_graph_data = 2131820857;
    /**
     * no_internet (2131820858) and nointernet (2131820862) are likewise separate fields with
     * separate values, so the choice between them in calling code selects a different id.
     */
    public static final int no_internet = 2131820858;
    public static final int no_pi_data = 2131820859;
    public static final int no_problems_found = 2131820860;
    public static final int no_sr_data = 2131820861;
    public static final int nointernet = 2131820862;
    public static final int none_to_hold = 2131820863;
    public static final int not_serviced_user_message = 2131820864;
    public static final int notavailable = 2131820865;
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
    public static final int please_take_action = 2131820890;
    public static final int please_take_action_other = 2131820891;
    public static final int please_wait = 2131820892;
    public static final int please_wait_launched_to_actionable_insights = 2131820893;
    public static final int previous = 2131820894;
    public static final int processed_at = 2131820895;
    public static final int progress_started = 2131820896;
    public static final int progress_stopped = 2131820897;
    /**
     * progress_stopped above is 2131820897 and this field is 2131820899, so 2131820898 is held by
     * no field in this class.
     */
    public static final int query_shd_not_be_less_than_3_letters = 2131820899;
    public static final int raw = 2131820900;
    public static final int reason_for_use = 2131820901;
    public static final int recent = 2131820902;
    public static final int recent_searches = 2131820903;
    public static final int recommendation = 2131820904;
    public static final int reconfirm = 2131820905;
    public static final int remote_and_field_visit = 2131820907;
    public static final int remote_field = 2131820908;
    public static final int remote_fix = 2131820909;
    public static final int remote_fix_field_visit = 2131820910;
    public static final int remove = 2131820911;
    public static final int remove_favorite = 2131820912;
    public static final int removing_favorite_folder = 2131820913;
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
    public static final int software_versions = 2131820945;
    public static final int something_went_wrong = 2131820946;
    public static final int sort = 2131820948;
    public static final int sort_by = 2131820949;
    public static final int splash_screen_loading = 2131820950;
    public static final int sresult = 2131820951;
    public static final int stage = 2131820952;
    public static final int start_progress = 2131820953;
    public static final int state = 2131820954;
    /**
     * The seven state_ fields take 2131820955 through 2131820961 with no gap, bracketed by state
     * at 2131820954 and stateval at 2131820962, so the run from state to stateval is nine
     * consecutive values.
     */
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
    public static final int subscription_period = 2131820968;
    public static final int summary_of_improvement_opportunities_and_benefits = 2131820969;
    public static final int tap_on_this_for_actionable_insights_view = 2131820970;
    public static final int terms_of_use = 2131820971;
    public static final int timeaxis = 2131820972;
    public static final int timeaxisdays = 2131820973;
    public static final int timeline = 2131820974;
    public static final int to = 2131820975;
    /**
     * unit, unit2, unit_1 and unit_2 are four distinct constants, 2131820978 to 2131820981 in
     * declaration order; unit2 and unit_2 differ only by an underscore yet hold different values,
     * 2131820979 and 2131820981.
     */
    public static final int unit = 2131820978;
    public static final int unit2 = 2131820979;
    public static final int unit_1 = 2131820980;
    public static final int unit_2 = 2131820981;
    public static final int unmarked_work_in_progress = 2131820982;
    public static final int update_it_later = 2131820983;
    public static final int update_now = 2131820984;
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
     * The highest value in the class, 2131820996, and the end of the ascending run; every field
     * declared after this one has a lower value.
     */
    public static final int you_can_also_add_an_id_here_if_you_are_using_pai_from_another_workflow_and_want_to_track_it = 2131820996;
    /**
     * From here, source order no longer matches value order: average is 2131820624, which fills
     * the gap between availability (2131820623) and avg (2131820625). Code that expects these
     * fields sorted by value, in the order they are written, would meet this tail out of place,
     * though each value still occurs only once in the class.
     */
    public static final int average = 2131820624;
    /**
     * belowavg is 2131820630, between behaviour (2131820629) and benefits (2131820631); around
     * bavg at 2131820627 the value 2131820628 stays unassigned even after this field takes
     * 2131820630.
     */
    public static final int belowavg = 2131820630;
    /**
     * date is 2131820678; contract is 2131820675 and dateval is 2131820680, and this is the only
     * field between them, leaving 2131820676, 2131820677 and 2131820679 unassigned.
     */
    public static final int date = 2131820678;
    /**
     * days is 2131820682, one above day (2131820681); the next field in ascending order,
     * efficiency, is 2131820690, so 2131820683 through 2131820689 stay unassigned.
     */
    public static final int days = 2131820682;
    /**
     * goodval is 2131820732, two above good (2131820730); 2131820731 and 2131820733 through
     * 2131820736 are held by no field, and health resumes the run at 2131820737.
     */
    public static final int goodval = 2131820732;
    /**
     * hour is 2131820745, exactly between hold_to_none (2131820744) and hours (2131820746), which
     * makes hold, hold_to_allgood, hold_to_none, hour and hours five consecutive values,
     * 2131820742 through 2131820746.
     */
    public static final int hour = 2131820745;
}
