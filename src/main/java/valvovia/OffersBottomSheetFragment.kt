/*
 * Shows offers in a bottom sheet that holds a stack of child fragments in a content frame: an
 * offers list at the root, with subscription screens pushed above it. It reads from three view
 * models, one scoped to the sheet and two to the activity. When the view is bound it observes
 * their loading flags, the title flow and one-shot UI events. A UI event either opens a
 * subscription screen or starts a purchase, and the purchase path depends on a status code and a
 * purchase method. The back button pops the child stack before it dismisses the sheet, and a
 * cancel reports through purchaseFlag whether the purchase launcher had returned.
 */
package valvovia

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenrorio.phoenix.core.model.api.offers.Subscription
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.viewmodel.offers.OffersBottomSheetViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.DlgOffersBinding
import kotlinx.coroutines.launch

class OffersBottomSheetFragment : BottomSheetFragment() {

    override val layoutId: Int = R.layout.dlg_offers

    private val viewBinding: DlgOffersBinding by viewBinding(DlgOffersBinding::bind)

    /**
     * These lazies do no locking and call requireActivity(), so the first access must come after
     * the fragment is attached, as it does in bindViews.
     */
    private val activityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SharedOffersViewModel>(requireActivity())
    }
    private val offersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OffersBottomSheetViewModel>(this)
    }
    /**
     * Shared with the activity; it holds the purchase state, the selected offer and the
     * purchaseFlag that onCancel writes.
     */
    private val mainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SubscriptionViewModel>(requireActivity())
    }

    private var titleView: TextView? = null
    /**
     * Set only by the purchase launcher's result callback, so it records whether that flow came
     * back before the sheet was cancelled.
     */
    private var dismissedByUser: Boolean = false

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the fragment is created.
     */
    private val purchaseLauncher = registerForActivityResult(LaunchRequestContract()) {
        dismissedByUser = true
    }

    override val rootViewId: Int = R.id.transparentRoot

    /**
     * Falls back to -1 when the fragment has no context; portrait and landscape read the same
     * dimension.
     */
    override val portraitWidth: Int
        get() {
            return context?.resources?.getDimension(R.dimen.offers_bottom_sheet_width)
                ?.toInt() ?: -1
        }

    override val landscapeWidth: Int
        get() {
            return context?.resources?.getDimension(R.dimen.offers_bottom_sheet_width)
                ?.toInt() ?: -1
        }

    override fun onCreateDialog(): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // handle system back button
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Each back press removes one subscription screen; only when the root offers list
                // is left does the sheet dismiss.
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    dismiss()
                }
            }
        }
        bottomSheetDialog.onBackPressedDispatcher.addCallback(backCallback)
        return bottomSheetDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        mainViewModel.purchaseFlag.value = PurchaseFlagEvent(dismissedByUser)
    }

    override fun bindViews(view: View) {
        titleView = viewBinding.title

        // All four loading observers below call the same setLoading, so the spinner shows
        // whichever source emitted last, not a combination of them.
        mainViewModel.inAppPurchaseState.observe(viewLifecycleOwner, ObservingCallback(this::renderInAppPurchasePreparationState))

        mainViewModel.updatedOffers.observe(viewLifecycleOwner, ObservingCallback(this::processUpdatedOffers))

        offersViewModel.offersDetail.observe(viewLifecycleOwner, ObservingCallback { offers: OffersDetails ->
            showOffersDetail(offers)
        })

        offersViewModel.isLoading.observe(viewLifecycleOwner, ObservingCallback { isLoading: Boolean ->
            setLoading(isLoading)
        })

        launchCollect(offersViewModel.title) { title ->
            titleView?.text = title
        }
        collectEvents(offersViewModel.uiEvents, this::renderUiEvent)
        mainViewModel.isLoading.observe(viewLifecycleOwner, ObservingCallback { isLoading: Boolean ->
            setLoading(isLoading)
        })

        viewBinding.backIcon.setOnClickListener { dismiss() }
        viewBinding.backText.setOnClickListener { dismiss() }

        // A blank asset name hides the label instead of leaving an empty row.
        viewBinding.assetName.apply {
            text = offersViewModel.assetName
            isVisible = offersViewModel.assetName.isNotBlank()
        }

        // Once the stack is back to the root list, the title returns to the asset name that
        // showSubscription replaced with a service name.
        childFragmentManager.addOnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) {
                titleView?.text = offersViewModel.assetName
            }
        }
    }

    private fun renderInAppPurchasePreparationState(state: State<*>) {
        setLoading(state is State.Loading)
    }

    private fun processUpdatedOffers(state: State<*>) {
        setLoading(state is State.Loading)
    }

    private fun renderUiEvent(event: OffersBottomSheetViewModel.UiEvent) {
        when (event) {
            is OffersBottomSheetViewModel.UiEvent.OpenSubscription ->
                showSubscription(event.subscription, event.addToBackStack)
            is OffersBottomSheetViewModel.UiEvent.Purchase -> startPurchase(event.offer)
            else -> Unit
        }
    }

    fun startPurchase(offer: Offer) {
        // Any status code except 1001 buys directly; for 1001 the launcher runs instead, and its
        // result sets dismissedByUser.
        if (mainViewModel.statusCode != 1001) {
            val viewModel = mainViewModel
            val offerGroups = offersViewModel.subscriptions
            viewModel.selectedOffer = offer
            // Ordinal 0 takes the card flow and 1 the in-app flow.
            when (viewModel.purchaseMethodProvider.getPurchaseMethod().ordinal) {
                0 -> {
                    var serviceId: String? = null
                    // A single offer needs no serviceId; otherwise the group containing the offer
                    // supplies it. A missing group or a null serviceId returns silently, with
                    // selectedOffer already set.
                    if (!ResultUtils.isSingleOffer(offer)) {
                        val offerGroup = offerGroups.firstOrNull { it.offers.contains(offer) } ?: return
                        serviceId = offerGroup.serviceId ?: return
                    }
                    val accountProvider = viewModel.accountProvider
                    viewModel.cardPurchaseData.value = CardPurchaseData(
                        offer,
                        viewModel.mediaItem,
                        viewModel.assetName,
                        serviceId,
                        accountProvider,
                        accountProvider.getUserId()
                    )
                }
                1 -> {
                    // The Loading state is set before the coroutine launches, so the observer
                    // shows the spinner at once.
                    viewModel.inAppPurchaseState.value = ResultUtils.loading()
                    viewModel.viewModelScope.launch {
                        viewModel.prepareInAppPurchase()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            purchaseLauncher.launch(LaunchRequest(true))
        }
    }

    fun showOffersDetail(offers: OffersDetails) {
        val fragmentManager = childFragmentManager
        // Every new details payload clears the whole child stack and shows the new offers list
        // beneath it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val offerDetailFragment = OffersFragment()
            .apply {
                val messageArguments = Bundle()
                // The child list reads its data from the "offers" argument.
                messageArguments.putParcelable("offers", offers)
                arguments = messageArguments
            }
        showFragment(
            fragmentManager,
            offerDetailFragment,
            addToBackStack = false
        )
    }

    fun setLoading(isLoading: Boolean) {
        // isInvisible keeps the content's layout space, so the sheet does not change size while
        // the spinner shows.
        viewBinding.scrollViewRoot.isInvisible = isLoading
        viewBinding.progressBar.isVisible = isLoading
    }

    fun showSubscription(subscription: Subscription, addToBackStack: Boolean) {
        titleView?.apply {
            gravity = Gravity.CENTER_HORIZONTAL
            text = subscription.serviceName
        }

        val subscriptionFragment = SubscriptionsContentFragment().apply {
            val messageArguments = Bundle()
            messageArguments.putParcelable("subscription", subscription)
            arguments = messageArguments
        }

        val fragmentManager = childFragmentManager

        // Example: with addToBackStack false and the stack already holding an entry named after
        // SubscriptionsContentFragment, none() is false. The new screen then replaces the top
        // without adding a second entry.
        showFragment(
            fragmentManager,
            subscriptionFragment,
            addToBackStack = if (addToBackStack) {
                true
            } else {
                // add to the back stack only if no entry for this fragment exists yet
                val fragmentName = SubscriptionsContentFragment::class.java.name
                (0 until fragmentManager.backStackEntryCount).none {
                    fragmentManager.getBackStackEntryAt(it).name == fragmentName
                }
            }
        )
    }

    companion object {
        /**
         * The first transaction commits directly and names the back-stack entry after the fragment
         * class, which is the name showSubscription looks for; later transactions go through
         * ObserverUtils.replace.
         */
        fun showFragment(fm: FragmentManager, newFragment: BaseFragment, addToBackStack: Boolean) {
            if (fm.fragments.isNotEmpty()) {
                ObserverUtils.replace(fm, R.id.contentFrame, newFragment, addToBackStack)
            } else {
                fm.commit {
                    replace(R.id.contentFrame, newFragment)
                    if (addToBackStack) {
                        addToBackStack(newFragment::class.java.name)
                    }
                }
            }
        }
    }
}
