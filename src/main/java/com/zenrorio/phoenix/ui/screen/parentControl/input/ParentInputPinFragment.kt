/*
 * PIN entry screen. A completed code goes to ParentInputPinViewModel.checkPinCode. The view
 * model's uiState drives the alert on the pin field, and its Finish event stores a result under
 * PARENT_PIN_SCREEN_FLOW_RESULT_KEY and then pops back. While resumed, the screen is registered on
 * EventBus to receive dialog button events. The forgot-code dialog can start logout through
 * resultLauncher, which pops this screen once logout returns. On view creation the screen reports
 * a screen-shown event, tagged with a source derived from the parental control flow.
 */
package com.zenrorio.phoenix.ui.screen.parentControl.input

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenrorio.tricoloronline.mobile.R
import valvovia.ArgsLazy
import valvovia.PinSource
import valvovia.EdgeToEdge
import valvovia.ScreenName
import valvovia.DialogActionEvent
import org.greenrobot.eventbus.EventBus
import valvovia.FmtParentInputPinBinding
import valvovia.MultiResultContract
import valvovia.LogoutArgs
import com.zenrorio.phoenix.viewmodel.monitoring.ParentPinMonitoringViewModel
import valvovia.ParentControlAnalytics
import valvovia.ParentInputPinFragmentArgs
import valvovia.ParentInputPinViewModel
import valvovia.PincodeScreenInfo
import valvovia.PinScreenId
import org.greenrobot.eventbus.Subscribe
import valvovia.UIDialog
import valvovia.UiButtonEvent
import valvovia.popBackStack
import valvovia.hideKeyboardWhenPinCodeIsCompleted
import valvovia.logMessage
import valvovia.parentalControlFlow
import valvovia.setNavigationResult
import valvovia.setOnSafeClickListener
import valvovia.addBackHandler
import valvovia.showDialog
import valvovia.subscribeOn
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentInputPinFragment : Fragment(R.layout.fmt_parent_input_pin) {
    /**
     * Its args property supplies the input type for the prompt text, and the metadata, content and
     * show ids for the screen-shown event.
     */
    private val argsViewModel: ParentInputPinFragmentArgs by ArgsLazy(ParentInputPinFragmentArgs::class) {
        requireArguments()
    }
    private val viewBinding: FmtParentInputPinBinding by viewBinding(FmtParentInputPinBinding::bind)

    private val pinViewModel: ParentInputPinViewModel by viewModel()
    private val eventTracker: ParentControlAnalytics by viewModel()
    private val pinMonitoring: ParentPinMonitoringViewModel by viewModel()

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. Any result from the logout flow pops this screen, whatever its
     * value.
     */
    private val resultLauncher = registerForActivityResult(MultiResultContract(6)) {
        popBackStack()
    }

    /**
     * Unregistering here and registering in onResume limits dialog event delivery to the
     * foreground. It also pairs each register with one unregister, because EventBus throws on a
     * second registration of the same subscriber.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        viewBinding.editPinCode.setOnCompletionListener(::onCompletionEnterBinding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdge.applyFragmentInsets(this, true)
        with(viewBinding) {
            val toolbar = viewBinding.toolbarParentControl
            val pinCodeController = viewBinding.editPinCode

            toolbar.setNavigationOnClickListener {
                popBackStack()
            }

            // This when is exhaustive over ParentInputPinFragmentType, so a new input type needs
            // its own prompt string here.
            textEnterPinCode.text = when (argsViewModel.args.parentInputType) {
                ParentInputPinFragmentType.CheckPin -> getString(R.string.dialog_enter_pin_text)
                ParentInputPinFragmentType.TurnOffPin -> getString(R.string.dialog_enter_pin_text_off)
            }

            val underlinedText = SpannableString(buttonForgotCode.text).apply {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
            buttonForgotCode.text = underlinedText

            buttonForgotCode.setOnSafeClickListener {
                showDialog(
                    config = UIDialog(
                        title = R.string.dialog_reset_pin_title,
                        message = R.string.dialog_reset_pin_description,
                        negativeButtonText = R.string.dialog_reset_pin_cancel,
                        positiveButtonText = R.string.dialog_reset_pin_ok,
                        requestCode = DIALOG_CONFIRM_LOGOUT
                    ),
                    tag = TAG
                )
            }

            pinCodeController.setOnCodeNotFilledInListener {
                textGotItLogin.visibility = View.GONE
            }

            pinCodeController.getPinCodeEditText().hideKeyboardWhenPinCodeIsCompleted()

            subscribeOn(pinViewModel.uiState, ::initState)
            pinViewModel.uiEvent.observe(viewLifecycleOwner, ::renderUiEvent)

            // Flow positions: 0 is the settings flow, 1, 2, 4 and 5 are VOD flows
            val screenSource = when (findNavController().parentalControlFlow().ordinal) {
                0 -> {
                    PinSource.SettingsScreen
                }
                1, 2, 4, 5 -> {
                    PinSource.WatchVodContent
                }
                else -> {
                    // Any other ordinal, for example 3, logs a message and returns from
                    // onViewCreated. In that case no screen-shown event is sent and the back
                    // handler below is never added.
                    logMessage("current flow not exist for $TAG")
                    return
                }
            }

            with(argsViewModel.args) {
                pinMonitoring.sendScreenEvent(
                    ScreenName.UiAskPincodeScreenShown,
                    PincodeScreenInfo(metadataId, contentId, showId, screenSource)
                )
            }

            addBackHandler { popBackStack() }
        }
    }

    private fun initState(state: ParentInputPinViewModel.UiState) {
        with(viewBinding) {
            // The alert mirrors state.error on each emission instead of being set only once.
            editPinCode.pinCodeAlert = state.error
        }
    }

    private fun onCompletionEnterBinding(pinCode: String) {
        pinViewModel.checkPinCode(pinCode)
    }

    private fun renderUiEvent(uiEvent: ParentInputPinViewModel.UiEvent) {
        // Other event types are ignored. The result is stored before the pop, so it is already set
        // when this screen leaves.
        if (uiEvent is ParentInputPinViewModel.UiEvent.Finish) {
            setNavigationResult("PARENT_PIN_SCREEN_FLOW_RESULT_KEY", uiEvent.result)
            popBackStack()
        }
    }

    /**
     * Runs on the main thread because it navigates and launches the logout contract. Events with
     * any other request code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        when {
            action.requestCode == DIALOG_CONFIRM_LOGOUT -> {
                // The positive button starts logout. Its result then sends this screen back
                // through resultLauncher.
                if (action.resultCode == DialogInterface.BUTTON_POSITIVE) {
                    eventTracker.sendButtonEvent(UiButtonEvent.UiLogoutButtonPressed, PinScreenId.ResetPinCode)
                    resultLauncher.launch(LogoutArgs(true))
                }

                // The negative button only records the cancel event and stays on this screen.
                if (action.resultCode == DialogInterface.BUTTON_NEGATIVE) {
                    eventTracker.sendButtonEvent(UiButtonEvent.UiCancelButtonPressed, PinScreenId.ResetPinCode)
                }
            }
            // This dialog result finishes the screen only if the latest uiEvent value is a Finish.
            // It then repeats the same store-result-and-pop step as renderUiEvent; otherwise
            // nothing happens.
            action.requestCode == DIALOG_REGISTRATION_CODE -> {
                val finishEvent = pinViewModel.uiEvent.value as? ParentInputPinViewModel.UiEvent.Finish
                if (finishEvent != null) {
                    setNavigationResult("PARENT_PIN_SCREEN_FLOW_RESULT_KEY", finishEvent.result)
                    popBackStack()
                }
            }
        }
    }

    private companion object {
        /**
         * Request codes match incoming dialog results to their dialogs in onDialogAction; the
         * forgot-code dialog is sent with DIALOG_CONFIRM_LOGOUT.
         */
        private const val DIALOG_CONFIRM_LOGOUT = 3333
        private const val DIALOG_REGISTRATION_CODE = 3335

        private val TAG: String? = ParentInputPinFragment::class.simpleName
    }
}
