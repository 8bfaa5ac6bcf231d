/*
 * Declares 931 int constants, one per string resource name, each an Android resource identifier of
 * the kind taken by Context.getString(int) or TextView.setText(int). No code here reads, changes
 * or combines them. As public static final ints with constant initialisers they are compile-time
 * constants, so javac copies each value into any class that names it. The values run from
 * 0x7f110000 to 0x7f1103a2 and mostly follow declaration order, with one entry placed out of that
 * order. The class is final and its constructor private, so it is used only through its static
 * fields.
 */
package com.belvavan.pay;

/**
 * A reference such as R$string.cancel yields a plain int that can be a switch case label or
 * compared with ==. The values shown are all distinct, so equal IDs mean the same entry, but
 * unequal IDs say nothing about whether two entries hold the same text. A class compiled against
 * one of these fields keeps the copied number until it is recompiled, even if the value here
 * changes.
 */
public final class R$string {
    /**
     * This is the lowest value: 0x7f110000 is 2131820544 in decimal. The highest is 0x7f1103a2
     * (2131821474), which is still below Integer.MAX_VALUE (2147483647), so every constant is a
     * positive int. None can equal 0, which Resources.getIdentifier returns for an unknown name.
     * The 27 abc_ constants from here run 0x7f110000 through 0x7f11001a, one apart.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;

    public static final int abc_action_bar_up_description = 0x7f110001;

    public static final int abc_action_menu_overflow_description = 0x7f110002;

    public static final int abc_action_mode_done = 0x7f110003;

    public static final int abc_activity_chooser_view_see_all = 0x7f110004;

    public static final int abc_activitychooserview_choose_application = 0x7f110005;

    public static final int abc_capital_off = 0x7f110006;

    public static final int abc_capital_on = 0x7f110007;

    public static final int abc_menu_alt_shortcut_label = 0x7f110008;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

    public static final int abc_menu_function_shortcut_label = 0x7f11000c;

    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

    public static final int abc_menu_space_shortcut_label = 0x7f11000f;

    public static final int abc_menu_sym_shortcut_label = 0x7f110010;

    public static final int abc_prepend_shortcut_label = 0x7f110011;

    public static final int abc_search_hint = 0x7f110012;

    public static final int abc_searchview_description_clear = 0x7f110013;

    public static final int abc_searchview_description_query = 0x7f110014;

    public static final int abc_searchview_description_search = 0x7f110015;

    public static final int abc_searchview_description_submit = 0x7f110016;

    public static final int abc_searchview_description_voice = 0x7f110017;

    public static final int abc_shareactionprovider_share_with = 0x7f110018;

    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

    public static final int abc_toolbar_collapse_description = 0x7f11001a;

    /**
     * The account_level_ names shown cover only levels 2 through 8, seven constants at 0x7f11001b
     * to 0x7f110021. Code that chooses one of them from a level number has a constant only for
     * those seven levels.
     */
    public static final int account_level_2 = 0x7f11001b;

    public static final int account_level_3 = 0x7f11001c;

    public static final int account_level_4 = 0x7f11001d;

    public static final int account_level_5 = 0x7f11001e;

    public static final int account_level_6 = 0x7f11001f;

    public static final int account_level_7 = 0x7f110020;

    public static final int account_level_8 = 0x7f110021;

    /**
     * action_bulk_off (0x7f110022, decimal 2131820578) and action_bulk_on (0x7f110023) are one
     * apart only because their names are declared next to each other. An expression such as
     * action_bulk_off + 1 merely happens to equal action_bulk_on, so each name should be used
     * directly.
     */
    public static final int action_bulk_off = 0x7f110022;

    public static final int action_bulk_on = 0x7f110023;

    public static final int action_copied = 0x7f110024;

    public static final int action_copy = 0x7f110025;

    public static final int action_delete = 0x7f110026;

    public static final int action_open = 0x7f110027;

    public static final int action_search = 0x7f110028;

    public static final int action_select = 0x7f110029;

    public static final int action_share = 0x7f11002a;

    public static final int action_url = 0x7f11002b;

    /**
     * The fourteen address_ constants run 0x7f11002c to 0x7f110039. address_auth and
     * address_auth_hint are separate entries, as is every base-and-_hint pair in this class.
     * Setting one does not set the other.
     */
    public static final int address_auth = 0x7f11002c;

    public static final int address_auth_hint = 0x7f11002d;

    public static final int address_city = 0x7f11002e;

    public static final int address_country = 0x7f11002f;

    public static final int address_detail = 0x7f110030;

    public static final int address_line = 0x7f110031;

    public static final int address_list = 0x7f110032;

    public static final int address_name = 0x7f110033;

    public static final int address_new = 0x7f110034;

    public static final int address_phone = 0x7f110035;

    public static final int address_postal = 0x7f110036;

    public static final int address_save = 0x7f110037;

    public static final int address_state = 0x7f110038;

    public static final int address_title = 0x7f110039;

    public static final int agree_authorize = 0x7f11003a;

    /**
     * aha and the three aha_ names that follow are 0x7f11003b through 0x7f11003e. The bare aha
     * entry is its own ID, not a prefix that the others derive from.
     */
    public static final int aha = 0x7f11003b;

    public static final int aha_merchant_order_number = 0x7f11003c;

    public static final int aha_select_payment_method = 0x7f11003d;

    public static final int aha_you_will_pay_finish_this_payment = 0x7f11003e;

    public static final int alert_description = 0x7f11003f;

    public static final int already_set = 0x7f110040;

    public static final int amount = 0x7f110041;

    public static final int androidx_startup = 0x7f110042;

    public static final int app_name = 0x7f110043;

    public static final int appbar_scrolling_view_behavior = 0x7f110044;

    public static final int apply_to_become_retailer = 0x7f110045;

    public static final int authorize_verification = 0x7f110046;

    public static final int balance_update = 0x7f110047;

    public static final int bottom_sheet_behavior = 0x7f110048;

    public static final int bottomsheet_action_expand_halfway = 0x7f110049;

    public static final int btn_line_login = 0x7f11004a;

    public static final int button_ok = 0x7f11004b;

    /**
     * cancel (0x7f11004c) is one of several cancel-named entries with their own numbers:
     * dialog_cancel 0x7f1100ab, login_cancel 0x7f110141, mini_dialog_cancel 0x7f1101a8,
     * mtrl_picker_cancel 0x7f1101ee, pickerview_cancel 0x7f110301 and qr_btn_cancel 0x7f11030e.
     * Text changed under one name leaves the others as they are.
     */
    public static final int cancel = 0x7f11004c;

    /**
     * The 30 catalyst_ constants span 0x7f11004d to 0x7f11006a. Start and _stop names such as
     * catalyst_inspector and catalyst_inspector_stop are adjacent only because of name order. No
     * code here pairs them.
     */
    public static final int catalyst_change_bundle_location = 0x7f11004d;

    public static final int catalyst_copy_button = 0x7f11004e;

    public static final int catalyst_debug = 0x7f11004f;

    public static final int catalyst_debug_chrome = 0x7f110050;

    public static final int catalyst_debug_chrome_stop = 0x7f110051;

    public static final int catalyst_debug_connecting = 0x7f110052;

    public static final int catalyst_debug_error = 0x7f110053;

    public static final int catalyst_debug_open = 0x7f110054;

    public static final int catalyst_debug_stop = 0x7f110055;

    public static final int catalyst_devtools_open = 0x7f110056;

    public static final int catalyst_dismiss_button = 0x7f110057;

    public static final int catalyst_heap_capture = 0x7f110058;

    public static final int catalyst_hot_reloading = 0x7f110059;

    public static final int catalyst_hot_reloading_auto_disable = 0x7f11005a;

    public static final int catalyst_hot_reloading_auto_enable = 0x7f11005b;

    public static final int catalyst_hot_reloading_stop = 0x7f11005c;

    public static final int catalyst_inspector = 0x7f11005d;

    public static final int catalyst_inspector_stop = 0x7f11005e;

    public static final int catalyst_loading_from_url = 0x7f11005f;

    public static final int catalyst_open_flipper_error = 0x7f110060;

    public static final int catalyst_perf_monitor = 0x7f110061;

    public static final int catalyst_perf_monitor_stop = 0x7f110062;

    public static final int catalyst_reload = 0x7f110063;

    public static final int catalyst_reload_button = 0x7f110064;

    public static final int catalyst_reload_error = 0x7f110065;

    public static final int catalyst_report_button = 0x7f110066;

    public static final int catalyst_sample_profiler_disable = 0x7f110067;

    public static final int catalyst_sample_profiler_enable = 0x7f110068;

    public static final int catalyst_settings = 0x7f110069;

    public static final int catalyst_settings_title = 0x7f11006a;

    public static final int change_head = 0x7f11006b;

    /**
     * The three character_counter_ entries are plain IDs. Any format arguments their text might
     * take are not visible from this class, so callers must match whatever the resource text
     * itself expects.
     */
    public static final int character_counter_content_description = 0x7f11006c;

    public static final int character_counter_overflowed_content_description = 0x7f11006d;

    public static final int character_counter_pattern = 0x7f11006e;

    public static final int chip_text = 0x7f11006f;

    /**
     * The value is 0x7f110070 (2131820656). The next declared constant skips 0x7f110071 and takes
     * 0x7f110072, because 0x7f110071 belongs to the entry declared after the tooltip constant
     * further down.
     */
    public static final int clear_text_end_icon_content_description = 0x7f110070;

    /**
     * The 23 constants from here down to the tooltip one run 0x7f110072 (2131820658) to 0x7f110088
     * (2131820680), one apart. Across this block each value is one higher than its position in the
     * declaration order would give.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f110072;

    public static final int com_facebook_image_download_unknown_error = 0x7f110073;

    public static final int com_facebook_internet_permission_error_message = 0x7f110074;

    public static final int com_facebook_internet_permission_error_title = 0x7f110075;

    public static final int com_facebook_like_button_liked = 0x7f110076;

    public static final int com_facebook_like_button_not_liked = 0x7f110077;

    public static final int com_facebook_loading = 0x7f110078;

    public static final int com_facebook_loginview_cancel_action = 0x7f110079;

    public static final int com_facebook_loginview_log_in_button = 0x7f11007a;

    public static final int com_facebook_loginview_log_in_button_continue = 0x7f11007b;

    public static final int com_facebook_loginview_log_in_button_long = 0x7f11007c;

    public static final int com_facebook_loginview_log_out_action = 0x7f11007d;

    public static final int com_facebook_loginview_log_out_button = 0x7f11007e;

    public static final int com_facebook_loginview_logged_in_as = 0x7f11007f;

    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f110080;

    public static final int com_facebook_send_button_text = 0x7f110081;

    public static final int com_facebook_share_button_text = 0x7f110082;

    public static final int com_facebook_smart_device_instructions = 0x7f110083;

    public static final int com_facebook_smart_device_instructions_or = 0x7f110084;

    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f110085;

    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f110086;

    public static final int com_facebook_smart_login_confirmation_title = 0x7f110087;

    public static final int com_facebook_tooltip_default = 0x7f110088;

    /**
     * This value is out of numeric order. 0x7f110071 (2131820657) sits between 0x7f110088 above
     * and 0x7f110089 below. Declaration order and numeric order therefore differ here, and code
     * that sorts or binary-searches these IDs must sort them by value first.
     */
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f110071;

    /**
     * The rising run resumes with 0x7f110089 (2131820681). From here to the last field, each value
     * is one more than the one declared before it.
     */
    public static final int combobox_description = 0x7f110089;

    /**
     * The 18 common_ constants run 0x7f11008a to 0x7f11009b. Three of them form button, text and
     * title sets for enable, install and update, and each of those is its own entry.
     */
    public static final int common_google_play_services_enable_button = 0x7f11008a;

    public static final int common_google_play_services_enable_text = 0x7f11008b;

    public static final int common_google_play_services_enable_title = 0x7f11008c;

    public static final int common_google_play_services_install_button = 0x7f11008d;

    public static final int common_google_play_services_install_text = 0x7f11008e;

    public static final int common_google_play_services_install_title = 0x7f11008f;

    public static final int common_google_play_services_notification_channel_name = 0x7f110090;

    public static final int common_google_play_services_notification_ticker = 0x7f110091;

    public static final int common_google_play_services_unknown_issue = 0x7f110092;

    public static final int common_google_play_services_unsupported_text = 0x7f110093;

    public static final int common_google_play_services_update_button = 0x7f110094;

    public static final int common_google_play_services_update_text = 0x7f110095;

    public static final int common_google_play_services_update_title = 0x7f110096;

    public static final int common_google_play_services_updating_text = 0x7f110097;

    public static final int common_google_play_services_wear_update_text = 0x7f110098;

    public static final int common_open_on_phone = 0x7f110099;

    public static final int common_signin_button_text = 0x7f11009a;

    public static final int common_signin_button_text_long = 0x7f11009b;

    public static final int confirm_again = 0x7f11009c;

    public static final int confirm_authorization = 0x7f11009d;

    public static final int contact_hint = 0x7f11009e;

    public static final int contact_method = 0x7f11009f;

    public static final int contact_option = 0x7f1100a0;

    public static final int contact_select = 0x7f1100a1;

    public static final int continue_action = 0x7f1100a2;

    public static final int copy = 0x7f1100a3;

    public static final int custom_amount_hint = 0x7f1100a4;

    public static final int customer_service_email = 0x7f1100a5;

    public static final int customer_service_phone = 0x7f1100a6;

    public static final int customer_service_whatsapp = 0x7f1100a7;

    public static final int default_web_client_id = 0x7f1100a8;

    public static final int developer_title = 0x7f1100a9;

    /**
     * The twelve dialog_ constants are 0x7f1100aa through 0x7f1100b5. Six of them carry the
     * dialog_create_ prefix, 0x7f1100ac to 0x7f1100b1, from dont_ask_again through success.
     */
    public static final int dialog_account = 0x7f1100aa;

    public static final int dialog_cancel = 0x7f1100ab;

    public static final int dialog_create_dont_ask_again = 0x7f1100ac;

    public static final int dialog_create_launcher_cancel = 0x7f1100ad;

    public static final int dialog_create_launcher_content = 0x7f1100ae;

    public static final int dialog_create_launcher_more = 0x7f1100af;

    public static final int dialog_create_launcher_title = 0x7f1100b0;

    public static final int dialog_create_success = 0x7f1100b1;

    public static final int dialog_download = 0x7f1100b2;

    public static final int dialog_loading_tv = 0x7f1100b3;

    public static final int dialog_set = 0x7f1100b4;

    public static final int dialog_update = 0x7f1100b5;

    /**
     * The nine download_ constants run 0x7f1100b6 to 0x7f1100be.
     * download_current_downloaded_length and download_current_downloading_progress are separate
     * entries, so a caller has to pick the matching one for the value it shows.
     */
    public static final int download_click_open = 0x7f1100b6;

    public static final int download_coming_soon_download = 0x7f1100b7;

    public static final int download_current_downloaded_length = 0x7f1100b8;

    public static final int download_current_downloading_progress = 0x7f1100b9;

    public static final int download_download_fail = 0x7f1100ba;

    public static final int download_file_download = 0x7f1100bb;

    public static final int download_paused = 0x7f1100bc;

    public static final int download_tips = 0x7f1100bd;

    public static final int download_trickter = 0x7f1100be;

    public static final int drag_slider = 0x7f1100bf;

    public static final int email = 0x7f1100c0;

    public static final int enter_verification_code = 0x7f1100c1;

    public static final int enter_your_password = 0x7f1100c2;

    public static final int error_icon_content_description = 0x7f1100c3;

    public static final int expand_button_title = 0x7f1100c4;

    public static final int expired = 0x7f1100c5;

    public static final int exposed_dropdown_menu_content_description = 0x7f1100c6;

    public static final int fab_transformation_scrim_behavior = 0x7f1100c7;

    public static final int fab_transformation_sheet_behavior = 0x7f1100c8;

    public static final int facebook_app_id = 0x7f1100c9;

    public static final int facebook_client_token = 0x7f1100ca;

    public static final int fb_login_protocol_scheme = 0x7f1100cb;

    public static final int fcm_fallback_notification_channel_label = 0x7f1100cc;

    public static final int forget_password_hint = 0x7f1100cd;

    public static final int forgot_password = 0x7f1100ce;

    /**
     * The ten friend_ constants are 0x7f1100cf to 0x7f1100d8. friend_not_exist and
     * friend_phone_not_exist are distinct IDs for two separate lookups of text.
     */
    public static final int friend_add_by_phone = 0x7f1100cf;

    public static final int friend_alias = 0x7f1100d0;

    public static final int friend_details = 0x7f1100d1;

    public static final int friend_hello = 0x7f1100d2;

    public static final int friend_invite_from_contacts = 0x7f1100d3;

    public static final int friend_invite_hi_message = 0x7f1100d4;

    public static final int friend_not_exist = 0x7f1100d5;

    public static final int friend_phone_not_exist = 0x7f1100d6;

    public static final int friend_select = 0x7f1100d7;

    public static final int friend_serach_by_name = 0x7f1100d8;

    /**
     * The 37 gamelab_ constants span 0x7f1100d9 to 0x7f1100fd. The round outcomes are scattered by
     * name order: draw 0x7f1100dd, lose 0x7f1100ec, undecided 0x7f1100fc and win 0x7f1100fd. Their
     * numbers carry no ranking of results.
     */
    public static final int gamelab_appdisconnect = 0x7f1100d9;

    public static final int gamelab_check_payment = 0x7f1100da;

    public static final int gamelab_create_failed = 0x7f1100db;

    public static final int gamelab_create_room = 0x7f1100dc;

    public static final int gamelab_draw = 0x7f1100dd;

    public static final int gamelab_enter_room = 0x7f1100de;

    public static final int gamelab_game_history = 0x7f1100df;

    public static final int gamelab_invalid_password = 0x7f1100e0;

    public static final int gamelab_invite_friends = 0x7f1100e1;

    public static final int gamelab_invite_friends_belvavan = 0x7f1100e2;

    public static final int gamelab_invite_friends_whatsapp = 0x7f1100e3;

    public static final int gamelab_invite_sending = 0x7f1100e4;

    public static final int gamelab_invite_template = 0x7f1100e5;

    public static final int gamelab_kickout = 0x7f1100e6;

    public static final int gamelab_leave = 0x7f1100e7;

    public static final int gamelab_leave_hint = 0x7f1100e8;

    public static final int gamelab_leave_room = 0x7f1100e9;

    public static final int gamelab_loading = 0x7f1100ea;

    public static final int gamelab_loading_room = 0x7f1100eb;

    public static final int gamelab_lose = 0x7f1100ec;

    public static final int gamelab_network_error = 0x7f1100ed;

    public static final int gamelab_notification_request = 0x7f1100ee;

    public static final int gamelab_order_history = 0x7f1100ef;

    public static final int gamelab_order_number = 0x7f1100f0;

    public static final int gamelab_pay_coins = 0x7f1100f1;

    public static final int gamelab_payment_hint = 0x7f1100f2;

    public static final int gamelab_room_list = 0x7f1100f3;

    public static final int gamelab_room_name = 0x7f1100f4;

    public static final int gamelab_roomclose = 0x7f1100f5;

    public static final int gamelab_roomfull = 0x7f1100f6;

    public static final int gamelab_roomunavailable = 0x7f1100f7;

    public static final int gamelab_round_id = 0x7f1100f8;

    public static final int gamelab_round_payment = 0x7f1100f9;

    public static final int gamelab_start_game = 0x7f1100fa;

    public static final int gamelab_title = 0x7f1100fb;

    public static final int gamelab_undecided = 0x7f1100fc;

    public static final int gamelab_win = 0x7f1100fd;

    public static final int gcm_defaultSenderId = 0x7f1100fe;

    /**
     * get_the_gift_card is 0x7f1100ff (2131820799), and the next field, gift_card, is 0x7f110100
     * (2131820800). The run stays one apart across that boundary.
     */
    public static final int get_the_gift_card = 0x7f1100ff;

    /**
     * The fifteen gift_card_ constants run 0x7f110100 to 0x7f11010e. The failure entries for
     * balance, default, duplicate, eligible and redeem sit at 0x7f110102 to 0x7f110105 and
     * 0x7f110107, with the two succeed entries interleaved by name order.
     */
    public static final int gift_card = 0x7f110100;

    public static final int gift_card_balance = 0x7f110101;

    public static final int gift_card_balance_failed = 0x7f110102;

    public static final int gift_card_default_failed = 0x7f110103;

    public static final int gift_card_duplicate_failed = 0x7f110104;

    public static final int gift_card_eligible_failed = 0x7f110105;

    public static final int gift_card_receive_succeed = 0x7f110106;

    public static final int gift_card_redeem_failed = 0x7f110107;

    public static final int gift_card_redeem_succeed = 0x7f110108;

    /**
     * gift_card_status (0x7f110109) is followed by four status names: available 0x7f11010a,
     * invalid 0x7f11010b, redeemed 0x7f11010c and valid 0x7f11010d. Mapping a status to text means
     * naming each constant, because their order is alphabetical.
     */
    public static final int gift_card_status = 0x7f110109;

    public static final int gift_card_status_available = 0x7f11010a;

    public static final int gift_card_status_invalid = 0x7f11010b;

    public static final int gift_card_status_redeemed = 0x7f11010c;

    public static final int gift_card_status_valid = 0x7f11010d;

    public static final int gift_card_token = 0x7f11010e;

    public static final int go_to_install = 0x7f11010f;

    public static final int go_to_update = 0x7f110110;

    public static final int google_api_key = 0x7f110111;

    public static final int google_app_id = 0x7f110112;

    public static final int google_client_id = 0x7f110113;

    public static final int google_crash_reporting_api_key = 0x7f110114;

    public static final int google_storage_bucket = 0x7f110115;

    public static final int header_description = 0x7f110116;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110117;

    /**
     * The four ic_ fields are string IDs like every other field in this class, whatever the prefix
     * suggests. Passing one where a drawable ID is expected does not yield an image.
     */
    public static final int ic_bulkmode = 0x7f110118;

    public static final int ic_flashlight = 0x7f110119;

    public static final int ic_fromalbum = 0x7f11011a;

    public static final int ic_scanhistory = 0x7f11011b;

    public static final int icon_content_description = 0x7f11011c;

    public static final int image_description = 0x7f11011d;

    public static final int image_select_all = 0x7f11011e;

    public static final int image_select_error = 0x7f11011f;

    public static final int image_select_max_hint = 0x7f110120;

    public static final int image_select_total = 0x7f110121;

    public static final int imagebutton_description = 0x7f110122;

    public static final int install = 0x7f110123;

    public static final int item_view_role_description = 0x7f110124;

    public static final int label = 0x7f110125;

    public static final int line_app_not_exist = 0x7f110126;

    public static final int line_channel_id = 0x7f110127;

    public static final int link_description = 0x7f110128;

    /**
     * load_fail, loading and loading_continue come just before seven loading_error_ constants at
     * 0x7f11012c to 0x7f110132. Each error case has its own entry; none is built from another.
     */
    public static final int load_fail = 0x7f110129;

    public static final int loading = 0x7f11012a;

    public static final int loading_continue = 0x7f11012b;

    public static final int loading_error_miniapp_cant_open_now = 0x7f11012c;

    public static final int loading_error_miniapp_closed = 0x7f11012d;

    public static final int loading_error_miniapp_no_longer_available = 0x7f11012e;

    public static final int loading_error_miniapp_went_wrong = 0x7f11012f;

    public static final int loading_error_no_net_work = 0x7f110130;

    public static final int loading_error_retry = 0x7f110131;

    public static final int loading_error_tv = 0x7f110132;

    /**
     * The nine location_ constants run 0x7f110133 to 0x7f11013b. locationon_permission follows at
     * 0x7f11013c because the letter o sorts after the underscore in its name.
     */
    public static final int location_auth_info = 0x7f110133;

    public static final int location_last_update = 0x7f110134;

    public static final int location_my_location = 0x7f110135;

    public static final int location_nearby_address = 0x7f110136;

    public static final int location_send_mine = 0x7f110137;

    public static final int location_send_to = 0x7f110138;

    public static final int location_update_at = 0x7f110139;

    public static final int location_update_hint = 0x7f11013a;

    public static final int location_update_my_location = 0x7f11013b;

    public static final int locationon_permission = 0x7f11013c;

    /**
     * The 46 login_ constants span 0x7f11013d to 0x7f11016a. This is one of the longest runs, so
     * inserting a name in it would move every later value by one.
     */
    public static final int login_account_input_hint = 0x7f11013d;

    public static final int login_area_code = 0x7f11013e;

    public static final int login_bottom_tips = 0x7f11013f;

    public static final int login_btn_text_network_reload = 0x7f110140;

    public static final int login_cancel = 0x7f110141;

    public static final int login_code_dialog_input_hint = 0x7f110142;

    public static final int login_code_dialog_tips = 0x7f110143;

    public static final int login_code_dialog_verify = 0x7f110144;

    public static final int login_code_input_hint = 0x7f110145;

    public static final int login_code_resend = 0x7f110146;

    public static final int login_code_search_empty = 0x7f110147;

    public static final int login_code_send = 0x7f110148;

    public static final int login_continue = 0x7f110149;

    public static final int login_hint = 0x7f11014a;

    /**
     * The eight login_http_ constants, 0x7f11014b to 0x7f110152, give each kind of failure its own
     * text entry. Code that reports a failure picks the matching constant; nothing here maps
     * failure codes to them.
     */
    public static final int login_http_consumer_register_err = 0x7f11014b;

    public static final int login_http_graphic_verify_code_error = 0x7f11014c;

    public static final int login_http_param_err = 0x7f11014d;

    public static final int login_http_query_consumer_info_err = 0x7f11014e;

    public static final int login_http_refresh_token_error = 0x7f11014f;

    public static final int login_http_verify_code_error = 0x7f110150;

    public static final int login_http_verify_code_expired = 0x7f110151;

    public static final int login_http_verify_code_interval_time = 0x7f110152;

    public static final int login_input_error = 0x7f110153;

    public static final int login_network_unavailable = 0x7f110154;

    public static final int login_no_set_nickname = 0x7f110155;

    public static final int login_password_again_tips = 0x7f110156;

    public static final int login_password_tips = 0x7f110157;

    public static final int login_policy = 0x7f110158;

    public static final int login_privacy_policy = 0x7f110159;

    /**
     * login_privacy_policy_url (0x7f11015a) and login_user_agreement_url (0x7f110169) are string
     * entries looked up like any other. Their text is in the resource table, not here.
     */
    public static final int login_privacy_policy_url = 0x7f11015a;

    public static final int login_pw = 0x7f11015b;

    public static final int login_refuse_permission_title = 0x7f11015c;

    public static final int login_search_code_hint = 0x7f11015d;

    public static final int login_setting = 0x7f11015e;

    public static final int login_slogan = 0x7f11015f;

    public static final int login_text_error = 0x7f110160;

    public static final int login_text_error_refresh_again = 0x7f110161;

    /**
     * The six login_toast_ constants run 0x7f110162 to 0x7f110167. login_toast_send_successfully
     * and login_toast_successfully are separate entries.
     */
    public static final int login_toast_agree_policy = 0x7f110162;

    public static final int login_toast_country_code = 0x7f110163;

    public static final int login_toast_not_input_account = 0x7f110164;

    public static final int login_toast_not_input_code = 0x7f110165;

    public static final int login_toast_send_successfully = 0x7f110166;

    public static final int login_toast_successfully = 0x7f110167;

    public static final int login_user_agreement = 0x7f110168;

    public static final int login_user_agreement_url = 0x7f110169;

    public static final int login_whit_app_name = 0x7f11016a;

    /**
     * The fifteen m3_ constants, 0x7f11016b to 0x7f110179, are four typeface names followed by
     * eleven motion easing names. All of them are ordinary string IDs in this class.
     */
    public static final int m3_ref_typeface_brand_medium = 0x7f11016b;

    public static final int m3_ref_typeface_brand_regular = 0x7f11016c;

    public static final int m3_ref_typeface_plain_medium = 0x7f11016d;

    public static final int m3_ref_typeface_plain_regular = 0x7f11016e;

    public static final int m3_sys_motion_easing_emphasized = 0x7f11016f;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f110170;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f110171;

    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f110172;

    public static final int m3_sys_motion_easing_legacy = 0x7f110173;

    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f110174;

    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f110175;

    public static final int m3_sys_motion_easing_linear = 0x7f110176;

    public static final int m3_sys_motion_easing_standard = 0x7f110177;

    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f110178;

    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f110179;

    /**
     * The twenty material_ constants run 0x7f11017a to 0x7f11018d. Hour and minute names come in
     * selection and suffix pairs, and the timepicker names cover am, pm, hour, minute and the two
     * mode descriptions.
     */
    public static final int material_clock_display_divider = 0x7f11017a;

    public static final int material_clock_toggle_content_description = 0x7f11017b;

    public static final int material_hour_selection = 0x7f11017c;

    public static final int material_hour_suffix = 0x7f11017d;

    public static final int material_minute_selection = 0x7f11017e;

    public static final int material_minute_suffix = 0x7f11017f;

    public static final int material_motion_easing_accelerated = 0x7f110180;

    public static final int material_motion_easing_decelerated = 0x7f110181;

    public static final int material_motion_easing_emphasized = 0x7f110182;

    public static final int material_motion_easing_linear = 0x7f110183;

    public static final int material_motion_easing_standard = 0x7f110184;

    public static final int material_slider_range_end = 0x7f110185;

    public static final int material_slider_range_start = 0x7f110186;

    public static final int material_timepicker_am = 0x7f110187;

    public static final int material_timepicker_clock_mode_description = 0x7f110188;

    public static final int material_timepicker_hour = 0x7f110189;

    public static final int material_timepicker_minute = 0x7f11018a;

    public static final int material_timepicker_pm = 0x7f11018b;

    public static final int material_timepicker_select_time = 0x7f11018c;

    public static final int material_timepicker_text_input_mode_description = 0x7f11018d;

    /**
     * The seven menu_ constants are 0x7f11018e to 0x7f110194. menubar_description and
     * menuitem_description follow at 0x7f110195 and 0x7f110196 because their names continue past
     * the underscore.
     */
    public static final int menu_add_shortcut = 0x7f11018e;

    public static final int menu_collect = 0x7f11018f;

    public static final int menu_customer_service = 0x7f110190;

    public static final int menu_description = 0x7f110191;

    public static final int menu_report = 0x7f110192;

    public static final int menu_restart_app = 0x7f110193;

    public static final int menu_restart_app_hint = 0x7f110194;

    public static final int menubar_description = 0x7f110195;

    public static final int menuitem_description = 0x7f110196;

    /**
     * The 73 mini_ constants span 0x7f110197 to 0x7f1101df, the largest single prefix here. Their
     * order is plain name order.
     */
    public static final int mini_app_name = 0x7f110197;

    public static final int mini_brand_account_type = 0x7f110198;

    public static final int mini_brand_activity_title = 0x7f110199;

    public static final int mini_brand_business = 0x7f11019a;

    public static final int mini_brand_company_information = 0x7f11019b;

    public static final int mini_brand_individual = 0x7f11019c;

    public static final int mini_brand_updated = 0x7f11019d;

    public static final int mini_brand_version = 0x7f11019e;

    public static final int mini_change_profile_image = 0x7f11019f;

    public static final int mini_choose_from_library = 0x7f1101a0;

    public static final int mini_choose_img_cancel = 0x7f1101a1;

    public static final int mini_classic_designer = 0x7f1101a2;

    public static final int mini_create_profile = 0x7f1101a3;

    /**
     * This comes first among the 29 mini_dialog_ constants (0x7f1101a4 to 0x7f1101c0) because
     * names compare by character code. Capital S (0x53) sorts before lowercase a (0x61), so
     * mini_dialog_Successfully_Copied gets 0x7f1101a4 ahead of mini_dialog_add_favorites at
     * 0x7f1101a5.
     */
    public static final int mini_dialog_Successfully_Copied = 0x7f1101a4;

    public static final int mini_dialog_add_favorites = 0x7f1101a5;

    public static final int mini_dialog_add_favorites_success = 0x7f1101a6;

    public static final int mini_dialog_add_home = 0x7f1101a7;

    public static final int mini_dialog_cancel = 0x7f1101a8;

    public static final int mini_dialog_download_error_content = 0x7f1101a9;

    public static final int mini_dialog_download_error_retry_btn = 0x7f1101aa;

    public static final int mini_dialog_download_error_title = 0x7f1101ab;

    public static final int mini_dialog_download_size = 0x7f1101ac;

    public static final int mini_dialog_fw_update_content = 0x7f1101ad;

    public static final int mini_dialog_fw_update_now = 0x7f1101ae;

    public static final int mini_dialog_host_jump_store = 0x7f1101af;

    public static final int mini_dialog_host_update_content = 0x7f1101b0;

    /**
     * The same character-code order puts mini_dialog_permission_Right (0x7f1101b1) ahead of
     * mini_dialog_permission_camera (0x7f1101b2), since capital R (0x52) precedes lowercase c
     * (0x63). Java names are case-sensitive, so references must keep the capital letter.
     */
    public static final int mini_dialog_permission_Right = 0x7f1101b1;

    public static final int mini_dialog_permission_camera = 0x7f1101b2;

    public static final int mini_dialog_permission_content = 0x7f1101b3;

    public static final int mini_dialog_permission_left = 0x7f1101b4;

    public static final int mini_dialog_permission_location = 0x7f1101b5;

    public static final int mini_dialog_permission_storage = 0x7f1101b6;

    public static final int mini_dialog_permission_title = 0x7f1101b7;

    public static final int mini_dialog_qrcode_notice = 0x7f1101b8;

    public static final int mini_dialog_qrcode_save = 0x7f1101b9;

    public static final int mini_dialog_remove_favorites = 0x7f1101ba;

    public static final int mini_dialog_remove_favorites_success = 0x7f1101bb;

    public static final int mini_dialog_reopen = 0x7f1101bc;

    public static final int mini_dialog_share_friends = 0x7f1101bd;

    public static final int mini_dialog_share_url = 0x7f1101be;

    public static final int mini_dialog_update_cancel = 0x7f1101bf;

    public static final int mini_dialog_update_title = 0x7f1101c0;

    public static final int mini_downloading_title = 0x7f1101c1;

    public static final int mini_image_select_album_name = 0x7f1101c2;

    public static final int mini_image_select_done = 0x7f1101c3;

    public static final int mini_image_select_mutiple_done = 0x7f1101c4;

    public static final int mini_img_save_success = 0x7f1101c5;

    public static final int mini_overlay_designer = 0x7f1101c6;

    public static final int mini_parallax_designer = 0x7f1101c7;

    public static final int mini_profile_del_toast = 0x7f1101c8;

    public static final int mini_profile_loading_save = 0x7f1101c9;

    public static final int mini_profile_privacy = 0x7f1101ca;

    public static final int mini_profile_privacy_click_content = 0x7f1101cb;

    public static final int mini_profile_save = 0x7f1101cc;

    public static final int mini_profile_title = 0x7f1101cd;

    public static final int mini_program_title = 0x7f1101ce;

    public static final int mini_recently_used = 0x7f1101cf;

    public static final int mini_recover_default_image = 0x7f1101d0;

    public static final int mini_scan_qrcode_error = 0x7f1101d1;

    public static final int mini_second_title_intro = 0x7f1101d2;

    public static final int mini_set_up_a_username_and_profile_image = 0x7f1101d3;

    public static final int mini_set_up_now = 0x7f1101d4;

    public static final int mini_text_cancel = 0x7f1101d5;

    public static final int mini_text_confirm = 0x7f1101d6;

    public static final int mini_toast_add_home_tips = 0x7f1101d7;

    public static final int mini_toast_image_save_failed = 0x7f1101d8;

    public static final int mini_tv_select_dialog_intro = 0x7f1101d9;

    public static final int mini_userinfo_access_title = 0x7f1101da;

    public static final int mini_userinfo_allow = 0x7f1101db;

    public static final int mini_userinfo_deny = 0x7f1101dc;

    public static final int mini_userinfo_max_intro = 0x7f1101dd;

    public static final int mini_username_input_hint = 0x7f1101de;

    public static final int mini_your_username_and_profile_image = 0x7f1101df;

    /**
     * The five minicard_ constants run 0x7f1101e0 to 0x7f1101e4. minicard_recently_used is a
     * separate entry from mini_recently_used at 0x7f1101cf.
     */
    public static final int minicard_go_to_my_byteapp = 0x7f1101e0;

    public static final int minicard_ready_to_use = 0x7f1101e1;

    public static final int minicard_recently_used = 0x7f1101e2;

    public static final int minicard_recommended = 0x7f1101e3;

    public static final int minicard_use = 0x7f1101e4;

    public static final int mobile_number = 0x7f1101e5;

    public static final int msg_camera_framework_bug = 0x7f1101e6;

    /**
     * The 36 mtrl_ constants span 0x7f1101e7 to 0x7f11020a. The 31 mtrl_picker_ names inside that
     * span run 0x7f1101eb to 0x7f110209.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1101e7;

    public static final int mtrl_chip_close_icon_content_description = 0x7f1101e8;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101e9;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101ea;

    public static final int mtrl_picker_a11y_next_month = 0x7f1101eb;

    public static final int mtrl_picker_a11y_prev_month = 0x7f1101ec;

    public static final int mtrl_picker_announce_current_selection = 0x7f1101ed;

    public static final int mtrl_picker_cancel = 0x7f1101ee;

    public static final int mtrl_picker_confirm = 0x7f1101ef;

    public static final int mtrl_picker_date_header_selected = 0x7f1101f0;

    public static final int mtrl_picker_date_header_title = 0x7f1101f1;

    public static final int mtrl_picker_date_header_unselected = 0x7f1101f2;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f1101f3;

    public static final int mtrl_picker_invalid_format = 0x7f1101f4;

    public static final int mtrl_picker_invalid_format_example = 0x7f1101f5;

    public static final int mtrl_picker_invalid_format_use = 0x7f1101f6;

    public static final int mtrl_picker_invalid_range = 0x7f1101f7;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f1101f8;

    public static final int mtrl_picker_out_of_range = 0x7f1101f9;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101fa;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101fb;

    public static final int mtrl_picker_range_header_selected = 0x7f1101fc;

    public static final int mtrl_picker_range_header_title = 0x7f1101fd;

    public static final int mtrl_picker_range_header_unselected = 0x7f1101fe;

    public static final int mtrl_picker_save = 0x7f1101ff;

    public static final int mtrl_picker_text_input_date_hint = 0x7f110200;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110201;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110202;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f110203;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f110204;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f110205;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110206;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f110207;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110208;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f110209;

    public static final int mtrl_timepicker_confirm = 0x7f11020a;

    public static final int my_gift_card_list = 0x7f11020b;

    public static final int nearby_merchant = 0x7f11020c;

    public static final int new_password_again_tips = 0x7f11020d;

    public static final int new_password_tips = 0x7f11020e;

    public static final int next = 0x7f11020f;

    public static final int no_friend_requests = 0x7f110210;

    public static final int not_set = 0x7f110211;

    public static final int oauth_authorize_options = 0x7f110212;

    /**
     * ok (0x7f110213, decimal 2131821075) is separate from button_ok at 0x7f11004b and
     * zxing_button_ok at 0x7f1103a0. Choosing between them picks a different entry, even if the
     * text turns out the same.
     */
    public static final int ok = 0x7f110213;

    public static final int oneid_process_name = 0x7f110214;

    public static final int open = 0x7f110215;

    public static final int order_description = 0x7f110216;

    public static final int password_toggle_content_description = 0x7f110217;

    /**
     * The four path_password_ constants are string IDs, 0x7f110218 to 0x7f11021b. Whatever their
     * text holds, here they are only ints.
     */
    public static final int path_password_eye = 0x7f110218;

    public static final int path_password_eye_mask_strike_through = 0x7f110219;

    public static final int path_password_eye_mask_visible = 0x7f11021a;

    public static final int path_password_strike_through = 0x7f11021b;

    public static final int pay = 0x7f11021c;

    public static final int pay_password_again_tips = 0x7f11021d;

    public static final int pay_password_tips = 0x7f11021e;

    public static final int pay_with_aha = 0x7f11021f;

    public static final int pay_with_sms = 0x7f110220;

    /**
     * payapp_pay_result_failure, _processing and _success are 0x7f110221, 0x7f110222 and
     * 0x7f110223. The three outcomes each have their own entry, and their order is alphabetical,
     * not the order of a payment's progress.
     */
    public static final int payapp_pay_result_failure = 0x7f110221;

    public static final int payapp_pay_result_processing = 0x7f110222;

    public static final int payapp_pay_result_success = 0x7f110223;

    /**
     * 0x7f110224 (2131821092) is the last value before a block whose names do not sort after
     * payment_. The next field is nonetheless 0x7f110225 (2131821093), so the values follow
     * declaration position here, not name order.
     */
    public static final int payment_method_is_not_supported = 0x7f110224;

    /**
     * The 140 constants from here up to the start of the paysdk_ run span 0x7f110225 to 0x7f1102b0
     * (2131821232). That is 0x2b0 − 0x225 + 1 = 140 consecutive values.
     */
    public static final int belvavan_add_phone = 0x7f110225;

    public static final int belvavan_add_phone_hint = 0x7f110226;

    public static final int belvavan_balance_hint = 0x7f110227;

    public static final int belvavan_balance_insufficient = 0x7f110228;

    public static final int belvavan_check_result = 0x7f110229;

    public static final int belvavan_confirm_phone = 0x7f11022a;

    public static final int belvavan_data_collect_hint = 0x7f11022b;

    public static final int belvavan_enter_sms_hint = 0x7f11022c;

    public static final int belvavan_invalid_amount = 0x7f11022d;

    public static final int belvavan_invite_sms = 0x7f11022e;

    public static final int belvavan_invite_whatsapp = 0x7f11022f;

    public static final int belvavan_name_invalid = 0x7f110230;

    public static final int belvavan_pay_account_and_security = 0x7f110231;

    public static final int belvavan_pay_add_friends = 0x7f110232;

    public static final int belvavan_pay_add_new_payment_method = 0x7f110233;

    public static final int belvavan_pay_all = 0x7f110234;

    public static final int belvavan_pay_all_applets = 0x7f110235;

    public static final int belvavan_pay_amount = 0x7f110236;

    public static final int belvavan_pay_app_need_update = 0x7f110237;

    public static final int belvavan_pay_applets = 0x7f110238;

    public static final int belvavan_pay_appname = 0x7f110239;

    public static final int belvavan_pay_argeed = 0x7f11023a;

    public static final int belvavan_pay_balance = 0x7f11023b;

    /**
     * belvavan_pay_bill_Moon (0x7f11023c) and belvavan_pay_bill_Year (0x7f11023d) precede
     * belvavan_pay_bill_cancel (0x7f11023e). Capital M (0x4d) and Y (0x59) both sort before
     * lowercase c (0x63).
     */
    public static final int belvavan_pay_bill_Moon = 0x7f11023c;

    public static final int belvavan_pay_bill_Year = 0x7f11023d;

    public static final int belvavan_pay_bill_cancel = 0x7f11023e;

    public static final int belvavan_pay_bind_your_mobile = 0x7f11023f;

    public static final int belvavan_pay_birthday = 0x7f110240;

    public static final int belvavan_pay_bundle_not_exist = 0x7f110241;

    public static final int belvavan_pay_confirm = 0x7f110242;

    public static final int belvavan_pay_contacts = 0x7f110243;

    public static final int belvavan_pay_continue_setting = 0x7f110244;

    public static final int belvavan_pay_dialog_bind_phone = 0x7f110245;

    public static final int belvavan_pay_edit_alias = 0x7f110246;

    public static final int belvavan_pay_enter_six_digit_payment_pw = 0x7f110247;

    public static final int belvavan_pay_enter_the_six_igit_verification = 0x7f110248;

    public static final int belvavan_pay_enter_your_mobile = 0x7f110249;

    /**
     * belvavan_pay_fail (0x7f11024a) and belvavan_pay_failed (0x7f11024b) are distinct adjacent
     * entries. belvavan_pay_transaction and belvavan_pay_transactions at 0x7f11028e and 0x7f11028f
     * are the same kind of pair.
     */
    public static final int belvavan_pay_fail = 0x7f11024a;

    public static final int belvavan_pay_failed = 0x7f11024b;

    public static final int belvavan_pay_female = 0x7f11024c;

    public static final int belvavan_pay_find_people_nearby = 0x7f11024d;

    public static final int belvavan_pay_fix_nickname = 0x7f11024e;

    public static final int belvavan_pay_for_the_safety_of_your_funds = 0x7f11024f;

    public static final int belvavan_pay_gender = 0x7f110250;

    public static final int belvavan_pay_google_play = 0x7f110251;

    public static final int belvavan_pay_head_portrait = 0x7f110252;

    /**
     * This entry (0x7f110253) is separate from belvavan_balance_insufficient at 0x7f110228. Code
     * showing a shortfall uses whichever one its screen names.
     */
    public static final int belvavan_pay_insufficient_balance = 0x7f110253;

    public static final int belvavan_pay_invitation = 0x7f110254;

    public static final int belvavan_pay_invite_now = 0x7f110255;

    public static final int belvavan_pay_male = 0x7f110256;

    public static final int belvavan_pay_my_applets = 0x7f110257;

    public static final int belvavan_pay_my_feedback = 0x7f110258;

    public static final int belvavan_pay_my_friends = 0x7f110259;

    public static final int belvavan_pay_my_qr_code = 0x7f11025a;

    public static final int belvavan_pay_name = 0x7f11025b;

    public static final int belvavan_pay_new_friends = 0x7f11025c;

    public static final int belvavan_pay_nickname = 0x7f11025d;

    public static final int belvavan_pay_no_available_payment = 0x7f11025e;

    public static final int belvavan_pay_no_data = 0x7f11025f;

    public static final int belvavan_pay_no_friends = 0x7f110260;

    public static final int belvavan_pay_no_more_data = 0x7f110261;

    public static final int belvavan_pay_no_net_tips = 0x7f110262;

    public static final int belvavan_pay_no_show = 0x7f110263;

    public static final int belvavan_pay_no_transaction = 0x7f110264;

    public static final int belvavan_pay_not_contacts = 0x7f110265;

    public static final int belvavan_pay_order_number = 0x7f110266;

    public static final int belvavan_pay_other = 0x7f110267;

    public static final int belvavan_pay_other_quantify = 0x7f110268;

    public static final int belvavan_pay_payment = 0x7f110269;

    public static final int belvavan_pay_payout = 0x7f11026a;

    public static final int belvavan_pay_people_nearby = 0x7f11026b;

    public static final int belvavan_pay_personal_data = 0x7f11026c;

    public static final int belvavan_pay_phone = 0x7f11026d;

    public static final int belvavan_pay_phone_number = 0x7f11026e;

    public static final int belvavan_pay_phone_number_already_used = 0x7f11026f;

    public static final int belvavan_pay_phonebook = 0x7f110270;

    public static final int belvavan_pay_photograph = 0x7f110271;

    /**
     * This ID, 0x7f110272, differs from please_enter_the_payment_password at 0x7f110309. The two
     * names resolve to different entries.
     */
    public static final int belvavan_pay_please_enter_the_payment_password = 0x7f110272;

    public static final int belvavan_pay_privacy_policy = 0x7f110273;

    public static final int belvavan_pay_privacy_pro = 0x7f110274;

    public static final int belvavan_pay_processing = 0x7f110275;

    public static final int belvavan_pay_receive = 0x7f110276;

    public static final int belvavan_pay_recent_transactions = 0x7f110277;

    public static final int belvavan_pay_refresh = 0x7f110278;

    public static final int belvavan_pay_refund = 0x7f110279;

    public static final int belvavan_pay_rejected = 0x7f11027a;

    public static final int belvavan_pay_safe_exit = 0x7f11027b;

    public static final int belvavan_pay_save = 0x7f11027c;

    public static final int belvavan_pay_save_qr_code = 0x7f11027d;

    public static final int belvavan_pay_scan_qr = 0x7f11027e;

    public static final int belvavan_pay_screen = 0x7f11027f;

    public static final int belvavan_pay_search = 0x7f110280;

    public static final int belvavan_pay_select_from_the_album = 0x7f110281;

    public static final int belvavan_pay_select_payment_method = 0x7f110282;

    public static final int belvavan_pay_send = 0x7f110283;

    public static final int belvavan_pay_set = 0x7f110284;

    public static final int belvavan_pay_set_it_up_next_time = 0x7f110285;

    public static final int belvavan_pay_set_payment_password = 0x7f110286;

    public static final int belvavan_pay_set_phone_number = 0x7f110287;

    public static final int belvavan_pay_set_six_digit_payment_pw = 0x7f110288;

    public static final int belvavan_pay_set_up = 0x7f110289;

    public static final int belvavan_pay_some_functions_are_temporarily_unavailable = 0x7f11028a;

    /**
     * belvavan_pay_success (0x7f11028b) is separate from payapp_pay_result_success (0x7f110223),
     * paysdk_pay_ok (0x7f1102cf) and succeed (0x7f110378). Each lookup returns only its own
     * entry's text.
     */
    public static final int belvavan_pay_success = 0x7f11028b;

    public static final int belvavan_pay_terms_of_use = 0x7f11028c;

    public static final int belvavan_pay_topup = 0x7f11028d;

    public static final int belvavan_pay_transaction = 0x7f11028e;

    public static final int belvavan_pay_transactions = 0x7f11028f;

    public static final int belvavan_pay_transfer = 0x7f110290;

    public static final int belvavan_pay_transfer_amount = 0x7f110291;

    public static final int belvavan_pay_update = 0x7f110292;

    public static final int belvavan_pay_user_pro = 0x7f110293;

    public static final int belvavan_pay_with_balance = 0x7f110294;

    public static final int belvavan_pay_withdraw = 0x7f110295;

    public static final int belvavan_pay_you_have_no_contacts = 0x7f110296;

    public static final int belvavan_payment_incomplete = 0x7f110297;

    public static final int belvavan_payment_succeed = 0x7f110298;

    public static final int belvavan_query_result = 0x7f110299;

    public static final int belvavan_resend_sms = 0x7f11029a;

    public static final int belvavan_scan_friend = 0x7f11029b;

    public static final int belvavan_scan_payment = 0x7f11029c;

    public static final int belvavan_scan_transfer = 0x7f11029d;

    public static final int belvavan_select_topup_amounts = 0x7f11029e;

    public static final int belvavan_send_sms_hint = 0x7f11029f;

    public static final int belvavan_service_mine = 0x7f1102a0;

    public static final int belvavan_service_recent = 0x7f1102a1;

    public static final int belvavan_services = 0x7f1102a2;

    public static final int belvavan_services_all = 0x7f1102a3;

    public static final int belvavan_set_avatar = 0x7f1102a4;

    public static final int belvavan_set_avatar_and_name = 0x7f1102a5;

    public static final int belvavan_set_birthday = 0x7f1102a6;

    public static final int belvavan_set_gender = 0x7f1102a7;

    public static final int belvavan_set_name = 0x7f1102a8;

    public static final int belvavan_set_profile = 0x7f1102a9;

    public static final int belvavan_set_profile_hint = 0x7f1102aa;

    public static final int belvavan_title_topup = 0x7f1102ab;

    public static final int belvavan_topup_amount = 0x7f1102ac;

    public static final int belvavan_transfer_failed = 0x7f1102ad;

    public static final int belvavan_transfer_not_friend = 0x7f1102ae;

    public static final int belvavan_update_password = 0x7f1102af;

    public static final int belvavan_update_password_hint = 0x7f1102b0;

    /**
     * The 78 paysdk_ constants run 0x7f1102b1 (2131821233) to 0x7f1102fe, that is 0x2fe − 0x2b1 +
     * 1 = 78 values. The first follows directly on 0x7f1102b0 from the previous block.
     */
    public static final int paysdk_a_free_gift_card = 0x7f1102b1;

    public static final int paysdk_a_free_gift_card_aha_conins = 0x7f1102b2;

    public static final int paysdk_a_free_gift_card_aha_conins_send = 0x7f1102b3;

    /**
     * The nine paysdk_alert_ constants span 0x7f1102b4 to 0x7f1102bc. paysdk_alert_pay_msg,
     * _pay_result and _pay_title are separate entries.
     */
    public static final int paysdk_alert_make_and_manage_phone_calls = 0x7f1102b4;

    public static final int paysdk_alert_pay_msg = 0x7f1102b5;

    public static final int paysdk_alert_pay_need_permission = 0x7f1102b6;

    public static final int paysdk_alert_pay_result = 0x7f1102b7;

    public static final int paysdk_alert_pay_sim_card_wrong = 0x7f1102b8;

    public static final int paysdk_alert_pay_title = 0x7f1102b9;

    public static final int paysdk_alert_please_allow_the_app = 0x7f1102ba;

    public static final int paysdk_alert_send_and_view_sms_messages = 0x7f1102bb;

    public static final int paysdk_alert_system_settings = 0x7f1102bc;

    public static final int paysdk_cancel_payment = 0x7f1102bd;

    public static final int paysdk_congratulations = 0x7f1102be;

    public static final int paysdk_discount = 0x7f1102bf;

    public static final int paysdk_do_not_remind_again = 0x7f1102c0;

    public static final int paysdk_download_belvavan = 0x7f1102c1;

    public static final int paysdk_error_unkown = 0x7f1102c2;

    /**
     * paysdk_get_a_free_10 (0x7f1102c3) comes before paysdk_get_a_free_2 (0x7f1102c4) because
     * names compare one character at a time. The character 1 sorts before 2, so digits in a name
     * do not order the values numerically.
     */
    public static final int paysdk_get_a_free_10 = 0x7f1102c3;

    public static final int paysdk_get_a_free_2 = 0x7f1102c4;

    public static final int paysdk_get_a_free_coupon = 0x7f1102c5;

    public static final int paysdk_join_belvavan_premium_account_for_games_and_get_free_giftcards = 0x7f1102c6;

    public static final int paysdk_loading = 0x7f1102c7;

    public static final int paysdk_no_payment_method = 0x7f1102c8;

    public static final int paysdk_not_have_aha_coins = 0x7f1102c9;

    public static final int paysdk_open_chorme_tip = 0x7f1102ca;

    public static final int paysdk_open_sms_tip = 0x7f1102cb;

    public static final int paysdk_pay_check_network = 0x7f1102cc;

    public static final int paysdk_pay_for_free = 0x7f1102cd;

    public static final int paysdk_pay_hint = 0x7f1102ce;

    public static final int paysdk_pay_ok = 0x7f1102cf;

    public static final int paysdk_pay_please_download_belvavan_first = 0x7f1102d0;

    public static final int paysdk_pay_result_confirm = 0x7f1102d1;

    public static final int paysdk_pay_try_to_authorize_again = 0x7f1102d2;

    public static final int paysdk_pay_with_belvavan_can_enjoy_a_great_discount = 0x7f1102d3;

    public static final int paysdk_payment_aha_coins = 0x7f1102d4;

    /**
     * paysdk_payment_cancel is 0x7f1102d5, and cancel1 through cancel5 follow at 0x7f1102d6 to
     * 0x7f1102da. They are separate fields, not an array, so code wanting the nth one must list
     * the five names itself.
     */
    public static final int paysdk_payment_cancel = 0x7f1102d5;

    public static final int paysdk_payment_cancel1 = 0x7f1102d6;

    public static final int paysdk_payment_cancel2 = 0x7f1102d7;

    public static final int paysdk_payment_cancel3 = 0x7f1102d8;

    public static final int paysdk_payment_cancel4 = 0x7f1102d9;

    public static final int paysdk_payment_cancel5 = 0x7f1102da;

    public static final int paysdk_payment_cancel_edit_hint = 0x7f1102db;

    public static final int paysdk_payment_cancel_empty_tip = 0x7f1102dc;

    public static final int paysdk_payment_cancel_nopayment_edit_hint = 0x7f1102dd;

    public static final int paysdk_payment_cancel_reason = 0x7f1102de;

    public static final int paysdk_payment_cancel_tip = 0x7f1102df;

    public static final int paysdk_payment_confirm_done = 0x7f1102e0;

    public static final int paysdk_payment_confirm_more = 0x7f1102e1;

    public static final int paysdk_payment_confirm_msg = 0x7f1102e2;

    public static final int paysdk_payment_discount = 0x7f1102e3;

    public static final int paysdk_payment_method = 0x7f1102e4;

    public static final int paysdk_payment_method_online = 0x7f1102e5;

    public static final int paysdk_payment_method_sms = 0x7f1102e6;

    public static final int paysdk_payment_method_sms_sim = 0x7f1102e7;

    public static final int paysdk_payment_online = 0x7f1102e8;

    public static final int paysdk_payment_other = 0x7f1102e9;

    public static final int paysdk_payment_pay = 0x7f1102ea;

    public static final int paysdk_payment_sms = 0x7f1102eb;

    /**
     * The five paysdk_payment_sms_input_ constants run 0x7f1102ec to 0x7f1102f0.
     * paysdk_payment_sms_input_pin and paysdk_payment_sms_input_pin_tip are distinct entries.
     */
    public static final int paysdk_payment_sms_input_number = 0x7f1102ec;

    public static final int paysdk_payment_sms_input_pin = 0x7f1102ed;

    public static final int paysdk_payment_sms_input_pin_tip = 0x7f1102ee;

    public static final int paysdk_payment_sms_input_tip = 0x7f1102ef;

    public static final int paysdk_payment_sms_input_title = 0x7f1102f0;

    public static final int paysdk_payment_submit = 0x7f1102f1;

    public static final int paysdk_belvavan_gift_card = 0x7f1102f2;

    public static final int paysdk_belvavan_pay = 0x7f1102f3;

    public static final int paysdk_belvavan_right_now = 0x7f1102f4;

    public static final int paysdk_prepare_gift = 0x7f1102f5;

    public static final int paysdk_receive = 0x7f1102f6;

    public static final int paysdk_receive_result = 0x7f1102f7;

    public static final int paysdk_retry = 0x7f1102f8;

    public static final int paysdk_select_wallet = 0x7f1102f9;

    /**
     * The four paysdk_start_pay_ constants are 0x7f1102fa to 0x7f1102fd. paysdk_start_pay_cancel
     * and paysdk_start_pay_cancel_pay are separate IDs.
     */
    public static final int paysdk_start_pay_cancel = 0x7f1102fa;

    public static final int paysdk_start_pay_cancel_pay = 0x7f1102fb;

    public static final int paysdk_start_pay_confirm = 0x7f1102fc;

    public static final int paysdk_start_pay_continue_pay = 0x7f1102fd;

    public static final int paysdk_sure_quit_pay = 0x7f1102fe;

    public static final int phone_number_invalid_prompt = 0x7f1102ff;

    public static final int phone_number_wrong = 0x7f110300;

    /**
     * The eight pickerview_ constants follow name order rather than time-unit order: day
     * 0x7f110302, hours 0x7f110303, minutes 0x7f110304, month 0x7f110305, seconds 0x7f110306,
     * submit 0x7f110307 and year 0x7f110308.
     */
    public static final int pickerview_cancel = 0x7f110301;

    public static final int pickerview_day = 0x7f110302;

    public static final int pickerview_hours = 0x7f110303;

    public static final int pickerview_minutes = 0x7f110304;

    public static final int pickerview_month = 0x7f110305;

    public static final int pickerview_seconds = 0x7f110306;

    public static final int pickerview_submit = 0x7f110307;

    public static final int pickerview_year = 0x7f110308;

    public static final int please_enter_the_payment_password = 0x7f110309;

    public static final int preference_copied = 0x7f11030a;

    public static final int progressbar_description = 0x7f11030b;

    public static final int project_id = 0x7f11030c;

    /**
     * The fourteen qr_ constants span 0x7f11030d to 0x7f11031a. qr_light_flash_off and
     * qr_light_flash_on are separate adjacent entries.
     */
    public static final int qr_analyze_bitmap = 0x7f11030d;

    public static final int qr_btn_cancel = 0x7f11030e;

    public static final int qr_btn_copy_text = 0x7f11030f;

    public static final int qr_btn_open_browser = 0x7f110310;

    public static final int qr_detail = 0x7f110311;

    public static final int qr_external_url = 0x7f110312;

    public static final int qr_light_flash_off = 0x7f110313;

    public static final int qr_light_flash_on = 0x7f110314;

    public static final int qr_no_network = 0x7f110315;

    public static final int qr_no_qrcode_found = 0x7f110316;

    public static final int qr_open_mini = 0x7f110317;

    public static final int qr_successfully_copied = 0x7f110318;

    public static final int qr_title = 0x7f110319;

    public static final int qr_upload_from_gallery = 0x7f11031a;

    public static final int radiogroup_description = 0x7f11031b;

    public static final int read_write_permission = 0x7f11031c;

    public static final int recharge_result = 0x7f11031d;

    public static final int remark_name_no_empty = 0x7f11031e;

    /**
     * The eighteen report_ constants run 0x7f11031f to 0x7f110330. Eleven of them, from
     * 0x7f110326, carry the report_type_ prefix, and four of those have their own _detail partner.
     */
    public static final int report_contact = 0x7f11031f;

    public static final int report_contact_invalid = 0x7f110320;

    public static final int report_detail = 0x7f110321;

    public static final int report_failed = 0x7f110322;

    public static final int report_min_words = 0x7f110323;

    public static final int report_submit = 0x7f110324;

    public static final int report_succeed = 0x7f110325;

    public static final int report_type = 0x7f110326;

    public static final int report_type_advice = 0x7f110327;

    public static final int report_type_advice_detail = 0x7f110328;

    public static final int report_type_compliance = 0x7f110329;

    public static final int report_type_compliance_detail = 0x7f11032a;

    public static final int report_type_malfunction = 0x7f11032b;

    public static final int report_type_malfunction_detail = 0x7f11032c;

    public static final int report_type_belvavan = 0x7f11032d;

    public static final int report_type_provider = 0x7f11032e;

    public static final int report_type_transaction = 0x7f11032f;

    public static final int report_type_transaction_detail = 0x7f110330;

    public static final int request_failed = 0x7f110331;

    public static final int resend = 0x7f110332;

    public static final int reset_payment_password_hint = 0x7f110333;

    public static final int return_to_home_page = 0x7f110334;

    public static final int risk_control_phone_number_inconsist = 0x7f110335;

    /**
     * The six rn_ constants span 0x7f110336 to 0x7f11033b. rn_update and rn_update_app are
     * distinct entries.
     */
    public static final int rn_error_network_not_available = 0x7f110336;

    public static final int rn_error_unknown_error = 0x7f110337;

    public static final int rn_retry = 0x7f110338;

    public static final int rn_tab_description = 0x7f110339;

    public static final int rn_update = 0x7f11033a;

    public static final int rn_update_app = 0x7f11033b;

    public static final int room_password = 0x7f11033c;

    public static final int room_password_input = 0x7f11033d;

    public static final int room_password_off = 0x7f11033e;

    public static final int save_success = 0x7f11033f;

    public static final int scan_hint = 0x7f110340;

    public static final int scan_history = 0x7f110341;

    public static final int scan_result = 0x7f110342;

    public static final int scrollbar_description = 0x7f110343;

    public static final int search_menu_title = 0x7f110344;

    public static final int search_no_fiend = 0x7f110345;

    public static final int search_no_group = 0x7f110346;

    public static final int search_no_results = 0x7f110347;

    public static final int select_country = 0x7f110348;

    public static final int select_tab_friends = 0x7f110349;

    public static final int select_tab_groups = 0x7f11034a;

    public static final int select_target_search_hint = 0x7f11034b;

    public static final int select_target_title = 0x7f11034c;

    public static final int set_login_password = 0x7f11034d;

    /**
     * setting_location_visible has _all, _friend and _none variants, 0x7f11034f to 0x7f110351.
     * setting_phone_visible has only _all and _friend, 0x7f110353 and 0x7f110354, so a shared
     * mapping has no phone constant for none.
     */
    public static final int setting_location_visible = 0x7f11034e;

    public static final int setting_location_visible_all = 0x7f11034f;

    public static final int setting_location_visible_friend = 0x7f110350;

    public static final int setting_location_visible_none = 0x7f110351;

    public static final int setting_phone_visible = 0x7f110352;

    public static final int setting_phone_visible_all = 0x7f110353;

    public static final int setting_phone_visible_friend = 0x7f110354;

    public static final int sign_out = 0x7f110355;

    public static final int sign_up = 0x7f110356;

    public static final int sign_up_hint = 0x7f110357;

    public static final int smallapp_already_exist = 0x7f110358;

    public static final int smallapp_create_fail_no_icon = 0x7f110359;

    public static final int smallapp_create_success = 0x7f11035a;

    public static final int sms_code = 0x7f11035b;

    public static final int spinbutton_description = 0x7f11035c;

    /**
     * The seventeen srl_ constants run 0x7f11035d to 0x7f11036d. The footer set (0x7f11035f to
     * 0x7f110365) has _nothing but no _secondary or _update. The header set (0x7f110366 to
     * 0x7f11036d) has those two but no _nothing.
     */
    public static final int srl_component_falsify = 0x7f11035d;

    public static final int srl_content_empty = 0x7f11035e;

    public static final int srl_footer_failed = 0x7f11035f;

    public static final int srl_footer_finish = 0x7f110360;

    public static final int srl_footer_loading = 0x7f110361;

    public static final int srl_footer_nothing = 0x7f110362;

    public static final int srl_footer_pulling = 0x7f110363;

    public static final int srl_footer_refreshing = 0x7f110364;

    public static final int srl_footer_release = 0x7f110365;

    public static final int srl_header_failed = 0x7f110366;

    public static final int srl_header_finish = 0x7f110367;

    public static final int srl_header_loading = 0x7f110368;

    public static final int srl_header_pulling = 0x7f110369;

    public static final int srl_header_refreshing = 0x7f11036a;

    public static final int srl_header_release = 0x7f11036b;

    public static final int srl_header_secondary = 0x7f11036c;

    public static final int srl_header_update = 0x7f11036d;

    /**
     * The seven state_*_description constants are 0x7f11036e to 0x7f110374. Each state has its own
     * entry.
     */
    public static final int state_busy_description = 0x7f11036e;

    public static final int state_collapsed_description = 0x7f11036f;

    public static final int state_expanded_description = 0x7f110370;

    public static final int state_mixed_description = 0x7f110371;

    public static final int state_off_description = 0x7f110372;

    public static final int state_on_description = 0x7f110373;

    public static final int state_unselected_description = 0x7f110374;

    public static final int status_bar_notification_info_overflow = 0x7f110375;

    public static final int status_empty_photo = 0x7f110376;

    public static final int submit = 0x7f110377;

    public static final int succeed = 0x7f110378;

    public static final int successful_apply = 0x7f110379;

    public static final int summary_collapsed_preference_list = 0x7f11037a;

    public static final int summary_description = 0x7f11037b;

    /**
     * The four support_ constants are 0x7f11037c through 0x7f11037f, one per name, in alphabetical
     * order.
     */
    public static final int support_game = 0x7f11037c;

    public static final int support_giftcard = 0x7f11037d;

    public static final int support_payment = 0x7f11037e;

    public static final int support_transfer = 0x7f11037f;

    public static final int tablist_description = 0x7f110380;

    public static final int third_party_login_hint = 0x7f110381;

    public static final int thrid_login = 0x7f110382;

    public static final int timer_description = 0x7f110383;

    public static final int toolbar_description = 0x7f110384;

    public static final int top_up_and_pay = 0x7f110385;

    public static final int trying_deal = 0x7f110386;

    public static final int unable_to_connect_to_the_network = 0x7f110387;

    public static final int update_failed = 0x7f110388;

    public static final int update_succeed = 0x7f110389;

    public static final int updating = 0x7f11038a;

    public static final int use_the_gift_card = 0x7f11038b;

    public static final int user_action_call = 0x7f11038c;

    public static final int user_actions = 0x7f11038d;

    public static final int user_info = 0x7f11038e;

    public static final int user_location = 0x7f11038f;

    public static final int user_send_invitation = 0x7f110390;

    /**
     * v7_preference_off and v7_preference_on are 0x7f110391 and 0x7f110392. Like the other off/on
     * pairs, they are adjacent only by name order.
     */
    public static final int v7_preference_off = 0x7f110391;

    public static final int v7_preference_on = 0x7f110392;

    public static final int valid_thru = 0x7f110393;

    public static final int wallet_opening_failed_please_try_again = 0x7f110394;

    public static final int welcome_belvavan_pay = 0x7f110395;

    public static final int welcome_to_belvavan = 0x7f110396;

    public static final int whatsapp = 0x7f110397;

    /**
     * The five x_recycler_ constants run 0x7f110398 to 0x7f11039c. x_recycler_click_load_more and
     * x_recycler_load_more_message are separate entries.
     */
    public static final int x_recycler_click_load_more = 0x7f110398;

    public static final int x_recycler_data_empty = 0x7f110399;

    public static final int x_recycler_load_error = 0x7f11039a;

    public static final int x_recycler_load_more_message = 0x7f11039b;

    public static final int x_recycler_more_not = 0x7f11039c;

    public static final int you_have_no_people_nearby = 0x7f11039d;

    public static final int your_account_balance = 0x7f11039e;

    /**
     * The last four constants run 0x7f11039f (2131821471) to 0x7f1103a2 (2131821474). Since
     * 2131821474 − 2131820544 + 1 = 931, the 931 fields fill a gap-free range; the one
     * out-of-order value moves an entry without leaving a hole.
     */
    public static final int zxing_app_name = 0x7f11039f;

    public static final int zxing_button_ok = 0x7f1103a0;

    /**
     * 0x7f1103a1 is distinct from msg_camera_framework_bug at 0x7f1101e6. The prefixed and
     * unprefixed names resolve to two different entries.
     */
    public static final int zxing_msg_camera_framework_bug = 0x7f1103a1;

    public static final int zxing_msg_default_status = 0x7f1103a2;

    /**
     * The empty private constructor stops other classes from writing new R$string(). Together with
     * final, this means the class is never created or extended from outside. Nothing inside it
     * calls the constructor either.
     */
    private R$string() {
    }
}
