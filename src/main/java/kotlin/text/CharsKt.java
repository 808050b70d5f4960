package kotlin.text;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public final class CharsKt extends CharsKt__CharKt {
    @Keep
    public static int checkRadix(int radix) {
        return CharsKt__CharJVMKt.checkRadix(radix);
    }

    @Keep
    public static String lowercase(char $this$lowercase, Locale locale) {
        return CharsKt__CharJVMKt.lowercase($this$lowercase, locale);
    }

    @Keep
    public static String titlecase(char $this$titlecase, Locale locale) {
        return CharsKt__CharJVMKt.titlecase($this$titlecase, locale);
    }
}
