/*
 * Models the purchase flow a screen runs, with film, series, subscription and TV variants. Each
 * variant exposes offer groups, an optional metadata id, an error code and a balance, and can
 * travel through a Parcel. The film, series and TV variants store these fields directly and share
 * one layout: a count-prefixed list of offer groups, the metadata id, a flag-prefixed error code
 * and balance, then a variant-specific tail. The subscription variant stores only its details and
 * derives the shared fields from them. Each private Parcel constructor must read in exactly the
 * order its writeToParcel writes.
 */
package com.zenrorio.phoenix.ui.screen.offers

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import valvovia.SubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.profile.payment.UserBalance
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData

/**
 * The interface is sealed, so a when over the variants needs no else branch. Each variant has its
 * own CREATOR, so whoever unparcels the data must know which concrete class was written.
 */
sealed interface PurchaseFlowType : Parcelable {
    val offerGroups: List<OfferGroup>
    val offerMetadataId: String?
    val errorCode: Int?
    val balance: UserBalance?

    class FilmPurchaseFlow(
        override val offerGroups: List<OfferGroup>,
        override val offerMetadataId: String?,
        override val errorCode: Int?,
        override val balance: UserBalance?,
        val playerData: VodPlayerData?
    ) : PurchaseFlowType {

        // Rebuilds a film flow from the layout writeToParcel produces: the count, that many offer
        // groups, the metadata id, then each nullable value as a 0/1 flag, with the value
        // following only when the flag is 1.
        private constructor(parcel: Parcel) : this(
            parcel.readInt().let { count ->
                ArrayList<OfferGroup>(count).apply {
                    // The count read first bounds the loop. A count of 0 yields an empty list, and
                    // two groups are read as the int 2 followed by two OfferGroup records.
                    repeat(count) { add(OfferGroup.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString(),
            // nullable int error code
            if (parcel.readInt() == 0) null else parcel.readInt(),
            // user balance
            if (parcel.readInt() == 0) null else UserBalance.CREATOR.createFromParcel(parcel),
            // player data
            if (parcel.readInt() == 0) null else VodPlayerData.CREATOR.createFromParcel(parcel)
        )

        // Writes the list size before the groups so the reader knows how many to consume. A null
        // field becomes a single 0 rather than being skipped, which keeps every later field at the
        // position the constructor expects.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(offerGroups.size)
            offerGroups.forEach { offerGroup ->
                offerGroup.writeToParcel(dest, flags)
            }
            dest.writeString(offerMetadataId)
            // error code
            if (errorCode == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(errorCode)
            }
            // user balance
            if (balance == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                balance.writeToParcel(dest, flags)
            }
            // vod player data
            if (playerData == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                playerData.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FilmPurchaseFlow> {
            override fun createFromParcel(parcel: Parcel): FilmPurchaseFlow {
                return FilmPurchaseFlow(parcel)
            }

            override fun newArray(size: Int): Array<FilmPurchaseFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same layout as the film flow, except that the trailing record is a
     * SeriesPlayerData.
     */
    class SeriesPurchaseFlow(
        override val offerGroups: List<OfferGroup>,
        override val offerMetadataId: String?,
        override val errorCode: Int?,
        override val balance: UserBalance?,
        val playerData: SeriesPlayerData?
    ) : PurchaseFlowType {

        private constructor(parcel: Parcel) : this(
            parcel.readInt().let { count ->
                ArrayList<OfferGroup>(count).apply {
                    repeat(count) { add(OfferGroup.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString(),
            // nullable int error code
            if (parcel.readInt() == 0) null else parcel.readInt(),
            // user balance
            if (parcel.readInt() == 0) null else UserBalance.CREATOR.createFromParcel(parcel),
            // player data
            if (parcel.readInt() == 0) null else SeriesPlayerData.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(offerGroups.size)
            offerGroups.forEach { offerGroup ->
                offerGroup.writeToParcel(dest, flags)
            }
            dest.writeString(offerMetadataId)
            // error code
            if (errorCode == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(errorCode)
            }
            // user balance
            if (balance == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                balance.writeToParcel(dest, flags)
            }
            // series player data
            if (playerData == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                playerData.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SeriesPurchaseFlow> {
            override fun createFromParcel(parcel: Parcel): SeriesPurchaseFlow {
                return SeriesPurchaseFlow(parcel)
            }

            override fun newArray(size: Int): Array<SeriesPurchaseFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps a SubscriptionDetails and derives the shared fields from it instead of storing them,
     * so the Parcel holds only the details object.
     */
    class SubscriptionPurchaseFlow(
        val subscriptionDetails: SubscriptionDetails
    ) : PurchaseFlowType {

        /**
         * Builds a new single-group list on every access, tagged SVOD and made from the details'
         * name, minimum price and offers. A missing minimum price becomes 0.0.
         */
        override val offerGroups: List<OfferGroup>
            get() = listOf(OfferGroup("SVOD", subscriptionDetails.name, subscriptionDetails.minPrice ?: 0.0, subscriptionDetails.offers))
        /**
         * Subscriptions carry no metadata id or balance here, so both of these getters return null
         * whatever the details contain.
         */
        override val offerMetadataId: String?
            get() = null
        override val errorCode: Int?
            get() = subscriptionDetails.errorCode
        override val balance: UserBalance?
            get() = null

        /**
         * Reads the details with the parcelize-generated creator, the counterpart of the details'
         * own writeToParcel, so this variant's parcel bytes are exactly those of the details
         * object.
         */
        private constructor(parcel: Parcel) : this(
            kotlinx.parcelize.parcelableCreator<SubscriptionDetails>().createFromParcel(parcel)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            subscriptionDetails.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionPurchaseFlow> {
            override fun createFromParcel(parcel: Parcel): SubscriptionPurchaseFlow {
                return SubscriptionPurchaseFlow(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionPurchaseFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Shares the leading layout of the film and series flows, but ends with a nullable content id
     * string instead of a player data record.
     */
    class TvPurchaseFlow(
        override val offerGroups: List<OfferGroup>,
        override val offerMetadataId: String?,
        override val errorCode: Int?,
        override val balance: UserBalance?,
        val contentId: String?
    ) : PurchaseFlowType {

        /**
         * The final readString matches the last writeString of contentId. Parcel string reads and
         * writes handle null themselves, so this field needs no separate presence flag.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt().let { count ->
                ArrayList<OfferGroup>(count).apply {
                    repeat(count) { add(OfferGroup.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString(),
            // nullable int error code
            if (parcel.readInt() == 0) null else parcel.readInt(),
            // user balance
            if (parcel.readInt() == 0) null else UserBalance.CREATOR.createFromParcel(parcel),
            parcel.readString(),
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(offerGroups.size)
            offerGroups.forEach { offerGroup ->
                offerGroup.writeToParcel(dest, flags)
            }
            dest.writeString(offerMetadataId)
            // error code
            if (errorCode == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(errorCode)
            }
            // user balance
            if (balance == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                balance.writeToParcel(dest, flags)
            }
            // Written last so it lines up with the constructor's final read.
            dest.writeString(contentId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TvPurchaseFlow> {
            override fun createFromParcel(parcel: Parcel): TvPurchaseFlow {
                return TvPurchaseFlow(parcel)
            }

            override fun newArray(size: Int): Array<TvPurchaseFlow?> {
                return arrayOfNulls(size)
            }
        }
    }
}
