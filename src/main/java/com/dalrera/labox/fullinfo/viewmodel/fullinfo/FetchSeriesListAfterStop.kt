/*
 * Calls fetchSeriesList with no arguments, and @Keep stops shrinkers from removing this wrapper.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep

@Keep
internal fun FullInfoVM.fetchSeriesListAfterStop() = fetchSeriesList()
