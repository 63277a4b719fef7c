/*
 * One program reminder's start time, program name, channel name and channel id, all required, and
 * parcelable and serializable.
 */
package com.zenrorio.phoenix.reminders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class EpgReminderEntityObject(
    val startTime: Long,
    val programName: String,
    val channelName: String,
    val channelId: String
) : Parcelable
