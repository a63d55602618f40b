/*
 * Holds a fixed table of integer identifiers, one named constant per entry, grouped in the nested
 * ViewIds class and reached as ResourceIds.ViewIds.NAME. There is no behaviour, shared mutable
 * state or call order. Each field is a static final int set from a literal, so it is a
 * compile-time constant that javac copies into every class that reads it. The values run without
 * gaps upward from 0x7f080000, one per constant in ASCII order of the names, so each value can be
 * worked out from the name's position. Because the numbers are inlined, changing or renumbering
 * any of them reaches callers only once those callers are recompiled.
 */
package com.ixlabex.android.livin.smartscanner;

/**
 * Outer holder whose only member is the nested ViewIds class; it declares no fields, methods or
 * constructor of its own, so Java supplies the default constructor. Qualifying the ids by a nested
 * group name keeps them apart from any identically named constant in another nested class, since
 * each nested class has its own namespace.
 */
public final class ResourceIds {

    /**
     * All 320 fields below share the upper half 0x7f08 and differ only in the lower 16 bits, which
     * count up from 0 to 0x13f. Every value is distinct and constant, so any subset can serve as
     * case labels in one switch statement without a duplicate-label compile error.
     */
    public static final class ViewIds {
        /**
         * The sequence starts here at offset 0. Uppercase names come first because ASCII places
         * 'A' to 'Z' (0x41 to 0x5A) before the lowercase letters, so ALT through SYM take offsets
         * 0 to 5 and action0 gets 6.
         */
        public static final int ALT = 0x7f080000;
        public static final int CTRL = 0x7f080001;
        public static final int FUNCTION = 0x7f080002;
        public static final int META = 0x7f080003;
        public static final int SHIFT = 0x7f080004;
        public static final int SYM = 0x7f080005;
        public static final int action0 = 0x7f080006;
        /**
         * Ordering is by raw character code, not case-insensitive: 'B' (0x42) sorts before '_'
         * (0x5F), so actionButton at 0x7f080007 precedes action_bar at 0x7f080008.
         */
        public static final int actionButton = 0x7f080007;
        public static final int action_bar = 0x7f080008;
        public static final int action_bar_activity_content = 0x7f080009;
        public static final int action_bar_container = 0x7f08000a;
        public static final int action_bar_root = 0x7f08000b;
        public static final int action_bar_spinner = 0x7f08000c;
        public static final int action_bar_subtitle = 0x7f08000d;
        public static final int action_bar_title = 0x7f08000e;
        public static final int action_container = 0x7f08000f;
        public static final int action_context_bar = 0x7f080010;
        public static final int action_divider = 0x7f080011;
        public static final int action_image = 0x7f080012;
        public static final int action_menu_divider = 0x7f080013;
        public static final int action_menu_presenter = 0x7f080014;
        public static final int action_mode_bar = 0x7f080015;
        public static final int action_mode_bar_stub = 0x7f080016;
        public static final int action_mode_close_button = 0x7f080017;
        public static final int action_text = 0x7f080018;
        /**
         * The same rule applies the other way here: '_' (0x5F) is lower than 's' (0x73), so the
         * run of seventeen action_ names from action_bar to action_text takes offsets 0x08 to
         * 0x18, and only then does actions take 0x19.
         */
        public static final int actions = 0x7f080019;
        public static final int activity_chooser_view_content = 0x7f08001a;
        public static final int adView = 0x7f08001b;
        public static final int add = 0x7f08001c;
        public static final int addressEditText = 0x7f08001d;
        public static final int addressLayout = 0x7f08001e;
        public static final int addressTextView = 0x7f08001f;
        public static final int adjust_height = 0x7f080020;
        public static final int adjust_width = 0x7f080021;
        public static final int alertTitle = 0x7f080022;
        public static final int all = 0x7f080023;
        public static final int always = 0x7f080024;
        public static final int async = 0x7f080025;
        public static final int authorLayout = 0x7f080026;
        public static final int authorTextView = 0x7f080027;
        public static final int auto = 0x7f080028;
        public static final int backButton = 0x7f080029;
        public static final int barCodeTypeLayout = 0x7f08002a;
        public static final int barCodeTypeTextView = 0x7f08002b;
        public static final int barcodeGenerator = 0x7f08002c;
        public static final int barcodeGeneratorLayout = 0x7f08002d;
        public static final int barcodeImageView = 0x7f08002e;
        public static final int barcode_scanner = 0x7f08002f;
        public static final int barrier = 0x7f080030;
        public static final int baseLayout = 0x7f080031;
        public static final int beginning = 0x7f080032;
        public static final int blocking = 0x7f080033;
        public static final int bodyEditText = 0x7f080034;
        public static final int bodyLayout = 0x7f080035;
        public static final int bookmarks = 0x7f080036;
        public static final int bookmarksLayout = 0x7f080037;
        public static final int bottom = 0x7f080038;
        public static final int bottomButtonBar = 0x7f080039;
        public static final int buttonPanel = 0x7f08003a;
        public static final int cancel_action = 0x7f08003b;
        public static final int center = 0x7f08003c;
        public static final int centerCrop = 0x7f08003d;
        public static final int center_horizontal = 0x7f08003e;
        public static final int center_vertical = 0x7f08003f;
        public static final int chains = 0x7f080040;
        public static final int checkbox = 0x7f080041;
        public static final int chronometer = 0x7f080042;
        public static final int circular = 0x7f080043;
        public static final int clip_horizontal = 0x7f080044;
        public static final int clip_vertical = 0x7f080045;
        public static final int collapseActionView = 0x7f080046;
        public static final int companyLayout = 0x7f080047;
        public static final int container = 0x7f080048;
        public static final int contentEditText = 0x7f080049;
        public static final int contentInputLayout = 0x7f08004a;
        public static final int contentPanel = 0x7f08004b;
        public static final int contentTextView = 0x7f08004c;
        public static final int contentTitleTextView = 0x7f08004d;
        public static final int coordinator = 0x7f08004e;
        public static final int custom = 0x7f08004f;
        public static final int customPanel = 0x7f080050;
        public static final int dark = 0x7f080051;
        public static final int decor_content_parent = 0x7f080052;
        public static final int default_activity_button = 0x7f080053;
        public static final int design_bottom_sheet = 0x7f080054;
        public static final int design_menu_item_action_area = 0x7f080055;
        public static final int design_menu_item_action_area_stub = 0x7f080056;
        public static final int design_menu_item_text = 0x7f080057;
        public static final int design_navigation_view = 0x7f080058;
        public static final int dimensions = 0x7f080059;
        public static final int direct = 0x7f08005a;
        public static final int disableHome = 0x7f08005b;
        public static final int divider = 0x7f08005c;
        public static final int dynamic = 0x7f08005d;
        public static final int edit_query = 0x7f08005e;
        public static final int emailEditText = 0x7f08005f;
        /**
         * emailEditText (0x5f) comes before emailIDEditText (0x60) because 'E' is lower than 'I'.
         * emailIDTextView follows at 0x61. emailIdLayout, with a lowercase d, lands after both
         * emailID names at 0x62, since 'd' (0x64) is above 'D' (0x44).
         */
        public static final int emailIDEditText = 0x7f080060;
        public static final int emailIDTextView = 0x7f080061;
        public static final int emailIdLayout = 0x7f080062;
        public static final int emailLayout = 0x7f080063;
        public static final int end = 0x7f080064;
        public static final int end_padder = 0x7f080065;
        public static final int enterAlways = 0x7f080066;
        public static final int enterAlwaysCollapsed = 0x7f080067;
        public static final int exitUntilCollapsed = 0x7f080068;
        public static final int expand_activities_button = 0x7f080069;
        public static final int expanded_menu = 0x7f08006a;
        public static final int fill = 0x7f08006b;
        public static final int fill_horizontal = 0x7f08006c;
        public static final int fill_vertical = 0x7f08006d;
        public static final int fitCenter = 0x7f08006e;
        public static final int fitXY = 0x7f08006f;
        public static final int fixed = 0x7f080070;
        public static final int forever = 0x7f080071;
        public static final int gallery = 0x7f080072;
        public static final int galleryLayout = 0x7f080073;
        public static final int generateButton = 0x7f080074;
        public static final int ghost_view = 0x7f080075;
        public static final int gone = 0x7f080076;
        public static final int history_recycler_view = 0x7f080077;
        public static final int home = 0x7f080078;
        public static final int homeAsUp = 0x7f080079;
        public static final int horizontal = 0x7f08007a;
        public static final int icon = 0x7f08007b;
        public static final int icon_group = 0x7f08007c;
        public static final int icon_only = 0x7f08007d;
        public static final int ifRoom = 0x7f08007e;
        public static final int image = 0x7f08007f;
        public static final int info = 0x7f080080;
        public static final int invisible = 0x7f080081;
        public static final int italic = 0x7f080082;
        public static final int item_touch_helper_previous_elevation = 0x7f080083;
        public static final int keyTypeLayout = 0x7f080084;
        public static final int keyTypeTextView = 0x7f080085;
        public static final int largeLabel = 0x7f080086;
        public static final int launchMessagingAppButton = 0x7f080087;
        public static final int left = 0x7f080088;
        public static final int light = 0x7f080089;
        /**
         * The value tracks position only. line1 is 0x7f08008a and line3 is the very next integer,
         * 0x7f08008b, so a digit inside a name has no bearing on its number.
         */
        public static final int line1 = 0x7f08008a;
        public static final int line3 = 0x7f08008b;
        public static final int listMode = 0x7f08008c;
        public static final int list_item = 0x7f08008d;
        public static final int masked = 0x7f08008e;
        /**
         * The sixteen md_ constants occupy one unbroken block, offsets 0x8f to 0x9e, because the
         * shared prefix sorts them together. Within the block, md_buttonDefaultNegative, Neutral
         * and Positive follow the alphabetical order of their endings.
         */
        public static final int md_buttonDefaultNegative = 0x7f08008f;
        public static final int md_buttonDefaultNeutral = 0x7f080090;
        public static final int md_buttonDefaultPositive = 0x7f080091;
        public static final int md_content = 0x7f080092;
        public static final int md_contentListViewFrame = 0x7f080093;
        public static final int md_contentRecyclerView = 0x7f080094;
        public static final int md_contentScrollView = 0x7f080095;
        public static final int md_control = 0x7f080096;
        public static final int md_customViewFrame = 0x7f080097;
        public static final int md_icon = 0x7f080098;
        public static final int md_label = 0x7f080099;
        public static final int md_minMax = 0x7f08009a;
        public static final int md_promptCheckbox = 0x7f08009b;
        public static final int md_root = 0x7f08009c;
        /**
         * Worked example of deriving a value from position: md_title is the 158th constant, so its
         * offset is 157, which is 0x9d, giving 0x7f080000 + 0x9d = 0x7f08009d. md_titleFrame comes
         * next at 0x9e because the shorter name is a prefix of it and sorts first. Inserting a
         * name anywhere above would push every later offset up by one.
         */
        public static final int md_title = 0x7f08009d;
        public static final int md_titleFrame = 0x7f08009e;
        public static final int media_actions = 0x7f08009f;
        public static final int message = 0x7f0800a0;
        public static final int messageTextView = 0x7f0800a1;
        public static final int middle = 0x7f0800a2;
        public static final int mini = 0x7f0800a3;
        public static final int multiply = 0x7f0800a4;
        public static final int nameEditText = 0x7f0800a5;
        public static final int nameLayout = 0x7f0800a6;
        public static final int nameTextView = 0x7f0800a7;
        public static final int navigation_header_container = 0x7f0800a8;
        public static final int never = 0x7f0800a9;
        public static final int noBookmarksImageView = 0x7f0800aa;
        public static final int none = 0x7f0800ab;
        public static final int normal = 0x7f0800ac;
        public static final int notification_background = 0x7f0800ad;
        public static final int notification_main_column = 0x7f0800ae;
        public static final int notification_main_column_container = 0x7f0800af;
        /**
         * openUrlDirectlySetting sits at offset 0xb0 = 176 and precedes organisationTextView at
         * 0xb1, because the second letters compare as 'p' (0x70) below 'r' (0x72).
         */
        public static final int openUrlDirectlySetting = 0x7f0800b0;
        public static final int organisationTextView = 0x7f0800b1;
        public static final int packed = 0x7f0800b2;
        public static final int parallax = 0x7f0800b3;
        public static final int parent = 0x7f0800b4;
        public static final int parentPanel = 0x7f0800b5;
        public static final int parent_matrix = 0x7f0800b6;
        public static final int passwordEditText = 0x7f0800b7;
        public static final int passwordLayout = 0x7f0800b8;
        public static final int passwordTextView = 0x7f0800b9;
        public static final int percent = 0x7f0800ba;
        public static final int phoneEditText = 0x7f0800bb;
        public static final int phoneLayout = 0x7f0800bc;
        public static final int phoneTextView = 0x7f0800bd;
        public static final int pickContactButton = 0x7f0800be;
        public static final int pin = 0x7f0800bf;
        public static final int positionEditText = 0x7f0800c0;
        public static final int positionLayout = 0x7f0800c1;
        public static final int previewTextView = 0x7f0800c2;
        public static final int progress_circular = 0x7f0800c3;
        public static final int progress_horizontal = 0x7f0800c4;
        public static final int publisherLayout = 0x7f0800c5;
        public static final int publisherTextView = 0x7f0800c6;
        public static final int qrCodeGenerator = 0x7f0800c7;
        public static final int qrCodeGeneratorLayout = 0x7f0800c8;
        public static final int qrCodeGeneratorViewpager = 0x7f0800c9;
        public static final int qrCodeImageView = 0x7f0800ca;
        public static final int qrCodeTypeLayout = 0x7f0800cb;
        public static final int qrCodeTypeTextView = 0x7f0800cc;
        public static final int radio = 0x7f0800cd;
        public static final int removeAdsSetting = 0x7f0800ce;
        public static final int right = 0x7f0800cf;
        public static final int right_icon = 0x7f0800d0;
        public static final int right_side = 0x7f0800d1;
        public static final int saveButton = 0x7f0800d2;
        public static final int save_image_matrix = 0x7f0800d3;
        public static final int save_non_transition_alpha = 0x7f0800d4;
        public static final int save_scale_type = 0x7f0800d5;
        public static final int scanDetailsRootLayout = 0x7f0800d6;
        public static final int scanImageView = 0x7f0800d7;
        public static final int screen = 0x7f0800d8;
        public static final int scroll = 0x7f0800d9;
        public static final int scrollIndicatorDown = 0x7f0800da;
        public static final int scrollIndicatorUp = 0x7f0800db;
        public static final int scrollView = 0x7f0800dc;
        public static final int scrollable = 0x7f0800dd;
        /**
         * The ten search_ constants form another contiguous block, 0xde through 0xe7. scrollable
         * just before them takes 0xdd because 'c' (0x63) is lower than 'e' (0x65) in the second
         * position.
         */
        public static final int search_badge = 0x7f0800de;
        public static final int search_bar = 0x7f0800df;
        public static final int search_button = 0x7f0800e0;
        public static final int search_close_btn = 0x7f0800e1;
        public static final int search_edit_frame = 0x7f0800e2;
        public static final int search_go_btn = 0x7f0800e3;
        public static final int search_mag_icon = 0x7f0800e4;
        public static final int search_plate = 0x7f0800e5;
        public static final int search_src_text = 0x7f0800e6;
        public static final int search_voice_btn = 0x7f0800e7;
        public static final int select_dialog_listview = 0x7f0800e8;
        public static final int settings = 0x7f0800e9;
        public static final int settingsLayout = 0x7f0800ea;
        public static final int shareButton = 0x7f0800eb;
        public static final int shareWithImageSetting = 0x7f0800ec;
        public static final int shortcut = 0x7f0800ed;
        public static final int showCustom = 0x7f0800ee;
        public static final int showHome = 0x7f0800ef;
        public static final int showTitle = 0x7f0800f0;
        public static final int smallLabel = 0x7f0800f1;
        public static final int snackbar_action = 0x7f0800f2;
        public static final int snackbar_text = 0x7f0800f3;
        public static final int snap = 0x7f0800f4;
        public static final int spacer = 0x7f0800f5;
        public static final int split_action_bar = 0x7f0800f6;
        public static final int spread = 0x7f0800f7;
        public static final int spread_inside = 0x7f0800f8;
        public static final int src_atop = 0x7f0800f9;
        public static final int src_in = 0x7f0800fa;
        public static final int src_over = 0x7f0800fb;
        public static final int ssidEditText = 0x7f0800fc;
        public static final int ssidLayout = 0x7f0800fd;
        public static final int ssidTextView = 0x7f0800fe;
        public static final int standard = 0x7f0800ff;
        /**
         * start is the 257th entry, offset 256, so its value 0x7f080100 is the first whose offset
         * needs three hex digits. The lower 16 bits still leave room for offsets up to 0xffff,
         * well beyond the 0x13f reached here.
         */
        public static final int start = 0x7f080100;
        public static final int status_bar_latest_event_content = 0x7f080101;
        public static final int subjectEditText = 0x7f080102;
        public static final int subjectLayout = 0x7f080103;
        public static final int subjectTextView = 0x7f080104;
        public static final int submenuarrow = 0x7f080105;
        public static final int submit_area = 0x7f080106;
        public static final int tabMode = 0x7f080107;
        public static final int tag_transition_group = 0x7f080108;
        public static final int text = 0x7f080109;
        public static final int text2 = 0x7f08010a;
        public static final int textContentEditText = 0x7f08010b;
        public static final int textContentTextView = 0x7f08010c;
        public static final int textLayout = 0x7f08010d;
        public static final int textSpacerNoButtons = 0x7f08010e;
        public static final int textSpacerNoTitle = 0x7f08010f;
        public static final int textView = 0x7f080110;
        public static final int text_input_password_toggle = 0x7f080111;
        public static final int textinput_counter = 0x7f080112;
        public static final int textinput_error = 0x7f080113;
        public static final int thumbnailImageView = 0x7f080114;
        public static final int time = 0x7f080115;
        public static final int title = 0x7f080116;
        public static final int titleDividerNoCustom = 0x7f080117;
        public static final int titleLayout = 0x7f080118;
        public static final int titleTextView = 0x7f080119;
        public static final int title_template = 0x7f08011a;
        public static final int toggleBeepButton = 0x7f08011b;
        public static final int toggleCameraButton = 0x7f08011c;
        public static final int toggleFlashButton = 0x7f08011d;
        public static final int top = 0x7f08011e;
        public static final int topPanel = 0x7f08011f;
        public static final int touch_outside = 0x7f080120;
        public static final int transition_current_scene = 0x7f080121;
        public static final int transition_layout_save = 0x7f080122;
        public static final int transition_position = 0x7f080123;
        public static final int transition_scene_layoutid_cache = 0x7f080124;
        public static final int transition_transform = 0x7f080125;
        public static final int uniform = 0x7f080126;
        public static final int up = 0x7f080127;
        public static final int useLogo = 0x7f080128;
        public static final int viewCompleteHistoryCard = 0x7f080129;
        public static final int viewPager = 0x7f08012a;
        public static final int view_offset_helper = 0x7f08012b;
        public static final int visible = 0x7f08012c;
        public static final int websiteLayout = 0x7f08012d;
        public static final int websiteTextView = 0x7f08012e;
        public static final int wide = 0x7f08012f;
        public static final int withText = 0x7f080130;
        public static final int wrap = 0x7f080131;
        public static final int wrap_content = 0x7f080132;
        /**
         * The thirteen zxing_ constants close the table at offsets 0x133 to 0x13f, because 'z' is
         * the highest leading letter among the names.
         */
        public static final int zxing_back_button = 0x7f080133;
        public static final int zxing_barcode_scanner = 0x7f080134;
        public static final int zxing_barcode_surface = 0x7f080135;
        public static final int zxing_camera_closed = 0x7f080136;
        public static final int zxing_camera_error = 0x7f080137;
        public static final int zxing_decode = 0x7f080138;
        public static final int zxing_decode_failed = 0x7f080139;
        public static final int zxing_decode_succeeded = 0x7f08013a;
        public static final int zxing_possible_result_points = 0x7f08013b;
        public static final int zxing_preview_failed = 0x7f08013c;
        /**
         * This name is ordered exactly as spelled. Comparing it with zxing_preview_failed, the
         * fourth letters after the prefix are 'w' (0x77) and 'v' (0x76), so zxing_preview_failed
         * takes 0x13c and this constant 0x13d.
         */
        public static final int zxing_prewiew_size_ready = 0x7f08013d;
        public static final int zxing_status_view = 0x7f08013e;
        /**
         * This is the final constant, at offset 0x13f = 319, which confirms 320 entries numbered 0
         * to 319. A name sorting after this one would fit at 0x7f080140 with no other change.
         * Keeping the gap-free scheme for a name sorting earlier means renumbering every following
         * constant and recompiling everything that reads them, since their old values are inlined
         * there.
         */
        public static final int zxing_viewfinder_view = 0x7f08013f;
    }

}
