/*
 * Holds offer groups in one of two shapes, plain product groups or subscription groups, behind one
 * sealed interface, so callers can read a flat offer list or narrow it without knowing the shape.
 * Filtering rebuilds the groups through copies and prunes whatever ends up empty.
 */
package com.zenrorio.phoenix.core.model.api.offers

import extensions.resolveOffers
import valvovia.Offer

import android.os.Parcel
import android.os.Parcelable

sealed interface OfferGroupsCategory : Parcelable {
  val offerGroups: List<OfferGroup>

  val offers: List<Offer>

  fun filterOffers(offersFilter: (List<Offer>) -> List<Offer>): OfferGroupsCategory

  data class Products(override val offerGroups: List<OfferGroup>) : OfferGroupsCategory {

    override val offers: List<Offer>
      get() = offerGroups.flatMap { it.offers.resolveOffers() }

    /**
     * The filter gets each group's raw offers, not the resolved ones, and a group whose list comes
     * back empty is dropped, so a group [a, b] filtered to [] vanishes from the result.
     */
    override fun filterOffers(offersFilter: (List<Offer>) -> List<Offer>): Products {
      return copy(
        offerGroups = offerGroups.map { it.copy(offers = offersFilter(it.offers)) }
          .filter { it.offers.isNotEmpty() },
      )
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(offerGroups.size)
      // The count goes first so createFromParcel can size the list before it reads the groups back
      // in the same order.
      offerGroups.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Products> {
        override fun createFromParcel(source: Parcel): Products {
          return Products(
            List(source.readInt()) { OfferGroup.CREATOR.createFromParcel(source) },
          )
        }

        override fun newArray(size: Int): Array<Products?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  data class Subscriptions(override val offerGroups: List<OfferGroup>) : OfferGroupsCategory {

    /**
     * This is the same flattening as Products, one level deeper through each group's
     * subscriptions, and the fold just concatenates the per-group lists.
     */
    override val offers: List<Offer>
      get() = offerGroups
        .map { offerGroup ->
          offerGroup.subscriptions.flatMap { it.offers.resolveOffers() }
        }
        .fold(mutableListOf()) { acc: MutableList<Offer>, list: List<Offer> ->
          acc.addAll(list)
          acc
        }

    /**
     * Pruning runs bottom up: subscriptions with no offers left are removed first, then groups
     * left with no subscriptions are removed.
     */
    override fun filterOffers(offersFilter: (List<Offer>) -> List<Offer>): Subscriptions {
      return copy(
        offerGroups = offerGroups
          .map {
            it.copy(
              subscriptions = filterSubscriptions(
                it.subscriptions,
                offersFilter,
              ),
            )
          }
          .filter { it.subscriptions.isNotEmpty() },
      )
    }

    private fun filterSubscriptions(
      subscriptions: List<Subscription>,
      offersFilter: (List<Offer>) -> List<Offer>,
    ): List<Subscription> {
      return subscriptions
        .map {
          it.copy(offers = offersFilter(it.offers))
        }
        .filter { it.offers.isNotEmpty() }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // This is the same layout as Products, so the parcel carries no marker of its shape and the
      // reader must use the matching CREATOR.
      dest.writeInt(offerGroups.size)
      offerGroups.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Subscriptions> {
        override fun createFromParcel(source: Parcel): Subscriptions {
          return Subscriptions(
            List(source.readInt()) { OfferGroup.CREATOR.createFromParcel(source) },
          )
        }

        override fun newArray(size: Int): Array<Subscriptions?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
