package com.zenrorio.walle

/**
 * Content status of one channel as the DRM library reports it. contentId has no dashes;
 * catchUpDeviation is in seconds, catchUpDepth as the library gives it.
 */
data class ContentDescription(
    val contentId: String,
    val live: ContentStatus,
    val catchUp: ContentStatus,
    val startOver: ContentStatus,
    val catchUpDepth: Int = 0,
    val catchUpDeviation: Int = 0,
)
