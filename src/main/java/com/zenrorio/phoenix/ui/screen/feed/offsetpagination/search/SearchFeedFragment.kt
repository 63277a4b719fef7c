package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView
import com.zenrorio.tricoloronline.mobile.R
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import valvovia.AnalyticsValue
import valvovia.BannerTracker
import valvovia.BaseFeedFragment
import valvovia.ChannelEntity
import valvovia.ContentEntity
import valvovia.FeedWithTextErrorBinding
import valvovia.Film
import valvovia.PersonEntity
import valvovia.ProgramEntity
import valvovia.SearchFeedPresenter
import valvovia.Serial
import valvovia.SeriesEntity
import valvovia.ToolbarBinding
import valvovia.numberValue
import valvovia.observe
import valvovia.stringValue
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Search results feed. Opening an item also sends analytics or starts a follow-up search,
 * depending on the entity type.
 */
class SearchFeedFragment : BaseFeedFragment(R.layout.fmt_feed_with_text_error) {
    override val presenter: SearchFeedPresenter by viewModel(
        ownerProducer = { requireParentFragment() },
        parameters = { parametersOf(arguments) }
    )

    override val basePresenter: SearchFeedPresenter
        get() = presenter

    /**
     * Uses the same parent scope as the presenter, so banner events go through the parent's
     * tracker.
     */
    private val bannerTracker: BannerTracker by viewModel(ownerProducer = { requireParentFragment() })

    val viewBinding: FeedWithTextErrorBinding by viewBinding(FeedWithTextErrorBinding::bind)
    override val feedAdapter: ToolbarBinding by lazy { ToolbarBinding(this) }
    override val recyclerView: RecyclerViewWithBottomInset by lazy { viewBinding.feedRecyclerView }
    override val refreshLayout: SwipeRefreshLayout by lazy { viewBinding.feedSwipeRefresh }
    override val stateView: FullscreenErrorTextView by lazy { viewBinding.errorView }
    override val spanCount: Int by lazy { resources.getInteger(R.integer.feed_span_count) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses are forwarded to the presenter.
        backPressedLazy.value.observe(this, true) { presenter.onBackClick() }
    }

    override fun openEntity(entity: Entity) {
        super.openEntity(entity)
        when (entity) {
            is ProgramEntity -> {
                searchHandler.search(entity.channel?.name, entity.channel?.number, entity.programTitle)
            }
            is ContentEntity -> {
                val handler = searchHandler
                val channel = entity.channel
                val id = channel.id
                val name = channel.name
                val snt = channel.snt?.toString()
                // Launched in the handler's scope, so the channel search isn't tied to this
                // fragment's view. A null snt is passed as null.
                handler.viewModelScope.launch { handler.searchChannel(name, snt, id) }
            }
            is PersonEntity -> {
                val personId = entity.personId

                // The same event name is sent twice, with different parameters: once through the
                // search handler's analytics and once through the banner tracker.
                val searchAnalytics = searchHandler.analytics
                val searchParams = LinkedHashMap<String, AnalyticsValue>()
                // contentId and sntId are always sent empty; personID is added only when known.
                searchParams["contentId"] = stringValue("")
                searchParams["sntId"] = stringValue("")
                if (personId != null) {
                    searchParams["personID"] = stringValue(personId)
                }
                searchAnalytics.sendEvent("UiBannerPersonPressed", searchParams)

                val bannerAnalytics = bannerTracker.analytics
                val bannerParams = LinkedHashMap<String, AnalyticsValue>()
                // Unlike the search event, this one carries no contentId or sntId, only the number
                // 3 as source and the optional personID.
                bannerParams["source"] = numberValue(3)
                if (personId != null) {
                    bannerParams["personID"] = stringValue(personId)
                }
                bannerAnalytics.sendEvent("UiBannerPersonPressed", bannerParams)
            }
            is Film, is SeriesEntity, is ChannelEntity, is Serial -> {
                val searchAnalytics = searchHandler.analytics
                val id = entity.id
                val params = LinkedHashMap<String, AnalyticsValue>()
                // titleId is left out when the entity has no id.
                params["contentId"] = stringValue("")
                params["sntId"] = stringValue("")
                if (id != null) {
                    params["titleId"] = stringValue(id)
                }
                searchAnalytics.sendEvent("UiBannerVodPressed", params)
            }
        }
    }
}
