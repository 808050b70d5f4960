package com.dalrera.labox.data

import android.util.Log

/** Writes this text to the debug log under the DRM token helper's tag. */
internal fun String.logIT() {
    Log.d("DorsafenTokenHelper", this)
}

/** Writes this text to the debug log. */
internal fun String.logD() {
    Log.d("app", this)
}

/** Writes this text to the info log. */
internal fun String.logI() {
    Log.i("app", this)
}

/** Writes this text to the info log (the player's trace lines). */
internal fun String.Info() {
    Log.i("app", this)
}
