package com.zenrorio.walle

/**
 * Access state of one content item as the DRM library reports it (live, catch-up, start-over).
 * SERVER_ERROR means the status could not be fetched; ContentStatusWorker retries then.
 */
enum class ContentStatus {
    CS_UNKNOWN,
    CS_ALLOWED,
    CS_FORBIDDEN,
    CS_UNPAID,
    SERVER_ERROR,
}
