/*
 * Static facade in kotlin.text that forwards radix checks and locale-aware lowercase and titlecase
 * conversion of one char to CharsKt__CharJVMKt, and inherits the members of CharsKt__CharKt.
 */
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
    public static String lowercase(char ch, Locale locale) {
        return CharsKt__CharJVMKt.lowercase(ch, locale);
    }

    @Keep
    public static String titlecase(char ch, Locale locale) {
        return CharsKt__CharJVMKt.titlecase(ch, locale);
    }
}
