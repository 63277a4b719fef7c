@file:JvmName("OfferExtensions")

package valvovia

/** A subscription is bought in Play as SUBS, anything else as a one-time product. */
val Offer.isSubscription: Boolean get() = inappType == InappType.SUBS.name
