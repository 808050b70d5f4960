/*
 * Collects the shared DRM state flow and passes each update to a new DrmStatusCollector for the
 * fragment. Because collectLatest is used, a newer update cancels a handler that is still
 * suspended.
 */
package com.dalrera.labox.fullinfo.ui.player

import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import kotlinx.coroutines.flow.collectLatest

internal class DrmStateObserver(private val fragment: PlayerFragment) {
    suspend operator fun invoke() {
        DorsafenTokenHelper.drmState.collectLatest { DrmStatusCollector(fragment)(it) }
    }
}

internal suspend fun PlayerViewModel.collectPlayerState(fragment: PlayerFragment) = DrmStateObserver(fragment)()
