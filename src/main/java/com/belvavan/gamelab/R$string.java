/*
 * Assigns a fixed int identifier to each listed string name, as public static final constants that
 * hold no text, state or logic. Callers read a constant such as gamelab_create_room by name and
 * pass the number to whatever lookup resolves it. Every initializer is a compile-time constant, so
 * the Java compiler copies the literal into each class that reads it, and a changed value reaches
 * those callers only when they are recompiled. No two constants share a value. Apart from the
 * three room_password constants, each constant comes after the one declared before it both by name
 * and by value.
 */
package com.belvavan.gamelab;

/**
 * Final, so no subclass can add or shadow names; every member is static and is read as
 * R$string.name without an instance.
 */
public final class R$string {
  /**
   * The first run of constants has no gaps: 27 names from 2131820544 to 2131820570, each exactly
   * one above the one before it, so abc_toolbar_collapse_description is 2131820544 + 26.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * Numbering jumps here from 2131820570 to 2131820604, skipping 33 values, and more gaps follow.
   * The identifiers are not dense, so one constant can be derived from another by adding an offset
   * only when both sit in the same unbroken run.
   */
  public static final int aha_merchant_order_number = 2131820604;

  public static final int aha_select_payment_method = 2131820605;

  public static final int aha_you_will_pay_finish_this_payment = 2131820606;

  /**
   * appbar_scrolling_view_behavior, bottom_sheet_behavior and bottomsheet_action_expand_halfway
   * sit at 2131820612, 2131820616 and 2131820617; only the last two are adjacent.
   */
  public static final int appbar_scrolling_view_behavior = 2131820612;

  public static final int bottom_sheet_behavior = 2131820616;

  public static final int bottomsheet_action_expand_halfway = 2131820617;

  /**
   * character_counter_* and the two names after it form a run of five values, 2131820652 through
   * 2131820656.
   */
  public static final int character_counter_content_description = 2131820652;

  public static final int character_counter_overflowed_content_description = 2131820653;

  public static final int character_counter_pattern = 2131820654;

  public static final int chip_text = 2131820655;

  public static final int clear_text_end_icon_content_description = 2131820656;

  public static final int confirm_again = 2131820700;

  public static final int copy = 2131820707;

  /**
   * Each value is a constant expression, so names like dialog_cancel, dialog_download and
   * dialog_update can serve directly as case labels in a switch. Because all values are distinct,
   * such labels never collide.
   */
  public static final int dialog_cancel = 2131820715;

  public static final int dialog_download = 2131820722;

  public static final int dialog_update = 2131820725;

  public static final int error_icon_content_description = 2131820739;

  public static final int expand_button_title = 2131820740;

  public static final int exposed_dropdown_menu_content_description = 2131820742;

  public static final int fab_transformation_scrim_behavior = 2131820743;

  public static final int fab_transformation_sheet_behavior = 2131820744;

  /**
   * The gamelab_ names form one unbroken run of 34 values: 2131820761 for gamelab_appdisconnect
   * through 2131820794 for gamelab_start_game. The last two gamelab_ names come after a skipped
   * value.
   */
  public static final int gamelab_appdisconnect = 2131820761;

  public static final int gamelab_check_payment = 2131820762;

  public static final int gamelab_create_failed = 2131820763;

  public static final int gamelab_create_room = 2131820764;

  public static final int gamelab_draw = 2131820765;

  public static final int gamelab_enter_room = 2131820766;

  public static final int gamelab_game_history = 2131820767;

  public static final int gamelab_invalid_password = 2131820768;

  public static final int gamelab_invite_friends = 2131820769;

  public static final int gamelab_invite_friends_belvavan = 2131820770;

  public static final int gamelab_invite_friends_whatsapp = 2131820771;

  public static final int gamelab_invite_sending = 2131820772;

  public static final int gamelab_invite_template = 2131820773;

  public static final int gamelab_kickout = 2131820774;

  public static final int gamelab_leave = 2131820775;

  public static final int gamelab_leave_hint = 2131820776;

  public static final int gamelab_leave_room = 2131820777;

  public static final int gamelab_loading = 2131820778;

  public static final int gamelab_loading_room = 2131820779;

  public static final int gamelab_lose = 2131820780;

  public static final int gamelab_network_error = 2131820781;

  public static final int gamelab_notification_request = 2131820782;

  public static final int gamelab_order_history = 2131820783;

  public static final int gamelab_order_number = 2131820784;

  public static final int gamelab_pay_coins = 2131820785;

  public static final int gamelab_payment_hint = 2131820786;

  public static final int gamelab_room_list = 2131820787;

  public static final int gamelab_room_name = 2131820788;

  public static final int gamelab_roomclose = 2131820789;

  public static final int gamelab_roomfull = 2131820790;

  public static final int gamelab_roomunavailable = 2131820791;

  public static final int gamelab_round_id = 2131820792;

  public static final int gamelab_round_payment = 2131820793;

  public static final int gamelab_start_game = 2131820794;

  /**
   * Value 2131820795 has no name in this table, so gamelab_undecided is 2131820796, two above
   * gamelab_start_game, and gamelab_win follows at 2131820797. A range check from
   * gamelab_appdisconnect to gamelab_win would also admit the unnamed 2131820795.
   */
  public static final int gamelab_undecided = 2131820796;

  public static final int gamelab_win = 2131820797;

  /**
   * go_to_install and go_to_update are adjacent at 2131820815 and 2131820816, after a skip of 17
   * values from gamelab_win.
   */
  public static final int go_to_install = 2131820815;

  public static final int go_to_update = 2131820816;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820823;

  public static final int icon_content_description = 2131820828;

  public static final int item_view_role_description = 2131820836;

  public static final int label = 2131820837;

  public static final int load_fail = 2131820841;

  /**
   * The m3_ names (15 values, 2131820907 to 2131820921) and the material_ names after them (20
   * values, 2131820922 to 2131820941) make one unbroken run of 35, even though the prefix changes
   * between them.
   */
  public static final int m3_ref_typeface_brand_medium = 2131820907;

  public static final int m3_ref_typeface_brand_regular = 2131820908;

  public static final int m3_ref_typeface_plain_medium = 2131820909;

  public static final int m3_ref_typeface_plain_regular = 2131820910;

  public static final int m3_sys_motion_easing_emphasized = 2131820911;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131820912;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131820913;

  public static final int m3_sys_motion_easing_emphasized_path_data = 2131820914;

  public static final int m3_sys_motion_easing_legacy = 2131820915;

  public static final int m3_sys_motion_easing_legacy_accelerate = 2131820916;

  public static final int m3_sys_motion_easing_legacy_decelerate = 2131820917;

  public static final int m3_sys_motion_easing_linear = 2131820918;

  public static final int m3_sys_motion_easing_standard = 2131820919;

  public static final int m3_sys_motion_easing_standard_accelerate = 2131820920;

  public static final int m3_sys_motion_easing_standard_decelerate = 2131820921;

  public static final int material_clock_display_divider = 2131820922;

  public static final int material_clock_toggle_content_description = 2131820923;

  public static final int material_hour_selection = 2131820924;

  public static final int material_hour_suffix = 2131820925;

  public static final int material_minute_selection = 2131820926;

  public static final int material_minute_suffix = 2131820927;

  public static final int material_motion_easing_accelerated = 2131820928;

  public static final int material_motion_easing_decelerated = 2131820929;

  public static final int material_motion_easing_emphasized = 2131820930;

  public static final int material_motion_easing_linear = 2131820931;

  public static final int material_motion_easing_standard = 2131820932;

  /**
   * In the slider pair the end name comes first, so material_slider_range_end is 2131820933 and
   * material_slider_range_start is one higher at 2131820934. The order here follows the names, not
   * start before end.
   */
  public static final int material_slider_range_end = 2131820933;

  public static final int material_slider_range_start = 2131820934;

  public static final int material_timepicker_am = 2131820935;

  public static final int material_timepicker_clock_mode_description = 2131820936;

  public static final int material_timepicker_hour = 2131820937;

  public static final int material_timepicker_minute = 2131820938;

  public static final int material_timepicker_pm = 2131820939;

  public static final int material_timepicker_select_time = 2131820940;

  public static final int material_timepicker_text_input_mode_description = 2131820941;

  /**
   * After 2131820941 the numbering skips 89 values to 2131821031. The mtrl_ names then run without
   * a gap for 36 values, up to 2131821066.
   */
  public static final int mtrl_badge_numberless_content_description = 2131821031;

  public static final int mtrl_chip_close_icon_content_description = 2131821032;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131821033;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131821034;

  public static final int mtrl_picker_a11y_next_month = 2131821035;

  public static final int mtrl_picker_a11y_prev_month = 2131821036;

  public static final int mtrl_picker_announce_current_selection = 2131821037;

  public static final int mtrl_picker_cancel = 2131821038;

  public static final int mtrl_picker_confirm = 2131821039;

  public static final int mtrl_picker_date_header_selected = 2131821040;

  public static final int mtrl_picker_date_header_title = 2131821041;

  public static final int mtrl_picker_date_header_unselected = 2131821042;

  public static final int mtrl_picker_day_of_week_column_header = 2131821043;

  public static final int mtrl_picker_invalid_format = 2131821044;

  public static final int mtrl_picker_invalid_format_example = 2131821045;

  public static final int mtrl_picker_invalid_format_use = 2131821046;

  public static final int mtrl_picker_invalid_range = 2131821047;

  public static final int mtrl_picker_navigate_to_year_description = 2131821048;

  public static final int mtrl_picker_out_of_range = 2131821049;

  public static final int mtrl_picker_range_header_only_end_selected = 2131821050;

  public static final int mtrl_picker_range_header_only_start_selected = 2131821051;

  public static final int mtrl_picker_range_header_selected = 2131821052;

  public static final int mtrl_picker_range_header_title = 2131821053;

  public static final int mtrl_picker_range_header_unselected = 2131821054;

  public static final int mtrl_picker_save = 2131821055;

  public static final int mtrl_picker_text_input_date_hint = 2131821056;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821057;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821058;

  public static final int mtrl_picker_text_input_day_abbr = 2131821059;

  public static final int mtrl_picker_text_input_month_abbr = 2131821060;

  public static final int mtrl_picker_text_input_year_abbr = 2131821061;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821062;

  public static final int mtrl_picker_toggle_to_day_selection = 2131821063;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821064;

  public static final int mtrl_picker_toggle_to_year_selection = 2131821065;

  public static final int mtrl_timepicker_confirm = 2131821066;

  /**
   * not_set stands alone at 2131821073. The password and path_password names resume at 2131821079
   * and run to 2131821083.
   */
  public static final int not_set = 2131821073;

  public static final int password_toggle_content_description = 2131821079;

  public static final int path_password_eye = 2131821080;

  public static final int path_password_eye_mask_strike_through = 2131821081;

  public static final int path_password_eye_mask_visible = 2131821082;

  public static final int path_password_strike_through = 2131821083;

  /**
   * pay_with_aha through payment_method_is_not_supported form a run of six values, 2131821087 to
   * 2131821092.
   */
  public static final int pay_with_aha = 2131821087;

  public static final int pay_with_sms = 2131821088;

  public static final int payapp_pay_result_failure = 2131821089;

  public static final int payapp_pay_result_processing = 2131821090;

  public static final int payapp_pay_result_success = 2131821091;

  public static final int payment_method_is_not_supported = 2131821092;

  /**
   * These three room_password constants, 2131821372 to 2131821374, are the only place where
   * declaration order departs from both name order and value order. They sit before the paysdk_
   * names, yet every paysdk_ value is lower, the smallest being 2131821236. Anything that assumes
   * the declared values are sorted, such as a binary search over them, must handle these three
   * separately.
   */
  public static final int room_password = 2131821372;

  public static final int room_password_input = 2131821373;

  public static final int room_password_off = 2131821374;

  /**
   * paysdk_ numbering starts at 2131821236 and runs unbroken for ten names to 2131821245. It then
   * continues, with scattered gaps, up to 2131821308.
   */
  public static final int paysdk_alert_make_and_manage_phone_calls = 2131821236;

  public static final int paysdk_alert_pay_msg = 2131821237;

  public static final int paysdk_alert_pay_need_permission = 2131821238;

  public static final int paysdk_alert_pay_result = 2131821239;

  public static final int paysdk_alert_pay_sim_card_wrong = 2131821240;

  public static final int paysdk_alert_pay_title = 2131821241;

  public static final int paysdk_alert_please_allow_the_app = 2131821242;

  public static final int paysdk_alert_send_and_view_sms_messages = 2131821243;

  public static final int paysdk_alert_system_settings = 2131821244;

  public static final int paysdk_cancel_payment = 2131821245;

  /**
   * Between here and paysdk_pay_result_confirm, values are skipped repeatedly; for example,
   * 2131821251 to 2131821254 come before paysdk_loading. Neighbours in this stretch are not
   * reliably one apart.
   */
  public static final int paysdk_error_unkown = 2131821250;

  public static final int paysdk_loading = 2131821255;

  public static final int paysdk_no_payment_method = 2131821256;

  public static final int paysdk_open_chorme_tip = 2131821258;

  public static final int paysdk_open_sms_tip = 2131821259;

  public static final int paysdk_pay_check_network = 2131821260;

  public static final int paysdk_pay_hint = 2131821262;

  public static final int paysdk_pay_ok = 2131821263;

  public static final int paysdk_pay_result_confirm = 2131821265;

  /**
   * From paysdk_payment_cancel at 2131821269 to paysdk_payment_submit at 2131821297 the run is
   * unbroken, 29 names in all.
   */
  public static final int paysdk_payment_cancel = 2131821269;

  /**
   * The numbered cancel names map to consecutive values, so paysdk_payment_cancelN equals
   * 2131821269 + N for N from 1 to 5; for example, cancel3 is 2131821272. That relation holds only
   * while they stay declared and numbered side by side, so reading each one by name is the
   * dependable choice.
   */
  public static final int paysdk_payment_cancel1 = 2131821270;

  public static final int paysdk_payment_cancel2 = 2131821271;

  public static final int paysdk_payment_cancel3 = 2131821272;

  public static final int paysdk_payment_cancel4 = 2131821273;

  public static final int paysdk_payment_cancel5 = 2131821274;

  public static final int paysdk_payment_cancel_edit_hint = 2131821275;

  public static final int paysdk_payment_cancel_empty_tip = 2131821276;

  public static final int paysdk_payment_cancel_nopayment_edit_hint = 2131821277;

  public static final int paysdk_payment_cancel_reason = 2131821278;

  public static final int paysdk_payment_cancel_tip = 2131821279;

  public static final int paysdk_payment_confirm_done = 2131821280;

  public static final int paysdk_payment_confirm_more = 2131821281;

  public static final int paysdk_payment_confirm_msg = 2131821282;

  public static final int paysdk_payment_discount = 2131821283;

  public static final int paysdk_payment_method = 2131821284;

  public static final int paysdk_payment_method_online = 2131821285;

  public static final int paysdk_payment_method_sms = 2131821286;

  public static final int paysdk_payment_method_sms_sim = 2131821287;

  public static final int paysdk_payment_online = 2131821288;

  public static final int paysdk_payment_other = 2131821289;

  public static final int paysdk_payment_pay = 2131821290;

  public static final int paysdk_payment_sms = 2131821291;

  public static final int paysdk_payment_sms_input_number = 2131821292;

  public static final int paysdk_payment_sms_input_pin = 2131821293;

  public static final int paysdk_payment_sms_input_pin_tip = 2131821294;

  public static final int paysdk_payment_sms_input_tip = 2131821295;

  public static final int paysdk_payment_sms_input_title = 2131821296;

  public static final int paysdk_payment_submit = 2131821297;

  /**
   * paysdk_retry, paysdk_select_wallet and paysdk_start_pay_cancel take 2131821304 to 2131821306.
   * 2131821307 is skipped before paysdk_start_pay_confirm.
   */
  public static final int paysdk_retry = 2131821304;

  public static final int paysdk_select_wallet = 2131821305;

  public static final int paysdk_start_pay_cancel = 2131821306;

  public static final int paysdk_start_pay_confirm = 2131821308;

  /**
   * From here to the end the values keep rising with gaps, ending at 2131821460 for
   * wallet_opening_failed_please_try_again, the largest value in the class.
   */
  public static final int please_enter_the_payment_password = 2131821321;

  public static final int preference_copied = 2131821322;

  public static final int search_menu_title = 2131821380;

  public static final int status_bar_notification_info_overflow = 2131821429;

  public static final int summary_collapsed_preference_list = 2131821434;

  public static final int unable_to_connect_to_the_network = 2131821447;

  /**
   * v7_preference_off and v7_preference_on are adjacent at 2131821457 and 2131821458, with off
   * first because the order follows the names.
   */
  public static final int v7_preference_off = 2131821457;

  public static final int v7_preference_on = 2131821458;

  public static final int wallet_opening_failed_please_try_again = 2131821460;

  /**
   * The empty private constructor is the only constructor, so no code outside the class can create
   * an instance; the constants need none because they are static.
   */
  private R$string() {}
}
