package androidx.recyclerview;

import androidx.annotation.Keep;

@Keep
public final class R {
  @Keep
  public static final class attr {
    @Keep
    public static final int recyclerViewStyle = 0x7f0403c7;
  }

  @Keep
  public static final class dimen {
    @Keep
    public static final int fastscroll_default_thickness = 0x7f070144;

    @Keep
    public static final int fastscroll_margin = 0x7f070145;

    @Keep
    public static final int fastscroll_minimum_range = 0x7f070146;

    @Keep
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0701ed;
  }

  @Keep
  public static final class id {
    @Keep
    public static final int item_touch_helper_previous_elevation = 0x7f0a0219;
  }

  @Keep
  public static final class styleable {
    @Keep
    public static final int[] RecyclerView = { 0x10100c4, 0x10100eb, 0x10100f1, 0x7f0401d2, 
    0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 
    0x7f040275, 0x7f0403cd, 0x7f040420, 0x7f04042f };

    @Keep
    public static final int RecyclerView_android_clipToPadding = 1;

    @Keep
    public static final int RecyclerView_android_descendantFocusability = 2;

    @Keep
    public static final int RecyclerView_android_orientation = 0;

    @Keep
    public static final int RecyclerView_fastScrollEnabled = 3;

    @Keep
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    @Keep
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    @Keep
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    @Keep
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    @Keep
    public static final int RecyclerView_layoutManager = 8;

    @Keep
    public static final int RecyclerView_reverseLayout = 9;

    @Keep
    public static final int RecyclerView_spanCount = 10;

    @Keep
    public static final int RecyclerView_stackFromEnd = 11;
  }
}
