package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968874, 2130968882, 2130968883, 2130968884, 2130969292};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = new int[]{2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881};

        private styleable() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755152;
        public static final int status_bar_notification_info_overflow = 2131755537;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820848;
        public static final int TextAppearance_Compat_Notification_Info = 2131820849;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820850;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820851;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820852;
        public static final int TextAppearance_Compat_Notification_Media = 2131820853;
        public static final int TextAppearance_Compat_Notification_Time = 2131820854;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820855;
        public static final int TextAppearance_Compat_Notification_Title = 2131820856;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820857;
        public static final int Widget_Compat_NotificationActionContainer = 2131821024;
        public static final int Widget_Compat_NotificationActionText = 2131821025;

        private style() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493041;
        public static final int notification_action_tombstone = 2131493042;
        public static final int notification_media_action = 2131493043;
        public static final int notification_media_cancel_action = 2131493044;
        public static final int notification_template_big_media = 2131493045;
        public static final int notification_template_big_media_custom = 2131493046;
        public static final int notification_template_big_media_narrow = 2131493047;
        public static final int notification_template_big_media_narrow_custom = 2131493048;
        public static final int notification_template_custom_big = 2131493049;
        public static final int notification_template_icon_group = 2131493050;
        public static final int notification_template_lines_media = 2131493051;
        public static final int notification_template_media = 2131493052;
        public static final int notification_template_media_custom = 2131493053;
        public static final int notification_template_part_chronometer = 2131493054;
        public static final int notification_template_part_time = 2131493055;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int google_play_services_version = 2131361801;
        public static final int status_bar_notification_info_maxnum = 2131361808;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296271;
        public static final int action_container = 2131296280;
        public static final int action_divider = 2131296282;
        public static final int action_image = 2131296283;
        public static final int action_text = 2131296294;
        public static final int actions = 2131296298;
        public static final int async = 2131296318;
        public static final int blocking = 2131296331;
        public static final int cancel_action = 2131296387;
        public static final int chronometer = 2131296401;
        public static final int end_padder = 2131296476;
        public static final int forever = 2131296525;
        public static final int icon = 2131296551;
        public static final int icon_group = 2131296552;
        public static final int info = 2131296629;
        public static final int italic = 2131296638;
        public static final int line1 = 2131296686;
        public static final int line3 = 2131296687;
        public static final int media_actions = 2131296764;
        public static final int normal = 2131296780;
        public static final int notification_background = 2131296782;
        public static final int notification_main_column = 2131296783;
        public static final int notification_main_column_container = 2131296784;
        public static final int right_icon = 2131296872;
        public static final int right_side = 2131296873;
        public static final int status_bar_latest_event_content = 2131296948;
        public static final int text = 2131296969;
        public static final int text2 = 2131296970;
        public static final int time = 2131296983;
        public static final int title = 2131296984;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230967;
        public static final int notification_bg = 2131230968;
        public static final int notification_bg_low = 2131230969;
        public static final int notification_bg_low_normal = 2131230970;
        public static final int notification_bg_low_pressed = 2131230971;
        public static final int notification_bg_normal = 2131230972;
        public static final int notification_bg_normal_pressed = 2131230973;
        public static final int notification_icon_background = 2131230974;
        public static final int notification_template_icon_bg = 2131230975;
        public static final int notification_template_icon_low_bg = 2131230976;
        public static final int notification_tile_bg = 2131230977;
        public static final int notify_panel_notification_icon_bg = 2131230978;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165283;
        public static final int compat_button_inset_vertical_material = 2131165284;
        public static final int compat_button_padding_horizontal_material = 2131165285;
        public static final int compat_button_padding_vertical_material = 2131165286;
        public static final int compat_control_corner_material = 2131165287;
        public static final int notification_action_icon_size = 2131165549;
        public static final int notification_action_text_size = 2131165550;
        public static final int notification_big_circle_margin = 2131165551;
        public static final int notification_content_margin_start = 2131165552;
        public static final int notification_large_icon_height = 2131165553;
        public static final int notification_large_icon_width = 2131165554;
        public static final int notification_main_column_padding_top = 2131165555;
        public static final int notification_media_narrow_margin = 2131165556;
        public static final int notification_right_icon_size = 2131165557;
        public static final int notification_right_side_padding_top = 2131165558;
        public static final int notification_small_icon_background_padding = 2131165559;
        public static final int notification_small_icon_size_as_large = 2131165560;
        public static final int notification_subtext_size = 2131165561;
        public static final int notification_top_pad = 2131165562;
        public static final int notification_top_pad_large_text = 2131165563;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099845;
        public static final int notification_icon_bg_color = 2131099846;
        public static final int notification_material_background_media_default_color = 2131099847;
        public static final int primary_text_default_material_dark = 2131099854;
        public static final int ripple_material_light = 2131099860;
        public static final int secondary_text_default_material_dark = 2131099861;
        public static final int secondary_text_default_material_light = 2131099862;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130968874;
        public static final int fontProviderAuthority = 2130968876;
        public static final int fontProviderCerts = 2130968877;
        public static final int fontProviderFetchStrategy = 2130968878;
        public static final int fontProviderFetchTimeout = 2130968879;
        public static final int fontProviderPackage = 2130968880;
        public static final int fontProviderQuery = 2130968881;
        public static final int fontStyle = 2130968882;
        public static final int fontWeight = 2130968884;

        private attr() {
        }
    }
}
