/*
 * Shows a screen of offers that hosts a products page, a subscriptions page or both in one
 * container and reports each display of the screen to analytics. onViewCreated reads an
 * OffersArgument from the fragment arguments and picks which pages exist. It adds the first page
 * only into an empty child fragment manager. A switch appears only when both pages exist, and it
 * swaps the container between them. onResume reads the activity-scoped SharedOffersViewModel so
 * the analytics event describes the current access state.
 */
package valvovia

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtOffersBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OffersFragment : BaseFragment(R.layout.fmt_offers) {

    private val viewBinding: FmtOffersBinding by viewBinding(FmtOffersBinding::bind)

    private val analyticsViewModel: PaymentAnalyticsViewModel by viewModel()

    private val sharedViewModel: SharedOffersViewModel by activityViewModel()

    override fun onResume() {
        super.onResume()
        val viewModel = analyticsViewModel
        val newState = sharedViewModel.subscriptionInfo
        val isPurchasable = newState is PurchasableAccess
        val metric = (newState as? PurchasableAccess)?.metric
        // The state name goes into exactly one field: subscription for PurchasableAccess, product
        // for any other state, and metric stays null unless the state is PurchasableAccess.
        val subscription = newState.name().takeIf { isPurchasable }
        val product = newState.name().takeIf { !isPurchasable }
        viewModel.analytics.track(
            PaymentAnalyticsScreen.PurchaseScreen,
            ScreenShown(
                product = product,
                paymentType = PaymentAnalyticsViewModel.paymentType(newState),
                metric = metric,
                subscription = subscription
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an "offers" parcelable the method returns early, so the container stays empty
        // and the switch stays hidden.
        val argument =
            arguments?.let { BundleCompat.getParcelable(it, "offers", OffersArgument::class.java) }
                ?: return
        // main is the products page and secondary is the subscriptions page. For ReadyOffers, a
        // page is null when its offerGroups list is empty.
        val (main, secondary) = when (argument) {
            is LoadingOffers,
            is ErrorOffers -> {
                null to SubscriptionsFragment()
            }

            is ReadyOffers -> {
                val accessState = argument.accessState
                val products =
                    ProductsFragment().takeIf { accessState.products.offerGroups.isNotEmpty() }
                val subscriptions =
                    SubscriptionsFragment().takeIf { accessState.subscriptions.offerGroups.isNotEmpty() }
                products to subscriptions
            }

            is SingleOfferArgs -> {
                ProductsFragment() to null
            }
        }

        // The subscriptions page is preferred as the first page shown. For example, a ReadyOffers
        // argument with both groups non-empty opens on subscriptions.
        val primary = secondary ?: main
        val childFm = childFragmentManager
        // The emptiness check stops a second page being added when the child fragments were
        // restored with the view, such as after a configuration change.
        if (childFm.fragments.isEmpty() && primary != null) {
            childFm
                .beginTransaction()
                .add(R.id.offersContainer, primary, null)
                .commit()
        }
        if (main != null && secondary != null) {
            viewBinding.switchView.isVisible = true
            // The Right side selects the subscriptions page and any other side selects products.
            // Each change replaces the container's contents.
            viewBinding.switchView.setOnSwitchChangeListener { isSubscriptions ->
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.offersContainer, if (isSubscriptions == Side.Right) secondary else main, null)
                    .commit()
            }
        }
    }

    companion object

}
