/*
 * Holds int constants that name drawable resources, one public static final field per drawable, in
 * a class that cannot be instantiated. Each field has a constant initializer, so Java copies its
 * value into any class that reads it when that class is compiled; editing a value here does not
 * reach classes compiled earlier against it. The fields share no state and need no call order;
 * callers read them by name. Each value appears only once in the class, so a value maps back to at
 * most one field name.
 */
package com.transsion.pay.paysdk.manager.sms;

/**
 * The '$' is an ordinary identifier character in Java, so this is a top-level class named
 * R$drawable and must be referenced by that full name, not as a nested class drawable of some
 * class R. The class is final, so it cannot be subclassed.
 */
public final class R$drawable {
    /**
     * ic_close (0x7f0800f8) and ic_app_loading (0x7f0800eb) are declared first even though their
     * values are higher than those of the abc_ entries below. Code must not rely on declaration
     * order to match value order.
     */
    public static final int ic_close = 0x7f0800f8;
    public static final int ic_app_loading = 0x7f0800eb;
    /**
     * The abc_ entries run through abc_vector_test with mostly consecutive values, but some values
     * are skipped. For example, abc_spinner_textfield_background_material is 0x7f080047 and the
     * next entry is 0x7f08004a. Likewise abc_text_cursor_material is 0x7f08004e and the next is
     * 0x7f080052. Adding one to a constant therefore does not always give the next declared one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
    public static final int abc_action_bar_item_background_material = 0x7f08000a;
    public static final int abc_btn_borderless_material = 0x7f08000b;
    public static final int abc_btn_check_material = 0x7f08000c;
    public static final int abc_btn_check_material_anim = 0x7f08000d;
    /**
     * The suffixes _000 and _015 are part of the names only. These two entries hold adjacent
     * values, 0x7f08000e and 0x7f08000f, so the suffix says nothing about the gap between values.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_material_anim = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;
    public static final int abc_cab_background_internal_bg = 0x7f080018;
    public static final int abc_cab_background_top_material = 0x7f080019;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;
    public static final int abc_control_background_material = 0x7f08001b;
    public static final int abc_dialog_material_background = 0x7f08001c;
    public static final int abc_edit_text_material = 0x7f08001d;
    public static final int abc_ic_ab_back_material = 0x7f08001e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;
    public static final int abc_ic_clear_material = 0x7f080020;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;
    public static final int abc_ic_go_search_api_material = 0x7f080022;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_menu_overflow_material = 0x7f080025;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;
    public static final int abc_ic_search_api_material = 0x7f080029;
    public static final int abc_ic_voice_search_api_material = 0x7f08002a;
    public static final int abc_item_background_holo_dark = 0x7f08002b;
    public static final int abc_item_background_holo_light = 0x7f08002c;
    public static final int abc_list_divider_material = 0x7f08002d;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;
    public static final int abc_list_focused_holo = 0x7f08002f;
    public static final int abc_list_longpressed_holo = 0x7f080030;
    public static final int abc_list_pressed_holo_dark = 0x7f080031;
    public static final int abc_list_pressed_holo_light = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080036;
    public static final int abc_list_selector_holo_dark = 0x7f080037;
    public static final int abc_list_selector_holo_light = 0x7f080038;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003a;
    public static final int abc_ratingbar_indicator_material = 0x7f08003b;
    public static final int abc_ratingbar_material = 0x7f08003c;
    public static final int abc_ratingbar_small_material = 0x7f08003d;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;
    public static final int abc_seekbar_thumb_material = 0x7f080043;
    public static final int abc_seekbar_tick_mark_material = 0x7f080044;
    public static final int abc_seekbar_track_material = 0x7f080045;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;
    public static final int abc_spinner_textfield_background_material = 0x7f080047;
    /**
     * This is one of the skipped ranges: 0x7f080048 and 0x7f080049 belong to no field here. A
     * table indexed by value minus 0x7f080009 would have empty slots at this point.
     */
    public static final int abc_switch_thumb_material = 0x7f08004a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
    public static final int abc_tab_indicator_material = 0x7f08004c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
    public static final int abc_text_cursor_material = 0x7f08004e;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_material = 0x7f080056;
    public static final int abc_vector_test = 0x7f080057;
    /**
     * app_dialog_loading (0x7f08005d) starts a run of unprefixed or short-prefixed names that sit
     * between the abc_ block ending at 0x7f080057 and the btn_ entries.
     */
    public static final int app_dialog_loading = 0x7f08005d;
    public static final int avd_hide_password = 0x7f080066;
    public static final int avd_show_password = 0x7f080067;
    public static final int btn_checkbox_checked_mtrl = 0x7f08007a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08007b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08007c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007d;
    /**
     * The btn_radio_ entries take 0x7f080081 through 0x7f080084. The btn_checkbox_ entries above
     * end at 0x7f08007d, so three values between the two groups are unused here.
     */
    public static final int btn_radio_off_mtrl = 0x7f080081;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080082;
    public static final int btn_radio_on_mtrl = 0x7f080083;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080084;
    public static final int design_fab_background = 0x7f0800c4;
    public static final int design_ic_visibility = 0x7f0800c5;
    public static final int design_ic_visibility_off = 0x7f0800c6;
    public static final int design_password_eye = 0x7f0800c7;
    public static final int design_snackbar_background = 0x7f0800c8;
    public static final int ic_app_pay_fail = 0x7f0800ec;
    public static final int ic_app_pay_paying = 0x7f0800ed;
    public static final int ic_app_pay_success = 0x7f0800ee;
    public static final int ic_clock_black_24dp = 0x7f0800f7;
    public static final int ic_keyboard_black_24dp = 0x7f080101;
    public static final int ic_mtrl_checked_circle = 0x7f080106;
    public static final int ic_mtrl_chip_checked_black = 0x7f080107;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080108;
    public static final int ic_mtrl_chip_close_circle = 0x7f080109;
    /**
     * ic_belvavan_pay (0x7f08010b) is two above ic_mtrl_chip_close_circle (0x7f080109). Both name
     * order and value order put it after the ic_mtrl_ entries.
     */
    public static final int ic_belvavan_pay = 0x7f08010b;
    public static final int material_cursor_drawable = 0x7f08015b;
    public static final int material_ic_calendar_black_24dp = 0x7f08015c;
    public static final int material_ic_clear_black_24dp = 0x7f08015d;
    public static final int material_ic_edit_black_24dp = 0x7f08015e;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08015f;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080160;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080161;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080162;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080163;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080164;
    /**
     * mobile has no prefix. Its value, 0x7f0801ad, falls between the last material_ entry
     * (0x7f080164) and the first mtrl_ entry (0x7f0801b0).
     */
    public static final int mobile = 0x7f0801ad;
    public static final int mtrl_dialog_background = 0x7f0801b0;
    public static final int mtrl_dropdown_arrow = 0x7f0801b1;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0801b2;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0801b3;
    public static final int mtrl_ic_cancel = 0x7f0801b4;
    public static final int mtrl_ic_error = 0x7f0801b5;
    public static final int mtrl_navigation_bar_item_background = 0x7f0801b6;
    public static final int mtrl_popupmenu_background = 0x7f0801b7;
    /**
     * mtrl_tabs_default_indicator is 0x7f0801b9, one past the skipped value 0x7f0801b8 after
     * mtrl_popupmenu_background.
     */
    public static final int mtrl_tabs_default_indicator = 0x7f0801b9;
    public static final int navigation_empty_icon = 0x7f0801be;
    public static final int notification_action_background = 0x7f0801c6;
    public static final int notification_bg = 0x7f0801c7;
    public static final int notification_bg_low = 0x7f0801c8;
    public static final int notification_bg_low_normal = 0x7f0801c9;
    public static final int notification_bg_low_pressed = 0x7f0801ca;
    public static final int notification_bg_normal = 0x7f0801cb;
    public static final int notification_bg_normal_pressed = 0x7f0801cc;
    public static final int notification_icon_background = 0x7f0801cd;
    public static final int notification_template_icon_bg = 0x7f0801ce;
    public static final int notification_template_icon_low_bg = 0x7f0801cf;
    public static final int notification_tile_bg = 0x7f0801d0;
    public static final int notify_panel_notification_icon_bg = 0x7f0801d1;
    /**
     * The paysdk_ entries are 0x7f0801d8, 0x7f0801d9, 0x7f0801db, 0x7f0801dc and 0x7f0801dd.
     * 0x7f0801da is skipped, so this group is not one contiguous range either.
     */
    public static final int paysdk_bg_dialog = 0x7f0801d8;
    public static final int paysdk_default = 0x7f0801d9;
    public static final int paysdk_shape_corner_gary = 0x7f0801db;
    public static final int paysdk_shape_local_bg = 0x7f0801dc;
    public static final int paysdk_sms_edit_bg = 0x7f0801dd;
    /**
     * The shape_ names are spread with wide gaps, from 0x7f080217 to 0x7f08025c. Between
     * shape_bg_471281 (0x7f080221) and shape_bg_fff200_radius_12 (0x7f08022b) there are nine
     * unused values.
     */
    public static final int shape_aha_bottom_12_radius = 0x7f080217;
    public static final int shape_aha_local_store_bg = 0x7f080218;
    public static final int shape_aha_local_store_bg_white = 0x7f08021c;
    public static final int shape_bg_0a7c10_radius_12_border_1 = 0x7f08021d;
    public static final int shape_bg_471281 = 0x7f080221;
    public static final int shape_bg_fff200_radius_12 = 0x7f08022b;
    public static final int shape_bg_ffffff_radius_12 = 0x7f08022c;
    public static final int shape_bg_ffffff_radius_12_border_1 = 0x7f08022d;
    public static final int shape_bg_ffffff_radius_12_border_471281_1 = 0x7f08022e;
    public static final int shape_blue_bg = 0x7f080236;
    public static final int shape_cdcdcd_bg = 0x7f08023a;
    public static final int shape_pay_pw_bg = 0x7f08025b;
    public static final int shape_pay_pw_dialog_bg = 0x7f08025c;
    /**
     * test_custom_background is a public constant like every other field here. Nothing in this
     * class restricts where it may be read.
     */
    public static final int test_custom_background = 0x7f08027c;
    public static final int tooltip_frame_dark = 0x7f080283;
    public static final int tooltip_frame_light = 0x7f080284;
    /**
     * white_close holds the largest value in the class, 0x7f08028f. The smallest is
     * abc_ab_share_pack_mtrl_alpha at 0x7f080009, so every constant lies between these two.
     */
    public static final int white_close = 0x7f08028f;

    /**
     * The empty private constructor keeps code outside this class from creating instances. The
     * class has no instance members, so fields are always read statically, as R$drawable.ic_close.
     */
    private R$drawable() {
    }
}
