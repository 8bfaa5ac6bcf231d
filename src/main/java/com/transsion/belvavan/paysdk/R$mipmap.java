/*
 * Declares int constants that name mipmap image resources, so Java code can hand an identifier to
 * Android APIs that load images instead of using file paths. The class holds only values and has
 * no methods. Each constant is a static final int, which Java inlines into every class that reads
 * it, so a changed value reaches those classes only after they are rebuilt. The Android resource
 * system maps each number to the image variant that suits the device's screen density.
 */
package com.transsion.belvavan.paysdk;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated; callers only
 * read its fields statically.
 */
public final class R$mipmap {
	/**
	 * Never called; it exists only to block new R$mipmap() from outside the class.
	 */
	private R$mipmap() {
	}

	/**
	 * Names are in alphabetical order and the values rise with them, starting at 2131623936. Each
	 * value must equal the identifier the app's resource table assigns to that name, because a
	 * hand-edited number makes a lookup return a different image or throw
	 * Resources.NotFoundException.
	 */
	public static final int action_add = 2131623936;
	public static final int action_alias = 2131623937;
	public static final int action_belvavan = 2131623938;
	public static final int action_phone = 2131623939;
	public static final int action_transfer = 2131623940;
	public static final int action_whatsapp = 2131623941;
	public static final int add_phone = 2131623942;
	public static final int and = 2131623943;
	public static final int asm = 2131623944;
	public static final int bg_aha_balance = 2131623945;
	public static final int bg_appletcs = 2131623946;
	public static final int bg_btn = 2131623947;
	public static final int bg_card = 2131623948;
	public static final int bg_check_time = 2131623949;
	public static final int bg_main_top = 2131623950;
	public static final int bg_my_top = 2131623951;
	public static final int bg_recharge = 2131623952;
	public static final int bg_screen = 2131623953;
	public static final int blz = 2131623954;
	public static final int bmu = 2131623955;
	public static final int bol = 2131623956;
	public static final int card_default_bg = 2131623957;
	public static final int card_default_logo = 2131623958;
	public static final int cok = 2131623959;
	public static final int confirm_phone = 2131623960;
	public static final int cpv = 2131623961;
	public static final int cym = 2131623962;
	public static final int ecu = 2131623963;
	public static final int esp = 2131623964;
	public static final int fji = 2131623965;
	public static final int gamelab_history = 2131623966;
	public static final int gamelab_orders = 2131623967;
	public static final int geo = 2131623968;
	public static final int gtm = 2131623969;
	public static final int hide_select = 2131623970;
	public static final int hide_unselect = 2131623971;
	public static final int hti = 2131623972;
	public static final int ic_add = 2131623973;
	public static final int ic_add_shortcut = 2131623974;
	public static final int ic_agree = 2131623975;
	public static final int ic_aha = 2131623976;
	public static final int ic_app_loading = 2131623977;
	public static final int ic_app_pay_fail = 2131623978;
	public static final int ic_app_pay_paying = 2131623979;
	public static final int ic_app_pay_success = 2131623980;
	public static final int ic_application = 2131623981;
	public static final int ic_arrow_down = 2131623982;
	public static final int ic_back = 2131623983;
	public static final int ic_back_purple = 2131623984;
	public static final int ic_bind_phone_place = 2131623985;
	public static final int ic_check_ok = 2131623986;
	public static final int ic_checkbox_checked = 2131623987;
	public static final int ic_checkbox_normal = 2131623988;
	public static final int ic_close = 2131623989;
	public static final int ic_collect = 2131623990;
	public static final int ic_collect_ed = 2131623991;
	public static final int ic_contract_check = 2131623992;
	public static final int ic_contract_uncheck = 2131623993;
	public static final int ic_dialog_close = 2131623994;
	public static final int ic_diandian = 2131623995;
	public static final int ic_down_arrow = 2131623996;
	public static final int ic_find_people = 2131623997;
	public static final int ic_friend = 2131623998;
	public static final int ic_invite_friends = 2131623999;
	public static final int ic_invite_sms = 2131624000;
	public static final int ic_invite_whatsapp = 2131624001;
	/**
	 * ic_launcher and ic_launcher_round are separate identifiers one apart, so code that picks
	 * between the square and round image must choose the field by name.
	 */
	public static final int ic_launcher = 2131624002;
	public static final int ic_launcher_round = 2131624003;
	public static final int ic_login_top = 2131624004;
	public static final int ic_merchant = 2131624005;
	public static final int ic_more = 2131624006;
	public static final int ic_my = 2131624007;
	public static final int ic_my_account = 2131624008;
	public static final int ic_my_info = 2131624009;
	public static final int ic_my_set = 2131624010;
	public static final int ic_my_shop = 2131624011;
	public static final int ic_my_whatsapp = 2131624012;
	public static final int ic_new_close = 2131624013;
	public static final int ic_new_friends = 2131624014;
	public static final int ic_new_right_arrow = 2131624015;
	public static final int ic_no_data = 2131624016;
	public static final int ic_no_net = 2131624017;
	public static final int ic_passon_scan = 2131624018;
	public static final int ic_receive = 2131624019;
	public static final int ic_red_round = 2131624020;
	public static final int ic_refuse = 2131624021;
	public static final int ic_report = 2131624022;
	public static final int ic_restart = 2131624023;
	public static final int ic_right_arrow = 2131624024;
	public static final int ic_save = 2131624025;
	public static final int ic_scan = 2131624026;
	public static final int ic_search = 2131624027;
	public static final int ic_send = 2131624028;
	public static final int ic_service = 2131624029;
	public static final int ic_set_pay_pw_plance = 2131624030;
	public static final int ic_thumb_normal = 2131624031;
	public static final int ic_tips_bind_phone = 2131624032;
	public static final int ic_toast_error = 2131624033;
	public static final int ic_toast_success = 2131624034;
	public static final int ic_topup = 2131624035;
	public static final int ic_trans = 2131624036;
	public static final int ic_withdraw = 2131624037;
	public static final int icon_ad = 2131624038;
	public static final int icon_close = 2131624039;
	public static final int icon_coin = 2131624040;
	public static final int icon_game = 2131624041;
	public static final int icon_homepage = 2131624042;
	public static final int icon_kick = 2131624043;
	public static final int icon_lock = 2131624044;
	public static final int icon_offline = 2131624045;
	public static final int icon_online = 2131624046;
	public static final int icon_owner = 2131624047;
	public static final int ind = 2131624048;
	public static final int invite_friends = 2131624049;
	public static final int irn = 2131624050;
	public static final int iv_back_white = 2131624051;
	public static final int kaz = 2131624052;
	public static final int leave_room = 2131624053;
	public static final int lie = 2131624054;
	public static final int lka = 2131624055;
	public static final int logo = 2131624056;
	/**
	 * Values jump here from 2131624056 for logo to 2131624060 for mac, so the identifiers are not
	 * contiguous and no code should derive one image's ID by adding an offset to another's.
	 */
	public static final int mac = 2131624060;
	public static final int mda = 2131624061;
	public static final int mex = 2131624062;
	public static final int mlt = 2131624063;
	public static final int mys = 2131624064;
	public static final int nic = 2131624065;
	public static final int nzl = 2131624066;
	public static final int omn = 2131624067;
	public static final int pay_coins = 2131624068;
	/**
	 * Another jump: pay_coins is 2131624068 and phone_call is 2131624070, so 2131624069 belongs to
	 * no field of this class.
	 */
	public static final int phone_call = 2131624070;
	public static final int prt = 2131624071;
	public static final int rwa = 2131624072;
	public static final int send = 2131624073;
	public static final int set_profile = 2131624074;
	public static final int slb = 2131624075;
	public static final int slv = 2131624076;
	public static final int smr = 2131624077;
	public static final int som = 2131624078;
	public static final int start_game = 2131624079;
	/**
	 * start_game is 2131624079 and tjk is 2131624084, a step of five, which again shows that
	 * entries must be looked up by name rather than by counting.
	 */
	public static final int tjk = 2131624084;
	public static final int tkm = 2131624085;
	public static final int update_password = 2131624086;
	public static final int upload = 2131624087;
	public static final int usa = 2131624088;
	public static final int uzb = 2131624089;
	public static final int ven = 2131624090;
	/**
	 * vgb, at 2131624091, is the highest value in this class; a new entry takes its number from
	 * the resource table, not by counting on from this one.
	 */
	public static final int vgb = 2131624091;
}
