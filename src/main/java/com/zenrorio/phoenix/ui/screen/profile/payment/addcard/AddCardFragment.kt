/*
 * Card-adding screen built on the shared web fragment: its view model comes from Koin, and any URL
 * it is asked to open is passed to a web-view destination through navigation.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.addcard

import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.AddCardViewModel
import web.BaseWebFragment

class AddCardFragment : BaseWebFragment() {
    override val viewModel: AddCardViewModel by viewModel()

    override fun openUrl(url: String) {
        findNavController().navigate(AddCardDirections.toWebView(url))
    }
}
