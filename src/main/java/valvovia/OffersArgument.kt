package valvovia

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.offers.Subscription
import com.zenrorio.phoenix.core.model.ui.synthetic.SplitOfferGroupsCategories
import kotlinx.parcelize.Parcelize

/** What the offers sheet's list (OffersFragment, argument "offers") shows: loading, a failure, the products and subscriptions, or one subscription's offers. */
sealed interface OffersArgument : Parcelable

@Parcelize
object LoadingOffers : OffersArgument

@Parcelize
object ErrorOffers : OffersArgument

@Parcelize
data class ReadyOffers(val accessState: SplitOfferGroupsCategories) : OffersArgument

@Parcelize
data class SingleOfferArgs(val subscription: Subscription) : OffersArgument
