package shared

/** The app's feature switches. */
object FeatureFlags {
    /** The one-time migration of the older (promo-universals) data at start: no migration target stands in this build. */
    fun isMigrationEnabled(): Boolean = false
}
