/*
 * Gives each drawable name in this package a fixed int identifier, with no methods and no state
 * beyond the constants. Calling code passes one of these ints wherever a drawable is asked for,
 * instead of loading an image by name. Every value starts with 0x7f08, the low half rises strictly
 * from one line to the next, and no two names share a value, so each identifier maps back to
 * exactly one name.
 */
package com.transsion.pay.paysdk.manager.belvavan;

/**
 * Every field is a static final int with a constant initializer, so Java copies the number itself
 * into any class that reads it when that class is compiled. If a value here changes, classes built
 * against the old value keep the old number until they are recompiled.
 */
public final class R$drawable {
    /**
     * From here through abc_vector_test the values run without a gap, 0x7f080009 up to 0x7f080057,
     * one per line: 0x57 minus 0x09 plus 1 gives 79 entries, matching the 79 lines. Only inside
     * this run could one identifier be reached from another by adding an offset. Elsewhere the
     * numbers skip, so look each one up by its name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
    public static final int abc_action_bar_item_background_material = 0x7f08000a;
    public static final int abc_btn_borderless_material = 0x7f08000b;
    public static final int abc_btn_check_material = 0x7f08000c;
    public static final int abc_btn_check_material_anim = 0x7f08000d;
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
    public static final int abc_star_black_48dp = 0x7f080048;
    public static final int abc_star_half_black_48dp = 0x7f080049;
    public static final int abc_switch_thumb_material = 0x7f08004a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
    public static final int abc_tab_indicator_material = 0x7f08004c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
    public static final int abc_text_cursor_material = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080050;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080051;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_material = 0x7f080056;
    public static final int abc_vector_test = 0x7f080057;
    /**
     * The run breaks here: abc_vector_test is 0x7f080057 and this entry is 0x7f08005d, so 0x58
     * through 0x5c have no name in this class. Numbers between listed entries are not valid
     * drawables from this list.
     */
    public static final int app_dialog_loading = 0x7f08005d;
    public static final int avd_hide_password = 0x7f080066;
    public static final int avd_show_password = 0x7f080067;
    /**
     * Values jump again from 0x7f080067 to 0x7f08007a and, within this group, skip 0x7e through
     * 0x80 between btn_checkbox_unchecked_to_checked_mtrl_animation and btn_radio_off_mtrl.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08007a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08007b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08007c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007d;
    public static final int btn_radio_off_mtrl = 0x7f080081;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080082;
    public static final int btn_radio_on_mtrl = 0x7f080083;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080084;
    public static final int design_fab_background = 0x7f0800c4;
    public static final int design_ic_visibility = 0x7f0800c5;
    public static final int design_ic_visibility_off = 0x7f0800c6;
    public static final int design_password_eye = 0x7f0800c7;
    public static final int design_snackbar_background = 0x7f0800c8;
    /**
     * The four ic_app_ entries sit together at 0x7f0800eb to 0x7f0800ee with no gap between them.
     * This holds only for these four: the entries before and after skip numbers.
     */
    public static final int ic_app_loading = 0x7f0800eb;
    public static final int ic_app_pay_fail = 0x7f0800ec;
    public static final int ic_app_pay_paying = 0x7f0800ed;
    public static final int ic_app_pay_success = 0x7f0800ee;
    public static final int ic_clock_black_24dp = 0x7f0800f7;
    public static final int ic_close = 0x7f0800f8;
    public static final int ic_keyboard_black_24dp = 0x7f080101;
    public static final int ic_mtrl_checked_circle = 0x7f080106;
    public static final int ic_mtrl_chip_checked_black = 0x7f080107;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080108;
    public static final int ic_mtrl_chip_close_circle = 0x7f080109;
    /**
     * This name breaks the alphabetical run of the ic_ entries around it, yet its value 0x7f08010b
     * still continues the rising order after 0x7f080109, skipping 0x10a. Order in this class
     * follows the numbers, not the names, so a search by name must not assume sorted names.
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
     * The value jumps from 0x7f080164 to 0x7f0801ad, the largest gap so far, and 0x7f0801ae and
     * 0x7f0801af are also skipped before mtrl_dialog_background.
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
     * Here 0x7f0801b8 is skipped, so mtrl_tabs_default_indicator does not follow
     * mtrl_popupmenu_background by one.
     */
    public static final int mtrl_tabs_default_indicator = 0x7f0801b9;
    public static final int navigation_empty_icon = 0x7f0801be;
    /**
     * The notification entries from 0x7f0801c6 through 0x7f0801d1 form an unbroken run of twelve
     * values across twelve names.
     */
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
     * The paysdk_ group skips 0x7f0801da between paysdk_default and paysdk_shape_corner_gary, so
     * its four values are not consecutive.
     */
    public static final int paysdk_bg_dialog = 0x7f0801d8;
    public static final int paysdk_default = 0x7f0801d9;
    public static final int paysdk_shape_corner_gary = 0x7f0801db;
    public static final int paysdk_shape_local_bg = 0x7f0801dc;
    /**
     * The shape_ entries are spread from 0x7f080217 to 0x7f08025c with several skipped ranges, for
     * example 0x218 to 0x21c and 0x22e to 0x236. Their order here follows the numbers.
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
    public static final int test_custom_background = 0x7f08027c;
    public static final int tooltip_frame_dark = 0x7f080283;
    public static final int tooltip_frame_light = 0x7f080284;
    /**
     * This is the largest value in the class, 0x7f08028f. Any new entry placed after it should
     * take a higher value so the numbers keep rising in listed order.
     */
    public static final int white_close = 0x7f08028f;

    /**
     * The private constructor combined with final means no instance or subclass can be made. Code
     * reaches the identifiers only through the static fields, as in R$drawable.ic_close.
     */
    private R$drawable() {}
}
