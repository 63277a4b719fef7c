package com.zenrorio.phoenix.core.model.ui.epg

import android.os.Parcelable

/**
 * The archive, live and progress fields are mutable, so an item can be updated in place.
 * [epgEvent] is an `EpgEvent` (this package's [EpgItemImpl]) or a `valvovia.MdsProgram`
 * (`valvovia.EpgItemImpl`, the programme guide's and the programme card's).
 */
interface EpgItem : Parcelable {
    val startTimeStr: String?
    val epgEvent: Parcelable?
    var isArchived: Boolean
    var isLive: Boolean
    var progressPercent: Float?
    /** The programme of the player generation's items (this package's [EpgItemImpl]). */
    val event: com.zenrorio.phoenix.core.model.EpgEvent get() = epgEvent as com.zenrorio.phoenix.core.model.EpgEvent
}
