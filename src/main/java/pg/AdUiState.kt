package pg

import ads.AdSource

/** What the ads overlay shows of the playing ad (AdPlayerFragmentViewModel's state). */
sealed class AdUiState {
    /**
     * The ad's time left and the time left until it may be skipped (ms), whether skipping is offered
     * and already allowed, whether it plays, the block's size and the ad's number in it (from 1), its
     * click-through, its marking, and whether the overlay covers the whole screen.
     */
    data class Data(
        val durationLeftMs: Long,
        val skipLeftMs: Long,
        val isSkipVisible: Boolean,
        val isSkipEnabled: Boolean,
        val isPlaying: Boolean,
        val count: Int,
        val index: Int,
        val clickUrl: String?,
        val adsMark: AdSource?,
        val isFullScreen: Boolean,
    ) : AdUiState()
}
