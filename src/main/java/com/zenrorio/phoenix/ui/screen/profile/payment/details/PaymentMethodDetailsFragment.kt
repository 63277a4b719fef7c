package com.zenrorio.phoenix.ui.screen.profile.payment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import valvovia.ComposeLambda
import valvovia.ContentSlot
import valvovia.FiltersUiStateHolder
import valvovia.FragmentProvider
import valvovia.PaymentMethodDetailsArgs
import valvovia.UiUtils

class PaymentMethodDetailsFragment : Fragment() {

    /**
     * Arguments are held here for the composed content, which is the only view this screen has.
     */
    val args = FiltersUiStateHolder(PaymentMethodDetailsArgs::class, FragmentProvider(this, 9))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // No layout resource is used. The whole view is the Compose content created here.
        return UiUtils.createComposeView(this, ContentSlot(ComposeLambda(this, 19), -121293171, true))
    }
}
