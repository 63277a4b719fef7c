package com.zenrorio.videoplayer.core

import androidx.media3.common.Player

/** Reads a player's playback state (media3 `Player.STATE_*`). */
object PlayerStates {
    /** Buffering or ready: the player holds a stream. */
    @JvmStatic
    fun isActive(state: Int): Boolean = state == Player.STATE_BUFFERING || state == Player.STATE_READY
}
