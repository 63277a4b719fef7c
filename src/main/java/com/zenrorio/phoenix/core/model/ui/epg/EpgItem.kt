package com.zenrorio.phoenix.core.model.ui.epg

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.EpgEvent

/**
 * The archive, live and progress fields are mutable, so an item can be updated in place.
 */
interface EpgItem : Parcelable {
    val startTimeStr: String?
    val epgEvent: EpgEvent?
    var isArchived: Boolean
    var isLive: Boolean
    var progressPercent: Float?
}
