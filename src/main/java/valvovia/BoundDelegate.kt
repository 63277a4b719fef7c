/*
 * A single class implements many unrelated callback interfaces and chooses its behavior from two
 * fields: kind, fixed by whichever constructor ran, and target, the object each callback casts and
 * forwards to. Each constructor stores a different target, such as a list of type protos, a coded
 * output, a weakly held owner, a window controller, or any value paired with a caller-chosen kind.
 * Every callback casts target to the type it expects, so calling one on an instance built around a
 * different target throws ClassCastException. The player methods shared by streaming and VOD
 * screens branch on kind 12 to reach a StreamingController, and treat every other kind as a
 * VodController.
 */
package valvovia

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.datastore.core.CorruptionException
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.screen.details.BasePlayerActivity
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.PlayerException
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Objects
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

class BoundDelegate : AnnotationArgVisitor, InsetsListener, ToggleCallback, IndexedSource, OffsetListener,
    PlaybackListener, ChildBoundsCallback, ViewCommand, StatusConsumer, MenuItemClickListener,
    FlingAnimator<Float>, PlayerViewCallbacks, ValueSupplier, CorruptionCallback, EventLogger {
    /**
     * Each constructor sets this once, and it never changes after that; the player-facing methods
     * read 12 as the streaming case and any other value as the VOD case.
     */
    @JvmField
    val kind: Int

    /**
     * This is untyped and mutable, and each method casts it to its own expected type, so it must
     * hold the object that matches the constructor that set kind.
     */
    @JvmField
    var target: Any? = null

    /**
     * This constructor uses kind 15 and stores a list that getType later reads by index.
     */
    constructor(typeTable: TypeTableProto) {
        kind = 15
        var types: List<TypeProto> = typeTable.types
        // Bit 1 of bitField marks firstNullable as present; without that bit the type list is
        // stored as received.
        if ((typeTable.bitField and 1) == 1) {
            val firstNullable = typeTable.firstNullable
            // Every type from firstNullable on is rebuilt as nullable.
            types = types.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    // For example, with three types and firstNullable 1, indexes 1 and 2 become
                    // rebuilt copies with bit 2 of their bitField set, while index 0 keeps its
                    // original instance.
                    val builder = TypeProto.newBuilder(type)
                    builder.bitField = builder.bitField or 2
                    builder.nullable = true
                    // buildPartial skips the initialization check, so the check is done here by
                    // hand, and an incomplete copy throws UninitializedMessageException out of the
                    // constructor.
                    val nullableType = builder.buildPartial()
                    if (!nullableType.isInitialized()) {
                        throw UninitializedMessageException()
                    }
                    nullableType
                } else {
                    type
                }
            }
        }
        target = types
    }

    /**
     * This constructor uses kind 25 and keeps only the host's service; isInstallReferrerSupported
     * reads target as a MeasurementService.
     */
    constructor(host: MeasurementHost) {
        kind = 25
        target = host.service
    }

    /**
     * This constructor uses kind 23 and registers this delegate as the output's wrapper;
     * writeMessage hands this same delegate to the schema, so nested writes go through the same
     * output.
     */
    constructor(output: CodedOutput) {
        kind = 23
        target = output
        output.wrapper = this
    }

    constructor(source: ByteSource, buf: ByteArray) {
        kind = 26
        target = buf
    }

    /**
     * This constructor uses kind 20 and holds the owner only through a WeakReference, so this
     * delegate does not keep the owner reachable.
     */
    constructor(owner: CallbackOwner) {
        kind = 20
        target = WeakReference(owner)
    }

    /**
     * This is the general form, where the caller picks the kind; the player methods rely on 12
     * meaning that target is a StreamingController.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(view: View) {
        kind = 7
        // On API 30 and above the target is a ViewWindowController, with its view field also
        // assigned after construction; on older versions it is ScreenCallbacks.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewWindowController(view)
            controller.view = view
            target = controller
        } else {
            target = ScreenCallbacks(view)
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kind 9 gets a starting target, a SizedBuffer(2); every other kind leaves target
        // null until something assigns it.
        when (kind) {
            9 -> target = SizedBuffer(2)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onToggle(key: String, enabled: Boolean) {
        (target as (Boolean, String) -> Any?).invoke(enabled, key)
    }

    override fun visitClassLiteral(name: MetadataName, value: ClassLiteral) {
    }

    override fun onStateChanged(state: PlaybackState) {
        val listener = (target as PlaybackSession).listener
    }

    override fun getChildAt(index: Int): View? {
        return (target as RecyclerView.LayoutManager).getChildAt(index)
    }

    override fun getChildEnd(view: View): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        // The layout params must be ItemLayoutParams; any other type throws on the cast, even
        // though only the margin fields are read.
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams

        // The child's end edge includes its right margin; for example, a decorated right of 200
        // with a rightMargin of 8 returns 208.
        return layoutManager.getDecoratedRight(view) + layoutParams.rightMargin
    }

    fun onAudioTracksChanged() {
        val container = (target as StreamingController).callbacks.screen as TvStreamingActivity
        val audioTracks = container.audioTracksLazy.value as AudioTracksViewModel
        val controller = container.streamingController()

        // Nothing happens while the controller is restricted; otherwise an audio track is chosen
        // against the current video tracks and the controller is refreshed.
        if (!controller.isRestricted()) {
            val newAudioState = audioTracks.selectTrack(controller.videoTracks.currentTracks(), false)
            controller.refresh()
            // An event is published only when selectTrack returned a new state; a null result
            // still leaves the refresh done.
            if (newAudioState != null) {
                audioTracks.events.update(AudioTrackEvent(newAudioState))
            }
        }
    }

    fun onTracksChanged() {
        val container = (target as StreamingController).callbacks.screen as TvStreamingActivity
        // The media id, restriction flag and current tracks are read once up front, and the same
        // values are passed to both bind and showTracks.
        val getMediaId = container.streamingController().videoTracks.currentMedia()
        val bool = container.streamingController().isRestricted()
        val toString = container.streamingController().videoTracks.currentTracks()
        // The tracks UI is rebound only when access is not active and playback is not restricted;
        // in every other case the method has no effect.
        if (!container.streamingController().accessState.isActive() &&
            !container.streamingController().isRestricted()
        ) {
            val tracksUiFacade = container.tracksUi()
            tracksUiFacade.bind(
                getMediaId,
                toString,
                bool,
                (container.streamingController().videoTracks.owner as StreamingController).options.preferred
            )
            tracksUiFacade.refresh()
            tracksUiFacade.showTracks(toString, getMediaId, bool)
            container.updateUi()
        }
    }

    fun onAudioSelected(selection: AudioSelection) {
        val container = (target as StreamingController).callbacks.screen as TvStreamingActivity
        val updateBottomViewsUi = container.audioTracksLazy.value as AudioTracksViewModel
        val current = updateBottomViewsUi.selection
        // The selection is updated only when it differs from the current one, so choosing the same
        // track again makes no update call.
        if (selection != current.current()) {
            current.update(selection)
        }
    }

    fun onLoadingStarted() {
        when (kind) {
            12 -> (target as StreamingController).callbacks.showPlaceholder()
            else -> (target as VodController).view.showPlaceholder()
        }
    }

    fun showPlaceholder() {
        // The target must be a VodPlayerActivity here, unlike the kind-based methods, which reach
        // the activity through a controller.
        val targetActivity: BasePlayerActivity = target as VodPlayerActivity

        val placeholder: ImageView? = (targetActivity.playerBinding() as PlayerBinding).placeholderImage
        // 0 is View.VISIBLE; when the binding has no placeholder image, both showing it and
        // painting it black are skipped.
        if (placeholder != null) {
            placeholder.visibility = 0
        }
        val image: ImageView? = (targetActivity.playerBinding() as PlayerBinding).placeholderImage
        image?.setImageResource(android.R.color.black)
    }

    fun onVisibilityChanged(visible: Boolean) {
        when (kind) {
            // For kind 12 the visible flag goes straight to the controller's setVisibility.
            12 -> (target as StreamingController).setVisibility(visible)
            else -> (target as VodController).view.showPlaceholder()
        }
    }

    fun onPlaybackError(error: Throwable) {
        when (kind) {
            12 -> {
                val controller = target as StreamingController
                val callbacks = controller.callbacks
                val blackoutMessages = controller.blackoutMessages
                val status = (controller.state as PlayerState).status

                Objects.toString(status)
                Objects.toString(error)

                // Branches are tested in order and the first match wins; for example, a
                // ParentalLockException that arrives while the status is NoInternet maps to
                // parent_stop, because parental lock is tested first, and the status alone can
                // pick the NoMds or NoInternet branch for an error of any type.
                val playbackError: PlaybackError = when {
                    error is ParentalLockException -> PlaybackError(
                        exception = error,
                        errorMessage = ResourceErrorMessage(R.string.parent_stop)
                    )

                    status == ConnectionStatus.NoMds || error is NoMdsException ||
                        error is MdsUnavailableException -> PlaybackError(
                        exception = error,
                        errorMessage = ResourceErrorMessage(R.string.err_gsop_srv_unavailable),
                        source = ErrorSource.Gsop
                    )

                    status == ConnectionStatus.NoInternet || error is ConnectionLostException ||
                        error is NoInternetException -> PlaybackError(
                        exception = error,
                        errorMessage = ResourceErrorMessage(R.string.onairtv_err_ott_nointernet)
                    )

                    // The server's message is inserted into the unauthorized-channel template, and
                    // the numeric error code is kept as a string.
                    error is UnauthorizedChannelException -> {
                        error.message
                        PlaybackError(
                            exception = error,
                            errorMessage = ErrorMessages.format(R.string.ott_channel_unauthorized_error, error.message),
                            code = error.code.toString(),
                            source = ErrorSource.Drm
                        )
                    }

                    error is WifiRequiredException -> PlaybackError(
                        exception = error,
                        errorMessage = ResourceErrorMessage(R.string.onairtv_info_connect_to_wifi)
                    )

                    error is NoStbException -> PlaybackError(
                        exception = error,
                        errorMessage = ResourceErrorMessage(R.string.start_err_text_nogsop_nostb)
                    )

                    // The blackout text comes from the region lookup; a null lookup result becomes
                    // empty text rather than a resource string, and a blackout-specific image is
                    // attached.
                    error is BlackoutException -> PlaybackError(
                        exception = error,
                        errorMessage = TextErrorMessage(
                            text = blackoutMessages.messageFor.invoke(error.region()) ?: ""
                        ),
                        errorCodeRes = R.drawable.v_ic_bo_error,
                        source = ErrorSource.Blackout
                    )

                    // Each PlayerException subtype gets its own source: DRM errors carry their
                    // detail text and code, and a null detail leaves the message null.
                    error is PlayerException -> when (error) {
                        is PlayerException.DrmException -> PlaybackError(
                            exception = error,
                            errorMessage = error.errorDetail?.let { TextErrorMessage(it) },
                            code = error.errorCode.toString(),
                            source = ErrorSource.Drm
                        )

                        is PlayerException.ExoPlayerException -> {
                            // Only the network-connection-failed type reuses the no-internet
                            // message; every other type falls back to player_unknown_error, with
                            // the raw type string kept as the code and any errorInfo shown as
                            // extra text.
                            val message = if (error.errorType == "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED") {
                                ResourceErrorMessage(R.string.onairtv_err_ott_nointernet)
                            } else {
                                ResourceErrorMessage(R.string.player_unknown_error)
                            }

                            PlaybackError(
                                exception = error,
                                errorMessage = message,
                                code = error.errorType,
                                source = ErrorSource.PlayerInternal,
                                additionalMessage = error.errorInfo?.let { TextErrorMessage(it) }
                            )
                        }

                        is PlayerException.LoadTimeoutException -> {
                            val slowInternet = error.slowInternet

                            // If primary is true the low-speed message is chosen, if false the
                            // alternate one, and if slowInternet is null the unknown-error
                            // message; for example, slowInternet with primary false gives
                            // low_speed_alter_player_error together with the slow-internet image.
                            val resId = when {
                                slowInternet?.primary == true -> R.string.low_speed_player_error
                                slowInternet?.primary == false -> R.string.low_speed_alter_player_error
                                else -> R.string.player_unknown_error
                            }
                            // The image depends only on whether slowInternet is null, not on its
                            // primary flag.
                            val errorImg = when (slowInternet) {
                                null -> R.drawable.v_ic_loading_error
                                else -> R.drawable.v_ic_slow_internet_error
                            }

                            PlaybackError(
                                exception = error,
                                errorMessage = ResourceErrorMessage(resId),
                                errorCodeRes = errorImg,
                                source = ErrorSource.PlayerLongBuffering
                            )
                        }
                    }

                    error is GsopTargetActionException -> {
                        // A null or blank message falls back to error_text_targetaction, so the
                        // error view never shows empty text for this case.
                        val text = error.message?.takeIf { !it.isBlank() }
                        if (text != null) {
                            PlaybackError(
                                exception = error,
                                errorMessage = TextErrorMessage(text),
                                source = ErrorSource.Gsop
                            )
                        } else {
                            PlaybackError(
                                exception = error,
                                errorMessage = ResourceErrorMessage(R.string.error_text_targetaction),
                                source = ErrorSource.Gsop
                            )
                        }
                    }

                    // These three request failures share one rule: they show their own non-blank
                    // message, and otherwise fall back to unexpected_error.
                    error is GsopUnexpectedException || error is GsopInvalidResponseException ||
                        error is GsopRequestFailedException -> {
                        val text = error.message?.takeIf { !it.isBlank() }
                        if (text != null) {
                            PlaybackError(
                                exception = error,
                                errorMessage = TextErrorMessage(text),
                                source = ErrorSource.Gsop
                            )
                        } else {
                            PlaybackError(
                                exception = error,
                                errorMessage = ResourceErrorMessage(R.string.unexpected_error),
                                source = ErrorSource.Gsop
                            )
                        }
                    }

                    // These two types get no message at all, and they are the same two that keep
                    // the error view hidden below.
                    error is GsopSessionException || error is GsopAbortedException -> PlaybackError(
                        exception = error,
                        source = ErrorSource.Gsop
                    )

                    else -> PlaybackError()
                }

                val container = callbacks.screen as TvStreamingActivity
                val cause = playbackError.exception
                // Silent GSOP errors keep the error view hidden.
                if (cause !is GsopSessionException && cause !is GsopAbortedException) {
                    // 0 and 8 are View.VISIBLE and View.GONE; the view is bound with a
                    // TvScreenAction before showError runs.
                    container.errorBinding().errorView.setVisibility(0)
                    container.errorBinding().errorView.bind(playbackError, TvScreenAction(container, 4))
                } else {
                    container.errorBinding().errorView.setVisibility(8)
                }
                // showError and updateUi run for every mapped error, including the silent ones
                // whose view stays hidden.
                container.showError(playbackError)
                container.updateUi()
            }

            else -> {
                val errorModel = target as VodController
                val callbacks = errorModel.view
                // VOD mapping is delegated to the controller's errorMapper instead of the branches
                // above, and the error view is always shown and bound before the cause is
                // inspected.
                val playbackError = errorModel.errorMapper.map((errorModel.state as PlayerState).status, error)
                val container = callbacks.target as VodPlayerActivity
                container.errorBinding().errorView.setVisibility(0)
                container.errorBinding().errorView.bind(playbackError, VodScreenAction(container, 3))
                val cause = playbackError.exception
                // Wifi-required errors are handled and also stop playback; parental lock restarts
                // the player view model with the stored media and settings and hides the controls
                // instead of calling handleError; all other errors only go to handleError.
                if (cause is WifiRequiredException) {
                    container.handleError(playbackError)
                    container.stopPlayback()
                } else if (cause is ParentalLockException) {
                    val viewModel = container.playerViewModel()
                    val config = container.playerConfig
                    viewModel.restart(config.media, config.settings)
                    container.setControlsVisible(false)
                } else {
                    container.handleError(playbackError)
                }
                // The controls and the overlay are refreshed after every branch.
                container.updateControls()
                container.refreshOverlay()
            }
        }
    }

    fun onControlsRequested() {
        val container = (target as StreamingController).callbacks.screen as TvStreamingActivity
        // The command is emitted to the controls view model before the UI update, so updateUi runs
        // after the controls request is queued.
        container.controlsViewModel().commands.emit(PlayerCommand(true, false))
        container.updateUi()
    }

    fun isInstallReferrerSupported(): Boolean {
        val service = target as MeasurementService
        val installVersion: Int
        // Any exception while reading the Play Store package info is logged as a warning and
        // reported as unsupported instead of propagating.
        try {
            installVersion = PackageInfoSource.of(service.context)
                .packageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = service.logger
            MeasurementService.ensureInitialized(logger)
            logger.warnings.log(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        // Otherwise support depends only on the Play Store versionCode being at least this fixed
        // minimum.
        return installVersion >= 80837300
    }

    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, value: Any, schema: MessageSchema) {
        val output = target as CodedOutput
        val message = value as LiteMessage
        // Length-delimited field: tag, size, then the message body.
        output.writeTag(fieldNumber, 2)
        // The size is written before the body, so serializedSize must match exactly what
        // schema.writeTo then writes, or readers would misread the fields that follow.
        output.writeUInt32NoTag(message.serializedSize(schema))
        schema.writeTo(message, this)
    }

    override fun onPrepared() {
        val listener = (target as PlaybackSession).listener
    }

    override fun onStarted() {
        val listener = (target as PlaybackSession).listener
    }

    override fun provide(): Any {
        // A fresh value is created on every call and wrapped; if the created value is not a
        // ProvidedValue, the cast throws.
        val value = (target as ValueProvider).create()
        return ValueWrapper(value as ProvidedValue)
    }

    override fun onError(error: Throwable) {
        val listener = (target as PlaybackSession).listener
    }

    override fun getChildStart(view: View): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams

        // The start edge subtracts the left margin; for example, a decorated left of 40 with a
        // leftMargin of 8 returns 32.
        return layoutManager.getDecoratedLeft(view) - layoutParams.leftMargin
    }

    override fun logEvent(appId: String?, name: String?, params: Bundle?) {
        // TextUtils.isEmpty is true for both null and "", so either kind of appId drops the event.
        val empty = TextUtils.isEmpty(appId)
        val host = target as MeasurementHost

        if (empty) {
            val service = host.service
            // The missing-appId error is logged only when the host has a service; otherwise the
            // event is dropped silently.
            if (service != null) {
                val logger = service.logger
                MeasurementService.ensureInitialized(logger)
                logger.errors.log(name, "AppId not known when logging event")
            }
            return
        }

        // Events with an appId are not logged here; they are wrapped in a LoggingTask that carries
        // this delegate and posted to the host's worker.
        host.worker().post(LoggingTask(this, appId, name, params, 16))
    }

    override fun visitEnd() {
    }

    override fun getParentStart(): Int {
        // The parent's start edge is just the left padding.
        return (target as RecyclerView.LayoutManager).paddingLeft
    }

    override fun onCompleted() {
        val listener = (target as PlaybackSession).listener
    }

    override fun onApplyInsets(host: View, newInsets: InsetsSnapshot): InsetsSnapshot {
        val launchMetadata = target as NavigationView
        var expressionStartOffset = launchMetadata.c

        // The Rect in field c is created on the first call and reused on later calls, then
        // overwritten with the four current insets.
        if (expressionStartOffset == null) {
            expressionStartOffset = Rect()
            launchMetadata.c = expressionStartOffset
        }

        val left = newInsets.left()
        val impl = newInsets.impl
        expressionStartOffset.set(left, newInsets.top(), newInsets.right(), newInsets.bottom())

        val launchMetadata2 = launchMetadata.j
        val newTopInset = newInsets.top()

        // Top padding is recomputed only when the top inset changed: it is 0 if the header has
        // children or behindStatusBar is false, and otherwise the inset; for example, an inset of
        // 24 with an empty header and behindStatusBar true pads the menu top by 24.
        if (launchMetadata2.topInset != newTopInset) {
            launchMetadata2.topInset = newTopInset

            val topPadding =
                if (launchMetadata2.headerLayout.childCount > 0 || !launchMetadata2.behindStatusBar) 0
                else launchMetadata2.topInset
            val menuView = launchMetadata2.menuView
            menuView.setPadding(0, topPadding, 0, menuView.paddingBottom)
        }

        val menuView = launchMetadata2.menuView
        // Bottom padding always follows the latest bottom inset, whether or not the top inset
        // changed, and the header receives the full insets.
        menuView.setPadding(0, menuView.paddingTop, 0, newInsets.bottom())
        ViewInsets.dispatchApply(launchMetadata2.headerLayout, newInsets)

        // setWillNotDraw(true) lets the view skip its own drawing when there are no system insets
        // or field b is null.
        launchMetadata.setWillNotDraw(
            impl.systemInsets() == EdgeInsets.NONE || launchMetadata.b == null
        )

        launchMetadata.postInvalidateOnAnimation()

        // The returned insets have their system part consumed.
        return impl.consumeSystemInsets()
    }

    override fun get(index: Int): SlotValue =
        target as SlotValue

    override fun onBufferingStarted() {
        val listener = (target as PlaybackSession).listener
    }

    override suspend fun fling(
        scope: FlingScope,
        offset: Float,
        velocity: Float,
        onFrame: (Float) -> Unit
    ): FlingResult {
        // The decay starts from value 0 at the given velocity.
        val state = animState(0.0f, velocity)
        val distance = Math.abs(offset)

        // The signed distance takes its magnitude from the offset and its sign from the velocity;
        // for example, an offset of -30 with a velocity of 500 gives 30, and an offset of 30 with
        // a velocity of -500 gives -30.
        return animateDecay(scope, Math.signum(velocity) * distance, offset, state, target as DecaySpec, onFrame)
    }

    override fun onBufferingEnded() {
        val listener = (target as PlaybackSession).listener
    }

    override fun visitEnum(name: MetadataName, enumClass: ClassIdentifier, entryName: MetadataName) {
    }

    fun getType(index: Int): TypeProto =
        (target as List<*>)[index] as TypeProto

    override fun onPositionChanged(position: Long) {
        val listener = (target as PlaybackSession).listener
    }

    fun hideError() {
        when (kind) {
            // 8 is View.GONE, so the hidden error view takes up no layout space.
            12 -> ((target as StreamingController).callbacks.screen as TvStreamingActivity)
                .errorBinding().errorView.setVisibility(8)

            else -> {
                val activity: BasePlayerActivity = (target as VodController).view.target as VodPlayerActivity

                activity.errorBinding().errorView.setVisibility(8)
            }
        }
    }

    override fun onSeek(position: Long) {
        val listener = (target as PlaybackSession).listener
    }

    override fun visit(name: MetadataName, value: Any?) {
        val reader = target as MetadataHeaderReader

        // Unknown names are ignored, and each known key is stored only when its value has the
        // expected type; a kind id missing from byId becomes UNKNOWN, and an empty xs string is
        // not stored.
        when (name.asString()) {
            "k" -> if (value is Int) {
                reader.kind = MetadataKind.byId[value] ?: MetadataKind.UNKNOWN
            }
            "mv" -> if (value is IntArray) reader.metadataVersion = value
            "xs" -> if (value is String && value.isNotEmpty()) reader.extraString = value
            "xi" -> if (value is Int) reader.extraInt = value
            "pn" -> {}
        }
    }

    override fun onResumed() {
        val listener = (target as PlaybackSession).listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCorruption(exception: CorruptionException): Any? {
        // The stored handler's result is returned unchanged to the caller.
        return (target as (CorruptionException) -> Any?).invoke(exception)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The click is forwarded to the host's window callback, and its Boolean result tells the
        // caller whether the item was handled.
        return (target as ToolbarHost).windowCallback.onMenuItemSelected(0, item)
    }

    override fun onPlay() {
        val listener = (target as PlaybackSession).listener
    }

    override fun pause() {
        val listener = (target as PlaybackSession).listener
    }

    override fun onFirstFrame() {
        val listener = (target as PlaybackSession).listener
    }

    override fun onReset() {
        val listener = (target as PlaybackSession).listener
    }

    override fun release() {
        val listener = (target as PlaybackSession).listener
    }

    override fun visitAnnotation(classId: ClassIdentifier, name: MetadataName): AnnotationArgVisitor? {
        // Nested annotation arguments are never visited.
        return null
    }

    override fun stop() {
        val listener = (target as PlaybackSession).listener
    }

    override fun visitArray(name: MetadataName): AnnotationArrayVisitor? {
        // The d1 and d2 arrays get a MetadataArrayVisitor on this delegate, with index 0 and 1
        // respectively; any other array name gets null.
        return when (name.asString()) {
            "d1" -> MetadataArrayVisitor(this, 0)
            "d2" -> MetadataArrayVisitor(this, 1)
            else -> null
        }
    }

    override fun perform(view: View): Boolean {
        val viewPager2 = view as ViewPager2
        val provider = target as PagerAccessibilityProvider
        // The target item is the previous page; for example, item 3 moves to item 2 with smooth
        // scrolling.
        val item = viewPager2.currentItem - 1
        val pager = provider.viewPager as ViewPager2
        // The page is changed only when pager.s is true, yet true is returned either way.
        if (pager.s) {
            pager.f(item, true)
        }
        return true
    }

    fun hideCover() {
        when (kind) {
            12 -> {
                val cover = (((target as StreamingController).callbacks.screen as TvStreamingActivity)
                    .playerBinding() as PlayerBinding).coverView
                if (cover != null) {
                    // 4 is View.INVISIBLE, so the hidden cover keeps its layout space, unlike the
                    // GONE error view.
                    cover.visibility = 4
                }
            }

            else -> {
                val cover = (((target as VodController).view.target as VodPlayerActivity)
                    .playerBinding() as PlayerBinding).coverView
                if (cover != null) {
                    cover.visibility = 4
                }
            }
        }
    }

    override fun onOffset(event: OffsetEvent) {
        val fragment = target as OverlayFragment
        val adapterUpdatesLogger = fragment.viewModelLazy.value as OverlayViewModel

        val x = event.x
        val y = event.y
        // The event's key and coordinates are passed unchanged to the fragment's view model.
        adapterUpdatesLogger.onOffsetChanged(event.key, x, y)
    }

    override fun getParentEnd(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        // The parent's end edge is the width minus the right padding; for example, a width of 1080
        // with a paddingRight of 16 gives 1064.
        return layoutManager.width - layoutManager.paddingRight
    }

    override fun accept(event: StatusEvent) {
        (target as StatusHandler).handle(event)
    }
}
