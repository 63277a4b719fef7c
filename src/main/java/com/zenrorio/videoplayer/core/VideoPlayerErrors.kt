package com.zenrorio.videoplayer.core

import com.zenrorio.exovideoplayer.ads.yandex.InstreamAdBreakError
import com.zenrorio.exovideoplayer.ads.yandex.InstreamAdFailedToLoad

/** Sorts the player's errors. */
object VideoPlayerErrors {
    /** An error of the ad player (its ad failed to load or its break failed), not of the content. */
    fun isAdError(error: Throwable?) = error is InstreamAdFailedToLoad || error is InstreamAdBreakError
}
