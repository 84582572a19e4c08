/*
 * Maps 266 color names to distinct int values through public static final fields, with no methods
 * and no state that changes at run time. The fields are listed in ASCII order of their names, and
 * the values rise down that list from 2131099648 to 2131099914, with one value skipped partway.
 * Each field has a constant initializer, so the Java compiler copies its number into every class
 * that reads it, and a changed value only reaches callers that are recompiled. Because the fields
 * are compile-time constants, they can also serve as case labels in a switch.
 */
package com.brivono.cortix.asset;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance has no state and the fields are read through the class name.
 * Its values, 2131099648 to 2131099914, do not overlap the four values in R$array (2130903040 to
 * 2130903043), so a number from one class never equals one from the other.
 */
public final class R$color {
    /**
     * Java names are case-sensitive and NULL is not the null literal, so this is an ordinary int
     * field. It comes first because uppercase letters sort before every lowercase letter in ASCII,
     * and it holds the lowest value, 2131099648. Each later field up to hold equals 2131099648
     * plus its zero-based position.
     */
    public static final int NULL = 2131099648;
    /**
     * Second in the list at position 1, so its value is 2131099648 + 1 = 2131099649. The dark and
     * light pair differ by one because the names match up to their last word and 'dark' sorts
     * before 'light'.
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
    /**
     * A name that is a prefix of another sorts first, so abc_search_url_text (2131099662) sits
     * just before its _normal, _pressed and _selected variants (2131099663 to 2131099665).
     */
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
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int all_good = 2131099676;
    public static final int androidx_core_ripple_material_light = 2131099677;
    public static final int androidx_core_secondary_text_default_material_light = 2131099678;
    /**
     * avg and avg1 hold 2131099679 and 2131099680 because a name sorts directly before the same
     * name with a trailing 1 when no other name falls between them. The same one-apart pattern
     * holds for barindicator, bavg, bg, black and good with their 1 forms.
     */
    public static final int avg = 2131099679;
    public static final int avg1 = 2131099680;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099683;
    public static final int background_material_light = 2131099684;
    public static final int barindicator = 2131099685;
    public static final int barindicator1 = 2131099686;
    public static final int bavg = 2131099687;
    public static final int bavg1 = 2131099688;
    public static final int bg = 2131099689;
    public static final int bg1 = 2131099690;
    public static final int black = 2131099691;
    public static final int black1 = 2131099692;
    public static final int bright_foreground_disabled_material_dark = 2131099693;
    public static final int bright_foreground_disabled_material_light = 2131099694;
    public static final int bright_foreground_inverse_material_dark = 2131099695;
    public static final int bright_foreground_inverse_material_light = 2131099696;
    public static final int bright_foreground_material_dark = 2131099697;
    public static final int bright_foreground_material_light = 2131099698;
    public static final int browser_actions_bg_grey = 2131099699;
    public static final int browser_actions_divider_color = 2131099700;
    public static final int browser_actions_text_color = 2131099701;
    public static final int browser_actions_title_color = 2131099702;
    public static final int button_material_dark = 2131099703;
    public static final int button_material_light = 2131099704;
    public static final int cardview_dark_background = 2131099705;
    public static final int cardview_light_background = 2131099706;
    public static final int cardview_shadow_end_color = 2131099707;
    public static final int cardview_shadow_start_color = 2131099708;
    public static final int checkbox_themeable_attribute_color = 2131099709;
    /**
     * The camelCase names colorAccent, colorPrimary and colorPrimaryDark are ordered against
     * common_ by their first differing characters, 'colo' against 'comm', so they precede the
     * common_google entries. They hold 2131099710, 2131099711 and 2131099712, at positions 62 to
     * 64.
     */
    public static final int colorAccent = 2131099710;
    public static final int colorPrimary = 2131099711;
    public static final int colorPrimaryDark = 2131099712;
    /**
     * The eleven common_google_signin_btn entries run from 2131099713 to 2131099723. Each group
     * name comes before its _default, _disabled, _focused and _pressed variants because a prefix
     * sorts ahead of longer names.
     */
    public static final int common_google_signin_btn_text_dark = 2131099713;
    public static final int common_google_signin_btn_text_dark_default = 2131099714;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099715;
    public static final int common_google_signin_btn_text_dark_focused = 2131099716;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099717;
    public static final int common_google_signin_btn_text_light = 2131099718;
    public static final int common_google_signin_btn_text_light_default = 2131099719;
    public static final int common_google_signin_btn_text_light_disabled = 2131099720;
    public static final int common_google_signin_btn_text_light_focused = 2131099721;
    public static final int common_google_signin_btn_text_light_pressed = 2131099722;
    public static final int common_google_signin_btn_tint = 2131099723;
    public static final int dark_grey = 2131099724;
    public static final int design_bottom_navigation_shadow_color = 2131099725;
    public static final int design_box_stroke_color = 2131099726;
    /**
     * The 13 design_dark_default_color entries here and the 13 design_default_color entries that
     * follow use the same suffixes in the same order, so each dark value is exactly 13 below its
     * counterpart. For example, design_dark_default_color_background is 2131099727 and
     * design_default_color_background is 2131099740.
     */
    public static final int design_dark_default_color_background = 2131099727;
    public static final int design_dark_default_color_error = 2131099728;
    public static final int design_dark_default_color_on_background = 2131099729;
    public static final int design_dark_default_color_on_error = 2131099730;
    public static final int design_dark_default_color_on_primary = 2131099731;
    public static final int design_dark_default_color_on_secondary = 2131099732;
    public static final int design_dark_default_color_on_surface = 2131099733;
    public static final int design_dark_default_color_primary = 2131099734;
    public static final int design_dark_default_color_primary_dark = 2131099735;
    public static final int design_dark_default_color_primary_variant = 2131099736;
    public static final int design_dark_default_color_secondary = 2131099737;
    public static final int design_dark_default_color_secondary_variant = 2131099738;
    public static final int design_dark_default_color_surface = 2131099739;
    public static final int design_default_color_background = 2131099740;
    public static final int design_default_color_error = 2131099741;
    public static final int design_default_color_on_background = 2131099742;
    public static final int design_default_color_on_error = 2131099743;
    public static final int design_default_color_on_primary = 2131099744;
    public static final int design_default_color_on_secondary = 2131099745;
    public static final int design_default_color_on_surface = 2131099746;
    public static final int design_default_color_primary = 2131099747;
    public static final int design_default_color_primary_dark = 2131099748;
    public static final int design_default_color_primary_variant = 2131099749;
    public static final int design_default_color_secondary = 2131099750;
    public static final int design_default_color_secondary_variant = 2131099751;
    public static final int design_default_color_surface = 2131099752;
    public static final int design_error = 2131099753;
    /**
     * 'shadow' sorts before 'stroke' because 'h' precedes 't', so the three design_fab_shadow
     * values (2131099754 to 2131099756) come before the four design_fab_stroke values (2131099757
     * to 2131099760).
     */
    public static final int design_fab_shadow_end_color = 2131099754;
    public static final int design_fab_shadow_mid_color = 2131099755;
    public static final int design_fab_shadow_start_color = 2131099756;
    public static final int design_fab_stroke_end_inner_color = 2131099757;
    public static final int design_fab_stroke_end_outer_color = 2131099758;
    public static final int design_fab_stroke_top_inner_color = 2131099759;
    public static final int design_fab_stroke_top_outer_color = 2131099760;
    public static final int design_icon_tint = 2131099761;
    public static final int design_snackbar_background_color = 2131099762;
    public static final int dim_foreground_disabled_material_dark = 2131099763;
    public static final int dim_foreground_disabled_material_light = 2131099764;
    public static final int dim_foreground_material_dark = 2131099765;
    public static final int dim_foreground_material_light = 2131099766;
    public static final int error_color_material_dark = 2131099767;
    public static final int error_color_material_light = 2131099768;
    public static final int foreground_material_dark = 2131099769;
    public static final int foreground_material_light = 2131099770;
    /**
     * good holds 2131099771, while inventory_good, placed further down by its inventory_ prefix,
     * holds 2131099781. A value depends only on where the full name sorts, not on words it shares
     * with other names.
     */
    public static final int good = 2131099771;
    public static final int good1 = 2131099772;
    public static final int grey1 = 2131099773;
    public static final int greylight = 2131099774;
    public static final int highlighted_text_material_dark = 2131099775;
    public static final int highlighted_text_material_light = 2131099776;
    /**
     * hold is the last field whose value equals 2131099648 plus its zero-based position: position
     * 129 gives 2131099777.
     */
    public static final int hold = 2131099777;
    /**
     * Value 2131099779 is two above hold, and no field here holds 2131099778, so from this field
     * on each value is 2131099648 plus the zero-based position plus one. For example, white, at
     * position 264, holds 2131099913. Mapping a position to a value, or a value back to a field,
     * has to account for that step.
     */
    public static final int inventory_avg = 2131099779;
    public static final int inventory_bavg = 2131099780;
    public static final int inventory_good = 2131099781;
    public static final int inventory_na = 2131099782;
    /**
     * Ordering is by character, not by number, so lineindicator11 (2131099784) sits between
     * lineindicator1 (2131099783) and lineindicator2 (2131099785). Each lineindicatorN is one
     * below its lineindicatorN1 partner.
     */
    public static final int lineindicator1 = 2131099783;
    public static final int lineindicator11 = 2131099784;
    public static final int lineindicator2 = 2131099785;
    public static final int lineindicator21 = 2131099786;
    public static final int lineindicator3 = 2131099787;
    public static final int lineindicator31 = 2131099788;
    public static final int lineindicator4 = 2131099789;
    public static final int lineindicator41 = 2131099790;
    public static final int material_blue_grey_800 = 2131099791;
    public static final int material_blue_grey_900 = 2131099792;
    public static final int material_blue_grey_950 = 2131099793;
    public static final int material_cursor_color = 2131099794;
    public static final int material_deep_teal_200 = 2131099795;
    public static final int material_deep_teal_500 = 2131099796;
    /**
     * The grey shades follow character order (100, 300, 50, 600, 800, 850, 900), so
     * material_grey_50 holds 2131099799, one above material_grey_300 at 2131099798, even though 50
     * is the smaller number.
     */
    public static final int material_grey_100 = 2131099797;
    public static final int material_grey_300 = 2131099798;
    public static final int material_grey_50 = 2131099799;
    public static final int material_grey_600 = 2131099800;
    public static final int material_grey_800 = 2131099801;
    public static final int material_grey_850 = 2131099802;
    public static final int material_grey_900 = 2131099803;
    public static final int material_on_background_disabled = 2131099804;
    public static final int material_on_background_emphasis_high_type = 2131099805;
    public static final int material_on_background_emphasis_medium = 2131099806;
    public static final int material_on_primary_disabled = 2131099807;
    public static final int material_on_primary_emphasis_high_type = 2131099808;
    public static final int material_on_primary_emphasis_medium = 2131099809;
    public static final int material_on_surface_disabled = 2131099810;
    public static final int material_on_surface_emphasis_high_type = 2131099811;
    public static final int material_on_surface_emphasis_medium = 2131099812;
    public static final int material_on_surface_stroke = 2131099813;
    public static final int material_slider_active_tick_marks_color = 2131099814;
    public static final int material_slider_active_track_color = 2131099815;
    public static final int material_slider_halo_color = 2131099816;
    public static final int material_slider_inactive_tick_marks_color = 2131099817;
    public static final int material_slider_inactive_track_color = 2131099818;
    public static final int material_slider_thumb_color = 2131099819;
    public static final int material_timepicker_button_background = 2131099820;
    public static final int material_timepicker_button_stroke = 2131099821;
    public static final int material_timepicker_clock_text_color = 2131099822;
    /**
     * clockface follows clock_text_color because '_' (0x5F) sorts below 'f' (0x66), giving
     * 2131099822 and 2131099823.
     */
    public static final int material_timepicker_clockface = 2131099823;
    public static final int material_timepicker_modebutton_tint = 2131099824;
    /**
     * The eight mtrl_btn entries span 2131099825 to 2131099832. The text_btn entries come before
     * the text_color entries because 'b' precedes 'c'.
     */
    public static final int mtrl_btn_bg_color_selector = 2131099825;
    public static final int mtrl_btn_ripple_color = 2131099826;
    public static final int mtrl_btn_stroke_color_selector = 2131099827;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099828;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099829;
    public static final int mtrl_btn_text_color_disabled = 2131099830;
    public static final int mtrl_btn_text_color_selector = 2131099831;
    public static final int mtrl_btn_transparent_bg_color = 2131099832;
    public static final int mtrl_calendar_item_stroke_color = 2131099833;
    public static final int mtrl_calendar_selected_range = 2131099834;
    public static final int mtrl_card_view_foreground = 2131099835;
    public static final int mtrl_card_view_ripple = 2131099836;
    public static final int mtrl_chip_background_color = 2131099837;
    public static final int mtrl_chip_close_icon_tint = 2131099838;
    public static final int mtrl_chip_surface_color = 2131099839;
    public static final int mtrl_chip_text_color = 2131099840;
    public static final int mtrl_choice_chip_background_color = 2131099841;
    public static final int mtrl_choice_chip_ripple_color = 2131099842;
    public static final int mtrl_choice_chip_text_color = 2131099843;
    public static final int mtrl_error = 2131099844;
    public static final int mtrl_fab_bg_color_selector = 2131099845;
    public static final int mtrl_fab_icon_text_color_selector = 2131099846;
    public static final int mtrl_fab_ripple_color = 2131099847;
    public static final int mtrl_filled_background_color = 2131099848;
    public static final int mtrl_filled_icon_tint = 2131099849;
    public static final int mtrl_filled_stroke_color = 2131099850;
    public static final int mtrl_indicator_text_color = 2131099851;
    /**
     * The seven mtrl_navigation entries, 2131099852 to 2131099858, place every bar_ name before
     * every item_ name because 'b' precedes 'i'.
     */
    public static final int mtrl_navigation_bar_colored_item_tint = 2131099852;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131099853;
    public static final int mtrl_navigation_bar_item_tint = 2131099854;
    public static final int mtrl_navigation_bar_ripple_color = 2131099855;
    public static final int mtrl_navigation_item_background_color = 2131099856;
    public static final int mtrl_navigation_item_icon_tint = 2131099857;
    public static final int mtrl_navigation_item_text_color = 2131099858;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099859;
    public static final int mtrl_on_surface_ripple_color = 2131099860;
    public static final int mtrl_outlined_icon_tint = 2131099861;
    public static final int mtrl_outlined_stroke_color = 2131099862;
    public static final int mtrl_popupmenu_overlay_color = 2131099863;
    public static final int mtrl_scrim_color = 2131099864;
    public static final int mtrl_tabs_colored_ripple_color = 2131099865;
    public static final int mtrl_tabs_icon_color_selector = 2131099866;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099867;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099868;
    public static final int mtrl_tabs_ripple_color = 2131099869;
    public static final int mtrl_text_btn_text_color_selector = 2131099870;
    /**
     * mtrl_textinput follows mtrl_text_btn_text_color_selector because '_' sorts below 'i', so the
     * five textinput values run from 2131099871 to 2131099875.
     */
    public static final int mtrl_textinput_default_box_stroke_color = 2131099871;
    public static final int mtrl_textinput_disabled_color = 2131099872;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099873;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099874;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099875;
    public static final int notification_action_color_filter = 2131099876;
    public static final int notification_icon_bg_color = 2131099877;
    public static final int notification_material_background_media_default_color = 2131099878;
    /**
     * nulln holds 2131099879, 231 above NULL, and is a separate field. The two names differ in
     * case and length, so code comparing against one does not match the other.
     */
    public static final int nulln = 2131099879;
    /**
     * others holds 2131099881, one above other, because a name sorts directly ahead of itself with
     * a trailing letter when nothing lies between them.
     */
    public static final int other = 2131099880;
    public static final int others = 2131099881;
    public static final int plan = 2131099882;
    public static final int pointindicator = 2131099883;
    /**
     * ppn6 lies between pointindicator and the primary entries because 'p' sorts after 'o' and
     * before 'r', giving it 2131099884.
     */
    public static final int ppn6 = 2131099884;
    public static final int primary_dark_material_dark = 2131099885;
    public static final int primary_dark_material_light = 2131099886;
    public static final int primary_material_dark = 2131099887;
    public static final int primary_material_light = 2131099888;
    public static final int primary_text_default_material_dark = 2131099889;
    public static final int primary_text_default_material_light = 2131099890;
    public static final int primary_text_disabled_material_dark = 2131099891;
    public static final int primary_text_disabled_material_light = 2131099892;
    public static final int radiobutton_themeable_attribute_color = 2131099893;
    public static final int reason_for_change_timeline = 2131099894;
    public static final int ripple_material_dark = 2131099895;
    public static final int ripple_material_light = 2131099896;
    public static final int secondary_text_default_material_dark = 2131099897;
    public static final int secondary_text_default_material_light = 2131099898;
    public static final int secondary_text_disabled_material_dark = 2131099899;
    public static final int secondary_text_disabled_material_light = 2131099900;
    /**
     * The six switch_thumb values run disabled, material, normal in character order, with each
     * dark name one below its light twin, from 2131099901 to 2131099906.
     */
    public static final int switch_thumb_disabled_material_dark = 2131099901;
    public static final int switch_thumb_disabled_material_light = 2131099902;
    public static final int switch_thumb_material_dark = 2131099903;
    public static final int switch_thumb_material_light = 2131099904;
    public static final int switch_thumb_normal_material_dark = 2131099905;
    public static final int switch_thumb_normal_material_light = 2131099906;
    public static final int test_mtrl_calendar_day = 2131099907;
    public static final int test_mtrl_calendar_day_selected = 2131099908;
    public static final int toolbar = 2131099909;
    public static final int tooltip_background_dark = 2131099910;
    public static final int tooltip_background_light = 2131099911;
    public static final int urgent = 2131099912;
    public static final int white = 2131099913;
    /**
     * This is the highest value in the class, 2131099914. The 266 fields spread over 267
     * consecutive numbers from 2131099648 because of the single skipped value after hold.
     */
    public static final int work_order_timeline = 2131099914;
}
