package com.zenrorio.phoenix.ui.screen.offers.dialogs.enteremailforreceipt

import com.zenrorio.tricoloronline.mobile.R
import valvovia.EmailReceiptDialog
import valvovia.FragmentNavigator

class EnterEmailForReceiptBottomSheetWithNav : EmailReceiptDialog() {

    override val titleResId = R.string.payment_offers_msg_receipt_email

    /**
     * Submitting closes the sheet by navigating up.
     */
    override fun onEmailSubmit() {
        FragmentNavigator.navigateUp(this)
    }

    override fun onEmailEntered(email: String) {
        // Any reader of this result must use the same "EMAIL_KEY" key.
        FragmentNavigator.setSavedStateValue(this, "EMAIL_KEY", email)
    }

}
