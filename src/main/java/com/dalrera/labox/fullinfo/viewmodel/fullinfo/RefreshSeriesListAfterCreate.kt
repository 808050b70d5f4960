/*
 * Delegates straight to fetchSeriesList, adding no other steps or arguments.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

suspend fun FullInfoVM.refreshSeriesListAfterCreate() {
    fetchSeriesList()
}
