/*
 * Builds the NavDirections for the four actions of the card purchase start screen. The add-card
 * and success actions carry only their action id. The payment-processing and error-screen actions
 * wrap their argument in a private data class. That class builds its Bundle through the matching
 * Args class each time arguments is read.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cardpurchase.AddCardWithPurchaseFragmentArgs
import com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard.AddCardWithPurchaseData
import com.zenrorio.tricoloronline.mobile.R
import navargs.CardPurchaseErrorFragmentArgs

/** The actions of card_purchase_graph's start screen, as the nav-args generator writes them. */
class CardPurchaseFragmentDirections private constructor() {
    private data class ActionToPaymentProcessing(val params: AddCardWithPurchaseData) : NavDirections {
        override val actionId: Int = R.id.actionToPaymentProcessing
        /**
         * Computed on each read, so the Bundle is built from params only when navigation asks for
         * it.
         */
        override val arguments: Bundle get() = AddCardWithPurchaseFragmentArgs(params).toBundle()
    }

    private data class ActionToErrorScreen(val message: String?) : NavDirections {
        override val actionId: Int = R.id.actionToErrorScreen
        override val arguments: Bundle get() = CardPurchaseErrorFragmentArgs(message).toBundle()
    }

    companion object {
        fun actionToAddCard(): NavDirections = ActionOnlyNavDirections(R.id.actionToAddCard)
        fun actionToPaymentProcessing(params: AddCardWithPurchaseData): NavDirections = ActionToPaymentProcessing(params)
        fun actionToErrorScreen(message: String?): NavDirections = ActionToErrorScreen(message)
        fun actionToSuccessScreen(): NavDirections = ActionOnlyNavDirections(R.id.actionToSuccessScreen)
    }
}
