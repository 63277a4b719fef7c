package com.zenrorio.walle

/**
 * Access of the account to one content id (without dashes). Catch-up depth and deviation are in
 * seconds.
 */
data class ContentDescription(
    val contentId: String,
    val live: ContentStatus,
    val catchUp: ContentStatus,
    val startOver: ContentStatus,
    val catchUpDepth: Int,
    val catchUpDeviation: Int
)
