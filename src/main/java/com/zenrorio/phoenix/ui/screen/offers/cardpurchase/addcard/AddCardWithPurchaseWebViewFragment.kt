package com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard

import androidx.navigation.NavArgsLazy
import cardpurchase.AddCardWithPurchaseWebViewFragmentArgs
import webview.BaseWebViewFragment

class AddCardWithPurchaseWebViewFragment : BaseWebViewFragment() {

    private val args = NavArgsLazy(AddCardWithPurchaseWebViewFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Ends the hosting activity, not just this screen, returning result code 3 to whoever started
     * it.
     */
    override fun onCardAdded() {
        requireActivity().apply {
            setResult(3)
            finish()
        }
    }

    override fun pageUrl(): String = args.value.url

    companion object
}
