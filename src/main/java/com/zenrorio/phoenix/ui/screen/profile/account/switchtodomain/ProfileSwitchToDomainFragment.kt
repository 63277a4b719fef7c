/*
 * Shows a bottom sheet listing the domains the account can switch to, and switches to the one
 * tapped. bindViews checks that every required child exists, then feeds the domainsState flow of a
 * SmartCardIdsViewModel into an OptionsAdapter through a lifecycle-bound collector. A tapped
 * domain goes through dismissAndSwitchToDomain to the AccountViewModel scoped to the profile
 * navigation graph, so other screens in that graph see the switch. A loading error closes the
 * sheet and shows an action dialog instead. Both view models are resolved lazily, the first when
 * bindViews subscribes and the second only when a domain is tapped.
 */
package com.zenrorio.phoenix.ui.screen.profile.account.switchtodomain

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.zenrorio.tricoloronline.mobile.R

import androidx.navigation.fragment.findNavController
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import valvovia.AccountViewModel
import valvovia.BottomSheetFragment
import valvovia.CaseDispatchFunction
import valvovia.FlowCollectors
import valvovia.OptionsAdapter
import valvovia.SmartCardIdsViewModel
import valvovia.actionDialog

class ProfileSwitchToDomainFragment : BottomSheetFragment() {
    /**
     * Typed as a Lazy of Any?, so every read casts its value to SmartCardIdsViewModel; Koin
     * resolves it the first time bindViews reads it.
     */
    val domainsViewModel: Lazy<Any?>
    val switchViewModel: Lazy<Any?>

    init {
        // NONE skips synchronization, so these lazies must be read from one thread only; here they
        // are read in bindViews and in a click callback.
        val mode = LazyThreadSafetyMode.NONE
        domainsViewModel = lazy(mode) { getViewModel<SmartCardIdsViewModel>() }
        // The account of the profile graph, shared with the account screen, which shows the switch.
        val accountViewModel by koinNavGraphViewModel<AccountViewModel>(R.id.profile_graph)
        // Wrapping the delegated property defers the nav-graph lookup until a domain is picked;
        // the profile graph must still be on the back stack at that moment.
        switchViewModel = lazy(mode) { accountViewModel }
    }

    /**
     * Portrait width comes from a dimension resource in pixels, with the fraction truncated by
     * toInt.
     */
    override val portraitWidth: Int
        get() = requireContext().resources.getDimension(R.dimen.offers_bottom_sheet_width).toInt()

    override val layoutId: Int
        get() = R.layout.dlg_profile_switch_to_domain

    override val rootViewId: Int
        get() = R.id.transparentRoot

    override fun bindViews(view: View) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.closeButton)
        if (closeButton != null) {
            missingId = R.id.domainsList
            val domainsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.domainsList)
            if (domainsList != null) {
                missingId = R.id.mainFrame
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mainFrame) != null) {
                    missingId = R.id.placeholder
                    val placeholder = ViewBindings.findChildViewById<TextView>(view, R.id.placeholder)
                    if (placeholder != null) {
                        missingId = R.id.progressBar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.separator
                            val separator = ViewBindings.findChildViewById<View>(view, R.id.separator)
                            if (separator != null) {
                                missingId = R.id.title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                    // The cast requires a FrameLayout root; any other root type
                                    // throws ClassCastException here.
                                    view as FrameLayout
                                    // Closing pops this sheet's destination through the navigation
                                    // controller.
                                    closeButton.setOnClickListener { findNavController().navigateUp() }

                                    // The picked item arrives as Any? and is cast to String, so
                                    // the adapter must only hold domain strings.
                                    val domainsAdapter = OptionsAdapter(object : CaseDispatchFunction { override fun invoke(domain: Any?) = dismissAndSwitchToDomain(domain as String) })
                                    domainsList.adapter = domainsAdapter

                                    FlowCollectors.collectWithLifecycle(
                                        this,
                                        (domainsViewModel.value as SmartCardIdsViewModel).domainsState
                                    ) { state ->
                                        // While loading the progress shows and the list is cleared;
                                        // an error closes the sheet with its dialog; the text shows
                                        // only for no domains.
                                        progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
                                        if (state.loading) {
                                            placeholder.visibility = View.GONE
                                            domainsAdapter.submitList(null)
                                        } else if (state.error != null) {
                                            // The error branch leaves the list as it was, because
                                            // the sheet is dismissed anyway.
                                            dismissAndShowErrorDialog(state.error)
                                        } else {
                                            // Null and empty data both show the placeholder; null
                                            // data also clears the list through submitList(null).
                                            placeholder.visibility = if (state.data.isNullOrEmpty()) View.VISIBLE else View.GONE
                                            domainsAdapter.submitList(state.data)
                                        }
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names that child; for
        // example, a layout without progressBar reports the resource name of progressBar.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun dismissAndSwitchToDomain(domain: String) {
        val viewModel = switchViewModel.value as AccountViewModel
        // The view model is taken before dismiss, so the lookup runs while the sheet is still
        // shown, and the switch is requested after the sheet closes.
        dismiss()
        viewModel.switchToDomain(domain)
    }

    fun dismissAndShowErrorDialog(error: Throwable) {
        val activity = requireActivity()
        dismiss()
        // Only a null message falls back to the generic switch error; an empty message is shown as
        // it is.
        val message = error.message ?: activity.getString(R.string.switch_to_domain_error)
        // The dialog goes on the activity's fragment manager because this sheet has just been
        // dismissed.
        actionDialog(0, message) {}.show(activity.supportFragmentManager, "ActionDialogFragment")
    }
}
