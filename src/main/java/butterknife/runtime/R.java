package butterknife.runtime;

import androidx.annotation.Keep;

@Keep
public final class R {

    @Keep
    public static final class layout {
    }

    @Keep
    public static final class drawable {
    }

    @Keep
    public static final class dimen {
    }

    @Keep
    public static final class integer {
    }

    @Keep
    public static final class style {
    }

    @Keep
    public static final class color {
    }

    @Keep
    public static final class string {
    }

    @Keep
    public static final class styleable {
        @Keep
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968627, 2130969196};
        @Keep
        public static final int[] FontFamily = {2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093};
        @Keep
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969085, 2130969094, 2130969095, 2130969096, 2130969866};
        @Keep
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        @Keep
        public static final int[] GradientColorItem = {16843173, 16844052};
    }

    @Keep
    public static final class id {
    }

    @Keep
    public static final class attr {
    }

}
