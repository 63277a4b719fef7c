package com.zenrorio.videoplayer.core

/** One of a stream's qualities: its id and the name the quality sheet shows (e.g. "720p"). */
data class StreamQuality(val id: String, val name: String)
