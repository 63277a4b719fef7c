package com.zenrorio.phoenix.ui.screen.player.infopopup

import kotlinx.serialization.Serializable

/** What an info popup over the player warns about: smoking scenes or the age rating. */
@Serializable
enum class InfoPopupType {
    SMOKE, AGE, UNKNOWN
}
