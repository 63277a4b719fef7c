package com.zenrorio.phoenix.ui.screen.profile.account.switchtodomain

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenrorio.tricoloronline.mobile.R

import valvovia.BottomSheetFragment
import valvovia.ClickUtils
import valvovia.DomainClickReference
import valvovia.DomainsStateCollector
import valvovia.ExceptionUtils
import valvovia.FlowCollectors
import valvovia.LazyFactory2
import valvovia.LazyMode
import valvovia.LazyProducer
import valvovia.LazyValue
import valvovia.OptionsAdapter
import valvovia.SharedViewModelInitializer
import valvovia.SwitchToDomainAction
import valvovia.SwitchToDomainProducer
import valvovia.SwitchToDomainViewModel
import valvovia.TextViewsBinding
import valvovia.ViewFinder
import valvovia.ViewModelLazyInitializer

/**
 * Bottom sheet listing the domains the profile can switch to. Picking one calls
 * dismissAndSwitchToDomain.
 */
class ProfileSwitchToDomainFragment : BottomSheetFragment() {
    val domainsViewModel: LazyValue
    val switchViewModel: LazyValue

    init {
        val ownerProducer = SwitchToDomainProducer(this, 1)
        val mode = LazyMode.NONE
        domainsViewModel = LazyFactory2.lazy(mode, ViewModelLazyInitializer(6, this, ownerProducer))
        // One owner is resolved once and shared by both producers of switchViewModel, so the two
        // always see the same owner.
        val sharedOwner = LazyFactory2.synchronizedLazy(SwitchToDomainProducer(this, 0))
        val firstSharedProducer = LazyProducer(sharedOwner, 6)
        val secondSharedProducer = LazyProducer(sharedOwner, 7)
        switchViewModel = LazyFactory2.lazy(
            mode,
            SharedViewModelInitializer(this, firstSharedProducer, secondSharedProducer, 2)
        )
    }

    /**
     * The dimension is converted to pixels and truncated, not rounded. For example, 360.7 px
     * becomes 360.
     */
    override fun getPortraitWidth(): Int {
        return requireContext().resources.getDimension(R.dimen.offers_bottom_sheet_width).toInt()
    }

    override fun getLayoutId(): Int {
        return R.layout.dlg_profile_switch_to_domain
    }

    override fun getRootViewId(): Int {
        return R.id.transparentRoot
    }

    /**
     * Binds the sheet's children and starts collecting domain state. Fails if any required child
     * is absent.
     */
    override fun bindViews(view: View) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.closeButton
        val closeButton = ViewFinder.findChild(view, R.id.closeButton) as ImageButton?
        if (closeButton != null) {
            missingId = R.id.domainsList
            val domainsList = ViewFinder.findChild(view, R.id.domainsList) as RecyclerView?
            if (domainsList != null) {
                missingId = R.id.mainFrame
                // mainFrame is only checked for presence. It is not kept in the binding.
                if (ViewFinder.findChild(view, R.id.mainFrame) as ConstraintLayout? != null) {
                    missingId = R.id.placeholder
                    val placeholder = ViewFinder.findChild(view, R.id.placeholder) as TextView?
                    if (placeholder != null) {
                        missingId = R.id.progressBar
                        val progressBar = ViewFinder.findChild(view, R.id.progressBar) as ProgressBar?
                        if (progressBar != null) {
                            missingId = R.id.separator
                            val separator = ViewFinder.findChild(view, R.id.separator)
                            if (separator != null) {
                                missingId = R.id.title
                                // title is only checked for presence. It is not kept in the
                                // binding.
                                if (ViewFinder.findChild(view, R.id.title) as TextView? != null) {
                                    // The root must be a FrameLayout. Any other root type throws
                                    // ClassCastException here.
                                    view as FrameLayout
                                    val binding = TextViewsBinding(
                                        closeButton,
                                        domainsList,
                                        placeholder,
                                        progressBar,
                                        separator
                                    )
                                    ClickUtils.setupClick(closeButton, SwitchToDomainAction(this, 12))

                                    // A tapped row passes its String value to
                                    // dismissAndSwitchToDomain.
                                    val domainsAdapter = OptionsAdapter(
                                        DomainClickReference(
                                            1,
                                            this,
                                            ProfileSwitchToDomainFragment::class.java,
                                            "dismissAndSwitchToDomain",
                                            "dismissAndSwitchToDomain(Ljava/lang/String;)V",
                                            0,
                                            5
                                        )
                                    )
                                    binding.domainsList.adapter = domainsAdapter

                                    // Reading domainsViewModel.value here creates that view model
                                    // on first use. Collection is bound to this fragment's
                                    // lifecycle.
                                    FlowCollectors.collectWithLifecycle(
                                        this,
                                        (domainsViewModel.value as SwitchToDomainViewModel).domainsState,
                                        DomainsStateCollector(this, binding, domainsAdapter, null, 3)
                                    )
                                    // Returning here skips the failure below, which is reached
                                    // only when a lookup returned null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first child that was not found. For example, if placeholder is
        // absent, placeholder is reported, and progressBar, separator and title are never looked
        // up.
        ExceptionUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
