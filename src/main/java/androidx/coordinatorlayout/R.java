package androidx.coordinatorlayout;

import androidx.annotation.Keep;

@Keep
public final class R
{
	@Keep
	public static final class attr
	{
		@Keep
		public static final int coordinatorLayoutStyle;

		static
		{
			coordinatorLayoutStyle = 0x7f04013e;
		}
	}
	@Keep
	public static final class color
	{
	}
	@Keep
	public static final class dimen
	{
	}
	@Keep
	public static final class drawable
	{
	}
	@Keep
	public static final class id
	{
	}
	@Keep
	public static final class integer
	{
	}
	@Keep
	public static final class layout
	{
	}
	@Keep
	public static final class string
	{
	}
	@Keep
	public static final class style
	{
		@Keep
		public static final int Widget_Support_CoordinatorLayout;

		static
		{
			Widget_Support_CoordinatorLayout = 0x7f140545;
		}
	}
	@Keep
	public static final class styleable
	{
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
		public static final int[] ColorStateListItem;
		@Keep
		public static final int[] CoordinatorLayout;
		@Keep
		public static final int[] CoordinatorLayout_Layout;
		@Keep
		public static final int[] FontFamily;
		@Keep
		public static final int[] FontFamilyFont;
		@Keep
		public static final int[] GradientColor;
		@Keep
		public static final int[] GradientColorItem;

		static
		{
			ColorStateListItem = new int[]{ 0x10101a5, 0x101031f, 0x1010647, 0x7f040033, 0x7f04026c };
			CoordinatorLayout = new int[]{ 0x7f04026b, 0x7f040441 };
			CoordinatorLayout_Layout = new int[]{ 0x10100b3, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f0402a9, 0x7f0402b3,
					0x7f0402b4 };
			FontFamily = new int[]{ 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f040205 };
			FontFamilyFont = new int[]{ 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0401fd, 0x7f040206, 0x7f040207,
					0x7f040208, 0x7f04050a };
			GradientColor = new int[]{ 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b,
					0x1010510, 0x1010511, 0x1010512, 0x1010513 };
			GradientColorItem = new int[]{ 0x10101a5, 0x1010514 };
		}
	}
}
