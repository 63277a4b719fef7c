/*
 * Shows the screen recommending a parent PIN for a channel whose id and name come from the
 * navigation arguments. Its install button opens the first PIN screen with isInstall set, and once
 * the view is created it reports the screen as shown, tagged as authorization or content watching
 * by the current navigation flow. System back is intercepted by an empty callback, so it leaves
 * this screen in place. While resumed the fragment listens on EventBus for dialog 3232, whose
 * negative button finishes this activity together with those below it in the same task affinity.
 */
package com.zenrorio.phoenix.ui.screen.parentControl.notification

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtParentNotificationPinBinding
import kotlinx.coroutines.launch
import valvovia.DialogActionEvent
import valvovia.EdgeToEdge
import valvovia.Flow
import valvovia.FlowType
import valvovia.ParentNotificationPinFragmentArgs
import valvovia.ParentPinFlowViewModel
import valvovia.ScreenInfo
import valvovia.ScreenName
import valvovia.flow
import valvovia.onSystemKeyEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ParentNotificationPinFragment : Fragment(R.layout.fmt_parent_notification_pin) {

    /**
     * Navigation arguments; channelId and channelName tag the analytics event.
     */
    private val viewModel: ParentNotificationPinFragmentArgs by navArgs()
    private val viewBinding: FmtParentNotificationPinBinding by viewBinding(FmtParentNotificationPinBinding::bind)
    private val router: ParentPinFlowViewModel by activityViewModel()

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registration lasts only until onPause, so dialog actions reach this fragment only while
        // it is resumed.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, true)

        viewBinding.root.onSystemKeyEvent { }
        // Installing goes on to the install screens, which pop back past this one once the PIN is set.
        viewBinding.btnInstall.setOnClickListener {
            findNavController().navigate(R.id.toParentInstallPin, bundleOf("isInstall" to true))
        }
        // Tied to the view lifecycle, this empty callback consumes system back while the view
        // exists, so pressing back does nothing here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        }
        router.track(
            screenName = ScreenName.UiPincodeRecommendationScreenShown,
            screenInfo = ScreenInfo(
                nodeId = viewModel.channelId,
                nodeName = viewModel.channelName,
                flowType = when (findNavController().flow) {
                    Flow.Authorization -> FlowType.Authorization
                    else -> FlowType.WatchVodContent
                }
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        when {
            // Only the negative button of dialog 3232 acts; its positive button and every other
            // dialog event are ignored here.
            action.resultCode == DialogInterface.BUTTON_NEGATIVE && action.requestCode == 3232 -> {
                requireActivity().finishAffinity()
            }
        }
    }
}
