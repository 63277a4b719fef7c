/*
 * Shows one series' detail screen. It loads the series from the navigation argument in onCreate,
 * then redraws the card, the episodes and similar feeds, the season tabs and the action buttons
 * each time the view model's series state emits. Buttons, feed clicks and episode clicks lead to
 * one of two paths. The purchase path is handleBuyInApp, which may show a season chooser or start
 * OffersActivity. The play path stores preparingToShowContent, posts the age rating to
 * openParentControlEvent, and ends in openPlayer starting SeriesPlayerActivity. Dialog buttons
 * come back through EventBus only between onStart and onStop; returns from the offers, player and
 * auth screens reload the series.
 */
package com.zenrorio.phoenix.ui.screen.series.detail

import android.content.Intent
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StyleRes
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.series.Series as SeriesItem
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.phoenix.viewmodel.serials.SeriesNavigationViewModel
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.tricoloronline.mobile.R
import common.Resource as State
import common.resourceOf
import feed.Feed as FeedCategory
import feedtype.EntityFeedType as VodType
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.ActionState
import timber.log.Timber
import valvovia.AnalyticsScreen
import valvovia.AnalyticsTracker
import valvovia.AuthAnalyticsViewModel
import valvovia.ShowAvodOrBuyDialog
import valvovia.SeasonsToBuyDialog
import com.zenrorio.phoenix.core.model.ui.series.PurchasableItem
import valvovia.AvodOrBuyDialogEvent
import valvovia.BackResult
import valvovia.BaseActivity
import valvovia.BaseFragment
import valvovia.BuyEpisode
import valvovia.CancelResult
import valvovia.ContentRequest
import valvovia.ContentTier
import valvovia.ContentListAdapter
import valvovia.DialogActionEvent
import valvovia.DialogModel
import valvovia.EpisodeEntity
import valvovia.EpisodesFeed
import valvovia.FeedBinding as FeedSectionBinding
import valvovia.FlowNotExist
import valvovia.FmtSeriesDetailBinding
import valvovia.IDisplayFormatter
import valvovia.InstallSuccess
import valvovia.LayoutBuyActionBinding as BuyActionBinding
import valvovia.MultiResultContract
import valvovia.ParcelableBoolean
import valvovia.ParentPinViewModel
import valvovia.PendingAuth
import valvovia.PinScreenFlow as PinPopupType
import valvovia.PinScreenFlowResult as ParentPinFlowResult
import valvovia.PreparingContent
import valvovia.PreparingEpisode
import valvovia.PreparingPlayerContent
import valvovia.PreparingSeries
import valvovia.EpisodeEvent
import valvovia.ParentSeasonViewModel
import valvovia.PlaybackTracker
import valvovia.SeriesPagerAdapter
import valvovia.SelectedSeason
import valvovia.SeasonFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import valvovia.PreparingTrailer
import valvovia.ResetSuccess
import valvovia.RestrictionInfo as ContentRestriction
import valvovia.SeriesDetailFragmentArgs
import valvovia.SeriesDetailViewModel
import valvovia.ShowEpisode
import valvovia.TargetActionMetaData as ContentInfo
import valvovia.UiButtonEvent
import valvovia.ViewExtensions
import valvovia.VodPlayerLauncher
import valvovia.WatchController as ScreenViewTracker
import valvovia.addBackHandler
import valvovia.formatTemplate
import valvovia.getNavigationResult

/**
 * The layout is passed to BaseFragment's constructor, and every view is reached through
 * viewBinding or getBinding.
 */
class SeriesDetailFragment : BaseFragment(R.layout.fmt_series_detail) {

    /**
     * Bound lazily from the fragment's view, so it can be read only while that view exists.
     */
    val viewBinding: FmtSeriesDetailBinding by viewBinding(FmtSeriesDetailBinding::bind)

    /**
     * Declared above the init block because init reads its value, and Kotlin runs property
     * initializers and init blocks in source order.
     */
    val appConfigLazy = inject<IDisplayFormatter>()
    val episodeAdapter: ContentListAdapter
    val similarAdapter: ContentListAdapter

    /**
     * Both adapters are built here because their click lambda calls onFeedItemClick on this
     * instance. The similar-items adapter takes the formatter's orientation strategy and the
     * vertical film card layout. episodeAdapter takes an empty map and goes on the card's staff
     * row in onViewCreated.
     */
    init {
        // Both feed adapters share the same item click handler
        val itemClickHandler = { item: Any? -> onFeedItemClick(item) }
        episodeAdapter = ContentListAdapter(emptyMap<Any, Any>(), itemClickHandler)
        similarAdapter = ContentListAdapter(appConfigLazy.value.orientationStrategy, itemClickHandler).apply {
            itemLayoutId = R.layout.item_vod_film_vertical
        }
    }

    /** The episodes feed's cards (episodeAdapter shows the card's staff row, SeriesDetailHandler 2). */
    val episodesFeedAdapter = ContentListAdapter(emptyMap<Any, Any>()) { item: Any? -> onFeedItemClick(item) }

    val args: SeriesDetailFragmentArgs by navArgs()
    val viewModelLazy = viewModel<SeriesDetailViewModel>()
    val parentPinViewModelLazy = viewModel<ParentPinViewModel>()
    val screenTrackerLazy = viewModel<ScreenViewTracker>()
    val analyticsTrackerLazy = inject<AnalyticsTracker>()
    val authAnalyticsLazy = viewModel<AuthAnalyticsViewModel>()
    val navigationViewModelLazy = viewModel<SeriesNavigationViewModel>()
    val parentSeasonViewModelLazy = viewModel<ParentSeasonViewModel>()
    /**
     * Registered as property initializers so registration happens before the fragment is created,
     * as the Activity Result API requires. A return from either the offers screen or the player
     * reloads the series, so purchases and progress are redrawn.
     */
    val offersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { reloadSeries() }
    val playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { reloadSeries() }
    /**
     * The auth screen's result is not inspected; onAuthResult only clears the pending auth and
     * reloads.
     */
    val authLauncher = registerForActivityResult(MultiResultContract(3)) { result -> onAuthResult(result) }

    val screenTracker: ScreenViewTracker
        get() = screenTrackerLazy.value

    val viewModel: SeriesDetailViewModel
        get() = viewModelLazy.value

    /** The series' favourite (the toolbar's favourite toggle, ActionHandler3 15) and its report. */
    val purchaseViewModel = viewModel<com.zenrorio.phoenix.viewmodel.favorites.FavoriteVodViewModel>()
    val playbackViewModelLazy = viewModel<PlaybackTracker>()

    fun getPlaybackViewModel(): PlaybackTracker = playbackViewModelLazy.value

    // What the older card's callbacks (valvovia.SeriesDetailHandler) read, over what this screen does.
    val showViewModelLazy = viewModel<valvovia.PurchaseViewModel>()
    val resourceProvider = lazy { valvovia.StaffItemMapper() }
    val featureFlags = lazy { valvovia.PresenterHolder() }
    val purchaseTracker = lazy { valvovia.PurchaseTracker() }

    fun getShowViewModel(): valvovia.PurchaseViewModel = showViewModelLazy.value
    /**
     * Binds the card layout anew from requireView() on each call, so it throws when the fragment
     * has no view.
     */
    fun getBinding(): valvovia.SeriesCardBinding = valvovia.SeriesCardBinding.bind(requireView())
    fun getDialogHost(): androidx.fragment.app.FragmentManager = childFragmentManager
    fun getBaseActivity(): BaseActivity? = activity as? BaseActivity
    fun getCurrentEpisodeTitle(): String? = getSeriesTitle()
    /**
     * Falls back to the generic error text when the error carries no message.
     */
    fun getErrorMessageOrDefault(error: valvovia.ApiError): String = error.message ?: getString(R.string.unexpected_error)

    fun sendVodAnalytics(analyticsId: String?, contentId: String?, action: ContentTier) =
        sendTargetActionAnalytics(analyticsId, contentId, action)

    /** Plays the series with [playData] (an action's code; none: watch). */
    fun onPlayDataClick(playData: String?) = onPlayClick(playData ?: ContentTier.Watch.code)

    /** Buys [item] (a season, or the whole series when [whole]). */
    fun openOrPromptPurchase(item: valvovia.SeriesInfo, whole: Boolean) {
        // A SeriesItem argument is bought as it is, and any other SeriesInfo falls back to the
        // loaded series; with neither, nothing happens. When whole is false, item is passed on as
        // the season only if it is a PurchasableItem.
        val series = item as? SeriesItem ?: viewModel.currentSeries() ?: return
        handleBuyInApp(series, false, if (whole) null else item as? PurchasableItem)
    }

    /**
     * The request code identifies the dialog in onDialogAction; a null negativeText is passed on
     * unchanged.
     */
    fun showActionDialog(requestCode: Int, message: String, positiveText: String, negativeText: String?) {
        DialogModel(requestCode, message).apply {
            positive = positiveText
            negative = negativeText
        }.show(requireContext())
    }

    /**
     * Pairs with the registration in onStart, so onDialogAction receives events only while the
     * fragment is started.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)

        // Skipped once handleBuyInApp has launched the offers screen and set isOfferDeepLink.
        // Otherwise the purchases sync runs in the view model's scope whenever
        // shouldRunPurchaseSync is true.
        if (!viewModel.isOfferDeepLink) {
            if (viewModel.shouldRunPurchaseSync) {
                viewModel.viewModelScope.launch { viewModel.syncPurchases() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val tracker = screenTracker
        val seriesId = viewModel.seriesId
        // Only the first resume starts the tracker, because the flag is set after the check; later
        // resumes leave the running session alone. onScreenShown starts it regardless of the flag.
        if (!tracker.isStarted) {
            tracker.start(seriesId)
        }
        tracker.isStarted = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navigationViewModel = navigationViewModelLazy.value
        // Every episode posted to openPlayer, for example by onFeedItemClick, is handed to
        // processEpisodeClick; its outcome comes back through episodeClickState.
        navigationViewModel.openPlayer.observe(viewLifecycleOwner) { viewModel.processEpisodeClick(it) }
        val hostActivity = activity as? BaseActivity
        // Without a BaseActivity host the toolbar stays unattached; its back action finishes the
        // activity.
        if (hostActivity != null) {
            viewBinding.toolbar.attachToActivity(R.string.toolbar_serial_description, hostActivity) { requireActivity().finish() }
        }

        viewBinding.recyclerSimilar.list.adapter = similarAdapter
        viewBinding.recyclerEpisodes.list.adapter = episodesFeedAdapter
        // The episodes feed has its own adapter, while episodeAdapter fills the card's staff row.
        getBinding().staffList.list.adapter = episodeAdapter
        // The season tabs: a page a season (SeasonFragment); the tab shown is the season the pages follow.
        val seasonPagerAdapter = SeriesPagerAdapter(this, SeasonFragment::class) { season ->
            SeasonFragment().apply { arguments = SelectedSeason(season.id).toBundle() }
        }
        viewBinding.seasonsPager.adapter = seasonPagerAdapter
        // Tab titles read the adapter's current items when a tab is bound. Season number 2 gives
        // the season label followed by 2; a null number leaves just the label after trim.
        TabLayoutMediator(viewBinding.seasonTabs, viewBinding.seasonsPager) { tab, position ->
            tab.text = "${getString(R.string.season)} ${seasonPagerAdapter.items[position].seasonNumber ?: ""}".trim()
        }.attach()
        // Keeps the season view model in step with swipes and tab taps. getOrNull turns a position
        // past the current list into a null selection.
        viewBinding.seasonsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                parentSeasonViewModelLazy.value.selectSeason(seasonPagerAdapter.items.getOrNull(position)?.id)
            }
        })

        // Collection runs only while the view is at least STARTED and restarts on each start. A
        // change to avodData redraws the actions because renderActions reads its hideSection flag.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.seriesState.collect { renderSeries(it) } }
                launch { viewModel.episodeClickState.collect { renderEpisodeClickProcessingState(it) } }
                launch { viewModel.avodData.collect { viewModel.currentSeries()?.let { renderActions(it, false) } } }
            }
        }
        // Each change of the sync flag redraws the action buttons and pushes the flag to every
        // SeasonFragment attached as a child at that moment.
        viewModel.paymentSyncInProgress.observe(viewLifecycleOwner) { inProgress ->
            viewModel.currentSeries()?.let { renderActions(it, false) }
            // The season pages take no episode clicks while the purchases sync.
            childFragmentManager.fragments.filterIsInstance<SeasonFragment>().forEach { it.episodesViewModel.purchaseSyncState.value = inProgress }
        }
        viewModel.paymentSyncErrors.observe(viewLifecycleOwner, ::renderPurchasesSyncError)
        // The favourite toggle's errors: a guest is asked to sign in (as the film card's UiEventHandler 16), any other as a toast;
        // the toggle follows the favourite's state (a refused toggle flips back, as ChannelDetailsFragment's setUpFavoriteMenuBtn).
        purchaseViewModel.value.errorEvent.observe(viewLifecycleOwner) { if (it is NoAuthException) showLoginDialog(getString(R.string.favorites_authorization)) else renderPurchasesSyncError(it) }
        purchaseViewModel.value.favoriteButtonState.observe(viewLifecycleOwner, viewBinding.toolbar::setFavoriteButtonState)
        // Fired by onPurchaseStateChanged after it has stored preparingToShowContent; the player
        // opens with no PIN popup.
        viewModel.openParentControlEvent.observe(viewLifecycleOwner) { openPreparedContent(PinPopupType.None) }
        // A season the view model asks to buy goes through the purchase path as that season alone.
        viewModel.seasonToBuyEvent.observe(viewLifecycleOwner) { openOrPromptPurchase(it, false) }

        // Result of the parent PIN screen continues the content that was prepared before it
        val pinFlowResult = getNavigationResult<ParentPinFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")
        // The PIN result is acted on only when content was prepared before the PIN screen opened.
        if (pinFlowResult != null) {
            val preparedContent = viewModel.preparingToShowContent
            if (preparedContent != null) {
                // Cancel and back still open the player, with no popup. A reset opens it with the
                // reset popup only when the result asks for it, and otherwise drops the prepared
                // content. A fresh install opens it with the installed popup.
                when (pinFlowResult) {
                    CancelResult, BackResult -> openPlayer(preparedContent, PinPopupType.None)
                    is ResetSuccess -> {
                        if (pinFlowResult.shouldOpenPlayer) {
                            openPlayer(preparedContent, PinPopupType.PinReset)
                        } else {
                            viewModel.preparingToShowContent = null
                        }
                    }
                    InstallSuccess -> openPlayer(preparedContent, PinPopupType.PinInstalled)
                    FlowNotExist -> {
                        Timber.e("current flow not exist for $TAG")
                        return
                    }
                }
            }
        }

        // Back finishes the host activity instead of leaving only this fragment.
        addBackHandler { requireActivity().finish() }
    }

    /**
     * The series as loaded: the card (title, years, genres, description, actions, the staff and
     * similar rows, the favourite toggle) as the first commit's SeriesDetailHandler 2 draws it from
     * the card's view model, then the episodes feed and the seasons.
     */
    fun renderSeries(state: State<SeriesItem>) {
        // A state with no data, such as loading or an error, leaves the screen unchanged.
        val series = state.data ?: return
        // The card's handlers read the series from the show view model, so it is published there
        // before SeriesDetailHandler draws the card.
        getShowViewModel().contentFlow.value = valvovia.StateFactory2.wrap(series)
        valvovia.SeriesDetailHandler(this, 2).invoke(series)
        val seasons = series.seasons.orEmpty()
        // Every season is a part of the episodes feed, headed by its number.
        val episodes = seasons.flatMap { season -> season.episodes.orEmpty() }
        // Seasons 1 and 2 give the label with 1, a middle dot, then the label with 2. With no
        // seasons the title is empty, and renderFeedHeader hides the empty feed.
        val title = seasons.joinToString(" · ") { "${getString(R.string.season)} ${it.seasonNumber ?: ""}".trim() }
        renderFeedHeader(EpisodesFeed(title, episodes.mapIndexed { index, episode -> EpisodeEntity(episode, index) }), viewBinding.recyclerEpisodes, episodesFeedAdapter)
        renderSeasons(series)
    }

    /**
     * The season pages get the series; the season to continue is shown, and its page scrolls to
     * the episode to continue.
     */
    fun renderSeasons(series: SeriesItem) {
        val seasons = series.seasons.orEmpty()
        val navigationViewModel = navigationViewModelLazy.value
        // metadataDetail carries the whole series to anything observing the navigation view model.
        navigationViewModel.metadataDetail.value = series
        (viewBinding.seasonsPager.adapter as SeriesPagerAdapter).submitList(seasons)
        val meta = series.targetActionMetaData
        // Seasons without a number never match, and a null continueSeason matches none. In that
        // case the index stays -1 and the pager keeps its page.
        val continueSeason = seasons.indexOfFirst { it.seasonNumber != null && it.seasonNumber == meta?.continueSeason }
        if (continueSeason >= 0) {
            viewBinding.seasonsPager.setCurrentItem(continueSeason, false)
            seasons[continueSeason].episodes?.find { it.episodeNumber == meta?.continueEpisode }?.let {
                // trySend is used because this function does not suspend. When no episode number
                // equals continueEpisode, no event is sent.
                navigationViewModel.episodeEvents.trySend(EpisodeEvent(it.id))
            }
        }
        // Selected again from the pager's current item so the season view model is set even when
        // no continue season was found. With no seasons it receives null.
        parentSeasonViewModelLazy.value.selectSeason(seasons.getOrNull(viewBinding.seasonsPager.currentItem)?.id)
    }

    /** The click on an episode came to: play it, ask AVOD or buy (282), or buy it. */
    fun renderEpisodeClickProcessingState(state: State<AvodOrBuyDialogEvent>?) {
        // A null state, or data of any other kind, draws nothing.
        when (val result = state?.data) {
            is ShowEpisode -> onPurchaseStateChanged(result)
            is ShowAvodOrBuyDialog -> showActionDialog(282, getString(R.string.series_avod_or_buy), getString(R.string.action_buy), getString(R.string.watch_movie_avod))
            is BuyEpisode -> viewModel.currentSeries()?.let { handleBuyInApp(it, false) }
            else -> {}
        }
    }

    fun renderPurchasesSyncError(error: Throwable) {
        // Also shows favourite-toggle errors other than a missing login.
        Toast.makeText(requireContext(), error.message ?: getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show()
    }

    fun onFeedItemClick(item: Any?) {
        // Clicks are dropped until the series has loaded. EpisodeEntity is tested first, and an
        // episode is played as Watch through the openPlayer observer set up in onViewCreated.
        val series = viewModel.currentSeries() ?: return
        if (item is EpisodeEntity) {
            navigationViewModelLazy.value.openPlayer.value = EpisodeItem(item.episode, ActionState.Watch, false, series.type)
        } else if (item is Entity) {
            valvovia.SeriesDetailHandler(this, 0).invoke(item) // a person or a similar item: its page (the first commit's SeriesDetailHandlers(this, 0))
        }
    }

    /** The parental PIN of the prepared content: the player asks it, so the content opens with no flow of its own. */
    fun openPreparedContent(flow: PinPopupType) {
        // Does nothing when no content is prepared, for example after openPlayer has already
        // cleared it.
        viewModel.preparingToShowContent?.let { openPlayer(it, flow) }
    }

    fun reloadSeries() {
        // Reloads by the stored seriesId with no position. The load runs in the view model's
        // scope, so it outlives the view.
        viewModel.viewModelScope.launch { viewModel.loadSeries(viewModel.seriesId, null) }
    }

    fun onAuthResult(result: Any?) {
        // The pending auth request is dropped before the reload; the result itself is not read.
        viewModel.pendingAuth = null
        reloadSeries()
    }

    fun onScreenShown() {
        // Starts tracking whatever the tracker's isStarted flag says, unlike onResume.
        screenTracker.start(viewModel.seriesId)
    }

    fun findActionUrl(contentInfo: ContentInfo?, tier: ContentTier?): String? {
        // Null metadata, no entry for the tier, or blank text all give null, and callers then use
        // their default label. Any other text is filled in through formatTemplate with the
        // configured locale.
        val links = contentInfo?.actionButtonsText ?: return null
        val actionUrl = links.firstOrNull { it.action == tier }?.text ?: return null
        return actionUrl.takeIf { !it.isBlank() }
            ?.let { formatTemplate(it, appConfigLazy.value.locale) }
    }

    fun createActionButton(
        title: String,
        details: String?,
        @StyleRes customStyle: Int,
        data: SeriesItem?,
        tier: ContentTier?,
        onClick: () -> Unit,
    ): Button {
        var text: CharSequence = title
        // The style is applied by wrapping the context, because the button is built in code with
        // no default style attribute.
        val button = Button(ContextThemeWrapper(requireContext(), customStyle), null, 0)
        // A details line needs the taller two-line height.
        val buttonHeight = if (details != null) {
            button.resources.getDimension(R.dimen.target_action_button_height_two_lines)
        } else {
            button.resources.getDimension(R.dimen.target_action_button_height)
        }.toInt()

        button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight)
        if (details != null) {
            // Both spans start at title.length, so they cover the line break and the details. For
            // the title "Watch" and 18 characters of details they run from 5 to 24, leaving the
            // title at the button's own size and colour.
            val spannable = SpannableString("$title\n$details")
            val textSize = button.context.resources.getInteger(R.integer.action_button_subtitle_text_size)
            // The subtitle size is stored as an integer in sp and converted to pixels, which is
            // the unit AbsoluteSizeSpan takes by default.
            val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat(), button.resources.displayMetrics).toInt()
            spannable.setSpan(AbsoluteSizeSpan(textSizePx), title.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val context = button.context
            val color = context.getColor(
                ViewExtensions.resolveColorRes(context, R.attr.colorLighten60, R.color.lighten60)
            )
            spannable.setSpan(ForegroundColorSpan(color), title.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            button.setLineSpacing(
                button.context.resources.getDimensionPixelSize(R.dimen.action_button_line_spacing).toFloat(),
                1f
            )
            text = spannable
        }
        button.text = text
        // The analytics event is named by the button title and carries the series id, which is
        // null for the trailer. It is sent before onClick runs.
        ViewExtensions.setOnDebouncedClickListener(button) {
            sendTargetActionAnalytics(title, data?.id, tier)
            onClick()
        }
        return button
    }

    fun buildSeasonEpisodeText(): String? {
        val season = getString(R.string.season)
        val episode = getString(R.string.episode)

        // Text is built only when the view model reports episodes clickable for a null episode.
        // For continueEpisode 3 and continueSeason 2 it gives the lower-cased episode word, 3,
        // then the lower-cased season word and 2. A null season leaves a trailing space, and a
        // null episode a double space.
        if (viewModel.isEpisodeClickable(null)) {
            val episodeNumber: Any? = viewModel.currentSeries()?.targetActionMetaData?.continueEpisode
            val seasonNumber = viewModel.currentSeries()?.targetActionMetaData?.continueSeason
            val episodeText = episode.lowercase(Locale.getDefault())
            val seasonText = if (seasonNumber != null) {
                "${season.lowercase(Locale.getDefault())} $seasonNumber"
            } else {
                ""
            }
            return "$episodeText ${episodeNumber ?: ""} $seasonText"
        }
        return null
    }

    fun getSeriesTitle(): String? {
        // Reads the current state's data, so the title is null until the series has loaded.
        val series = viewModel.seriesState.value.data
        return series?.title
    }

    /**
     * A null or blank restriction message gives the generic error text.
     */
    fun getRestrictionMessage(restriction: ContentRestriction?): String {
        val message = restriction?.message
        val result = if (message != null && !message.isBlank()) message else null
        return result ?: getString(R.string.unexpected_error)
    }

    fun sendTargetActionAnalytics(action: String?, value: String?, tier: ContentTier?) {
        val analyticsTracker = analyticsTrackerLazy.value
        val series = viewModel.currentSeries()
        // Reported for the VOD details screen with the series' showId, which is null before the
        // series has loaded.
        analyticsTracker.trackTargetAction(tier, AnalyticsScreen.VodDetails, action, series?.showId, value)
    }

    fun onPlayClick(vodType: String) {
        val series = viewModel.currentSeries() ?: return
        // Series of this type start their first episode through the view model with the given
        // action code. Any other type goes down the purchase path.
        if (series.type == "serial_with_season") {
            viewModel.playFirstEpisode(vodType)
            return
        }
        handleBuyInApp(series, false)
    }

    fun onPurchaseStateChanged(purchaseCompleted: ShowEpisode?) {
        val series = viewModel.currentSeries() ?: return
        // The given episode is stored, or the whole series when there is none. The age rating
        // posted next is observed in onViewCreated and leads to openPlayer, which reads this
        // stored content.
        viewModel.preparingToShowContent =
            if (purchaseCompleted != null) PreparingEpisode(purchaseCompleted) else PreparingSeries
        val ageRestriction = viewModel.getContentForPlayer(series, purchaseCompleted).ageRating
        viewModel.openParentControlEvent.value = ageRestriction
    }

    fun renderActions(series: SeriesItem, isB2B: Boolean) {
        val info = series.targetActionMetaData
        // B2B, or any None in the list, drops every action. When avodData asks to hide its section
        // only Watch and Avod survive, so [Buy, Watch] becomes [Watch].
        val actionViews: List<View> = info?.actions?.toList()
            ?.takeIf { !isB2B }
            ?.takeIf { !it.contains(ContentTier.None) }
            ?.filter { tier ->
                val avodData = viewModel.avodData.value
                if (avodData?.hideSection ?: false) {
                    listOf(ContentTier.Watch, ContentTier.Avod).contains(tier)
                } else {
                    true
                }
            }
            ?.filter { tier ->
                val restriction = info?.metadataError?.let { ContentRestriction(it.detail ?: it.title, blocked = true, buyable = false) }
                if (restriction != null) {
                    when (tier) {
                        ContentTier.None -> true
                        ContentTier.Watch, ContentTier.Avod -> !restriction.isBlocked()
                        ContentTier.Buy -> restriction.isAvailable()
                    }
                } else {
                    true
                }
            }
            ?.mapIndexedNotNull { index, tier ->
                val buttonStyle = if (index == 0) {
                    R.style.MainActionButtonDark
                } else {
                    R.style.SecondaryActionButtonDark
                }
                when (tier) {
                    ContentTier.None -> null
                    ContentTier.Watch -> createActionButton(
                        findActionUrl(series.targetActionMetaData, ContentTier.Watch) ?: getString(R.string.watch_movie),
                        buildSeasonEpisodeText(),
                        R.style.MainActionButtonDark,
                        series,
                        ContentTier.Watch,
                        { valvovia.SeriesDetailHandler(this@SeriesDetailFragment, 9).invoke(Unit) } // play (the first commit's SeriesDetailHandlers(this, 9))
                    )
                    ContentTier.Avod -> createActionButton(
                        findActionUrl(series.targetActionMetaData, ContentTier.Avod) ?: getString(R.string.watch_movie_avod),
                        buildSeasonEpisodeText(),
                        buttonStyle,
                        series,
                        ContentTier.Avod,
                        { onPlayClick(ContentTier.Avod.code) }
                    )
                    ContentTier.Buy -> {
                        // The buy layout is inflated against viewBinding.buttons. The button goes
                        // in its price frame, the loader is hidden, and the balance message is
                        // shown below it, or the text view is hidden when there is none.
                        val buyLayout = BuyActionBinding.inflate(layoutInflater, viewBinding.buttons)
                        val buyButton = createActionButton(
                            findActionUrl(series.targetActionMetaData, ContentTier.Buy) ?: getString(R.string.action_buy),
                            buildSeasonEpisodeText(),
                            buttonStyle,
                            series,
                            ContentTier.Buy,
                            { valvovia.SeriesDetailHandler(this@SeriesDetailFragment, 6).invoke(series) } // buy (SeriesDetailHandlers(this, 6))
                        )
                        buyLayout.priceFrame.addView(buyButton)
                        buyLayout.confirmationLoader.visibility = View.GONE
                        val rentalText = series.targetActionMetaData?.balanceMessage
                            ?.let { formatTemplate(it, appConfigLazy.value.locale) }
                        ViewExtensions.setTextOrGone(buyLayout.tvDescription, rentalText)
                        buyLayout.root
                    }
                }
            }
            ?: emptyList()

        // The trailer button is the main one only when there are no other actions
        val trailerStyle = if (actionViews.isNotEmpty()) {
            R.style.SecondaryActionButtonDark
        } else {
            R.style.MainActionButtonDark
        }
        val trailer = series.trailerUrl
        // A trailer button is added only when the series has a trailer URL; it carries no series
        // or tier in its analytics.
        val trailerButton = if (trailer != null) {
            createActionButton(
                getString(R.string.vod_action_trailer),
                null,
                trailerStyle,
                null,
                null,
                { openPlayer(PreparingTrailer, PinPopupType.None) }
            )
        } else {
            null
        }

        // The row is rebuilt from scratch on each render and hidden when nothing is left, for
        // example with no actions and no trailer.
        val views = (actionViews + trailerButton).filterNotNull()
        val buttons = viewBinding.buttons
        buttons.removeAllViews()
        for (view in views) {
            buttons.addView(view)
        }
        buttons.visibility = if (views.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun showLoginDialog(message: String) {
        // Request code 418 routes the positive button to the sign-in branch of onDialogAction.
        showActionDialog(418, message, getString(R.string.auth_btn_login), getString(R.string.action_cancel))
    }

    fun renderFeedHeader(
        feedData: FeedCategory?,
        feedHeader: FeedSectionBinding,
        adapter: ContentListAdapter
    ) {
        val header = feedHeader.root
        // The header stays visible only when feedData exists and has items; a null feed or an
        // empty list hides it.
        if (feedData != null) {
            val nonEmptyFeed = if (!feedData.items.isEmpty()) feedData else null
            if (nonEmptyFeed != null) {
                header.visibility = View.VISIBLE
                header.setTitle(feedData.title)
                adapter.setFetchStrategy(feedData.type)
                adapter.setItems(feedData.items)
                // setBackArrow gets true only for SIMILAR_FILMS feeds, with a handler that
                // navigates to the feed's filtered items.
                header.setBackArrow(nonEmptyFeed.type == VodType.SIMILAR_FILMS) { valvovia.FragmentNavigator(this).navigateToFilteredItems(nonEmptyFeed) }
                return
            }
        }
        header.visibility = View.GONE
    }

    fun handleBuyInApp(content: SeriesItem, forRent: Boolean, season: PurchasableItem? = null) {
        // Nothing happens when the content has no offer to buy.
        if (content.targetActionMetaData?.actions?.contains(ContentTier.Buy) == true) {
            val actions = content.targetActionMetaData
            // A given season narrows the purchase to its single offer group. Otherwise every offer
            // group of the series is used, and missing metadata gives an empty list.
            val groups = season?.let { listOf(it.offerGroup) } ?: actions?.offerGroups.orEmpty()
            // Seasons sold on their own: the user chooses one, or the whole series, first (SeasonsToBuyDialog).
            if (groups.size > 1 && groups.any { viewModel.seasonOf(it) != null }) {
                // The view model keeps the groups for SeasonsToBuyDialog, which is shown in the
                // child fragment manager. Two groups where one maps to a season open the chooser,
                // while a single group goes straight to the offers screen.
                viewModel.showSeasonsToBuy(groups)
                SeasonsToBuyDialog().show(childFragmentManager, null)
                return
            }
            val flow = PurchaseFlowType.SeriesPurchaseFlow(
                groups, actions?.id, null, actions?.balance, viewModel.getContentForPlayer(content, null)
            )
            val intent = Intent(requireContext(), OffersActivity::class.java).putExtra("PURCHASE_FLOW_TYPE", flow)
            // isOfferDeepLink is set so the purchase sync in onStart is skipped on return. When no
            // activity resolves the intent, an error dialog with request code 111 is shown
            // instead.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                offersLauncher.launch(intent)
                viewModel.isOfferDeepLink = true
                return
            }
            val message = getString(R.string.inapp_forbidden_error_android)
            showActionDialog(111, message, getString(R.string.description_error_dialog_positive_button), null)
        }
    }

    fun openPlayer(content: PreparingContent, pinPopupType: PinPopupType) {
        // Cleared first so a later PIN result or parental-control event cannot open the same
        // content again. It is cleared even when the series is missing and nothing opens.
        viewModel.preparingToShowContent = null
        val series = viewModel.currentSeries() ?: return
        val isTrailer = content is PreparingTrailer
        val launcher = playerLauncher
        if (!isTrailer) {
            // The view model turns the series or an episode into player content; prepared player
            // content is passed on as it is.
            val contentToOpen = when (content) {
                is PreparingSeries -> viewModel.getContentForPlayer(series, null)
                is PreparingEpisode -> viewModel.getContentForPlayer(series, content.episode)
                is PreparingPlayerContent -> content.content
                is PreparingTrailer -> {
                    Timber.e("preparingToShowContent must not be Trailer")
                    return
                }
            }
            // Launched through playerLauncher so the series reloads when the player returns; the
            // PIN popup type goes along as an extra.
            launcher.launch(
                Intent(requireContext(), SeriesPlayerActivity::class.java)
                    .putExtra("video-player-data", contentToOpen)
                    .putExtra("EXTRA_PARENT_PIN_POPUP", pinPopupType)
            )
            return
        }
        // Without a trailer URL nothing opens.
        val trailer = series.trailerUrl
        if (trailer != null) {
            // The trailer's player data is built directly from the series' fields rather than
            // through the view model.
            val trailerData = VodPlayerData(
                trailer, series.ageRating, series.title.orEmpty(), series.id, series.id, null, 0L, DrmType.GS_DRM,
                EncryptionType.HLS_AES, null, emptyList(), false, false,
            )
            VodPlayerLauncher.start(this, trailerData, launcher, pinPopupType)
        }
    }

    // 282: AVOD-or-buy choice, 418: login prompt, 3339: authorization prompt
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // -1 is read as the positive button and -2 as the negative one, as in the 282 dialog where
        // Buy is positive and AVOD negative. Any other request code is ignored.
        val requestCode = action.requestCode
        val buttonId = action.resultCode
        if (requestCode != 282) {
            if (requestCode != 418) {
                // Positive starts sign-in with PendingAuth(true). Negative clears the prepared
                // content so nothing opens after the dialog.
                if (requestCode == 3339) {
                    if (buttonId == -1) {
                        authAnalyticsLazy.value.trackEvent(UiButtonEvent.UiAuthorizationButtonPressed, AnalyticsScreen.AuthDialog)
                        viewModel.pendingAuth = PendingAuth(true)
                        authLauncher.launch(ParcelableBoolean(false))
                    }
                    if (buttonId == -2) {
                        authAnalyticsLazy.value.trackEvent(UiButtonEvent.UiCancelButtonPressed, AnalyticsScreen.AuthDialog)
                        viewModel.preparingToShowContent = null
                        return
                    }
                }
            } else if (buttonId == -1) {
                viewModel.pendingAuth = PendingAuth(false)
                authLauncher.launch(ParcelableBoolean(true))
                return
            }
        } else {
            // Any other button of the AVOD-or-buy dialog is ignored.
            val tier = when (buttonId) {
                -2 -> ContentTier.Avod
                -1 -> ContentTier.Buy
                else -> return
            }
            val clickState = viewModel.episodeClickState
            val result = clickState.value?.data
            val choice = result as? ShowAvodOrBuyDialog
            // Acted on only while the click state still holds the choice. Writing the new state
            // makes the collector in onViewCreated either play the episode through
            // onPurchaseStateChanged or start the purchase.
            if (choice != null) {
                val clickContext = choice.episode
                val episode = choice.season
                when (tier) {
                    ContentTier.Avod -> clickState.value = resourceOf(ShowEpisode(episode, clickContext))
                    ContentTier.Buy -> clickState.value = resourceOf(BuyEpisode(episode.episode.id, clickContext))
                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts here rather than in onViewCreated, so it runs once per fragment instance
        // and not on each view recreation. seriesId is stored first because reloadSeries,
        // analytics and the screen tracker read it.
        val id = args.entity.id
        val entity: Entity = args.entity
        val position = entity.position
        viewModel.seriesId = id
        viewModel.viewModelScope.launch { viewModel.loadSeries(id, position) }
    }

    companion object {
        /**
         * Used in log messages, such as the missing-flow error in onViewCreated.
         */
        @JvmField
        val TAG: String? = SeriesDetailFragment::class.simpleName

        /** The screen's delegated properties (R8's list, read by the older card's callbacks). */
        @JvmField
        val propertyDelegates: Array<kotlin.reflect.KProperty<*>> = arrayOf(SeriesDetailFragment::viewBinding, SeriesDetailFragment::args)

        /** An info dialog with [message] and one button ([positive]). */
        @JvmStatic
        fun showInfoDialog(fragment: SeriesDetailFragment, message: String, positive: String, negative: String?, mask: Int) =
            fragment.showActionDialog(0, message, positive, negative)
    }
}
