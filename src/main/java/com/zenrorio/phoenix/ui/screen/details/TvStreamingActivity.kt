package com.zenrorio.phoenix.ui.screen.details

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.VideoPlayerErrors
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import valvovia.ActionDialogButtons
import valvovia.ActivityViewHolder
import valvovia.AdAction
import valvovia.AdLinkClickedEvent
import valvovia.AnalyticsParam
import valvovia.AppConfig
import valvovia.BannerScreen
import valvovia.BannerScreenType
import valvovia.BlackOutViewModel
import valvovia.CatchUpRepository
import valvovia.ChannelImpl
import valvovia.ChannelItem
import valvovia.ContentStore
import valvovia.DeviceType
import valvovia.DialogActionEvent
import valvovia.EpgProvider
import valvovia.ErrorMessageProvider
import valvovia.ErrorPhase
import valvovia.EventBusSubscribe
import valvovia.FavoriteButtonState
import valvovia.FavoritesViewModel
import valvovia.FirstErrorPending
import valvovia.GoLiveEvent
import valvovia.HeartbeatViewModel
import valvovia.KnownFavoriteState
import valvovia.LauncherResult
import valvovia.MediaTrack
import valvovia.NextEpisodeEvent
import valvovia.NoOffer
import valvovia.NoPurchase
import valvovia.NotificationHelper
import valvovia.OfferAnalytics
import valvovia.OfferScreen
import valvovia.OffersPurchased
import valvovia.OffersRequest
import valvovia.OpenEpisodeEvent
import valvovia.PauseEvent
import valvovia.PinAnalyticsEvent
import valvovia.PinCodeAnalytics
import valvovia.PinCodeRequiredError
import valvovia.PinConfirmedEvent
import valvovia.PinErrorEvent
import valvovia.PinIncorrectEvent
import valvovia.PinNotSetEvent
import valvovia.PinResetEvent2
import valvovia.PinRetryEvent
import valvovia.PinSource
import valvovia.PlayChannelEvent
import valvovia.PlayEvent
import valvovia.PlayPauseEvent
import valvovia.PlayProgramEvent
import valvovia.PlaybackError
import valvovia.PlaybackEventInfo
import valvovia.PlaybackSession
import valvovia.PlayerStatus
import valvovia.PlayerUiState
import valvovia.PlayerViewModel
import valvovia.PreviousEpisodeEvent
import valvovia.ProgramExtra
import valvovia.PurchaseButtonState
import valvovia.PurchaseInfo
import valvovia.PurchaseRequiredError
import valvovia.PurchaseType
import valvovia.PurchaseUnavailable
import valvovia.PurchaseUnavailableError
import valvovia.RepeatedErrors
import valvovia.ScaleMode
import valvovia.SeekToEvent
import valvovia.SelectAudioTrackEvent
import valvovia.SelectQualityEvent
import valvovia.SelectSubtitleEvent
import valvovia.SessionExpiredError
import valvovia.SkipAdEvent
import valvovia.StartFromEvent
import valvovia.StreamRepository
import valvovia.StreamType
import valvovia.TimeShiftIdle
import valvovia.ToggleMuteEvent
import valvovia.ToggleScaleEvent
import valvovia.TrackProviders
import valvovia.TvOrientationListener
import valvovia.TvPresenter
import valvovia.UiPlayerEvents
import valvovia.UnknownFavoriteState
import valvovia.UserSettings
import valvovia.WatchAnalyticsTracker
import valvovia.WatchErrorEvent
import valvovia.collectEach
import valvovia.collectWhenStarted
import valvovia.createActionDialog
import valvovia.getParcelableCompat
import valvovia.isPortrait
import valvovia.isTablet
import valvovia.logWarning
import valvovia.openOffers
import valvovia.putIntParam
import valvovia.registerResultLauncher
import valvovia.resolveText
import valvovia.showDialogFragment
import valvovia.showToast
import valvovia.toAnalyticsParams
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class TvStreamingActivity : BaseDetailsActivity() {
    /** This screen turns between portrait and landscape itself (its player goes full screen). */
    override fun isMobileLayout(): Boolean = false


    override val trackProviders: TrackProviders by inject(
        named("PREFERRED_TRACK_PROVIDERS_TV"),
        LazyThreadSafetyMode.NONE
    )

    val heartbeatViewModel: HeartbeatViewModel by viewModel()

    /**
     * These lambdas read the current channel each time they are called, so channel switches are
     * seen without recreating the view model.
     */
    val playerViewModel: PlayerViewModel by viewModel {
        parametersOf(
            { presenter.dataStore.currentChannel().id },
            { presenter.dataStore.currentChannel().contentStatus },
            { presenter.dataStore.currentChannel().number },
            { presenter.dataStore.currentChannel().ageLimit },
        )
    }

    val analyticsTracker: WatchAnalyticsTracker by viewModel()

    val pinAnalytics: PinCodeAnalytics by viewModel()

    val blackOutViewModel: BlackOutViewModel by viewModel()

    val epgProvider: EpgProvider by inject()

    val favoritesViewModel: FavoritesViewModel by viewModel()

    val offerAnalytics: OfferAnalytics by viewModel()

    val notificationHelper: NotificationHelper by viewModel()

    /**
     * The value -1 matches no configuration orientation, so the first updateOrientation after
     * start always applies.
     */
    var lastOrientation: Int = -1

    val userSettings: UserSettings by inject()

    val streamRepository: StreamRepository by inject()

    val catchUpRepository: CatchUpRepository by inject()

    val appConfig: AppConfig by inject()

    val offersLauncher = registerResultLauncher(this) { result: LauncherResult -> onOffersResult(result) }

    override val screenType: BannerScreen = BannerScreen.TvBanner

    override val tvBannerType: BannerScreenType = BannerScreenType.TvBannerType

    override val deviceType: DeviceType = DeviceType.Tv

    /**
     * This listener is added in onResume and removed in onPause, so it is attached only while the
     * activity is resumed.
     */
    val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updatePlayerUi()
    }

    lateinit var channel: ChannelItem

    lateinit var orientationListener: TvOrientationListener

    var lastTimestamp: Long = 0

    var wasFullscreen: Boolean = false

    var baseCallSkipped: Boolean = false

    var isStarted: Boolean = false

    override val presenter: TvPresenter
        get() = super.presenter as TvPresenter

    /**
     * The checks run in order. NoMdsException gets its own message. ApiBodyException uses its own
     * text unless it is empty. Any other type except EntityListException gets the gsop message.
     * EntityListException uses a non-empty errorText. Everything else falls back to
     * unexpected_error.
     */
    private fun errorMessageOf(error: Throwable): String {
        val fallback = getString(R.string.unexpected_error)
        if (error is NoMdsException) {
            return getString(R.string.err_mds_unavailable)
        }
        if (error is ApiBodyException) {
            val message = error.errorMessage
            if (message.isNotEmpty()) {
                return message
            }
        } else {
            if (error !is EntityListException) {
                return getString(R.string.err_gsop_unavailable)
            }
            error.errorText?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return fallback
    }

    private fun onOffersResult(result: LauncherResult) {
        // This is cleared for every result, including a cancel or a missing intent. Only
        // OffersPurchased also resets the offer state.
        playerViewModel.offersOpened = false
        val data = result.data
        val offersResult = if (data != null) {
            getParcelableCompat(data, OffersActivity.EXTRA_RESULT, OffersResult::class.java)
        } else {
            null
        }
        if (offersResult is OffersPurchased) {
            presenter.playerState.offerState = NoOffer
            // A purchase clears the held-back background flag, so the next onStop does not replay
            // onEnterBackground.
            baseCallSkipped = false
        }
    }

    private fun onBuyClicked(unit: Unit) {
        // Tablets are switched to portrait before the offer check, so the orientation changes even
        // when there is no offer and the method returns.
        if (isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        val offer = presenter.dataStore.owner.playerState.offerState.offerOrNull() ?: return
        val channel = presenter.dataStore.currentChannel()
        offerAnalytics.trackPurchaseClick(
            PurchaseType.Buy,
            if (playerViewModel.isFullscreen()) OfferScreen.PlayerAndInfoPanel else OfferScreen.ChannelDetails,
            contentId = channel.name,
            channelId = channel.id,
        )
        val subscription = offer.subscription
        // An active subscription goes straight to confirmation without opening the offers screen.
        if (subscription != null && subscription.isActive()) {
            onBuyConfirmed()
        } else {
            val currentChannel = presenter.dataStore.currentChannel()
            val offers = offer.offers
            // With no offer list, nothing opens and offersOpened keeps its previous value.
            if (offers != null) {
                val viewModel = playerViewModel
                val request = OffersRequest(
                    offers,
                    currentChannel.id,
                    offer.subscription?.tariffId,
                    offer.offerMeta,
                    offer.promoText,
                    currentChannel.name
                )
                // The hint is shown only when both Buy and Avod are offered. The configured text
                // is used when it is not blank, otherwise the bundled string. In every other case
                // the hint is empty.
                val hint = if (PurchaseType.Buy in offer.purchaseTypes && PurchaseType.Avod in offer.purchaseTypes) {
                    appConfig.advertSettings?.disableAdvertHint?.takeIf { !it.isBlank() }
                        ?: getString(R.string.disable_advert_hint)
                } else {
                    ""
                }
                viewModel.offersOpened = openOffers(this, request, offersLauncher, hint)
            }
        }
    }

    fun showActionDialog(requestCode: Int, message: String, positiveText: String, negativeText: String? = null) {
        val dialog = createActionDialog(requestCode, message, ActionDialogButtons(positiveText, negativeText, 4))
        showDialogFragment(supportFragmentManager, dialog, "ActionDialogFragment")
    }

    override fun onTracksChanged(tracks: List<MediaTrack>) {
        playbackInfoViewModel.tracks.update(tracks)
    }

    override fun onBufferedDurationChanged(duration: kotlin.time.Duration) {
        playbackInfoViewModel.bufferedDuration.update(duration)
    }

    override fun createPresenter(): TvPresenter {
        val channel = channel
        // A program that starts within the next ten minutes is not passed on.
        val epgInfo = getParcelableCompat(intent, "arg_current_program", ProgramExtra::class.java)
            ?.takeIf { epgInfo ->
                val timeDifference = epgInfo.program.startTime - System.currentTimeMillis()
                // startTime and currentTimeMillis are both in milliseconds. A program that has
                // already started gives a negative difference and is kept, as is one starting more
                // than 600_000 ms ahead. For example, a start 300_000 ms from now falls in the
                // range, so pendingItem is null.
                timeDifference !in 0L..600_000L
            }
        val contentStore = ContentStore(
            mainItem = channel,
            pendingItem = epgInfo?.program
        )
        val viewModel = playerViewModel
        viewModel.viewModelScope.launch { viewModel.bindContent(contentStore) }
        return TvPresenter(
            ActivityViewHolder(this),
            contentStore,
            videoPlayer,
            ErrorMessageProvider { error: Throwable -> errorMessageOf(error) },
            channelRepository,
            get<PlaybackSession>(),
            drmManager,
            epgProvider,
            playerLogger,
            userSettings,
            streamRepository,
            catchUpRepository,
            settingsHolder,
            accountRepository,
        )
    }

    override fun showAgeRestrictionOff() {
        showToast(R.string.pin_18_off)
    }

    /**
     * Buffering metrics are driven by status transitions. A status equal to the previous one is
     * ignored, so repeated Buffering does not restart the interval.
     */
    override fun onPlayerStatusChanged(status: PlayerStatus) {
        val tracker = analyticsTracker
        val previous = tracker.status
        if (status == previous) {
            return
        }
        val buffering = PlayerStatus.Buffering
        if (status == buffering) {
            val now = Instant.now()
            if (tracker.firstBufferingAt == null) {
                tracker.firstBufferingAt = now
            }
            tracker.bufferingStartedAt = now
        } else if (previous == buffering) {
            if (status == PlayerStatus.Ready) {
                val now = Instant.now()
                // startupDuration is set once, from the first Buffering to the first Ready that
                // follows it. For example, Buffering at t=0 and Ready at t=1.5 s give a startup of
                // 1.5 s.
                if (tracker.startupDuration == null) {
                    val firstBufferingAt = tracker.firstBufferingAt
                    if (firstBufferingAt != null) {
                        tracker.startupDuration = Duration.between(firstBufferingAt, now)
                    }
                }
                // Each Buffering-to-Ready interval counts once and adds to the total. Buffering
                // followed by any status other than Ready drops the interval without counting it.
                val bufferingStartedAt = tracker.bufferingStartedAt
                if (bufferingStartedAt != null) {
                    tracker.bufferingCount++
                    tracker.totalBuffering = tracker.totalBuffering.plus(Duration.between(bufferingStartedAt, now))
                }
            }
            tracker.bufferingStartedAt = null
        }
        tracker.status = status
    }

    override fun onPlaybackEvent(event: PlaybackEventInfo) {
        playbackInfoViewModel.onPlaybackEvent(event)
    }

    override fun onEnterBackground() {
        // While the offers screen is open and playback is not paused, this is deferred to onStop.
        baseCallSkipped = playerViewModel.offersOpened && !presenter.playback.isPaused()
        if (!baseCallSkipped) {
            super.onEnterBackground()
        }
    }

    /**
     * While the background call is held back, the base stop step is skipped as well. onStop
     * performs the held-back call instead.
     */
    override fun onStopBase() {
        if (!baseCallSkipped) {
            super.onStopBase()
        }
    }

    fun getChannelName(): String? = presenter.dataStore.currentChannel().name

    /**
     * The caller receives the id of the channel being shown on exit, which may differ from the one
     * it opened with.
     */
    override fun finish() {
        val dataStore = presenter.dataStore
        val intent = Intent().apply {
            putExtra("channel", dataStore.currentChannel().id)
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    fun handleError(an: PlaybackError) {
        // A purchase-required error sends no error analytics and does not advance the error
        // counter.
        if (an.cause is PurchaseRequiredError) {
            return
        }
        val tracker = analyticsTracker
        val channel = presenter.dataStore.currentChannel()
        val program = presenter.dataStore.currentProgram()
        val code = an.code
        val description = an.text?.let { resolveText(it, this) }
        val details = an.details
        val analytics = tracker.analytics
        val settings = tracker.settings
        val (bufferingCount, bufferingDuration) = tracker.bufferingStats()
        val name = channel.name
        val showId = program?.showId
        val bitrate = settings.bitrate()
        val isFullScreen = settings.isFullScreen()
        val isSubtitlesEnabled = settings.isSubtitlesEnabled()
        val streamTimestamp = settings.streamTimestamp()
        val sntId = channel.snt?.sntId
        val viewId = tracker.viewId
        // The first error is reported as "First" with its phase, and the counter then starts at 1.
        // Each later error is reported as "Next" with the current count before it is incremented.
        // For example, the third error overall is sent with count 2.
        when (val state = tracker.errorState) {
            is FirstErrorPending -> {
                val duringPlayback = state.duringPlayback
                val phase = if (duringPlayback) ErrorPhase.DuringPlayback else ErrorPhase.BeforePlayback
                val event = WatchErrorEvent(
                    name, showId, bitrate, isFullScreen, isSubtitlesEnabled, streamTimestamp,
                    bufferingDuration, bufferingCount, sntId, code, description, details, phase, null, viewId
                )
                analytics.track("ErrorWatchStoppedFirst", toAnalyticsParams(event))
                tracker.errorState = RepeatedErrors(1, duringPlayback)
            }

            is RepeatedErrors -> {
                val count = state.count
                val event = WatchErrorEvent(
                    name, showId, bitrate, isFullScreen, isSubtitlesEnabled, streamTimestamp,
                    bufferingDuration, bufferingCount, sntId, code, description, details, null, count, viewId
                )
                analytics.track("ErrorWatchStoppedNext", toAnalyticsParams(event))
                tracker.errorState = state.copy(count = count + 1)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        analyticsTracker.flush()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        val currentChannel = if (intent != null) {
            getParcelableCompat(intent, "arg_current_channel", ChannelItem::class.java)
        } else {
            null
        }
        // channel is lateinit and createPresenter reads it. It is assigned before super.onCreate
        // so it is initialized even when the extra is absent. In that case the activity finishes
        // right below, with the empty-id placeholder.
        channel = currentChannel ?: ChannelImpl("")
        super.onCreate(savedInstanceState)

        if (currentChannel == null) {
            finish()
            return
        }

        settingsHolder.userSettings.isWatching = true

        // The listener starts disabled and is enabled only between onResume and onPause.
        orientationListener = TvOrientationListener(this).apply { disable() }

        val currentContentItem = presenter.dataStore.currentChannel()
        playerViewModel.setContent(
            currentContentItem.id,
            currentContentItem.contentStatus,
            currentContentItem.number,
            currentContentItem.ageLimit,
            true,
        )

        playerViewModel.contentState.observe(this) { updatePlayerUi() }

        heartbeatViewModel.result.observe(this, ::onHeartbeatResult)

        playerUiViewModel.events.observe(this, ::processUiEvent)

        playerViewModel.curtainVisible.observe(this, ::updateCurtainVisibility)

        playerViewModel.buyClicks.observe(this) { onBuyClicked(it) }

        favoritesViewModel.errors.observe(this, ::processFavoriteError)

        favoritesViewModel.actionSuccess.observe(this, ::processFavoriteActionSuccess)

        blackOutViewModel.notifications.observe(this, notificationHelper::showBlackOutNotification)

        collectWhenStarted(
            this,
            combine(playerViewModel.playerEvents, playbackInfoViewModel.overlayState, ::Pair)
        ) { updatePlayerUi() }

        collectEach(this, playerViewModel.playerEvents, ::exitFullscreen)

        collectWhenStarted(this, playerViewModel.playerEvents) { updatePlayerUi() }

        lockViewModel.events.observe(this) { updatePlayerUi() }

        collectWhenStarted(this, lockViewModel.locked, ::setLockPlayer)

        startHeartbeat(true)

        updatePlayerUi()

        // Analytics settings are reset only on a fresh start, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            analyticsTracker.settings.reset()
        }
    }

    /**
     * Code 42 confirms a purchase and 1024 confirms playback. Only a result of -1 counts as a
     * confirmation.
     */
    override fun onDialogAction(action: DialogActionEvent) {
        super.onDialogAction(action)
        val which = action.result
        when (action.requestCode) {
            42 -> {
                if (which == -1) {
                    onBuyConfirmed()
                }
            }

            1024 -> {
                // A confirmed playback is remembered and started, and the dialogs are left as they
                // are. Any other answer dismisses them.
                if (which == -1) {
                    userSettings.setPlaybackConfirmed(true)
                    presenter.startPlayback()
                    return
                }
                playbackDialogs.dismiss(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.playerContainer.removeOnLayoutChangeListener(layoutChangeListener)
        orientationListener.disable()
    }

    @Suppress("UNUSED_PARAMETER")
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeConfirmed(of: PinConfirmedEvent) {
        pinAnalytics.trackPinConfirmed(
            contentId = getChannelName(),
            showId = presenter.dataStore.currentProgram()?.showId
        )
        presenter.startPlayback()
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeError(pf: PinErrorEvent) {
        showPinCodeError(pf.error)
    }

    @Suppress("UNUSED_PARAMETER")
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeIncorrect(qf: PinIncorrectEvent) {
        showIncorrectPinError()
        pinAnalytics.trackPinIncorrect(
            contentId = getChannelName(),
            showId = presenter.dataStore.currentProgram()?.showId
        )
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeNotSet(lg: PinNotSetEvent) {
        showPinNotSet(lg.reason)
    }

    @Suppress("UNUSED_PARAMETER")
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeReset(rf: PinResetEvent2) {
        resetVideoSurface(restoreSettings = true)
    }

    @Suppress("UNUSED_PARAMETER")
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeRetry(xf: PinRetryEvent) {
        showPinCodeDialog(true)
    }

    override fun onResume() {
        super.onResume()
        binding.playerContainer.addOnLayoutChangeListener(layoutChangeListener)
        orientationListener.enable()
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    /**
     * A stop that is not a finish counts as collapsing the app. Null fields are left out of the
     * event, while subtitleMode is always sent as 0 or 1. A finishing stop closes the channel in
     * analytics instead.
     */
    override fun onStop() {
        val channel = presenter.dataStore.currentChannel()
        if (!isFinishing) {
            val tracker = analyticsTracker
            val (bufferingCount, bufferingDuration) = tracker.bufferingStats()
            val analytics = tracker.analytics
            val settings = tracker.settings
            val isFullScreen = settings.isFullScreen()
            val subtitleMode = if (settings.isSubtitlesEnabled()) 1 else 0
            val streamTimestamp = settings.streamTimestamp()
            val bitrate = settings.bitrate()
            val viewId = tracker.viewId
            val contentId = channel.name
            val sntId = channel.snt?.sntId
            val params = LinkedHashMap<String, AnalyticsParam>()
            if (sntId != null) {
                params["sntId"] = AnalyticsParam.ofString(sntId)
            }
            if (contentId != null) {
                params["contentId"] = AnalyticsParam.ofString(contentId)
            }
            if (bitrate != null) {
                putIntParam(bitrate, params, "bitrate")
            }
            if (isFullScreen != null) {
                params["fullScreen"] = AnalyticsParam.ofInt(if (isFullScreen) 1 else 0)
            }
            params["subtitleMode"] = AnalyticsParam.ofInt(subtitleMode)
            if (streamTimestamp != null) {
                params["streamTs"] = AnalyticsParam.ofLong(streamTimestamp)
            }
            params["bufferingSec"] = AnalyticsParam.ofLong(bufferingDuration.toMillis())
            params["bufferingCount"] = AnalyticsParam.ofInt(bufferingCount)
            params["viewId"] = AnalyticsParam.ofString(viewId)
            analytics.track("AppCollapsed", params)
        } else {
            analyticsTracker.onChannelClosed(channel)
        }

        // This replays the onEnterBackground call that was held back while offers were open. It
        // runs before super.onStop, and the flag is cleared so a later stop does not repeat it.
        if (baseCallSkipped) {
            super.onEnterBackground()
            baseCallSkipped = false
        }

        super.onStop()

        isStarted = false

        // Flushed after the base stop so that events from both branches are sent.
        analyticsTracker.flush()
    }

    override fun onDisplayChanged() {
        super.onDisplayChanged()
        updateOrientation()
    }

    fun updatePlayerUi() {
        val presenter = presenter
        val isPaused = presenter.playback.isPaused()
        val isPlaying = presenter.isPlaying()
        val isLive = presenter.isLive()
        val offer = presenter.playerState.offerState.offerOrNull()
        // This requires exactly Buy and Avod. A set with any other extra type is false, unlike the
        // containment checks used for the hint and the purchase button.
        val isBuyWithAvod = if (offer != null) {
            offer.purchaseTypes == setOf(PurchaseType.Buy, PurchaseType.Avod)
        } else {
            false
        }
        val isError = presenter.playback.isError()
        val isBuffering = presenter.playback.isBuffering()
        val isMuted = presenter.mediaPlayer.isMuted()
        val error = presenter.playback.error
        val livePosition = presenter.dataStore.owner.playerState.livePosition
        val startPosition = presenter.dataStore.owner.playerState.startPosition
        val duration = presenter.dataStore.owner.playerState.duration
        val channel = presenter.dataStore.currentChannel()
        val program = presenter.dataStore.currentProgram()
        val dataStore = presenter.dataStore
        val playback = presenter.playback
        // During an ad error, a pending ad state takes precedence, refreshed with the player's
        // current ad progress. Otherwise the stored ad state is used.
        val adState = if (playback.isError() && VideoPlayerErrors.isAdError(playback.error)) {
            val pendingAdState = presenter.pendingAdState
            if (pendingAdState != null) {
                pendingAdState.copy(progress = presenter.mediaPlayer.getAdProgress())
            } else {
                dataStore.owner.playerState.adState
            }
        } else {
            dataStore.owner.playerState.adState
        }
        val audioTracks = presenter.dataStore.owner.playerState.audioTracks
        val subtitleTracks = presenter.dataStore.owner.playerState.subtitleTracks
        // An unavailable purchase overrides everything. A price is shown only for an offer that
        // has Buy without Avod. Otherwise the state is NoPurchase, and a missing Buy price leaves
        // priceId null.
        val purchaseState: PurchaseButtonState = if (presenter.playback.error is PurchaseUnavailableError) {
            PurchaseUnavailable
        } else {
            presenter.playerState.offerState.offerOrNull()
                ?.takeIf { PurchaseType.Buy in it.purchaseTypes && PurchaseType.Avod !in it.purchaseTypes }
                ?.let { buyOffer ->
                    val priceId = buyOffer.prices?.find { it.type == PurchaseType.Buy }?.id
                    PurchaseInfo(priceId, buyOffer.price, buyOffer.currency)
                }
                ?: NoPurchase
        }
        val scaleState = presenter.scaleState()
        val playerState = PlayerUiState(
            isPaused,
            isPlaying,
            duration,
            isError,
            error,
            isBuffering,
            isMuted,
            scaleState,
            adState,
            audioTracks,
            subtitleTracks,
            isLive,
            isBuyWithAvod,
            livePosition,
            startPosition,
            channel,
            program,
            purchaseState,
        )
        playerUiViewModel.state.setValue(playerState)

        val favorites = favoritesViewModel
        val contentId = presenter.dataStore.currentChannel().id
        val isFavorite = presenter.playerState.offerState.offerOrNull()?.isFavorite
        val buttonState: FavoriteButtonState = if (isFavorite != null) {
            KnownFavoriteState(isFavorite)
        } else {
            UnknownFavoriteState
        }
        val stateData = favorites.buttonState
        if (favorites.featureFlags.favoritesEnabled) {
            if (contentId == favorites.lastContentId) {
                val current = stateData.getValue()
                // The states are compared by class only. For the same content, an existing
                // KnownFavoriteState is not replaced by another KnownFavoriteState, whatever its
                // value.
                if (current != null && current.javaClass == buttonState.javaClass) {
                    return
                }
            }
            // A change of content, or of state class, cancels any running load before publishing
            // the new state.
            favorites.lastContentId = contentId
            favorites.loadJob?.cancel(null)
            stateData.setValue(buttonState)
        }
    }

    /**
     * An expired session is reported as an error before it is handled.
     */
    fun handlePlaybackError(an: PlaybackError) {
        val error = an.cause
        if (error is SessionExpiredError) {
            handleError(an)
            onSessionExpired()
            return
        }
        // A required PIN is not reported as an error. Instead it records the PIN screen and the
        // blocked watch, then shows the PIN dialog.
        if (error is PinCodeRequiredError) {
            val event = PinAnalyticsEvent.UiAskPincodeScreenShown
            val showId = presenter.dataStore.currentProgram()?.showId
            val contentId = getChannelName()
            val source = PinSource.WatchOttContent
            pinAnalytics.analytics.track(
                event.toString(),
                buildMap<String, AnalyticsParam> {
                    if (contentId != null) {
                        put("contentId", AnalyticsParam.ofString(contentId))
                    }
                    if (showId != null) {
                        put("showId", AnalyticsParam.ofString(showId))
                    }
                    put("source", AnalyticsParam.ofInt(source.code))
                }
            )

            val tracker = analyticsTracker
            val blockedContentId = getChannelName()
            val blockedShowId = presenter.dataStore.currentProgram()?.showId
            val viewId = tracker.viewId
            tracker.analytics.track(
                "PincodeWatchBlocked",
                buildMap<String, AnalyticsParam> {
                    if (blockedContentId != null) {
                        put("contentId", AnalyticsParam.ofString(blockedContentId))
                    }
                    if (blockedShowId != null) {
                        put("showId", AnalyticsParam.ofString(blockedShowId))
                    }
                    put("viewId", AnalyticsParam.ofString(viewId))
                }
            )
            showPinCodeDialog(false)
            return
        }
        handleError(an)
    }

    fun processUiEvent(kuc: UiPlayerEvents) {
        val presenter = presenter
        when (kuc) {
            is PauseEvent -> {
                // Toggling only while playing makes this a pause that never resumes.
                if (presenter.isPlaying()) {
                    presenter.togglePlayPause()
                }
            }

            is PlayPauseEvent -> {
                presenter.togglePlayPause()
            }

            is PlayEvent -> {
                // This only resumes playback. Playing content is left untouched.
                if (presenter.playback.isPaused()) {
                    presenter.playback.player.play()
                }
            }

            is StartFromEvent -> {
                val livePosition = presenter.dataStore.owner.playerState.livePosition
                // Positions are in seconds, as seekTo below multiplies by 1000. A target less than
                // 3 s from the live edge switches to live instead. For example, live 1000 and
                // target 998 go live.
                if (abs(livePosition - kuc.position) < 3L) {
                    notificationHelper.hide()
                    presenter.goLive()
                    return
                }
                val position = kuc.position
                if (presenter.isLive()) {
                    // Here isLive is read before setLiveMode(false), so the pending ad state is
                    // dropped only when leaving live.
                    presenter.pendingAdState = null
                }
                presenter.setLiveMode(false)
                presenter.playerState.startPosition = position
                presenter.viewHolder.activity.updatePlayerUi()
                presenter.playback.player.reload()
            }

            is SeekToEvent -> {
                val livePosition = presenter.dataStore.owner.playerState.livePosition
                if (abs(livePosition - kuc.position) < 3L) {
                    notificationHelper.hide()
                    presenter.goLive()
                    return
                }
                val position = kuc.position
                presenter.setLiveMode(false)
                presenter.playerState.pendingSeek = null
                presenter.playerState.startPosition = position
                if (presenter.isLive()) {
                    presenter.pendingAdState = null
                }
                val playback = presenter.playback
                // The position is held in seconds and the player takes milliseconds. For example,
                // 120 becomes 120_000.
                playback.player.seekTo(position * 1000L)
                playback.progressTracker.restart()
            }

            is SelectQualityEvent -> {
                presenter.selectQuality(kuc.quality)
            }

            is SelectAudioTrackEvent -> {
                presenter.mediaPlayer.selectAudioTrack(kuc.track)
            }

            is SelectSubtitleEvent -> {
                subtitleView.setSubtitlesEnabled(kuc.track != null)
                presenter.mediaPlayer.selectSubtitle(kuc.track)
            }

            is ToggleScaleEvent -> {
                // This alternates between cropping to fill the screen and best fit.
                val isCropped = presenter.scaleState().isCropped
                presenter.mediaPlayer.setScaleMode(
                    if (!isCropped) ScaleMode.SurfaceFitScreenWithCrop else ScaleMode.SurfaceBestFit
                )
                presenter.viewHolder.activity.updatePlayerUi()
            }

            is GoLiveEvent -> {
                if (!presenter.isLive()) {
                    notificationHelper.hide()
                    presenter.goLive()
                    resetScale()
                }
            }

            is PlayChannelEvent -> {
                // Switching channel resets track choices, program, position, seek, time-shift and
                // offer before stopping the player. Live mode is set first.
                presenter.mediaPlayer.selectAudioTrack(null)
                presenter.mediaPlayer.selectSubtitle(null)
                subtitleView.setSubtitlesEnabled(false)
                val channel = kuc.channel
                presenter.setLiveMode(true)
                presenter.viewHolder.activity.settingsHolder.userSettings.isWatching = true
                presenter.viewHolder.prepareForSwitch()
                presenter.pendingAdState = null
                presenter.playerState.setProgram(null)
                presenter.playerState.channel = channel
                presenter.playerState.startPosition = 0L
                presenter.playerState.pendingSeek = null
                presenter.playerState.timeShiftState = TimeShiftIdle
                presenter.playerState.offerState = NoOffer
                val playback = presenter.playback
                playback.player.stop()
                playback.progressTracker.restart()
                resetScale()
            }

            is ToggleMuteEvent -> {
                // Mute is toggled through the ad action, and the UI is refreshed to show the new
                // state.
                val isMuted = presenter.mediaPlayer.isMuted()
                if (!isMuted) {
                    presenter.mediaPlayer.onAdAction(AdAction.Mute)
                } else {
                    presenter.mediaPlayer.onAdAction(AdAction.Unmute)
                }
                updatePlayerUi()
            }

            is AdLinkClickedEvent -> {
                presenter.mediaPlayer.onAdAction(AdAction.LinkClicked)
            }

            is SkipAdEvent -> {
                presenter.playback.player.skipAd()
                presenter.mediaPlayer.onAdAction(AdAction.Skip)
            }

            // These events are accepted but ignored on this screen.
            NextEpisodeEvent, PreviousEpisodeEvent, is OpenEpisodeEvent -> {
                logWarning("support only vod content")
            }

            is PlayProgramEvent -> {
                // Selecting the program that is already current does nothing, so playback is not
                // restarted.
                if (kuc.program != presenter.dataStore.currentProgram()) {
                    presenter.mediaPlayer.selectAudioTrack(null)
                    presenter.mediaPlayer.selectSubtitle(null)
                    subtitleView.setSubtitlesEnabled(false)
                    val program = kuc.program
                    presenter.viewHolder.prepareForSwitch()
                    presenter.pendingAdState = null
                    presenter.playerState.setProgram(program)
                    // Program start times are milliseconds, while startPosition is in seconds.
                    presenter.playerState.startPosition = program.startTime / 1000L
                    presenter.playerState.pendingSeek = null
                    presenter.playerState.timeShiftState = TimeShiftIdle
                    presenter.setLiveMode(false)
                    val playback = presenter.playback
                    playback.adController.reset()
                    playback.player.prepareStream(true)
                    playback.progressTracker.restart()
                    resetScale()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * This clears any custom scale and returns to best fit.
     */
    fun resetScale() {
        customScale = null
        val presenter = presenter
        presenter.mediaPlayer.setScaleMode(ScaleMode.SurfaceBestFit)
        presenter.viewHolder.activity.updatePlayerUi()
    }

    override fun clearPendingOffer() {
        presenter.playerState.offerState = NoOffer
    }

    /**
     * With default content, the channel from the intent is used and the stream is always Live.
     * Otherwise the type follows the player: playing live is Live, playing otherwise is CatchUp,
     * and not playing is Undefined.
     */
    fun startHeartbeat(useDefaultContent: Boolean) {
        val channelId = if (useDefaultContent) {
            channel.id
        } else {
            presenter.dataStore.currentChannel().id
        }
        val streamType = when {
            useDefaultContent -> StreamType.Live
            presenter.isPlaying() && presenter.isLive() -> StreamType.Live
            presenter.isPlaying() -> StreamType.CatchUp
            else -> StreamType.Undefined
        }

        // The listener is set before the request is launched, so it receives the result.
        heartbeatViewModel.listener = heartbeatListener
        val viewModel = heartbeatViewModel
        viewModel.viewModelScope.launch { viewModel.sendHeartbeat(channelId, streamType) }
    }

    override fun onOffersClosed(purchased: Boolean) {
        super.onOffersClosed(purchased)
        presenter.playerState.offerState = NoOffer
    }

    /**
     * This acts only between onStart and onStop, and only when the orientation actually changed.
     * Tablets go fullscreen in landscape, while phones restore wasFullscreen.
     */
    fun updateOrientation() {
        if (isStarted) {
            val orientation = resources.configuration.orientation
            if (lastOrientation != orientation) {
                if (isTablet(this)) {
                    playerViewModel.setFullscreen(!isPortrait(this))
                } else {
                    playerViewModel.setFullscreen(wasFullscreen)
                }
                lastOrientation = orientation
            }
        }
    }

    companion object {

        val ONE_SECOND: kotlin.time.Duration = 1.seconds

    }

}
