package valvovia

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R
import java.util.Locale

/**
 * The offers sheet's lists (OffersFragment's children): each title over its offers ([ItemsAdapter]); a tap tells the
 * offers screen the chosen offer (SharedOffersViewModel), which buys it.
 */
abstract class OfferListFragment : BaseFragment(R.layout.fmt_offer_list) {

    /** The titles with their offers, from the sheet's argument. */
    abstract fun groups(): List<Pair<String?, List<Offer>>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shared = ViewModelProvider(requireActivity())[SharedOffersViewModel::class.java]
        val adapter = ItemsAdapter({ offer -> shared.send(OffersEvent.OfferSelected(offer)) }, Locale.getDefault())
        for ((title, offers) in groups()) {
            adapter.items.add(OfferListItem(R.layout.item_title_offer_group, title, null, null))
            offers.forEach { adapter.items.add(OfferListItem(R.layout.item_offer, null, it, null)) }
        }
        view.findViewById<RecyclerView>(R.id.offersList).adapter = adapter
    }

    protected fun argument(): OffersArgument? = parentFragment?.arguments?.let { BundleCompat.getParcelable(it, "offers", OffersArgument::class.java) }
}

/** The subscriptions' offers, under each subscription's name. */
class SubscriptionsFragment : OfferListFragment() {
    override fun groups() = (argument() as? ReadyOffers)?.accessState?.subscriptions?.offerGroups.orEmpty()
        .flatMap { it.subscriptions }.map { it.serviceName to it.offers }
}

/** The products' offers (or the one subscription's), under each group's name. */
class ProductsFragment : OfferListFragment() {
    override fun groups() = when (val argument = argument()) {
        is ReadyOffers -> argument.accessState.products.offerGroups.map { it.name to it.offers }
        is SingleOfferArgs -> listOf(argument.subscription.serviceName to argument.subscription.offers)
        else -> emptyList()
    }
}
