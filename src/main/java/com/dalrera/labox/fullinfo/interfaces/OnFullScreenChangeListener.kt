/*
 * Declares a listener with three no-argument callbacks, one for each switch: to full screen, to
 * portrait and to landscape.
 */
package com.dalrera.labox.fullinfo.interfaces

import androidx.annotation.Keep

@Keep
interface OnFullScreenChangeListener {
    @Keep
    fun onSwitchedToFullScreenPlayer()

    @Keep
    fun onSwitchedToPortraitFullInfoPlayer()

    @Keep
    fun onSwitchedToLandScapeFullInfoPlayer()
}
