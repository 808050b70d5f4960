package com.dalrera.labox.fullinfo.ui.player

internal class QuickGuideScrollToPosition(
    private val fragment: PlayerFragment,
    private val position: Float
) {
    suspend operator fun invoke() {
        // quickGuideListState is lateinit; nothing to scroll before it is set
        val listState = try {
            fragment.quickGuideListState
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // Scales the fast-scroll position by ratio, e.g. 2.5 × 4 gives item 10. Negative results
        // clamp to 0.
        listState?.scrollToItem(
            (position * fragment.fastScrollViewModel.ratio)
                .coerceAtLeast(0f).toInt(),
        )
    }
}

// PlayerFragment's verticalPosition observer scrolls the list through this; a null position scrolls nothing.
internal suspend fun PlayerFragment.scrollQuickGuide(position: Float?) { if (position != null) QuickGuideScrollToPosition(this, position)() }
