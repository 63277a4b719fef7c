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

    /** A genre group: one tab of the genre screen. */
    @kotlinx.parcelize.Parcelize
    data class Genre(override val id: String, override val title: String?, override val position: Int?) : Entity

    /**
     * A subscription card of the subscriptions list: its [details], the try-and-buy offer it has,
     * whether it can only be attached (no offer the app sells), is closed (blocked) or can be bought.
     */
    @kotlinx.parcelize.Parcelize
    data class Subscription(
        val isAttachEnabled: Boolean,
        val tryAndBuyOffer: valvovia.Offer?,
        val isClosed: Boolean,
        val purchasable: Boolean,
        val details: valvovia.SubscriptionDetails,
    ) : Entity {
        override val id: String get() = details.id
        override val title: String get() = details.name
        override val position: Int? get() = null
        override val imgUrl: String? get() = details.horizontalPoster ?: details.logoUrl
    }

    /**
     * A programme found by the search's EPG section: [showId] is the programme whose details
     * (EpgDescriptionLoadingViewModel) fill the card's other fields when its live flag or
     * description is missing.
     */
    @kotlinx.parcelize.Parcelize
    data class SearchEpg(
        override val id: String,
        override var title: String?,
        override val position: Int?,
        val showId: String?,
        val channelId: String?,
        var isLive: Boolean? = null,
        var description: String? = null,
        var startTime: Long? = null,
        var endTime: Long? = null,
        var channelName: String? = null,
        var genre: String? = null,
        var year: Int? = null,
        var imageUrl: String? = null,
        var rating: Int? = null,
        var ageRating: Int? = null,
    ) : Entity {
        override val imgUrl: String? get() = imageUrl
    }

    /** A card that leaves its list at [expireTime] (epoch ms), e.g. a catch-up programme. */
    interface ExpiringItem {
        val expireTime: Long?

        companion object {
            /** The once-a-minute tick on which feeds drop their expired cards. */
            fun expireCheckCounter() = counters.Counter("expireItemsCheckCounterTag", 60_000L)
        }
    }
}
