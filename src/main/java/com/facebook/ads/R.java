package com.facebook.ads;

public final class R {

    public static final class string {
        public static final int accept = 2131623966;
        public static final int common_google_play_services_enable_button = 2131623996;
        public static final int common_google_play_services_enable_text = 2131623997;
        public static final int common_google_play_services_enable_title = 2131623998;
        public static final int common_google_play_services_install_button = 2131623999;
        public static final int common_google_play_services_install_text = 2131624000;
        public static final int common_google_play_services_install_title = 2131624001;
        public static final int common_google_play_services_notification_ticker = 2131624002;
        public static final int common_google_play_services_unknown_issue = 2131624003;
        public static final int common_google_play_services_unsupported_text = 2131624004;
        public static final int common_google_play_services_update_button = 2131624005;
        public static final int common_google_play_services_update_text = 2131624006;
        public static final int common_google_play_services_update_title = 2131624007;
        public static final int common_google_play_services_updating_text = 2131624008;
        public static final int common_google_play_services_wear_update_text = 2131624009;
        public static final int common_open_on_phone = 2131624010;
        public static final int common_signin_button_text = 2131624011;
        public static final int common_signin_button_text_long = 2131624012;
        public static final int create_calendar_message = 2131624013;
        public static final int create_calendar_title = 2131624014;
        public static final int debug_menu_ad_information = 2131624015;
        public static final int debug_menu_creative_preview = 2131624016;
        public static final int debug_menu_title = 2131624017;
        public static final int debug_menu_troubleshooting = 2131624018;
        public static final int decline = 2131624019;
        public static final int status_bar_notification_info_overflow = 2131624036;
        public static final int store_picture_message = 2131624037;
        public static final int store_picture_title = 2131624038;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689734;
        public static final int TextAppearance_Compat_Notification_Info = 2131689735;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689736;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689737;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689738;
        public static final int TextAppearance_Compat_Notification_Media = 2131689739;
        public static final int TextAppearance_Compat_Notification_Time = 2131689740;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689741;
        public static final int TextAppearance_Compat_Notification_Title = 2131689742;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689743;
        public static final int Theme_IAPTheme = 2131689781;
        public static final int Widget_Compat_NotificationActionContainer = 2131689861;
        public static final int Widget_Compat_NotificationActionText = 2131689862;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {2130968610, 2130968611, 2130968612};
        public static final int[] FontFamily = {2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968758, 2130968766, 2130968767};
        public static final int[] LoadingImageView = {2130968667, 2130968784, 2130968785};
        public static final int[] RecyclerView = {16842948, 16842993, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968800, 2130968928, 2130968945, 2130968951};
        public static final int[] SignInButton = {2130968653, 2130968684, 2130968931};
    }

    public static final class layout {
        public static final int notification_action = 2131427391;
        public static final int notification_action_tombstone = 2131427392;
        public static final int notification_media_action = 2131427393;
        public static final int notification_media_cancel_action = 2131427394;
        public static final int notification_template_big_media = 2131427395;
        public static final int notification_template_big_media_custom = 2131427396;
        public static final int notification_template_big_media_narrow = 2131427397;
        public static final int notification_template_big_media_narrow_custom = 2131427398;
        public static final int notification_template_custom_big = 2131427399;
        public static final int notification_template_icon_group = 2131427400;
        public static final int notification_template_lines_media = 2131427401;
        public static final int notification_template_media = 2131427402;
        public static final int notification_template_media_custom = 2131427403;
        public static final int notification_template_part_chronometer = 2131427404;
        public static final int notification_template_part_time = 2131427405;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class id {
        public static final int action0 = 2131296267;
        public static final int action_container = 2131296276;
        public static final int action_divider = 2131296278;
        public static final int action_image = 2131296280;
        public static final int action_text = 2131296289;
        public static final int actions = 2131296290;
        public static final int adjust_height = 2131296293;
        public static final int adjust_width = 2131296294;
        public static final int async = 2131296298;
        public static final int auto = 2131296299;
        public static final int blocking = 2131296303;
        public static final int button = 2131296309;
        public static final int cancel_action = 2131296313;
        public static final int center = 2131296315;
        public static final int chronometer = 2131296320;
        public static final int dark = 2131296344;
        public static final int email = 2131296360;
        public static final int end_padder = 2131296364;
        public static final int forever = 2131296377;
        public static final int icon = 2131296385;
        public static final int icon_group = 2131296386;
        public static final int icon_only = 2131296387;
        public static final int info = 2131296395;
        public static final int italic = 2131296399;
        public static final int item_touch_helper_previous_elevation = 2131296400;
        public static final int light = 2131296404;
        public static final int line1 = 2131296405;
        public static final int line3 = 2131296406;
        public static final int media_actions = 2131296413;
        public static final int none = 2131296425;
        public static final int normal = 2131296426;
        public static final int notification_background = 2131296427;
        public static final int notification_main_column = 2131296428;
        public static final int notification_main_column_container = 2131296429;
        public static final int radio = 2131296446;
        public static final int right_icon = 2131296453;
        public static final int right_side = 2131296454;
        public static final int standard = 2131296492;
        public static final int status_bar_latest_event_content = 2131296494;
        public static final int text = 2131296502;
        public static final int text2 = 2131296503;
        public static final int time = 2131296512;
        public static final int title = 2131296513;
        public static final int wide = 2131296535;
        public static final int wrap_content = 2131296538;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230852;
        public static final int common_google_signin_btn_icon_dark = 2131230853;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131230854;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230855;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230856;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131230857;
        public static final int common_google_signin_btn_icon_light = 2131230858;
        public static final int common_google_signin_btn_icon_light_disabled = 2131230859;
        public static final int common_google_signin_btn_icon_light_focused = 2131230860;
        public static final int common_google_signin_btn_icon_light_normal = 2131230861;
        public static final int common_google_signin_btn_icon_light_pressed = 2131230862;
        public static final int common_google_signin_btn_text_dark = 2131230863;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230864;
        public static final int common_google_signin_btn_text_dark_focused = 2131230865;
        public static final int common_google_signin_btn_text_dark_normal = 2131230866;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230867;
        public static final int common_google_signin_btn_text_light = 2131230868;
        public static final int common_google_signin_btn_text_light_disabled = 2131230869;
        public static final int common_google_signin_btn_text_light_focused = 2131230870;
        public static final int common_google_signin_btn_text_light_normal = 2131230871;
        public static final int common_google_signin_btn_text_light_pressed = 2131230872;
        public static final int notification_action_background = 2131230923;
        public static final int notification_bg = 2131230924;
        public static final int notification_bg_low = 2131230925;
        public static final int notification_bg_low_normal = 2131230926;
        public static final int notification_bg_low_pressed = 2131230927;
        public static final int notification_bg_normal = 2131230928;
        public static final int notification_bg_normal_pressed = 2131230929;
        public static final int notification_icon_background = 2131230930;
        public static final int notification_template_icon_bg = 2131230931;
        public static final int notification_template_icon_low_bg = 2131230932;
        public static final int notification_tile_bg = 2131230933;
        public static final int notify_panel_notification_icon_bg = 2131230934;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165287;
        public static final int compat_button_inset_vertical_material = 2131165288;
        public static final int compat_button_padding_horizontal_material = 2131165289;
        public static final int compat_button_padding_vertical_material = 2131165290;
        public static final int compat_control_corner_material = 2131165291;
        public static final int fastscroll_default_thickness = 2131165335;
        public static final int fastscroll_margin = 2131165336;
        public static final int fastscroll_minimum_range = 2131165337;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165345;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165346;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165347;
        public static final int notification_action_icon_size = 2131165354;
        public static final int notification_action_text_size = 2131165355;
        public static final int notification_big_circle_margin = 2131165356;
        public static final int notification_content_margin_start = 2131165357;
        public static final int notification_large_icon_height = 2131165358;
        public static final int notification_large_icon_width = 2131165359;
        public static final int notification_main_column_padding_top = 2131165360;
        public static final int notification_media_narrow_margin = 2131165361;
        public static final int notification_right_icon_size = 2131165362;
        public static final int notification_right_side_padding_top = 2131165363;
        public static final int notification_small_icon_background_padding = 2131165364;
        public static final int notification_small_icon_size_as_large = 2131165365;
        public static final int notification_subtext_size = 2131165366;
        public static final int notification_top_pad = 2131165367;
        public static final int notification_top_pad_large_text = 2131165368;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099722;
        public static final int common_google_signin_btn_text_dark_default = 2131099723;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099724;
        public static final int common_google_signin_btn_text_dark_focused = 2131099725;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099726;
        public static final int common_google_signin_btn_text_light = 2131099727;
        public static final int common_google_signin_btn_text_light_default = 2131099728;
        public static final int common_google_signin_btn_text_light_disabled = 2131099729;
        public static final int common_google_signin_btn_text_light_focused = 2131099730;
        public static final int common_google_signin_btn_text_light_pressed = 2131099731;
        public static final int notification_action_color_filter = 2131099776;
        public static final int notification_icon_bg_color = 2131099777;
        public static final int notification_material_background_media_default_color = 2131099778;
        public static final int primary_text_default_material_dark = 2131099784;
        public static final int ripple_material_light = 2131099791;
        public static final int secondary_text_default_material_dark = 2131099792;
        public static final int secondary_text_default_material_light = 2131099793;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968653;
        public static final int circleCrop = 2130968667;
        public static final int colorScheme = 2130968684;
        public static final int fastScrollEnabled = 2130968753;
        public static final int fastScrollHorizontalThumbDrawable = 2130968754;
        public static final int fastScrollHorizontalTrackDrawable = 2130968755;
        public static final int fastScrollVerticalThumbDrawable = 2130968756;
        public static final int fastScrollVerticalTrackDrawable = 2130968757;
        public static final int font = 2130968758;
        public static final int fontProviderAuthority = 2130968760;
        public static final int fontProviderCerts = 2130968761;
        public static final int fontProviderFetchStrategy = 2130968762;
        public static final int fontProviderFetchTimeout = 2130968763;
        public static final int fontProviderPackage = 2130968764;
        public static final int fontProviderQuery = 2130968765;
        public static final int fontStyle = 2130968766;
        public static final int fontWeight = 2130968767;
        public static final int imageAspectRatio = 2130968784;
        public static final int imageAspectRatioAdjust = 2130968785;
        public static final int layoutManager = 2130968800;
        public static final int reverseLayout = 2130968928;
        public static final int scopeUris = 2130968931;
        public static final int spanCount = 2130968945;
        public static final int stackFromEnd = 2130968951;
    }
}
