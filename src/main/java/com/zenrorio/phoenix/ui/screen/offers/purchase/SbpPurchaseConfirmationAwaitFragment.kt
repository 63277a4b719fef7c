/*
 * Shows the wait for an SBP payment to be confirmed. The whole view is a Compose view drawn by
 * SbpConfirmationContent, which is given this fragment.
 */
package com.zenrorio.phoenix.ui.screen.offers.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import org.koin.android.ext.android.get
import valvovia.ParentalControlRepository
import valvovia.SbpConfirmationContent
import valvovia.creatingComposeView

class SbpPurchaseConfirmationAwaitFragment : Fragment() {
    /**
     * The repository is fetched from Koin on the first read of value, and the synchronized mode
     * runs that initializer at most once.
     */
    val viewModel: Lazy<ParentalControlRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ParentalControlRepository>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return creatingComposeView { SbpConfirmationContent(this) }
    }

    companion object {
        init {
            SbpPurchaseConfirmationAwaitFragment::class.simpleName
        }
    }
}
