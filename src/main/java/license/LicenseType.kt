package license

/** The legal texts the licence screen shows: the user agreement, the privacy policy, a campaign's promo rules. */
enum class LicenseType {
    USER_AGREEMENT,
    PRIVACY_POLICY,
    PROMO_RULES,
}
