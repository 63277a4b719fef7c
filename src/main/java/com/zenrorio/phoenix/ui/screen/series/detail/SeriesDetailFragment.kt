package com.zenrorio.phoenix.ui.screen.series.detail

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.subscriptions.tab.PurchaseConfirmLoaderView
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import java.util.Locale
import valvovia.ActionButtonClicks
import valvovia.ActivityContracts
import valvovia.ActivityResultCallbacks
import valvovia.AnalyticsScreen
import valvovia.AnalyticsTracker
import valvovia.AppConfig
import valvovia.AppLog
import valvovia.AppUtils
import valvovia.ArgumentsLazy
import valvovia.Assertions
import valvovia.AuthAnalytics
import valvovia.AuthAnalyticsEvent
import valvovia.AuthAnalyticsSource
import valvovia.AuthScreenInput
import valvovia.AvodData
import valvovia.AvodOrBuyDialogEvent
import valvovia.BackPressHandlers
import valvovia.BaseActivity
import valvovia.BaseFragment
import valvovia.BuyActionBinding
import valvovia.BuyEpisode
import valvovia.ContentInfo
import valvovia.ContentListAdapter
import valvovia.ContentRestriction
import valvovia.ContentTier
import valvovia.ContextExtensions
import valvovia.CoroutineBuilders
import valvovia.DialogActionEvent
import valvovia.DialogButtons
import valvovia.DialogHelpers
import valvovia.EpisodeClickResult
import valvovia.EpisodeTasks
import org.greenrobot.eventbus.EventBus
import valvovia.FavoritesViewModel
import valvovia.FeedCategory
import valvovia.FeedSectionBinding
import valvovia.FmtSeriesDetailBinding
import valvovia.FragmentExtensions
import valvovia.FragmentHelpers
import valvovia.FragmentInsets
import valvovia.FragmentSuspendBlocks
import valvovia.LazyFactory2
import valvovia.LazyMode
import valvovia.MethodReference
import valvovia.NavigationResults
import valvovia.ObserverAdapter
import valvovia.OfferResultRegistry
import valvovia.OffersArgs
import valvovia.OffersNavigation
import valvovia.ParentPinFlowInstalled
import valvovia.ParentPinFlowMissing
import valvovia.ParentPinFlowPinOff
import valvovia.ParentPinFlowReset
import valvovia.ParentPinFlowResult
import valvovia.ParentPinFlowSuccess
import valvovia.ParentPinViewModel
import valvovia.PendingAuth
import valvovia.PinPopupType
import valvovia.PositionedEntity
import valvovia.PreparingContent
import valvovia.PreparingEpisode
import valvovia.PreparingPlayerContent
import valvovia.PreparingSeries
import valvovia.PreparingTrailer
import valvovia.PurchasableContent
import valvovia.ResultLauncher
import valvovia.ScreenViewTracker
import valvovia.SeriesDetailBindingInflater
import valvovia.SeriesDetailCallbacks
import valvovia.SeriesDetailClickActions
import valvovia.SeriesDetailCollectors
import valvovia.SeriesDetailFragmentArgs
import valvovia.SeriesDetailHandlers
import valvovia.SeriesDetailProviders
import valvovia.SeriesDetailViewModel
import valvovia.SeriesItem
import valvovia.SeriesLoadTask
import com.zenrorio.phoenix.viewmodel.serials.SeriesNavigationViewModel
import valvovia.SeriesSource
import valvovia.ShowEpisode
import valvovia.State
import org.greenrobot.eventbus.Subscribe
import valvovia.SuspendMethodReference
import valvovia.TierClickActions
import valvovia.TrailerNavigation
import valvovia.ViewExtensions
import valvovia.ViewModelFactories
import valvovia.ViewModelScopes
import valvovia.ViewModelTasks
import valvovia.VodType
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog results arrive through onDialogAction, which EventBus delivers only between onStart and
 * onStop, because registration is tied to those callbacks.
 */
class SeriesDetailFragment : BaseFragment(R.layout.fmt_series_detail) {

    val viewBinding: FmtSeriesDetailBinding by FragmentExtensions.viewBinding(this, SeriesDetailBindingInflater)

    val appConfigLazy = LazyFactory2.create(LazyMode.SYNCHRONIZED, SeriesDetailProviders(this, 2))
    val resourceProviderLazy = LazyFactory2.create(LazyMode.SYNCHRONIZED, SeriesDetailProviders(this, 3))
    val featureFlagsLazy = LazyFactory2.create(LazyMode.SYNCHRONIZED, SeriesDetailProviders(this, 4))
    val episodeAdapter: ContentListAdapter
    val similarAdapter: ContentListAdapter

    /**
     * This init block must stay below appConfigLazy. Kotlin runs initializers in declaration
     * order, so moving it up would read the lazy before it is assigned.
     */
    init {
        // Both feed adapters share the same item click handler
        val itemClickHandler = SeriesDetailHandlers(this, 0)
        episodeAdapter = ContentListAdapter(itemClickHandler)
        // The similar feed uses the configured card layout and vertical film items. The episode
        // feed keeps the adapter defaults.
        similarAdapter = ContentListAdapter((appConfigLazy.value as AppConfig).cardConfig(), itemClickHandler).apply {
            layoutRes = R.layout.item_vod_film_vertical
        }
    }

    val args = ArgumentsLazy(SeriesDetailFragmentArgs::class, SeriesDetailProviders(this, 5))
    val viewModelLazy = LazyFactory2.create(LazyMode.NONE, ViewModelFactories(0, this, SeriesDetailProviders(this, 0)))
    val parentPinViewModelLazy = LazyFactory2.create(LazyMode.NONE, ViewModelFactories(3, this, SeriesDetailProviders(this, 6)))
    val screenTrackerLazy = LazyFactory2.create(LazyMode.NONE, ViewModelFactories(4, this, SeriesDetailProviders(this, 7)))
    val analyticsTrackerLazy = LazyFactory2.create(LazyMode.NONE, ViewModelFactories(5, this, SeriesDetailProviders(this, 8)))
    val authAnalyticsLazy = LazyFactory2.create(LazyMode.NONE, ViewModelFactories(6, this, SeriesDetailProviders(this, 9)))
    val favoritesViewModelLazy = LazyFactory2.create(LazyMode.NONE, ViewModelFactories(2, this, SeriesDetailProviders(this, 10)))
    val navigationViewModelLazy = LazyFactory2.create(LazyMode.NONE, ViewModelFactories(1, this, SeriesDetailProviders(this, 1)))
    val lazyCallback = LazyFactory2.create(SeriesDetailCallbacks(this, 1))
    val offersLauncher = OfferResultRegistry.register(this, SeriesDetailHandlers(this, 5))
    val authLauncher = registerForActivityResult(ActivityContracts(3), ActivityResultCallbacks(this, 3)) as ResultLauncher

    val screenTracker: ScreenViewTracker
        get() = screenTrackerLazy.value as ScreenViewTracker

    val viewModel: SeriesDetailViewModel
        get() = viewModelLazy.value as SeriesDetailViewModel

    fun showActionDialog(requestCode: Int, message: String, positiveText: String, negativeText: String?) {
        val dialog = FragmentHelpers.createActionDialog(
            requestCode,
            message,
            DialogButtons(0, null, positiveText, negativeText, false)
        )
        DialogHelpers.showDialog(parentFragmentManager, dialog, "ActionDialogFragment")
    }

    override fun onStop() {
        super.onStop()
        // This pairs with register in onStart, so the fragment never stays subscribed while
        // stopped.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)

        // While the offers screen opened from handleBuyInApp is pending, isOfferDeepLink is true.
        // Returning from it therefore does not start a second purchase sync.
        if (!viewModel.isOfferDeepLink) {
            if (viewModel.shouldRunPurchaseSync) {
                CoroutineBuilders.launch(
                    ViewModelScopes.scope(viewModel),
                    block = ViewModelTasks(viewModel, null, 11)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val tracker = screenTracker
        val seriesId = viewModel.seriesId
        // The screen view is sent once per fragment instance here. Later resumes are skipped, and
        // onScreenShown sends it again without checking the flag.
        if (!tracker.isTracked) {
            tracker.track(seriesId)
        }
        tracker.isTracked = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInsets.setup(this, false)

        FragmentHelpers.collectOnLifecycle(this, viewModel.seriesState, SeriesDetailCollectors(this, null, 0))
        FragmentHelpers.collectOnLifecycle(this, viewModel.avodData, SeriesDetailCollectors(this, null, 1))
        viewModel.seasonNavigation.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                MethodReference(
                    1,
                    navigationViewModelLazy.value as SeriesNavigationViewModel,
                    SeriesNavigationViewModel::class.java,
                    "setSeriesNavigationPositionEvent",
                    "setSeriesNavigationPositionEvent(Lcom/zenrorio/phoenix/core/model/ui/series/SeriesNavigationPosition;)V",
                    0,
                    20
                ),
                19
            )
        )
        FragmentHelpers.collectEvents(
            this,
            (navigationViewModelLazy.value as SeriesNavigationViewModel).openPlayer,
            MethodReference(
                1,
                viewModel,
                SeriesDetailViewModel::class.java,
                "processEpisodeClick",
                "processEpisodeClick(Lcom/zenrorio/phoenix/ui/screen/series/detail/SeriesNavigationViewModel\$EpisodeClickEvent;)V",
                0,
                21
            )
        )
        // The toolbar is set up only inside a BaseActivity. In any other host it is left
        // unconfigured.
        val hostActivity = activity as? BaseActivity
        if (hostActivity != null) {
            viewBinding.toolbar.setup(R.string.toolbar_serial_description, hostActivity, SeriesDetailCallbacks(this, 0))
        }

        (viewBinding.recyclerSimilar.recyclerView as RecyclerView).adapter = similarAdapter
        (viewBinding.recyclerEpisodes.recyclerView as RecyclerView).adapter = episodeAdapter

        FragmentHelpers.collectOnLifecycle(
            this,
            viewModel.seriesState,
            SuspendMethodReference(
                2,
                this,
                SeriesDetailFragment::class.java,
                "renderSeries",
                "renderSeries(Lcom/zenrorio/util/architecture/State;)V",
                4,
                11
            )
        )
        FragmentHelpers.collectOnLifecycle(
            this,
            viewModel.episodeClickState,
            SuspendMethodReference(
                2,
                this,
                SeriesDetailFragment::class.java,
                "renderEpisodeClickProcessingState",
                "renderEpisodeClickProcessingState(Lcom/zenrorio/util/architecture/State;)V",
                4,
                12
            )
        )
        FragmentHelpers.collectOnLifecycle(this, viewModel.avodData, FragmentSuspendBlocks(this, null, 20))
        viewModel.paymentSyncInProgress.observe(viewLifecycleOwner, ObserverAdapter(SeriesDetailHandlers(this, 6), 19))
        viewModel.paymentSyncErrors.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                MethodReference(
                    1,
                    this,
                    SeriesDetailFragment::class.java,
                    "renderPurchasesSyncError",
                    "renderPurchasesSyncError(Ljava/lang/Throwable;)V",
                    0,
                    22
                ),
                19
            )
        )
        viewModel.startFeatureDeepLinkLogin.observe(viewLifecycleOwner, ObserverAdapter(SeriesDetailHandlers(this, 7), 19))
        (favoritesViewModelLazy.value as FavoritesViewModel).errors.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                MethodReference(
                    1,
                    this,
                    SeriesDetailFragment::class.java,
                    "processFavoriteError",
                    "processFavoriteError(Ljava/lang/Throwable;)V",
                    0,
                    23
                ),
                19
            )
        )
        FragmentHelpers.collectEvents(
            this,
            viewModel.openParentControlEvent,
            MethodReference(
                1,
                parentPinViewModelLazy.value as ParentPinViewModel,
                ParentPinViewModel::class.java,
                "loadParentPinEvent",
                "loadParentPinEvent(Ljava/lang/Integer;)V",
                0,
                24
            )
        )
        (parentPinViewModelLazy.value as ParentPinViewModel).pinFlowResult.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                MethodReference(
                    1,
                    this,
                    SeriesDetailFragment::class.java,
                    "onParentPinEvent",
                    "onParentPinEvent(Lcom/zenrorio/phoenix/viewmodel/VodParentPinActionFlowResult;)V",
                    0,
                    25
                ),
                19
            )
        )

        // Result of the parent PIN screen continues the content that was prepared before it
        val pinFlowResult = NavigationResults.take(this, "PARENT_PIN_SCREEN_FLOW_RESULT_KEY") as ParentPinFlowResult?
        if (pinFlowResult != null) {
            // Nothing happens unless content was stored before the PIN screen opened (see
            // onPurchaseStateChanged). The result itself is consumed by take, so it is handled
            // once.
            val preparedContent = viewModel.preparingToShowContent
            if (preparedContent != null) {
                when (pinFlowResult) {
                    // If the PIN was entered or the PIN check is off, the stored content plays
                    // with no popup.
                    ParentPinFlowSuccess, ParentPinFlowPinOff -> openPlayer(preparedContent, PinPopupType.None)
                    is ParentPinFlowReset -> {
                        // A failed reset drops the stored content, so a later PIN result cannot
                        // start it.
                        if (pinFlowResult.isSuccess) {
                            openPlayer(preparedContent, PinPopupType.PinReset)
                        } else {
                            viewModel.preparingToShowContent = null
                        }
                    }
                    ParentPinFlowInstalled -> openPlayer(preparedContent, PinPopupType.PinInstalled)
                    ParentPinFlowMissing -> {
                        // This return leaves onViewCreated early, so the back-press handler, the
                        // userCheckFlow observer and both dialog result listeners below are not
                        // registered.
                        AppLog.error("current flow not exist for $TAG")
                        return
                    }
                }
            }
        }

        BackPressHandlers.register(this, SeriesDetailHandlers(this, 8))
        viewModel.userCheckFlow.observe(viewLifecycleOwner, ObserverAdapter(SeriesDetailHandlers(this, 9), 19))
        DialogHelpers.setDialogResultListener(3339, this, SeriesDetailCallbacks(this, 2))
        DialogHelpers.setDialogResultListener(282, this, SeriesDetailCallbacks(this, 3))
    }

    override fun onScreenShown() {
        screenTracker.track(viewModel.seriesId)
    }

    /**
     * Only the first link whose tier matches is used. A missing link or a blank URL gives null,
     * and callers then fall back to an empty title.
     */
    fun findActionUrl(contentInfo: ContentInfo?, tier: ContentTier?): String? {
        val links = contentInfo?.seriesActionLinks ?: return null
        val actionUrl = links.firstOrNull { it.contentTier == tier }?.actionUrl ?: return null
        return actionUrl.takeIf { !it.isBlank() }
            ?.let { AppUtils.formatText(it, (appConfigLazy.value as AppConfig).formatConfig) }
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
        // The style is applied through a ContextThemeWrapper with defStyleAttr 0, so the style
        // resource alone decides the button's appearance.
        val button = Button(ContextThemeWrapper(requireContext(), customStyle), null, 0)
        // A taller height is used whenever a second line of details will be shown under the title.
        val buttonHeight = if (details != null) {
            button.resources.getDimension(R.dimen.target_action_button_height_two_lines)
        } else {
            button.resources.getDimension(R.dimen.target_action_button_height)
        }.toInt()

        button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight)
        if (details != null) {
            // Both spans start at title.length, so they cover the line break and the details but
            // not the title. For title "Watch" and details "episode 3", the text has 15 characters
            // and the spans cover 5 to 15.
            val spannable = SpannableString("$title\n$details")
            val textSize = button.context.resources.getInteger(R.integer.action_button_subtitle_text_size)
            val textSizePx = ContextExtensions.spToPx(textSize, button.context)
            spannable.setSpan(AbsoluteSizeSpan(textSizePx), title.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val context = button.context
            val color = context.getColor(
                ContextExtensions.resolveColorRes(context, R.attr.colorLighten60, R.color.lighten60)
            )
            spannable.setSpan(ForegroundColorSpan(color), title.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            button.setLineSpacing(
                button.context.resources.getDimensionPixelSize(R.dimen.action_button_line_spacing).toFloat(),
                1f
            )
            text = spannable
        }
        button.text = text
        // The click is debounced, so rapid repeated taps do not trigger the action more than once.
        ViewExtensions.setOnDebouncedClickListener(button, ActionButtonClicks(tier, onClick, this, data, 6))
        return button
    }

    fun buildSeasonEpisodeText(): String? {
        val season = getString(R.string.season)
        val episode = getString(R.string.episode)

        // This returns null when no episode is clickable, which makes the action button
        // single-line. Otherwise the result has the form "<episode> 3 <season> 2". The season part
        // is empty when there is no season number, and the episode number is empty when it is
        // null.
        if (viewModel.isEpisodeClickable(null)) {
            val episodeNumber: Any? = viewModel.currentSeries()?.info?.episodeNumber
            val seasonNumber = viewModel.currentSeries()?.info?.seasonNumber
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
        // The series is read from the current state snapshot. It is null when the state holds no
        // data yet.
        val series = (viewModel.seriesState.value as State).data as SeriesItem?
        return series?.title
    }

    fun getRestrictionMessage(restriction: ContentRestriction?): String {
        val message = restriction?.message
        // A null or blank restriction message falls back to the generic error text.
        val result = if (message != null && !message.isBlank()) message else null
        return result ?: getString(R.string.unexpected_error)
    }

    fun sendTargetActionAnalytics(action: String?, value: String?, tier: ContentTier?) {
        val analyticsTracker = analyticsTrackerLazy.value as AnalyticsTracker
        val series = viewModel.currentSeries()
        analyticsTracker.trackTargetAction(tier, AnalyticsScreen.VodDetails, action, series?.contentCode, value)
    }

    fun onPlayClick(vodType: String) {
        val series = viewModel.currentSeries() ?: return
        // Only series of type "serial_with_season" go through the episode task. Every other series
        // goes straight to an in-app purchase with forRent false.
        if (series.seriesType == "serial_with_season") {
            CoroutineBuilders.launch(
                ViewModelScopes.scope(viewModel),
                block = EpisodeTasks(viewModel, vodType, null, 12)
            )
            return
        }
        handleBuyInApp(series, false)
    }

    fun onPurchaseStateChanged(purchaseCompleted: ShowEpisode?) {
        val series = viewModel.currentSeries() ?: return
        // The content is stored before the PIN check is requested, so that the PIN result handled
        // in onViewCreated knows what to open.
        viewModel.preparingToShowContent =
            if (purchaseCompleted != null) PreparingEpisode(purchaseCompleted) else PreparingSeries
        val ageRestriction = viewModel.getContentForPlayer(series, purchaseCompleted).ageRestriction
        (parentPinViewModelLazy.value as ParentPinViewModel).loadParentPinEvent(ageRestriction)
    }

    /**
     * This rebuilds the action area from scratch on every call.
     */
    fun renderActions(series: SeriesItem, isB2B: Boolean) {
        val info = series.info
        // B2B series get no tier buttons. Neither does any series whose tier list contains None.
        // In both cases only the trailer button can appear.
        val actionViews: List<View> = info?.contentTiers
            ?.takeIf { !isB2B }
            ?.takeIf { !it.contains(ContentTier.None) }
            ?.filter { tier ->
                val avodData = viewModel.avodData.value as AvodData?
                if (avodData?.hideSection ?: false) {
                    // When the AVOD section is hidden, only Watch and Avod survive this filter, so
                    // no Buy button is built.
                    listOf(ContentTier.Watch, ContentTier.Avod).contains(tier)
                } else {
                    true
                }
            }
            ?.filter { tier ->
                val restriction = info?.restriction
                if (restriction != null) {
                    when (tier) {
                        ContentTier.None -> true
                        // A restriction hides the playback tiers when it blocks watching, and
                        // hides Buy unless it allows purchase.
                        ContentTier.Watch, ContentTier.Avod -> !restriction.blocksWatch()
                        ContentTier.Buy -> restriction.allowsPurchase()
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
                    // Watch always uses the main style, whatever its position.
                    ContentTier.Watch -> createActionButton(
                        findActionUrl(series.info, ContentTier.Watch) ?: "",
                        buildSeasonEpisodeText(),
                        R.style.MainActionButtonDark,
                        series,
                        ContentTier.Watch,
                        TierClickActions(this, series, ContentTier.Watch, 14)
                    )
                    ContentTier.Avod -> createActionButton(
                        findActionUrl(series.info, ContentTier.Avod) ?: "",
                        buildSeasonEpisodeText(),
                        buttonStyle,
                        series,
                        ContentTier.Avod,
                        TierClickActions(this, series, ContentTier.Avod, 14)
                    )
                    ContentTier.Buy -> {
                        // The Buy button is wrapped in its own layout. The purchase loader starts
                        // hidden, and the rental text line disappears when there is no rental
                        // text.
                        val buyLayout = BuyActionBinding.inflate(layoutInflater, viewBinding.buttons)
                        val buyButton = createActionButton(
                            findActionUrl(series.info, ContentTier.Buy) ?: "",
                            buildSeasonEpisodeText(),
                            buttonStyle,
                            series,
                            ContentTier.Buy,
                            SeriesDetailClickActions(2, this, series)
                        )
                        (buyLayout.btnBuy as FrameLayout).addView(buyButton)
                        (buyLayout.loader as PurchaseConfirmLoaderView).visibility = View.GONE
                        val rentalText = series.info?.rentalPeriodText
                            ?.let { AppUtils.formatText(it, (appConfigLazy.value as AppConfig).formatConfig) }
                        ViewExtensions.setTextOrGone(buyLayout.timeLeft as TextView, rentalText)
                        buyLayout.btnRentLayout as LinearLayout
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
        val trailer = series.trailer
        val trailerButton = if (trailer != null) {
            createActionButton(
                getString(R.string.vod_action_trailer),
                null,
                trailerStyle,
                null,
                null,
                SeriesDetailClickActions(3, this, trailer)
            )
        } else {
            null
        }

        // The trailer button goes after all tier buttons. The whole area is hidden when there are
        // neither tier buttons nor a trailer.
        val views = (actionViews + trailerButton).filterNotNull()
        val buttons = viewBinding.buttons
        buttons.removeAllViews()
        for (view in views) {
            buttons.addView(view)
        }
        buttons.visibility = if (views.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun showLoginDialog(message: String) {
        showActionDialog(418, message, getString(R.string.auth_btn_login), getString(R.string.action_cancel))
    }

    fun renderFeedHeader(
        feedData: FeedCategory?,
        feedHeader: FeedSectionBinding,
        adapter: ContentListAdapter
    ) {
        val header = feedHeader.root as FeedHeaderView
        if (feedData != null) {
            // A category with no items hides the header, the same as a missing category.
            val nonEmptyFeed = if (!feedData.items.isEmpty()) feedData else null
            if (nonEmptyFeed != null) {
                header.visibility = View.VISIBLE
                header.setTitle(feedData.title)
                adapter.setType(feedData.type)
                adapter.submitItems(feedData.items)
                // The show-all button is enabled only for the similar films feed.
                header.setShowAllButton(
                    nonEmptyFeed.type == VodType.SimilarFilms,
                    SeriesDetailClickActions(4, this, feedData)
                )
                return
            }
        }
        header.visibility = View.GONE
    }

    fun handleBuyInApp(content: PurchasableContent, forRent: Boolean) {
        // Nothing happens when purchases are unavailable or the content has no offer ids.
        if (viewModel.purchaseManager.isPurchaseAvailable()) {
            val offerIds = content.offerIds()
            if (offerIds != null) {
                val series = viewModel.currentSeries()
                val playerContent = if (series != null) viewModel.getContentForPlayer(series, null) else null
                val id = content.id
                val number = content.number()
                val paymentInfo = content.contentInfo()?.paymentInfo
                val offerDescription = content.contentInfo()?.offerDescription
                if (OffersNavigation.open(
                        this,
                        OffersArgs(offerIds, id, number, paymentInfo, offerDescription, playerContent),
                        offersLauncher,
                        isRent = forRent
                    )
                ) {
                    // This flag makes onStart skip the purchase sync while the offers screen is
                    // open.
                    viewModel.isOfferDeepLink = true
                    return
                }
                // If the offers screen cannot be opened, an error dialog with request code 111 is
                // shown instead.
                val message = getString(R.string.inapp_forbidden_error_android)
                showActionDialog(111, message, getString(R.string.description_error_dialog_positive_button), null)
            }
        }
    }

    fun openPlayer(content: PreparingContent, pinPopupType: PinPopupType) {
        // The stored content is cleared first, so the same content is not opened again by a later
        // PIN result or dialog result.
        viewModel.preparingToShowContent = null
        val series = viewModel.currentSeries() ?: return
        // Trailers go through trailer navigation. Every other kind of prepared content is resolved
        // to player content and opened as the series player.
        val isTrailer = content is PreparingTrailer
        val launcher = playerLauncher
        if (!isTrailer) {
            val contentToOpen = when (content) {
                is PreparingSeries -> viewModel.getContentForPlayer(series, null)
                is PreparingEpisode -> viewModel.getContentForPlayer(series, content.episode)
                is PreparingPlayerContent -> content.content
                is PreparingTrailer -> {
                    Assertions.report("preparingToShowContent must not be Trailer")
                    return
                }
            }
            FragmentExtensions.openSeriesPlayer(this, contentToOpen, SeriesSource(series), pinPopupType, launcher)
            return
        }
        val trailer = series.trailer
        // Nothing opens when the series has no trailer.
        if (trailer != null) {
            TrailerNavigation.open(this, trailer, launcher, pinPopupType)
        }
    }

    // 282: AVOD-or-buy choice, 418: login prompt, 3339: authorization prompt
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        val requestCode = action.requestCode
        val buttonId = action.buttonId
        if (requestCode != 282) {
            if (requestCode != 418) {
                if (requestCode == 3339) {
                    // Here -1 starts authorization with PendingAuth(true), and -2 drops the stored
                    // content so nothing plays afterwards.
                    if (buttonId == -1) {
                        (authAnalyticsLazy.value as AuthAnalytics).track(
                            AuthAnalyticsEvent.UiAuthorizationButtonPressed,
                            AuthAnalyticsSource.AuthDialog
                        )
                        viewModel.pendingAuth = PendingAuth(true)
                        authLauncher.launch(AuthScreenInput(false))
                    }
                    if (buttonId == -2) {
                        (authAnalyticsLazy.value as AuthAnalytics).track(
                            AuthAnalyticsEvent.UiCancelButtonPressed,
                            AuthAnalyticsSource.AuthDialog
                        )
                        viewModel.preparingToShowContent = null
                        return
                    }
                }
            } else if (buttonId == -1) {
                viewModel.pendingAuth = PendingAuth(false)
                authLauncher.launch(AuthScreenInput(true))
                return
            }
        } else {
            // Here -2 picks AVOD and -1 picks Buy. Any other button leaves the click state
            // unchanged.
            val tier = when (buttonId) {
                -2 -> ContentTier.Avod
                -1 -> ContentTier.Buy
                else -> return
            }
            val clickState = viewModel.episodeClickState
            val result = (clickState.value as State?)?.data as EpisodeClickResult?
            val choice = result as? AvodOrBuyDialogEvent
            // The choice applies only while the current click state still holds the AVOD-or-buy
            // event. The state is then replaced with either showing the episode or buying it.
            if (choice != null) {
                val clickContext = choice.clickContext
                val episode = choice.episode
                when (tier) {
                    ContentTier.Avod -> clickState.value = AppUtils.toState(ShowEpisode(episode, clickContext))
                    ContentTier.Buy -> clickState.value = AppUtils.toState(BuyEpisode(episode.episodeId, clickContext))
                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = (args.value as SeriesDetailFragmentArgs).entity.id
        val entity: Entity = (args.value as SeriesDetailFragmentArgs).entity
        val position = (entity as? PositionedEntity)?.position
        // seriesId is set before the load starts, so onResume and onScreenShown can track it even
        // before the series arrives.
        viewModel.seriesId = id
        CoroutineBuilders.launch(
            ViewModelScopes.scope(viewModel),
            block = SeriesLoadTask(viewModel, id, position, null)
        )
    }

    companion object {
        @JvmField
        val TAG: String? = SeriesDetailFragment::class.simpleName
    }
}
