/*
 * Runs the sign-in screen. The two text fields feed LoginViewModel, which sends back form validity
 * to enable the login button and sends the login result as a Resource. On success the shared
 * parent-PIN view model is reset, and its authNotifier events separately decide whether the router
 * finishes authorisation or the PIN installation flow opens. Each failure is matched by exception
 * type to a dialog and an analytics event. Action-dialog buttons come back as EventBus
 * DialogActionEvents, received only between onStart and onStop, while message dialogs report
 * through the Listener callbacks keyed by dialog tag.
 */
package com.zenrorio.phoenix.ui.screen.auth

import valvovia.AuthAnalyticsViewModel
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.ui.screen.parentControl.ParentPinScreenFlowResult
import extensions.handleOnBackPressed
import valvovia.BaseFragment
import base.MessageDialogFragment
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.screen.auth.exceptions.InvalidDrmSessionException
import com.zenrorio.phoenix.ui.screen.auth.exceptions.LoginException
import com.zenrorio.phoenix.ui.screen.auth.exceptions.MoreThanPossibleDevicesException
import valvovia.PinInstallationInteractor.Result as AuthParentPinActionFlowResult
import com.zenrorio.phoenix.ui.screen.authentication.AuthParentPinViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtLoginBinding
import common.Resource
import auth.AuthInteractor
import valvovia.actionDialog
import valvovia.DialogActionEvent
import extensions.handleState
import extensions.hideKeyboard
import extensions.setupToolbar
import valvovia.AuthViewModel as AuthRouter
import com.zenrorio.phoenix.viewmodel.login.LoginViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import extensions.watchTouchEvents
import valvovia.AnalyticsScreen
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Implements MessageDialogFragment.Listener so the message dialogs shown here report dismiss and
 * cancel back by the dialogTag they were created with.
 */
class LoginFragment : BaseFragment(R.layout.fmt_login), MessageDialogFragment.Listener {
    /**
     * Activity-scoped through Koin, so this instance is shared with other fragments of the same
     * activity rather than created per fragment.
     */
    private val router: AuthRouter by activityViewModel()

    private val loginViewModel: LoginViewModel by viewModel()
    /**
     * Also activity-scoped, so its state outlives this fragment's view; reset() is called after a
     * successful login and after any message dialog is dismissed.
     */
    private val authViewModel: AuthParentPinViewModel by activityViewModel()
    /**
     * Fragment-scoped; this screen calls only its track methods, for analytics.
     */
    private val parentPinViewModel: AuthAnalyticsViewModel by viewModel()
    /**
     * Lazy because requireActivity() throws before the fragment is attached; it is first read when
     * the toolbar is set up, after the view exists.
     */
    private val navigator: OnBackPressedDispatcher by lazy { requireActivity().onBackPressedDispatcher }

    private val viewBinding: FmtLoginBinding by viewBinding(FmtLoginBinding::bind)

    /**
     * Request codes tell onDialogAction which action dialog sent a button event; the tags name a
     * dialog both in childFragmentManager and in the dismiss and cancel callbacks.
     */
    companion object {
        const val AUTH_ERROR_DIALOG_TAG = "auth_error_tag"
        const val ERROR_DIALOG_TAG = "error_tag"
        const val REQUEST_KEY_LOGIN = 2
        const val REQUEST_KEY_NO_INTERNET = 1024
        const val REQUEST_KEY_MORE_THAN_POSSIBLE_DEVICES = 1025
        const val REQUEST_KEY_NO_MDS = 1026
        const val MORE_THAN_POSSIBLE_DEVICES_DIALOG_TAG = "more_than_possible_devices_error_tag"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again when it is recreated, without piling up duplicates.
        loginViewModel.formValidLiveData.observe(viewLifecycleOwner, Observer(::renderUiState))
        loginViewModel.authResultLiveData.observe(viewLifecycleOwner, Observer(::renderAuthSuccess))
        setupListeners()
        authViewModel.authNotifier.observe(viewLifecycleOwner, Observer(::onParentPinEvent))
        // A back press is logged for analytics before proceed() continues the normal handling.
        handleOnBackPressed {
            parentPinViewModel.trackBackPressed()
            proceed()
        }
    }

    /**
     * Only None and NotifyAboutPinInstallation are acted on; any other result leaves the screen as
     * it is.
     */
    private fun onParentPinEvent(result: AuthParentPinActionFlowResult) {
        when (result) {
            AuthParentPinActionFlowResult.None -> router.finishAuth()
            AuthParentPinActionFlowResult.NotifyAboutPinInstallation -> {
                findNavController().navigate(LoginFragmentDirections.actionToPinInstallation())
                // The PIN flow leaves its result on the offer's entry (ParentInstallRepeatPinFragment): a PIN set ends the sign-in.
                // It is heard while the flow (its graph's entry) is on the stack, so a flow left and opened again adds no second listener.
                findNavController().getBackStackEntry(R.id.parentNotificationPin).savedStateHandle
                    .getLiveData<ParentPinScreenFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")
                    .observe(findNavController().getBackStackEntry(R.id.parent_pin_install_with_notification)) { if (it == ParentPinScreenFlowResult.SuccessInstallation) router.finishAuth() }
            }
            else -> Unit
        }
    }

    /**
     * Picks a dialog and an analytics message for each error type, with requestKey as the extra
     * analytics value: errorCode for login errors, devicesCount for the device limit, and null for
     * every other case.
     */
    private fun processErrorState(e: Throwable) {
        val message: String?
        var requestKey: Int? = null
        when (e) {
            is LoginException -> {
                // An empty message falls back to the string resource, and then to an empty string.
                // For example, message "" with messageRes set shows getString(messageRes), and a
                // null message with no messageRes shows "".
                message = e.message.takeIf { it.isNullOrEmpty().not() } ?: (e.messageRes?.let { getString(it) } ?: "")
                requestKey = e.errorCode
                showAuthErrorDialog(message)
            }
            is NoMdsException -> {
                message = e.message
                showNoMdsDialog()
            }
            is MoreThanPossibleDevicesException -> {
                message = e.message ?: getString(R.string.auth_error_unknown)
                requestKey = e.devicesCount
                showMoreThanPossibleDevicesDialog(message)
            }
            is NoInternetException -> {
                message = getString(R.string.no_internet_title)
                showNoInternetDialog()
            }

            is ApiBodyException -> {
                message = e.userTitle
                showErrorDialog(message.orEmpty())
            }

            is InvalidDrmSessionException -> {
                message = e.getResponse().message
                showInvalidDrmDialog(e.getResponse())
            }

            else -> {
                message = resources.getString(R.string.auth_error_unknown)
                showErrorDialog(message)
            }

        }
        // A null message, possible for NoMdsException or an ApiBodyException without userTitle,
        // still shows its dialog but sends no error event.
        if (message != null) {
            parentPinViewModel.trackError(AnalyticsScreen.Authorization, message, requestKey)
        }
    }

    private fun renderAuthSuccess(authState: Resource<Any?>) {
        // handleState dispatches on the Resource state: loading shows the progress fragment, the
        // end of loading hides it, an error goes to processErrorState, and success runs the block.
        authState.handleState(::showProgress, ::hideProgress, ::processErrorState) {
            parentPinViewModel.trackAuthFailure()
            authViewModel.reset()
            // After the shared PIN state is reset, push settings are synchronised for the newly
            // signed-in session.
            loginViewModel.syncPushState()
        }
    }

    private fun renderUiState(isLoginButtonEnabled: Boolean) {
        setLoginButtonEnabled(isLoginButtonEnabled)
    }

    /**
     * Hides the progress fragment whenever the base class reports that loading ended, so it does
     * not stay over the screen.
     */
    override fun onLoadingHidden() {
        super.onLoadingHidden()
        hideProgress()
    }

    private fun setupListeners() {
        with(viewBinding) {
            startAuth.setOnClickListener {
                loginViewModel.login(authLogin.text.toString(), authPass.text.toString())
                parentPinViewModel.trackLoginClick()
            }

            toolbar.setupToolbar(navigator::onBackPressed, R.string.login_toolbar_title)
            // Both watchers send both fields, so validity always reflects the pair; the answer
            // returns through formValidLiveData to renderUiState and sets the button's enabled
            // state.
            authLogin.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    loginViewModel.updateFormValidity(authLogin.text.toString(), authPass.text.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            authPass.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    loginViewModel.updateFormValidity(authLogin.text.toString(), authPass.text.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // Returning false leaves the touch unconsumed, so child views still get it after the
            // keyboard is hidden.
            root.setOnTouchListener { v, event ->
                v.hideKeyboard()
                false
            }
            buttonSupport.setOnClickListener(::onSupportClick)

            // Only a true value from the touch watcher is tracked as a password focus.
            tilPassword.watchTouchEvents {
                if (it) {
                    parentPinViewModel.trackPasswordFocus()
                }
            }
        }
    }

    private fun onSupportClick(v: View?) {
        showSupportDialog()
    }

    /**
     * The same tag is given to the dialog and to show(), so onDialogDismissed and
     * onDialogCancelled can recognise it and log its analytics.
     */
    private fun showAuthErrorDialog(message: String) {
        MessageDialogFragment.newInstance(
            message = message,
            positiveText = getString(R.string.auth_error_positive_button),
            negativeText = getString(R.string.auth_error_negative_button),
            dialogTag = AUTH_ERROR_DIALOG_TAG
        ).show(childFragmentManager, AUTH_ERROR_DIALOG_TAG)
    }

    private fun showInvalidDrmDialog(response: AuthInteractor.AuthResponse) {
        // Uses REQUEST_KEY_LOGIN, so pressing Retry makes onDialogAction call refreshSession.
        actionDialog(REQUEST_KEY_LOGIN, getString(R.string.auth_error_unknown)) {
            message = response.message
            positiveButtonText = getString(R.string.retry)
        }.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    /**
     * Unless a tag is given, it shares ERROR_DIALOG_TAG, which the dismiss and cancel callbacks do
     * not track; dismissing it still resets the PIN view model.
     */
    private fun showErrorDialog(message: String, tag: String = ERROR_DIALOG_TAG) {
        MessageDialogFragment.newInstance(message = message, dialogTag = tag)
            .show(childFragmentManager, tag)
    }

    private fun showSupportDialog() {
        // Request code 1 matches no branch in onDialogAction, so the Close button only dismisses
        // the dialog.
        actionDialog(1, getString(R.string.support_title)) {
            positiveButtonText = getString(R.string.close)
        }.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    private fun showNoInternetDialog() {
        actionDialog(REQUEST_KEY_NO_INTERNET, getString(R.string.no_internet_title)) {
            positiveButtonText = getString(R.string.open_settings)
            negativeButtonText = getString(R.string.close)
        }.apply {
            // Not cancelable, so the user must choose a button: the positive one opens wireless
            // settings and the negative one leads to showDefaultDialog.
            isCancelable = false
        }.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    /**
     * Every dismissal resets the shared PIN view model, whatever the tag; analytics are sent only
     * for the auth-error and device-limit dialogs.
     */
    override fun onDialogDismissed(dialogTag: String) {
        if (dialogTag == AUTH_ERROR_DIALOG_TAG || dialogTag == MORE_THAN_POSSIBLE_DEVICES_DIALOG_TAG) {
            parentPinViewModel.trackDialogDismissed()
        }
        authViewModel.reset()
    }

    /**
     * Cancelling only logs analytics for those two tags and does not reset the PIN view model.
     */
    override fun onDialogCancelled(dialogTag: String) {
        if (dialogTag == MORE_THAN_POSSIBLE_DEVICES_DIALOG_TAG || dialogTag == AUTH_ERROR_DIALOG_TAG) {
            parentPinViewModel.trackDialogCancelled()
        }
    }

    private fun showMoreThanPossibleDevicesDialog(message: String) {
        MessageDialogFragment.newInstance(
            message = message,
            positiveText = getString(R.string.devices_limit_positive_button),
            negativeText = getString(R.string.auth_error_negative_button),
            dialogTag = MORE_THAN_POSSIBLE_DEVICES_DIALOG_TAG
        ).show(childFragmentManager, MORE_THAN_POSSIBLE_DEVICES_DIALOG_TAG)
    }

    private fun showNoMdsDialog() {
        actionDialog(REQUEST_KEY_NO_MDS, getString(R.string.no_mds_title)) {
            message = getString(R.string.no_mds_message)
            positiveButtonText = getString(R.string.retry)
        }.apply {
            // Not cancelable, so the dialog closes only through Retry, which resubmits the current
            // field values through submitLogin.
            isCancelable = false
        }.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    /**
     * Must stay public and annotated for EventBus to find it; MAIN delivery runs it on the UI
     * thread, where it starts activities and reads the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        if (action.resultCode == Dialog.BUTTON_POSITIVE) {
            when (action.requestCode) {
                REQUEST_KEY_LOGIN -> loginViewModel.refreshSession()
                REQUEST_KEY_NO_INTERNET -> startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                // Declines the pending authorisation and logs the step as a dialog cancel.
                REQUEST_KEY_MORE_THAN_POSSIBLE_DEVICES -> {
                    loginViewModel.declineAuth()
                    parentPinViewModel.trackDialogCancelled()
                }
                REQUEST_KEY_NO_MDS -> submitLogin()
            }
        } else if (action.resultCode == Dialog.BUTTON_NEGATIVE && action.requestCode == REQUEST_KEY_NO_INTERNET) {
            showDefaultDialog()
        }
    }

    private fun showDefaultDialog() {
        // Request code 0 matches no branch in onDialogAction and the builder sets nothing, so the
        // dialog shows only the generic error title.
        actionDialog(0, getString(R.string.auth_error_unknown)) {}.show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    private fun showProgress() {
        showLoadingFragment()
    }

    private fun hideProgress() {
        hideLoadingFragment()
    }

    override fun onStart() {
        super.onStart()
        // Registering from onStart to onStop means a button event posted while the fragment is
        // stopped does not reach onDialogAction.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sends the fields as they are now, like the login button but without the click analytics; the
     * no-MDS Retry button uses it.
     */
    private fun submitLogin() {
        loginViewModel.login(
            viewBinding.authLogin.text.toString(),
            viewBinding.authPass.text.toString()
        )

    }

    private fun setLoginButtonEnabled(enable: Boolean) {
        viewBinding.startAuth.isEnabled = enable
    }
}
