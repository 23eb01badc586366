/*
 * Declares integer identifiers grouped by kind into nested classes: layouts, drawables, a color,
 * dimensions, view ids, styles, strings, booleans, attributes, menus, styleable arrays and xml
 * files. Outside Styleable, each group runs without gaps from its first number upward, in
 * declaration order. The ranges of different groups never overlap, so no two constants outside
 * Styleable share a number. Styleable pairs int arrays, whose entries repeat Attr numbers or other
 * literals, with index constants that give each entry's position in its array.
 */
package com.example.odin_app;

/**
 * Holds only static constants and nested classes, with no methods, so using it never does any work
 * beyond reading a value.
 */
public final class AppResources {

    /**
     * 28 entries numbered 2130903040 to 2130903067. The numbers follow declaration order, not name
     * order, so an entry added in the middle would not fit the run without renumbering the ones
     * after it.
     */
    public static final class Layout {
        /**
         * Base of the run: each later entry is one higher, for example page_bug_report =
         * 2130903040 + 1 = 2130903041.
         */
        public static final int activity_main = 2130903040;
        public static final int page_bug_report = 2130903041;
        public static final int page_log_view = 2130903042;
        public static final int preference_line_menu = 2130903043;
        public static final int preference_category = 2130903044;
        public static final int preference_category_widget_ios = 2130903045;
        public static final int preference_category_widget_material = 2130903046;
        public static final int preference_dialog_edittext = 2130903047;
        public static final int preference_dropdown = 2130903048;
        public static final int preference_information = 2130903049;
        public static final int preference_information_material = 2130903050;
        public static final int preference_material = 2130903051;
        public static final int preference_reset_material = 2130903052;
        public static final int preference_widget_ios_checkbox = 2130903053;
        public static final int preference_widget_material_checkbox = 2130903054;
        public static final int preference_widget_material_switch = 2130903055;
        public static final int switch_material = 2130903056;
        /**
         * layout_base_material sits between switch_material and preference_hyperlink and takes the
         * next number, 2130903057, which shows that numbering tracks position rather than name.
         */
        public static final int layout_base_material = 2130903057;
        public static final int preference_hyperlink = 2130903058;
        public static final int preference_category_material = 2130903059;
        public static final int preference_widget_github = 2130903060;
        public static final int preference_dialog_base = 2130903061;
        public static final int preference_dialog_accent = 2130903062;
        public static final int preference_number = 2130903063;
        public static final int preference_reset = 2130903064;
        public static final int preference_reset_ios = 2130903065;
        public static final int preference_seekbar = 2130903066;
        public static final int preference_text = 2130903067;
    }

    /**
     * 15 entries numbered 2130837504 to 2130837518, in declaration order.
     */
    public static final class Drawable {
        public static final int base_color_picker = 2130837504;
        public static final int icon = 2130837505;
        public static final int icon_dark = 2130837506;
        public static final int icon_dark_gradient = 2130837507;
        public static final int icon_transparent = 2130837508;
        /**
         * The _2x, _3x and _4x variants of one name are separate constants with consecutive
         * numbers (2130837509, 2130837510, 2130837511), so code must pick one variant explicitly.
         */
        public static final int ic_done_white_24dp_2x = 2130837509;
        public static final int ic_done_white_24dp_3x = 2130837510;
        public static final int ic_done_white_24dp_4x = 2130837511;
        public static final int ic_more_vert_grey600_2x = 2130837512;
        public static final int ic_more_vert_grey600_3x = 2130837513;
        public static final int ic_more_vert_grey600_4x = 2130837514;
        public static final int ic_replay_white_2x = 2130837515;
        public static final int ic_replay_white_3x = 2130837516;
        public static final int ic_replay_white_4x = 2130837517;
        /**
         * Drawable.transparent (2130837518) and Id.transparent (2131034167) share a name but not a
         * value, so the class qualifier decides which number is used.
         */
        public static final int transparent = 2130837518;
    }

    /**
     * A single entry, 2131230720, in a range no other group uses.
     */
    public static final class Color {
        public static final int accent = 2131230720;
    }

    /**
     * 23 entries numbered 2131165184 to 2131165206 in declaration order.
     */
    public static final class Dimen {
        public static final int base_button_padding = 2131165184;
        public static final int color_picker_button_drawing_size = 2131165185;
        public static final int color_picker_button_size = 2131165186;
        public static final int dialog_frame = 2131165187;
        public static final int dialog_inset = 2131165188;
        public static final int preference_padding = 2131165189;
        public static final int preference_padding_side = 2131165190;
        public static final int preference_padding_vertical = 2131165191;
        public static final int preference_padding_navigation = 2131165192;
        public static final int preference_padding_navigation_arrow = 2131165193;
        public static final int preference_padding_number_separator = 2131165194;
        public static final int preference_heading_padding_start = 2131165195;
        public static final int preference_heading_padding_top = 2131165196;
        public static final int preference_icon_size = 2131165197;
        public static final int preference_icon_horizontal_margin = 2131165198;
        public static final int preference_seekbar_padding_end = 2131165199;
        public static final int preference_seekbar_padding_start = 2131165200;
        public static final int preference_seekbar_padding_vertical = 2131165201;
        public static final int preference_seekbar_value_width = 2131165202;
        public static final int preference_switch_padding_end = 2131165203;
        public static final int preference_switch_width = 2131165204;
        public static final int preference_switch_height = 2131165205;
        public static final int preference_switch_thumb_size = 2131165206;
    }

    /**
     * The largest group, with 134 entries numbered 2131034112 to 2131034245. Names run roughly
     * alphabetically at first, but later entries are simply appended, so the order cannot be used
     * to look a name up.
     */
    public static final class Id {
        public static final int action_save = 2131034112;
        public static final int action_reset = 2131034113;
        public static final int action_settings = 2131034114;
        public static final int agree_btn = 2131034115;
        public static final int application = 2131034116;
        public static final int bottom_layout = 2131034117;
        public static final int cache = 2131034118;
        public static final int cancel = 2131034119;
        public static final int clear_log_btn = 2131034120;
        public static final int code_view = 2131034121;
        public static final int dialog_button_alert = 2131034122;
        public static final int dialog_button_negative = 2131034123;
        public static final int dialog_button_positive = 2131034124;
        public static final int dialog_button_reset = 2131034125;
        public static final int disabled = 2131034126;
        public static final int drawing = 2131034127;
        public static final int edit_text = 2131034128;
        public static final int edittext_top_layout = 2131034129;
        public static final int enabled = 2131034130;
        public static final int fab = 2131034131;
        public static final int filter_btn = 2131034132;
        public static final int github_btn = 2131034133;
        /**
         * Id.icon (2131034134) differs from Drawable.icon (2130837505); the same name in two
         * groups always maps to two different numbers here.
         */
        public static final int icon = 2131034134;
        public static final int imageView = 2131034135;
        public static final int info_btn = 2131034136;
        public static final int item_touch_helper_previous_elevation = 2131034137;
        public static final int left_layout = 2131034138;
        public static final int line1 = 2131034139;
        public static final int line3 = 2131034140;
        public static final int list_item_subtitle = 2131034141;
        public static final int list_item_title = 2131034142;
        public static final int log_listview = 2131034143;
        public static final int menu_bottom_btn = 2131034144;
        public static final int menu_left_btn = 2131034145;
        public static final int menu_right_btn = 2131034146;
        public static final int material_main = 2131034147;
        public static final int message = 2131034148;
        public static final int number = 2131034149;
        public static final int paste_btn = 2131034150;
        public static final int percent = 2131034151;
        public static final int preference_active_indicator = 2131034152;
        public static final int preference_title = 2131034153;
        public static final int right_layout = 2131034154;
        public static final int scroll_to_bottom_fab = 2131034155;
        public static final int seekbar = 2131034156;
        public static final int sub_block1 = 2131034157;
        public static final int sub_block2 = 2131034158;
        public static final int sub_block3 = 2131034159;
        public static final int subtitle = 2131034160;
        public static final int switch_widget = 2131034161;
        public static final int title = 2131034162;
        public static final int title_bar_close = 2131034163;
        public static final int title_line = 2131034164;
        public static final int top_btn = 2131034165;
        public static final int top_layout = 2131034166;
        public static final int transparent = 2131034167;
        public static final int view1 = 2131034168;
        public static final int view2 = 2131034169;
        public static final int view3 = 2131034170;
        public static final int view4 = 2131034171;
        public static final int view5 = 2131034172;
        public static final int view6 = 2131034173;
        public static final int view7 = 2131034174;
        public static final int view8 = 2131034175;
        public static final int view9 = 2131034176;
        public static final int widget_frame = 2131034177;
        public static final int widget_seekbar = 2131034178;
        /**
         * Name order breaks from here on: vertical takes 2131034179, the number after
         * widget_seekbar, and later names follow in no sorted order.
         */
        public static final int vertical = 2131034179;
        public static final int color_palette = 2131034180;
        public static final int disabled_hue = 2131034181;
        public static final int edit = 2131034182;
        public static final int hue = 2131034183;
        public static final int main = 2131034184;
        public static final int outer_layout = 2131034185;
        public static final int svbar = 2131034186;
        public static final int horizontal = 2131034187;
        public static final int jump_switch = 2131034188;
        public static final int rgba = 2131034189;
        public static final int two = 2131034190;
        public static final int square = 2131034191;
        public static final int value = 2131034192;
        public static final int rgb = 2131034193;
        public static final int viewFlipper = 2131034194;
        public static final int none = 2131034195;
        public static final int three = 2131034196;
        public static final int title_line2 = 2131034197;
        public static final int title_line3 = 2131034198;
        public static final int state_on = 2131034199;
        public static final int state_off = 2131034200;
        public static final int action_about = 2131034201;
        public static final int action_backup = 2131034202;
        public static final int action_help = 2131034203;
        public static final int action_restore = 2131034204;
        public static final int action_share = 2131034205;
        public static final int action_start = 2131034206;
        public static final int action_stop = 2131034207;
        public static final int background = 2131034208;
        public static final int black = 2131034209;
        public static final int cancel_btn = 2131034210;
        /**
         * Id.color (2131034211) is a different number from Attr.color (2130771983), which is the
         * value stored in Styleable.Palette.
         */
        public static final int color = 2131034211;
        public static final int dark = 2131034212;
        public static final int easeInCubic = 2131034213;
        public static final int easeInOutCubic = 2131034214;
        public static final int easeOutCubic = 2131034215;
        public static final int github = 2131034216;
        public static final int id_tag_transition = 2131034217;
        public static final int id_tag_axis_command = 2131034218;
        public static final int label_paint = 2131034219;
        public static final int label_panel = 2131034220;
        public static final int light = 2131034221;
        public static final int normal = 2131034222;
        public static final int paint = 2131034223;
        public static final int panel = 2131034224;
        public static final int positiveM = 2131034225;
        public static final int positiveS = 2131034226;
        public static final int scroll_indicator = 2131034227;
        public static final int swipe_refresh = 2131034228;
        public static final int theme = 2131034229;
        public static final int title_layout2 = 2131034230;
        public static final int title_line4 = 2131034231;
        public static final int top_bar = 2131034232;
        public static final int transparency = 2131034233;
        public static final int warn_icon = 2131034234;
        public static final int warn_message1 = 2131034235;
        public static final int warn_message2 = 2131034236;
        public static final int warn_top_layout = 2131034237;
        public static final int warn_top_layout2 = 2131034238;
        public static final int year = 2131034239;
        public static final int zero = 2131034240;
        public static final int material_transparent = 2131034241;
        public static final int material_text = 2131034242;
        public static final int material_numberPicker = 2131034243;
        public static final int material_progressBar = 2131034244;
        /**
         * Last Id entry; the group has no gaps from 2131034112 up to this 2131034245.
         */
        public static final int material_seekBar = 2131034245;
    }

    /**
     * Two entries, 2131099648 and 2131099649.
     */
    public static final class Style {
        public static final int AppCompat = 2131099648;
        public static final int QuickSidebar = 2131099649;
    }

    /**
     * 18 entries numbered 2131296256 to 2131296273. The constants are int identifiers, not the
     * text itself.
     */
    public static final class Str {
        public static final int connection_closed = 2131296256;
        public static final int msg_about = 2131296257;
        public static final int msg_agree = 2131296258;
        public static final int msg_building = 2131296259;
        public static final int msg_cannot_detect = 2131296260;
        public static final int msg_clear_log = 2131296261;
        public static final int msg_commit = 2131296262;
        public static final int msg_confirm = 2131296263;
        public static final int msg_github = 2131296264;
        public static final int msg_intro = 2131296265;
        public static final int msg_ipv6_disabled = 2131296266;
        public static final int msg_prop_reset = 2131296267;
        public static final int msg_prop_restored = 2131296268;
        public static final int msg_restart_to_apply = 2131296269;
        public static final int msg_share = 2131296270;
        public static final int msg_ssh_disconnected = 2131296271;
        public static final int msg_ssh_inbuilt_failed = 2131296272;
        public static final int msg_success = 2131296273;
    }

    /**
     * 18 entries numbered 2131361792 to 2131361809. Each is an int identifier, not a true or false
     * value.
     */
    public static final class Bool {
        public static final int disableIPv6 = 2131361792;
        public static final int matchHost = 2131361793;
        public static final int raisePriority = 2131361794;
        public static final int replayRoot = 2131361795;
        public static final int restartApp = 2131361796;
        public static final int rotate = 2131361797;
        public static final int saveHistory = 2131361798;
        public static final int savePassword = 2131361799;
        public static final int writeLog = 2131361800;
        public static final int showBuildInfo = 2131361801;
        public static final int showGitInfo = 2131361802;
        public static final int eliminateAlphaChannel = 2131361803;
        public static final int keyboardEnter = 2131361804;
        public static final int showScrollIndicator = 2131361805;
        public static final int overrideLayout = 2131361806;
        public static final int rejectUnauthorized = 2131361807;
        public static final int rejectUnauthorizedRequired = 2131361808;
        public static final int createDPMEntry = 2131361809;
    }

    /**
     * 40 entries numbered 2130771968 to 2130772007. The Styleable arrays repeat these numbers as
     * literals rather than referring to the constants, so a changed Attr value must be changed in
     * every array that holds it, or the two stop matching.
     */
    public static final class Attr {
        public static final int pdType = 2130771968;
        public static final int pdApi = 2130771969;
        public static final int pref_material_showAlphaSlider = 2130771970;
        public static final int displayStyle = 2130771971;
        public static final int backgroundTint = 2130771972;
        public static final int textColor = 2130771973;
        public static final int panelMenuListTheme = 2130771974;
        public static final int paletteItemSize = 2130771975;
        public static final int paletteNumColumns = 2130771976;
        public static final int paletteSpacing = 2130771977;
        public static final int paletteSubgroupTitleStyle = 2130771978;
        public static final int paletteTitleStyle = 2130771979;
        public static final int arrowHeadLength = 2130771980;
        public static final int arrowShaftLength = 2130771981;
        public static final int barLength = 2130771982;
        public static final int color = 2130771983;
        public static final int drawableSize = 2130771984;
        public static final int gapBetweenBars = 2130771985;
        public static final int spinBars = 2130771986;
        public static final int fillColor = 2130771987;
        public static final int isThumb = 2130771988;
        public static final int isShowBg = 2130771989;
        public static final int bgColor = 2130771990;
        public static final int shapeRadius = 2130771991;
        public static final int bordersSize = 2130771992;
        public static final int leftBottomLiner = 2130771993;
        public static final int iconSrc = 2130771994;
        public static final int forceTint = 2130771995;
        public static final int toText = 2130771996;
        public static final int pdInsetBottom = 2130771997;
        public static final int pdInsetStart = 2130771998;
        public static final int pdInsetStartWithAction = 2130771999;
        public static final int pdInsetTop = 2130772000;
        public static final int pdInsetEnd = 2130772001;
        public static final int colorNormal = 2130772002;
        public static final int colorActive = 2130772003;
        public static final int toImage = 2130772004;
        public static final int forceSize = 2130772005;
        public static final int itemIconSrc = 2130772006;
        public static final int itemForceTint = 2130772007;
    }

    /**
     * 28 entries numbered 2130968576 to 2130968603. Menu.action_settings (2130968576) is a
     * different number from Id.action_settings (2131034114).
     */
    public static final class Menu {
        public static final int action_settings = 2130968576;
        public static final int menu_author_info = 2130968577;
        public static final int menu_import_export = 2130968578;
        public static final int menu_keys = 2130968579;
        public static final int menu_main = 2130968580;
        public static final int menu_script_editor = 2130968581;
        public static final int menu_history = 2130968582;
        public static final int menu_editor = 2130968583;
        public static final int menu_setting = 2130968584;
        public static final int menu_tab = 2130968585;
        public static final int menu_dual_terminal = 2130968586;
        public static final int menu_terminal = 2130968587;
        public static final int menu_about = 2130968588;
        public static final int menu_search = 2130968589;
        public static final int menu_share = 2130968590;
        public static final int menu_copy = 2130968591;
        public static final int menu_paste = 2130968592;
        public static final int menu_delete = 2130968593;
        public static final int menu_refresh = 2130968594;
        public static final int menu_filter = 2130968595;
        public static final int menu_sort = 2130968596;
        public static final int menu_select_all = 2130968597;
        public static final int menu_clear = 2130968598;
        public static final int menu_export = 2130968599;
        public static final int menu_import = 2130968600;
        public static final int menu_help = 2130968601;
        public static final int menu_close = 2130968602;
        public static final int menu_log = 2130968603;
    }

    /**
     * Each array lists its numbers in ascending order and is followed by Name_entry constants
     * giving each entry's index. Inserting, removing or reordering a value shifts the positions,
     * so the index constants after it must be renumbered to match.
     */
    public static final class Styleable {
        /**
         * Holds Attr.pdType (2130771968) and Attr.pdApi (2130771969), in that order.
         */
        public static final int[] PDActivityPanel = new int[] {
                2130771968,
                2130771969
        };
        /**
         * Worked lookup: PDActivityPanel[PDActivityPanel_pdApi] is PDActivityPanel[1], which is
         * 2130771969, the same as Attr.pdApi.
         */
        public static final int PDActivityPanel_pdType = 0;
        public static final int PDActivityPanel_pdApi = 1;
        /**
         * One entry, equal to Attr.displayStyle, so its only valid index is 0.
         */
        public static final int[] ActionBar = new int[] {
                2130771971
        };
        public static final int ActionBar_displayStyle = 0;
        /**
         * Holds Attr.pdInsetStart (2130771998) and Attr.pdInsetEnd (2130772001). The top, bottom
         * and start-with-action values are in PDListFilter instead.
         */
        public static final int[] PDInset = new int[] {
                2130771998,
                2130772001
        };
        public static final int PDInset_pdInsetStart = 0;
        public static final int PDInset_pdInsetEnd = 1;
        /**
         * The first three numbers do not appear in Attr. The last two are
         * Attr.pref_material_showAlphaSlider (2130771970) and Attr.isThumb (2130771988), placed
         * after them because they are larger.
         */
        public static final int[] ColorStateItem = new int[] {
                16843173,
                16843551,
                16844359,
                2130771970,
                2130771988
        };
        public static final int ColorStateItem_android_color = 0;
        public static final int ColorStateItem_android_alpha = 1;
        public static final int ColorStateItem_android_lStar = 2;
        public static final int ColorStateItem_pref_material_showAlphaSlider = 3;
        public static final int ColorStateItem_isThumb = 4;
        /**
         * Holds Attr.fillColor (2130771987) and Attr.itemIconSrc (2130772006).
         */
        public static final int[] FillIcon = new int[] {
                2130771987,
                2130772006
        };
        public static final int FillIcon_fillColor = 0;
        public static final int FillIcon_itemIconSrc = 1;
        /**
         * Starts with 16842931, which is not in Attr, then Attr.isShowBg through Attr.iconSrc,
         * which are the six consecutive values 2130771989 to 2130771994.
         */
        public static final int[] Widget = new int[] {
                16842931,
                2130771989,
                2130771990,
                2130771991,
                2130771992,
                2130771993,
                2130771994
        };
        public static final int Widget_android_layout_gravity = 0;
        public static final int Widget_isShowBg = 1;
        public static final int Widget_bgColor = 2;
        public static final int Widget_shapeRadius = 3;
        public static final int Widget_bordersSize = 4;
        public static final int Widget_leftBottomLiner = 5;
        public static final int Widget_iconSrc = 6;
        /**
         * Seven consecutive Attr values, paletteSpacing (2130771977) through color (2130771983).
         * paletteNumColumns and paletteItemSize are not here; they sit in FontEntry and PanelPair.
         */
        public static final int[] Palette = new int[] {
                2130771977,
                2130771978,
                2130771979,
                2130771980,
                2130771981,
                2130771982,
                2130771983
        };
        public static final int Palette_paletteSpacing = 0;
        public static final int Palette_paletteSubgroupTitleStyle = 1;
        public static final int Palette_paletteTitleStyle = 2;
        public static final int Palette_arrowHeadLength = 3;
        public static final int Palette_arrowShaftLength = 4;
        public static final int Palette_barLength = 5;
        public static final int Palette_color = 6;
        /**
         * Five numbers that are not in Attr come first, then Attr.paletteNumColumns, drawableSize,
         * gapBetweenBars, spinBars and itemForceTint at indexes 5 to 9.
         */
        public static final int[] FontEntry = new int[] {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130771976,
                2130771984,
                2130771985,
                2130771986,
                2130772007
        };
        public static final int FontEntry_android_font = 0;
        public static final int FontEntry_android_fontWeight = 1;
        public static final int FontEntry_android_fontStyle = 2;
        public static final int FontEntry_android_ttcIndex = 3;
        public static final int FontEntry_android_fontVariationSettings = 4;
        public static final int FontEntry_paletteNumColumns = 5;
        public static final int FontEntry_drawableSize = 6;
        public static final int FontEntry_gapBetweenBars = 7;
        public static final int FontEntry_spinBars = 8;
        public static final int FontEntry_itemForceTint = 9;
        /**
         * All 12 numbers lie outside Attr, so the index constants 0 to 11 are the only link
         * between each name and its value.
         */
        public static final int[] Gradient = new int[] {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };
        public static final int Gradient_android_startColor = 0;
        public static final int Gradient_android_endColor = 1;
        public static final int Gradient_android_type = 2;
        public static final int Gradient_android_centerX = 3;
        public static final int Gradient_android_centerY = 4;
        public static final int Gradient_android_gradientRadius = 5;
        public static final int Gradient_android_tileMode = 6;
        public static final int Gradient_android_centerColor = 7;
        public static final int Gradient_android_startX = 8;
        public static final int Gradient_android_startY = 9;
        public static final int Gradient_android_endX = 10;
        public static final int Gradient_android_endY = 11;
        /**
         * Its first value, 16843173, is also the first value of ColorStateItem, so
         * GradientItem_android_color and ColorStateItem_android_color both point at the same
         * number at index 0.
         */
        public static final int[] GradientItem = new int[] {
                16843173,
                16844052
        };
        public static final int GradientItem_android_color = 0;
        public static final int GradientItem_android_offset = 1;
        /**
         * Holds Attr.pdInsetBottom (2130771997), pdInsetStartWithAction (2130771999) and
         * pdInsetTop (2130772000), in that order.
         */
        public static final int[] PDListFilter = new int[] {
                2130771997,
                2130771999,
                2130772000
        };
        public static final int PDListFilter_pdInsetBottom = 0;
        public static final int PDListFilter_pdInsetStartWithAction = 1;
        public static final int PDListFilter_pdInsetTop = 2;
        /**
         * Attr.backgroundTint, panelMenuListTheme and paletteItemSize come first, followed by the
         * four consecutive values colorNormal through forceSize (2130772002 to 2130772005).
         */
        public static final int[] PanelPair = new int[] {
                2130771972,
                2130771974,
                2130771975,
                2130772002,
                2130772003,
                2130772004,
                2130772005
        };
        public static final int PanelPair_backgroundTint = 0;
        public static final int PanelPair_panelMenuListTheme = 1;
        public static final int PanelPair_paletteItemSize = 2;
        public static final int PanelPair_colorNormal = 3;
        public static final int PanelPair_colorActive = 4;
        public static final int PanelPair_toImage = 5;
        public static final int PanelPair_forceSize = 6;
        /**
         * Shares four values with PanelPair, but at shifted positions: colorNormal is index 3 in
         * PanelPair and index 1 here. An index constant from one array must never be used on the
         * other.
         */
        public static final int[] PanelPlaceholder = new int[] {
                2130771996,
                2130772002,
                2130772003,
                2130772004,
                2130772005
        };
        public static final int PanelPlaceholder_toText = 0;
        public static final int PanelPlaceholder_colorNormal = 1;
        public static final int PanelPlaceholder_colorActive = 2;
        public static final int PanelPlaceholder_toImage = 3;
        public static final int PanelPlaceholder_forceSize = 4;
    }

    /**
     * Five entries numbered 2131492864 to 2131492868.
     */
    public static final class Xml {
        public static final int preferences = 2131492864;
        public static final int shortcuts = 2131492865;
        public static final int file_paths = 2131492866;
        public static final int backup_rules = 2131492867;
        public static final int data_extraction_rules = 2131492868;
    }
}
