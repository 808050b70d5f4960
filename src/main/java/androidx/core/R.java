package androidx.core;

import androidx.annotation.Keep;

@Keep
public final class R
{
	@Keep
	public static final class attr
	{
		@Keep
		public static final int alpha;
		@Keep
		public static final int lStar;
		@Keep
		public static final int nestedScrollViewStyle;

		static
		{
			alpha = 0x7f040033;
			lStar = 0x7f04026c;
			nestedScrollViewStyle = 0x7f04036a;
		}
	}
	@Keep
	public static final class color
	{
		@Keep
		public static final int call_notification_answer_color;
		@Keep
		public static final int call_notification_decline_color;
		@Keep
		public static final int notification_action_color_filter;

		static
		{
			call_notification_answer_color = 0x7f06004b;
			call_notification_decline_color = 0x7f06004c;
			notification_action_color_filter = 0x7f060305;
		}
	}
	@Keep
	public static final class dimen
	{
		@Keep
		public static final int compat_notification_large_icon_max_height;
		@Keep
		public static final int compat_notification_large_icon_max_width;
		@Keep
		public static final int notification_big_circle_margin;
		@Keep
		public static final int notification_large_icon_width;
		@Keep
		public static final int notification_right_icon_size;
		@Keep
		public static final int notification_small_icon_background_padding;
		@Keep
		public static final int notification_small_icon_size_as_large;
		@Keep
		public static final int notification_subtext_size;
		@Keep
		public static final int notification_top_pad;
		@Keep
		public static final int notification_top_pad_large_text;

		static
		{
			compat_notification_large_icon_max_height = 0x7f0700d7;
			compat_notification_large_icon_max_width = 0x7f0700d8;
			notification_big_circle_margin = 0x7f0704a7;
			notification_large_icon_width = 0x7f0704ab;
			notification_right_icon_size = 0x7f0704ae;
			notification_small_icon_background_padding = 0x7f0704b0;
			notification_small_icon_size_as_large = 0x7f0704b1;
			notification_subtext_size = 0x7f0704b2;
			notification_top_pad = 0x7f0704b3;
			notification_top_pad_large_text = 0x7f0704b4;
		}
	}
	@Keep
	public static final class drawable
	{
		@Keep
		public static final int ic_call_answer;
		@Keep
		public static final int ic_call_answer_low = 0x7f0800da;
		@Keep
		public static final int ic_call_answer_video;
		@Keep
		public static final int ic_call_answer_video_low = 0x7f0800dc;
		@Keep
		public static final int ic_call_decline;
		@Keep
		public static final int ic_call_decline_low = 0x7f0800de;
		@Keep
		public static final int notification_bg = 0x7f0801a2;
		@Keep
		public static final int notification_bg_low = 0x7f0801a3;
		@Keep
		public static final int notification_icon_background;
		@Keep
		public static final int notification_template_icon_bg = 0x7f0801a9;
		@Keep
		public static final int notification_template_icon_low_bg = 0x7f0801aa;

		static
		{
			ic_call_answer = 0x7f0800d9;
			ic_call_answer_video = 0x7f0800db;
			ic_call_decline = 0x7f0800dd;
			notification_icon_background = 0x7f0801a8;
		}
	}
	@Keep
	public static final class id
	{
		@Keep
		public static final int accessibility_action_clickable_span;
		@Keep
		public static final int accessibility_custom_action_0;
		@Keep
		public static final int accessibility_custom_action_1;
		@Keep
		public static final int accessibility_custom_action_10;
		@Keep
		public static final int accessibility_custom_action_11;
		@Keep
		public static final int accessibility_custom_action_12;
		@Keep
		public static final int accessibility_custom_action_13;
		@Keep
		public static final int accessibility_custom_action_14;
		@Keep
		public static final int accessibility_custom_action_15;
		@Keep
		public static final int accessibility_custom_action_16;
		@Keep
		public static final int accessibility_custom_action_17;
		@Keep
		public static final int accessibility_custom_action_18;
		@Keep
		public static final int accessibility_custom_action_19;
		@Keep
		public static final int accessibility_custom_action_2;
		@Keep
		public static final int accessibility_custom_action_20;
		@Keep
		public static final int accessibility_custom_action_21;
		@Keep
		public static final int accessibility_custom_action_22;
		@Keep
		public static final int accessibility_custom_action_23;
		@Keep
		public static final int accessibility_custom_action_24;
		@Keep
		public static final int accessibility_custom_action_25;
		@Keep
		public static final int accessibility_custom_action_26;
		@Keep
		public static final int accessibility_custom_action_27;
		@Keep
		public static final int accessibility_custom_action_28;
		@Keep
		public static final int accessibility_custom_action_29;
		@Keep
		public static final int accessibility_custom_action_3;
		@Keep
		public static final int accessibility_custom_action_30;
		@Keep
		public static final int accessibility_custom_action_31;
		@Keep
		public static final int accessibility_custom_action_4;
		@Keep
		public static final int accessibility_custom_action_5;
		@Keep
		public static final int accessibility_custom_action_6;
		@Keep
		public static final int accessibility_custom_action_7;
		@Keep
		public static final int accessibility_custom_action_8;
		@Keep
		public static final int accessibility_custom_action_9;
		@Keep
		public static final int action_container;
		@Keep
		public static final int action_divider;
		@Keep
		public static final int action_image;
		@Keep
		public static final int action_text;
		@Keep
		public static final int actions;
		@Keep
		public static final int chronometer;
		@Keep
		public static final int icon;
		@Keep
		public static final int info;
		@Keep
		public static final int line1;
		@Keep
		public static final int line3;
		@Keep
		public static final int notification_background = 0x7f0a0322;
		@Keep
		public static final int notification_main_column;
		@Keep
		public static final int notification_main_column_container;
		@Keep
		public static final int right_icon;
		@Keep
		public static final int right_side;
		@Keep
		public static final int tag_accessibility_actions;
		@Keep
		public static final int tag_accessibility_clickable_spans;
		@Keep
		public static final int tag_accessibility_heading;
		@Keep
		public static final int tag_accessibility_pane_title;
		@Keep
		public static final int tag_on_apply_window_listener;
		@Keep
		public static final int tag_on_receive_content_listener;
		@Keep
		public static final int tag_on_receive_content_mime_types;
		@Keep
		public static final int tag_screen_reader_focusable;
		@Keep
		public static final int tag_state_description;
		@Keep
		public static final int tag_transition_group = 0x7f0a0543;
		@Keep
		public static final int tag_unhandled_key_event_manager;
		@Keep
		public static final int tag_unhandled_key_listeners;
		@Keep
		public static final int tag_window_insets_animation_callback;
		@Keep
		public static final int text;
		@Keep
		public static final int text2;
		@Keep
		public static final int time;
		@Keep
		public static final int title;

		static
		{
			accessibility_action_clickable_span = 0x7f0a000f;
			accessibility_custom_action_0 = 0x7f0a0010;
			accessibility_custom_action_1 = 0x7f0a0011;
			accessibility_custom_action_10 = 0x7f0a0012;
			accessibility_custom_action_11 = 0x7f0a0013;
			accessibility_custom_action_12 = 0x7f0a0014;
			accessibility_custom_action_13 = 0x7f0a0015;
			accessibility_custom_action_14 = 0x7f0a0016;
			accessibility_custom_action_15 = 0x7f0a0017;
			accessibility_custom_action_16 = 0x7f0a0018;
			accessibility_custom_action_17 = 0x7f0a0019;
			accessibility_custom_action_18 = 0x7f0a001a;
			accessibility_custom_action_19 = 0x7f0a001b;
			accessibility_custom_action_2 = 0x7f0a001c;
			accessibility_custom_action_20 = 0x7f0a001d;
			accessibility_custom_action_21 = 0x7f0a001e;
			accessibility_custom_action_22 = 0x7f0a001f;
			accessibility_custom_action_23 = 0x7f0a0020;
			accessibility_custom_action_24 = 0x7f0a0021;
			accessibility_custom_action_25 = 0x7f0a0022;
			accessibility_custom_action_26 = 0x7f0a0023;
			accessibility_custom_action_27 = 0x7f0a0024;
			accessibility_custom_action_28 = 0x7f0a0025;
			accessibility_custom_action_29 = 0x7f0a0026;
			accessibility_custom_action_3 = 0x7f0a0027;
			accessibility_custom_action_30 = 0x7f0a0028;
			accessibility_custom_action_31 = 0x7f0a0029;
			accessibility_custom_action_4 = 0x7f0a002a;
			accessibility_custom_action_5 = 0x7f0a002b;
			accessibility_custom_action_6 = 0x7f0a002c;
			accessibility_custom_action_7 = 0x7f0a002d;
			accessibility_custom_action_8 = 0x7f0a002e;
			accessibility_custom_action_9 = 0x7f0a002f;
			action_container = 0x7f0a003b;
			action_divider = 0x7f0a003d;
			action_image = 0x7f0a003e;
			action_text = 0x7f0a0044;
			actions = 0x7f0a0045;
			chronometer = 0x7f0a00c9;
			icon = 0x7f0a01f4;
			info = 0x7f0a0210;
			line1 = 0x7f0a0259;
			line3 = 0x7f0a025a;
			notification_main_column = 0x7f0a0324;
			notification_main_column_container = 0x7f0a0325;
			right_icon = 0x7f0a044d;
			right_side = 0x7f0a044e;
			tag_accessibility_actions = 0x7f0a053a;
			tag_accessibility_clickable_spans = 0x7f0a053b;
			tag_accessibility_heading = 0x7f0a053c;
			tag_accessibility_pane_title = 0x7f0a053d;
			tag_on_apply_window_listener = 0x7f0a053e;
			tag_on_receive_content_listener = 0x7f0a053f;
			tag_on_receive_content_mime_types = 0x7f0a0540;
			tag_screen_reader_focusable = 0x7f0a0541;
			tag_state_description = 0x7f0a0542;
			tag_unhandled_key_event_manager = 0x7f0a0544;
			tag_unhandled_key_listeners = 0x7f0a0545;
			tag_window_insets_animation_callback = 0x7f0a0546;
			text = 0x7f0a0547;
			text2 = 0x7f0a0548;
			time = 0x7f0a055b;
			title = 0x7f0a055c;
		}
	}
	@Keep
	public static final class integer
	{
		@Keep
		public static final int status_bar_notification_info_maxnum;

		static
		{
			status_bar_notification_info_maxnum = 0x7f0b0048;
		}
	}
	@Keep
	public static final class layout
	{
		@Keep
		public static final int notification_action;
		@Keep
		public static final int notification_action_tombstone;
		@Keep
		public static final int notification_template_custom_big;

		static
		{
			notification_action = 0x7f0d00c5;
			notification_action_tombstone = 0x7f0d00c6;
			notification_template_custom_big = 0x7f0d00cd;
		}
	}
	@Keep
	public static final class string
	{
		@Keep
		public static final int call_notification_answer_action;
		@Keep
		public static final int call_notification_answer_video_action;
		@Keep
		public static final int call_notification_decline_action;
		@Keep
		public static final int call_notification_hang_up_action;
		@Keep
		public static final int call_notification_incoming_text;
		@Keep
		public static final int call_notification_ongoing_text;
		@Keep
		public static final int call_notification_screening_text;
		@Keep
		public static final int status_bar_notification_info_overflow;

		static
		{
			call_notification_answer_action = 0x7f13005b;
			call_notification_answer_video_action = 0x7f13005c;
			call_notification_decline_action = 0x7f13005d;
			call_notification_hang_up_action = 0x7f13005e;
			call_notification_incoming_text = 0x7f13005f;
			call_notification_ongoing_text = 0x7f130060;
			call_notification_screening_text = 0x7f130061;
			status_bar_notification_info_overflow = 0x7f1302c0;
		}
	}
	@Keep
	public static final class style
	{
	}
	@Keep
	public static final class styleable
	{
		@Keep
		public static final int[] Capability;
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
		public static final int[] ColorStateListItem;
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
		public static final int[] FontFamilyFont;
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
		public static final int[] FontFamily;
		@Keep
		public static final int GradientColorItem_android_color = 0;
		@Keep
		public static final int GradientColorItem_android_offset = 1;
		@Keep
		public static final int[] GradientColorItem;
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
		public static final int[] GradientColor;

		static
		{
			Capability = new int[]{ 0x7f0403bc, 0x7f040400 };
			ColorStateListItem = new int[]{ 0x10101a5, 0x101031f, 0x1010647, 0x7f040033, 0x7f04026c };
			FontFamily = new int[]{ 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205 };
			FontFamilyFont = new int[]{ 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0401fd, 0x7f040206, 0x7f040207,
					0x7f040208, 0x7f04050a };
			GradientColor = new int[]{ 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b,
					0x1010510, 0x1010511, 0x1010512, 0x1010513 };
			GradientColorItem = new int[]{ 0x10101a5, 0x1010514 };
		}
	}
}
