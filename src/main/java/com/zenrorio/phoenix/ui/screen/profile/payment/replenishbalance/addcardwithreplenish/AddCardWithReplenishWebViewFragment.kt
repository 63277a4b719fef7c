/*
 * Loads the URL from its navigation arguments in the base web view. In onSetup it pops the back
 * stack down through replenishBalanceFragment, and because inclusive is true that destination is
 * removed as well.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.addcardwithreplenish

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import valvovia.AddCardWithReplenishWebViewFragmentArgs
import valvovia.WebViewFragment
import com.zenrorio.tricoloronline.mobile.R

class AddCardWithReplenishWebViewFragment : WebViewFragment() {

    private val args: AddCardWithReplenishWebViewFragmentArgs by navArgs()

    override fun onSetup() {
        findNavController().popBackStack(
            destinationId = R.id.replenishBalanceFragment,
            inclusive = true
        )
    }

    override val url: String
        get() = args.url
}
