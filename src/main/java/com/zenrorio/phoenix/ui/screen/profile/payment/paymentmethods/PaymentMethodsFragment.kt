/*
 * Builds the payment methods list as a Compose view through UiUtils. The content wrapped in the
 * ContentSlot is bound to this fragment.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.paymentmethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import valvovia.ContentSlot
import valvovia.PaymentMethodsScreenContent
import valvovia.UiUtils

class PaymentMethodsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return UiUtils.createComposeView(
            this,
            ContentSlot(PaymentMethodsScreenContent(this, 0), -1752377063, true)
        )
    }
}
