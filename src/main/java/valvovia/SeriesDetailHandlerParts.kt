package valvovia

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout
import com.zenrorio.phoenix.views.toolbar.AppToolbar
import com.zenrorio.tricoloronline.mobile.R

// What SeriesDetailHandler (the R8 callbacks of the older series card) reads and the build did not
// have: written from its calls, each handing on to what the build's series screen already does.

/** A sign-in is needed first: the dialog shows [message]. */
data class LoginRequired(val message: ErrorMessage) : AvodOrBuyDialogEvent

/** A message to show in an info dialog. */
data class ShowMessage(val message: ErrorMessage) : AvodOrBuyDialogEvent

/** The seasons the user may buy one of (several: the seasons dialog opens). */
class SeasonsToBuyEvent(@JvmField val seasons: ArrayList<SeriesInfo>)

/** Whether the offers dialog is to be shown again after the offers screen closed. */
enum class DialogVisibility { Show, Close }

/** The last purchase the card saw, kept by its view model. */
data class PurchasedItemState(val state: ViewState2)

/** Tracks a purchase made from the card (the purchase's info to the analytics log). */
class PurchaseTracker {
    fun track(purchaseInfo: Any?) {
        Logger.logInfo("PurchaseTracker", "purchase $purchaseInfo")
    }
}

/** Maps a series' staff to the card's staff feed. */
class StaffItemMapper {
    companion object {
        @JvmStatic
        fun toHeaderItems(context: Context, staff: List<PersonEntity>?): feed.Feed? =
            staff?.let { StaffFeed(context.getString(R.string.series_staff_title), it) }
    }
}

/** The staff of a series as one feed of the card. */
data class StaffFeed(override val title: String, override val items: List<PersonEntity>) : feed.Feed {
    override val id: String get() = "staff"
    override val position: Int? get() = null
    override val type: feedtype.EntityFeedType get() = feedtype.EntityFeedType.PERSON
    override val pagination: com.zenrorio.phoenix.core.model.api.feeds.data.Pagination? get() = null
}

/** The views of the older series card (fmt_series_detail's card part). */
class SeriesCardBinding(
    private val rootView: View,
    @JvmField val toolbar: AppToolbar,
    @JvmField val titleText: TextView,
    @JvmField val poster: ImageView,
    @JvmField val statusText: TextView,
    @JvmField val titleRightText: TextView,
    @JvmField val ratingsLayout: FlexboxLayout,
    @JvmField val yearAndCountriesText: TextView,
    @JvmField val genresText: TextView,
    @JvmField val descriptionText: TextView,
    @JvmField val staffList: FeedBinding,
    @JvmField val similarList: FeedBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = SeriesCardBinding(
            view, view.findViewById(R.id.toolbar), view.findViewById(R.id.titleTextView), view.findViewById(R.id.poster),
            view.findViewById(R.id.statusText), view.findViewById(R.id.titleRightText), view.findViewById(R.id.ratingsLayout),
            view.findViewById(R.id.yearAndCountriesText), view.findViewById(R.id.genresTextView), view.findViewById(R.id.descriptionTextView),
            FeedBinding.bind(view.findViewById(R.id.staffList)), FeedBinding.bind(view.findViewById(R.id.recyclerSimilar)),
        )
    }
}
