/*
 * Shows a PIN code activation success screen titled with the startType argument. Close hands over
 * to the activity's back press handling, and done finishes the whole activity.
 */
package com.zenrorio.phoenix.ui.screen.profile.pincode

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtPinCodeActivationSuccessBinding
import valvovia.BackPressHandler
import valvovia.BaseLoadingFragment
import valvovia.PinCodeActivationSuccessFragmentArgs
import valvovia.setOnClickAction
import by.kirich1409.viewbindingdelegate.viewBinding

class PinCodeActivationSuccessFragment : BaseLoadingFragment(R.layout.fmt_pin_code_activation_success) {

    private val args: PinCodeActivationSuccessFragmentArgs by navArgs()
    private val viewBinding by viewBinding(FmtPinCodeActivationSuccessBinding::bind)
    /**
     * The activity must implement BackPressHandler, or this cast throws ClassCastException.
     */
    private val backHandler by lazy {
        (requireActivity() as BackPressHandler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        viewBinding.apply {
            // The bound reference reads backHandler here, so the lazy cast runs in onViewCreated,
            // not at the first click.
            btnClose.setOnClickAction(backHandler::onBackPressed)
            tvTitle.text = args.startType
            btnDone.setOnClickListener { requireActivity().finish() }
        }
    }
}
