/*
 * Holds a table of named int constants that identify drawable resources. Each public static final
 * field maps one drawable name to the integer ID the Android resource system uses to look that
 * drawable up. The class has no state or behaviour beyond these constants, so there is no call
 * order to keep: code reads a field and passes its value to a resource API. Values rise by one
 * from each field to the next, with a few skipped integers, so every ID here is distinct. Each
 * field is a compile-time constant, so the Java compiler copies its value into every class that
 * reads it, and a changed value only reaches those callers once they are recompiled.
 */
package com.brivono.cortix.sitedetails;

/**
 * Declared final so it cannot be subclassed. Java allows '$' in identifiers, so R$drawable is a
 * single top-level class name, and callers reach the constants as R$drawable.field_name. Every
 * member is static, so no instance is needed to read an ID.
 */
public final class R$drawable {
    /**
     * Lowest ID in the table, 2131230727. The next field is 2131230728, and each later line adds
     * one unless a gap is noted below. Keep the fields in ascending value order when editing, so
     * gaps and duplicates stay easy to spot; two names sharing one value would both load the same
     * drawable.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 suffixes are just parts of two separate names with separate IDs,
     * 2131230732 and 2131230733. Each is looked up on its own, and nothing in this class links one
     * to the other.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Same pattern here: 00001 and 00012 are parts of the names, not numbers any code computes
     * with, and their IDs 2131230740 and 2131230741 are consecutive.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    /**
     * Last entry with the abc_ prefix, at 2131230805. The next field, asset, follows directly at
     * 2131230806, so the value sequence does not mark where one name prefix ends and another
     * begins.
     */
    public static final int abc_vector_test = 2131230805;
    public static final int asset = 2131230806;
    /**
     * avd_hide_password and avd_show_password are two separate IDs, 2131230807 and 2131230808. A
     * caller that switches between the two drawables must choose one of these values each time.
     */
    public static final int avd_hide_password = 2131230807;
    public static final int avd_show_password = 2131230808;
    /**
     * The bg_ entries run from 2131230809 to 2131230823 without a skip. bg_pref_selected,
     * bg_pref_selector and bg_pref_unselected are three distinct IDs, so swapping one reference
     * for another changes which drawable gets loaded.
     */
    public static final int bg_border_actionable_insights = 2131230809;
    public static final int bg_border_black = 2131230810;
    public static final int bg_border_small = 2131230811;
    public static final int bg_border_stroke__black_small = 2131230812;
    public static final int bg_border_stroke_small = 2131230813;
    public static final int bg_circle_outline = 2131230814;
    public static final int bg_not_selected = 2131230815;
    public static final int bg_open_bottom = 2131230816;
    public static final int bg_open_top = 2131230817;
    public static final int bg_open_top_bottom = 2131230818;
    public static final int bg_pref_selected = 2131230819;
    public static final int bg_pref_selector = 2131230820;
    public static final int bg_pref_unselected = 2131230821;
    public static final int bg_round = 2131230822;
    public static final int bg_selected = 2131230823;
    public static final int bookmark_check = 2131230824;
    public static final int bookmark_check_outline = 2131230825;
    /**
     * The btn_ checkbox and radio entries take 2131230826 through 2131230833, one value per name,
     * in the order listed.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230826;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230827;
    public static final int btn_checkbox_unchecked_mtrl = 2131230828;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230829;
    public static final int btn_radio_off_mtrl = 2131230830;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230831;
    public static final int btn_radio_on_mtrl = 2131230832;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230833;
    public static final int card_row_indicies = 2131230834;
    /**
     * check_decagram (2131230835) and checkbox_selector (2131230836) differ only after "check",
     * yet they are unrelated IDs. Confusing the two loads a different drawable without any compile
     * error, because both are plain ints.
     */
    public static final int check_decagram = 2131230835;
    public static final int checkbox_selector = 2131230836;
    public static final int circle = 2131230837;
    public static final int cityscape = 2131230838;
    public static final int common_full_open_on_phone = 2131230839;
    /**
     * The common_ sign-in button entries form a run of eighteen consecutive IDs, 2131230840
     * through 2131230857. The dark, light, focused, normal and disabled variants each have their
     * own value.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230840;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230841;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230842;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230843;
    public static final int common_google_signin_btn_icon_disabled = 2131230844;
    public static final int common_google_signin_btn_icon_light = 2131230845;
    public static final int common_google_signin_btn_icon_light_focused = 2131230846;
    public static final int common_google_signin_btn_icon_light_normal = 2131230847;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230848;
    public static final int common_google_signin_btn_text_dark = 2131230849;
    public static final int common_google_signin_btn_text_dark_focused = 2131230850;
    public static final int common_google_signin_btn_text_dark_normal = 2131230851;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230852;
    public static final int common_google_signin_btn_text_disabled = 2131230853;
    public static final int common_google_signin_btn_text_light = 2131230854;
    public static final int common_google_signin_btn_text_light_focused = 2131230855;
    public static final int common_google_signin_btn_text_light_normal = 2131230856;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230857;
    /**
     * cortix_logo and cortix_logo_white are adjacent IDs, 2131230858 and 2131230859. Passing the
     * wrong one compiles fine but shows the other image.
     */
    public static final int cortix_logo = 2131230858;
    public static final int cortix_logo_white = 2131230859;
    public static final int custom_green_border = 2131230860;
    public static final int custom_rectangle = 2131230861;
    public static final int custom_rectangle_yellow = 2131230862;
    /**
     * The four default_scroll_handle_ sides use 2131230863 to 2131230866, in the order bottom,
     * left, right, top as listed.
     */
    public static final int default_scroll_handle_bottom = 2131230863;
    public static final int default_scroll_handle_left = 2131230864;
    public static final int default_scroll_handle_right = 2131230865;
    public static final int default_scroll_handle_top = 2131230866;
    /**
     * The design_ entries run from 2131230867 to 2131230871.
     */
    public static final int design_fab_background = 2131230867;
    public static final int design_ic_visibility = 2131230868;
    public static final int design_ic_visibility_off = 2131230869;
    public static final int design_password_eye = 2131230870;
    public static final int design_snackbar_background = 2131230871;
    public static final int divider = 2131230872;
    public static final int edit_text_border = 2131230873;
    /**
     * Gap: edit_text_border is 2131230873 and this field is 2131230875, so 2131230874 has no field
     * here, and no lookup of that number can be written through this class.
     */
    public static final int filter_outline_24 = 2131230875;
    public static final int googleg_disabled_color_18 = 2131230876;
    public static final int googleg_standard_color_18 = 2131230877;
    /**
     * Gap: googleg_standard_color_18 is 2131230877 and this field is 2131230879, which leaves
     * 2131230878 without a name.
     */
    public static final int ic_add_black_24dp = 2131230879;
    public static final int ic_arrow_back_black_24dp = 2131230880;
    public static final int ic_arrow_drop_down = 2131230881;
    public static final int ic_arrow_right_black_24dp = 2131230882;
    public static final int ic_baseline_fast_forward_24 = 2131230883;
    public static final int ic_baseline_more_vert_24 = 2131230884;
    /**
     * Gap: ic_baseline_more_vert_24 is 2131230884 and this field is 2131230886, so 2131230885 is
     * skipped.
     */
    public static final int ic_baseline_volume_24 = 2131230886;
    public static final int ic_baseline_volume_off_24 = 2131230887;
    public static final int ic_bookmarks = 2131230888;
    public static final int ic_check_circle_black_24dp = 2131230889;
    public static final int ic_check_white_24dp = 2131230890;
    /**
     * Gap: ic_check_white_24dp is 2131230890 and this field is 2131230892, so 2131230891 is
     * skipped.
     */
    public static final int ic_clear_black_24dp = 2131230892;
    public static final int ic_clock_black_24dp = 2131230893;
    public static final int ic_close_white_24dp = 2131230894;
    public static final int ic_cloud_download_black_24dp = 2131230895;
    public static final int ic_comfort = 2131230896;
    public static final int ic_connectivity = 2131230897;
    public static final int ic_control_perf = 2131230898;
    public static final int ic_control_point_black_24dp = 2131230899;
    public static final int ic_data_connectivity = 2131230900;
    public static final int ic_date_range = 2131230901;
    public static final int ic_delete_24dp = 2131230902;
    public static final int ic_delete_forever_black_24dp = 2131230903;
    public static final int ic_done_24px = 2131230904;
    public static final int ic_energy_effifciency = 2131230905;
    public static final int ic_expand_less = 2131230906;
    public static final int ic_expand_less_black = 2131230907;
    public static final int ic_expand_more = 2131230908;
    public static final int ic_expand_more_black = 2131230909;
    public static final int ic_expand_more_black_24dp = 2131230910;
    public static final int ic_explore = 2131230911;
    public static final int ic_favorite_add = 2131230912;
    public static final int ic_favorite_remove = 2131230913;
    public static final int ic_favorites_menu = 2131230914;
    public static final int ic_filter = 2131230915;
    public static final int ic_filter_list_white_24dp = 2131230916;
    public static final int ic_health_safety = 2131230917;
    public static final int ic_help_black_24dp = 2131230918;
    public static final int ic_history_black_24dp = 2131230919;
    public static final int ic_home_black_24dp = 2131230920;
    public static final int ic_info_black_24dp = 2131230921;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131230922;
    public static final int ic_keyboard_black_24dp = 2131230923;
    /**
     * The widest gap in the table: ic_keyboard_black_24dp is 2131230923 and this field is
     * 2131230926, so two values, 2131230924 and 2131230925, have no field.
     */
    public static final int ic_link_black_24dp = 2131230926;
    /**
     * The ic_mtrl_ checked and chip entries take 2131230927 through 2131230930. They sit among the
     * other ic_ names but are separate IDs from the mtrl_ entries further down.
     */
    public static final int ic_mtrl_checked_circle = 2131230927;
    public static final int ic_mtrl_chip_checked_black = 2131230928;
    public static final int ic_mtrl_chip_checked_circle = 2131230929;
    public static final int ic_mtrl_chip_close_circle = 2131230930;
    public static final int ic_outline_add_circle_outline_24 = 2131230931;
    public static final int ic_person_black_24dp = 2131230932;
    public static final int ic_power_settings_new_black_24dp = 2131230933;
    public static final int ic_prevent_parts_failure = 2131230934;
    public static final int ic_radio_button_unchecked_black_24dp = 2131230935;
    public static final int ic_reduce_consumables = 2131230936;
    public static final int ic_remove_circle_outline_black_24dp = 2131230937;
    public static final int ic_resolution_field = 2131230938;
    public static final int ic_resolution_field_remote = 2131230939;
    public static final int ic_resolution_remote = 2131230940;
    public static final int ic_rfs = 2131230941;
    public static final int ic_settings_backup_restore_white_24dp = 2131230942;
    public static final int ic_settings_black_24dp = 2131230943;
    public static final int ic_share_white_24dp = 2131230944;
    public static final int ic_star_24dp = 2131230945;
    public static final int ic_star_border_24dp = 2131230946;
    public static final int icn_assets = 2131230947;
    public static final int icn_download = 2131230948;
    /**
     * The material_ entries run consecutively from 2131230949 to 2131230958. The _next and
     * _previous keyboard arrows are separate names from the _left and _right ones, with their own
     * values.
     */
    public static final int material_cursor_drawable = 2131230949;
    public static final int material_ic_calendar_black_24dp = 2131230950;
    public static final int material_ic_clear_black_24dp = 2131230951;
    public static final int material_ic_edit_black_24dp = 2131230952;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230953;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230954;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230955;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230956;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230957;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230958;
    /**
     * The mtrl_ entries take 2131230959 through 2131230968. mtrl_popupmenu_background and
     * mtrl_popupmenu_background_dark are distinct IDs, 2131230966 and 2131230967.
     */
    public static final int mtrl_dialog_background = 2131230959;
    public static final int mtrl_dropdown_arrow = 2131230960;
    public static final int mtrl_ic_arrow_drop_down = 2131230961;
    public static final int mtrl_ic_arrow_drop_up = 2131230962;
    public static final int mtrl_ic_cancel = 2131230963;
    public static final int mtrl_ic_error = 2131230964;
    public static final int mtrl_navigation_bar_item_background = 2131230965;
    public static final int mtrl_popupmenu_background = 2131230966;
    public static final int mtrl_popupmenu_background_dark = 2131230967;
    public static final int mtrl_tabs_default_indicator = 2131230968;
    /**
     * navigation_empty_icon is an ordinary ID like the rest, 2131230969. Its name alone does not
     * make it a null or zero value, so it cannot be used to test whether an icon is set.
     */
    public static final int navigation_empty_icon = 2131230969;
    /**
     * The notification_ entries and notify_panel_notification_icon_bg form one unbroken run,
     * 2131230970 through 2131230981, with normal, low and pressed variants each getting their own
     * value.
     */
    public static final int notification_action_background = 2131230970;
    public static final int notification_bg = 2131230971;
    public static final int notification_bg_low = 2131230972;
    public static final int notification_bg_low_normal = 2131230973;
    public static final int notification_bg_low_pressed = 2131230974;
    public static final int notification_bg_normal = 2131230975;
    public static final int notification_bg_normal_pressed = 2131230976;
    public static final int notification_icon_background = 2131230977;
    public static final int notification_template_icon_bg = 2131230978;
    public static final int notification_template_icon_low_bg = 2131230979;
    public static final int notification_tile_bg = 2131230980;
    public static final int notify_panel_notification_icon_bg = 2131230981;
    /**
     * proactive_health (2131230982), progress_check (2131230983) and round_corner (2131230984) are
     * consecutive values.
     */
    public static final int proactive_health = 2131230982;
    public static final int progress_check = 2131230983;
    public static final int round_corner = 2131230984;
    /**
     * Gap: round_corner is 2131230984 and this field is 2131230986, so 2131230985 is skipped.
     */
    public static final int rounded_rect_green_fill = 2131230986;
    public static final int rounded_rect_white_fill = 2131230987;
    /**
     * The sci_chart_ entries come in threes per name stem, background, label_background and
     * legend_background, running from 2131230988 through 2131231012. The one exception is
     * tooltip_background at 2131231009, a single entry placed between the oscilloscope and v4_dark
     * triples.
     */
    public static final int sci_chart_black_steel_background = 2131230988;
    public static final int sci_chart_black_steel_label_background = 2131230989;
    public static final int sci_chart_black_steel_legend_background = 2131230990;
    public static final int sci_chart_bright_spark_background = 2131230991;
    public static final int sci_chart_bright_spark_label_background = 2131230992;
    public static final int sci_chart_bright_spark_legend_background = 2131230993;
    public static final int sci_chart_chrome_background = 2131230994;
    public static final int sci_chart_chrome_label_background = 2131230995;
    public static final int sci_chart_chrome_legend_background = 2131230996;
    public static final int sci_chart_electric_background = 2131230997;
    public static final int sci_chart_electric_label_background = 2131230998;
    public static final int sci_chart_electric_legend_background = 2131230999;
    public static final int sci_chart_expression_dark_background = 2131231000;
    public static final int sci_chart_expression_dark_label_background = 2131231001;
    public static final int sci_chart_expression_dark_legend_background = 2131231002;
    public static final int sci_chart_expression_light_background = 2131231003;
    public static final int sci_chart_expression_light_label_background = 2131231004;
    public static final int sci_chart_expression_light_legend_background = 2131231005;
    public static final int sci_chart_oscilloscope_background = 2131231006;
    public static final int sci_chart_oscilloscope_label_background = 2131231007;
    public static final int sci_chart_oscilloscope_legend_background = 2131231008;
    public static final int sci_chart_tooltip_background = 2131231009;
    /**
     * The v4_dark triple closes the sci_chart_ block at 2131231010, 2131231011 and 2131231012. The
     * v4 is only part of the name.
     */
    public static final int sci_chart_v4_dark_background = 2131231010;
    public static final int sci_chart_v4_dark_label_background = 2131231011;
    public static final int sci_chart_v4_dark_legend_background = 2131231012;
    /**
     * selector_txt is 2131231013. The next field jumps to 2131231015.
     */
    public static final int selector_txt = 2131231013;
    /**
     * Gap: selector_txt is 2131231013 and this field is 2131231015, so 2131231014 has no field
     * here.
     */
    public static final int site_list_filter_sort_background = 2131231015;
    public static final int sort_ascending = 2131231016;
    public static final int sort_descending = 2131231017;
    public static final int spinner_background = 2131231018;
    public static final int splash_screen_icon = 2131231019;
    /**
     * tab_background, tab_background_selected and tab_background_unselected are three distinct
     * consecutive IDs, 2131231020 to 2131231022.
     */
    public static final int tab_background = 2131231020;
    public static final int tab_background_selected = 2131231021;
    public static final int tab_background_unselected = 2131231022;
    /**
     * test_custom_background is an ordinary constant at 2131231023. The word test in its name
     * changes nothing about how it is looked up.
     */
    public static final int test_custom_background = 2131231023;
    public static final int timeline_indicator_circle = 2131231024;
    public static final int timeline_recommendation_item_background = 2131231025;
    public static final int tooltip_frame_dark = 2131231026;
    public static final int tooltip_frame_light = 2131231027;
    /**
     * Highest ID in the table, 2131231028. A new field's value must match the one assigned in the
     * resource table the app is packaged with, not the next number by counting; a mismatched value
     * resolves to a different drawable or makes the lookup throw Resources.NotFoundException.
     */
    public static final int vertical_divider = 2131231028;
}
