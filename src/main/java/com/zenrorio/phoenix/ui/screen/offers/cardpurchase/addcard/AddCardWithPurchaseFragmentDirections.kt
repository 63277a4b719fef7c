package com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard

import androidx.navigation.NavDirections
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AddCardWithPurchaseWebViewFragmentArgs

/** The actions of card_purchase_graph's new card screen, as the nav-args generator writes them. */
class AddCardWithPurchaseFragmentDirections private constructor() {
    private data class ActionToWebView(val url: String) : NavDirections {
        override val actionId: Int = R.id.actionToWebView
        override val arguments get() = AddCardWithPurchaseWebViewFragmentArgs(url).toBundle()
    }

    companion object {
        fun actionToWebView(url: String): NavDirections = ActionToWebView(url)
    }
}
