/*
 * Holds the timing, type and optional text for a player info popup, with a check of whether those
 * values form a usable popup.
 */
package com.zenrorio.phoenix.ui.screen.player.infopopup

import kotlinx.serialization.Serializable

@Serializable
class InfoPopupConfig(
    val startDelayInSeconds: Long,
    val durationInSeconds: Long,
    val type: InfoPopupType,
    val text: String? = null
) {
    /**
     * Needs a non-negative delay and a positive duration; SMOKE also needs non-empty text, AGE
     * needs no text, and any other type fails; e.g. delay 0, duration 5, AGE passes.
     */
    fun isValid(): Boolean {
        val baseConditionsMet = startDelayInSeconds >= 0L && durationInSeconds > 0L
        return baseConditionsMet &&
            ((type == InfoPopupType.SMOKE && !text.isNullOrEmpty()) || type == InfoPopupType.AGE)
    }
}
