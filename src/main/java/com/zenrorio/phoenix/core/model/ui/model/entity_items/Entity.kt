package com.zenrorio.phoenix.core.model.ui.model.entity_items

import android.os.Parcelable

/**
 * One card of a content list or feed (film, series, channel, programme, collection, person ...):
 * what every card has, an id, a title, its position in the feed and its image. The concrete cards
 * (valvovia Film, Serial, HomePageCollection, HomePageChannel ...) add what they show.
 */
interface Entity : Parcelable {
    val id: String
    val title: String?
    val position: Int?
    val imgUrl: String? get() = null
}
