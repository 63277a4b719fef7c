/*
 * Runs one content player alongside an ad manager. Construction builds the HTTP data path once,
 * with request headers and the DRM session provider. Each bindViews builds a fresh player, track
 * selector and view set, and release tears them down. A play request stores the URL, ad lists and
 * position in inherited fields, stops any current playback and schedules a debounced job under the
 * "videoPlay" key. performPlay then attaches listeners, prepares an HLS source, seeks and hands
 * the player to the ad manager, while performStop undoes these steps. Player errors are classified
 * and reported by setLastPlayerError, then escalated through a debounced load-failure job that
 * onLoadFailed turns into an activity event.
 */
package valvovia

import android.content.Context
import android.media.UnsupportedSchemeException
import android.net.Uri
import android.util.Size
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.CaptioningManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import valvovia.PlaybackSessionHandle as JavaScriptMessage
import com.zenrorio.exovideoplayer.components.gs.GsDrmDecryptor
import com.zenrorio.phoenix.ui.screen.details.DetailsActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.PlayerException
import com.zenrorio.videoplayer.core.QualityFallback
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.Walle
import java.io.IOException
import java.util.Collections
import java.util.Objects
import java.util.UUID
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.ActivityUiTask
import nsk.ads.sdk.library.networking.FlowBlock
import nsk.ads.sdk.library.sctedecoder.ClippingSettingsBuilder
import valvovia.QualityTrack as VideoQuality
import valvovia.PlayerTrack as MediaTrack
import valvovia.AdsState as AdState
import valvovia.AudioTrackInfo as AudioTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn

/**
 * The logger is installed as the global Logs logger during init, and adsConfig and adsKey are used
 * only to construct the AdsManager.
 */
class AdsPresenter(
    val context: Context,
    logger: Logger,
    val sessionManager: SessionManager,
    adsConfig: AdsConfig,
    adsKey: String,
) : BasePlayerView() {

    /**
     * Created in bindViews together with the player and nulled in release; every use is
     * null-checked, so track calls made while unbound only update holders and listeners.
     */
    var trackSelector: QualityMenuController? = null
    var playerExtension: PlayerExtension? = null
    /**
     * Receives track-list and selection notifications; when it is null those notifications are
     * skipped.
     */
    var trackListener: TrackListener? = null
    /**
     * Built in bindViews and set to null in release, so performPlay and performStop tolerate a
     * null player.
     */
    var player: ExoPlaybackController? = null
    /**
     * Found or created in bindViews and passed to AdsManager as a property reference, so the
     * manager reads the current value rather than a copy taken at construction.
     */
    var vitrineAdsContainer: ViewGroup? = null
    var surfaceFrame: FrameLayout? = null

    /**
     * Reset to 0 by both stopPlayback and performStop.
     */
    var playbackPositionMs: Long = 0

    var hasStarted = false
    /**
     * Cleared at the start of every play request and again by both stop paths.
     */
    var isLoadingFinished = false
    var isContentStarted = false

    /**
     * Written by setLastPlayerError and cleared at the start of each performPlay; onLoadFailed
     * treats null as a load timeout.
     */
    var lastPlayerError: PlayerException? = null
    /**
     * These request fields are only cleared by stopPlayback; performPlay reads the inherited
     * prerolls, midrolls and tvisUrl fields instead.
     */
    var prerollAds: PrerollsInfo? = null
    var midrollAds: MidrollsInfo? = null
    var adsTvisUrl: String? = null
    var startPositionSeconds: Long? = null
    var durationSeconds: Long? = null
    /**
     * A null reference inside this holder means automatic quality, as isAutoQuality checks.
     */
    var selectedQualityHolder: QualityHolder? = null
    var selectedSubtitleHolder: SubtitleHolder? = null

    var subtitleView: SubtitleView? = null

    /**
     * Applied to all four sides of the subtitle view when showSubtitles creates it.
     */
    var subtitlePadding: Int = 0
    var selectedAudioHolder: AudioHolder? = null

    /**
     * Set during init once the framework DRM object has been created successfully.
     */
    var mediaDrm: FrameworkDrm? = null

    /**
     * Holds the debounced play, quality, auto-mode and load-failure jobs that the methods below
     * schedule and cancel.
     */
    val playerActions: PlayerActions
    /**
     * Both scopes run on the immediate main dispatcher with a SupervisorJob, so one failing
     * collector does not cancel its siblings; release cancels only viewScope, which holds the
     * view-bound collectors.
     */
    val viewScope: PresenterScope
    val scope: PresenterScope
    val httpDataSourceFactory: HttpSourceFactory
    val dataSourceFactory: DataSourceFactory
    /**
     * Each list is replaced rather than mutated; setPlayerFlag resets all three to one shared
     * empty list.
     */
    var qualityTracks: List<TrackEntry>
    /**
     * Holds the ads SurfaceView while views are bound and null after release; AdsManager observes
     * it.
     */
    val adsSurfaceViewState: MutableState<SurfaceView?>
    /**
     * Added to mSurfaceFrame in bindViews and removed in release before the views are cleared.
     */
    val layoutChangeListener: SurfaceLayoutListener
    /**
     * release and performStop force this back to Idle if it is still active when they run.
     */
    val playbackState: MutableState<PlaybackState>
    val isLoading: MutableState<Boolean>
    val isEnded: MutableState<Boolean>
    /**
     * Reads the player through a property reference; performStop cancels its scope and clears its
     * playerState.
     */
    val playerReference: PlayerReference
    val adsManager: AdsManager
    /**
     * Attached to the player in performPlay, and detached and reset to its startup stage in
     * performStop.
     */
    val bufferingTracker: BufferingTracker
    /**
     * Starts true, becomes false in performPlay after its early exits, and returns to true at the
     * end of performStop. The quality setters use it to choose between storing a choice and
     * scheduling a job.
     */
    var isStopped: Boolean
    /**
     * Cleared when DRM setup in init throws UnsupportedDrmException; performPlay consults it
     * before starting playback.
     */
    var isDrmSupported: Boolean
    /**
     * Attached to each HLS source built by buildMediaSource; performStop cancels its refresh job
     * and pending request.
     */
    val playlistCallbacks: PlaylistCallbacks
    val mediaSourceFactory: HlsSourceFactory
    /**
     * Its analyticsListener is added to the player in performPlay and removed in performStop.
     */
    val playbackAnalytics: PlaybackAnalytics
    var subtitleTracks: List<TrackEntry>
    val playerListener: PlayerListener
    var audioTracks: List<TrackEntry>
    val isOverlayVisible: MutableState<Boolean>

    /**
     * Order matters here: the HTTP factory must exist before the data-source factory and the
     * license callback that wrap it, and adsManager must exist before bufferingTracker and the
     * flow subscriptions that read from it.
     */
    init {
        playerActions = PlayerActions(this)
        val mainDispatcher = Dispatchers.Main
        viewScope = Scopes.create(SupervisorJob() + mainDispatcher.immediate)
        scope = Scopes.create(SupervisorJob() + mainDispatcher.immediate)

        // One HTTP factory serves content, ads and license requests, since dataSourceFactory and
        // the license callback both wrap it.
        val factory = HttpSourceFactory(0)
        factory.userAgent = "videoapp/2.14.0.3076 (ANDROID)"
        // The DRM component is fetched before each static lookup, both here and again for the
        // license URL.
        sessionManager.drmComponent.getWalle()
        // If the DRM component throws, requests are sent without any extra headers.
        val headers: Map<String, String> = try {
            Walle.getHeaders(0L)
        } catch (e: DrmException) {
            emptyMap()
        }
        // The cached snapshot is set to null and the whole map is replaced with the headers under
        // the properties' lock, so a concurrent reader never sees a half-filled map.
        val requestProperties = factory.requestProperties as RequestProperties
        synchronized(requestProperties) {
            requestProperties.snapshot = null
            requestProperties.properties.clear()
            requestProperties.properties.putAll(headers)
        }
        // Connect and read timeouts are 10 seconds each, and redirects between http and https are
        // followed.
        factory.connectTimeoutMs = 10000
        factory.readTimeoutMs = 10000
        factory.allowCrossProtocolRedirects = true
        httpDataSourceFactory = factory

        dataSourceFactory = DataSourceFactory(context, httpDataSourceFactory)
        qualityTracks = emptyList()
        adsSurfaceViewState = States.create(null)
        layoutChangeListener = SurfaceLayoutListener(this, 3)
        playbackState = States.create(PlaybackState.Idle)
        isLoading = States.create(false)
        isEnded = States.create(false)
        playerReference = PlayerReference(this::player)
        // AdsManager receives property references and suppliers rather than values, so it sees the
        // views, selector and pause flag as they are after later bindViews and release calls.
        adsManager = AdsManager(
            context,
            dataSourceFactory,
            playerReference.playerState,
            adsSurfaceViewState,
            this::vitrineAdsContainer,
            PresenterSupplier(this, 4),
            this::mSurfaceFrame,
            this::isPaused,
            this::trackSelector,
            this::preferredQualityProvider,
            adsConfig,
            adsKey
        )
        bufferingTracker = BufferingTracker(scope, adsManager.adState)
        // Because the presenter starts stopped, quality choices made before the first play are
        // only stored through setPlaybackListener.
        isStopped = true
        isDrmSupported = true
        Logs.logger = logger

        // The scheme name is fixed, so the lookup resolves to the Widevine UUID. A failure to
        // create the framework DRM object ends in the UnsupportedDrmException catch below, which
        // installs NoDrmProvider and clears isDrmSupported.
        val drmProvider: DrmManagerProvider = try {
            val drmUuid: UUID? = when (Text.toLowerInvariant("widevine")) {
                "playready" -> DrmSchemes.PLAYREADY_UUID
                "widevine" -> DrmSchemes.WIDEVINE_UUID
                "clearkey" -> DrmSchemes.CLEARKEY_UUID
                else -> try {
                    UUID.fromString("widevine")
                } catch (e: RuntimeException) {
                    null
                }
            }
            val uuid = drmUuid!!
            // Both the platform's UnsupportedSchemeException and any other creation error are
            // wrapped into UnsupportedDrmException, so the single outer catch handles them all.
            val drm = try {
                FrameworkDrm(uuid)
            } catch (e: UnsupportedSchemeException) {
                throw UnsupportedDrmException(e)
            } catch (e: Exception) {
                throw UnsupportedDrmException(e)
            }
            mediaDrm = drm
            val widevineLicenseUrl = try {
                sessionManager.drmComponent.getWalle()
                Walle.getWidevineLicenseUrl()
            } catch (e: DrmException) {
                ""
            }
            // The license callback shares the header-configured HTTP factory and the session
            // manager.
            val licenseCallback = LicenseCallback(widevineLicenseUrl, httpDataSourceFactory, sessionManager)
            DrmSessionProvider(uuid, drm, licenseCallback)
        } catch (e: UnsupportedDrmException) {
            Logs.e(tag, "Caught UnsupportedDrmException:", e)
            isDrmSupported = false
            NoDrmProvider(4)
        }

        // Ad events, errors and progress are collected in scope rather than viewScope, so release
        // does not stop these three collectors.
        FlowOnEach(adsManager.adEvents, PresenterFlowAction(this, null, 0), 1).launchIn(scope)
        FlowOnEach(adsManager.adErrors, PresenterFlowAction(this, null, 1), 1).launchIn(scope)
        FlowOnEach(adsManager.adProgress, PresenterFlowAction(this, null, 2), 1).launchIn(scope)

        playlistCallbacks = PlaylistCallbacks(
            PresenterCallback(this, 0),
            PresenterCallback(this, 1),
            PresenterCallback(this, 2),
            PresenterCallback(this, 3),
            PresenterSupplier(this, 0),
            PresenterSupplier(this, 1),
            PresenterSupplier(this, 2)
        )
        // The HLS factory receives whichever DRM provider was chosen above, including
        // NoDrmProvider after a failure.
        mediaSourceFactory = HlsSourceFactory(dataSourceFactory, PlaylistParserFactory(-1), drmProvider, sessionManager)
        // Shares the isLoading, playbackState and isEnded states that observePlaybackState later
        // combines, so the player's analytics callbacks drive the view observers.
        playbackAnalytics = PlaybackAnalytics(
            PresenterCallback(this, 4),
            PresenterCallback(this, 7),
            PresenterConsumer(this, 0),
            PresenterConsumer(this, 1),
            PresenterCallback(this, 8),
            PresenterSupplier(this, 3),
            PresenterCallback(this, 9),
            this::switchToFollowingMediaSource,
            PresenterRunnable(this, 1),
            isLoading,
            playbackState,
            isEnded,
            PresenterCallback(this, 10),
            this::player
        )
        subtitleTracks = emptyList()
        playerListener = PlayerListener(this)
        audioTracks = emptyList()
        isOverlayVisible = States.create(false)
    }

    /**
     * Acts only when the current ad is an ImaAdPlayer; for any other ad, or no ad, the action is
     * ignored.
     */
    fun playAds(action: PlayerAction) {
        val adPlayer = adsManager.currentAd.state.value as? ImaAdPlayer
        if (adPlayer != null) {
            val trackingBuilder = adPlayer.trackingBuilder
            val volumeController = adPlayer.volumeController
            val trackingEvents = adPlayer.trackingEvents
            val adTag = ImaAdPlayer.TAG
            Logs.d(adTag, "processAdAction() called with: action = $action")
            // The branch is picked by the action's enum ordinal, and any ordinal above 3 throws.
            when (action.ordinal) {
                // When skipping is allowed, a skip message goes through the ad's JavaScript
                // bridge; otherwise skipOnStart records the request for the ad player.
                0 -> if (adPlayer.canSkip.value as Boolean) {
                    Logs.d(adTag, "processAdAction: skipping")
                    adPlayer.jsBridge?.send(JavaScriptMessage.MsgType.skip)
                } else {
                    Logs.d(adTag, "processAdAction: set skipOnStart = true")
                    adPlayer.skipOnStart = true
                }

                // Muting sets the flag and zeroes the ad media player's volume, then emits a Mute
                // tracking event only if there is a current ad implementation.
                1 -> {
                    volumeController.isMuted = true
                    volumeController.playerHolder.adVideoPlayer.mediaPlayer.setVolume(0.0f)
                    val impl = adPlayer.currentAd()
                    if (impl != null) {
                        trackingEvents.tryEmit(trackingBuilder.build(TrackingEvent.Mute, impl, null))
                    }
                }

                2 -> {
                    volumeController.isMuted = false
                    volumeController.playerHolder.adVideoPlayer.mediaPlayer.setVolume(1.0f)
                    val impl = adPlayer.currentAd()
                    if (impl != null) {
                        trackingEvents.tryEmit(trackingBuilder.build(TrackingEvent.Unmute, impl, null))
                    }
                }

                // A click is tracked only when the ad's click state holds a ClickInfo.
                3 -> if (adPlayer.clickState.state.value as ClickInfo? != null) {
                    val impl = adPlayer.currentAd()
                    if (impl != null) {
                        trackingEvents.tryEmit(trackingBuilder.build(TrackingEvent.ClickTracking, impl, null))
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // After a Skip, content playback resumes. If content is stopped, the same
            // stop-and-schedule sequence as play() runs; otherwise the ad player is started.
            if (action == PlayerAction.Skip) {
                if (isStopped) {
                    val actions: DebouncedActions = playerActions
                    actions.presenter.performStop()
                    actions.playJob = DebouncedActions.schedule(actions.playJob, "videoPlay", false, ActionTask(actions, null, 2))
                    return
                }
                adPlayer.start()
            }
        }
    }

    /**
     * Clears the ad manager, selector overrides, views and every request field, including the
     * inherited ones. Unlike performStop, it does not stop the player, detach listeners or change
     * isStopped.
     */
    fun stopPlayback() {
        adsManager.clear()
        trackSelector?.resetOverrides()
        clearViews()
        playbackState.value = PlaybackState.Idle
        playbackPositionMs = 0L
        hasStarted = false
        isLoadingFinished = false
        isContentStarted = false
        lastPlayerError = null
        prerollAds = null
        midrollAds = null
        adsTvisUrl = null
        startPositionSeconds = null
        durationSeconds = null
        prerolls = null
        tvisUrl = null
        midrolls = null
        videoUrl = null
        playingPositionInSeconds = null
        durationInSeconds = null
        contentId = null
        selectedQuality = null
        mediaInfo = null
    }

    /**
     * Replaces all three track lists and, when a listener exists, reports empty lists and null
     * selections. The subtitle selection is reported through showSubtitles(null), which does not
     * remove an existing subtitle view. performStop passes false, so selector overrides survive a
     * restart.
     */
    fun setPlayerFlag(clearSelector: Boolean) {
        val empty = emptyList<TrackEntry>()
        qualityTracks = empty
        subtitleTracks = empty
        audioTracks = empty
        val listener = trackListener
        if (listener != null) {
            listener.onQualitiesChanged(empty)
            listener.onQualitySelected(null)
            listener.onSubtitlesChanged(empty)
            showSubtitles(null)
            listener.onAudioTracksChanged(empty)
            (listener.callbacks.invoke() as PlayerCallbacks).onAudioTrackSelected(null)
        }
        if (clearSelector) {
            trackSelector?.resetOverrides()
        }
    }

    /**
     * Cancels any pending quality and auto-mode jobs, then records the choice (null meaning
     * automatic) in selectedQuality and the holder. It clears video overrides and notifies the
     * listener without scheduling any new job.
     */
    fun setPlaybackListener(quality: VideoQuality?) {
        val actions: DebouncedActions = playerActions
        actions.qualityJob?.cancel(null)
        actions.qualityJob = null
        actions.autoModeJob?.cancel(null)
        actions.autoModeJob = null
        selectedQuality = quality
        selectedQualityHolder?.reference?.set(quality)
        trackSelector?.clearTrackType(C.TRACK_TYPE_VIDEO, false)
        trackListener?.onQualitySelected(quality)
    }

    fun selectAudioTrack(audioTrack: AudioTrack?) {
        Logs.d(tag, "selectAudioTrack() called with: audioTrack = $audioTrack")
        selectTrack(audioTrack, audioTracks, 1)
    }

    fun selectSubtitleTrack(subtitleTrack: SubtitleTrack?) {
        Logs.d(tag, "selectSubtitleTrack() called with: subtitleTrack = $subtitleTrack")
        selectTrack(subtitleTrack, subtitleTracks, 3)
    }

    /**
     * type selects the holder: 1 audio, 2 quality and 3 subtitle; any other value throws before
     * anything changes.
     */
    fun selectTrack(
        track: MediaTrack?,
        list: List<TrackEntry>,
        type: Int
    ) {
        val holder: TrackHolder? = when (type) {
            1 -> selectedAudioHolder
            2 -> selectedQualityHolder
            3 -> selectedSubtitleHolder
            else -> throw IllegalArgumentException("Invalid track type $type")
        }
        if (track != null) {
            // A non-null track must appear in the given list; otherwise the call is logged and
            // ignored, leaving the holder and the selector untouched.
            val entry = list.firstOrNull { it.track == track }
            if (entry == null) {
                Logs.e(tag, "selectTrack: didn't find track $track", null)
                return
            }
            holder?.reference?.set(track)
            val selector: BaseTrackSelector? = trackSelector
            if (selector != null) {
                // Earlier overrides of the entry's own type are dropped and replaced by a single
                // override. For example, choosing an audio entry at index 2 of group G clears the
                // audio overrides and maps G to [2].
                val trackType = when (entry.track) {
                    is VideoQuality -> 2
                    is AudioTrack -> 1
                    is SubtitleTrack -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
                val builder = TrackSelectionParamsBuilder(selector.parameters)
                builder.clearOverridesOfType(trackType)
                val override = TrackOverride(entry.trackGroup, listOf(entry.trackIndex))
                builder.overrides[override.trackGroup] = override
                selector.applyParameters(TrackSelectionParams(builder))
            }
        } else {
            // A null track clears the holder and removes the overrides for the given type.
            holder?.reference?.set(null)
            trackSelector?.clearTrackType(type, true)
        }
        // The listener is told about the selection here only when playbackState is not active.
        if (!playbackState.value.isActive()) {
            when (type) {
                1 -> trackListener?.let {
                    (it.callbacks.invoke() as PlayerCallbacks).onAudioTrackSelected(track as AudioTrack?)
                }

                2 -> trackListener?.onQualitySelected(track as VideoQuality?)

                3 -> trackListener?.let {
                    (it.callbacks.invoke() as PlayerCallbacks).onSubtitleTrackSelected(track as SubtitleTrack?)
                }
            }
        }
    }

    /**
     * When stopped, the choice is only stored; otherwise two debounced jobs are scheduled. Their
     * boolean flags are the reverse of those used in setPreferredQuality.
     */
    fun setAutoQuality() {
        if (isStopped) {
            setPlaybackListener(null)
            return
        }
        val actions: DebouncedActions = playerActions
        actions.qualityJob = DebouncedActions.schedule(actions.qualityJob, "qualityChange", true, ActionTask(actions, null, 1))
        actions.autoModeJob = DebouncedActions.schedule(actions.autoModeJob, "autoMode", false, ActionTask(actions, null, 0))
    }

    /**
     * Works in two stages: it reports the failure by root cause, then wraps that cause into a
     * PlayerException stored in lastPlayerError.
     */
    fun setLastPlayerError(
        cause: Exception,
        dataType: Int?
    ) {
        val message = "setLastPlayerError() called with: cause = $cause, dataType = $dataType"
        val tag = this.tag
        Logs.e(tag, message, cause)
        val isPlaybackException = cause is PlaybackException
        // For a PlaybackException the wrapped cause is inspected; any other exception is its own
        // root cause.
        val rootCause: Throwable? = if (isPlaybackException) cause.cause else cause
        if (rootCause is HttpDataSource.InvalidResponseCodeException) {
            val uri = rootCause.dataSpec.uri.toString()
            // HTTP response errors are split by data type. A manifest failure counts as a master
            // playlist when the failing URI equals videoUrl and as a media playlist otherwise. A
            // media failure counts as FailedToDownload, and any other data type is not reported.
            if (dataType == null || dataType != C.DATA_TYPE_MANIFEST) {
                if (dataType != null && dataType == C.DATA_TYPE_MEDIA) {
                    errorReporter?.reportError(DrmErrorType.FailedToDownload)
                }
            } else {
                val errorType = if (videoUrl == uri) {
                    PlaylistErrorType.FailedToDownloadMasterPlaylist
                } else {
                    PlaylistErrorType.FailedToDownloadMediaPlaylist
                }
                errorReporter?.reportPlaylistError(errorType)
            }
        } else if (rootCause is GsDrmDecryptor.DrmException.KeyDownloadException) {
            errorReporter?.reportError(DrmErrorType.FailedToGetKey)
        } else if (rootCause is GsDrmDecryptor.DrmException.SegmentDecryptException) {
            // A decrypt error with code 3213 is reported as FailedToGetKey, and any other code as
            // FailedToDecrypt.
            val errorType = if (rootCause.errorCode == 3213) DrmErrorType.FailedToGetKey else DrmErrorType.FailedToDecrypt
            errorReporter?.reportError(errorType)
        } else if (rootCause is ParserException) {
            errorReporter?.reportPlaylistError(PlaylistErrorType.FailedToParse)
        }

        val error: PlayerException
        // Decryptor exceptions keep their own code and data; every other cause is mapped to a
        // Media3 error code.
        if (rootCause is GsDrmDecryptor.DrmException) {
            error = PlayerException.DrmException(rootCause.errorCode, rootCause.errorData, rootCause.message, rootCause)
        } else {
            // The PlaybackException's own code wins; the branches below apply only to bare
            // exceptions. A parser error picks container or manifest by its data type and
            // malformed or unsupported by its flag, so malformed media yields
            // PARSING_CONTAINER_MALFORMED. IllegalState and IllegalArgument map to
            // FAILED_RUNTIME_CHECK, and anything else, including a null cause, maps to
            // UNSPECIFIED.
            val errorCode: Int = if (isPlaybackException) {
                (cause as PlaybackException).errorCode
            } else if (rootCause is DrmSession.DrmSessionException) {
                rootCause.errorCode
            } else if (rootCause is ParserException) {
                val malformed = rootCause.contentIsMalformed
                if (rootCause.dataType == C.DATA_TYPE_MEDIA) {
                    if (malformed) PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED else PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED
                } else {
                    if (malformed) PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED else PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED
                }
            } else if (rootCause is DataSourceException) {
                rootCause.reason
            } else if (rootCause is BehindLiveWindowException) {
                PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW
            } else if (rootCause is IOException) {
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED
            } else if (rootCause !is IllegalStateException && rootCause !is IllegalArgumentException) {
                PlaybackException.ERROR_CODE_UNSPECIFIED
            } else {
                PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK
            }
            // The readable code name is used both as the error's code and in its combined message.
            val codeName = PlaybackException.getErrorCodeName(errorCode)
            Logs.e(tag, "setLastPlayerError: error code = $codeName", null)
            error = PlayerException.ExoPlayerException(
                codeName,
                rootCause?.message,
                "${rootCause?.message}, error code = $codeName",
                rootCause
            )
        }
        lastPlayerError = error
        // A PlaybackException always schedules a load failure. Any other error is recorded only,
        // without escalation, while the state is Ready and an ad is playing.
        if (!isPlaybackException) {
            val state = playbackState
            if (state.value == PlaybackState.Ready &&
                (state.value != PlaybackState.Ready || getAdsState() is PlayingAdState)
            ) {
                return
            }
        }
        val actions = playerActions
        actions.loadFailedJob = DebouncedActions.schedule(
            actions.loadFailedJob,
            "loadFailedImmediate",
            false,
            LoadFailedTask(actions, null, 1)
        )
    }

    /**
     * When stopped, the quality is only stored through setPlaybackListener; otherwise it is
     * recorded and the auto-mode and quality-change jobs are rescheduled.
     */
    fun setPreferredQuality(quality: VideoQuality) {
        if (isStopped) {
            setPlaybackListener(quality)
            return
        }
        selectedQuality = quality
        val actions: DebouncedActions = playerActions
        actions.autoModeJob = DebouncedActions.schedule(actions.autoModeJob, "autoMode", true, ActionTask(actions, null, 0))
        actions.qualityJob = DebouncedActions.schedule(actions.qualityJob, "qualityChange", false, ActionTask(actions, null, 1))
    }

    /**
     * Has no effect until bindViews has supplied an ads surface view.
     */
    fun updateAdsSurfaceViewSize(size: Size) {
        val surfaceView = adsSurfaceViewState.value
        if (surfaceView == null) {
            Logs.e(tag, "updateAdsSurfaceViewSize: adsSurfaceView is null, do nothing", null)
            return
        }
        resizeSurface(surfaceView, size)
    }

    /**
     * Runs under the presenter's lock. Any live binding is released first, so rebinding never
     * leaves two players alive.
     */
    override fun bindViews(
        layout: FrameLayout,
        surfaceView: SurfaceView,
        progressBar: ProgressBar,
        imageView: ImageView,
        controlsView: View
    ) {
        synchronized(this) {
            if (!isReleased) {
                release()
            }
            super.bindViews(layout, surfaceView, progressBar, imageView, controlsView)
            // Each binding gets a new selector, which reads the preferred quality, audio and
            // subtitle tracks through the presenter's providers.
            val selector = QualityMenuController(
                context,
                this::preferredQualityProvider,
                this::preferredAudioTrackProvider,
                this::preferredSubtitleTrackProvider
            )
            val builderContext = this.context
            val renderersSupplier = ValueSupplier(RenderersFactoryImpl(Objects.requireNonNull(builderContext)), 3)
            val builder = PlayerBuilder(builderContext, renderersSupplier, ContextSupplier(builderContext, 9))
            // The builder is new, so this check guards against reusing one that has already built
            // a player.
            check(!builder.buildCalled)
            builder.trackSelectorSupplier = ValueSupplier(selector, 2)
            player = builder.build()
            trackSelector = selector
            // Every collector started during binding runs in viewScope, so release stops them all
            // together.
            FlowOnEach(playbackState, PresenterFlowAction(this, null, 10), 1).launchIn(viewScope)

            val surfaceState = adsSurfaceViewState
            // The ads surface and vitrine container are looked up by id before being created, so
            // rebinding the same layout reuses them instead of stacking duplicates.
            var adsView: SurfaceView? = layout.findViewById(R.id.ads_surface_view)
            if (adsView == null) {
                adsView = SurfaceView(layout.context)
                adsView.id = R.id.ads_surface_view
                layout.addView(adsView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            }
            surfaceState.value = adsView

            var container: ViewGroup? = layout.findViewById(R.id.vitrine_ads_container)
            if (container == null) {
                container = FrameLayout(layout.context)
                container.id = R.id.vitrine_ads_container
                layout.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            vitrineAdsContainer = container
            // controlsView must be a FrameLayout or null; the tvis view is looked up in it.
            surfaceFrame = controlsView as FrameLayout?
            mSurfaceFrame?.addOnLayoutChangeListener(layoutChangeListener)

            observeAds()
            val activeAdFlow = FlowWrapper(FlowOps.transform(adsManager.activeAd, FlowTransformLambda(3, null, 5)), 9)
            FlowOnEach(activeAdFlow, PresenterFlowAction(this, null, 5), 1).launchIn(viewScope)
            FlowOnEach(adsManager.adClicks, PresenterFlowAction(this, null, 11), 1).launchIn(viewScope)
            FlowOnEach(adsManager.adBreaks, AdsFlowAction(this, null, 3), 1).launchIn(viewScope)
            observePlaybackState()
            observeAdsPlayback()
            FlowOnEach(FlowWrapper(playbackState, 5), ScopedFlowAction(this, null, 13), 1).launchIn(viewScope)
            observeBuffering()
            FlowOnEach(bufferingTracker.events, BufferingEventAction(this, null, 0), 1).launchIn(viewScope)
            FlowOnEach(FlowWrapper(playbackState, 7), PresenterFlowAction(this, null, 8), 1).launchIn(viewScope)
            FlowOnEach(playerReference.playerState, PresenterFlowAction(this, null, 9), 1).launchIn(viewScope)
            // isReleased becomes false only after all wiring is done.
            isReleased = false
        }
    }

    /**
     * Idempotent through isReleased. Listeners and views are detached before the player is
     * released, then viewScope is cancelled. Nulling the player and selector makes the next
     * bindViews build new ones.
     */
    @Synchronized
    override fun release() {
        Logs.d(tag, "release() called")
        if (!isReleased) {
            mSurfaceFrame?.removeOnLayoutChangeListener(layoutChangeListener)
            super.release()
            clearViews()
            Logs.d(tag, "release: releasing player")
            player?.release()
            Logs.d(tag, "release: released player")
            player = null
            Cancellation.cancel(viewScope.coroutineContext)
            if (playbackState.value.isActive()) {
                Logs.e(tag, "release: playbackState has unexpected value ${playbackState.value}, set it to IDLE", null)
                playbackState.value = PlaybackState.Idle
            }
            isReleased = true
            adsSurfaceViewState.value = null
            vitrineAdsContainer = null
            surfaceFrame = null
            subtitleView = null
            trackSelector = null
        } else {
            Logs.d(tag, "release: already released")
        }
    }

    /**
     * Resizes the content surface to the content video size and the ads surface to the current
     * ad's size, each only when that size is known.
     */
    override fun updateVideoRatio() {
        val size = videoSize
        if (size != null) {
            val surfaceView = mSurfaceView
            if (surfaceView == null) {
                Logs.e(tag, "updateContentSurfaceViewSize: mSurfaceView is null, do nothing", null)
            } else {
                resizeSurface(surfaceView, size)
            }
        }
        val ad = adsManager.currentAd.state.value as AdPlayback?
        if (ad != null) {
            val adVideoSize = ad.videoSize
            if (adVideoSize != null) {
                val value = adVideoSize.value as Size?
                if (value != null) {
                    updateAdsSurfaceViewSize(value)
                }
            }
        }
    }

    /**
     * Removes any existing parameter with the auth name before appending the current value, so
     * repeated calls replace the parameter instead of duplicating it.
     */
    fun appendAuthParams(url: String): String {
        var result = url
        try {
            val authParam = sessionManager.getAuthParam()
            val name = authParam.name
            val value = authParam.value
            result = StreamUrls.removeParam(result, name)
            val builder = Uri.parse(result).buildUpon()
            UriParams.append(builder, name, value)
            return builder.build().toString()
        } catch (exception: GsDrmDecryptor.DrmException.SessionTokenException) {
            setLastPlayerError(exception, null)
            return result
        }
    }

    /**
     * Always notifies the listener first. The subtitle view is created lazily for the first
     * non-null track. An existing view found by id is reused as-is, without styling, padding or
     * cues.
     */
    fun showSubtitles(track: SubtitleTrack?) {
        val listener = trackListener
        if (listener != null) {
            (listener.callbacks.invoke() as PlayerCallbacks).onSubtitleTrackSelected(track)
        }
        if (track != null && subtitleView == null) {
            val frame = mSurfaceFrame
            val tag = this.tag
            var cues: List<*>? = null
            if (frame == null) {
                Logs.e(tag, "createSubtitleView: mSurfaceFrame is null", null)
                return
            }
            subtitleView = frame.findViewById(R.id.subtitle_view)
            if (subtitleView == null) {
                val context = this.context
                val view = SubtitleView(context)
                view.id = R.id.subtitle_view
                subtitleView = view
                mSurfaceFrame?.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val styledView = subtitleView
                if (styledView != null) {
                    // "captioning" is the platform's captioning service name.
                    val captioningManager = context.getSystemService("captioning") as CaptioningManager?
                    if (captioningManager == null) {
                        Logs.e(tag, "applySubtitleStyle: CaptioningManager is null", null)
                    }
                    // The base text size is 0.0533 of the view height, scaled by the user's font
                    // scale when captioning is enabled; for example, a scale of 1.5 gives 0.07995.
                    var fraction = 0.0533f
                    val style: CaptionStyleCompat
                    if (captioningManager != null && captioningManager.isEnabled) {
                        style = CaptionStyleCompat.createFromCaptionStyle(captioningManager.userStyle)
                        fraction = 0.0533f * captioningManager.fontScale
                    } else {
                        style = CaptionStyleCompat.DEFAULT
                    }
                    styledView.setStyle(style)
                    styledView.setFractionalTextSize(fraction, true)
                }
                subtitleView?.setPadding(subtitlePadding, subtitlePadding, subtitlePadding, subtitlePadding)
                subtitleView?.translationY = -0.0f
                val player = player
                if (player != null) {
                    // The thread check precedes reading the current cues, which seed the new view
                    // so that text already on screen appears at once.
                    player.verifyThread()
                    val cueGroup = player.currentCueGroup
                    if (cueGroup != null) {
                        cues = cueGroup.cues
                    }
                }
                @Suppress("UNCHECKED_CAST")
                view.setCues(cues as List<androidx.media3.common.text.Cue>?)
            }
        }
    }

    /**
     * Observes the current ad, its video size, its view and the ad state in viewScope; size
     * changes resize the ads surface.
     */
    fun observeAds() {
        val ads = adsManager
        val adsScope = viewScope
        FlowOnEach(ads.currentAd, PresenterFlowAction(this, null, 3), 1).launchIn(adsScope)
        val currentAd = ads.currentAd
        val videoSizeFlow = FlowWrapper(FlowOps.transform(currentAd, FlowTransformLambda(3, null, 3)), 9)
        FlowOnEach(videoSizeFlow, this::updateAdsSurfaceViewSize, 1).launchIn(adsScope)
        val adViewFlow = FlowOps.transform(currentAd, FlowTransformLambda(3, null, 4))
        FlowOnEach(adViewFlow, ViewFlowAction(this, null, 7), 1).launchIn(adsScope)
        FlowOnEach(ads.adState, PresenterFlowAction(this, null, 4), 1).launchIn(adsScope)
    }

    /**
     * Watches the current ad together with a distinct flow derived from playbackState, collected
     * in viewScope.
     */
    fun observeAdsPlayback() {
        val readyFlow = Flows.distinct(FlowWrapper(playbackState, 3))
        val readyActions = FlowOnEach(readyFlow, AdsFlowAction(this, null, 2), 1)
        val callback = PresenterCallback(this, 6)
        val adsFlow = FlowOps.transform(adsManager.currentAd, AdsPlaybackTransform(null, this, callback, readyActions))
        FlowOnEach(adsFlow, AdsFlowAction(this, null, 0), 1).launchIn(viewScope)
    }

    /**
     * Collects a distinct, filtered flow built from the tracker's rebuffering state, in viewScope.
     */
    fun observeBuffering() {
        val block = FlowBlock(bufferingTracker.isRebuffering, null, this, 27)
        val distinctFlow = Flows.distinct(SimpleFlow(block, 12))
        val filtered = FlowOnEach(distinctFlow, FlowFilterLambda(2, null, 4), 0)
        FlowOnEach(filtered, PresenterFlowAction(this, null, 6), 1).launchIn(viewScope)
    }

    /**
     * Combines playbackState, isLoading and isEnded, merges the result with a flow derived from
     * isLoading alone, and runs the merged flow in viewScope.
     */
    fun observePlaybackState() {
        val combiner = PlaybackStateCombiner(this, null)
        val flows = arrayOf<FlowSource>(playbackState, isLoading, isEnded)
        val combined = SimpleFlow(CombineFlowsLambda(flows, null, combiner, 3), 12)
        val loadingFlow = FlowWrapper(isLoading, 8)
        val loadingBlock = FlowBlock(loadingFlow, null, this, 28)
        val merged = FlowOps.merge(combined, SimpleFlow(loadingBlock, 12))
        val callback = PresenterCallback(this, 5)
        viewScope.launch(block = FlowBlock(this, callback, merged, null, 29))
    }

    /**
     * Wraps the URL into a media entry with an empty id, default clipping and live settings and an
     * unset time, then lets the HLS factory build it. HLS sources also get the shared playlist
     * callbacks.
     */
    fun buildMediaSource(url: String): AbstractSource {
        val uri = Uri.parse(url)
        val clipping = ClippingSettingsBuilder()
        val liveSettings = LiveSettingsBuilder()
        val localSettings = LocalSettings(
            uri,
            null,
            null,
            Collections.EMPTY_LIST,
            ImmutableArrayList.EMPTY,
            C.TIME_UNSET
        )
        val mediaEntry = MediaEntry(
            "",
            ClippingSettings(clipping),
            localSettings,
            LiveSettings(liveSettings),
            EntryMetadata.EMPTY,
            RequestInfo.EMPTY
        )
        val source = mediaSourceFactory.createMediaSource(mediaEntry)
        val hlsSource = source as? HlsSource
        if (hlsSource != null) {
            hlsSource.playlistCallbacks = playlistCallbacks
            return source as AbstractSource
        }
        return source as AbstractSource
    }

    /**
     * Automatic means nothing is stored in the quality holder, or no holder exists.
     */
    fun isAutoQuality(): Boolean {
        return (selectedQualityHolder?.reference?.get() as VideoQuality?) == null
    }

    /**
     * Expects every entry in qualityTracks to hold a quality track.
     */
    fun getQualityTracks(): ArrayList<VideoQuality> {
        val tracks = qualityTracks
        val list = ArrayList<VideoQuality>(tracks.size)
        for (entry in tracks) {
            list.add(entry.track as VideoQuality)
        }
        return list
    }

    /**
     * Uses the player's current video format, or else the selected format of the first video
     * renderer. The quality is matched by bitrate, and the first equal bitrate wins.
     */
    fun getCurrentQuality(): VideoQuality? {
        val player = player
        val quality: VideoQuality? = null
        if (player != null) {
            player.verifyThread()
            var format = player.videoFormat
            if (format == null) {
                // Falls back to the selection of the first video renderer.
                val rendererIndex = (0 until player.rendererCount)
                    .firstOrNull { player.getRendererType(it) == C.TRACK_TYPE_VIDEO }
                    ?: return quality
                val selection = player.currentTrackSelections.selections[rendererIndex] ?: return quality
                format = if (selection.length() != 0) selection.selectedFormat else null
            }
            if (format != null) {
                return getQualityTracks().firstOrNull { it.bitrate == format.bitrate }
            }
        }
        return quality
    }

    /**
     * Takes the first group of the given type that has a selected track, then finds the list entry
     * with that same group and index; it returns null if either step fails.
     */
    fun findTrack(
        type: Int,
        list: List<TrackEntry>
    ): MediaTrack? {
        val player = player ?: return null
        val currentTracks = player.currentTracks ?: return null
        val groups = currentTracks.groups ?: return null
        val filtered = groups.asSequence().filter { (it as TrackGroupInfo).type == type }
        var found: Pair<MediaTrackGroup, Int>? = null
        for (item in filtered) {
            val group = item as TrackGroupInfo
            val selectedIndex = (0 until group.group.length).firstOrNull { group.selected[it] }
            found = if (selectedIndex != null) Pair(group.group, selectedIndex) else null
            if (found != null) break
        }
        if (found == null) {
            return null
        }
        val trackGroup = found.first
        val trackIndex = found.second
        val entry = list.firstOrNull { it.trackGroup == trackGroup && it.trackIndex == trackIndex }
        return entry?.track
    }

    fun getAdsState(): AdState {
        return adsManager.adState.state.value as AdState
    }

    /**
     * In automatic mode this reports what is playing; otherwise it returns the stored choice.
     */
    fun getSelectedQuality(): VideoQuality? {
        if (isAutoQuality()) {
            return getCurrentQuality()
        }
        return selectedQualityHolder?.reference?.get() as VideoQuality?
    }

    fun isAdMuted(): Boolean {
        val adPlayer = adsManager.currentAd.state.value as? ImaAdPlayer
        if (adPlayer != null) {
            return adPlayer.volumeController.isMuted
        }
        return false
    }

    /**
     * With no recorded error, the failure is treated as a load timeout. The fallback is null only
     * when the current quality is not the first listed track and auto mode is on; otherwise it
     * carries the lowest-quality flag. With no tracks and no current quality, null equals null, so
     * the flag is true.
     */
    fun onLoadFailed() {
        val tag = this.tag
        Logs.e(tag, "onLoadFailed() called", null)
        var error = lastPlayerError
        if (error == null) {
            Logs.w(tag, "onLoadFailed: load timeout")
            val isLowestQuality = getCurrentQuality() == getQualityTracks().firstOrNull()
            Logs.d(tag, "onLoadFailed: is auto mode = ${isAutoQuality()}")
            Logs.d(tag, "onLoadFailed: is lowest quality = $isLowestQuality")
            error = PlayerException.LoadTimeoutException(
                if (!isLowestQuality && isAutoQuality()) null else QualityFallback(isLowestQuality)
            )
        }
        Logs.e(tag, "onLoadFailed: $error", null)
        adsManager.stop()
        val screen = activity
        if (screen != null) {
            screen.runOnUiThread(ActivityUiTask(screen, false, 3))
            screen.events.send(PlayerErrorEvent(error))
        }
    }

    /**
     * Finishes at once if the stored position equals the duration with no pending ad, and fails
     * early when the encryption check fails without DRM support. Otherwise it configures and
     * starts the player, then hands it to the ad manager.
     */
    suspend fun performPlay() {
        val tag = this.tag
        val ads = adsManager
        Logs.d(tag, "performPlay() called")
        val activeAd = ads.activeAd.value as ImaAdPlayer?
        val pendingState = activeAd?.isPending
        // An ad counts as pending only when its pending state holds true; a missing ad or state
        // counts as not pending.
        val isAdPending = if (pendingState != null) pendingState.value == true else false
        val position = playingPositionInSeconds
        // For example, a position of 3600 with a duration of 3600 reports completion and an event
        // instead of starting playback.
        if (position != null && position == durationInSeconds && !isAdPending) {
            Logs.d(tag, "performPlay: position is same as duration, finish immediately")
            trackListener?.onCompleted?.invoke()
            val screen = activity
            if (screen != null) {
                screen.runOnUiThread(ActivityUiTask(screen, false, 3))
                screen.events.send(PlaybackCompletedEvent)
            }
            return
        }
        // When the stream's encryption type is 0 and DRM setup failed in init, only the immediate
        // load-failure job is scheduled.
        if (StreamUrls.encryptionType(videoUrl!!) == 0 && !isDrmSupported) {
            val actions = playerActions
            actions.loadFailedJob = DebouncedActions.schedule(
                actions.loadFailedJob,
                "loadFailedImmediate",
                false,
                LoadFailedTask(actions, null, 1)
            )
            return
        }
        lastPlayerError = null
        isPaused = false
        val id = contentId
        // The session is loaded and auth parameters are appended only for a non-empty content id.
        if (id != null && id.length > 0) {
            sessionManager.loadSession(contentId!!)
            videoUrl = appendAuthParams(videoUrl!!)
        }

        // Once isStopped is false, the quality setters schedule jobs instead of only storing the
        // choice.
        isStopped = false
        player?.setVideoSurfaceView(mSurfaceView)
        player?.addAnalyticsListener(playbackAnalytics.analyticsListener)
        player?.addListener(playerListener)
        val trackedPlayer = player
        if (trackedPlayer != null) {
            val tracker = bufferingTracker
            // The tracker is seeded with the player's current buffering state before it starts
            // listening.
            tracker.isBuffering.value = trackedPlayer.playbackState == Player.STATE_BUFFERING
            trackedPlayer.listeners.add(tracker)
            tracker.job = tracker.scope.launch(block = TrackerTask(tracker, null, 1))
        }
        val startedPlayer = player
        if (startedPlayer != null) {
            // isPaused was cleared above, so playback starts as soon as the player is ready unless
            // the flag changed meanwhile.
            startedPlayer.setMediaSource(buildMediaSource(videoUrl!!))
            startedPlayer.prepare()
            Logs.d(tag, "startPlaying: isPaused = $isPaused")
            startedPlayer.setPlayWhenReady(!isPaused)
        }
        Logs.d(tag, "startPlaying: playingPositionInSeconds = $playingPositionInSeconds")
        val startPosition = playingPositionInSeconds
        val seekPosition: Long? = if (startPosition != null) {
            // Seconds become milliseconds, with at least 1 ms: a stored 0 seeks to 1 ms, and 30
            // seeks to 30000 ms.
            val positionMs = startPosition * 1000L
            if (positionMs < 1L) 1L else positionMs
        } else {
            null
        }
        Logs.d(tag, "startPlaying: seekPosition = $seekPosition")
        if (seekPosition != null) {
            player?.seekTo(0, seekPosition, false)
        }

        val reference = playerReference
        // Throws if no player is bound; the attach task runs in the reference's scope, which
        // performStop cancels.
        val exoPlayer = checkNotNull(reference.playerProperty.get()) as ExoPlayer
        reference.scope.launch(block = PlayerAttachTask(exoPlayer, reference, null, 17))
        ads.playerState.value = player
        val prerolls = this.prerolls
        val midrolls = this.midrolls
        val tvisUrl = this.tvisUrl
        val adsTag = AdsManager.TAG
        Logs.d(adsTag, "playAds() called")
        Logs.d(adsTag, "playAds: prerolls = $prerolls")
        Logs.d(adsTag, "playAds: midrolls = $midrolls")
        Logs.d(adsTag, "playAds: tvisUrl = " + (if (tvisUrl == null) "null" else TvisUrl(tvisUrl).toString()))
        ads.midrollsFlow.value = midrolls
        ads.tvisUrlFlow.value = if (tvisUrl != null) TvisUrl(tvisUrl) else null
        // The preroll job is launched only when none exists.
        if (ads.prerollJob == null) {
            ads.prerollJob = ads.scope.launch(block = PrerollTask(ads, prerolls, null, 13))
        }
        activity?.events?.send(PlaybackStartedEvent)
    }

    /**
     * Idempotent through isStopped. It stops ads, releases the player reference, detaches the
     * player's listeners and resets the tracker, then clears tracks and flags.
     */
    fun performStop() {
        val tag = this.tag
        Logs.d(tag, "performStop() called")
        if (!isStopped) {
            val screen = activity
            if (screen != null) {
                val screenPlayer = screen.player
                screenPlayer.posterView?.visibility = View.INVISIBLE
            }
            val ads = adsManager
            ads.stop()
            ads.reset()
            ads.playerState.value = null
            val reference = playerReference
            Cancellation.cancel(reference.scope.coroutineContext)
            reference.playerState.value = null
            val player = player
            if (player != null) {
                Logs.d(tag, "performStop: stopping player")
                player.stop()
                player.clearMediaItems()
                player.removeAnalyticsListener(playbackAnalytics.analyticsListener)
                val tracker = bufferingTracker
                player.removeListener(tracker)
                tracker.job?.cancel(null)
                tracker.stage = TrackerStage.Startup
                tracker.isBuffering.value = false
                tracker.isRebuffering.value = false
                Logs.d(tag, "performStop: stopped player")
            } else {
                Logs.e(tag, "performStop: player is null", null)
            }
            val state = playbackState
            if (state.value.isActive()) {
                Logs.e(tag, "performStop: playbackState has unexpected value ${state.value}, set it to IDLE", null)
                state.value = PlaybackState.Idle
            }
            playbackPositionMs = 0L
            val callbacks = playlistCallbacks
            callbacks.refreshJob?.cancel(null)
            callbacks.pendingRequest = null
            // Passing false keeps the selector's overrides for the next play.
            setPlayerFlag(false)
            subtitleView?.setCues(emptyList())
            isLoadingFinished = false
            isContentStarted = false
            isStopped = true
            return
        }
        Logs.d(tag, "performStop: already stopped")
    }

    /**
     * Stores the request in the inherited fields, stops synchronously, and schedules the play job
     * under the "videoPlay" key, which replaces any pending job with that key.
     */
    fun play(request: PlayRequest) {
        isLoadingFinished = false
        val tag = this.tag
        Logs.d(tag, "+play: $request")
        prerolls = request.prerolls
        tvisUrl = request.tvisUrl
        midrolls = request.midrolls
        videoUrl = request.url
        playingPositionInSeconds = request.positionSeconds
        durationInSeconds = request.durationSeconds
        contentId = request.contentId
        val actions: DebouncedActions = playerActions
        actions.presenter.performStop()
        actions.playJob = DebouncedActions.schedule(actions.playJob, "videoPlay", false, ActionTask(actions, null, 2))
        Logs.d(tag, "-play")
    }
}
