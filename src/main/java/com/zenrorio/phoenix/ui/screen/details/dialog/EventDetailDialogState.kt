package com.zenrorio.phoenix.ui.screen.details.dialog

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.EpgEvent
import valvovia.TvChannel
import valvovia.MdsProgram

/** The older programme card's button: whether it acts, and whether it plays or sets a reminder. */
data class EventDetailDialogState(val isPlayable: Boolean, val actionButton: ActionButton) {
    enum class ActionButton { WATCH, REMIND }
}

// The card's programme (EpgItem.epgEvent): a guide MdsProgram or an EpgEvent; the guide gives no cast.
internal val Parcelable?.eventId: String get() = when (this) { is MdsProgram -> id; is EpgEvent -> id.orEmpty(); else -> "" }
internal val Parcelable?.startTime: Long get() = when (this) { is MdsProgram -> startTime; is EpgEvent -> startTime; else -> 0L }
internal val Parcelable?.endTime: Long get() = when (this) { is MdsProgram -> endTime; is EpgEvent -> endTime; else -> 0L }
internal val Parcelable?.name: String? get() = when (this) { is MdsProgram -> name; is EpgEvent -> name; else -> null }
internal val Parcelable?.description: String? get() = when (this) { is MdsProgram -> description; is EpgEvent -> description; else -> null }
internal val Parcelable?.previews: List<String> get() = listOfNotNull(when (this) { is MdsProgram -> posterUrl; is EpgEvent -> imageUrl; else -> null })
internal val Parcelable?.actorsAndRoles: List<String> get() = emptyList()
internal val Parcelable?.genre: String? get() = (this as? EpgEvent)?.genre
internal val Parcelable?.durationSeconds: Long get() = (endTime - startTime) / 1000

/** The channel's id, as the card's statistics name it. */
internal val TvChannel.channelId: String get() = id
