/*
 * Holds int identifiers keyed by name, for use wherever Android code takes a view or tag id, such
 * as findViewById, comparisons with View.getId, or View.setTag(int, Object). Every member is a
 * static final int, and a private constructor keeps the class from being instantiated, so it is
 * only ever read statically. Most fields get their value inline as a constant expression. The rest
 * are declared blank, and each is assigned exactly once in the static block at the end. That split
 * decides whether a field is a compile-time constant, which governs how other classes may use it.
 */
package com.belvavan.gamelab;

/**
 * Values are distinct and rise strictly in declaration order, including the blank fields once the
 * static block has set them. So any one int matches at most one field here, and a search that maps
 * an id back to a field can stop at the first hit. An id only finds a view when some view in the
 * searched hierarchy carries it. findViewById returns null otherwise, so callers must handle that
 * result rather than assume a field guarantees a view.
 */
public final class R$id {
    /**
     * Names are ordered by raw character code, so upper-case names sort ahead of every lower-case
     * one and take the smallest values. BOTTOM_END at 2131296260 through TOP_START at 2131296282
     * all come before accelerate at 2131296285. The ascending order of values follows this name
     * ordering throughout.
     */
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    public static final int NO_DEBUG = 2131296271;
    public static final int SHOW_ALL = 2131296275;
    public static final int SHOW_PATH = 2131296276;
    public static final int SHOW_PROGRESS = 2131296277;
    public static final int TOP_END = 2131296281;
    public static final int TOP_START = 2131296282;
    /**
     * A field initialized with a constant expression, like this one, is a compile-time constant.
     * Classes that read it have 2131296285 inlined at compile time, may use it as a switch case
     * label, and do not trigger initialization of this class by reading it. A change to the value
     * therefore reaches those readers only after they are recompiled as well.
     */
    public static final int accelerate = 2131296285;
    public static final int accessibility_action_clickable_span = 2131296286;
    /**
     * The custom-action ids follow text order, not numeric order, so _10 through _19 sit between
     * _1 and _2. The suffix is therefore no offset from _0: _2 is 2131296300, which is 12 above _0
     * at 2131296288, and _3 at 2131296311 is 23 above it. Select these by field rather than by
     * adding an index to _0.
     */
    public static final int accessibility_custom_action_0 = 2131296288;
    public static final int accessibility_custom_action_1 = 2131296289;
    public static final int accessibility_custom_action_10 = 2131296290;
    public static final int accessibility_custom_action_11 = 2131296291;
    public static final int accessibility_custom_action_12 = 2131296292;
    public static final int accessibility_custom_action_13 = 2131296293;
    public static final int accessibility_custom_action_14 = 2131296294;
    public static final int accessibility_custom_action_15 = 2131296295;
    public static final int accessibility_custom_action_16 = 2131296296;
    public static final int accessibility_custom_action_17 = 2131296297;
    public static final int accessibility_custom_action_18 = 2131296298;
    public static final int accessibility_custom_action_19 = 2131296299;
    public static final int accessibility_custom_action_2 = 2131296300;
    public static final int accessibility_custom_action_20 = 2131296301;
    public static final int accessibility_custom_action_21 = 2131296302;
    public static final int accessibility_custom_action_22 = 2131296303;
    public static final int accessibility_custom_action_23 = 2131296304;
    public static final int accessibility_custom_action_24 = 2131296305;
    public static final int accessibility_custom_action_25 = 2131296306;
    public static final int accessibility_custom_action_26 = 2131296307;
    public static final int accessibility_custom_action_27 = 2131296308;
    public static final int accessibility_custom_action_28 = 2131296309;
    public static final int accessibility_custom_action_29 = 2131296310;
    public static final int accessibility_custom_action_3 = 2131296311;
    public static final int accessibility_custom_action_30 = 2131296312;
    public static final int accessibility_custom_action_31 = 2131296313;
    public static final int accessibility_custom_action_4 = 2131296314;
    public static final int accessibility_custom_action_5 = 2131296315;
    public static final int accessibility_custom_action_6 = 2131296316;
    public static final int accessibility_custom_action_7 = 2131296317;
    public static final int accessibility_custom_action_8 = 2131296318;
    public static final int accessibility_custom_action_9 = 2131296319;
    /**
     * Adjacent names need not differ by one. action_image is 2131296342 and the next field,
     * action_menu_divider, is 2131296344, so no id here can be computed from its neighbour.
     */
    public static final int action_bar = 2131296332;
    public static final int action_bar_activity_content = 2131296333;
    public static final int action_bar_container = 2131296334;
    public static final int action_bar_root = 2131296335;
    public static final int action_bar_spinner = 2131296336;
    public static final int action_bar_subtitle = 2131296337;
    public static final int action_bar_title = 2131296338;
    public static final int action_container = 2131296339;
    public static final int action_context_bar = 2131296340;
    public static final int action_divider = 2131296341;
    public static final int action_image = 2131296342;
    public static final int action_menu_divider = 2131296344;
    public static final int action_menu_presenter = 2131296345;
    public static final int action_mode_bar = 2131296346;
    public static final int action_mode_bar_stub = 2131296347;
    public static final int action_mode_close_button = 2131296348;
    public static final int action_text = 2131296349;
    public static final int actions = 2131296350;
    public static final int activity_chooser_view_content = 2131296351;
    public static final int add = 2131296352;
    public static final int alertTitle = 2131296364;
    public static final int aligned = 2131296366;
    /**
     * Declared blank, unlike its neighbours. amount gets 2131296370 in the static block, which
     * still places it between aligned (2131296366) and animateToEnd (2131296372) in value order.
     * Being blank makes it a run-time value, so it cannot serve as a case label, and any read of
     * it first initializes this class.
     */
    public static final int amount;
    public static final int animateToEnd = 2131296372;
    public static final int animateToStart = 2131296373;
    public static final int arc = 2131296385;
    public static final int asConfigured = 2131296386;
    public static final int async = 2131296387;
    public static final int auto = 2131296388;
    public static final int autoComplete = 2131296389;
    public static final int autoCompleteToEnd = 2131296390;
    public static final int autoCompleteToStart = 2131296391;
    public static final int barrier = 2131296405;
    public static final int baseline = 2131296408;
    public static final int blocking = 2131296414;
    public static final int bottom = 2131296415;
    public static final int bounce = 2131296416;
    public static final int buttonPanel = 2131296455;
    public static final int cancel_button = 2131296462;
    public static final int center = 2131296476;
    public static final int centerCrop = 2131296477;
    public static final int centerInside = 2131296478;
    public static final int chain = 2131296481;
    /**
     * chat and chat_box are both blank finals, later set to the consecutive values 2131296484 and
     * 2131296485. They are distinct ids, so a lookup by one never returns a view that carries only
     * the other.
     */
    public static final int chat;
    public static final int chat_box;
    public static final int checkbox = 2131296488;
    public static final int checked = 2131296489;
    public static final int chip = 2131296491;
    public static final int chip1 = 2131296492;
    public static final int chip2 = 2131296493;
    public static final int chip3 = 2131296494;
    public static final int chip_group = 2131296495;
    public static final int chronometer = 2131296496;
    public static final int circle_center = 2131296498;
    public static final int clear_text = 2131296507;
    public static final int clockwise = 2131296510;
    /**
     * close and coins are blank finals assigned 2131296511 and 2131296514 in the static block.
     * close sits just above the inline clockwise at 2131296510.
     */
    public static final int close;
    public static final int coins;
    public static final int compress = 2131296528;
    public static final int confirm_button = 2131296529;
    public static final int container = 2131296536;
    public static final int content = 2131296537;
    public static final int contentPanel = 2131296538;
    public static final int contiguous = 2131296540;
    public static final int coordinator = 2131296542;
    public static final int cos = 2131296543;
    public static final int counterclockwise = 2131296545;
    /**
     * create and createtime (2131296549 and 2131296550) are separate ids despite the shared
     * prefix. A test such as v.getId() == R$id.create does not match a view that carries
     * createtime.
     */
    public static final int create;
    public static final int createtime;
    public static final int custom = 2131296552;
    public static final int customPanel = 2131296553;
    public static final int cut = 2131296555;
    public static final int date_picker_actions = 2131296558;
    public static final int decelerate = 2131296561;
    public static final int decelerateAndComplete = 2131296562;
    public static final int decor_content_parent = 2131296566;
    public static final int default_activity_button = 2131296567;
    public static final int deltaRelative = 2131296568;
    public static final int design_bottom_sheet = 2131296572;
    public static final int design_menu_item_action_area = 2131296573;
    public static final int design_menu_item_action_area_stub = 2131296574;
    public static final int design_menu_item_text = 2131296575;
    public static final int design_navigation_view = 2131296576;
    public static final int dialog_button = 2131296577;
    public static final int dialog_notice = 2131296578;
    public static final int disjoint = 2131296586;
    public static final int dragDown = 2131296590;
    public static final int dragEnd = 2131296591;
    public static final int dragLeft = 2131296592;
    public static final int dragRight = 2131296593;
    public static final int dragStart = 2131296594;
    public static final int dragUp = 2131296595;
    public static final int dropdown_editable = 2131296596;
    public static final int dropdown_menu = 2131296597;
    public static final int dropdown_noneditable = 2131296598;
    public static final int easeIn = 2131296599;
    public static final int easeInOut = 2131296600;
    public static final int easeOut = 2131296601;
    public static final int edit_query = 2131296607;
    public static final int edittext_dropdown_editable = 2131296610;
    public static final int edittext_dropdown_noneditable = 2131296611;
    public static final int elastic = 2131296613;
    public static final int end = 2131296616;
    public static final int endToStart = 2131296617;
    /**
     * et_pw is blank and set to 2131296639 in the static block. Code that compares a view id
     * against it needs an if/else chain, because switch labels must be constant expressions.
     */
    public static final int et_pw;
    public static final int expand_activities_button = 2131296644;
    public static final int expanded_menu = 2131296645;
    public static final int fade = 2131296647;
    public static final int fill = 2131296648;
    public static final int filled = 2131296652;
    public static final int fitCenter = 2131296654;
    public static final int fitEnd = 2131296655;
    public static final int fitStart = 2131296656;
    public static final int fitXY = 2131296658;
    public static final int fixed = 2131296659;
    public static final int flip = 2131296670;
    public static final int floating = 2131296671;
    public static final int forever = 2131296673;
    public static final int fragment_container_view_tag = 2131296677;
    public static final int fullscreen_header = 2131296682;
    public static final int gamesetting;
    public static final int ghost_view = 2131296684;
    public static final int ghost_view_holder = 2131296685;
    public static final int glide_custom_view_target_tag = 2131296696;
    public static final int gone = 2131296697;
    public static final int group_divider = 2131296701;
    public static final int guideline = 2131296710;
    public static final int header_title = 2131296712;
    public static final int home = 2131296720;
    public static final int honorRequest = 2131296722;
    /**
     * icon (2131296732, blank) and icon_frame (2131296733, inline) differ in how they are
     * initialized. Only icon_frame may therefore appear as a switch case label.
     */
    public static final int icon;
    public static final int icon_frame = 2131296733;
    public static final int icon_group = 2131296734;
    public static final int ignore = 2131296738;
    public static final int ignoreRequest = 2131296739;
    public static final int image;
    public static final int info = 2131296747;
    public static final int ingame;
    public static final int invisible = 2131296758;
    public static final int invite;
    public static final int inward = 2131296760;
    public static final int italic = 2131296761;
    public static final int item1 = 2131296762;
    public static final int item2 = 2131296763;
    public static final int item3 = 2131296764;
    public static final int item4 = 2131296765;
    public static final int item_touch_helper_previous_elevation = 2131296766;
    public static final int iv_app_name = 2131296774;
    public static final int iv_close = 2131296783;
    public static final int iv_loading = 2131296809;
    public static final int jumpToEnd = 2131296847;
    public static final int jumpToStart = 2131296848;
    public static final int labeled = 2131296849;
    public static final int layout = 2131296856;
    public static final int leave;
    public static final int left = 2131296859;
    public static final int leftToRight = 2131296860;
    public static final int line1 = 2131296866;
    public static final int line3 = 2131296867;
    public static final int linear = 2131296870;
    public static final int list;
    public static final int listMode = 2131296873;
    public static final int list_item = 2131296874;
    public static final int masked = 2131296908;
    public static final int material_clock_display = 2131296912;
    public static final int material_clock_face = 2131296913;
    public static final int material_clock_hand = 2131296914;
    public static final int material_clock_period_am_button = 2131296915;
    public static final int material_clock_period_pm_button = 2131296916;
    public static final int material_clock_period_toggle = 2131296917;
    public static final int material_hour_text_input = 2131296918;
    public static final int material_hour_tv = 2131296919;
    public static final int material_label = 2131296920;
    public static final int material_minute_text_input = 2131296921;
    public static final int material_minute_tv = 2131296922;
    public static final int material_textinput_timepicker = 2131296923;
    public static final int material_timepicker_cancel_button = 2131296924;
    public static final int material_timepicker_container = 2131296925;
    public static final int material_timepicker_edit_text = 2131296926;
    public static final int material_timepicker_mode_button = 2131296927;
    public static final int material_timepicker_ok_button = 2131296928;
    public static final int material_timepicker_view = 2131296929;
    public static final int material_value_index = 2131296930;
    public static final int matrix = 2131296931;
    public static final int message;
    public static final int middle = 2131296937;
    public static final int mini = 2131296939;
    public static final int month_grid = 2131296942;
    public static final int month_navigation_bar = 2131296943;
    public static final int month_navigation_fragment_toggle = 2131296944;
    public static final int month_navigation_next = 2131296945;
    public static final int month_navigation_previous = 2131296946;
    public static final int month_title = 2131296947;
    public static final int motion_base = 2131296949;
    public static final int mtrl_anchor_parent = 2131296950;
    public static final int mtrl_calendar_day_selector_frame = 2131296951;
    public static final int mtrl_calendar_days_of_week = 2131296952;
    public static final int mtrl_calendar_frame = 2131296953;
    public static final int mtrl_calendar_main_pane = 2131296954;
    public static final int mtrl_calendar_months = 2131296955;
    public static final int mtrl_calendar_selection_frame = 2131296956;
    public static final int mtrl_calendar_text_input_frame = 2131296957;
    public static final int mtrl_calendar_year_selector_frame = 2131296958;
    public static final int mtrl_card_checked_layer_id = 2131296959;
    public static final int mtrl_child_content_container = 2131296960;
    public static final int mtrl_internal_children_alpha_tag = 2131296961;
    public static final int mtrl_motion_snapshot_view = 2131296962;
    public static final int mtrl_picker_fullscreen = 2131296963;
    public static final int mtrl_picker_header = 2131296964;
    public static final int mtrl_picker_header_selection_text = 2131296965;
    public static final int mtrl_picker_header_title_and_selection = 2131296966;
    public static final int mtrl_picker_header_toggle = 2131296967;
    public static final int mtrl_picker_text_input_date = 2131296968;
    public static final int mtrl_picker_text_input_range_end = 2131296969;
    public static final int mtrl_picker_text_input_range_start = 2131296970;
    public static final int mtrl_picker_title_text = 2131296971;
    public static final int mtrl_view_tag_bottom_padding = 2131296972;
    public static final int multiply = 2131296973;
    public static final int name;
    public static final int navigation_bar_item_active_indicator_view = 2131296976;
    public static final int navigation_bar_item_icon_container = 2131296977;
    public static final int navigation_bar_item_icon_view = 2131296978;
    public static final int navigation_bar_item_labels_group = 2131296979;
    public static final int navigation_bar_item_large_label_view = 2131296980;
    public static final int navigation_bar_item_small_label_view = 2131296981;
    public static final int navigation_header_container = 2131296982;
    public static final int none = 2131296990;
    public static final int normal = 2131296992;
    public static final int notification_background = 2131296994;
    public static final int notification_main_column = 2131296995;
    public static final int notification_main_column_container = 2131296996;
    public static final int off = 2131297001;
    /**
     * offline (2131297002) and online (2131297007) are blank. The inline off at 2131297001 and on
     * at 2131297005 have nearby values and similar names, so check which one a comparison uses.
     */
    public static final int offline;
    public static final int on = 2131297005;
    public static final int online;
    public static final int openroom;
    public static final int orderid;
    public static final int orders;
    public static final int outline = 2131297021;
    public static final int outward = 2131297023;
    public static final int owner;
    public static final int packed = 2131297026;
    public static final int parallax = 2131297028;
    public static final int parent = 2131297029;
    public static final int parentPanel = 2131297030;
    public static final int parentRelative = 2131297031;
    public static final int parent_matrix = 2131297032;
    /**
     * password (blank, 2131297033) and password_toggle (inline, 2131297034) are adjacent values.
     * Using one in place of the other compiles without complaint but finds a different view, or
     * null.
     */
    public static final int password;
    public static final int password_toggle = 2131297034;
    public static final int path = 2131297035;
    public static final int pathRelative = 2131297036;
    public static final int pay;
    public static final int percent = 2131297054;
    public static final int pin = 2131297058;
    public static final int position = 2131297063;
    public static final int postLayout = 2131297064;
    public static final int progress_circular = 2131297068;
    public static final int progress_horizontal = 2131297069;
    public static final int radio = 2131297071;
    public static final int rectangles = 2131297076;
    public static final int recycler_view = 2131297078;
    public static final int reverseSawtooth = 2131297085;
    public static final int right = 2131297087;
    public static final int rightToLeft = 2131297088;
    public static final int right_icon = 2131297089;
    public static final int right_side = 2131297091;
    public static final int roomlist;
    public static final int roommates;
    public static final int rounded = 2131297106;
    public static final int roundid;
    public static final int rounds;
    public static final int row_index_key = 2131297109;
    public static final int save_non_transition_alpha = 2131297130;
    public static final int save_overlay_view = 2131297131;
    public static final int sawtooth = 2131297132;
    public static final int scale = 2131297137;
    public static final int screen = 2131297139;
    public static final int scrollIndicatorDown = 2131297141;
    public static final int scrollIndicatorUp = 2131297142;
    public static final int scrollView = 2131297143;
    public static final int scrollable = 2131297144;
    public static final int search_badge = 2131297146;
    public static final int search_bar = 2131297147;
    public static final int search_button = 2131297149;
    public static final int search_close_btn = 2131297150;
    public static final int search_edit_frame = 2131297151;
    public static final int search_go_btn = 2131297152;
    public static final int search_mag_icon = 2131297153;
    public static final int search_plate = 2131297154;
    public static final int search_src_text = 2131297155;
    public static final int search_voice_btn = 2131297157;
    public static final int seekbar = 2131297159;
    public static final int seekbar_value = 2131297160;
    public static final int select_dialog_listview = 2131297162;
    public static final int selected = 2131297163;
    public static final int selection_type = 2131297164;
    /**
     * send is blank and assigned 2131297165. It falls between selection_type at 2131297164 and
     * shortcut at 2131297169.
     */
    public static final int send;
    public static final int shortcut = 2131297169;
    public static final int sin = 2131297173;
    public static final int slide = 2131297179;
    public static final int snackbar_action = 2131297182;
    public static final int snackbar_text = 2131297183;
    public static final int spacer = 2131297187;
    public static final int special_effects_controller_view_tag = 2131297188;
    public static final int spinner = 2131297189;
    public static final int spline = 2131297190;
    public static final int split_action_bar = 2131297191;
    public static final int spread = 2131297192;
    public static final int spread_inside = 2131297193;
    public static final int square = 2131297195;
    public static final int src_atop = 2131297196;
    public static final int src_in = 2131297197;
    public static final int src_over = 2131297198;
    public static final int srl;
    public static final int standard = 2131297205;
    /**
     * start is blank (2131297207). startHorizontal, startToEnd and startVertical right after it
     * are inline, at 2131297208 through 2131297210.
     */
    public static final int start;
    public static final int startHorizontal = 2131297208;
    public static final int startToEnd = 2131297209;
    public static final int startVertical = 2131297210;
    public static final int state;
    public static final int staticLayout = 2131297212;
    public static final int staticPostLayout = 2131297213;
    public static final int stop = 2131297215;
    public static final int stretch = 2131297216;
    public static final int submenuarrow = 2131297217;
    public static final int submit_area = 2131297219;
    public static final int subtitle_view;
    public static final int summary;
    public static final int switchWidget = 2131297227;
    public static final int tabMode = 2131297230;
    public static final int tag_accessibility_actions = 2131297232;
    public static final int tag_accessibility_clickable_spans = 2131297233;
    public static final int tag_accessibility_heading = 2131297234;
    public static final int tag_accessibility_pane_title = 2131297235;
    public static final int tag_on_apply_window_listener = 2131297236;
    public static final int tag_on_receive_content_listener = 2131297237;
    public static final int tag_on_receive_content_mime_types = 2131297238;
    public static final int tag_screen_reader_focusable = 2131297239;
    public static final int tag_state_description = 2131297240;
    public static final int tag_transition_group = 2131297241;
    public static final int tag_unhandled_key_event_manager = 2131297242;
    public static final int tag_unhandled_key_listeners = 2131297243;
    public static final int tag_window_insets_animation_callback = 2131297244;
    public static final int test_checkbox_android_button_tint = 2131297246;
    public static final int test_checkbox_app_button_tint = 2131297247;
    public static final int test_radiobutton_android_button_tint = 2131297248;
    public static final int test_radiobutton_app_button_tint = 2131297249;
    /**
     * text is blank at 2131297250 and text2 is inline at 2131297252. Values follow name order
     * rather than suffixes, as the accessibility_custom_action series shows, so the 2 in text2
     * gives no arithmetic relation to text.
     */
    public static final int text;
    public static final int text2 = 2131297252;
    public static final int textSpacerNoButtons = 2131297271;
    public static final int textSpacerNoTitle = 2131297272;
    public static final int text_input_end_icon = 2131297282;
    public static final int text_input_error_icon = 2131297283;
    public static final int text_input_start_icon = 2131297284;
    public static final int textinput_counter = 2131297285;
    public static final int textinput_error = 2131297286;
    public static final int textinput_helper_text = 2131297287;
    public static final int textinput_placeholder = 2131297288;
    public static final int textinput_prefix_text = 2131297289;
    public static final int textinput_suffix_text = 2131297290;
    public static final int time;
    /**
     * title, title_template and title_view hold three distinct values: 2131297295, 2131297300 and
     * 2131297301. title and title_view are blank finals, and title_template is a compile-time
     * constant.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131297297;
    public static final int title_template = 2131297300;
    public static final int title_view;
    public static final int top = 2131297306;
    public static final int topPanel = 2131297307;
    public static final int touch_outside = 2131297310;
    public static final int transition_current_scene = 2131297313;
    public static final int transition_layout_save = 2131297314;
    public static final int transition_position = 2131297315;
    public static final int transition_scene_layoutid_cache = 2131297316;
    public static final int transition_transform = 2131297317;
    public static final int triangle = 2131297318;
    public static final int tv_app_name = 2131297328;
    /**
     * Every tv_ field from tv_cancel to tv_title is a blank final, given 2131297340 up to
     * 2131297457 in the static block. Of the tv_ fields, only tv_app_name above is inline.
     */
    public static final int tv_cancel;
    public static final int tv_content;
    public static final int tv_edit;
    public static final int tv_hint;
    public static final int tv_ok;
    public static final int tv_title;
    public static final int unchecked = 2131297473;
    public static final int uniform = 2131297474;
    public static final int unlabeled = 2131297476;
    public static final int up = 2131297477;
    /**
     * usernumber is the last blank final in declaration order, set to 2131297485, below
     * view_offset_helper at 2131297514.
     */
    public static final int usernumber;
    public static final int view_offset_helper = 2131297514;
    public static final int view_top_line = 2131297523;
    public static final int view_tree_lifecycle_owner = 2131297525;
    public static final int view_tree_saved_state_registry_owner = 2131297526;
    public static final int view_tree_view_model_store_owner = 2131297527;
    public static final int visible = 2131297531;
    public static final int visible_removing_fragment_view_tag = 2131297532;
    public static final int webview = 2131297538;
    public static final int withinBounds = 2131297544;
    public static final int wrap = 2131297545;
    public static final int wrap_content = 2131297546;
    public static final int zero_corner_chip = 2131297551;

    /**
     * Private and empty, so no instance can be made from outside. Every field is static and needs
     * no instance.
     */
    private R$id() {
    }

    static {
        // Runs once, when this class is first initialized, for example on the first read of any
        // blank field above. Reads of the inline constants are resolved at compile time and do not
        // start it. Each blank final must be assigned exactly once here: dropping a line, or
        // adding a second assignment to the same field, is a compile error. Assigning here rather
        // than inline makes these values non-constant, so they cannot be switch case labels or
        // annotation element values.
        amount = 2131296370;
        chat = 2131296484;
        chat_box = 2131296485;
        close = 2131296511;
        coins = 2131296514;
        create = 2131296549;
        createtime = 2131296550;
        et_pw = 2131296639;
        gamesetting = 2131296683;
        icon = 2131296732;
        image = 2131296740;
        ingame = 2131296749;
        invite = 2131296759;
        leave = 2131296858;
        list = 2131296872;
        message = 2131296936;
        name = 2131296974;
        offline = 2131297002;
        online = 2131297007;
        openroom = 2131297009;
        orderid = 2131297019;
        orders = 2131297020;
        owner = 2131297025;
        // password is set one below password_toggle (2131297034), which keeps the ascending order
        // of values intact.
        password = 2131297033;
        pay = 2131297037;
        roomlist = 2131297104;
        roommates = 2131297105;
        roundid = 2131297107;
        rounds = 2131297108;
        send = 2131297165;
        srl = 2131297199;
        // start is set just below startHorizontal (2131297208), so the blank and inline
        // start-prefixed ids stay in sequence.
        start = 2131297207;
        state = 2131297211;
        subtitle_view = 2131297220;
        summary = 2131297221;
        text = 2131297250;
        time = 2131297293;
        title = 2131297295;
        title_view = 2131297301;
        // The tv_ values are not evenly spaced: tv_cancel is 2131297340, tv_content 2131297355 and
        // tv_edit 2131297371. No id in the group can be derived from another by a fixed step.
        tv_cancel = 2131297340;
        tv_content = 2131297355;
        tv_edit = 2131297371;
        tv_hint = 2131297384;
        tv_ok = 2131297406;
        tv_title = 2131297457;
        // usernumber is assigned last. The order of the assignments in this block does not change
        // any result, because none of them reads another field.
        usernumber = 2131297485;
    }
}
