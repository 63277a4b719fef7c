/*
 * Shows the parent-notification cancel screen, whose close button ends the parental PIN flow. On
 * close it reads the flow from the navigation arguments and posts a SkipInstallation result under
 * that flow's request key. It then leaves the screen by popping the back stack, except in the
 * Authorization flow.
 */
package com.zenrorio.phoenix.ui.screen.parentControl.notification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.ui.screen.parentControl.ParentPinScreenFlowResult
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtParentNotificationCancelPinBinding
import valvovia.popBackStack
import extensions.setFragmentResult
import valvovia.Flow.Authorization
import valvovia.Flow.Feed
import valvovia.Flow.Main
import valvovia.Flow.Movie
import valvovia.Flow.Series
import valvovia.Flow.Settings
import valvovia.fromNavArgs
import screen.setUpScreen
import by.kirich1409.viewbindingdelegate.viewBinding

class ParentNotificationCancelPinFragment : Fragment(R.layout.fmt_parent_notification_cancel_pin) {

    private val viewBinding by viewBinding(ViewBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnClose.setOnClickListener {
            finishPinFlow()
        }

        setUpScreen(this)
    }

    private fun finishPinFlow() {
        when (val flow = fromNavArgs(findNavController())) {
            Main, Authorization, Movie, Series, Feed -> {
                setFragmentResult(
                    flow.requestKey,
                    "PARENT_PIN_SCREEN_FLOW_RESULT_KEY",
                    ParentPinScreenFlowResult.SkipInstallation
                )
                // In the Authorization flow only the result is posted, and the back stack is left
                // as it is.
                if (flow != Authorization) {
                    popBackStack()
                }
            }
            // Reaching this screen from the Settings flow throws instead of posting a result.
            Settings -> throw IllegalStateException("this flow does not exist")
        }
    }

    /**
     * Maps the fragment's root view to its binding for the viewBinding delegate.
     */
    private object ViewBinder : (View) -> FmtParentNotificationCancelPinBinding {
        override fun invoke(view: View) = FmtParentNotificationCancelPinBinding.bind(view)
    }
}
