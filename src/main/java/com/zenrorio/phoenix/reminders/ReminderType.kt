/*
 * Enumerates reminder kinds, each carrying its string value, serialized through a custom
 * serializer.
 */
package com.zenrorio.phoenix.reminders

import bd.ReminderTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ReminderTypeSerializer::class)
enum class ReminderType(
    val value: String,
) {
    EPG_EVENT("epg_event"),
    UNKNOWN("unknown"),
}
