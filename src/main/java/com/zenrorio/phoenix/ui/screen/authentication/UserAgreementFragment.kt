/*
 * Shows the agreement text passed in the navigation arguments and returns a boolean navigation
 * result under RESULT_USER_AGREEMENT_ACCEPTED before leaving the screen. The accept button returns
 * true. A back press is first tracked for analytics, then either finishes with false or opens a
 * confirmation dialog. The dialog's answer arrives as an EventBus event, which this fragment only
 * receives while started. An OK answer for the exit request code finishes with false.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import args.UserAgreementArgs
import extensions.handleOnBackPressed
import valvovia.BaseFragment
import com.zenrorio.tricoloronline.mobile.databinding.FmtUserAgreementBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import valvovia.actionDialog
import valvovia.DialogActionEvent as DialogAction
import valvovia.leaveScreen
import valvovia.setNavigationResult as setResult
import extensions.setupToolbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.zenrorio.tricoloronline.mobile.R.layout as LayoutIds
import com.zenrorio.tricoloronline.mobile.R.string as StringIds
import viewmodels.PrimaryViewModel
import valvovia.AuthAnalyticsViewModel as SecondaryViewModel

class UserAgreementFragment : BaseFragment(LayoutIds.fmt_user_agreement) {

    private val viewBinding: FmtUserAgreementBinding by viewBinding(FmtUserAgreementBinding::bind)
    private val args: UserAgreementArgs by navArgs()

    private val primaryViewModel: PrimaryViewModel by viewModel()

    private val secondaryViewModel: SecondaryViewModel by viewModel()

    /**
     * Lazy because requireActivity throws until the fragment is attached; the toolbar's back
     * action is sent through this dispatcher.
     */
    private val onBackPressedDispatcher by lazy { requireActivity().onBackPressedDispatcher }

    /**
     * The result is set before leaving so the caller can read the flag under
     * RESULT_USER_AGREEMENT_ACCEPTED.
     */
    private fun finishWithResult(accepted: Boolean) {
        setResult(RESULT_USER_AGREEMENT_ACCEPTED, accepted)
        leaveScreen(this)
    }

    override fun onStart() {
        super.onStart()
        // Registering only between onStart and onStop means dialog events posted while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleOnBackPressed {
            secondaryViewModel.trackBackPressed()
            if (primaryViewModel.shouldShowExitDialog()) {
                showExitDialog()
            } else {
                finishWithResult(accepted = false)
            }
        }
        viewBinding.toolbar.setupToolbar(onBackPressedDispatcher::onBackPressed)

        viewBinding.run {
            text.setText(args.agreement)
            acceptButton.setOnClickListener { finishWithResult(true) }
        }
    }

    // Confirming the exit dialog closes the screen without accepting the agreement
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogAction) {
        // Events from other dialogs and non-OK results are ignored, so the screen stays open.
        if (action.requestCode == REQUEST_CODE_EXIT && action.resultCode == Activity.RESULT_OK) {
            setResult(RESULT_USER_AGREEMENT_ACCEPTED, false)
            leaveScreen(this)
        }
    }

    private fun showExitDialog() {
        // The dialog is made non-cancelable, so it closes only through its buttons, whose outcome
        // comes back to onDialogAction tagged with REQUEST_CODE_EXIT.
        actionDialog(REQUEST_CODE_EXIT, getString(StringIds.user_agreement_exit_message)) {
            positiveButtonText = this@UserAgreementFragment.getString(StringIds.user_agreement_exit_confirm)
            negativeButtonText = this@UserAgreementFragment.getString(StringIds.user_agreement_exit_cancel)
        }.apply { isCancelable = false }.show(childFragmentManager, null)
    }

    companion object {
        const val RESULT_USER_AGREEMENT_ACCEPTED = "agreement_accepted"
        private const val REQUEST_CODE_EXIT = 100
    }
}
