/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.dalrera.labox.fullinfo.interfaces

import androidx.annotation.Keep

@Keep
interface IMediaPlayerCallbacks {

}
