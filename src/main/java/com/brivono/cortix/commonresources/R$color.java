/*
 * Holds named int constants, each identifying one color resource in the Android resource-ID
 * layout, where the top byte is the package, the next byte the resource type and the low 16 bits
 * the entry index. Every value here shares the prefix 0x7f06, so the constants differ only in
 * their entry index. The names run in ASCII order and the indices ascend with them. There are no
 * methods and no mutable state, and each member is a static final int with a constant initializer,
 * so Java copies its value into any class that reads it at compile time; changing a value here
 * only reaches such readers once they are recompiled.
 */
package com.brivono.cortix.commonresources;

/**
 * Final, so no subclass can add or shadow entries; with no declared constructor Java supplies a
 * public no-arg one, but an instance would carry nothing because every member is static.
 */
public final class R$color {

    /**
     * Entry index 0 of this type; the full value 0x7f060000 is nonzero, so it is a distinct ID and
     * does not equal the 0 that Android treats as "no resource", nor the later nulln entry.
     */
    public static final int NULL = 0x7f060000;
    /**
     * Worked split of one value: 0x7f060001 gives package byte 0x7f, type byte 0x06 and entry
     * index 0x0001, so this is entry 1, directly after NULL.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060003;
    public static final int abc_btn_colored_text_material = 0x7f060004;
    public static final int abc_color_highlight_material = 0x7f060005;
    /**
     * The index jumps from 0x0005 on the line above to 0x0008 here, so adjacent constants are not
     * always consecutive IDs and no ID should be computed by adding to a neighbour.
     */
    public static final int abc_hint_foreground_material_dark = 0x7f060008;
    public static final int abc_hint_foreground_material_light = 0x7f060009;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;
    public static final int abc_primary_text_material_dark = 0x7f06000c;
    public static final int abc_primary_text_material_light = 0x7f06000d;
    public static final int abc_search_url_text = 0x7f06000e;
    public static final int abc_search_url_text_normal = 0x7f06000f;
    public static final int abc_search_url_text_pressed = 0x7f060010;
    public static final int abc_search_url_text_selected = 0x7f060011;
    public static final int abc_secondary_text_material_dark = 0x7f060012;
    public static final int abc_secondary_text_material_light = 0x7f060013;
    public static final int abc_tint_btn_checkable = 0x7f060014;
    public static final int abc_tint_default = 0x7f060015;
    public static final int abc_tint_edittext = 0x7f060016;
    public static final int abc_tint_seek_thumb = 0x7f060017;
    public static final int abc_tint_spinner = 0x7f060018;
    public static final int abc_tint_switch_track = 0x7f060019;
    public static final int accent_material_dark = 0x7f06001a;
    public static final int accent_material_light = 0x7f06001b;

    /**
     * Because the package byte 0x7f is below 0x80, every value in this class is a positive int;
     * for example, 0x7f06001c is 2131099676, so signed comparisons and sorting behave as on plain
     * numbers.
     */
    public static final int all_good = 0x7f06001c;

    public static final int androidx_core_ripple_material_light = 0x7f06001d;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f06001e;

    public static final int avg = 0x7f06001f;

    /**
     * One entry after avg (0x1f then 0x20); the same adjacency holds for the bavg/bavg1, bg/bg1
     * and black/black1 pairs below, but the gaps elsewhere mean a partner ID must be looked up by
     * name, not derived.
     */
    public static final int avg1 = 0x7f060020;
    public static final int background_floating_material_dark = 0x7f060021;
    public static final int background_floating_material_light = 0x7f060022;
    public static final int background_material_dark = 0x7f060023;
    public static final int background_material_light = 0x7f060024;

    public static final int barindicator = 0x7f060025;

    public static final int barindicator1 = 0x7f060026;

    public static final int bavg = 0x7f060027;

    public static final int bavg1 = 0x7f060028;

    public static final int bg = 0x7f060029;

    public static final int bg1 = 0x7f06002a;

    public static final int black = 0x7f06002b;

    public static final int black1 = 0x7f06002c;
    public static final int bright_foreground_disabled_material_dark = 0x7f06002d;
    public static final int bright_foreground_disabled_material_light = 0x7f06002e;
    public static final int bright_foreground_inverse_material_dark = 0x7f06002f;
    public static final int bright_foreground_inverse_material_light = 0x7f060030;
    public static final int bright_foreground_material_dark = 0x7f060031;
    public static final int bright_foreground_material_light = 0x7f060032;
    /**
     * The index skips from 0x0032 to 0x0037, another hole in the numbering between neighbouring
     * names.
     */
    public static final int button_material_dark = 0x7f060037;
    public static final int button_material_light = 0x7f060038;

    public static final int cardview_dark_background = 0x7f060039;

    public static final int cardview_light_background = 0x7f06003a;
    public static final int cardview_shadow_end_color = 0x7f06003b;
    public static final int cardview_shadow_start_color = 0x7f06003c;
    public static final int checkbox_themeable_attribute_color = 0x7f06003d;
    /**
     * The camelCase names sort after checkbox_… because ASCII order compares 'h' with 'o' after
     * the shared 'c'; the three take the consecutive entries 0x3e, 0x3f and 0x40.
     */
    public static final int colorAccent = 0x7f06003e;
    public static final int colorPrimary = 0x7f06003f;
    public static final int colorPrimaryDark = 0x7f060040;

    /**
     * The index jumps from 0x0040 to 0x004c, the widest gap so far, so entries 0x41 to 0x4b have
     * no constant in this class.
     */
    public static final int dark_grey = 0x7f06004c;

    public static final int design_bottom_navigation_shadow_color = 0x7f06004d;
    public static final int design_box_stroke_color = 0x7f06004e;
    public static final int design_dark_default_color_background = 0x7f06004f;
    public static final int design_dark_default_color_error = 0x7f060050;
    public static final int design_dark_default_color_on_background = 0x7f060051;
    public static final int design_dark_default_color_on_error = 0x7f060052;
    public static final int design_dark_default_color_on_primary = 0x7f060053;
    public static final int design_dark_default_color_on_secondary = 0x7f060054;
    public static final int design_dark_default_color_on_surface = 0x7f060055;
    public static final int design_dark_default_color_primary = 0x7f060056;
    public static final int design_dark_default_color_primary_dark = 0x7f060057;
    public static final int design_dark_default_color_primary_variant = 0x7f060058;
    public static final int design_dark_default_color_secondary = 0x7f060059;
    public static final int design_dark_default_color_secondary_variant = 0x7f06005a;
    public static final int design_dark_default_color_surface = 0x7f06005b;
    public static final int design_default_color_background = 0x7f06005c;
    public static final int design_default_color_error = 0x7f06005d;
    public static final int design_default_color_on_background = 0x7f06005e;
    public static final int design_default_color_on_error = 0x7f06005f;
    public static final int design_default_color_on_primary = 0x7f060060;
    public static final int design_default_color_on_secondary = 0x7f060061;
    public static final int design_default_color_on_surface = 0x7f060062;

    public static final int design_default_color_primary = 0x7f060063;

    public static final int design_default_color_primary_dark = 0x7f060064;

    public static final int design_default_color_primary_variant = 0x7f060065;

    public static final int design_default_color_secondary = 0x7f060066;

    public static final int design_default_color_secondary_variant = 0x7f060067;

    public static final int design_default_color_surface = 0x7f060068;

    public static final int design_error = 0x7f060069;
    public static final int design_fab_shadow_end_color = 0x7f06006a;
    public static final int design_fab_shadow_mid_color = 0x7f06006b;
    public static final int design_fab_shadow_start_color = 0x7f06006c;
    public static final int design_fab_stroke_end_inner_color = 0x7f06006d;
    public static final int design_fab_stroke_end_outer_color = 0x7f06006e;
    public static final int design_fab_stroke_top_inner_color = 0x7f06006f;
    public static final int design_fab_stroke_top_outer_color = 0x7f060070;

    public static final int design_icon_tint = 0x7f060071;

    public static final int design_snackbar_background_color = 0x7f060072;
    public static final int dim_foreground_disabled_material_dark = 0x7f060073;
    public static final int dim_foreground_disabled_material_light = 0x7f060074;
    public static final int dim_foreground_material_dark = 0x7f060075;
    public static final int dim_foreground_material_light = 0x7f060076;

    public static final int error_color_material_dark = 0x7f060077;
    public static final int error_color_material_light = 0x7f060078;
    public static final int foreground_material_dark = 0x7f060079;
    public static final int foreground_material_light = 0x7f06007a;

    public static final int good = 0x7f06007b;

    public static final int good1 = 0x7f06007c;
    public static final int grey1 = 0x7f06007d;

    public static final int greylight = 0x7f06007e;
    public static final int highlighted_text_material_dark = 0x7f06007f;
    public static final int highlighted_text_material_light = 0x7f060080;
    public static final int hold = 0x7f060081;
    /**
     * The index skips 0x0082 between hold and this entry.
     */
    public static final int inventory_avg = 0x7f060083;
    public static final int inventory_bavg = 0x7f060084;
    public static final int inventory_good = 0x7f060085;
    public static final int inventory_na = 0x7f060086;
    /**
     * Ordering is by characters, not numeric suffix, so lineindicator11 (0x88) comes before
     * lineindicator2 (0x89); an index read from a name's digits does not match its position.
     */
    public static final int lineindicator1 = 0x7f060087;
    public static final int lineindicator11 = 0x7f060088;
    public static final int lineindicator2 = 0x7f060089;
    public static final int lineindicator21 = 0x7f06008a;
    public static final int lineindicator3 = 0x7f06008b;
    public static final int lineindicator31 = 0x7f06008c;
    public static final int lineindicator4 = 0x7f06008d;
    public static final int lineindicator41 = 0x7f06008e;
    public static final int material_blue_grey_800 = 0x7f06008f;
    public static final int material_blue_grey_900 = 0x7f060090;
    public static final int material_blue_grey_950 = 0x7f060091;
    /**
     * The index skips 0x0092 between material_blue_grey_950 and this entry.
     */
    public static final int material_deep_teal_200 = 0x7f060093;
    public static final int material_deep_teal_500 = 0x7f060094;
    public static final int material_grey_100 = 0x7f060095;
    public static final int material_grey_300 = 0x7f060096;
    /**
     * Character ordering again: "50" sorts after "300" because '5' is greater than '3', so
     * material_grey_50 gets 0x97, after material_grey_300 at 0x96.
     */
    public static final int material_grey_50 = 0x7f060097;
    public static final int material_grey_600 = 0x7f060098;
    public static final int material_grey_800 = 0x7f060099;
    public static final int material_grey_850 = 0x7f06009a;
    public static final int material_grey_900 = 0x7f06009b;
    public static final int material_on_background_disabled = 0x7f06009c;
    public static final int material_on_background_emphasis_high_type = 0x7f06009d;
    public static final int material_on_background_emphasis_medium = 0x7f06009e;
    public static final int material_on_primary_disabled = 0x7f06009f;
    public static final int material_on_primary_emphasis_high_type = 0x7f0600a0;
    public static final int material_on_primary_emphasis_medium = 0x7f0600a1;
    public static final int material_on_surface_disabled = 0x7f0600a2;
    public static final int material_on_surface_emphasis_high_type = 0x7f0600a3;
    public static final int material_on_surface_emphasis_medium = 0x7f0600a4;
    /**
     * The index jumps from 0x00a4 to 0x00b1, leaving entries 0xa5 to 0xb0 without a constant here.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f0600b1;
    public static final int mtrl_btn_ripple_color = 0x7f0600b2;
    public static final int mtrl_btn_stroke_color_selector = 0x7f0600b3;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0600b4;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600b5;
    public static final int mtrl_btn_text_color_disabled = 0x7f0600b6;
    public static final int mtrl_btn_text_color_selector = 0x7f0600b7;
    public static final int mtrl_btn_transparent_bg_color = 0x7f0600b8;
    public static final int mtrl_calendar_item_stroke_color = 0x7f0600b9;
    public static final int mtrl_calendar_selected_range = 0x7f0600ba;
    public static final int mtrl_card_view_foreground = 0x7f0600bb;
    public static final int mtrl_card_view_ripple = 0x7f0600bc;
    public static final int mtrl_chip_background_color = 0x7f0600bd;
    public static final int mtrl_chip_close_icon_tint = 0x7f0600be;
    public static final int mtrl_chip_surface_color = 0x7f0600bf;
    public static final int mtrl_chip_text_color = 0x7f0600c0;
    public static final int mtrl_choice_chip_background_color = 0x7f0600c1;
    public static final int mtrl_choice_chip_ripple_color = 0x7f0600c2;
    public static final int mtrl_choice_chip_text_color = 0x7f0600c3;
    public static final int mtrl_error = 0x7f0600c4;
    /**
     * The index skips from 0x00c4 to 0x00c7.
     */
    public static final int mtrl_fab_ripple_color = 0x7f0600c7;
    public static final int mtrl_filled_background_color = 0x7f0600c8;
    public static final int mtrl_filled_icon_tint = 0x7f0600c9;
    public static final int mtrl_filled_stroke_color = 0x7f0600ca;
    public static final int mtrl_indicator_text_color = 0x7f0600cb;
    /**
     * The index skips from 0x00cb to 0x00d0.
     */
    public static final int mtrl_navigation_item_background_color = 0x7f0600d0;
    public static final int mtrl_navigation_item_icon_tint = 0x7f0600d1;
    public static final int mtrl_navigation_item_text_color = 0x7f0600d2;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0600d3;
    /**
     * The index skips 0x00d4 between the two mtrl_ entries around it.
     */
    public static final int mtrl_outlined_icon_tint = 0x7f0600d5;
    public static final int mtrl_outlined_stroke_color = 0x7f0600d6;
    public static final int mtrl_popupmenu_overlay_color = 0x7f0600d7;
    public static final int mtrl_scrim_color = 0x7f0600d8;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f0600d9;
    public static final int mtrl_tabs_icon_color_selector = 0x7f0600da;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0600db;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0600dc;
    public static final int mtrl_tabs_ripple_color = 0x7f0600dd;
    public static final int mtrl_text_btn_text_color_selector = 0x7f0600de;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f0600df;
    public static final int mtrl_textinput_disabled_color = 0x7f0600e0;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0600e1;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0600e2;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0600e3;
    public static final int notification_action_color_filter = 0x7f0600e4;
    public static final int notification_icon_bg_color = 0x7f0600e5;
    /**
     * The index skips 0x00e6; this value 0x7f0600e7 differs from NULL's 0x7f060000, so the two
     * names refer to separate entries.
     */
    public static final int nulln = 0x7f0600e7;
    public static final int other = 0x7f0600e8;
    public static final int others = 0x7f0600e9;
    public static final int plan = 0x7f0600ea;
    public static final int pointindicator = 0x7f0600eb;

    public static final int ppn6 = 0x7f0600ec;
    public static final int primary_dark_material_dark = 0x7f0600ed;
    public static final int primary_dark_material_light = 0x7f0600ee;
    public static final int primary_material_dark = 0x7f0600ef;
    public static final int primary_material_light = 0x7f0600f0;
    public static final int primary_text_default_material_dark = 0x7f0600f1;
    public static final int primary_text_default_material_light = 0x7f0600f2;
    public static final int primary_text_disabled_material_dark = 0x7f0600f3;
    public static final int primary_text_disabled_material_light = 0x7f0600f4;
    /**
     * The index skips 0x00f5 between the primary_text_… block and this entry.
     */
    public static final int reason_for_change_timeline = 0x7f0600f6;
    public static final int ripple_material_dark = 0x7f0600f7;
    public static final int ripple_material_light = 0x7f0600f8;
    public static final int secondary_text_default_material_dark = 0x7f0600f9;
    public static final int secondary_text_default_material_light = 0x7f0600fa;
    public static final int secondary_text_disabled_material_dark = 0x7f0600fb;
    public static final int secondary_text_disabled_material_light = 0x7f0600fc;
    public static final int switch_thumb_disabled_material_dark = 0x7f0600fd;
    public static final int switch_thumb_disabled_material_light = 0x7f0600fe;
    public static final int switch_thumb_material_dark = 0x7f0600ff;
    public static final int switch_thumb_material_light = 0x7f060100;
    public static final int switch_thumb_normal_material_dark = 0x7f060101;
    public static final int switch_thumb_normal_material_light = 0x7f060102;
    public static final int test_mtrl_calendar_day = 0x7f060103;
    public static final int test_mtrl_calendar_day_selected = 0x7f060104;
    public static final int toolbar = 0x7f060105;
    public static final int tooltip_background_dark = 0x7f060106;
    public static final int tooltip_background_light = 0x7f060107;

    public static final int urgent = 0x7f060108;

    public static final int white = 0x7f060109;
    /**
     * Highest entry in the class, index 0x010a (266); every value stays below 0x7f070000, so all
     * constants keep the same type byte 0x06.
     */
    public static final int work_order_timeline = 0x7f06010a;
}
