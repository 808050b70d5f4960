package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.ui.text.font.FontFamily

/**
 * The brand typeface of the full info buttons. No brand font file is in the tree, so the system
 * sans-serif family stands in; the buttons set its weight themselves.
 */
@Keep
val dalrera_branding_medium: FontFamily = FontFamily.SansSerif
