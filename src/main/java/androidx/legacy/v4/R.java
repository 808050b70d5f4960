package androidx.legacy.v4;

import androidx.annotation.Keep;

@Keep
public final class R {
  @Keep
  public static final class attr {
  }

  @Keep
  public static final class color {
  }

  @Keep
  public static final class dimen {
  }

  @Keep
  public static final class drawable {
  }

  @Keep
  public static final class id {
  }

  @Keep
  public static final class integer {
  }

  @Keep
  public static final class layout {
  }

  @Keep
  public static final class string {
  }

  @Keep
  public static final class style {
  }

  @Keep
  public static final class styleable {
    @Keep
    public static final int[] ColorStateListItem = { 0x10101a5, 0x101031f, 0x1010647, 0x7f040033, 
    0x7f04026c };

    @Keep
    public static final int[] CoordinatorLayout = { 0x7f04026b, 0x7f040441 };

    @Keep
    public static final int[] CoordinatorLayout_Layout = { 0x10100b3, 0x7f040276, 0x7f040277, 
    0x7f040278, 0x7f0402a9, 0x7f0402b3, 0x7f0402b4 };

    @Keep
    public static final int[] FontFamily = { 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202, 
    0x7f040203, 0x7f040204, 0x7f040205 };

    @Keep
    public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 
    0x1010570, 0x7f0401fd, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f04050a };

    @Keep
    public static final int[] GradientColor = { 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 
    0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 
    0x1010512, 0x1010513 };

    @Keep
    public static final int[] GradientColorItem = { 0x10101a5, 0x1010514 };
  }
}
