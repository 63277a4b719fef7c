package com.zenrorio.videoplayer.core

import valvovia.PlaybackState

/** Questions on a player's state. */
object PlayerStates {
    /** Playing or about to play (buffering counts): not idle and not ended. */
    @JvmStatic
    fun isPlaying(state: PlaybackState): Boolean = state == PlaybackState.READY || state == PlaybackState.BUFFERING

    /** Holds a stream: buffering or ready (the live presenter's name). */
    @JvmStatic
    fun isActive(state: PlaybackState): Boolean = isPlaying(state)
}
