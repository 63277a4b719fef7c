/*
 * A reminder with a type, an alarm time, program details and an id, serialized under the keys
 * type, time, object and id.
 */
package com.zenrorio.phoenix.reminders

import android.os.Parcelable
import valvovia.TvChannel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
data class ReminderEvent(
    @SerialName("type")
    val reminderType: ReminderType,

    @SerialName("time")
    val alarmTimeInMillis: Long,

    @SerialName("object")
    val eventEntityObject: EpgReminderEntityObject,
    val id: Int,
) : Parcelable {
    /**
     * Neither serialized nor parcelled, so it comes back null after decoding.
     */
    @Transient
    var channel: TvChannel? = null
}
