package androidx.customview;

@androidx.annotation.Keep
public final class R {
    @androidx.annotation.Keep
    public static final class attr {

    }
    @androidx.annotation.Keep
    public static final class color {
    }
    @androidx.annotation.Keep
    public static final class dimen {
    }
    @androidx.annotation.Keep
    public static final class drawable {
    }
    @androidx.annotation.Keep
    public static final class id {
    }
    @androidx.annotation.Keep
    public static final class integer {
    }
    @androidx.annotation.Keep
    public static final class layout {
    }
    @androidx.annotation.Keep
    public static final class string {
    }
    @androidx.annotation.Keep
    public static final class style {
    }
    @androidx.annotation.Keep
    public static final class styleable {

        @androidx.annotation.Keep public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040033, 0x7f04026c } ;
        @androidx.annotation.Keep public static final int[] FontFamily = {
                0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202,
                0x7f040203, 0x7f040204, 0x7f040205
        };
        @androidx.annotation.Keep public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f0401fd, 0x7f040206, 0x7f040207,
                0x7f040208, 0x7f04050a
        };
        @androidx.annotation.Keep public static final int[] GradientColor = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
                0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
                0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        @androidx.annotation.Keep public static final int[] GradientColorItem = { 0x010101a5, 0x01010514 };
    }
}
