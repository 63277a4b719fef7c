/*
 * Web page in the card purchase flow that loads the URL from its navigation arguments; once set
 * up, it sets result code 3 on the host activity and finishes it.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard

import androidx.navigation.NavArgsLazy
import valvovia.AddCardWithPurchaseWebViewFragmentArgs
import valvovia.WebViewFragment

class AddCardWithPurchaseWebViewFragment : WebViewFragment() {

    private val args = NavArgsLazy(AddCardWithPurchaseWebViewFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onSetup() {
        requireActivity().apply {
            setResult(3)
            finish()
        }
    }

    /**
     * Read from the navigation arguments on every access.
     */
    override val url: String get() = args.value.url

    companion object
}
