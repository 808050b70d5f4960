@file:JvmName("TypographyUtilsKt")

package com.dalrera.labox.util

import android.content.Context
import android.graphics.Typeface as AndroidTypeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface
import com.dalrera.labox.common.LaboxFontProvider

/** The app's sans-serif font families for Compose text, one per weight that the screens use. */
val sansLight: FontFamily = FontFamily(Typeface(AndroidTypeface.create("sans-serif-light", AndroidTypeface.NORMAL)))
val sansRegular: FontFamily = FontFamily(Typeface(AndroidTypeface.create("sans-serif", AndroidTypeface.NORMAL)))
val sansSemiBold: FontFamily = FontFamily(Typeface(AndroidTypeface.create("sans-serif-medium", AndroidTypeface.NORMAL)))
val sansBold: FontFamily = FontFamily(Typeface(AndroidTypeface.create("sans-serif", AndroidTypeface.BOLD)))

/**
 * Makes the app's regular font the default of views that set none. Where the font asset is not
 * there, the platform default stays.
 */
fun setDefaultFont(context: Context) {
    try {
        val regular = LaboxFontProvider.getRegularTypeface(context)
        val field = AndroidTypeface::class.java.getDeclaredField("SANS_SERIF")
        field.isAccessible = true
        field.set(null, regular)
    } catch (e: Exception) {
        // The platform font stays the default.
    }
}
