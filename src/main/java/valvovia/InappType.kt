package valvovia

/**
 * The Google Play product type a subscription is sold as; read back from a parcel by name.
 */
enum class InappType {
    SUBS,
    INAPP,
}
