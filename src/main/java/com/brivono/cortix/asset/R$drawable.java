/*
 * Holds 290 drawable names, each mapped to an int id as a compile-time constant, with no methods,
 * shared state or call order. Every value begins with the bits 0x7f08, and the low 16 bits rise
 * strictly from 0x0007 to 0x0134 as the names run in ascending character order, so no two names
 * share an id. Twelve values between those ends have no field, so an id can't be found by counting
 * fields or by adding one to a neighbour's value. Each field is static final with a literal
 * initializer, so javac copies its value into every class that reads it, and a change here reaches
 * those readers only after they are recompiled.
 */
package com.brivono.cortix.asset;

/**
 * The class is final and declares only constants, so it can't be subclassed, and any instance made
 * through the implicit public constructor carries no state. Callers read the fields through the
 * class name alone.
 */
public final class R$drawable {
  /**
   * This is the lowest id in the class. 0x7f080007 is 2130706432 + 524288 + 7 = 2131230727, which
   * is below Integer.MAX_VALUE. So every value here is a positive int and keeps its sign when
   * compared, sorted or stored in a signed field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;

  /**
   * From the first field through custom_rectangle_yellow, each value is exactly one above the one
   * before it, for example 0x7f080007 then 0x7f080008. That step of one does not hold for the
   * whole class, so code must not assume it past that point.
   */
  public static final int abc_action_bar_item_background_material=0x7f080008;

  public static final int abc_btn_borderless_material=0x7f080009;

  public static final int abc_btn_check_material=0x7f08000a;

  public static final int abc_btn_check_material_anim=0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;

  public static final int abc_btn_colored_material=0x7f08000e;

  public static final int abc_btn_default_mtrl_shape=0x7f08000f;

  public static final int abc_btn_radio_material=0x7f080010;

  public static final int abc_btn_radio_material_anim=0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;

  public static final int abc_cab_background_internal_bg=0x7f080016;

  public static final int abc_cab_background_top_material=0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;

  public static final int abc_control_background_material=0x7f080019;

  public static final int abc_dialog_material_background=0x7f08001a;

  public static final int abc_edit_text_material=0x7f08001b;

  public static final int abc_ic_ab_back_material=0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;

  public static final int abc_ic_clear_material=0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;

  public static final int abc_ic_go_search_api_material=0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;

  public static final int abc_ic_menu_overflow_material=0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;

  public static final int abc_ic_search_api_material=0x7f080027;

  public static final int abc_ic_voice_search_api_material=0x7f080028;

  public static final int abc_item_background_holo_dark=0x7f080029;

  public static final int abc_item_background_holo_light=0x7f08002a;

  public static final int abc_list_divider_material=0x7f08002b;

  public static final int abc_list_divider_mtrl_alpha=0x7f08002c;

  public static final int abc_list_focused_holo=0x7f08002d;

  public static final int abc_list_longpressed_holo=0x7f08002e;

  public static final int abc_list_pressed_holo_dark=0x7f08002f;

  public static final int abc_list_pressed_holo_light=0x7f080030;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080031;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080032;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080033;

  public static final int abc_list_selector_disabled_holo_light=0x7f080034;

  public static final int abc_list_selector_holo_dark=0x7f080035;

  public static final int abc_list_selector_holo_light=0x7f080036;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080037;

  public static final int abc_popup_background_mtrl_mult=0x7f080038;

  public static final int abc_ratingbar_indicator_material=0x7f080039;

  public static final int abc_ratingbar_material=0x7f08003a;

  public static final int abc_ratingbar_small_material=0x7f08003b;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080040;

  public static final int abc_seekbar_thumb_material=0x7f080041;

  public static final int abc_seekbar_tick_mark_material=0x7f080042;

  public static final int abc_seekbar_track_material=0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha=0x7f080044;

  public static final int abc_spinner_textfield_background_material=0x7f080045;

  public static final int abc_star_black_48dp=0x7f080046;

  public static final int abc_star_half_black_48dp=0x7f080047;

  public static final int abc_switch_thumb_material=0x7f080048;

  public static final int abc_switch_track_mtrl_alpha=0x7f080049;

  public static final int abc_tab_indicator_material=0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004b;

  public static final int abc_text_cursor_material=0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl=0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl=0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl=0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080053;

  public static final int abc_textfield_search_material=0x7f080054;

  public static final int abc_vector_test=0x7f080055;

  /**
   * This is a check of the run so far. asset is the 80th field, and its low bits are 0x56 = 86.
   * That is the first field's 7 plus 79 steps of one, so no value has been skipped before this
   * point.
   */
  public static final int asset=0x7f080056;

  public static final int avd_hide_password=0x7f080057;

  public static final int avd_show_password=0x7f080058;

  public static final int bg_border_actionable_insights=0x7f080059;

  public static final int bg_border_black=0x7f08005a;

  public static final int bg_border_small=0x7f08005b;

  /**
   * The fields run in ascending character order, and '_' (0x5F) sorts before lower-case letters.
   * So this double-underscore name comes ahead of bg_border_stroke_small and gets the lower value,
   * 0x5c against 0x5d.
   */
  public static final int bg_border_stroke__black_small=0x7f08005c;

  public static final int bg_border_stroke_small=0x7f08005d;

  public static final int bg_circle_outline=0x7f08005e;

  public static final int bg_not_selected=0x7f08005f;

  public static final int bg_open_bottom=0x7f080060;

  public static final int bg_open_top=0x7f080061;

  public static final int bg_open_top_bottom=0x7f080062;

  public static final int bg_pref_selected=0x7f080063;

  public static final int bg_pref_selector=0x7f080064;

  public static final int bg_pref_unselected=0x7f080065;

  public static final int bg_round=0x7f080066;

  public static final int bg_selected=0x7f080067;

  /**
   * Each field is a constant expression, so it can appear as a case label in a switch. Because the
   * values rise strictly, no two of them can collide as duplicate labels in the same switch.
   */
  public static final int bookmark_check=0x7f080068;

  public static final int bookmark_check_outline=0x7f080069;

  public static final int btn_checkbox_checked_mtrl=0x7f08006a;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08006b;

  public static final int btn_checkbox_unchecked_mtrl=0x7f08006c;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08006d;

  public static final int btn_radio_off_mtrl=0x7f08006e;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f08006f;

  public static final int btn_radio_on_mtrl=0x7f080070;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f080071;

  public static final int card_row_indicies=0x7f080072;

  public static final int check_decagram=0x7f080073;

  /**
   * The same ordering rule applies here. check_decagram sorts before checkbox_selector because '_'
   * is below 'b', and their values follow that order: 0x73, then 0x74.
   */
  public static final int checkbox_selector=0x7f080074;

  public static final int circle=0x7f080075;

  public static final int cityscape=0x7f080076;

  public static final int common_full_open_on_phone=0x7f080077;

  public static final int common_google_signin_btn_icon_dark=0x7f080078;

  public static final int common_google_signin_btn_icon_dark_focused=0x7f080079;

  public static final int common_google_signin_btn_icon_dark_normal=0x7f08007a;

  public static final int common_google_signin_btn_icon_dark_normal_background=0x7f08007b;

  public static final int common_google_signin_btn_icon_disabled=0x7f08007c;

  public static final int common_google_signin_btn_icon_light=0x7f08007d;

  public static final int common_google_signin_btn_icon_light_focused=0x7f08007e;

  public static final int common_google_signin_btn_icon_light_normal=0x7f08007f;

  public static final int common_google_signin_btn_icon_light_normal_background=0x7f080080;

  public static final int common_google_signin_btn_text_dark=0x7f080081;

  public static final int common_google_signin_btn_text_dark_focused=0x7f080082;

  public static final int common_google_signin_btn_text_dark_normal=0x7f080083;

  public static final int common_google_signin_btn_text_dark_normal_background=0x7f080084;

  public static final int common_google_signin_btn_text_disabled=0x7f080085;

  public static final int common_google_signin_btn_text_light=0x7f080086;

  public static final int common_google_signin_btn_text_light_focused=0x7f080087;

  public static final int common_google_signin_btn_text_light_normal=0x7f080088;

  public static final int common_google_signin_btn_text_light_normal_background=0x7f080089;

  public static final int cortix_logo=0x7f08008a;

  public static final int cortix_logo_white=0x7f08008b;

  public static final int custom_green_border=0x7f08008c;

  public static final int custom_rectangle=0x7f08008d;

  public static final int custom_rectangle_yellow=0x7f08008e;

  /**
   * Here the values jump from 0x7f08008e to 0x7f080093, a step of 5. The four values 0x8f to 0x92
   * have no field in this class, making this the widest skip (4 of the 12).
   */
  public static final int design_fab_background=0x7f080093;

  public static final int design_ic_visibility=0x7f080094;

  public static final int design_ic_visibility_off=0x7f080095;

  public static final int design_password_eye=0x7f080096;

  public static final int design_snackbar_background=0x7f080097;

  public static final int divider=0x7f080098;

  public static final int edit_text_border=0x7f080099;

  /**
   * edit_text_border holds 0x99 and this field holds 0x9b, so 0x9a is skipped. An id worked out as
   * "previous plus one" would not match this name.
   */
  public static final int filter_outline_24=0x7f08009b;

  public static final int googleg_disabled_color_18=0x7f08009c;

  public static final int googleg_standard_color_18=0x7f08009d;

  /**
   * Here 0x9e is skipped: googleg_standard_color_18 holds 0x9d and this field holds 0x9f.
   */
  public static final int ic_add_black_24dp=0x7f08009f;

  public static final int ic_arrow_back_black_24dp=0x7f0800a0;

  public static final int ic_arrow_drop_down=0x7f0800a1;

  public static final int ic_arrow_right_black_24dp=0x7f0800a2;

  public static final int ic_baseline_fast_forward_24=0x7f0800a3;

  public static final int ic_baseline_more_vert_24=0x7f0800a4;

  /**
   * Here 0xa5 is skipped, between ic_baseline_more_vert_24 (0xa4) and this field (0xa6).
   */
  public static final int ic_baseline_volume_24=0x7f0800a6;

  public static final int ic_baseline_volume_off_24=0x7f0800a7;

  public static final int ic_bookmarks=0x7f0800a8;

  public static final int ic_check_circle_black_24dp=0x7f0800a9;

  public static final int ic_check_white_24dp=0x7f0800aa;

  /**
   * Here 0xab is skipped, between ic_check_white_24dp (0xaa) and this field (0xac).
   */
  public static final int ic_clear_black_24dp=0x7f0800ac;

  public static final int ic_clock_black_24dp=0x7f0800ad;

  public static final int ic_close_white_24dp=0x7f0800ae;

  public static final int ic_cloud_download_black_24dp=0x7f0800af;

  public static final int ic_comfort=0x7f0800b0;

  public static final int ic_connectivity=0x7f0800b1;

  public static final int ic_control_perf=0x7f0800b2;

  public static final int ic_control_point_black_24dp=0x7f0800b3;

  public static final int ic_data_connectivity=0x7f0800b4;

  public static final int ic_date_range=0x7f0800b5;

  public static final int ic_delete_24dp=0x7f0800b6;

  public static final int ic_delete_forever_black_24dp=0x7f0800b7;

  public static final int ic_done_24px=0x7f0800b8;

  public static final int ic_energy_effifciency=0x7f0800b9;

  public static final int ic_expand_less=0x7f0800ba;

  public static final int ic_expand_less_black=0x7f0800bb;

  public static final int ic_expand_more=0x7f0800bc;

  public static final int ic_expand_more_black=0x7f0800bd;

  public static final int ic_expand_more_black_24dp=0x7f0800be;

  public static final int ic_explore=0x7f0800bf;

  public static final int ic_favorite_add=0x7f0800c0;

  public static final int ic_favorite_remove=0x7f0800c1;

  public static final int ic_favorites_menu=0x7f0800c2;

  public static final int ic_filter=0x7f0800c3;

  public static final int ic_filter_list_white_24dp=0x7f0800c4;

  public static final int ic_health_safety=0x7f0800c5;

  public static final int ic_help_black_24dp=0x7f0800c6;

  public static final int ic_history_black_24dp=0x7f0800c7;

  public static final int ic_home_black_24dp=0x7f0800c8;

  public static final int ic_info_black_24dp=0x7f0800c9;

  public static final int ic_keyboard_arrow_right_black_24dp=0x7f0800ca;

  public static final int ic_keyboard_black_24dp=0x7f0800cb;

  /**
   * Here two values are skipped. ic_keyboard_black_24dp holds 0xcb and this field holds 0xce, so
   * 0xcc and 0xcd have no field.
   */
  public static final int ic_link_black_24dp=0x7f0800ce;

  public static final int ic_mtrl_checked_circle=0x7f0800cf;

  public static final int ic_mtrl_chip_checked_black=0x7f0800d0;

  public static final int ic_mtrl_chip_checked_circle=0x7f0800d1;

  public static final int ic_mtrl_chip_close_circle=0x7f0800d2;

  public static final int ic_outline_add_circle_outline_24=0x7f0800d3;

  public static final int ic_person_black_24dp=0x7f0800d4;

  public static final int ic_power_settings_new_black_24dp=0x7f0800d5;

  public static final int ic_prevent_parts_failure=0x7f0800d6;

  public static final int ic_radio_button_unchecked_black_24dp=0x7f0800d7;

  public static final int ic_reduce_consumables=0x7f0800d8;

  public static final int ic_remove_circle_outline_black_24dp=0x7f0800d9;

  public static final int ic_resolution_field=0x7f0800da;

  public static final int ic_resolution_field_remote=0x7f0800db;

  public static final int ic_resolution_remote=0x7f0800dc;

  public static final int ic_rfs=0x7f0800dd;

  public static final int ic_settings_backup_restore_white_24dp=0x7f0800de;

  public static final int ic_settings_black_24dp=0x7f0800df;

  public static final int ic_share_white_24dp=0x7f0800e0;

  public static final int ic_star_24dp=0x7f0800e1;

  public static final int ic_star_border_24dp=0x7f0800e2;

  public static final int icn_assets=0x7f0800e3;

  public static final int icn_download=0x7f0800e4;

  public static final int material_cursor_drawable=0x7f0800e5;

  public static final int material_ic_calendar_black_24dp=0x7f0800e6;

  public static final int material_ic_clear_black_24dp=0x7f0800e7;

  public static final int material_ic_edit_black_24dp=0x7f0800e8;

  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f0800e9;

  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f0800ea;

  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f0800eb;

  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f0800ec;

  public static final int material_ic_menu_arrow_down_black_24dp=0x7f0800ed;

  public static final int material_ic_menu_arrow_up_black_24dp=0x7f0800ee;

  public static final int mtrl_dialog_background=0x7f0800ef;

  public static final int mtrl_dropdown_arrow=0x7f0800f0;

  public static final int mtrl_ic_arrow_drop_down=0x7f0800f1;

  public static final int mtrl_ic_arrow_drop_up=0x7f0800f2;

  public static final int mtrl_ic_cancel=0x7f0800f3;

  public static final int mtrl_ic_error=0x7f0800f4;

  public static final int mtrl_navigation_bar_item_background=0x7f0800f5;

  public static final int mtrl_popupmenu_background=0x7f0800f6;

  public static final int mtrl_popupmenu_background_dark=0x7f0800f7;

  public static final int mtrl_tabs_default_indicator=0x7f0800f8;

  public static final int navigation_empty_icon=0x7f0800f9;

  public static final int notification_action_background=0x7f0800fa;

  public static final int notification_bg=0x7f0800fb;

  public static final int notification_bg_low=0x7f0800fc;

  public static final int notification_bg_low_normal=0x7f0800fd;

  public static final int notification_bg_low_pressed=0x7f0800fe;

  public static final int notification_bg_normal=0x7f0800ff;

  public static final int notification_bg_normal_pressed=0x7f080100;

  public static final int notification_icon_background=0x7f080101;

  public static final int notification_template_icon_bg=0x7f080102;

  public static final int notification_template_icon_low_bg=0x7f080103;

  public static final int notification_tile_bg=0x7f080104;

  public static final int notify_panel_notification_icon_bg=0x7f080105;

  public static final int proactive_health=0x7f080106;

  public static final int progress_check=0x7f080107;

  public static final int round_corner=0x7f080108;

  /**
   * Here 0x109 is skipped after round_corner (0x108). round_corner also sorts before this name
   * because '_' is below 'e' at the sixth character.
   */
  public static final int rounded_rect_green_fill=0x7f08010a;

  public static final int rounded_rect_white_fill=0x7f08010b;

  public static final int sci_chart_black_steel_background=0x7f08010c;

  public static final int sci_chart_black_steel_label_background=0x7f08010d;

  public static final int sci_chart_black_steel_legend_background=0x7f08010e;

  public static final int sci_chart_bright_spark_background=0x7f08010f;

  public static final int sci_chart_bright_spark_label_background=0x7f080110;

  public static final int sci_chart_bright_spark_legend_background=0x7f080111;

  public static final int sci_chart_chrome_background=0x7f080112;

  public static final int sci_chart_chrome_label_background=0x7f080113;

  public static final int sci_chart_chrome_legend_background=0x7f080114;

  public static final int sci_chart_electric_background=0x7f080115;

  public static final int sci_chart_electric_label_background=0x7f080116;

  public static final int sci_chart_electric_legend_background=0x7f080117;

  public static final int sci_chart_expression_dark_background=0x7f080118;

  public static final int sci_chart_expression_dark_label_background=0x7f080119;

  public static final int sci_chart_expression_dark_legend_background=0x7f08011a;

  public static final int sci_chart_expression_light_background=0x7f08011b;

  public static final int sci_chart_expression_light_label_background=0x7f08011c;

  public static final int sci_chart_expression_light_legend_background=0x7f08011d;

  public static final int sci_chart_oscilloscope_background=0x7f08011e;

  public static final int sci_chart_oscilloscope_label_background=0x7f08011f;

  public static final int sci_chart_oscilloscope_legend_background=0x7f080120;

  public static final int sci_chart_tooltip_background=0x7f080121;

  public static final int sci_chart_v4_dark_background=0x7f080122;

  public static final int sci_chart_v4_dark_label_background=0x7f080123;

  public static final int sci_chart_v4_dark_legend_background=0x7f080124;

  public static final int selector_txt=0x7f080125;

  /**
   * Here 0x126 is skipped, between selector_txt (0x125) and this field (0x127). This is the last
   * skip in the class.
   */
  public static final int site_list_filter_sort_background=0x7f080127;

  public static final int sort_ascending=0x7f080128;

  public static final int sort_descending=0x7f080129;

  public static final int spinner_background=0x7f08012a;

  public static final int splash_screen_icon=0x7f08012b;

  public static final int tab_background=0x7f08012c;

  public static final int tab_background_selected=0x7f08012d;

  public static final int tab_background_unselected=0x7f08012e;

  public static final int test_custom_background=0x7f08012f;

  public static final int timeline_indicator_circle=0x7f080130;

  public static final int timeline_recommendation_item_background=0x7f080131;

  public static final int tooltip_frame_dark=0x7f080132;

  public static final int tooltip_frame_light=0x7f080133;

  /**
   * This is the highest id: 0x7f080134 = 2131231028. The range 0x007 to 0x134 holds 302 values,
   * and 290 of them are taken by fields, leaving 12. That matches the skips marked above: one of
   * four values, one of two, and six of one each.
   */
  public static final int vertical_divider=0x7f080134;
}
