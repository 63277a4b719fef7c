/*
 * A receipt e-mail dialog wired to navigation: an entered address is stored in the previous back
 * stack entry's saved state under EMAIL_KEY, and submitting navigates up.
 */
package com.zenrorio.phoenix.ui.screen.offers.dialogs.enteremailforreceipt

import com.zenrorio.tricoloronline.mobile.R
import valvovia.EmailReceiptDialog
import androidx.navigation.fragment.findNavController

class EnterEmailForReceiptBottomSheetWithNav : EmailReceiptDialog() {

    override val titleStringId = R.string.payment_offers_msg_receipt_email

    override fun onEmailSubmit() {
        findNavController().navigateUp()
    }

    override fun onEmailEntered(email: String) {
        // With no previous entry, the address is dropped.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(EMAIL_KEY, email)
    }


    companion object {
        const val EMAIL_KEY = "EMAIL_KEY"
    }
}
