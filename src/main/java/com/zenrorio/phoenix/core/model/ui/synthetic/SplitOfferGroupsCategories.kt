/*
 * Pairs the product offer groups with the subscription offer groups and answers lookups over the
 * subscriptions. In parcel form the products go first and the subscriptions second, and CREATOR
 * reads them back in that order.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.offers.OfferGroupsCategory
import com.zenrorio.phoenix.core.model.api.offers.Subscription

data class SplitOfferGroupsCategories(
    val products: OfferGroupsCategory.Products,
    val subscriptions: OfferGroupsCategory.Subscriptions
) : Parcelable {

    /**
     * first() throws NoSuchElementException when there are no offer groups or when the first group
     * has no subscriptions.
     */
    val firstSubscription: Subscription
        get() = subscriptions.offerGroups.first().subscriptions.first()

    /**
     * True only for exactly one subscription group holding exactly one subscription with no
     * product groups. Example: one group with two subscriptions gives false.
     */
    fun hasSingleOffer(): Boolean {
        return subscriptions.offerGroups.size == 1 &&
            subscriptions.offerGroups.firstOrNull()?.subscriptions?.size == 1 &&
            products.offerGroups.isEmpty()
    }

    /**
     * Searches every group in order and returns the first subscription whose serviceName equals
     * name, or null if none matches.
     */
    fun findSubscription(name: String): Subscription? {
        val suitableSubscriptions = subscriptions
            .offerGroups
            .flatMap { it.subscriptions }
            .filter { it.serviceName == name }
        return suitableSubscriptions.firstOrNull()
    }

    //<editor-fold desc="Parcelable">
    override fun describeContents(): Int = 0

    /**
     * Each category writes itself, and createFromParcel must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        products.writeToParcel(parcel, flags)
        subscriptions.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SplitOfferGroupsCategories> {
        override fun createFromParcel(parcel: Parcel): SplitOfferGroupsCategories {
            return SplitOfferGroupsCategories(
                products = OfferGroupsCategory.Products.CREATOR.createFromParcel(parcel),
                subscriptions = OfferGroupsCategory.Subscriptions.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SplitOfferGroupsCategories?> {
            return arrayOfNulls(size)
        }
    }
    //</editor-fold>
}
