/*
 * Common parcelable shape for playable video: a stream URL and an optional duration.
 */
package com.zenrorio.phoenix.core.model.ui.player

import android.os.Parcelable

import kotlin.time.Duration

@Suppress("EXPERIMENTAL_API_USAGE", "ExperimentalTimeUnit")
interface PlayerVideoEvent : Parcelable {
    val videoUrl: String
    val duration: Duration?
}
