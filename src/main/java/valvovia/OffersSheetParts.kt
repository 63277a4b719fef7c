package valvovia

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.zenrorio.phoenix.core.model.api.offers.Subscription
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

// Written for OffersBottomSheetFragment: the names its first-commit body calls.

/** The offers sheet's dialog: material's bottom sheet dialog (a ComponentDialog with a back dispatcher). */
typealias BottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog

/** The sign-in screen's argument (true: signing in before a purchase). */
typealias LaunchRequest = ParcelableBoolean

/** Opens the sign-in screen with a [LaunchRequest] and hands back its result (MultiResultContract, type 3). */
fun LaunchRequestContract() = MultiResultContract(3)

/** The details the sheet shows: the offers screen's argument ("offers"). */
typealias OffersDetails = OffersArgument

/** Whether the sheet was left after the sign-in screen returned. */
data class PurchaseFlagEvent(val dismissedByUser: Boolean)

/** A LiveData observer that hands each value to [block]. */
class ObservingCallback<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}

/** The view model of [owner]'s store, from Koin. */
inline fun <reified T : ViewModel> Fragment.getViewModel(owner: ViewModelStoreOwner): T = koinViewModel(ownerProducer = { owner })

/** Collects [flow] while the fragment lives. */
fun <T> Fragment.launchCollect(flow: Flow<T>, action: suspend (T) -> Unit): Job = lifecycleScope.launch { flow.collect { action(it) } }

/** Hands each event of [flow] to [action] while the fragment lives. */
fun <T> Fragment.collectEvents(flow: Flow<T>, action: (T) -> Unit): Job = launchCollect(flow) { action(it) }

object ObserverUtils {
    /** Replaces [containerId]'s fragment, on the back stack (named by the fragment's class) when asked. */
    @JvmStatic
    fun replace(fm: FragmentManager, containerId: Int, fragment: Fragment, addToBackStack: Boolean) = fm.commit {
        replace(containerId, fragment)
        if (addToBackStack) addToBackStack(fragment::class.java.name)
    }
}

/** How an offer is paid: by card (the purchase screen) or in-app (the store's billing). */
enum class PurchaseMethod { Card, InApp }

/** Which [PurchaseMethod] the offers sheet buys with. */
fun interface PurchaseMethodProvider {
    fun getPurchaseMethod(): PurchaseMethod
}

/** One subscription's offers on the sheet (argument "subscription"): its name over its offers; a tap buys one. */
class SubscriptionsContentFragment : OfferListFragment() {
    override fun groups(): List<Pair<String?, List<Offer>>> =
        listOfNotNull(arguments?.let { BundleCompat.getParcelable(it, "subscription", Subscription::class.java) }?.let { it.serviceName to it.offers })

    /** The payment reports' view model (the restore report, ActionHandler3 23). */
    val restorePurchaseController: Lazy<PaymentAnalyticsViewModel> = lazy { getViewModel<PaymentAnalyticsViewModel>(this) }

    /** The offers sheet's view model (the user, how prices are paid: ActionHandler3 23, 24). */
    val paymentMethodsViewModel: Lazy<SubscriptionViewModel> = lazy { getViewModel<SubscriptionViewModel>(requireActivity()) }

    fun getSubscriptionViewModel(): SubscriptionViewModel = paymentMethodsViewModel.value

    /** Whether the subscription has add-ons (its additional parameters). */
    fun hasAddons(): Boolean = arguments?.let { BundleCompat.getParcelable(it, "subscription", Subscription::class.java) }?.additionalParams?.isNotEmpty() == true
}
