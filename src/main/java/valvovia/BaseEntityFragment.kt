/*
 * Base for screens that open tapped entities: openEntity dispatches on the entity's runtime type
 * to the matching activity, feed or event dialog. Programmes without a details URL take a round
 * trip: the shared EPG view model loads the description, its state reaches
 * renderEpgDescriptionState, and a success opens the event card through openSearchProgram. While
 * started, the fragment also takes EventBus events, turning an event dialog action into playback
 * of the chosen channel. Both view models are scoped to the activity, and sourceType tags the
 * streaming screen and promotion analytics with the opening screen.
 */
package valvovia

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import java.io.Serializable
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import feedtype.EntityFeedType
import common.Resource
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * onStart is final, so every subclass registers on the bus; subclasses can still change
 * sourceType, openEntity and the DialogActionEvent handler.
 */
abstract class BaseEntityFragment(contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    private val epgViewModel by activityViewModel<EpgViewModel>()
    private val playbackViewModel by activityViewModel<ChannelAnalytics>()

    /** The screen the channel player is opened from (none unless a screen names itself). */
    protected open val sourceType: Serializable? get() = null

    final override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they detach with the view and are attached
     * again for each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        epgViewModel.epgDescriptionState.observe(viewLifecycleOwner, ::renderEpgDescriptionState)
        epgViewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            showSnakeBar(error.errorMessage)
        }
    }

    /**
     * Branches are checked in order, so the first matching type wins; any entity that matches none
     * opens VodDetailsActivity.
     */
    open fun openEntity(selectedItem: Entity) {
        when (selectedItem) {
            is ProgramEntity -> {
                // A programme group opens a feed instead of a card, with its search query taken
                // from the link's group parameter: a link ending in ?group=news gives news, and a
                // missing link or parameter gives null. The return keeps the group out of the
                // channel branch below.
                if (selectedItem.type == "program_group") {
                    val title = getString(R.string.search_epg_group_title)
                    FeedData(
                        selectedItem.programId.orEmpty(),
                        title,
                        EntityFeedType.EPG_GROUP,
                        null,
                        searchQuery = selectedItem.link?.let { Uri.parse(it).getQueryParameter("group") },
                        channelName = selectedItem.channel?.name
                    )
                        .let {
                            FeedActivity.start(this, it, activityLauncher)
                        }
                    return
                }
                // Programmes without a channel do nothing. Without a details URL the description
                // is loaded first and the card opens later from renderEpgDescriptionState; with
                // one, the card opens at once.
                if (selectedItem.channel != null) {
                    if (selectedItem.detailsUrl.isNullOrEmpty()) {
                        epgViewModel.onProgramSelected(selectedItem)
                    } else {
                        openSearchProgram(selectedItem)
                    }
                }
            }

            is HomePageChannel -> {
                selectedItem.channel?.let {
                    openDetails(this, it)
                }
            }

            is SearchChannelEntity -> {
                openDetails(this, selectedItem.channel)
            }

            is Serial, is HomePageSerial -> {
                SeriesDetailActivity.start(this, selectedItem, activityLauncher)
            }

            is PersonEntity -> {
                PersonDetailsActivity.start(this, selectedItem.personId, activityLauncher)
            }

            is Entity.Genre -> {
                AppHelper.openGenreScreen(requireContext(), selectedItem.id, EntityFeedType.GENRE, selectedItem.title.orEmpty())
            }

            is VodCollectionItem,
            is HomePageCollection -> {
                FeedActivity.start(
                    this,
                    FeedData(
                        feedId = selectedItem.id,
                        feedTitle = selectedItem.title.orEmpty(),
                        feedType = EntityFeedType.VOD_COLLECTION_FEED_ITEMS,
                        feedPosition = selectedItem.position
                    ),
                    activityLauncher
                )
            }

            is HomePagePromotion -> {
                // Without a context nothing opens; the lambda reports the item with this screen's
                // sourceType.
                context?.launchCustomTabOrBrowser(selectedItem.externalResourceUrl, null) {
                    AnalyticsEvents.handleAction(
                        requireContext(),
                        selectedItem,
                        sourceType
                    )
                }
            }

            is HomePageProgram -> {
                // The !! throws if no fragment manager is attached, before the context check. The
                // card needs a context and a channel and, unlike openSearchProgram, passes no
                // source.
                val manager = fragmentManager!!
                context?.let { context ->
                    val eventItem = selectedItem.asDisplayEvent()
                    selectedItem.channel?.let { channel ->
                        EventDetailDialog.Companion.showEventDetailDialog(
                            fragmentManager = manager,
                            eventItem = eventItem,
                            channel = channel
                        )
                    }
                }
            }

            else -> {
                VodDetailsActivity.start(this, selectedItem, activityLauncher)
            }
        }
    }

    /** A chosen programme's description: the loading indicator while it loads, then its card. */
    private fun renderEpgDescriptionState(state: Resource<ProgramEntity>) {
        // Every emission updates the indicator; only a success with data opens the card, so an
        // error or an empty success just hides the indicator.
        if (state.isLoading) showLoadingFragment() else hideLoadingFragment()
        if (state.isSuccess) state.data?.let { openSearchProgram(it) }
    }

    fun openSearchProgram(entity: ProgramEntity) {
        val manager = fragmentManager!!
        context?.let { context ->
            val eventItem = entity.asDisplayEvent()
            entity.channel?.let { channel ->
                EventDetailDialog.Companion.showEventDetailDialog(
                    fragmentManager = manager,
                    eventItem = eventItem,
                    channel = channel,
                    source = TvProgramCardSource.SearchProgramCard
                )
            }
        }
    }

    /**
     * A dialog action with an event item first asks the playback view model for startover or
     * catch-up, then opens the streaming screen either way; the cast throws ClassCastException if
     * the item is not an EpgItemImpl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: EventDialogAction) {
        val channel = action.channel
        val eventItem = action.eventItem
        if (eventItem != null) {
            playbackViewModel.onStartoverOrCatchup(channel, (eventItem as EpgItemImpl).epgEvent)
        }
        TvStreamingActivity.openDetails(
            fragment = this,
            content = channel,
            itemDialog = eventItem,
            sourceType = sourceType
        )
    }

    /**
     * Only request code 1 answered with the positive button acts, opening the system wireless
     * settings; every other code or button is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDialogAction(action: DialogActionEvent) {
        when (action.requestCode) {
            1 -> {
                if (action.resultCode == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }
            }
        }
    }

    companion object {

        /**
         * Opens a channel with no programme item, using the given fragment's sourceType.
         */
        @JvmStatic
        fun openDetails(
            fragment: BaseEntityFragment,
            content: TvChannel,
        ) {
            TvStreamingActivity.openDetails(
                fragment = fragment,
                content = content,
                itemDialog = null,
                sourceType = fragment.sourceType
            )
        }
    }
}
