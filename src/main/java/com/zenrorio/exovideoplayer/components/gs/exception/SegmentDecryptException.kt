/*
 * Carries a PlayerException as an IOException cause, alongside the URL of the segment it concerns.
 */
package com.zenrorio.exovideoplayer.components.gs.exception

import java.io.IOException

data class SegmentDecryptException(
    private val segmentUrl: String,
    override val cause: PlayerException
) : IOException(cause) {
    override fun toString(): String {
        return "SegmentDecryptException(segmentUrl=$segmentUrl, cause=$cause)"
    }
}
