/*
 * Plays one TV channel, taken from the launching intent, around a TvPresenter that createManager
 * builds over a ContentStore holding that channel and an optional guide programme. Player commands
 * from the overlay, pin-code bus events, dialog results and the offers screen's result all act on
 * the presenter's playerState and playback. Most of those paths end in updatePlayerUi, which
 * rebuilds one TvPlayerState from the presenter and pushes it to playerUiViewModel, so every
 * observer sees the same snapshot. analyticsTracker carries buffering timings and an error counter
 * between onPlayerStatusChanged, handleError and onStop. Heartbeats run as a loop: each answer
 * starts the next.
 */
package com.zenrorio.phoenix.ui.screen.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import valvovia.ChannelDetailsFragment
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import java.io.Serializable
import valvovia.MdsProgram
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import valvovia.OFFERS_RESULT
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
import com.google.protobuf.Value
import valvovia.AnalyticsValue
import valvovia.ConfigProvider
import valvovia.BannerScreen
import valvovia.BannerKind
import com.zenrorio.phoenix.viewmodel.blackout.BlackoutViewModel
import valvovia.CatchUpRepository
import valvovia.ChannelAnalytics
import valvovia.ChannelImpl
import valvovia.PlayerViewStatistics
import valvovia.TvChannel
import valvovia.ContentStore
import valvovia.PlayerType
import valvovia.DialogActionEvent
import valvovia.epg.EpgProvider
import valvovia.ErrorMessageProvider
import valvovia.ErrorPhase
import org.greenrobot.eventbus.Subscribe as EventBusSubscribe
import favoritebutton.FavoriteButtonState
import com.zenrorio.phoenix.viewmodel.favorites.FavoriteChannelViewModel
import valvovia.FirstErrorPending
import valvovia.GoLiveEvent
import valvovia.HeartbeatViewModel
import com.zenrorio.android.bigtv.BigTvViewModel
import androidx.activity.result.ActivityResult
import androidx.core.content.IntentCompat
import valvovia.MediaTrack
import valvovia.NextEpisodeEvent
import valvovia.ReplayEvent
import valvovia.NoOffer
import valvovia.NoPurchase
import valvovia.NotificationHelper
import valvovia.OfferAnalytics
import valvovia.OfferScreen
import valvovia.OffersPurchased
import valvovia.OffersRequest
import valvovia.OffersResult
import valvovia.OpenEpisodeEvent
import valvovia.PauseEvent
import valvovia.PincodeScreenInfo
import com.zenrorio.phoenix.viewmodel.monitoring.ParentPinMonitoringViewModel
import valvovia.PinCodeRequiredError
import valvovia.PinConfirmedEvent
import valvovia.PinErrorEvent
import valvovia.PinIncorrectEvent
import valvovia.PinNotSetEvent
import valvovia.PinResetEvent2
import valvovia.PinRetryEvent
import valvovia.PinSource
import valvovia.ScreenName
import valvovia.PlayChannelEvent
import valvovia.PlayEvent
import valvovia.PlayPauseEvent
import valvovia.PlayProgramEvent
import valvovia.PlaybackError
import valvovia.PlaybackEventInfo
import valvovia.PlaybackSession
import valvovia.PlayerStatus
import valvovia.TvPlayerState
import valvovia.SubtitleTrack
import valvovia.AudioTrackInfo
import valvovia.AudioTracksSettings
import valvovia.SubtitleSettings
import valvovia.VideoQualitySettings
import valvovia.WideScreenState
import valvovia.TvPlayerViewModel
import valvovia.PreviousEpisodeEvent
import valvovia.ProgramExtra
import valvovia.PurchaseButtonState
import valvovia.PurchaseInfo
import valvovia.PurchaseRequiredError
import valvovia.PurchaseType
import valvovia.PurchaseUnavailable
import valvovia.PurchaseUnavailableError
import valvovia.RepeatedErrors
import valvovia.SurfaceScaleMode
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
import valvovia.OrientationWatcher
import valvovia.TvPresenter
import valvovia.UiPlayerEvents
import valvovia.PlayerSettings
import valvovia.WatchAnalyticsTracker
import valvovia.WatchErrorEvent
import adplayback.PlayingAdsState
import androidx.media3.ui.SubtitleView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import valvovia.AdsController
import valvovia.DefaultPlayerParts
import valvovia.AdvertisementMarker
import valvovia.ChannelLineup
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import valvovia.LockViewModel
import valvovia.PlaybackInfoViewModel
import valvovia.PlayerAdUrlClick
import valvovia.PlayerConfig
import valvovia.PlayerLifecycle
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import valvovia.LiveTvFragment
import valvovia.AdsPlayerFragment
import valvovia.removeOverlay
import valvovia.collectEach
import valvovia.UiUtils.collectWhenStarted
import valvovia.createActionDialog
import valvovia.isPortrait
import valvovia.isTablet
import valvovia.logWarning
import valvovia.openOffers
import valvovia.putIntParam
import valvovia.registerActivityResult
import valvovia.update
import valvovia.resolve
import valvovia.showToast
import valvovia.toAnalyticsParams
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Rotation is handled here rather than by recreating the screen: onConfigurationChanged and
 * onDisplayChanged both feed updateOrientation.
 */
class TvStreamingActivity : BaseDetailsActivity() {
    /** This screen turns between portrait and landscape itself (its player goes full screen). */
    override fun isMobileLayout(): Boolean = false


    /**
     * LazyThreadSafetyMode.NONE skips the lock around the first read, so this property must only
     * be touched from one thread.
     */
    val trackProviders: TrackProviders by inject(
        named("PREFERRED_TRACK_PROVIDERS_TV"),
        LazyThreadSafetyMode.NONE
    )

    /**
     * Each heartbeat is launched by startHeartbeat, and its answer, observed in onCreate, launches
     * the next one.
     */
    val heartbeatViewModel: HeartbeatViewModel by viewModel()

    /** The TV audience counter: each heartbeat is a channel event at the playing position. */
    val bigTvViewModel: BigTvViewModel by viewModel()

    /**
     * The parameters are lambdas, so every read goes to the presenter's current channel at call
     * time and follows channel switches. They must not run before the manager exists.
     */
    val playerViewModel: TvPlayerViewModel by viewModel {
        parametersOf(
            { presenter.dataStore.currentChannel().id },
            { presenter.dataStore.currentChannel().liveOttContentStatus },
            { presenter.dataStore.currentChannel().number },
            { presenter.dataStore.currentChannel().ageLimit },
        )
    }

    /**
     * Holds the player status, buffering timings, errorState and viewId that
     * onPlayerStatusChanged, handleError and onStop read and write.
     */
    val analyticsTracker: WatchAnalyticsTracker by viewModel()

    /** The channel's watch statistics: watch started with each stream, then watched every 30 seconds. */
    val channelAnalytics: ChannelAnalytics by viewModel()

    /** The player's statistics store, read by [channelAnalytics]. */
    val statistics: PlayerViewStatistics by inject()

    /**
     * Receives the pin screen shown, pin entered and pin failed events.
     */
    val pinAnalytics: ParentPinMonitoringViewModel by viewModel()

    /**
     * Its blackout notifications are shown through notificationHelper, wired up in onCreate.
     */
    val blackOutViewModel: BlackoutViewModel by viewModel()

    /**
     * Handed to the presenter in createManager. This screen does not read it anywhere else.
     */
    val epgProvider: EpgProvider by inject()

    /**
     * Told the favourite state on each updatePlayerUi. Its errors and successes come back through
     * processFavoriteError and processFavoriteActionSuccess.
     */
    val favoritesViewModel: FavoriteChannelViewModel by viewModel()

    /**
     * Gets the buy click, tagged with the player-and-info-panel screen when full screen and the
     * channel details screen otherwise.
     */
    val offerAnalytics: OfferAnalytics by viewModel()

    val notificationHelper: NotificationHelper by viewModel()

    /**
     * -1 matches none of Configuration's orientation constants, so the first updateOrientation
     * after start always applies.
     */
    var lastOrientation: Int = -1

    /**
     * isWatching is set on create and on every channel switch. mobileCastInfoShown is set once the
     * mobile-data dialog is confirmed.
     */
    val userSettings: PlayerSettings by inject()

    val streamRepository: StreamRepository by inject()

    val catchUpRepository: CatchUpRepository by inject()

    /**
     * Its settings can replace the built-in disable-advert hint shown with the offers.
     */
    val appConfig: ConfigProvider by inject()

    /**
     * The launcher is created while the activity is constructed, so it is in place before any buy
     * click. Every result goes to onOffersResult.
     */
    val offersLauncher = registerActivityResult { result: ActivityResult -> onOffersResult(result) }

    val screenType: BannerScreen = BannerScreen.TvBanner

    val tvBannerType: BannerKind = BannerKind.TvBannerType

    /**
     * Returned by getPlayerType.
     */
    val deviceType: PlayerType = PlayerType.Tv

    /**
     * Any layout pass of the player container rebuilds the UI state. The listener is added in
     * onResume and removed in onPause.
     */
    val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updatePlayerUi()
    }

    /**
     * Set in onCreate before super.onCreate, because createManager and startHeartbeat(true) read
     * it. When the intent has no channel it holds a ChannelImpl("") placeholder until finish.
     */
    lateinit var channel: TvChannel

    /**
     * Created disabled in onCreate, then enabled in onResume and disabled in onPause.
     */
    lateinit var orientationListener: OrientationWatcher

    var lastTimestamp: Long = 0

    /**
     * The last full-screen flag from playerEvents. updateOrientation restores it on phones after a
     * rotation.
     */
    var wasFullscreen: Boolean = false

    /**
     * True while pausePlayback has been deferred because the offers screen is open. onStopBase is
     * then skipped too, and onStop runs the pause. A purchase in onOffersResult clears it.
     */
    var baseCallSkipped: Boolean = false

    /**
     * True only between onStart and onStop. updateOrientation does nothing outside that window.
     */
    var isStarted: Boolean = false

    /**
     * This cast holds because createManager returns a TvPresenter.
     */
    val presenter: TvPresenter
        get() = manager as TvPresenter

    /**
     * Checks in order. NoMdsException gets its own text. An ApiBodyException gives its non-empty
     * userTitle. Any other type except EntityListException gets the service-unavailable text. An
     * EntityListException gives its non-empty message. Everything left falls back to
     * unexpected_error, for example an ApiBodyException with an empty userTitle.
     */
    fun errorMessageOf(error: Throwable): String {
        val fallback = getString(R.string.unexpected_error)
        if (error is NoMdsException) {
            return getString(R.string.err_mds_unavailable)
        }
        if (error is ApiBodyException) {
            val message = error.userTitle
            if (message.isNotEmpty()) {
                return message
            }
        } else {
            if (error !is EntityListException) {
                return getString(R.string.err_gsop_unavailable)
            }
            error.message?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return fallback
    }

    /**
     * Runs for every return from the offers screen, so offersOpened is cleared even when the
     * result carries no data.
     */
    private fun onOffersResult(result: ActivityResult) {
        playerViewModel.offersOpened = false
        val data = result.data
        val offersResult = if (data != null) {
            IntentCompat.getParcelableExtra(data, OFFERS_RESULT, OffersResult::class.java)
        } else {
            null
        }
        // Only a purchase clears the offer and the deferred-pause flag. A cancel or a missing
        // result leaves the offer in place.
        if (offersResult is OffersPurchased) {
            presenter.playerState.offerState = NoOffer
            baseCallSkipped = false
        }
    }

    /**
     * Tablets are turned to portrait before the offers screen opens. Without a current offer
     * nothing else happens.
     */
    private fun onBuyClicked(unit: Unit) {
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
        // An already active subscription needs no offers screen, so the purchase is confirmed
        // straight away.
        if (subscription != null && subscription.isActive()) {
            onBuyConfirmed()
        } else {
            val currentChannel = presenter.dataStore.currentChannel()
            val offers = offer.offers
            // Without an offers list the screen is not opened and offersOpened stays unchanged.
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
                // The hint appears only when the offer allows both buying and ad-supported
                // viewing. A non-blank configured hint wins over the string resource, and
                // otherwise the hint is empty.
                val hint = if (PurchaseType.Buy in offer.purchaseTypes && PurchaseType.Avod in offer.purchaseTypes) {
                    appConfig.settings?.disableAdvertHint?.takeIf { !it.isBlank() }
                        ?: getString(R.string.disable_advert_hint)
                } else {
                    ""
                }
                // Records whether the offers screen was actually opened. pausePlayback reads this
                // to defer pausing.
                viewModel.offersOpened = openOffers(this, request, offersLauncher, hint)
            }
        }
    }

    /**
     * requestCode comes back in onDialogAction and selects how the result is handled there.
     */
    fun showActionDialog(requestCode: Int, message: String, positiveText: String, negativeText: String? = null) {
        val dialog = createActionDialog(requestCode, message, ActionDialogButtons(positiveText, negativeText, 4))
        dialog.show(supportFragmentManager, "ActionDialogFragment")
    }

    fun onTracksChanged(tracks: List<MediaTrack>) {
        playbackInfoViewModel.tracks.update(tracks)
    }

    fun onBufferedDurationChanged(duration: kotlin.time.Duration) {
        playbackInfoViewModel.bufferedDuration.update(duration)
    }

    override fun createManager(): TvPresenter {
        // Copied into a local because createManager reads the lateinit field set in onCreate.
        val channel = channel
        // A program that starts within the next ten minutes is not passed on.
        val epgInfo = IntentCompat.getParcelableExtra(intent, "arg_current_program", ProgramExtra::class.java)
            ?.takeIf { epgInfo ->
                val timeDifference = epgInfo.program.startTime - System.currentTimeMillis()
                // startTime is in milliseconds, like currentTimeMillis. Example: a start 300_000
                // ms ahead lies in 0..600_000, so pendingItem becomes null. A programme that
                // started an hour ago gives a negative difference and is kept.
                timeDifference !in 0L..600_000L
            }
        val contentStore = ContentStore(
            mainItem = channel,
            pendingItem = epgInfo?.program
        )
        val viewModel = playerViewModel
        // Binding runs in the view model's scope, so the presenter below is built and returned
        // before bindContent finishes.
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
        )
    }

    fun showAgeRestrictionOff() {
        showToast(R.string.pin_18_off)
    }

    /**
     * Timing works on status transitions only, so a repeated status changes nothing.
     */
    fun onPlayerStatusChanged(status: PlayerStatus) {
        val tracker = analyticsTracker
        val previous = tracker.status
        if (status == previous) {
            return
        }
        val buffering = PlayerStatus.Buffering
        // Entering Buffering stamps the first-ever buffering instant once and the current
        // buffering start every time.
        if (status == buffering) {
            val now = Instant.now()
            if (tracker.firstBufferingAt == null) {
                tracker.firstBufferingAt = now
            }
            tracker.bufferingStartedAt = now
        } else if (previous == buffering) {
            if (status == PlayerStatus.Ready) {
                val now = Instant.now()
                // The startup time is measured once per tracker, from the first buffering to the
                // first Ready.
                if (tracker.startupDuration == null) {
                    val firstBufferingAt = tracker.firstBufferingAt
                    if (firstBufferingAt != null) {
                        tracker.startupDuration = Duration.between(firstBufferingAt, now)
                    }
                }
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

    fun onPlaybackEvent(event: PlaybackEventInfo) {
        playbackInfoViewModel.onPlaybackEvent(event)
    }

    override fun pausePlayback() {
        // While the offers screen is open and playback is not paused, this is deferred to onStop.
        baseCallSkipped = playerViewModel.offersOpened && !presenter.playback.isPaused()
        if (!baseCallSkipped) {
            super.pausePlayback()
        }
    }

    override fun onStopBase() {
        // Skipped together with the deferred pause, so the base stop steps wait for a pause that
        // onStop performs itself.
        if (!baseCallSkipped) {
            super.onStopBase()
        }
    }

    fun getChannelName(): String? = presenter.dataStore.currentChannel().name

    // The screen's parts under the older live presenter's (PlayerPresenter) names.
    fun settingsViewModel() = playerViewModel
    /**
     * currentPlayer, notificationViewModel and analytics simply return the presenter's media
     * player, notificationHelper and channelAnalytics.
     */
    fun currentPlayer(): Any = presenter.mediaPlayer
    fun notificationViewModel() = notificationHelper
    fun analytics() = channelAnalytics

    override fun finish() {
        val dataStore = presenter.dataStore
        val intent = Intent().apply {
            // The caller gets back the channel playing at the moment of closing, which may differ
            // from the one it launched with after switches.
            putExtra("channel", dataStore.currentChannel().id)
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * PurchaseRequiredError is never reported as a watch error. Other errors are sent with the
     * tracker's bitrate, screen, subtitle and buffering figures.
     */
    fun handleError(an: PlaybackError) {
        if (an.exception is PurchaseRequiredError) {
            return
        }
        val tracker = analyticsTracker
        val channel = presenter.dataStore.currentChannel()
        val program = presenter.dataStore.currentProgram()
        val code = an.code?.toIntOrNull()
        val description = an.explanation?.let { resolve(it, this) }
        val details = an.details?.let { resolve(it, this) }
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
        // The first error is sent as ErrorWatchStoppedFirst with its phase, and the state moves to
        // RepeatedErrors(1). Later errors send ErrorWatchStoppedNext with the current count, then
        // add one. Example: three errors send First, Next with count 1, and Next with count 2. Any
        // other errorState throws.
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
        // Flushed right away so the error event is not left waiting in the tracker.
        analyticsTracker.flush()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Full screen is re-evaluated whenever the configuration changes, which includes rotation.
        updateOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        val currentChannel = if (intent != null) {
            IntentCompat.getParcelableExtra(intent, "arg_current_channel", TvChannel::class.java)
        } else {
            null
        }
        // The placeholder keeps the lateinit field set for super.onCreate even when the intent has
        // no channel.
        channel = currentChannel ?: ChannelImpl("")
        super.onCreate(savedInstanceState)

        // Without a channel the screen closes before any observer, listener or heartbeat is set
        // up.
        if (currentChannel == null) {
            finish()
            return
        }
        // The guide goes under the player (an R8 lambda of the FragmentTransaction lost this).
        supportFragmentManager.commit { replace(R.id.fl_screen_ui, ChannelDetailsFragment::class.java, null) }
        // The controls go over the picture (LiveTvFragment), as the ads' state allows.
        collectWhenStarted(this, adsViewModel.overlayState, ::showOverlay)

        // Marks the user as watching for the player settings. PlayChannelEvent sets this again.
        userSettings.isWatching = true

        // Kept disabled until onResume so no orientation callbacks arrive before the screen is
        // visible.
        orientationListener = OrientationWatcher(this).apply { disable() }

        val currentContentItem = presenter.dataStore.currentChannel()
        // Reads the channel back through the presenter, so it is the same channel the ContentStore
        // was built with.
        playerViewModel.setContent(
            currentContentItem.id,
            currentContentItem.liveOttContentStatus,
            currentContentItem.number,
            currentContentItem.ageLimit,
            true,
        )

        // Each of these subscriptions ends up rebuilding the state through updatePlayerUi or a
        // handler bound to this activity's lifecycle.
        playerViewModel.contentState.observe(this) { updatePlayerUi() }

        heartbeatViewModel.result.observe(this, ::onHeartbeatResult)

        playerUiViewModel.commands.observe(this, ::processUiEvent)

        playerViewModel.curtainVisible.observe(this, ::updateCurtainVisibility)

        playerViewModel.buyClicks.observe(this) { onBuyClicked(it) }

        favoritesViewModel.errorEvent.observe(this, ::processFavoriteError)

        favoritesViewModel.favoriteLiveData.observe(this, ::processFavoriteActionSuccess)

        blackOutViewModel.notificationEvent.observe(this) { notificationHelper.showBlackOutNotification(it.msg) }

        // combine emits only after both flows have produced a value, and then on each change of
        // either.
        collectWhenStarted(
            this,
            combine(playerViewModel.playerEvents, playbackInfoViewModel.overlayState, ::Pair)
        ) { updatePlayerUi() }

        // Every full-screen emission is recorded and, on phones, may rotate the screen
        // (exitFullscreen).
        collectEach(this, playerViewModel.playerEvents, ::exitFullscreen)

        collectWhenStarted(this, playerViewModel.playerEvents) { updatePlayerUi() }

        lockViewModel.events.observe(this) { updatePlayerUi() }

        collectWhenStarted(this, lockViewModel.locked, ::setLockPlayer)

        // The first heartbeat uses the intent's channel as a live stream. The presenter's state is
        // not consulted yet.
        startHeartbeat(true)

        updatePlayerUi()

        // The tracker's settings are reset only on a fresh start. A recreated screen keeps them.
        if (savedInstanceState == null) {
            analyticsTracker.settings.reset()
        }
    }

    /**
     * Code 42 confirms a purchase, 44 asks to sign in (for the favourites) and 1024 confirms
     * playback. Only a result of -1 counts as a confirmation.
     */
    override fun onDialogAction(action: DialogActionEvent) {
        // Code 43, the favourites error dialog, has no branch here, so only the base handling
        // applies to it.
        super.onDialogAction(action)
        val which = action.resultCode
        when (action.requestCode) {
            42 -> {
                // -1 is the value of Activity.RESULT_OK.
                if (which == -1) {
                    onBuyConfirmed()
                }
            }

            44 -> if (which == -1) launchSession()

            1024 -> {
                if (which == -1) {
                    // Remembers that the mobile-data notice was accepted, then plays. Declining it
                    // dismisses the dialog instead.
                    userSettings.mobileCastInfoShown = true
                    presenter.startPlayback()
                    return
                }
                dismissMobileInternetDialog()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes what onResume added, so layout changes and orientation callbacks stop while the
        // screen is not in front.
        binding.playerContainer.removeOnLayoutChangeListener(layoutChangeListener)
        orientationListener.disable()
    }

    @Suppress("UNUSED_PARAMETER")
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeConfirmed(of: PinConfirmedEvent) {
        // The pin entry is logged before playback starts, with the current programme's show id
        // when there is one.
        pinAnalytics.trackPincodeEntered(
            contentId = getChannelName(),
            showId = presenter.dataStore.currentProgram()?.showId
        )
        presenter.startPlayback()
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeError(pf: PinErrorEvent) {
        // The error text comes from errorMessageOf.
        showPinCodeError(pf.error)
    }

    @Suppress("UNUSED_PARAMETER")
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeIncorrect(qf: PinIncorrectEvent) {
        // The dialog is shown first, then the failure is logged with channel name and show id.
        showIncorrectPinError()
        pinAnalytics.trackPincodeFailed(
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
        // After a pin reset, playback continues.
        resumePlayback()
    }

    @Suppress("UNUSED_PARAMETER")
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onPinCodeRetry(xf: PinRetryEvent) {
        // The retry passes true. The first request from handlePlaybackError passes false.
        showParentPinDialogs(true)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause.
        binding.playerContainer.addOnLayoutChangeListener(layoutChangeListener)
        orientationListener.enable()
    }

    override fun onStart() {
        super.onStart()
        // Orientation changes start being applied from here (updateOrientation).
        isStarted = true
    }

    override fun onStop() {
        val channel = presenter.dataStore.currentChannel()
        // A stop without finishing counts as the app being collapsed. When finishing, the tracker
        // is told the channel was closed instead.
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
            val params = LinkedHashMap<String, Value>()
            // Optional fields are left out of the event when null. subtitleMode, bufferingCount
            // and viewId are always sent.
            if (sntId != null) {
                params["sntId"] = AnalyticsValue.ofString(sntId)
            }
            if (contentId != null) {
                params["contentId"] = AnalyticsValue.ofString(contentId)
            }
            if (bitrate != null) {
                putIntParam(bitrate, params, "bitrate")
            }
            if (isFullScreen != null) {
                params["fullScreen"] = AnalyticsValue.ofInt(if (isFullScreen) 1 else 0)
            }
            params["subtitleMode"] = AnalyticsValue.ofInt(subtitleMode)
            if (streamTimestamp != null) {
                params["streamTs"] = AnalyticsValue.ofLong(streamTimestamp)
            }
            // This value is the total buffering duration converted with toMillis.
            params["bufferingSec"] = AnalyticsValue.ofLong(bufferingDuration.toMillis())
            params["bufferingCount"] = AnalyticsValue.ofInt(bufferingCount)
            params["viewId"] = AnalyticsValue.ofString(viewId)
            analytics.track("AppCollapsed", params)
        } else {
            analyticsTracker.onChannelClosed(channel)
        }

        // Performs the pause that pausePlayback deferred while the offers screen was open, before
        // the base stop runs.
        if (baseCallSkipped) {
            super.pausePlayback()
            baseCallSkipped = false
        }

        super.onStop()

        isStarted = false

        // Flushed last so the collapse or close event is sent.
        analyticsTracker.flush()
    }

    override fun onDisplayChanged() {
        super.onDisplayChanged()
        // A display change runs the same orientation check as a configuration change.
        updateOrientation()
    }

    /**
     * Reads everything from the presenter at call time. That is why so many observers and handlers
     * simply call this again after changing state.
     */
    fun updatePlayerUi() {
        val presenter = presenter
        val isPaused = presenter.playback.isPaused()
        val isPlaying = presenter.isPlaying()
        val isLive = presenter.isLive()
        val offer = presenter.playerState.offerState.offerOrNull()
        val isBuyWithAvod = if (offer != null) {
            // True only when the purchase types are exactly Buy and Avod. A set with any other
            // type gives false.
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
        // During an ad error the presenter's pending ad state, updated with the player's current
        // ad progress, is preferred. Otherwise the stored ad state is used.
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
        // A PurchaseUnavailableError wins. Otherwise PurchaseInfo is built only for Buy without
        // Avod, with the id of the Buy price or null when there is none. Everything else gives
        // NoPurchase.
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
        // The activity's PlayerUiState is the first commit's TvPlayerState: an ad plays while its
        // state is kept, the tracks go as the settings the overlay lists.
        val playerState = TvPlayerState(
            isPaused,
            isPlaying,
            duration,
            isError,
            error,
            adState != null,
            isMuted,
            WideScreenState(scaleState.isCropped),
            VideoQualitySettings(),
            AudioTracksSettings(audioTracks.map { AudioTrackInfo(it.id, it.language, it.label) }),
            SubtitleSettings(subtitleTracks.map { SubtitleTrack(it.id, it.language, it.label) }, null),
            isLive,
            isBuyWithAvod,
            livePosition,
            startPosition,
            channel,
            program,
            purchaseState,
        )
        // Every observer of the player UI receives this full snapshot, not a partial change.
        playerUiViewModel.events.setValue(playerState)

        val favorites = favoritesViewModel
        val contentId = presenter.dataStore.currentChannel().id
        val isFavorite = presenter.playerState.offerState.offerOrNull()?.isFavorite
        // Without an offer, or with isFavorite null, the button starts in its initial state.
        val buttonState: FavoriteButtonState = if (isFavorite != null) {
            FavoriteButtonState.Toggled(isFavorite)
        } else {
            FavoriteButtonState.Initial
        }
        // The R8-inlined body of the view model's updateChannelFavorite.
        favorites.updateChannelFavorite(contentId, buttonState)
    }

    fun handlePlaybackError(an: PlaybackError) {
        val error = an.exception
        // An expired session is reported as a watch error and then leads to signing in again.
        if (error is SessionExpiredError) {
            handleError(an)
            launchSession()
            return
        }
        // A required pin is not counted as a watch error. Two pin events are sent (screen shown
        // and watch blocked), then the pin dialogs open.
        if (error is PinCodeRequiredError) {
            val showId = presenter.dataStore.currentProgram()?.showId
            pinAnalytics.sendScreenEvent(ScreenName.UiAskPincodeScreenShown, PincodeScreenInfo(null, getChannelName(), showId, PinSource.WatchOttContent))

            val tracker = analyticsTracker
            val blockedContentId = getChannelName()
            val blockedShowId = presenter.dataStore.currentProgram()?.showId
            val viewId = tracker.viewId
            tracker.analytics.track(
                "PincodeWatchBlocked",
                buildMap<String, Value> {
                    if (blockedContentId != null) {
                        put("contentId", AnalyticsValue.ofString(blockedContentId))
                    }
                    if (blockedShowId != null) {
                        put("showId", AnalyticsValue.ofString(blockedShowId))
                    }
                    put("viewId", AnalyticsValue.ofString(viewId))
                }
            )
            showParentPinDialogs(false)
            return
        }
        // All other errors go to the analytics path. PurchaseRequiredError is dropped there.
        handleError(an)
    }

    fun processUiEvent(kuc: UiPlayerEvents) {
        val presenter = presenter
        when (kuc) {
            is PauseEvent -> {
                // Pause only toggles while playing, so a pause on a paused player does nothing.
                if (presenter.isPlaying()) {
                    presenter.togglePlayPause()
                }
            }

            is PlayPauseEvent -> {
                presenter.togglePlayPause()
            }

            is PlayEvent -> {
                // Play only acts when paused, so it never toggles a playing stream off.
                if (presenter.playback.isPaused()) {
                    presenter.playback.player.play()
                }
            }

            is StartFromEvent -> {
                val livePosition = presenter.dataStore.owner.playerState.livePosition
                // Positions are in seconds, since seekTo gets them times 1000. Example: live at
                // 1000 and a request for 998 gives 2 and jumps to live. A request for 996 gives 4
                // and seeks.
                if (abs(livePosition - kuc.position) < 3L) {
                    notificationHelper.hide()
                    presenter.goLive()
                    return
                }
                val position = kuc.position
                if (presenter.isLive()) {
                    // The pending ad state is dropped when leaving live.
                    presenter.pendingAdState = null
                }
                presenter.setLiveMode(false)
                presenter.playerState.startPosition = position
                presenter.viewHolder.activity.updatePlayerUi()
                // Unlike SeekToEvent, the stream is reloaded first. The seek is skipped if the
                // reload left an error.
                presenter.playback.player.reload()
                if (presenter.playback.error == null) presenter.playback.player.seekTo(position * 1000L)
            }

            is SeekToEvent -> {
                val livePosition = presenter.dataStore.owner.playerState.livePosition
                if (abs(livePosition - kuc.position) < 3L) {
                    notificationHelper.hide()
                    presenter.goLive()
                    return
                }
                val position = kuc.position
                if (presenter.isLive()) {
                    presenter.pendingAdState = null
                }
                presenter.setLiveMode(false)
                // A direct seek drops any queued seek and restarts progress tracking from the new
                // position.
                presenter.playerState.pendingSeek = null
                presenter.playerState.startPosition = position
                val playback = presenter.playback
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
                // The subtitle view is shown only when a track is chosen. A null track hides it
                // and also clears the player's selection.
                subtitleView.setSubtitlesEnabled(kuc.track != null)
                presenter.mediaPlayer.selectSubtitle(kuc.track)
            }

            is ToggleScaleEvent -> {
                // Flips between crop-to-fill and best fit, then rebuilds the state so the
                // wide-screen flag follows.
                val isCropped = presenter.scaleState().isCropped
                presenter.mediaPlayer.setScaleMode(
                    if (!isCropped) SurfaceScaleMode.SurfaceFitScreenWithCrop else SurfaceScaleMode.SurfaceBestFit
                )
                presenter.viewHolder.activity.updatePlayerUi()
            }

            is GoLiveEvent -> {
                // Ignored when already live, so the scale is not reset needlessly.
                if (!presenter.isLive()) {
                    notificationHelper.hide()
                    presenter.goLive()
                    resetScale()
                }
            }

            is PlayChannelEvent -> {
                // A channel switch clears the track choices and the whole per-stream state:
                // programme, position, queued seek, time shift, offer and pending ads. Then the
                // player stops and the scale is reset.
                presenter.mediaPlayer.selectAudioTrack(null)
                presenter.mediaPlayer.selectSubtitle(null)
                subtitleView.setSubtitlesEnabled(false)
                val channel = kuc.channel
                presenter.setLiveMode(true)
                presenter.viewHolder.activity.userSettings.isWatching = true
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

            // Episode navigation has no meaning on a live channel, so these events only log a
            // warning.
            NextEpisodeEvent, PreviousEpisodeEvent, ReplayEvent, is OpenEpisodeEvent -> {
                logWarning("support only vod content")
            }

            is PlayProgramEvent -> {
                // Picking the programme already playing does nothing.
                if (kuc.program != presenter.dataStore.currentProgram()) {
                    presenter.mediaPlayer.selectAudioTrack(null)
                    presenter.mediaPlayer.selectSubtitle(null)
                    subtitleView.setSubtitlesEnabled(false)
                    val program = kuc.program
                    presenter.viewHolder.prepareForSwitch()
                    presenter.pendingAdState = null
                    presenter.playerState.setProgram(program)
                    // startTime is in milliseconds and startPosition in seconds. Example: 90_000
                    // becomes 90.
                    presenter.playerState.startPosition = program.startTime / 1000L
                    presenter.playerState.pendingSeek = null
                    presenter.playerState.timeShiftState = TimeShiftIdle
                    presenter.setLiveMode(false)
                    val playback = presenter.playback
                    // Ads are reset and the stream prepared again for the programme, in catch-up
                    // rather than live mode.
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
     * Clears any custom zoom and returns to best fit, then rebuilds the state so the wide-screen
     * flag is current.
     */
    fun resetScale() {
        customScale = null
        val presenter = presenter
        presenter.mediaPlayer.setScaleMode(SurfaceScaleMode.SurfaceBestFit)
        presenter.viewHolder.activity.updatePlayerUi()
    }

    fun clearPendingOffer() {
        presenter.playerState.offerState = NoOffer
    }

    /**
     * true is used only for the first heartbeat from onCreate. Later ones, started by each answer,
     * follow the presenter.
     */
    fun startHeartbeat(useDefaultContent: Boolean) {
        val channelId = if (useDefaultContent) {
            channel.id
        } else {
            presenter.dataStore.currentChannel().id
        }
        // Example: playing live gives Live, playing catch-up gives CatchUp, and paused or stopped
        // gives Undefined.
        val streamType = when {
            useDefaultContent -> StreamType.Live
            presenter.isPlaying() && presenter.isLive() -> StreamType.Live
            presenter.isPlaying() -> StreamType.CatchUp
            else -> StreamType.Undefined
        }

        // The listener is set again before every heartbeat.
        heartbeatViewModel.listener = heartbeatListener
        val viewModel = heartbeatViewModel
        viewModel.viewModelScope.launch { viewModel.sendHeartbeat(channelId, streamType) }
    }

    fun onOffersClosed(purchased: Boolean) {
        // Clears the offer whether or not a purchase was made.
        presenter.playerState.offerState = NoOffer
    }

    fun updateOrientation() {
        if (isStarted) {
            val orientation = resources.configuration.orientation
            // Runs only when the orientation actually changed since the last applied one, so
            // repeated display or configuration callbacks do nothing.
            if (lastOrientation != orientation) {
                if (isTablet(this)) {
                    // Tablets go full screen in landscape. Phones keep the last full-screen
                    // choice.
                    playerViewModel.setFullscreen(!isPortrait(this))
                } else {
                    playerViewModel.setFullscreen(wasFullscreen)
                }
                lastOrientation = orientation
            }
        }
    }

    // Members of this screen whose bodies R8 moved into shared dispatchers (ActionHandler 24 and
    // 26-28) or lost with the base generation it was written for; written from those bodies.
    val playbackInfoViewModel: PlaybackInfoViewModel by viewModel()
    /**
     * Its commands come to processUiEvent, and updatePlayerUi posts each TvPlayerState to its
     * events.
     */
    val playerUiViewModel: PlayerEventsViewModel by viewModel()
    /**
     * Lock events refresh the UI, and the locked flag goes to setLockPlayer.
     */
    val lockViewModel: LockViewModel by viewModel()
    private val channelRepository: ChannelLineup by inject()
    /**
     * Every error the presenter reports is recorded in Crashlytics as a non-fatal exception.
     */
    private val playerLogger: (Throwable) -> Unit = { FirebaseCrashlytics.getInstance().recordException(it) }
    private var customScale: Float? = null

    /** The subtitles over the video, shown while a subtitle track is chosen. */
    private val subtitleView by lazy { SubtitleView(this).also { binding.playerContainer.addView(it) } }

    private fun SubtitleView.setSubtitlesEnabled(enabled: Boolean) {
        // GONE rather than INVISIBLE, so hidden subtitles take no room in the player container.
        visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** Each heartbeat is counted in the watch statistics. */
    private val heartbeatListener: (String, StreamType) -> Unit = { channelId, type ->
        analyticsTracker.analytics.track("Heartbeat", mapOf("channelId" to AnalyticsValue.ofString(channelId), "streamType" to AnalyticsValue.ofString(type.name)))
        bigTvViewModel.currentPosition = presenter.playerState.startPosition * 1000L
        bigTvViewModel.sendChannelEvent(channelId, type)
    }

    /** The counter's answer (data or error) starts the next heartbeat. */
    private fun onHeartbeatResult(type: StreamType) = startHeartbeat(false)

    private fun updateCurtainVisibility(visible: Boolean) {
        // INVISIBLE keeps the shutter's space in the layout while it is hidden.
        binding.shutterImage.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** Sign-in errors offer to sign in; list and server errors only get a toast, any other a dialog. */
    private fun processFavoriteError(error: Throwable) = when {
        // Code 44 comes back to onDialogAction, where a confirmation starts sign-in.
        error is NoAuthException -> showActionDialog(
            44, getString(R.string.favorites_channels_authorization), getString(R.string.auth_btn_login), getString(R.string.action_cancel),
        )
        // Code 43 has only an OK button. Its result is not acted on here.
        error !is EntityListException && error !is ApiBodyException -> showActionDialog(43, errorMessageOf(error), getString(R.string.action_ok))
        else -> showToast(errorMessageOf(error))
    }

    private fun processFavoriteActionSuccess(added: Boolean) =
        showToast(getString(if (added) R.string.favorite_channel_added else R.string.favorite_channel_removed))

    /** Leaving full screen on a phone turns it back to portrait. */
    private fun exitFullscreen(fullscreen: Boolean) {
        // Recorded for updateOrientation, which restores it after a phone rotation.
        wasFullscreen = fullscreen
        statistics.setFullscreenMode(fullscreen)
        // On phones, leaving full screen forces portrait. Tablets keep their orientation.
        if (!fullscreen && !isTablet(this)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    /** A locked player keeps its orientation. */
    private fun setLockPlayer(locked: Boolean) {
        // While locked, rotation is disabled and the state is rebuilt so the overlay reflects the
        // lock.
        playerViewModel.rotationDisabled = locked
        updatePlayerUi()
    }

    /** The purchase went through: the offer is gone and the channel plays. */
    private fun onBuyConfirmed() {
        // The offer is cleared first, so startPlayback does not find it again.
        presenter.playerState.offerState = NoOffer
        presenter.startPlayback()
    }

    private fun showPinCodeError(error: Throwable) = showInfoDialog(errorMessageOf(error))

    private fun showIncorrectPinError() = showInfoDialog(getString(R.string.pin_incorrect))

    /**
     * A missing reason falls back to the generic pin-not-set text.
     */
    private fun showPinNotSet(reason: String?) = showInfoDialog(reason ?: getString(R.string.pin_not_set))

    /**
     * The ads' state decides the overlay over the picture: none while an ad prepares, the ads' own
     * (AdsPlayerFragment, full screen) while one plays, else the channel's LiveTvFragment.
     */
    fun showOverlay(type: AdsViewModel.OverlayType) {
        // The overlay type comes from adsViewModel.overlayState, collected in onCreate.
        when (type) {
            AdsViewModel.OverlayType.ContentOverlay ->
                valvovia.showOverlay(supportFragmentManager, LiveTvFragment::class.java, null) { updatePlayerUi() }
            AdsViewModel.OverlayType.AdsOverlay ->
                valvovia.showOverlay(supportFragmentManager, AdsPlayerFragment::class.java, Bundle().apply { putBoolean("IS_FULL_SCREEN_KEY", true) }, null)
            else -> removeOverlay(supportFragmentManager, null)
        }
    }

    /**
     * DefaultPlayerParts also serves as the player lifecycle and configuration below.
     */
    override fun getAdsController(): AdsController = DefaultPlayerParts

    override fun getPlayerLifecycle(): PlayerLifecycle = DefaultPlayerParts

    override fun getPlayerType(): PlayerType = deviceType

    override fun getPlayerConfig(): PlayerConfig = DefaultPlayerParts

    /**
     * Every ads-state change is passed on and the UI state rebuilt.
     */
    override fun onPlayingAdsStateChanged(state: PlayingAdsState) {
        // The ads' state picks the overlay (showOverlay) as in the film player.
        adsViewModel.setPlayingAdsState(state)
        updatePlayerUi()
    }

    /**
     * A clicked ad link is reported as the same action as AdLinkClickedEvent.
     */
    override fun onAdUrlClicked(click: PlayerAdUrlClick) = presenter.mediaPlayer.onAdAction(AdAction.LinkClicked)

    /**
     * Ad markers are ignored on this screen.
     */
    override fun onAdMarkersReceive(markers: List<AdvertisementMarker>) = Unit

    companion object {

        val ONE_SECOND: kotlin.time.Duration = 1.seconds

        /**
         * Opens the live player on [content]; the programme of [itemDialog] (a guide item) is
         * started when given. [sourceType] names the screen it was opened from.
         */
        @JvmStatic
        fun openDetails(fragment: Fragment, content: TvChannel, itemDialog: EpgItem?, sourceType: Serializable?) =
            fragment.startActivity(detailsIntent(fragment.requireContext(), content, itemDialog, sourceType))

        /**
         * Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is
         * added only in that case.
         */
        @JvmStatic
        fun openDetails(context: Context, content: TvChannel, itemDialog: EpgItem?, sourceType: Serializable?) =
            context.startActivity(detailsIntent(context, content, itemDialog, sourceType).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })

        /**
         * The programme extra is set only when the guide item's event is an MdsProgram. Otherwise
         * it is null, and createManager starts the channel without a pending programme.
         */
        private fun detailsIntent(context: Context, content: TvChannel, itemDialog: EpgItem?, sourceType: Serializable?) =
            Intent(context, TvStreamingActivity::class.java)
                .putExtra("arg_current_channel", content)
                .putExtra("arg_current_program", (itemDialog?.epgEvent as? MdsProgram)?.let(::ProgramExtra))
                .putExtra("arg_source_type", sourceType)

    }

}
