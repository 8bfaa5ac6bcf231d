/*
 * Maps each drawable name to a fixed int resource ID, so code can name a drawable by field rather
 * than by a raw number and pass the value to Android calls that take a drawable resource ID, such
 * as Context.getDrawable(int) or ImageView.setImageResource(int). The class has no state and no
 * behavior. It is final, its only constructor is private, and each of its 547 fields is a static
 * final int set from a literal. Values rise strictly in declaration order, so no two fields share
 * a value. They are not contiguous, though: the fields cover entries 9 through 659 of one resource
 * type, with 104 numbers in that span left without a field.
 */
package com.transsion.belvavan.paysdk.account;

/**
 * Each field is a static final int set from a literal, so Java treats it as a constant expression.
 * A class that reads, say, R$drawable.close gets the number copied into its own compiled form. A
 * changed value here does not reach callers that are already built until they are rebuilt. A
 * removed or renamed field fails callers at compile time, not at run time. Because these are
 * constants, the fields can also serve as case labels in a switch.
 */
public final class R$drawable {
    /**
     * In the platform's resource ID layout of a package byte, a type byte and a 16-bit entry
     * index, 2131230729 is 0x7F080009: package 0x7F, type 0x08, entry 9. Every value in this class
     * lies between 0x7F080009 and 0x7F080293. So all of them share the same package and type bytes
     * and differ only in the entry index. Entries 0 through 8 of this type have no field here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    public static final int abc_btn_check_material_anim = 2131230733;
    /**
     * These two names differ only in their numeric suffix (000 and 015), and their IDs are the
     * adjacent values 2131230734 and 2131230735. The suffix is part of the name only and has no
     * arithmetic link to the ID. Code must pick the field by name, never by adding a suffix-based
     * offset to a base ID.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_material_anim = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    /**
     * The suffixes 00001 and 00012 are eleven apart, yet the IDs 2131230742 and 2131230743 are one
     * apart. This shows again that the number inside a name says nothing about the value the field
     * holds.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    public static final int abc_dialog_material_background = 2131230748;
    public static final int abc_edit_text_material = 2131230749;
    public static final int abc_ic_ab_back_material = 2131230750;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public static final int abc_ic_clear_material = 2131230752;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public static final int abc_ic_go_search_api_material = 2131230754;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public static final int abc_ic_menu_overflow_material = 2131230757;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public static final int abc_ic_search_api_material = 2131230761;
    public static final int abc_ic_voice_search_api_material = 2131230762;
    public static final int abc_item_background_holo_dark = 2131230763;
    public static final int abc_item_background_holo_light = 2131230764;
    public static final int abc_list_divider_material = 2131230765;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_ratingbar_indicator_material = 2131230779;
    public static final int abc_ratingbar_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230781;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    public static final int abc_star_black_48dp = 2131230792;
    public static final int abc_star_half_black_48dp = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_text_select_handle_left_mtrl = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl = 2131230800;
    public static final int abc_text_select_handle_right_mtrl = 2131230801;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    public static final int abc_vector_test = 2131230807;
    /**
     * Short lowercase names like this one are used as they stand. Its value 2131230808 directly
     * follows the 2131230807 of the field above, so no number is skipped at this point.
     */
    public static final int abw = 2131230808;
    public static final int afg = 2131230809;
    public static final int ago = 2131230810;
    public static final int aia = 2131230811;
    public static final int alb = 2131230812;
    public static final int app_dialog_loading = 2131230813;
    public static final int appear = 2131230814;
    public static final int are = 2131230815;
    public static final int arg = 2131230816;
    public static final int arm = 2131230817;
    public static final int atg = 2131230818;
    public static final int aus = 2131230819;
    public static final int aut = 2131230820;
    /**
     * Here the sequence skips a number: aut holds 2131230820 and this field holds 2131230822, so
     * 2131230821 has no field in this class. Adding 1 to a neighbor's ID therefore does not
     * reliably give the next name's ID. Look up each drawable through its own field.
     */
    public static final int avd_hide_password = 2131230822;
    public static final int avd_show_password = 2131230823;
    public static final int aze = 2131230824;
    /**
     * A second one-number gap: aze is 2131230824 and bdi is 2131230826, leaving 2131230825 without
     * a field.
     */
    public static final int bdi = 2131230826;
    public static final int bel = 2131230827;
    public static final int ben = 2131230828;
    public static final int bfa = 2131230829;
    /**
     * bfa holds 2131230829 and bgd holds 2131230833. The three numbers 2131230830 through
     * 2131230832 between them have no field here, which makes this a gap of 3.
     */
    public static final int bgd = 2131230833;
    public static final int bgr = 2131230834;
    public static final int bhr = 2131230835;
    public static final int bhs = 2131230836;
    public static final int blr = 2131230837;
    public static final int bra = 2131230838;
    public static final int brb = 2131230839;
    public static final int brn = 2131230840;
    public static final int btn_bg = 2131230841;
    public static final int btn_checkbox_checked_mtrl = 2131230842;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230843;
    public static final int btn_checkbox_unchecked_mtrl = 2131230844;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230845;
    /**
     * btn_checkbox_unchecked_to_checked_mtrl_animation holds 2131230845 and btn_radio_off_mtrl
     * holds 2131230849, so 2131230846 through 2131230848 are skipped, a gap of 3.
     */
    public static final int btn_radio_off_mtrl = 2131230849;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230850;
    public static final int btn_radio_on_mtrl = 2131230851;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230852;
    /**
     * btn_radio_on_to_off_mtrl_animation ends at 2131230852 and bwa starts at 2131230856, skipping
     * 2131230853 through 2131230855, another gap of 3.
     */
    public static final int bwa = 2131230856;
    public static final int caf = 2131230857;
    public static final int can = 2131230858;
    public static final int che = 2131230859;
    public static final int checkbox_bg = 2131230860;
    public static final int checkbox_selected = 2131230861;
    public static final int checkbox_style = 2131230862;
    public static final int checkbox_un_selected = 2131230863;
    public static final int chl = 2131230864;
    public static final int chn = 2131230865;
    public static final int civ = 2131230866;
    public static final int close = 2131230867;
    public static final int cmr = 2131230868;
    public static final int cod = 2131230869;
    public static final int cog = 2131230870;
    public static final int col = 2131230871;
    /**
     * This is one of the widest gaps in the class. col is 2131230871 and this field is 2131230892,
     * so the 20 numbers 2131230872 through 2131230891 have no field. From here the common_ entries
     * run without a break to 2131230910: 19 values for 19 fields.
     */
    public static final int common_full_open_on_phone = 2131230892;
    public static final int common_google_signin_btn_icon_dark = 2131230893;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230894;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230895;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230896;
    public static final int common_google_signin_btn_icon_disabled = 2131230897;
    public static final int common_google_signin_btn_icon_light = 2131230898;
    public static final int common_google_signin_btn_icon_light_focused = 2131230899;
    public static final int common_google_signin_btn_icon_light_normal = 2131230900;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230901;
    public static final int common_google_signin_btn_text_dark = 2131230902;
    public static final int common_google_signin_btn_text_dark_focused = 2131230903;
    public static final int common_google_signin_btn_text_dark_normal = 2131230904;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230905;
    public static final int common_google_signin_btn_text_disabled = 2131230906;
    public static final int common_google_signin_btn_text_light = 2131230907;
    public static final int common_google_signin_btn_text_light_focused = 2131230908;
    public static final int common_google_signin_btn_text_light_normal = 2131230909;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230910;
    public static final int cri = 2131230911;
    public static final int cub = 2131230912;
    public static final int cyp = 2131230913;
    public static final int cze = 2131230914;
    /**
     * cze is 2131230914 and design_fab_background is 2131230916, so 2131230915 is skipped. The
     * design_ entries then run contiguously from 2131230916 to 2131230920.
     */
    public static final int design_fab_background = 2131230916;
    public static final int design_ic_visibility = 2131230917;
    public static final int design_ic_visibility_off = 2131230918;
    public static final int design_password_eye = 2131230919;
    public static final int design_snackbar_background = 2131230920;
    public static final int deu = 2131230921;
    public static final int dialog_pressed_left_bg = 2131230922;
    public static final int dialog_pressed_right_bg = 2131230923;
    public static final int dji = 2131230924;
    public static final int dma = 2131230925;
    public static final int dnk = 2131230926;
    public static final int dragbg = 2131230927;
    public static final int dza = 2131230928;
    public static final int egy = 2131230929;
    public static final int est = 2131230930;
    public static final int eth = 2131230931;
    public static final int fin = 2131230932;
    public static final int fra = 2131230933;
    /**
     * fra holds 2131230933 and gab holds 2131230935, which leaves 2131230934 without a field.
     */
    public static final int gab = 2131230935;
    public static final int gbr = 2131230936;
    public static final int gha = 2131230937;
    public static final int gib = 2131230938;
    public static final int gin = 2131230939;
    public static final int gmb = 2131230940;
    public static final int gnb = 2131230941;
    public static final int googleg_disabled_color_18 = 2131230942;
    public static final int googleg_standard_color_18 = 2131230943;
    public static final int grc = 2131230944;
    public static final int grd = 2131230945;
    /**
     * grd holds 2131230945 and guf holds 2131230947, a one-number gap at 2131230946.
     */
    public static final int guf = 2131230947;
    public static final int gum = 2131230948;
    public static final int guy = 2131230949;
    public static final int hide = 2131230950;
    public static final int hkg = 2131230951;
    public static final int hnd = 2131230952;
    public static final int hun = 2131230953;
    public static final int ic_add_room = 2131230954;
    public static final int ic_app_loading = 2131230955;
    public static final int ic_app_pay_fail = 2131230956;
    public static final int ic_app_pay_paying = 2131230957;
    public static final int ic_app_pay_success = 2131230958;
    public static final int ic_arrow_down_24dp = 2131230959;
    public static final int ic_back = 2131230960;
    public static final int ic_blue_right_arrow = 2131230961;
    public static final int ic_browser = 2131230962;
    public static final int ic_bulkmode_off = 2131230963;
    public static final int ic_bulkmode_on = 2131230964;
    /**
     * ic_bulkmode_on is 2131230964 and ic_clock_black_24dp is 2131230967, so 2131230965 and
     * 2131230966 are skipped, a gap of 2.
     */
    public static final int ic_clock_black_24dp = 2131230967;
    public static final int ic_close = 2131230968;
    public static final int ic_copy = 2131230969;
    public static final int ic_delete = 2131230970;
    public static final int ic_flashlight_off = 2131230971;
    public static final int ic_flashlight_on = 2131230972;
    public static final int ic_from_album = 2131230973;
    /**
     * ic_from_album is 2131230973 and ic_keyboard_black_24dp is 2131230977, so 2131230974 through
     * 2131230976 have no field, a gap of 3.
     */
    public static final int ic_keyboard_black_24dp = 2131230977;
    public static final int ic_launcher_background = 2131230978;
    public static final int ic_m3_chip_check = 2131230979;
    public static final int ic_m3_chip_checked_circle = 2131230980;
    public static final int ic_m3_chip_close = 2131230981;
    public static final int ic_mtrl_checked_circle = 2131230982;
    public static final int ic_mtrl_chip_checked_black = 2131230983;
    public static final int ic_mtrl_chip_checked_circle = 2131230984;
    public static final int ic_mtrl_chip_close_circle = 2131230985;
    public static final int ic_open = 2131230986;
    public static final int ic_belvavan_pay = 2131230987;
    public static final int ic_qr_preview = 2131230988;
    public static final int ic_scan_history = 2131230989;
    public static final int ic_scan_line = 2131230990;
    public static final int ic_search = 2131230991;
    public static final int ic_share = 2131230992;
    public static final int idn = 2131230993;
    /**
     * idn is 2131230993 and interstitial_view_bg is 2131230995, leaving 2131230994 without a
     * field.
     */
    public static final int interstitial_view_bg = 2131230995;
    public static final int irl = 2131230996;
    public static final int irq = 2131230997;
    public static final int isl = 2131230998;
    public static final int isr = 2131230999;
    public static final int ita = 2131231000;
    public static final int jam = 2131231001;
    public static final int jor = 2131231002;
    public static final int jpn = 2131231003;
    public static final int ken = 2131231004;
    public static final int kgz = 2131231005;
    public static final int khm = 2131231006;
    public static final int kor = 2131231007;
    public static final int kwt = 2131231008;
    public static final int lao = 2131231009;
    public static final int lbn = 2131231010;
    public static final int lbr = 2131231011;
    public static final int lby = 2131231012;
    public static final int lca = 2131231013;
    /**
     * This is the widest gap in the class. lca is 2131231013 and login_ic_input_clear is
     * 2131231035, so the 21 numbers 2131231014 through 2131231034 have no field here.
     */
    public static final int login_ic_input_clear = 2131231035;
    /**
     * Between the login_ fields the sequence keeps skipping. From 2131231035 to 2131231042 it
     * skips 6 numbers (2131231036 through 2131231041). After 2131231043 comes 2131231046, skipping
     * 2. Then lso at 2131231054 skips the 7 numbers 2131231047 through 2131231053.
     */
    public static final int login_sel_input_bg = 2131231042;
    public static final int login_sel_save_btn_bg = 2131231043;
    public static final int login_shape_cursor = 2131231046;
    public static final int lso = 2131231054;
    public static final int ltu = 2131231055;
    public static final int lux = 2131231056;
    public static final int lva = 2131231057;
    /**
     * The m3_ entries run contiguously from 2131231058 to 2131231065, 8 values for 8 fields. They
     * directly follow lva at 2131231057.
     */
    public static final int m3_appbar_background = 2131231058;
    public static final int m3_popupmenu_background_overlay = 2131231059;
    public static final int m3_radiobutton_ripple = 2131231060;
    public static final int m3_selection_control_ripple = 2131231061;
    public static final int m3_tabs_background = 2131231062;
    public static final int m3_tabs_line_indicator = 2131231063;
    public static final int m3_tabs_rounded_line_indicator = 2131231064;
    public static final int m3_tabs_transparent_background = 2131231065;
    public static final int mar = 2131231066;
    /**
     * The material_ entries occupy 2131231067 through 2131231076 with no gap, 10 fields for 10
     * values.
     */
    public static final int material_cursor_drawable = 2131231067;
    public static final int material_ic_calendar_black_24dp = 2131231068;
    public static final int material_ic_clear_black_24dp = 2131231069;
    public static final int material_ic_edit_black_24dp = 2131231070;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231071;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231072;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231073;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231074;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231075;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231076;
    public static final int mco = 2131231077;
    public static final int mdg = 2131231078;
    public static final int mdv = 2131231079;
    /**
     * The mini_ run spans 2131231080 to 2131231145, which is 66 numbers. It holds 65 fields
     * because 2131231121 is skipped further down. The count checks out: 65 fields plus 1 gap
     * equals 66.
     */
    public static final int mini_checkbox_checked_ic = 2131231080;
    public static final int mini_checkbox_disable_ic = 2131231081;
    public static final int mini_checkbox_selector = 2131231082;
    public static final int mini_compound_normal_ic = 2131231083;
    public static final int mini_download_progressbar_bg = 2131231084;
    public static final int mini_ic_add_screen = 2131231085;
    public static final int mini_ic_album_select = 2131231086;
    public static final int mini_ic_byteapp_logo = 2131231087;
    public static final int mini_ic_byteapp_subscript = 2131231088;
    public static final int mini_ic_card_logo = 2131231089;
    public static final int mini_ic_closed = 2131231090;
    public static final int mini_ic_collect_black_gif = 2131231091;
    public static final int mini_ic_collect_black_normal = 2131231092;
    public static final int mini_ic_collect_normal = 2131231093;
    public static final int mini_ic_collect_selected = 2131231094;
    public static final int mini_ic_collect_white_gif = 2131231095;
    public static final int mini_ic_collect_white_normal = 2131231096;
    public static final int mini_ic_default_img = 2131231097;
    public static final int mini_ic_dialog_x = 2131231098;
    public static final int mini_ic_dialog_x_pressed = 2131231099;
    public static final int mini_ic_error = 2131231100;
    public static final int mini_ic_head_default = 2131231101;
    public static final int mini_ic_image_select_bg = 2131231102;
    public static final int mini_ic_latest_use_night = 2131231103;
    public static final int mini_ic_latest_use_normal = 2131231104;
    public static final int mini_ic_no_available = 2131231105;
    public static final int mini_ic_no_network = 2131231106;
    public static final int mini_ic_palceholder = 2131231107;
    public static final int mini_ic_photo_empty = 2131231108;
    public static final int mini_ic_progress = 2131231109;
    public static final int mini_ic_refresh = 2131231110;
    public static final int mini_ic_scan_hi = 2131231111;
    public static final int mini_ic_scan_x = 2131231112;
    public static final int mini_ic_scan_x_white = 2131231113;
    public static final int mini_ic_search_default_place_holder = 2131231114;
    public static final int mini_ic_share = 2131231115;
    public static final int mini_ic_share_url = 2131231116;
    public static final int mini_ic_status_loading = 2131231117;
    public static final int mini_ic_status_placeholder = 2131231118;
    public static final int mini_ic_title_add_screen_black_mode = 2131231119;
    public static final int mini_ic_title_add_screen_white_mode = 2131231120;
    /**
     * This is the one gap inside the mini_ run: mini_ic_title_add_screen_white_mode is 2131231120
     * and mini_ic_title_back_black_mode is 2131231122, so 2131231121 has no field.
     */
    public static final int mini_ic_title_back_black_mode = 2131231122;
    public static final int mini_ic_title_back_white_mode = 2131231123;
    public static final int mini_ic_title_close_black_mode = 2131231124;
    public static final int mini_ic_title_close_white_mode = 2131231125;
    public static final int mini_ic_title_home_black_mode = 2131231126;
    public static final int mini_ic_title_home_white_mode = 2131231127;
    public static final int mini_ic_title_more_black_mode = 2131231128;
    public static final int mini_ic_title_more_white_mode = 2131231129;
    public static final int mini_ic_toast_error = 2131231130;
    public static final int mini_ic_toast_success = 2131231131;
    public static final int mini_ic_userinfo_add = 2131231132;
    public static final int mini_ic_userinfo_delete = 2131231133;
    public static final int mini_ic_userinfo_dialog_x = 2131231134;
    public static final int mini_ic_userinfo_empty_add = 2131231135;
    public static final int mini_ic_userinfo_more = 2131231136;
    public static final int mini_ic_userinfo_selected = 2131231137;
    public static final int mini_refresh_progress = 2131231138;
    public static final int mini_sel_checkbox = 2131231139;
    public static final int mini_sel_homepage_item = 2131231140;
    public static final int mini_sel_image_select_bg = 2131231141;
    public static final int mini_sel_userinfo_btn_allow_bg = 2131231142;
    public static final int mini_sel_userinfo_btn_deny_bg = 2131231143;
    public static final int mini_shape_album_bg = 2131231144;
    public static final int mini_shape_line_divider = 2131231145;
    public static final int mli = 2131231146;
    public static final int mmr = 2131231147;
    public static final int mng = 2131231148;
    public static final int mobile = 2131231149;
    public static final int moz = 2131231150;
    public static final int msr = 2131231151;
    /**
     * The mtrl_ entries run contiguously from 2131231152 to 2131231161, 10 fields, directly after
     * msr at 2131231151.
     */
    public static final int mtrl_dialog_background = 2131231152;
    public static final int mtrl_dropdown_arrow = 2131231153;
    public static final int mtrl_ic_arrow_drop_down = 2131231154;
    public static final int mtrl_ic_arrow_drop_up = 2131231155;
    public static final int mtrl_ic_cancel = 2131231156;
    public static final int mtrl_ic_error = 2131231157;
    public static final int mtrl_navigation_bar_item_background = 2131231158;
    public static final int mtrl_popupmenu_background = 2131231159;
    public static final int mtrl_popupmenu_background_overlay = 2131231160;
    public static final int mtrl_tabs_default_indicator = 2131231161;
    public static final int mus = 2131231162;
    public static final int mwi = 2131231163;
    public static final int my_border = 2131231164;
    public static final int nam = 2131231165;
    public static final int navigation_empty_icon = 2131231166;
    public static final int ner = 2131231167;
    public static final int nga = 2131231168;
    public static final int nld = 2131231169;
    /**
     * nld is 2131231169 and nor is 2131231173, so 2131231170 through 2131231172 are skipped, a gap
     * of 3.
     */
    public static final int nor = 2131231173;
    /**
     * The notification_ and notify_ entries fill 2131231174 through 2131231185 without a break: 12
     * values for 12 fields.
     */
    public static final int notification_action_background = 2131231174;
    public static final int notification_bg = 2131231175;
    public static final int notification_bg_low = 2131231176;
    public static final int notification_bg_low_normal = 2131231177;
    public static final int notification_bg_low_pressed = 2131231178;
    public static final int notification_bg_normal = 2131231179;
    public static final int notification_bg_normal_pressed = 2131231180;
    public static final int notification_icon_background = 2131231181;
    public static final int notification_template_icon_bg = 2131231182;
    public static final int notification_template_icon_low_bg = 2131231183;
    public static final int notification_tile_bg = 2131231184;
    public static final int notify_panel_notification_icon_bg = 2131231185;
    public static final int npl = 2131231186;
    public static final int nru = 2131231187;
    public static final int pak = 2131231188;
    public static final int pan = 2131231189;
    public static final int pay_ic_default_icon = 2131231190;
    public static final int pay_ic_loading = 2131231191;
    public static final int paysdk_bg_dialog = 2131231192;
    public static final int paysdk_default = 2131231193;
    public static final int paysdk_edit_bg = 2131231194;
    public static final int paysdk_shape_corner_gary = 2131231195;
    public static final int paysdk_shape_local_bg = 2131231196;
    public static final int paysdk_sms_edit_bg = 2131231197;
    public static final int per = 2131231198;
    public static final int phl = 2131231199;
    public static final int png = 2131231200;
    public static final int pol = 2131231201;
    public static final int preference_list_divider_material = 2131231202;
    public static final int pri = 2131231203;
    public static final int prk = 2131231204;
    public static final int progressbar_bg = 2131231205;
    public static final int pry = 2131231206;
    public static final int pyf = 2131231207;
    public static final int qat = 2131231208;
    public static final int qr_light_off = 2131231209;
    public static final int qr_light_on = 2131231210;
    public static final int qr_scan_x = 2131231211;
    public static final int qr_select_img = 2131231212;
    public static final int qr_select_right = 2131231213;
    /**
     * qr_select_right is 2131231213 and rou is 2131231233. The 19 numbers 2131231214 through
     * 2131231232 have no field here.
     */
    public static final int rou = 2131231233;
    public static final int round_bg = 2131231234;
    public static final int rus = 2131231235;
    public static final int sau = 2131231236;
    public static final int sdn = 2131231237;
    public static final int sel_bottom_dialog_btn_bg = 2131231238;
    public static final int sel_bottom_dialog_icon_bg = 2131231239;
    public static final int sel_mini_select_dialog_tv = 2131231240;
    public static final int sel_minicard_bottom_bg = 2131231241;
    public static final int sel_minicard_bottom_tv_color = 2131231242;
    public static final int sel_minicard_hios_bg = 2131231243;
    public static final int sel_minicard_hios_use_button_bg = 2131231244;
    public static final int sel_minicard_xos_bg = 2131231245;
    public static final int sel_minicard_xos_use_button_bg = 2131231246;
    public static final int sel_qr_light = 2131231247;
    public static final int sel_share_dialog_btn_bg = 2131231248;
    public static final int sel_share_dialog_close_img = 2131231249;
    public static final int sel_status_btn = 2131231250;
    /**
     * sel_status_btn is 2131231250 and selector_pickerview_btn is 2131231252, leaving 2131231251
     * without a field.
     */
    public static final int selector_pickerview_btn = 2131231252;
    public static final int sen = 2131231253;
    public static final int sgp = 2131231254;
    /**
     * The shape_ run spans 2131231255 to 2131231340, which is 86 numbers, and holds 85 fields
     * because 2131231281 is skipped further down. The hex-like parts of some names are name text
     * only and are unrelated to the numeric value.
     */
    public static final int shape_aha_bottom_12_radius = 2131231255;
    public static final int shape_aha_local_store_bg = 2131231256;
    public static final int shape_aha_local_store_bg_1 = 2131231257;
    public static final int shape_aha_local_store_bg_bottom_radius = 2131231258;
    public static final int shape_aha_local_store_bg_fffbeb = 2131231259;
    public static final int shape_aha_local_store_bg_white = 2131231260;
    public static final int shape_bg_0a7c10_radius_12_border_1 = 2131231261;
    public static final int shape_bg_12_606060 = 2131231262;
    public static final int shape_bg_12_ffffff = 2131231263;
    public static final int shape_bg_3e55b5_radius_12 = 2131231264;
    public static final int shape_bg_471281 = 2131231265;
    public static final int shape_bg_93b9ff_radius_8 = 2131231266;
    public static final int shape_bg_capsule_black_mode = 2131231267;
    public static final int shape_bg_capsule_white_mode = 2131231268;
    public static final int shape_bg_e2e2e2_top_radius_12 = 2131231269;
    public static final int shape_bg_f4ffed_radius_12 = 2131231270;
    public static final int shape_bg_f6f8ff_radius_12 = 2131231271;
    public static final int shape_bg_f6f8ff_radius_12_border_1 = 2131231272;
    public static final int shape_bg_fafafa_top_radius_12 = 2131231273;
    public static final int shape_bg_ff6422_radius_12_border_1 = 2131231274;
    public static final int shape_bg_fff200_radius_12 = 2131231275;
    public static final int shape_bg_ffffff_radius_12 = 2131231276;
    public static final int shape_bg_ffffff_radius_12_border_1 = 2131231277;
    public static final int shape_bg_ffffff_radius_12_border_471281_1 = 2131231278;
    public static final int shape_bg_ffffff_radius_3_border_1 = 2131231279;
    public static final int shape_bg_ffffff_radius_8 = 2131231280;
    /**
     * This is the one gap inside the shape_ run: shape_bg_ffffff_radius_8 is 2131231280 and
     * shape_bg_title_bar_black_mode is 2131231282, so 2131231281 has no field.
     */
    public static final int shape_bg_title_bar_black_mode = 2131231282;
    public static final int shape_bg_title_bar_no_stroke_black_mode = 2131231283;
    public static final int shape_bg_title_bar_no_stroke_white_mode = 2131231284;
    public static final int shape_bg_title_bar_white_mode = 2131231285;
    public static final int shape_blue_bg = 2131231286;
    public static final int shape_bottom_line_normal = 2131231287;
    public static final int shape_button_bg = 2131231288;
    public static final int shape_card_bg = 2131231289;
    public static final int shape_cdcdcd_bg = 2131231290;
    public static final int shape_dialog_bg = 2131231291;
    public static final int shape_edit_box_bg = 2131231292;
    public static final int shape_edittext_bg = 2131231293;
    public static final int shape_fg_capsule_left_click = 2131231294;
    public static final int shape_fg_capsule_right_click = 2131231295;
    public static final int shape_fg_title_bar_black_mode = 2131231296;
    public static final int shape_fg_title_bar_no_stroke_black_mode = 2131231297;
    public static final int shape_fg_title_bar_no_stroke_white_mode = 2131231298;
    public static final int shape_fg_title_bar_white_mode = 2131231299;
    public static final int shape_flag_bg = 2131231300;
    public static final int shape_gamelab_button_bg = 2131231301;
    public static final int shape_list_bg = 2131231302;
    public static final int shape_main_bg = 2131231303;
    public static final int shape_main_btn_bg = 2131231304;
    public static final int shape_male_bg = 2131231305;
    public static final int shape_map_btn_bg = 2131231306;
    public static final int shape_message_bg = 2131231307;
    public static final int shape_mini_common_tip_confirm_dialog_click = 2131231308;
    public static final int shape_mini_common_tip_confirm_dialog_left_click = 2131231309;
    public static final int shape_mini_common_tip_confirm_dialog_right_click = 2131231310;
    public static final int shape_mini_common_tip_confirm_dialog_scroll_bottom_shadow = 2131231311;
    public static final int shape_mini_common_tip_confirm_dialog_scroll_top_shadow = 2131231312;
    public static final int shape_mini_common_tip_confirm_dialog_scrollbar_thumb = 2131231313;
    public static final int shape_mini_del_bg = 2131231314;
    public static final int shape_mini_dialog_album = 2131231315;
    public static final int shape_mini_dialog_bg = 2131231316;
    public static final int shape_mini_dialog_normal_bg = 2131231317;
    public static final int shape_mini_layout_white_8 = 2131231318;
    public static final int shape_mini_select_dialog_bg = 2131231319;
    public static final int shape_mini_select_userinfo_empty_bg = 2131231320;
    public static final int shape_notification_bg = 2131231321;
    public static final int shape_other_login_bg = 2131231322;
    public static final int shape_pay_pw_bg = 2131231323;
    public static final int shape_pay_pw_dialog_bg = 2131231324;
    public static final int shape_phone_default_bg = 2131231325;
    public static final int shape_pw_bg = 2131231326;
    public static final int shape_recharge_aha_bg = 2131231327;
    public static final int shape_recharge_check_bg = 2131231328;
    public static final int shape_recharge_check_bg_1 = 2131231329;
    public static final int shape_recharge_check_bg_2 = 2131231330;
    public static final int shape_recharge_check_bg_4dbc8e = 2131231331;
    public static final int shape_recharge_check_bg_98a3c2 = 2131231332;
    public static final int shape_recharge_check_bg_d88f00 = 2131231333;
    public static final int shape_recharge_check_bg_e9a623_radius_8_border_1 = 2131231334;
    public static final int shape_recharge_check_bg_white_radius_8_border_1 = 2131231335;
    public static final int shape_recharge_default_bg = 2131231336;
    public static final int shape_share_dialog_bg = 2131231337;
    public static final int shape_swipe_back_shadow = 2131231338;
    public static final int shape_tab_red = 2131231339;
    public static final int shape_title_bg = 2131231340;
    public static final int sle = 2131231341;
    public static final int stp = 2131231342;
    public static final int stroke_gray_bg = 2131231343;
    public static final int stroke_search = 2131231344;
    public static final int sur = 2131231345;
    public static final int svk = 2131231346;
    public static final int svn = 2131231347;
    public static final int swe = 2131231348;
    public static final int swz = 2131231349;
    public static final int syc = 2131231350;
    public static final int syr = 2131231351;
    /**
     * syr is 2131231351 and tcd is 2131231355, so 2131231352 through 2131231354 are skipped, a gap
     * of 3.
     */
    public static final int tcd = 2131231355;
    public static final int test_custom_background = 2131231356;
    public static final int test_level_drawable = 2131231357;
    public static final int tgo = 2131231358;
    public static final int tha = 2131231359;
    public static final int thumb_bg = 2131231360;
    public static final int toast_bg = 2131231361;
    public static final int ton = 2131231362;
    public static final int tooltip_frame_dark = 2131231363;
    public static final int tooltip_frame_light = 2131231364;
    public static final int tto = 2131231365;
    public static final int tun = 2131231366;
    public static final int tur = 2131231367;
    public static final int twn = 2131231368;
    public static final int tza = 2131231369;
    public static final int uga = 2131231370;
    public static final int ukr = 2131231371;
    public static final int ury = 2131231372;
    public static final int vct = 2131231373;
    public static final int vnm = 2131231374;
    public static final int white_close = 2131231375;
    public static final int yem = 2131231376;
    public static final int zaf = 2131231377;
    public static final int zmb = 2131231378;
    /**
     * This is the highest value in the class: 2131231379 is 0x7F080293, which is entry 659.
     * Entries 9 through 659 make 651 numbers. With 547 fields, 104 numbers have no field. That
     * equals the sum of the gaps between fields (1+1+3+3+3+20+1+1+1+2+3+1+21+6+2+7+1+3+19+1+1+3 =
     * 104), which confirms that values rise strictly with no repeats.
     */
    public static final int zwe = 2131231379;

    /**
     * This is the only constructor and it is private, so no code outside this class can create an
     * instance. Combined with final, the class cannot be subclassed either. Callers reach the
     * fields statically, as in R$drawable.close.
     */
    private R$drawable() {
    }
}
