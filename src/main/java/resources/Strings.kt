package resources

import com.zenrorio.tricoloronline.mobile.R

/** Titles and button texts of the licence screen; the card page's error. */
object Strings {
    val userAgreementTitle = R.string.license_user_agreement_title
    val privacyPolicyTitle = R.string.license_privacy_policy_title
    val promoRulesTitle = R.string.license_promo_rules_title
    val userAgreementButton = R.string.license_accept
    val privacyPolicyButton = R.string.license_accept
    val promoRulesButton = R.string.license_close
    val addCardError = R.string.payment_add_card_error
}
