/*
 * Shows the user's purchased items as a grid feed that can be refreshed by swiping but is not
 * paged. BaseChannelFragment supplies the feed logic and takes its list view model, toolbar, list,
 * refresh layout and state view from the overrides here. Load errors and empty results become text
 * and an icon on the illustrated state view. Screen statistics are sent on resume and each time
 * loading is hidden, a banner press is reported whenever an item is opened, and each stop asks the
 * view model to refresh.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases

import android.content.Context
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import feedtype.EntityFeedType
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.IllustratedErrorView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import valvovia.BaseChannelFragment
import valvovia.FmtFeedWithIllustratedErrorBinding
import valvovia.PlaybackTracker
import valvovia.UiEventPlace
import valvovia.StatisticsScreen
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchasesFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_illustrated_error) {
    override fun getScreen(): UiEventPlace = UiEventPlace.PurchasesFeedScreen
    override fun isPaginationEnabled() = false
    override fun isRefreshEnabled() = true

    /**
     * Feed view model scoped to this fragment; the viewModel used below for statistics is a
     * separate member inherited from the base class.
     */
    private val presenter: PurchasesFeedViewModel by viewModel()
    override fun getListViewModel(): BaseOffsetFeedViewModel = presenter

    val viewBinding: FmtFeedWithIllustratedErrorBinding by viewBinding(FmtFeedWithIllustratedErrorBinding::bind)

    override fun getToolbarBinding(): ToolbarBinding = viewBinding.feedToolbar
    /**
     * The layout's recycler must be a RecyclerViewWithBottomInset, otherwise this cast throws.
     */
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recycler as RecyclerViewWithBottomInset
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefresh
    override fun getStateView(): IllustratedErrorView = viewBinding.illustratedErrorView
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        // Only the item id and this screen are filled in; the other optional fields are passed as
        // null.
        PlaybackTracker.reportBannerVodPressed(viewModel, entity.id, UiEventPlace.PurchasesFeedScreen, null, null, null, null, 60)
    }

    override fun onResume() {
        super.onResume()
        viewModel.reportScreenOnce(StatisticsScreen.MyPurchasesScreen)
    }

    override fun onLoadingHidden() {
        viewModel.reportScreen(StatisticsScreen.MyPurchasesScreen)
    }

    override fun onError(e: Throwable) {
        with(stateView) {
            // NoMdsException and unknown errors get the generic text, and a lost connection gets
            // its own string. An EntityListException shows its own message, so one with an empty
            // message falls back to the generic text.
            val error = when (e) {
                is NoMdsException -> getString(R.string.unexpected_error)
                is NoInternetException -> getString(R.string.guide_string1)
                is EntityListException -> {
                    val errorMessage = (e as? EntityListException)?.message ?: ""
                    errorMessage.takeIf { it.isNotEmpty() } ?: getString(R.string.unexpected_error)
                }
                else -> getString(R.string.unexpected_error)
            }
            update(true, error, R.drawable.v_ic_loading_error)
        }
    }

    override fun showEmptyOrMessage(message: String?, isVisible: Boolean) {
        with(stateView) {
            // A null or empty message becomes the no-purchases text; isVisible alone decides
            // whether the view shows.
            val error = message?.takeIf { it.isNotEmpty() } ?: getString(R.string.purchases_no_data)
            update(isVisible, error, R.drawable.v_ic_no_purchases)
        }
    }

    override fun onStop() {
        super.onStop()
        // Each stop, including leaving for another app, asks the view model to refresh.
        presenter.refresh()
    }

    companion object {
        /** Feed arguments that open the purchases screen from outside it (deep links): its title and feed type. */
        fun createFeedArgs(context: Context) =
            FeedData(feedTitle = context.getString(R.string.settings_purchases), feedType = EntityFeedType.PURCHASES)
    }
}
