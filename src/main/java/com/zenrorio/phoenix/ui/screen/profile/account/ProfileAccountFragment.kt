/*
 * Shows the account profile page as a list of rows for the personal account, phone, e-mail, domain
 * and account deletion, with exit and restore-purchases buttons below it. The states from the
 * account and Google Play view models all pass through handleStateResult. It toggles one shared
 * progress bar, shows an error dialog, or hands the data on. Success data of the Google Play
 * states goes to ProfileAccountAction with a different number per state. The e-mail typed on
 * another screen returns through the navigation back stack into the account view model, and dialog
 * events arrive over EventBus only between onStart and onStop.
 */
package com.zenrorio.phoenix.ui.screen.profile.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.filterIsInstance
import valvovia.AccountViewModel
import valvovia.AppAnalytics
import valvovia.DialogActionEvent
import com.zenrorio.tricoloronline.mobile.databinding.FmtProfileAccountBinding
import valvovia.GooglePlayViewModel
import valvovia.ListDividerDecoration
import valvovia.NavigationResult
import valvovia.ProfileAccountAction
import valvovia.ProfileAccountActions
import valvovia.ProfileAccountAdapter
import valvovia.AccountRow
import valvovia.BaseSessionActivity
import valvovia.ContentHolder
import valvovia.SmartCardIdsViewModel
import valvovia.backPressedHandler
import valvovia.actionDialog
import valvovia.collectFlow
import valvovia.getErrorMessage
import valvovia.handleBackPressed
import valvovia.hidePlayer
import valvovia.leaveScreen
import valvovia.setOnSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KProperty

class ProfileAccountFragment : Fragment(R.layout.fmt_profile_account) {
    private val viewBinding: FmtProfileAccountBinding by viewBinding(FmtProfileAccountBinding::bind)

    /**
     * Scoped to the profile_graph navigation graph, so every destination of that graph that asks
     * for it gets the same instance while the graph is on the back stack.
     */
    private val accountViewModel: AccountViewModel by koinNavGraphViewModel(R.id.profile_graph)
    private val domainViewModel: SmartCardIdsViewModel by viewModel()
    private val subscriptionViewModel: TariffAccountsViewModel by viewModel()
    private val accountInteractor: AccountInteractor by inject()
    private val googlePlayViewModel: GooglePlayViewModel by viewModel()
    val eventLogger: AppAnalytics by inject()

    /**
     * The adapter lives as long as the fragment rather than the view, which is why onDestroyView
     * detaches it from the RecyclerView.
     */
    private val subscriptionsAdapter = ProfileAccountAdapter { findNavController().navigate(it.actionId!!) }
    private val backPressedHandler by backPressedHandler { }

    /**
     * Registration follows the started state, so DialogActionEvent posts made while the fragment
     * is stopped never reach onDialogAction.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hidePlayer(this, true)
        viewBinding.pageHeader.handleBackPressed(backPressedHandler::onBackPressed)
        with(viewBinding.profileRecyclerAccount) {
            adapter = subscriptionsAdapter
            addItemDecoration(ListDividerDecoration(requireContext(), false))
        }
        with(viewBinding.btnExit) {
            // The exit button requires the host activity to be a BaseSessionActivity; any other
            // host makes the cast throw.
            setOnSafeClickListener(this) {
                (requireActivity() as BaseSessionActivity).sendChangeEvent(false)
            }
        }
        viewBinding.btnRestorePurchases.setOnSafeClickListener { ProfileAccountActions(this, 3).invoke() }
        collectFlow(accountViewModel.eventFlow) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        accountViewModel.profileState.observe(viewLifecycleOwner, ::renderProfileState)
        accountViewModel.switchingDomainState.observe(viewLifecycleOwner, ::renderSwitchingDomainState)
        // Action results only drive the progress bar and the error dialog, and a successful result
        // does nothing more.
        accountViewModel.actionState.observe(viewLifecycleOwner) { it.handleStateResult { } }
        googlePlayViewModel.googlePlayPurchasesState.observe(viewLifecycleOwner, ::processGooglePlayPurchasesState)
        googlePlayViewModel.personalOfficeTokenState.observe(viewLifecycleOwner, ::processPersonalOfficeTokenState)
        googlePlayViewModel.userDataState.observe(viewLifecycleOwner, ::processUserDataState)
        googlePlayViewModel.subscriptionRestoreState.observe(viewLifecycleOwner, ::renderSubscriptionRestoreState)

        // The e-mail entered on another screen comes back through the back stack entry of this destination
        val navEntry = findNavController().currentBackStackEntry!!
        val navigationResult = NavigationResult(navEntry, R.id.profileAccountFragment)
        // Only String results of this back stack entry are forwarded, so the e-mail reaches
        // setEmail and results of any other type are dropped.
        collectFlow(navigationResult.filterIsInstance<String>(), accountViewModel::setEmail)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter drops the RecyclerView's link to an adapter that outlives it, so
        // the destroyed view is not kept alive.
        viewBinding.profileRecyclerAccount.adapter = null
    }

    private fun renderProfileState(state: ContentHolder<AccountProfile>) {
        // listOfNotNull drops each row whose builder yields null. With profile null only the
        // delete row stays, and with a profile but a null phone the list is account, e-mail,
        // domain, delete.
        state.handleStateResult { profile ->
            subscriptionsAdapter.submitList(
                listOfNotNull(
                    profile?.let { AccountRow(R.string.account_personal, it.personalAccount) },
                    profile?.phone?.let { AccountRow(R.string.account_phone, it) },
                    // the e-mail opens the e-mail dialog (ActionInvoker case 5); the address it keeps comes back as the NavigationResult
                    profile?.let { AccountRow(R.string.account_email, it.email, R.id.actionToEnterEmailDialogFragment) },
                    // the domain opens the switch-to-domain sheet (ProfileAccountActions case 2)
                    profile?.let { AccountRow(R.string.account_domain, it.domain, R.id.actionToSwitchToDomainFragment) },
                    AccountRow(R.string.account_delete, actionId = R.id.actionToProfileDeletingAccount),
                )
            )
        }
    }

    /**
     * Switching the domain only shows progress and errors here; its data is not used.
     */
    private fun renderSwitchingDomainState(state: ContentHolder<*>) {
        state.handleStateResult { }
    }

    private fun processGooglePlayPurchasesState(state: ContentHolder<*>) {
        state.handleStateResult { ProfileAccountAction(this, 5).invoke(it) }
    }

    private fun processPersonalOfficeTokenState(state: ContentHolder<*>) {
        state.handleStateResult { ProfileAccountAction(this, 7).invoke(it) }
    }

    private fun processUserDataState(state: ContentHolder<*>) {
        state.handleStateResult { ProfileAccountAction(this, 1).invoke(it) }
    }

    private fun renderSubscriptionRestoreState(state: ContentHolder<*>) {
        state.handleStateResult { ProfileAccountAction(this, 6).invoke(it) }
    }

    /** The Google Play view model of the restore (ProfileAccountActions, ProfileAccountAction). */
    fun getSubscriptionViewModel(): GooglePlayViewModel = googlePlayViewModel

    /**
     * The binding is only usable while the fragment's view exists, between onViewCreated and
     * onDestroyView.
     */
    fun getBinding(): FmtProfileAccountBinding = viewBinding

    /**
     * Loading wins over error and data, so a state that is loading and also has an error shows
     * only the progress bar. The bar is hidden before an error dialog or onSuccess runs, and
     * onSuccess gets the data even when it is null.
     */
    private fun <T> ContentHolder<T>.handleStateResult(onSuccess: (T?) -> Unit) {
        with(viewBinding.tvProgressBar) {
            if (loading) {
                progressBar.visibility = View.VISIBLE
                return
            }
            progressBar.visibility = View.GONE
            val error = error
            if (error != null) {
                // Every error, whatever state it came from, uses REQUEST_CODE_ERROR and leaves
                // closeScreen at its default of true.
                showErrorDialog(REQUEST_CODE_ERROR, error.getErrorMessage(requireContext()))
                return
            }
            onSuccess(data)
        }
    }

    fun showErrorDialog(
        requestCode: Int,
        message: String,
        positiveText: String? = null,
        closeScreen: Boolean = true
    ) {
        val dialog = actionDialog(requestCode, message) {
            positiveButtonText = positiveText ?: getString(android.R.string.ok)
            closeOnPositive = closeScreen
        }
        // Shown on the activity's fragment manager, so the fragment must be attached; activity!!
        // throws otherwise.
        dialog.show(activity!!.supportFragmentManager, "ActionDialogFragment")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only request code 3233 leaves the screen; events carrying any other code are ignored
        // here.
        if (action.requestCode == 3233) {
            leaveScreen(this)
        }
    }

    companion object {
        private const val REQUEST_CODE_ERROR = 415

        /** The fragment's delegated properties, as its R8 callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(ProfileAccountFragment::viewBinding)
    }
}
