package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.viewmodel.PersonMonitoringViewModel
import com.zenrorio.phoenix.viewmodel.SearchMonitoringViewModel
import person.PersonStatisticsData
import valvovia.BaseChannelFragment
import valvovia.SearchChannelEntity
import valvovia.Film
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.PersonEntity
import valvovia.ProgramEntity
import valvovia.Serial
import valvovia.ToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Search results feed (one section of a search, all of it). Opening an item also sends analytics,
 * depending on the entity type.
 */
class SearchFeedFragment : BaseChannelFragment(R.layout.fmt_feed_with_text_error) {
    private val presenter: SearchFeedViewModel by viewModel(
        ownerProducer = { requireParentFragment() },
        parameters = { parametersOf(toolbarData) }
    )

    override fun getListViewModel(): BaseOffsetFeedViewModel = presenter

    /** The search statistics. */
    private val searchHandler: SearchMonitoringViewModel by viewModel()

    /** The person banner events. */
    private val bannerTracker: PersonMonitoringViewModel by viewModel()

    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)
    override fun getToolbarBinding(): ToolbarBinding = viewBinding.toolbarLayout
    override fun getRecyclerView(): RecyclerViewWithBottomInset = viewBinding.recyclerView
    override fun getRefreshLayout(): SwipeRefreshLayout = viewBinding.swipeRefreshLayout
    override fun getStateView(): FullscreenErrorTextView = viewBinding.errorView
    override fun getSpanCount(): Int = resources.getInteger(R.integer.feed_span_count)
    // Back presses leave the screen.
    override fun showsToolbar() = true

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        when (entity) {
            is ProgramEntity -> searchHandler.onProgramBannerPressed(entity.channel?.contentId, entity.channel?.snt?.toString(), entity.programId)
            is SearchChannelEntity -> with(entity.channel) { searchHandler.onChannelBannerPressed(id, contentId, snt?.toString()) }
            is PersonEntity -> {
                val personId = entity.personId

                // The same event name is sent twice, with different parameters: once as the
                // search's event and once as the banner event.
                // contentId and sntId are always sent empty; personID is added only when known.
                searchHandler.onPersonBannerPressed(personId)

                // Unlike the search event, this one carries no contentId or sntId, only the search
                // as source and the optional personID.
                bannerTracker.onBannerPersonClicked(PersonStatisticsData.Click.Place.SEARCH, personId)
            }
            // titleId is left out when the entity has no id.
            is Film, is Serial -> searchHandler.onVodBannerPressed(entity.id)
        }
    }
}
