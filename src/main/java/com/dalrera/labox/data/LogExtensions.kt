package com.dalrera.labox.data

import android.util.Log

/** Writes this text to the debug log under the DRM token helper's tag. */
internal fun String.logIT() {
    Log.d("DorsafenTokenHelper", this)
}
