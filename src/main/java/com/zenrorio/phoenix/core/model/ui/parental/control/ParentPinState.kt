/*
 * Serializable parental PIN state: an optional code (null by default), TV and VOD check times
 * defaulting to zero, and two flags.
 */
package com.zenrorio.phoenix.core.model.ui.parental.control

import kotlinx.serialization.Serializable

@Serializable
data class ParentPinState(
    val parentalControlCode: String? =null,
    val lastCheckTvDate: Long = 0L,
    val lastCheckVodDate: Long = 0L,
    val isChannelSwitched: Boolean = false,
    val isServerIntegrationPinInstalled: Boolean = false
)
