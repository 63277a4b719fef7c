/*
 * Shows a payment method's details with Compose. The fragment itself is passed to the content,
 * which gives it the navigation arguments and the lifecycle.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import valvovia.PaymentMethodDetailsArgs

class PaymentMethodDetailsFragment : Fragment() {

    /**
     * Read lazily from the fragment's arguments, and navArgs throws if the fragment has no
     * arguments.
     */
    val args by navArgs<PaymentMethodDetailsArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply { setContent { PaymentMethodDetailsContent(this@PaymentMethodDetailsFragment) } }
    }
}
