/*
 * Extends Channel with OTT and catch-up URLs, catch-up depth, deviation hours and an optional EPG
 * id. withTimeshiftSettings takes three statuses, a depth in days and a deviation in hours, and
 * returns an MdsChannel.
 */
package com.zenrorio.phoenix.core.model.api.channels

import com.zenrorio.walle.ContentStatus

interface MdsChannel : Channel {
    override val name: String
    override val startOverStatus: ContentStatus
    override val catchUpStatus: ContentStatus
    override val liveOttStatus: ContentStatus

    val ottUrl: String
    val catchUpUrl: String
    val catchUpDepth: Int
    val deviationHours: Int
    /**
     * Nullable, so a channel may have no EPG id.
     */
    val epgId: Int?

    fun withTimeshiftSettings(
        liveOttContentStatus: ContentStatus,
        catchUpContentStatus: ContentStatus,
        startOverContentStatus: ContentStatus,
        depthInDays: Int,
        deviationInHours: Int
    ): MdsChannel
}
