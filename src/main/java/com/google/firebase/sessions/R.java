package com.google.firebase.sessions;

import androidx.annotation.Keep;

@Keep
public final class R {

    @Keep
    private R() {

    }

    @Keep
    public static final class attr {

        @Keep
        public static final int alpha = 0x7f040033;

        @Keep
        public static final int coordinatorLayoutStyle = 0x7f04013e;

        @Keep
        public static final int font = 0x7f0401fd;

        @Keep
        public static final int fontProviderAuthority = 0x7f0401ff;

        @Keep
        public static final int fontProviderCerts = 0x7f040200;

        @Keep
        public static final int fontProviderFetchStrategy = 0x7f040201;

        @Keep
        public static final int fontProviderFetchTimeout = 0x7f040202;

        @Keep
        public static final int fontProviderPackage = 0x7f040203;

        @Keep
        public static final int fontProviderQuery = 0x7f040204;

        @Keep
        public static final int fontStyle = 0x7f040206;

        @Keep
        public static final int fontVariationSettings = 0x7f040207;

        @Keep
        public static final int fontWeight = 0x7f040208;

        @Keep
        public static final int keylines = 0x7f04026b;

        @Keep
        public static final int layout_anchor = 0x7f040276;

        @Keep
        public static final int layout_anchorGravity = 0x7f040277;

        @Keep
        public static final int layout_behavior = 0x7f040278;

        @Keep
        public static final int layout_dodgeInsetEdges = 0x7f0402a9;

        @Keep
        public static final int layout_insetEdge = 0x7f0402b3;

        @Keep
        public static final int layout_keyline = 0x7f0402b4;

        @Keep
        public static final int statusBarBackground = 0x7f040441;

        @Keep
        public static final int ttcIndex = 0x7f04050a;

        @Keep
        private attr() {

        }
    }

    @Keep
    public static final class color {

        @Keep
        public static final int notification_action_color_filter = 0x7f060305;

        @Keep
        public static final int notification_icon_bg_color = 0x7f060306;

        @Keep
        public static final int ripple_material_light = 0x7f060321;

        @Keep
        public static final int secondary_text_default_material_light = 0x7f06032c;

        @Keep
        private color() {

        }
    }

    @Keep
    public static final class dimen {

        @Keep
        public static final int compat_button_inset_horizontal_material = 0x7f0700d2;

        @Keep
        public static final int compat_button_inset_vertical_material = 0x7f0700d3;

        @Keep
        public static final int compat_button_padding_horizontal_material = 0x7f0700d4;

        @Keep
        public static final int compat_button_padding_vertical_material = 0x7f0700d5;

        @Keep
        public static final int compat_control_corner_material = 0x7f0700d6;

        @Keep
        public static final int compat_notification_large_icon_max_height = 0x7f0700d7;

        @Keep
        public static final int compat_notification_large_icon_max_width = 0x7f0700d8;

        @Keep
        public static final int notification_action_icon_size = 0x7f0704a5;

        @Keep
        public static final int notification_action_text_size = 0x7f0704a6;

        @Keep
        public static final int notification_big_circle_margin = 0x7f0704a7;

        @Keep
        public static final int notification_content_margin_start = 0x7f0704a8;

        @Keep
        public static final int notification_large_icon_height = 0x7f0704aa;

        @Keep
        public static final int notification_large_icon_width = 0x7f0704ab;

        @Keep
        public static final int notification_main_column_padding_top = 0x7f0704ac;

        @Keep
        public static final int notification_media_narrow_margin = 0x7f0704ad;

        @Keep
        public static final int notification_right_icon_size = 0x7f0704ae;

        @Keep
        public static final int notification_right_side_padding_top = 0x7f0704af;

        @Keep
        public static final int notification_small_icon_background_padding = 0x7f0704b0;

        @Keep
        public static final int notification_small_icon_size_as_large = 0x7f0704b1;

        @Keep
        public static final int notification_subtext_size = 0x7f0704b2;

        @Keep
        public static final int notification_top_pad = 0x7f0704b3;

        @Keep
        public static final int notification_top_pad_large_text = 0x7f0704b4;

        @Keep
        private dimen() {

        }
    }

    @Keep
    public static final class drawable {

        @Keep
        public static final int notification_action_background = 0x7f0801a1;

        @Keep
        public static final int notification_bg = 0x7f0801a2;

        @Keep
        public static final int notification_bg_low = 0x7f0801a3;

        @Keep
        public static final int notification_bg_low_normal = 0x7f0801a4;

        @Keep
        public static final int notification_bg_low_pressed = 0x7f0801a5;

        @Keep
        public static final int notification_bg_normal = 0x7f0801a6;

        @Keep
        public static final int notification_bg_normal_pressed = 0x7f0801a7;

        @Keep
        public static final int notification_icon_background = 0x7f0801a8;

        @Keep
        public static final int notification_template_icon_bg = 0x7f0801a9;

        @Keep
        public static final int notification_template_icon_low_bg = 0x7f0801aa;

        @Keep
        public static final int notification_tile_bg = 0x7f0801ab;

        @Keep
        public static final int notify_panel_notification_icon_bg = 0x7f0801ad;

        @Keep
        private drawable() {

        }
    }

    @Keep
    public static final class id {

        @Keep
        public static final int accessibility_action_clickable_span = 0x7f0a000f;

        @Keep
        public static final int accessibility_custom_action_0 = 0x7f0a0010;

        @Keep
        public static final int accessibility_custom_action_1 = 0x7f0a0011;

        @Keep
        public static final int accessibility_custom_action_10 = 0x7f0a0012;

        @Keep
        public static final int accessibility_custom_action_11 = 0x7f0a0013;

        @Keep
        public static final int accessibility_custom_action_12 = 0x7f0a0014;

        @Keep
        public static final int accessibility_custom_action_13 = 0x7f0a0015;

        @Keep
        public static final int accessibility_custom_action_14 = 0x7f0a0016;

        @Keep
        public static final int accessibility_custom_action_15 = 0x7f0a0017;

        @Keep
        public static final int accessibility_custom_action_16 = 0x7f0a0018;

        @Keep
        public static final int accessibility_custom_action_17 = 0x7f0a0019;

        @Keep
        public static final int accessibility_custom_action_18 = 0x7f0a001a;

        @Keep
        public static final int accessibility_custom_action_19 = 0x7f0a001b;

        @Keep
        public static final int accessibility_custom_action_2 = 0x7f0a001c;

        @Keep
        public static final int accessibility_custom_action_20 = 0x7f0a001d;

        @Keep
        public static final int accessibility_custom_action_21 = 0x7f0a001e;

        @Keep
        public static final int accessibility_custom_action_22 = 0x7f0a001f;

        @Keep
        public static final int accessibility_custom_action_23 = 0x7f0a0020;

        @Keep
        public static final int accessibility_custom_action_24 = 0x7f0a0021;

        @Keep
        public static final int accessibility_custom_action_25 = 0x7f0a0022;

        @Keep
        public static final int accessibility_custom_action_26 = 0x7f0a0023;

        @Keep
        public static final int accessibility_custom_action_27 = 0x7f0a0024;

        @Keep
        public static final int accessibility_custom_action_28 = 0x7f0a0025;

        @Keep
        public static final int accessibility_custom_action_29 = 0x7f0a0026;

        @Keep
        public static final int accessibility_custom_action_3 = 0x7f0a0027;

        @Keep
        public static final int accessibility_custom_action_30 = 0x7f0a0028;

        @Keep
        public static final int accessibility_custom_action_31 = 0x7f0a0029;

        @Keep
        public static final int accessibility_custom_action_4 = 0x7f0a002a;

        @Keep
        public static final int accessibility_custom_action_5 = 0x7f0a002b;

        @Keep
        public static final int accessibility_custom_action_6 = 0x7f0a002c;

        @Keep
        public static final int accessibility_custom_action_7 = 0x7f0a002d;

        @Keep
        public static final int accessibility_custom_action_8 = 0x7f0a002e;

        @Keep
        public static final int accessibility_custom_action_9 = 0x7f0a002f;

        @Keep
        public static final int action_container = 0x7f0a003b;

        @Keep
        public static final int action_divider = 0x7f0a003d;

        @Keep
        public static final int action_image = 0x7f0a003e;

        @Keep
        public static final int action_text = 0x7f0a0044;

        @Keep
        public static final int actions = 0x7f0a0045;

        @Keep
        public static final int async = 0x7f0a0058;

        @Keep
        public static final int blocking = 0x7f0a006c;

        @Keep
        public static final int bottom = 0x7f0a006d;

        @Keep
        public static final int chronometer = 0x7f0a00c9;

        @Keep
        public static final int dialog_button = 0x7f0a010d;

        @Keep
        public static final int end = 0x7f0a0136;

        @Keep
        public static final int forever = 0x7f0a0172;

        @Keep
        public static final int icon = 0x7f0a01f4;

        @Keep
        public static final int icon_group = 0x7f0a01f7;

        @Keep
        public static final int info = 0x7f0a0210;

        @Keep
        public static final int italic = 0x7f0a0218;

        @Keep
        public static final int left = 0x7f0a0254;

        @Keep
        public static final int line1 = 0x7f0a0259;

        @Keep
        public static final int line3 = 0x7f0a025a;

        @Keep
        public static final int none = 0x7f0a031c;

        @Keep
        public static final int normal = 0x7f0a031e;

        @Keep
        public static final int notification_background = 0x7f0a0322;

        @Keep
        public static final int notification_main_column = 0x7f0a0324;

        @Keep
        public static final int notification_main_column_container = 0x7f0a0325;

        @Keep
        public static final int right = 0x7f0a044b;

        @Keep
        public static final int right_icon = 0x7f0a044d;

        @Keep
        public static final int right_side = 0x7f0a044e;

        @Keep
        public static final int start = 0x7f0a0519;

        @Keep
        public static final int tag_accessibility_actions = 0x7f0a053a;

        @Keep
        public static final int tag_accessibility_clickable_spans = 0x7f0a053b;

        @Keep
        public static final int tag_accessibility_heading = 0x7f0a053c;

        @Keep
        public static final int tag_accessibility_pane_title = 0x7f0a053d;

        @Keep
        public static final int tag_screen_reader_focusable = 0x7f0a0541;

        @Keep
        public static final int tag_transition_group = 0x7f0a0543;

        @Keep
        public static final int tag_unhandled_key_event_manager = 0x7f0a0544;

        @Keep
        public static final int tag_unhandled_key_listeners = 0x7f0a0545;

        @Keep
        public static final int text = 0x7f0a0547;

        @Keep
        public static final int text2 = 0x7f0a0548;

        @Keep
        public static final int time = 0x7f0a055b;

        @Keep
        public static final int title = 0x7f0a055c;

        @Keep
        public static final int top = 0x7f0a0569;

        @Keep
        private id() {

        }
    }

    @Keep
    public static final class integer {

        @Keep
        public static final int google_play_services_version = 0x7f0b000c;

        @Keep
        public static final int status_bar_notification_info_maxnum = 0x7f0b0048;

        @Keep
        private integer() {

        }
    }

    @Keep
    public static final class layout {

        @Keep
        public static final int custom_dialog = 0x7f0d0030;

        @Keep
        public static final int notification_action = 0x7f0d00c5;

        @Keep
        public static final int notification_action_tombstone = 0x7f0d00c6;

        @Keep
        public static final int notification_template_custom_big = 0x7f0d00cd;

        @Keep
        public static final int notification_template_icon_group = 0x7f0d00ce;

        @Keep
        public static final int notification_template_part_chronometer = 0x7f0d00d2;

        @Keep
        public static final int notification_template_part_time = 0x7f0d00d3;

        @Keep
        private layout() {

        }
    }

    @Keep
    public static final class raw {

        @Keep
        public static final int firebase_common_keep = 0x7f120000;

        @Keep
        private raw() {

        }
    }

    @Keep
    public static final class string {

        @Keep
        public static final int common_google_play_services_unknown_issue = 0x7f130087;

        @Keep
        public static final int status_bar_notification_info_overflow = 0x7f1302c0;

        @Keep
        private string() {

        }
    }

    @Keep
    public static final class style {

        @Keep
        public static final int TextAppearance_Compat_Notification = 0x7f1402a7;

        @Keep
        public static final int TextAppearance_Compat_Notification_Info = 0x7f1402a8;

        @Keep
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1402aa;

        @Keep
        public static final int TextAppearance_Compat_Notification_Time = 0x7f1402ad;

        @Keep
        public static final int TextAppearance_Compat_Notification_Title = 0x7f1402af;

        @Keep
        public static final int Widget_Compat_NotificationActionContainer = 0x7f14041b;

        @Keep
        public static final int Widget_Compat_NotificationActionText = 0x7f14041c;

        @Keep
        public static final int Widget_Support_CoordinatorLayout = 0x7f140545;

        @Keep
        private style() {

        }
    }

    @Keep
    public static final class styleable {

        @Keep
        public static final int ColorStateListItem_alpha = 3;

        @Keep
        public static final int ColorStateListItem_android_alpha = 1;

        @Keep
        public static final int ColorStateListItem_android_color = 0;

        @Keep
        public static final int ColorStateListItem_android_lStar = 2;

        @Keep
        public static final int ColorStateListItem_lStar = 4;

        @Keep
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        @Keep
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;

        @Keep
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        @Keep
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;

        @Keep
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        @Keep
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        @Keep
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        @Keep
        public static final int CoordinatorLayout_keylines = 0;

        @Keep
        public static final int CoordinatorLayout_statusBarBackground = 1;

        @Keep
        public static final int FontFamilyFont_android_font = 0;

        @Keep
        public static final int FontFamilyFont_android_fontStyle = 2;

        @Keep
        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        @Keep
        public static final int FontFamilyFont_android_fontWeight = 1;

        @Keep
        public static final int FontFamilyFont_android_ttcIndex = 3;

        @Keep
        public static final int FontFamilyFont_font = 5;

        @Keep
        public static final int FontFamilyFont_fontStyle = 6;

        @Keep
        public static final int FontFamilyFont_fontVariationSettings = 7;

        @Keep
        public static final int FontFamilyFont_fontWeight = 8;

        @Keep
        public static final int FontFamilyFont_ttcIndex = 9;

        @Keep
        public static final int FontFamily_fontProviderAuthority = 0;

        @Keep
        public static final int FontFamily_fontProviderCerts = 1;

        @Keep
        public static final int FontFamily_fontProviderFetchStrategy = 2;

        @Keep
        public static final int FontFamily_fontProviderFetchTimeout = 3;

        @Keep
        public static final int FontFamily_fontProviderPackage = 4;

        @Keep
        public static final int FontFamily_fontProviderQuery = 5;

        @Keep
        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        @Keep
        public static final int GradientColorItem_android_color = 0;

        @Keep
        public static final int GradientColorItem_android_offset = 1;

        @Keep
        public static final int GradientColor_android_centerColor = 7;

        @Keep
        public static final int GradientColor_android_centerX = 3;

        @Keep
        public static final int GradientColor_android_centerY = 4;

        @Keep
        public static final int GradientColor_android_endColor = 1;

        @Keep
        public static final int GradientColor_android_endX = 10;

        @Keep
        public static final int GradientColor_android_endY = 11;

        @Keep
        public static final int GradientColor_android_gradientRadius = 5;

        @Keep
        public static final int GradientColor_android_startColor = 0;

        @Keep
        public static final int GradientColor_android_startX = 8;

        @Keep
        public static final int GradientColor_android_startY = 9;

        @Keep
        public static final int GradientColor_android_tileMode = 6;

        @Keep
        public static final int GradientColor_android_type = 2;

        @Keep
        public static final int[] ColorStateListItem = new int[]{0x010101a5, 0x0101031f, 0x01010647, 0x7f040033, 0x7f04026c};

        @Keep
        public static final int[] CoordinatorLayout = new int[]{0x7f04026b, 0x7f040441};

        @Keep
        public static final int[] CoordinatorLayout_Layout = new int[]{0x010100b3, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f0402a9, 0x7f0402b3, 0x7f0402b4};

        @Keep
        public static final int[] FontFamily = new int[]{0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205};

        @Keep
        public static final int[] FontFamilyFont = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401fd, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f04050a};

        @Keep
        public static final int[] GradientColor = new int[]{0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};

        @Keep
        public static final int[] GradientColorItem = new int[]{0x010101a5, 0x01010514};

        @Keep
        private styleable() {

        }
    }
}
