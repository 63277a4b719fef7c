/*
 * Models the result of loading purchase offers as a sealed Parcelable: grouped categories, a
 * single subscription, or an empty result with a reason. Each variant parcels only its payload,
 * with no tag naming the variant, so a reader must already know which variant's CREATOR to use.
 * findSubscription searches whichever variant is present for a subscription with a given service
 * name.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import android.os.Parcel
import android.os.Parcelable

import com.zenrorio.phoenix.core.model.api.offers.Subscription

sealed interface OfferGroupsState : Parcelable {
    /**
     * Delegates parceling entirely to SplitOfferGroupsCategories and its CREATOR.
     */
    data class Categories(
        val data: SplitOfferGroupsCategories
    ) : OfferGroupsState {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            data.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Categories> = CategoriesCreator()
        }

        class CategoriesCreator : Parcelable.Creator<Categories> {
            override fun createFromParcel(parcel: Parcel): Categories = Categories(
                data = SplitOfferGroupsCategories.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<Categories?> = arrayOfNulls(size)
        }
    }

    data class SingleSubscription(
        val data: Subscription
    ) : OfferGroupsState {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            data.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SingleSubscription> = SingleSubscriptionCreator()
        }

        class SingleSubscriptionCreator : Parcelable.Creator<SingleSubscription> {
            /**
             * Read through the Subscription creator obtained via kotlinx.parcelize, which must
             * mirror Subscription.writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): SingleSubscription = SingleSubscription(
                data = kotlinx.parcelize.parcelableCreator<Subscription>().createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<SingleSubscription?> = arrayOfNulls(size)
        }
    }

    data class Empty(val error: OfferGroupsError) : OfferGroupsState {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the enum name is written, and valueOf throws on read if that name no longer
            // matches a constant.
            dest.writeString(error.name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Empty> = EmptyCreator()
        }

        class EmptyCreator : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty = Empty(
                error = OfferGroupsError.valueOf(parcel.readString()!!)
            )
            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns null when nothing matches; for Categories the search is handed to
     * SplitOfferGroupsCategories.findSubscription. Example: a SingleSubscription whose serviceName
     * is "x" returns its subscription for "x" and null for "y".
     */
    fun findSubscription(name: String): Subscription? =
        when (this) {
            is Categories -> {
                val categories = this.data
                categories.findSubscription(name)
            }
            is Empty -> null
            is SingleSubscription -> {
                val subscription = this.data
                if (subscription.serviceName == name) {
                    subscription
                } else {
                    null
                }
            }
        }

    /**
     * Reason carried by Empty, which parcels it by name.
     */
    enum class OfferGroupsError {
        NO_OFFER_GROUPS,
        IN_APP_PROHIBITED
    }

}
