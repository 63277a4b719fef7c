/*
 * Exposes the player's preferred quality, audio and subtitle providers for callers, plus three
 * one-shot Track event streams for quality, audio and subtitle choices.
 */
package com.zenrorio.phoenix.viewmodel.player

import com.zenrorio.util.architecture.BaseViewModel
import el.PreferredAudioTrackProvider
import el.PreferredQualityProvider
import el.PreferredSubtitleTrackProvider
import common.SingleLiveEvent as LiveEvent

class PlayerViewModel(
    val preferredQualityProvider: PreferredQualityProvider,
    val preferredAudioTrackProvider: PreferredAudioTrackProvider,
    val preferredSubtitleTrackProvider: PreferredSubtitleTrackProvider
) : BaseViewModel() {

    /**
     * Equality and hashing cover both fields, including the private isChannelSwitch, so two states
     * that differ only in it are unequal. For example, the hash of (true, false) is 31*1+0 = 31.
     */
    class LiveState(val showLiveSwitcher: Boolean, private val isChannelSwitch: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LiveState) return false

            if (showLiveSwitcher != other.showLiveSwitcher) return false
            if (isChannelSwitch != other.isChannelSwitch) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (showLiveSwitcher) 1 else 0
            result = 31 * result + if (isChannelSwitch) 1 else 0
            return result
        }

        override fun toString(): String {
            return "LiveState(showLiveSwitcher=$showLiveSwitcher, isChannelSwitch=$isChannelSwitch)"
        }


    }

    /**
     * One-shot events rather than retained state; this class never writes them, so their values
     * come from callers.
     */
    val qualityState = LiveEvent<Track>()
    val audioTrackState = LiveEvent<Track>()
    val subtitleTrackState = LiveEvent<Track>()
}
