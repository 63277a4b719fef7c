/*
 * Shows the first PIN entry screen of parent-control setup, reached from install or from settings
 * depending on the isInstall navigation argument. onViewCreated picks the toolbar (a close button
 * for install, activity-attached up navigation otherwise), shows the hint only for install, opens
 * the keyboard and makes back pop the stack. onResume sets the completion listener that passes the
 * typed code and isInstall on to the repeat screen, then reports the screen as shown with a flow
 * type derived from the same argument.
 */
package com.zenrorio.phoenix.ui.screen.parentControl.install

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtParentInstallPinBinding
import kotlinx.coroutines.launch
import valvovia.AppToolbarMenuItem
import valvovia.EdgeToEdge
import valvovia.FlowType
import valvovia.ParentInstallPinFragmentArgs
import valvovia.ParentPinFlowViewModel
import valvovia.ScreenInfo
import valvovia.ScreenName
import valvovia.addBackHandler
import valvovia.showKeyboard
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ParentInstallPinFragment : Fragment(R.layout.fmt_parent_install_pin) {

    private val viewBinding: FmtParentInstallPinBinding by viewBinding(FmtParentInstallPinBinding::bind)
    /**
     * Holds the navigation arguments, not a view model; its isInstall drives the toolbar, the
     * hint, the analytics flow type and the flag handed to the repeat screen.
     */
    private val viewModel: ParentInstallPinFragmentArgs by navArgs()

    /**
     * Shared at activity scope, so the other PIN screens use the same instance; here only its
     * track call is used.
     */
    private val analyticsScreen: ParentPinFlowViewModel by activityViewModel()

    private val screenShownEvent = ScreenName.UiSetPincodeScreenShown

    override fun onResume() {
        super.onResume()
        // The first entry goes on to the repeat screen with the code it has to match.
        viewBinding.pinCodeView.setOnCompletionListener {
            findNavController().navigate(
                R.id.toParentInstallRepeatPin,
                bundleOf("pinCode" to it, "isNotSettingsFlowGraph" to viewModel.isInstall)
            )
        }
        // Runs on every resume, so coming back to this screen, e.g. popping back from the repeat
        // screen, reports it as shown again.
        analyticsScreen.track(
            screenShownEvent,
            ScreenInfo(
                flowType = if (viewModel.isInstall) {
                    FlowType.InstallParentPin
                } else {
                    FlowType.SettingsScreen
                }
            )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        EdgeToEdge.applyFragmentInsets(this, true)
        if (viewModel.isInstall) {
            viewBinding.toolbar.addButton(
                AppToolbarMenuItem(
                    icon = R.drawable.v_ic_close,
                    onCLick = { findNavController().popBackStack() }
                )
            )
        } else {
            // Outside install the toolbar takes the activity's up navigation, whose action pops
            // this screen.
            viewBinding.toolbar.attachToActivity(null, requireActivity() as AppCompatActivity) {
                findNavController().popBackStack()
            }
        }
        viewBinding.hintContainer.root.isVisible = viewModel.isInstall
        viewBinding.pinCodeView.pinCodeEditText.showKeyboard()
        // System back pops the stack the same way as the toolbar actions.
        addBackHandler { findNavController().popBackStack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { }
    }
}
